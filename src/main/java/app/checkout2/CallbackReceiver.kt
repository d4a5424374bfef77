/*
 * Forwards every broadcast it receives to one optional callback, and does nothing until
 * setCallback has stored one.
 */
package app.checkout2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CallbackReceiver : BroadcastReceiver() {
    private var callback: (() -> Unit)? = null

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }
    override fun onReceive(ctx: Context, intent: Intent) {
        callback?.invoke()
    }
}
