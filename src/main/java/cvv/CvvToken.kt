/*
 * Wraps an ApiToken as a parcelable card check result. The id comes from the token, and live mode
 * maps to Production while anything else maps to Test. Equality and hash code depend only on the
 * wrapped token, and toString prints just the id and environment.
 */
package cvv

import android.os.Parcelable
import cardform.CardCheckResult
import cardform.Environment
import kotlinx.parcelize.Parcelize
import tokens.ApiToken

@Parcelize
class CvvToken(
    private val token: ApiToken
) : Parcelable, CardCheckResult {

    override val id: String
        get() = token.id

    override val environment: Environment
        get() = when {
            token.isLiveMode() -> Environment.Production
            else -> Environment.Test
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CvvToken) return false
        if (token != other.token) return false
        return true
    }

    override fun hashCode(): Int {
        return token.hashCode()
    }

    override fun toString(): String {
        val fields = listOf("id=$id", "environment=$environment")
        return CvvToken::class.java.name + "(" + fields.joinToString(", ") + ")"
    }
}
