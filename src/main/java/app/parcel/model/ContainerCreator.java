/*
 * Rebuilds a Container from a Parcel by walking the field block that Container.writeToParcel
 * produced, one header at a time, until the parcel position reaches the end offset taken from the
 * object header.
 */
package app.parcel.model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class ContainerCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // end marks the position just past this object's block, so the loop stops there and does not
      // read data that follows it.
      int end = ParcelReader.validateObjectHeader(parcel);
      LongRange range = null;
      String name = null;
      Measurement measurement = null;

      // Fields may arrive in any order. A repeated id overwrites the earlier value, and an absent
      // id leaves its local at null.
      while(parcel.dataPosition() < end) {
         int header = ParcelReader.readHeader(parcel);
         int fieldId = ParcelReader.getFieldId(header);
         if (fieldId != 2) {
            if (fieldId != 3) {
               if (fieldId != 5) {
                  // Skipping by the header keeps the position aligned, so a block carrying extra
                  // ids still parses.
                  ParcelReader.skipUnknownField(parcel, header);
               } else {
                  range = ParcelReader.createParcelable(parcel, header, LongRange.CREATOR);
               }
            } else {
               measurement = ParcelReader.createParcelable(parcel, header, Measurement.CREATOR);
            }
         } else {
            name = ParcelReader.createString(parcel, header);
         }
      }

      ParcelReader.ensureAtEnd(parcel, end);
      return new Container(name, measurement, range);
   }

   @Override
   public final Object[] newArray(int size) {
      return new Container[size];
   }
}
