/*
 * A card payment method that can be parcelled and whose tip and amount stay mutable.
 */
package com.normerio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Credit card data class.
 */
@Parcelize
class CreditCard(
    val billingAccountid: Int? = null,
    val cardNumber: String,
    val cvv: String?,
    val expiryMonth: Int,
    val expiryYear: Int,
    val zip: String?,
    val setDefault: Boolean = false,
    override var tip: Float? = null,
    override var amount: Float? = null
) : PaymentMethod(), Parcelable {

    /**
     * Puts the century before the stored year, so 27 gives 2027, but a single digit such as 5
     * gives 205.
     */
    fun fourDigitYear() = ("$century$expiryYear").toInt()

    companion object {
      private const val century = "20"
    }
  }
