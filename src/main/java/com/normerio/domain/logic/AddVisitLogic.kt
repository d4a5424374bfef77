package com.normerio.domain.logic

/**
 * Strips dollar signs and thousands separators, so "$1,234.50" gives 1234.5; null gives null, and
 * other non-numeric text throws.
 */
fun String?.formatChargeAmount(): Float? {
    return this?.replace("$", "")?.replace(",", "")?.toFloat()
}

// replace the placeholders in the string with the support phone number and support email
fun String?.setDialogMessage(supportPhone: String?, supportEmail: String?): String {
    return this?.replace(supportPhoneString, supportPhone ?: "")
        ?.replace(supportEmailString, supportEmail ?: "") ?: ""
}

private const val supportPhoneString = "__supportPhone__"
private const val supportEmailString = "__supportEmail__"
