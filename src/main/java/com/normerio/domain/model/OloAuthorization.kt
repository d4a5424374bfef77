/*
 * Holds an auth token with contact details and can turn those details into a UserProfileDetails.
 */
package com.normerio.domain.model

data class OloAuthorization (
    val authToken: String,
    val contactNumber: String?,
    val firstName: String,
    val lastName: String,
    val emailAddress: String,
){
    fun  toUserProfileDetails(): UserProfileDetails {
        // A null contactNumber becomes an empty string, and authToken is not carried over.
        return UserProfileDetails(firstName, lastName, emailAddress,contactNumber ?: "")
    }
}
