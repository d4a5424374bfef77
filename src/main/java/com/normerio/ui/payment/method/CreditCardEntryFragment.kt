/*
 * Runs a card entry form: it inflates a data-bound layout, attaches the CreditCardViewModel shared
 * across the activity, and wires text watchers and focus listeners to four inputs. firstNameInput
 * holds the card number. As the user types, cardNumberWatcher adds or trims a trailing space at
 * fixed lengths and updates the brand icon. Gaining focus on an input resets its status in the
 * view model, and losing focus runs the matching validate call. Because the view model outlives
 * the view, onDestroyView clears its session and form state.
 */
package com.normerio.ui.payment.method

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.base.BaseNavFragment
import app.ui.binding.BaseFormBinding
import app.basket.checkout.CreditCardViewModel
import com.normerio.R
import com.normerio.domain.logic.CREDIT_CARD_SPACE_ARR
import com.normerio.domain.logic.CreditCardType
import com.normerio.domain.logic.creditCardType
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.redmadrobot.inputmask.MaskedTextChangedListener
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import androidx.core.content.ContextCompat

class CreditCardEntryFragment : BaseNavFragment() {
    /**
     * Assigned in onCreateView, so the watchers and bindListeners, which all read it, must run
     * only after that, as onViewCreated does.
     */
    private lateinit var binding: BaseFormBinding

    /**
     * Scoped to the activity, so its values survive this fragment's view and may be seen by other
     * fragments.
     */
    private val viewModel : CreditCardViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<BaseFormBinding>(
            inflater,
            R.layout.fragment_credit_card_entry,
            container,
            false
        ).apply {
            viewModel = this@CreditCardEntryFragment.viewModel
            // Lets LiveData-backed bindings update only while this view exists.
            lifecycleOwner = viewLifecycleOwner
        }
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not add a second one.
        viewModel.navigationEvents.observe(
            viewLifecycleOwner,
            NavEventObserver(this)
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both resets run on every view teardown; otherwise a later instance would start from the
        // old field values and statuses.
        viewModel.resetSessionState()
        viewModel.clearForm()
    }

    override fun onViewCreated(view: View,  savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }

    // Adds or removes a space at the card number's group boundaries while typing.
    private val cardNumberWatcher =  object : TextWatcher {

        // Text length after the previous pass, used to tell typing (growth) from deleting
        // (shrink).
        private var lastLength: Int = 0

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        override fun afterTextChanged(text: Editable?) {
            viewModel.resetCardNumberStatus()
            // Spaces are stripped so that only the digits decide the card type.
            updateCardIcon(text?.toString()?.replace(" ",""))
            text.toString().let {
                val currentLength = it.length
                // Worked case: if 4 is in CREDIT_CARD_SPACE_ARR and the text grows from 3 to 4
                // characters, a space is appended, giving 5. Deleting from 5 down to 4 instead
                // trims the last character, leaving 3.
                if (shouldInsertSpace(currentLength, true)) {
                    insertSpace(it, true)
                } else if (shouldInsertSpace(currentLength, false)) {
                    insertSpace(it, false)
                }
            }
            // setText inside insertSpace re-enters afterTextChanged, so this reads the field's
            // final length rather than the local value.
            lastLength = getCardInput().text.toString().length
        }

        private fun shouldInsertSpace(currCount: Int, shouldIncrement: Boolean): Boolean {
            return if (shouldIncrement) {
                lastLength <= currCount && isSpacePosition(currCount)
            } else {
                lastLength > currCount && isSpacePosition(currCount)
            }
        }

        private fun getCardInput() : TextInputEditText = binding.firstNameInput

        // Only the end of the text is edited, and the cursor is always moved to the end, even if
        // the user typed in the middle.
        private fun insertSpace(field: String, shouldAppend: Boolean) {
            StringBuilder(field).apply builder@{
                if (shouldAppend) {
                    append(" ")
                } else {
                    setLength(  this.length - 1)
                }
                getCardInput().apply {
                    setText(this@builder.toString())
                    setSelection(this@builder.length)
                }
            }
        }

        // A length counts as a boundary only when it is listed in CREDIT_CARD_SPACE_ARR.
        private fun isSpacePosition(currCount: Int) = currCount in CREDIT_CARD_SPACE_ARR
    }

