/*
 * Callback contract delivering either a result or a RequestException subtype.
 */
package ui.callback

import app.network.RequestException

interface ResultCallback<T, U : RequestException> {

    fun onSuccess(result: T)

    fun onFailure(error: U)
}
