/*
 * Binds the "setEnable" layout attribute to the Button's enabled state.
 */
@file:JvmName("ButtonBinding")

package app.ui.binding2

import android.widget.Button
import androidx.databinding.BindingAdapter

@BindingAdapter("setEnable")
fun setButtonEnabled(view: Button, value: Boolean) {
    view.setEnabled(value)
}
