// Stand-in for the card-payment SDK (Olo Pay, under com.selnonex.olopay): the CVV that a CVV view hands to
// OloPayAPI.createCvvUpdateToken, and the token that comes back.
package com.selnonex.olopay.data

interface ICvvTokenParams

internal data class CvvTokenParams(val cvv: String) : ICvvTokenParams

interface ICvvUpdateToken {
    val id: String
    val environment: OloPayEnvironment
}

internal data class CvvUpdateToken(override val id: String, override val environment: OloPayEnvironment) : ICvvUpdateToken
