/*
 * Holds two strings and writes them to a Parcel as fields 2 and 3 of one object block; its CREATOR
 * is a KeyValueCreator instance.
 */
package app.parcel.model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

public final class KeyValue extends BaseParcelable {
   public static final Parcelable.Creator<KeyValue> CREATOR = new KeyValueCreator();
   String first;
   String second;

   KeyValue() {
   }

   public KeyValue(String first, String second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Fields must be written between beginObjectHeader and finishObjectHeader, which takes the
      // position returned here to close the block.
      int header = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeString(parcel, 2, this.first, false);
      ParcelWriter.writeString(parcel, 3, this.second, false);
      ParcelWriter.finishObjectHeader(parcel, header);
   }
}
