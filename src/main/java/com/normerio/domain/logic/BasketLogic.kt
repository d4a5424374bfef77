/*
 * Reads derived facts from a Basket: the total without tip, the unit count, vendor selection,
 * transfer eligibility, car details taken from labelled custom fields, and an adjusted earliest
 * ready time.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.Basket
import com.normerio.domain.model.BasketProduct
import com.normerio.domain.model.CarDetails
import com.normerio.domain.model.CustomField
import com.normerio.domain.model.QualifyingReward
import com.normerio.domain.util.isNotNullOrEmpty
import java.time.LocalDateTime

/**
 * A null basket, total or tip counts as 0, so a missing basket yields 0 minus 0.
 */
fun Basket?.calculateTotalWithoutTip(): Float {
    val total = this?.total ?: 0.0f
    val tip = this?.tip ?: 0.0f
    return total.subtract(tip)
}

fun Basket?.hasRewardApplied(): Boolean {
    return this?.appliedrewards?.isNotNullOrEmpty() == true
}

/**
 * Counts units rather than lines, so lines with quantities 2 and 3 give 5.
 */
fun Basket?.getProductCount(): Int {
    return if (this != null && !this.products.isNullOrEmpty()) {
        this.products.orEmpty().fold(0) { acc: Int, basketProduct: BasketProduct ->
            acc + basketProduct.quantity
        }
    } else 0
}

fun Basket.isTransferEligible(): Boolean {
    return !this.products.isNullOrEmpty()
}

fun Basket.getCarDetails(): CarDetails? {
    // Each car field is found by a case-insensitive substring match on its label, so a label like
    // "Vehicle Make" matches. Missing fields stay null, but a null custom field list gives no
    // CarDetails at all.
    return this.customfields?.let {
        CarDetails(
            it.getMakeCustomField()?.value,
            it.getModelCustomField()?.value,
            it.getColorCustomField()?.value
        )
    }
}

fun Basket.getEarliestOrderAdvanceERT(): LocalDateTime? {
    return this.earliestReadyTime?.run {
        // The lead time estimate, or 0 when it is absent, is added to the earliest ready time
        // before findClosestValidTimeInterval picks the time to return.
        val endTime = this.plusMinutes(this@getEarliestOrderAdvanceERT.leadTimeEstimateMinutes ?: 0)
        findClosestValidTimeInterval(endTime)
    }
}

fun Basket?.hasSelectedVendor(): Boolean {
    // A null basket or store number counts as 0, which does not count as a selected vendor.
    val storeNumber = this?.storeNumber ?: 0L
    return storeNumber > 0
}

fun List<CustomField>.getModelCustomField(): CustomField? {
    return this
        .find { it.label?.contains(MODEL_FIELD, ignoreCase = true) == true }
}

fun List<CustomField>.getMakeCustomField(): CustomField? {
    return this
        .find { it.label?.contains(MAKE_FIELD, ignoreCase = true) == true }
}

fun List<CustomField>.getColorCustomField(): CustomField? {
    return this
        .find { it.label?.contains(COLOR_FIELD, ignoreCase = true) == true }
}

const val PHONE_FIELD = "phone"
const val MODEL_FIELD = "Model"
const val MAKE_FIELD = "Make"
const val COLOR_FIELD = "Color"
