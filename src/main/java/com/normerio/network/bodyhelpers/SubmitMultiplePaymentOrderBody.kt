/*
 * Models an order submission that Moshi serializes, with the lowercase property names used as the
 * JSON keys. A companion factory fills it from a user profile, a contact number, an optional token
 * and a list of payment methods.
 */
package com.normerio.network.bodyhelpers

import com.normerio.domain.model.PaymentMethod
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.UserType
import com.normerio.domain.model.toBillingFields
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitMultiplePaymentOrderBody(
    val billingaccounts: List<BillingAccountBody>?,
    val usertype: String,
    val authtoken: String? = null,
    val billingschemeid: String? = null,
    val cardnumber: String? = null,
    val contactnumber: String,
    val emailaddress: String? = null,
    val firstname: String? = null,
    val guestoptin: Boolean? = null,
    val lastname: String? = null,
    val orderref: String? = null,
    val reference: String? = null,
    val customdata: List<Any>? = null
) {

    companion object {

        fun build(authtoken: String?,
                  userDetails: UserProfileDetails,
                  methods: List<PaymentMethod>,
                  contactNumber: String, usertype: UserType): SubmitMultiplePaymentOrderBody {
            // Only the names, email, contact number, token, billing accounts and user type are
            // filled, and guestoptin is fixed to false; billingschemeid, cardnumber, orderref,
            // reference and customdata keep their null defaults.
            return SubmitMultiplePaymentOrderBody(
                firstname = userDetails.firstName,
                lastname = userDetails.lastName,
                emailaddress = userDetails.email,
                contactnumber = contactNumber,
                authtoken = authtoken,
                billingaccounts = methods.toBillingFields(),
                usertype = usertype.asApiString(),
                guestoptin = false
            )
        }
    }

}
