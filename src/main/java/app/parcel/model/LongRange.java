/*
 * Holds a start and an end as two longs and writes them to a Parcel as fields 2 and 3 of one
 * object block.
 */
package app.parcel.model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

public final class LongRange extends BaseParcelable {
   public static final Parcelable.Creator<LongRange> CREATOR = new LongRangeCreator();
   long end;
   long start;

   LongRange() {
   }

   public LongRange(long start, long end) {
      this.start = start;
      this.end = end;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // LongRangeCreator maps field 2 back to start and field 3 to end, so new LongRange(10, 20)
      // reads back with start 10 and end 20.
      int header = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeLong(parcel, 2, this.start);
      ParcelWriter.writeLong(parcel, 3, this.end);
      ParcelWriter.finishObjectHeader(parcel, header);
   }
}
