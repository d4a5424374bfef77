package com.normerio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data class for promotion coupon.
 */
@Parcelize
data class Coupon(
    val couponCode: String?,
    val description: String?,
    val couponDiscount: Double? = null

) : Parcelable
