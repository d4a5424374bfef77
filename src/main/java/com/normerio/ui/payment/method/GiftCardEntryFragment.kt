/*
 * Drives a gift card entry form whose two text fields feed an activity-scoped
 * GiftCardBalanceViewModel. The view model is shared with the activity's other fragments, so its
 * error, submitting and first-visit state outlives this fragment. Fields are wired in
 * onViewCreated, after onCreateView has inflated the binding that both watchers and focus
 * listeners read. Typing clears the matching error, and losing focus asks the view model to
 * re-check that field. Error events coming back name a field to focus, and navigation events go to
 * a shared observer.
 */
package com.normerio.ui.payment.method

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseNavFragment
import app.basket.checkout.GiftCardBalanceViewModel
import app.navigation.NavEventObserver
import app.ui.binding.FormBinding
import com.normerio.R
import com.normerio.domain.logic.GIFT_CARD_DELIMINATOR_SPACE_ARR
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class GiftCardEntryFragment : BaseNavFragment() {
    private val viewModel: GiftCardBalanceViewModel by activityViewModel()

    private lateinit var binding: FormBinding

    /**
     * Keeps spaces in the card number as its length crosses counts listed in
     * GIFT_CARD_DELIMINATOR_SPACE_ARR, by comparing each new length with the one stored after the
     * previous edit.
     */
    private val cardTextWatcher: TextWatcher = object : TextWatcher {
        // Length after the last edit, including any space this watcher inserted, so the next call
        // can tell growth from deletion.
        private var lastLength: Int = 0

        // Rewriting the text with setText calls afterTextChanged again before the outer call
        // finishes, and the cursor is then moved to the end.
        private fun applyDelimiter(value: String, growing: Boolean) {
            val builder = StringBuilder(value)

            if (growing) { // adding characters
                builder.append(" ")
            } else { // removing characters
                // A deletion that lands on a listed count drops the last character as well. For
                // example, if 5 were listed, deleting back from 6 to 5 characters leaves 4.
                builder.setLength(builder.length - 1)
            }

            getCardEditText().setText(builder.toString())
            getCardEditText().setSelection(builder.length)
        }

        @Suppress("MagicNumber")
        private fun isDelimiterCount(length: Int): Boolean = length in GIFT_CARD_DELIMINATOR_SPACE_ARR

        private fun getCardEditText(): TextInputEditText =
            binding.cardNumberInput

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // No-op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // No-op
        }

        // Equal lengths count as growing, so a same-length replacement that lands on a listed
        // count also gets a space appended.
        private fun getShouldApplyDelimiter(length: Int, growing: Boolean): Boolean =
            if (growing) { // adding characters
                lastLength <= length && isDelimiterCount(length)
            } else {
                lastLength > length && isDelimiterCount(length)
            }

        override fun afterTextChanged(editable: Editable) {
            // Any edit clears a shown card number error before the formatting checks run.
            viewModel.clearCardNumberError()

            val value = editable.toString()
            val length = value.length

            if (getShouldApplyDelimiter(length, true)) {
                applyDelimiter(value, true)
            } else if (getShouldApplyDelimiter(length, false)) {
                applyDelimiter(value, false)
            }

            // Read back from the field rather than from value, so a space just added or removed is
            // counted.
            lastLength = getCardEditText().text.toString().length
        }
    }

    private val pinTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No-op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // No-op
        }

        override fun afterTextChanged(s: Editable?) {
            viewModel.clearPinError()
        }
    }

    /**
     * Keys not matched here are ignored.
     */
    private fun focusField(field: String) {
        when (field) {
            "cardNumber" -> {
                binding.cardNumberInput.focusAndShowKeyboard()
            }
            "pinNumber" -> {
                binding.pinInput.focusAndShowKeyboard()
            }
        }
    }

    private fun setupEntryFields() {
        binding.cardNumberInput.let { numberText ->
            numberText.filters = arrayOf(InputFilter.LengthFilter(23))
            numberText.addTextChangedListener(cardTextWatcher)
            numberText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                onCardFocusChanged(v, hasFocus)
            }
        }
        binding.pinInput.let { pinText ->
            pinText.filters = arrayOf(InputFilter.LengthFilter(4))
            pinText.addTextChangedListener(pinTextWatcher)
            pinText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                onPinFocusChanged(v, hasFocus)
            }
        }
    }

    private fun onCardFocusChanged(
        @Suppress("UNUSED_PARAMETER") view: View,
        hasFocus: Boolean
    ) {
        // Gaining focus signals entry; losing it runs the card number check.
        if (hasFocus) {
            viewModel.onScreenEntered()
        } else {
            viewModel.updateCardNumberError()
        }
    }

    private fun onPinFocusChanged(
        @Suppress("UNUSED_PARAMETER") view: View,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            viewModel.onScreenEntered()
        } else {
            viewModel.updatePinError()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<FormBinding>(inflater, R.layout.fragment_payment_gift_card_entry, container,false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@GiftCardEntryFragment.viewModel
            executePendingBindings()
        }
        return binding.root
    }

    /**
     * The view model lives with the activity, so its submitting flag is reset here or it would
     * persist after this fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.clearSubmitting()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupEntryFields()

        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs each time the view lifecycle reaches CREATED, marking the visit as
            // first again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.setFirstVisit(true)
            }
        }

        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
        // Each error event carries the key of the field to focus.
        viewModel.errorEvents.observe(viewLifecycleOwner, Observer {
            focusField(it)
        })
    }
}
