/*
 * Formats phone input live against a mask where each # is an input slot and other characters are
 * separators inserted while the text grows. Each edit strips spaces and hyphens, rebuilds the text
 * from the mask, writes it back with the cursor at the end, and keeps the stripped result to
 * detect growth on the next edit.
 */
package app.navigation

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText

class PhoneMaskFormatter {

    companion object {
        private fun clean(maskFull: String): String = maskFull.replace(" ", "").replace("-", "")

        fun createWatcher(mask: String, etPhone: TextInputEditText): TextWatcher = MaskTextWatcher(mask,etPhone)

        private class MaskTextWatcher(
            private val mask: String,
            private val etPhone: TextInputEditText
        ) : TextWatcher {

            private var selfChanging = false
            private var previousText = ""

            override fun afterTextChanged(editable: Editable) {
                val s = clean(editable.toString())
                if(selfChanging) {
                    selfChanging = false
                    previousText = s
                    return
                }
                // text is getting longer so apply the mask
                var maskedText = ""
                var currentIndex = 0
                // With mask "### ###", typing a third digit gives "123 ", because the space is
                // added before the missing fourth digit ends the loop; when the text shrinks,
                // separator slots take input characters instead.
                for (maskChar in mask.toCharArray()) {
                    // don't apply the mask on backspace
                    if(maskChar != '#' && s.length > previousText.length){
                        maskedText += maskChar
                        continue
                    }
                    try{
                        maskedText += s[currentIndex]
                        currentIndex++
                    }catch (e: Exception){
                        // Running out of input ends the loop; input longer than the mask is
                        // dropped.
                        break
                    }
                }
                selfChanging = true
                // Detaching first keeps setText from running this watcher again.
                etPhone.removeTextChangedListener(this)
                etPhone.setText(maskedText)
                etPhone.setSelection(maskedText.length)
                previousText = clean(maskedText)
                selfChanging = false
                etPhone.addTextChangedListener(this)
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        }

    }


}
