/*
 * Finds the DeliveryMode whose string exactly matches the receiver, or returns null.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.DeliveryMode

fun String?.toDeliveryMode() = DeliveryMode.values().firstOrNull { it.string == this }
