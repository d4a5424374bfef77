/*
 * Enumerates five entry-point flows, from reservation and waitlist to OpenTable.
 */
package com.normerio.domain.model.reservation

enum class EntryPointFlow { RESERVATION, WAITLIST, SPECIAL_RESERVATION, CHECKOUT, OPEN_TABLE }
