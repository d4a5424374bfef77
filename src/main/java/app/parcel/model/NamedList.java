/*
 * Holds two strings and a list of StringPair items. They are written to a Parcel as fields 2 and 3
 * plus a typed list at field 4, and read back by NamedListCreator.
 */
package app.parcel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

public final class NamedList extends BaseParcelable {
   public static final Parcelable.Creator<NamedList> CREATOR = new NamedListCreator();
   @Deprecated
   String first;
   /**
    * Final, so the list object is fixed at construction; the list comes from the caller or from
    * NamedListCreator.
    */
   final ArrayList<StringPair> items;
   @Deprecated
   String second;

   NamedList(String first, String second, ArrayList<StringPair> items) {
      this.first = first;
      this.second = second;
      this.items = items;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      int header = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeString(parcel, 2, this.first, false);
      ParcelWriter.writeString(parcel, 3, this.second, false);
      ParcelWriter.writeTypedList(parcel, 4, this.items, false);
      ParcelWriter.finishObjectHeader(parcel, header);
   }
}
