/*
 * Converts a Google Pay payment-data JSON object into a parcelable record of the token, card and
 * contact details. It reads paymentMethodData together with its info and tokenizationData objects
 * and re-encodes the token. The last four digits are taken from the card details text. Name and
 * phone come from the billing address and are empty when there is none.
 */
package com.selnonex.olopay.internal.googlepay

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import Rb.BillingAddress
import Rb.CardType

import Wb.getObject
import Wb.getString

import java.util.Base64

import org.json.JSONObject

@Parcelize
data class GooglePaymentData(
    val token: String,
    val description: String,
    val cardType: CardType,
    val cardDetails: String,
    val lastFour: String,
    val billingAddress: BillingAddress?,
    val email: String,
    val name: String,
    val phoneNumber: String
): Parcelable {
    companion object {
        fun fromJson(googlePaymentData: JSONObject): GooglePaymentData {
            // getJSONObject throws JSONException when any of these three objects is missing, so
            // incomplete payment data fails the whole conversion.
            val resultJson = googlePaymentData.getJSONObject("paymentMethodData")
            val info = resultJson.getJSONObject("info")
            val token = resultJson.getJSONObject("tokenizationData").getString("token")
            // The token string must itself parse as a JSON object; it is re-serialized and its
            // UTF-8 bytes are encoded as URL-safe Base64 with padding.
            val encodedToken = Base64.getUrlEncoder().encodeToString(JSONObject(token).toString().toByteArray(Charsets.UTF_8))
            val cardDetails = info.getString("cardDetails", "")
            // A billing address value that is present but is not a JSONObject makes this cast
            // throw.
            val billingAddress = info.getObject("billingAddress") as JSONObject?

            val description = resultJson.getString("description", "")
            val cardType = CardType.fromNetwork(info.getString("cardNetwork", ""))

            val lastFour = extractLastFour(cardDetails)
            val address = BillingAddress.fromJson(billingAddress)
            val email = googlePaymentData.getString("email", "")
            val name = billingAddress?.getString("name", "") ?: ""
            val phoneNumber = billingAddress?.getString("phoneNumber", "") ?: ""
            return GooglePaymentData(
                encodedToken, description, cardType, cardDetails, lastFour, address, email, name, phoneNumber)
        }

        // Prefers the last run of exactly four digits, otherwise the last four digits of the last longer run
        private fun extractLastFour(data: String): String {
            // Worked examples: "Visa 1234" gives "1234"; "12345678" has no exact four-digit run,
            // so it gives "5678"; "1234 56789" gives "1234" because an exact run wins over a later
            // longer one; text without four consecutive digits gives an empty string.
            val re = "[0-9]{4,}".toRegex()
            val fourDigitMatch = re.findAll(data.trim()).lastOrNull { it.value.length == 4 }
            when (fourDigitMatch) {
                null -> {
                    val longerMatch = re.findAll(data.trim()).lastOrNull { it.value.length > 4 }
                    return longerMatch?.value?.takeLast(4) ?: ""
                }
                else -> {
                    return fourDigitMatch.value
                }
            }
        }
    }
}
