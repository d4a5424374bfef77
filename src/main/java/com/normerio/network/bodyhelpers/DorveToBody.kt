/*
 * Holds the fields of a request body: optional store details, event identifiers, the contact's
 * names, phone and email, a party size and a promotions opt-in. Moshi converts it to JSON through
 * its generated adapter. The hand-written Parcelable code writes and reads every field in one
 * fixed order, so an instance can pass through a Parcel and come back intact.
 */
package com.normerio.network.bodyhelpers

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi uses the adapter class named after this one, which has to follow
 * this constructor's parameter order and default values.
 */
@JsonClass(generateAdapter = true)
data class DorveToBody(
    val storeId: Long? = 0,
    val storeName : String?= null,
    val address : String?= null,
    val telephone : String?= null,

    val conceptId: Int,
    val unitId: Int,
    val eventId: Int,
    val eventName: String,
    val eventDate: String,
    var firstName: String,
    var lastName: String,
    var mobileNumber: String,
    var email: String,
    val partySize: Int,
    var receivePromotions: Boolean
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether a store id follows
        if (storeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(storeId)
        }
        // Every later write must be matched by a read of the same type at the same position in
        // createFromParcel.
        parcel.writeString(storeName)
        parcel.writeString(address)
        parcel.writeString(telephone)
        parcel.writeInt(conceptId)
        parcel.writeInt(unitId)
        parcel.writeInt(eventId)
        parcel.writeString(eventName)
        parcel.writeString(eventDate)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(mobileNumber)
        parcel.writeString(email)
        parcel.writeInt(partySize)
        parcel.writeInt(if (receivePromotions) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DorveToBody> {
        override fun createFromParcel(parcel: Parcel): DorveToBody {
            // A null at any of the six required string positions throws from the !! operator, so
            // no instance is built.
            return DorveToBody(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DorveToBody?> {
            return arrayOfNulls(size)
        }
    }

}
