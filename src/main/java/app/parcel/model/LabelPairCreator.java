/*
 * Reads a LabelPair back from a Parcel by scanning the fields inside one object block until the
 * parcel position reaches the block's end.
 */
package app.parcel.model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class LabelPairCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.validateObjectHeader(parcel);
      String first = null;
      String second = null;

      // Id 2 fills first and id 3 fills second. An absent id leaves that string null, a repeated
      // id keeps the last value, and any other id is skipped using its header.
      while(parcel.dataPosition() < end) {
         int header = ParcelReader.readHeader(parcel);
         int fieldId = ParcelReader.getFieldId(header);
         if (fieldId != 2) {
            if (fieldId != 3) {
               ParcelReader.skipUnknownField(parcel, header);
            } else {
               second = ParcelReader.createString(parcel, header);
            }
         } else {
            first = ParcelReader.createString(parcel, header);
         }
      }

      ParcelReader.ensureAtEnd(parcel, end);
      return new LabelPair(first, second);
   }

   @Override
   public final Object[] newArray(int size) {
      return new LabelPair[size];
   }
}
