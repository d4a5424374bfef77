/*
 * Packs two strings, a LongRange and two KeyValue objects into a Parcel as one object block of
 * numbered fields, and exposes a CompositeCreator through CREATOR for reading it back.
 */
package app.parcel.model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

public final class Composite extends BaseParcelable {
   public static final Parcelable.Creator<Composite> CREATOR = new CompositeCreator();
   String first;
   @Deprecated
   KeyValue primary;
   LongRange range;
   @Deprecated
   KeyValue secondary;
   String second;

   Composite(String first, String second, LongRange range, KeyValue primary, KeyValue secondary) {
      this.first = first;
      this.second = second;
      this.range = range;
      this.primary = primary;
      this.secondary = secondary;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // The position returned here must reach finishObjectHeader after the last field to close the
      // block. Ids 2 to 6 are what a reader matches on, so renumbering on one side alone loses
      // fields.
      int header = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeString(parcel, 2, this.first, false);
      ParcelWriter.writeString(parcel, 3, this.second, false);
      ParcelWriter.writeParcelable(parcel, 4, this.range, flags, false);
      ParcelWriter.writeParcelable(parcel, 5, this.primary, flags, false);
      ParcelWriter.writeParcelable(parcel, 6, this.secondary, flags, false);
      ParcelWriter.finishObjectHeader(parcel, header);
   }
}
