/*
 * Contract for a provider token plus optional contact, email, loyalty and name details.
 */
package com.normerio.domain.model

interface UserCredentialsProvider {
    fun providerToken(): String
    fun contactNumber(): String?
    fun email(): String?
    fun loyaltyId(): String?
    fun firstName(): String?
    fun lastName(): String?
}
