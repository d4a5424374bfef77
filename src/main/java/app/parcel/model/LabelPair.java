/*
 * Holds two strings that travel through a Parcel as fields 2 and 3; LabelPairCreator rebuilds the
 * pair by matching those ids.
 */
package app.parcel.model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

public final class LabelPair extends BaseParcelable {
   public static final Parcelable.Creator<LabelPair> CREATOR = new LabelPairCreator();
   String first;
   String second;

   public LabelPair(String first, String second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // first is field 2 and second is field 3. LabelPairCreator assigns them back by id, so their
      // order in the parcel does not matter on read.
      int header = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeString(parcel, 2, this.first, false);
      ParcelWriter.writeString(parcel, 3, this.second, false);
      ParcelWriter.finishObjectHeader(parcel, header);
   }
}
