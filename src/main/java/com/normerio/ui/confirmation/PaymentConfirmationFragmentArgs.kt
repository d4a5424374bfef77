/*
 * Rebuilds payment-confirmation navigation arguments from a Bundle, where every key is required
 * and a missing key throws IllegalArgumentException. The four string values may still be null when
 * their key is present, but handoffType must be present and non-null. The handoffType value is
 * read untyped and cast, after checking that HandOffType is Parcelable or Serializable.
 */
package com.normerio.ui.confirmation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.normerio.domain.model.HandOffType
import java.io.Serializable

data class PaymentConfirmationFragmentArgs(
  val orderRef: String?,
  val timeEstimate: String?,
  val orderid: String?,
  val basketGUID: String?,
  val handoffType: HandOffType,
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentConfirmationFragmentArgs {
      bundle.classLoader = PaymentConfirmationFragmentArgs::class.java.classLoader
      val __orderRef : String?
      if (bundle.containsKey("orderRef")) {
        // Presence is tested with containsKey, so a key stored with a null value passes and yields
        // null.
        __orderRef = bundle.getString("orderRef")
      } else {
        throw IllegalArgumentException("Required argument \"orderRef\" is missing and does not have an android:defaultValue")
      }
      val __timeEstimate : String?
      if (bundle.containsKey("timeEstimate")) {
        __timeEstimate = bundle.getString("timeEstimate")
      } else {
        throw IllegalArgumentException("Required argument \"timeEstimate\" is missing and does not have an android:defaultValue")
      }
      val __orderid : String?
      if (bundle.containsKey("orderid")) {
        __orderid = bundle.getString("orderid")
      } else {
        throw IllegalArgumentException("Required argument \"orderid\" is missing and does not have an android:defaultValue")
      }
      val __basketGUID : String?
      if (bundle.containsKey("basketGUID")) {
        __basketGUID = bundle.getString("basketGUID")
      } else {
        throw IllegalArgumentException("Required argument \"basketGUID\" is missing and does not have an android:defaultValue")
      }
      val __handoffType : HandOffType?
      if (bundle.containsKey("handoffType")) {
        // Checks the declared type, not the stored value; Java enums are Serializable, so an enum
        // HandOffType passes this check.
        if (Parcelable::class.java.isAssignableFrom(HandOffType::class.java) ||
                Serializable::class.java.isAssignableFrom(HandOffType::class.java)) {
          // The cast throws ClassCastException if the stored value is of another type; a stored
          // null passes the cast and is rejected below.
          __handoffType = bundle.get("handoffType") as HandOffType?
        } else {
          throw UnsupportedOperationException(HandOffType::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__handoffType == null) {
          throw IllegalArgumentException("Argument \"handoffType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"handoffType\" is missing and does not have an android:defaultValue")
      }

      // Values are passed by position, so their order must match the constructor's parameter
      // order.
      return PaymentConfirmationFragmentArgs(__orderRef, __timeEstimate, __orderid, __basketGUID,
          __handoffType)
    }
  }
}
