/*
 * Lets the user enter a custom tip in one text field, either as a percent or as a dollar amount,
 * and reformats each keystroke through PaymentViewModel. The tipInputMode LiveData picks the mode,
 * and applyDollars or applyPercent then swaps which TextWatcher is attached and seeds the text.
 * Each watcher detaches itself while it rewrites the field, then pushes the parsed value into the
 * view model. When customTip emits, the shared CheckoutViewModel is told a custom tip was chosen
 * and the fragment navigates up.
 */
package com.normerio.ui.payment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import app.base.BaseNavFragment
import app.checkout.CheckoutViewModel
import app.navigation.NavEventObserver
import app.navigation.runWhenLaidOut
import app.ui.binding.PaymentBinding
import com.normerio.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class CustomTipFragment : BaseNavFragment() {
    /**
     * Both view models are scoped to the activity, so the tip state outlives this fragment and is
     * shared with anything else scoped to the same activity.
     */
    private val viewModel: PaymentViewModel by activityViewModel()
    private val activityViewModel: CheckoutViewModel by activityViewModel()
    private lateinit var binding: PaymentBinding

    /**
     * Turns a digits-only string into the view model's percent text; if parsing fails (an empty
     * string, or more digits than a Long holds) it logs the error and returns the digits
     * unchanged.
     */
    private fun formatPercentInput(s: String): String {
        return try {
            viewModel.formatPercent(s.toLong())
        } catch (e: Exception) {
            Timber.e(e)
            s
        }
    }

    private val percentWatcher = object : TextWatcher {
        private var lastText = ""

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // lastText is never updated here, so this is the cleared-field case: reset to 0%
            if (s.toString() == lastText) {
                binding.inputField.removeTextChangedListener(this)
                binding.inputField.setText("0%")
                viewModel.setPercentTip(0)
                binding.inputField.addTextChangedListener(this)
                return
            }

            // The watcher is detached while it rewrites the field so its own setText does not call
            // back into onTextChanged.
            binding.inputField.removeTextChangedListener(this)
            // Input shorter than two characters counts as 0%; otherwise every non-digit is
            // stripped, e.g. "05%" becomes "05", which is passed to formatPercent as 5.
            val cleanString = if (s.isEmpty()) "0%" else if (s.length < 2) "0%" else s.toString()
            val sanitizedString = cleanString.replace("[^\\d]".toRegex(), "")

            val formatted = formatPercentInput(sanitizedString)

            binding.inputField.setText(formatted)
            binding.inputField.announceForAccessibility(formatted)
            // Puts the caret before the last character of the formatted text, so further digits go
            // in ahead of it.
            binding.inputField.setSelection(formatted.length - 1)

            // The tip sent to the view model is read back from the formatted text, not from the
            // raw input; if there are no digits, the tip is 0.
            val update = formatted.replace("[^\\d]".toRegex(), "")
            if (update.isBlank()) {
                viewModel.setPercentTip(0)
            } else {
                viewModel.setPercentTip(update.toLong())
            }
            binding.inputField.addTextChangedListener(this)
        }

        override fun afterTextChanged(s: Editable?) { /* NO-OP */
        }
    }

    private val dollarWatcher = object : TextWatcher {
        // Holds the last text this watcher wrote; it is used to recover from an emptied field and
        // to skip rewriting text that has not changed.
        private var lastText = ""

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // An emptied field falls back to the previous text minus its last character, e.g. a
            // previous "1.23" becomes "1.2", whose digits are "12"; with no previous text, it
            // starts from "0".
            val cleanString =
                if (s.isEmpty() && lastText.isNotEmpty()) lastText.dropLast(1)
                else if (s.isEmpty() && lastText.isEmpty()) "0"
                else s

            if (cleanString.toString() != lastText) {
                binding.inputField.removeTextChangedListener(this)
                // Separators and the "US" marker are removed, and the remaining digits are read as
                // cents, e.g. "1.235" becomes 1235.0 before formatCentsAsCurrency.
                val replaced = cleanString.replace("[$,.]".toRegex(), "").replace("US", "")
                val trimmed = replaced.trimStart()
                val newString = viewModel.formatCentsAsCurrency(trimmed.toDouble())
                lastText = newString

                binding.inputField.setText(newString)
                binding.inputField.setSelection(newString.length)

                // The view model receives the formatted string, not the number of cents.
                viewModel.setDollarTip(newString)
                binding.inputField.addTextChangedListener(this)
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Switches the field to dollar entry: the percent watcher is removed and the text is set
     * before the dollar watcher is attached, so the seeded value is not reprocessed.
     */
    private fun applyDollars(dollars: String) {
        val et = binding.inputField
        et.removeTextChangedListener(percentWatcher)
        et.setText(dollars)
        et.setSelection(et.text.length - 1)
        et.addTextChangedListener(dollarWatcher)

    }

    /**
     * Does the same for percent entry, swapping the dollar watcher out for the percent watcher.
     */
    private fun applyPercent(percent: String) {
        val et = binding.inputField
        et.removeTextChangedListener(dollarWatcher)
        et.setText(percent)
        et.setSelection(et.text.length - 1)
        et.addTextChangedListener(percentWatcher)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_custom_tip, container, false)
        binding.setViewModel(viewModel)
        // Lets the LiveData bound in the layout update with this fragment's lifecycle.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.inputField) {
            isSingleLine = false
            // runWhenLaidOut defers the focus and keyboard request until the field has been laid
            // out.
            runWhenLaidOut { focusAndShowKeyboard(this) }
            setHorizontallyScrolling(false)
            // Moving the caret to the end on focus keeps typed digits going after the current
            // amount.
            setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus && view is EditText) {
                    val length = view.text.length
                    view.setSelection(length)
                }
            }
        }
        viewModel.tipInputMode.observe(viewLifecycleOwner) { mode ->
            when (mode) {
                is PaymentViewModel.TipValue.Dollars -> applyDollars(
                    mode.dollars
                )
                is PaymentViewModel.TipValue.Percent -> applyPercent(
                    mode.percent
                )
            }
        }
        viewModel.tipLabel.observe(viewLifecycleOwner) {
            binding.titleView.text = it
        }
        // Any customTip emission marks the custom tip as chosen on the checkout view model and
        // closes this screen.
        viewModel.customTip.observe(viewLifecycleOwner) {
            activityViewModel.selectCustomTip(true)
            navigateUp()
        }

        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
    }

}