    private val expiryWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // Any edit to lastNameInput resets the CVC status held in the view model.
        override fun afterTextChanged(p0: Editable?) {
            viewModel.resetCvcStatus()
        }
    }

    private val cvvWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(p0: Editable?) {
            // Any edit to phoneInput resets the zip status.
            viewModel.resetZipStatus()
        }
    }

    private fun updateCardIcon(ccNumber: String?) = with(binding){
        // The icon changes only while the field has focus, so programmatic text changes made after
        // focus leaves keep the icon.
        if (firstNameInput.isFocused) {
            firstNameLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
            // A null number, or a type not matched below, falls through to the generic card icon.
            firstNameLayout.endIconDrawable = when(ccNumber?.creditCardType()) {
                CreditCardType.VISA ->  ContextCompat.getDrawable(requireContext(), R.drawable.ic_cc_visa)
                CreditCardType.MASTER ->  ContextCompat.getDrawable(requireContext(), R.drawable.ic_cc_mastercard)
                CreditCardType.AMEX ->  ContextCompat.getDrawable(requireContext(), R.drawable.ic_cc_amex)
                CreditCardType.DISCOVER ->  ContextCompat.getDrawable(requireContext(), R.drawable.ic_cc_disc)
                else ->  ContextCompat.getDrawable(requireContext(), R.drawable.ic_credit_card_24)
            }
        }
    }

    private fun bindListeners() = with(binding) {
        // Sets the generic icon up front, so the field shows it before any typing.
        val backColor = ContextCompat.getDrawable(requireContext(), R.drawable.ic_credit_card_24)
        firstNameLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        firstNameLayout.endIconDrawable = backColor
        firstNameInput.addTextChangedListener(cardNumberWatcher)
        firstNameInput.onFocusChangeListener = View.OnFocusChangeListener { _, isFocused ->
            if(isFocused) {
                viewModel.resetCardNumberStatus()
                viewModel.onEntryStarted()
                viewModel.cardNumberEdited.value = isFocused
                // On focus the field takes digits only and formatCardNumber runs. On blur it goes
                // back to plain text, then validation and masking run in that order.
                firstNameInput.inputType = InputType.TYPE_CLASS_NUMBER
                viewModel.formatCardNumber()
            } else {
                firstNameInput.inputType = InputType.TYPE_CLASS_TEXT
                viewModel.validateCardNumber()
                viewModel.maskCardNumber()
            }
        }
        // In inputmask notation, each [00] is two required digits, so the field accepts input like
        // 12/34.
        val mask = "[00]/[00]"
        MaskedTextChangedListener.installOn(emailInput, mask, null)
        emailInput.onFocusChangeListener = View.OnFocusChangeListener { _, isFocused ->
            if (isFocused) {
                viewModel.onEntryStarted()
                viewModel.resetExpDateStatus()
                viewModel.cvcEdited.value = isFocused
            } else {
                viewModel.validateExpDate()
            }
        }
        lastNameInput.addTextChangedListener(expiryWatcher)
        lastNameInput.onFocusChangeListener = View.OnFocusChangeListener { _, isFocused ->
            if (isFocused) {
                viewModel.onEntryStarted()
                viewModel.resetCvcStatus()
                viewModel.zipEdited.value = isFocused
            } else {
                viewModel.validateCvc()
            }
        }
        phoneInput.addTextChangedListener(cvvWatcher)
        // The pattern repeats across the fields: on focus, entry is flagged as started and the
        // status is reset; on blur, the field is validated.
        phoneInput.onFocusChangeListener = View.OnFocusChangeListener { _, isFocused ->
            if (isFocused) {
                viewModel.onEntryStarted()
                viewModel.resetZipStatus()
                viewModel.expDateEdited.value = isFocused
            } else {
                viewModel.validateZip()
            }
        }
    }
}
