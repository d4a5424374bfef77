/*
 * Rebuilds a LongRange from the object block that LongRange.writeToParcel writes, reading field 2
 * as the start and field 3 as the end.
 */
package app.parcel.model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class LongRangeCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.validateObjectHeader(parcel);
      // Both bounds start at 0, so a block without field 3 gives a range that ends at 0 whatever
      // its start.
      long rangeEnd = 0L;
      long rangeStart = 0L;

      // Fields are matched by id, not position. Unknown ids are skipped, and a repeated id keeps
      // the last value read.
      while(parcel.dataPosition() < end) {
         int header = ParcelReader.readHeader(parcel);
         int fieldId = ParcelReader.getFieldId(header);
         if (fieldId != 2) {
            if (fieldId != 3) {
               ParcelReader.skipUnknownField(parcel, header);
            } else {
               rangeEnd = ParcelReader.readLong(parcel, header);
            }
         } else {
            rangeStart = ParcelReader.readLong(parcel, header);
         }
      }

      ParcelReader.ensureAtEnd(parcel, end);
      return new LongRange(rangeStart, rangeEnd);
   }

   @Override
   public final Object[] newArray(int size) {
      return new LongRange[size];
   }
}
