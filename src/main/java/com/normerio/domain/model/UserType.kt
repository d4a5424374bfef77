/*
 * Pairs each user type with its API string, read through asApiString.
 */
package com.normerio.domain.model

enum class UserType(private val apiString: String) {
    USER("user"),
    GUEST("guest");

    fun asApiString() = apiString
}
