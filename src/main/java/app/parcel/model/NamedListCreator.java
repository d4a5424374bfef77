/*
 * Rebuilds a NamedList from its object block, reading fields 2 and 3 as strings and field 4 as a
 * list of StringPair built with StringPair.CREATOR.
 */
package app.parcel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import safeparcel.ParcelReader;

public final class NamedListCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.validateObjectHeader(parcel);
      // items starts as whatever this call returns and is replaced outright when field 4 appears.
      // A block without field 4 therefore yields that initial list, not one read from the parcel.
      ArrayList items = com.google.android.gms.common.util.b_2.c();
      String first = null;
      String second = null;

      // Unknown ids are skipped, and a repeated id overwrites the earlier value.
      while(parcel.dataPosition() < end) {
         int header = ParcelReader.readHeader(parcel);
         int fieldId = ParcelReader.getFieldId(header);
         if (fieldId != 2) {
            if (fieldId != 3) {
               if (fieldId != 4) {
                  ParcelReader.skipUnknownField(parcel, header);
               } else {
                  items = ParcelReader.createTypedList(parcel, header, StringPair.CREATOR);
               }
            } else {
               second = ParcelReader.createString(parcel, header);
            }
         } else {
            first = ParcelReader.createString(parcel, header);
         }
      }

      ParcelReader.ensureAtEnd(parcel, end);
      return new NamedList(first, second, items);
   }

   @Override
   public final Object[] newArray(int size) {
      return new NamedList[size];
   }
}
