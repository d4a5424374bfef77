package app.ui.binding2

import android.widget.Button

/** A primary button's state: enabled, in its enabled colours, only while its action can run. */
object PrimaryButtonState {
    @JvmStatic
    fun invokeColors(button: Button, enabled: Boolean) {
        button.isEnabled = enabled
    }
}
