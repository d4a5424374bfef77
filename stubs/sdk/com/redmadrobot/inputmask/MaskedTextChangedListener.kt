// Stand-in for the input-mask library (com.redmadrobot:input-mask-android), which no registry serves: a text
// watcher that keeps an EditText formatted by a mask and reports the extracted value.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.helper.Mask

open class MaskedTextChangedListener(
    primaryFormat: String,
    private val field: EditText,
    private val valueListener: ValueListener? = null
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private val mask = Mask(primaryFormat)
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(edit: Editable?) {
        if (formatting || edit == null) return
        val result = mask.apply(edit.toString())
        if (result.formattedText != edit.toString()) {
            formatting = true
            edit.replace(0, edit.length, result.formattedText)
            // The caret always goes to the end here; the library places it where the edit left
            // off.
            field.setSelection(edit.length)
            formatting = false
        }
        valueListener?.onTextChanged(result.complete, result.extractedValue, result.formattedText)
    }

    companion object {
        fun installOn(editText: EditText, primaryFormat: String, valueListener: ValueListener?): MaskedTextChangedListener {
            val listener = MaskedTextChangedListener(primaryFormat, editText, valueListener)
            editText.addTextChangedListener(listener)
            return listener
        }
    }
}
