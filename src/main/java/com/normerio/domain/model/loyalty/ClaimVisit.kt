/*
 * Holds a key, title, message detail and support phone and email, each nullable.
 */
package com.normerio.domain.model.loyalty

class ClaimVisit  (
    val key: String?,
    val title: String?,
    val messageDetail: String?,
    val supportPhone: String?,
    val supportEmail: String?
)
