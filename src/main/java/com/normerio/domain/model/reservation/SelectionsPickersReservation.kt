/*
 * Holds a store's id, name and contact details with the guest's name, email, mobile number and an
 * external reference, plus optional party key and time, date, occasion and party-size selections.
 */
package com.normerio.domain.model.reservation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.time.LocalDateTime

/**
 * When not given, isWaitList is false and waitTimeRestaurant is empty.
 */
@Parcelize
data class SelectionsPickersReservation(
  val storeId: Long,
  val storeName: String,
  val address: String,
  val telephone: String,
  val extRef: String,
  val firstName: String,
  val lastName: String,
  val email: String,
  val mobileNumber: String,
  val partyKey: String? = null,
  val timeSlotsSelection: String? = null,
  val dateSelection: LocalDateTime? = null,
  val specialOccasionSelection: String? = null,
  val partySizeSelection: String? = null,
  val isWaitList: Boolean = false,
  val waitTimeRestaurant: String = ""
) : Parcelable
