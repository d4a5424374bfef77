/*
 * Holds two integer bounds, a label, a ratio, a unit and a timestamp, and writes them to a Parcel
 * as fields 2 to 7 of one object block for MeasurementCreator to read back.
 */
package app.parcel.model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

public final class Measurement extends BaseParcelable {
   public static final Parcelable.Creator<Measurement> CREATOR = new MeasurementCreator();
   int maxValue;
   int minValue;
   String label;
   double ratio;
   long timestamp;
   String unit;

   /**
    * Without arguments, both bounds and the ratio start at -1, while label, unit and timestamp
    * keep the Java defaults of null and 0.
    */
   Measurement() {
      this.maxValue = -1;
      this.minValue = -1;
      this.ratio = -1.0D;
   }

   /**
    * Parameter order follows field ids 2 to 7 rather than field declaration order, and
    * MeasurementCreator passes its values in that same order.
    */
   Measurement(int minValue, String label, double ratio, String unit, long timestamp, int maxValue) {
      this.minValue = minValue;
      this.label = label;
      this.ratio = ratio;
      this.unit = unit;
      this.timestamp = timestamp;
      this.maxValue = maxValue;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      int header = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeInt(parcel, 2, this.minValue);
      ParcelWriter.writeString(parcel, 3, this.label, false);
      ParcelWriter.writeDouble(parcel, 4, this.ratio);
      ParcelWriter.writeString(parcel, 5, this.unit, false);
      ParcelWriter.writeLong(parcel, 6, this.timestamp);
      ParcelWriter.writeInt(parcel, 7, this.maxValue);
      ParcelWriter.finishObjectHeader(parcel, header);
   }
}
