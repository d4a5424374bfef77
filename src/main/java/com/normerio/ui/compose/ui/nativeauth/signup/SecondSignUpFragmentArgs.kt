/*
 * Holds the three string arguments a navigation destination receives and rebuilds them from its
 * argument Bundle. fromBundle checks the keys one after another, so the first missing or null
 * value ends construction with an IllegalArgumentException and no partly filled object is
 * returned.
 */
package com.normerio.ui.compose.ui.nativeauth.signup

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * All three properties are non-null. An empty string passes every check below, so only a missing
 * key or a null value is rejected.
 */
data class SecondSignUpFragmentArgs(
    val firstName: String,
    val lastName: String,
    val birthDate: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SecondSignUpFragmentArgs {
            bundle.classLoader = SecondSignUpFragmentArgs::class.java.classLoader
            val __firstName : String
            // containsKey tells a key that was never put apart from a key stored with a null
            // value. The first is reported as missing; getString returns null for the second, and
            // the elvis operator turns that into a non-null error.
            if (bundle.containsKey("firstName")) {
                __firstName = bundle.getString("firstName") ?:
                        throw IllegalArgumentException("Argument \"firstName\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"firstName\" is missing and does not have an android:defaultValue")
            }
            val __lastName : String
            if (bundle.containsKey("lastName")) {
                __lastName = bundle.getString("lastName") ?:
                        throw IllegalArgumentException("Argument \"lastName\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"lastName\" is missing and does not have an android:defaultValue")
            }
            val __birthDate : String
            if (bundle.containsKey("birthDate")) {
                __birthDate = bundle.getString("birthDate") ?:
                        throw IllegalArgumentException("Argument \"birthDate\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"birthDate\" is missing and does not have an android:defaultValue")
            }
            // Arguments are passed by position in declaration order: firstName, lastName,
            // birthDate.
            return SecondSignUpFragmentArgs(__firstName, __lastName, __birthDate)
        }
    }
}
