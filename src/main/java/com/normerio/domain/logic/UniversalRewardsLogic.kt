package com.normerio.domain.logic

import com.normerio.domain.model.Discount

/**
 * Finds the applied coupon discount from the list.
 */
fun List<Discount>?.getCouponAppliedDiscount(): Discount? {
    // The first match wins; a null list or no "Coupon" type gives null.
    this?.forEach {
        if (it.type.equals("Coupon", ignoreCase = true)) {
            return it
        }
    }
    return null
}

/**
 * returns the loyalty reward discount from the list
 */
fun List<Discount>?.getLoyaltyRewardDiscount(): Discount? {
    // The first match wins, compared ignoring case; a null list gives null.
    this?.forEach {
        if (it.type.equals("Loyalty", ignoreCase = true)) {
            return it
        }
    }
    return null
}
