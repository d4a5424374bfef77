/*
 * Rebuilds a Measurement by walking the fields of one object block and switching on each field id,
 * then hands the collected values to Measurement's package constructor.
 */
package app.parcel.model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class MeasurementCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.validateObjectHeader(parcel);
      String label = null;
      String unit = null;
      // These are the values an absent field produces: minValue, ratio and timestamp 0, label and
      // unit null, and maxValue -1.
      int minValue = 0;
      double ratio = 0.0D;
      long timestamp = 0L;
      int maxValue = -1;

      while(parcel.dataPosition() < end) {
         int header = ParcelReader.readHeader(parcel);
         switch(ParcelReader.getFieldId(header)) {
         case 2:
            minValue = ParcelReader.readInt(parcel, header);
            break;
         case 3:
            label = ParcelReader.createString(parcel, header);
            break;
         case 4:
            ratio = ParcelReader.readDouble(parcel, header);
            break;
         case 5:
            unit = ParcelReader.createString(parcel, header);
            break;
         case 6:
            timestamp = ParcelReader.readLong(parcel, header);
            break;
         case 7:
            maxValue = ParcelReader.readInt(parcel, header);
            break;
         default:
            // Ids outside 2 to 7 are stepped over using the size in their header, so the loop
            // continues at the next field.
            ParcelReader.skipUnknownField(parcel, header);
         }
      }

      ParcelReader.ensureAtEnd(parcel, end);
      // minValue and maxValue are both int, so swapping them here would compile yet exchange the
      // bounds; the order must mirror Measurement's constructor.
      return new Measurement(minValue, label, ratio, unit, timestamp, maxValue);
   }

   @Override
   public final Object[] newArray(int size) {
      return new Measurement[size];
   }
}
