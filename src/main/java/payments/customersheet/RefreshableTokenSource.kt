/*
 * Exposes a readiness check and a suspending token fetch returning an Outcome.
 */
package payments.customersheet

interface RefreshableTokenSource {
    fun isReady(): Boolean
    suspend fun fetchToken(): Outcome<String>
}
