/*
 * Carries a name, a Measurement and a LongRange through a Parcel. writeToParcel emits them as
 * fields 2, 3 and 5, and ContainerCreator rebuilds the object from those same ids.
 */
package app.parcel.model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

public final class Container extends BaseParcelable {
   public static final Parcelable.Creator<Container> CREATOR = new ContainerCreator();
   Measurement measurement;
   String name;
   @Deprecated
   LongRange range;

   Container() {
   }

   Container(String name, Measurement measurement, LongRange range) {
      this.name = name;
      this.measurement = measurement;
      this.range = range;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Id 4 is not used. Readers skip ids they do not know, so renumbering here without matching
      // ContainerCreator makes that field read back as null.
      int header = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeString(parcel, 2, this.name, false);
      ParcelWriter.writeParcelable(parcel, 3, this.measurement, flags, false);
      ParcelWriter.writeParcelable(parcel, 5, this.range, flags, false);
      ParcelWriter.finishObjectHeader(parcel, header);
   }
}
