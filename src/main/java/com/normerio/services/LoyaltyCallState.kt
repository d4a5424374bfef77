/*
 * Models each outcome of a loyalty-history request as one subtype; only SUCCESS carries data, a
 * LoyaltyHistory.
 */
package com.normerio.services

import com.normerio.domain.model.loyalty.LoyaltyHistory

sealed class LoyaltyCallState {
    data object UNAUTHORIZED : LoyaltyCallState()
    data object FETCHING : LoyaltyCallState()
    data class SUCCESS(val history: LoyaltyHistory): LoyaltyCallState()
    data object FAILED : LoyaltyCallState()
}
