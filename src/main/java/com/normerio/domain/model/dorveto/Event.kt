/*
 * Lets an event record pass between Android components by writing its four fields into a Parcel
 * and rebuilding them through the CREATOR field.
 */
package com.normerio.domain.model.dorveto

import android.os.Parcel
import android.os.Parcelable

data class Event(
    val eventID: Int,
    val eventName: String,
    val eventDescription: String,
    val isActive: Boolean
) : Parcelable {
    /**
     * Field order here must match the reads in createFromParcel; the Boolean travels as 1 or 0
     * because it is written as an Int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(eventID)
        parcel.writeString(eventName)
        parcel.writeString(eventDescription)
        parcel.writeInt(if (isActive) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel): Event {
            return Event(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Event?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = Creator()
    }
}
