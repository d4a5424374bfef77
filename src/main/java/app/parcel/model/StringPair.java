/*
 * Holds two strings that go into a Parcel as fields 2 and 3 of one object block; StringPairCreator
 * reads them back by id.
 */
package app.parcel.model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

public final class StringPair extends BaseParcelable {
   public static final Parcelable.Creator<StringPair> CREATOR = new StringPairCreator();
   String first;
   String second;

   public StringPair(String first, String second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // The position from beginObjectHeader must be handed to finishObjectHeader after the last
      // field so the block is closed around fields 2 and 3.
      int header = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeString(parcel, 2, this.first, false);
      ParcelWriter.writeString(parcel, 3, this.second, false);
      ParcelWriter.finishObjectHeader(parcel, header);
   }
}
