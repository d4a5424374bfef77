/*
 * Declares a contract for running a callback after a delay that defaults to 50.
 */
package app.productdetail

interface ListStateModel {
    fun withDelay(delay: Long = 50, callback: () -> Unit)
}
