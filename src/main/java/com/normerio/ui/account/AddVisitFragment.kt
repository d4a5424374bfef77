/*
 * Runs a visit form whose values and validation state live in the activity-scoped
 * RalneLioViewModel, which this fragment both feeds and observes. Text watchers and focus
 * listeners push edits into the view model, clearing validation while a field is edited and
 * validating it when focus leaves. LiveData observers then move focus to the field keyed by a
 * validation error, show the date result and open a claim dialog. The date is either typed, with
 * dividers inserted automatically, or chosen in a picker that dismissEvent opens. A restaurant
 * arrives as a fragment result, and the form is reset in onCreate.
 */
package com.normerio.ui.account

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import app.base.BaseNavFragment
import app.core.ValidationResult
import app.dialog.buildDialog
import app.ralnelio.RalneLioViewModel
import app.navigation.NavEventObserver
import app.navigation.setButtonRole
import app.navigation.showValidation
import app.ui.binding.LocationFormBinding
import com.normerio.R
import com.normerio.domain.logic.DATE_VISITED_DIVIDERS
import com.normerio.domain.logic.DateVisitedValidation
import com.normerio.domain.logic.dataToDateVisitedFormat
import com.normerio.domain.logic.isDateValid
import com.normerio.domain.logic.setDialogMessage
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.loyalty.ClaimVisit
import com.google.android.material.textfield.TextInputEditText
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import java.text.NumberFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AddVisitFragment : BaseNavFragment() {
    /**
     * Assigned in onCreateView; every listener and observer below reads it, so none may run before
     * the view exists.
     */
    lateinit var binding: LocationFormBinding
    /**
     * Scoped to the activity, so its state outlives this fragment, which is why onCreate resets
     * it.
     */
    private val viewModel: RalneLioViewModel by activityViewModel()

    /**
     * Width of the picker's range, counted back from the picker's latest allowed day.
     */
    private val dateRangeDays = 30L

    // Reformats the typed digits as a US dollar amount, treating them as cents
    private inner class CurrencyTextWatcher(
        private val editText: EditText
    ) : TextWatcher {
        /**
         * Last text this watcher wrote; lets it skip the change event its own setText produces.
         */
        private var previousText = ""

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s.toString() == previousText) return
            
            // Detached while rewriting the text so that setText does not re-enter this method.
            editText.removeTextChangedListener(this)
            // Digits are read as cents: typing 1, 2, 3, 4 gives "1234", then 12.34, then "$12.34".
            // Deleting from "$12.34" leaves "$12.3", which becomes 1.23 and "$1.23". No digits at
            // all becomes "$0.00".
            s?.filter(Char::isDigit).toString()
                .ifBlank { "0" }
                .toDouble()
                .div(100)
                .let { NumberFormat.getCurrencyInstance(Locale.US).format(it) }
                .also {
                    previousText = it
                    editText.setText(it)
                    // Keeps the cursor at the end, so new digits always extend the amount.
                    editText.setSelection(it.length)
                }
            
            editText.addTextChangedListener(this)
        }

        override fun afterTextChanged(editable: Editable) {
            viewModel.clearChargeValidation()
        }
    }

    private fun addCurrencyFormatting(editText: EditText) {
        editText.addTextChangedListener(CurrencyTextWatcher(editText))
    }

    /**
     * Builds and shows the date picker. Its preselected and latest day is one day before now, and
     * its earliest day is dateRangeDays before that. For example, if now is the 15th, the range
     * runs from 30 days before the 14th up to the 14th.
     */
    private fun getLoadingState() {
        val today = LocalDateTime.now().minusDays(1)

        val handlePickerEvent = { picker: DatePicker, year: Int, month: Int, day: Int ->
            onDatePicked(picker, year, month, day)
        }
        
        val newDialogStyle = R.style.CustomDatePickerDialog
        
        val pickerDialog = DatePickerDialog(
            requireActivity(),
            newDialogStyle,
            handlePickerEvent,
            today.year,
            today.monthValue - 1,
            today.dayOfMonth
        )

        val minDate = today.minusDays(dateRangeDays)
        // The bounds are converted to epoch milliseconds in the device's time zone, which is the
        // form DatePicker expects.
        pickerDialog.datePicker.minDate = minDate
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()

        pickerDialog.datePicker.maxDate = today
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()

        pickerDialog.show()
    }

    private fun onDatePicked(picker: DatePicker, pickedYear: Int, pickedMonth: Int, pickedDay: Int) {
        // The picker only allows in-range dates, so any earlier date error is replaced with Valid.
        binding.optionLayout.showValidation(ValidationResult.Valid)
        // The picker reports months from 0, so one is added before storing the date.
        viewModel.updateVisitDate(pickedYear, pickedMonth + 1, pickedDay)
    }

    private fun onRestaurantSelected(key: String, bundle: Bundle) {
        // Registered under the request key "missing_visit_selected restaurant" but reads the
        // bundle entry "missing_visit_restaurant". If that entry is absent, null is passed to
        // setRestaurant.
        val restaurant = bundle.getParcelable<CompactRestaurant>("missing_visit_restaurant")
        viewModel.setRestaurant(restaurant)
    }

    private fun onDatePickerRequested(unit: Unit) {
        getLoadingState()
    }

    private fun observeViewModel() {
        with(viewModel) {
            // Every observer is tied to the view lifecycle, so it is dropped when the view is
            // destroyed and added again when the view is recreated.
            navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this@AddVisitFragment))
            validationErrorEvent.observe(viewLifecycleOwner) { focusField(it) }
            dateVisitedState.observe(viewLifecycleOwner) { showDateValidation(it)}
            claimVisitEvent.observe(viewLifecycleOwner) { showClaimDialog(it) }
        }
    }

    /**
     * Maps the field key reported by a validation error to its input. A null or unknown key leaves
     * focus unchanged.
     */
    private fun focusField(field: String?) {
        when (field) {
            "lastFour" -> binding.inputField.focusAndShowKeyboard()
            "receiptNumb" -> binding.searchField.focusAndShowKeyboard()
            "visitChargeAmount" -> binding.secondInputField.focusAndShowKeyboard()
            "dateVisited" -> binding.optionField.focusAndShowKeyboard()
        }
    }

    private fun showDateValidation(result: ValidationResult?) {
        binding.optionLayout.showValidation(result)
    }

    private fun showClaimDialog(claimVisit: ClaimVisit) {
        // The dialog cannot be dismissed by gesture, so a button must be pressed. The positive
        // button uses the label for false, or falls back to OK, and calls contactSupport(false).
        // The negative button uses the label for true and calls contactSupport(true).
        buildDialog(
            context = requireContext(), 
            title = claimVisit.title.orEmpty(), 
            message = claimVisit.messageDetail.setDialogMessage(claimVisit.supportPhone, claimVisit.supportEmail),
            dismissOnGesture = false, 
            positiveText = viewModel.getSupportButtonLabel(false) ?: getString(R.string.ok),
            positiveCallback = ::onDialogCancel,
            negativeText = viewModel.getSupportButtonLabel(true),
            negativeCallback = ::onDialogConfirm
        )
    }

    private fun onDialogCancel() = viewModel.contactSupport(false)

    private fun onDialogConfirm() = viewModel.contactSupport(true)

    // Inserts or removes the "/" divider while the user types the visit date
    private val dateTextWatcher = object : TextWatcher {
        // Length of the field after the previous pass, used to tell typing apart from deleting.
        private var previousLength = 0

        private fun dateField(): TextInputEditText = binding.optionField

        private fun isDivider(currCount: Int): Boolean =
            currCount in DATE_VISITED_DIVIDERS

        // Typing that reaches a divider position appends "/". Deleting down to a divider position
        // instead removes the character before that point.
        private fun shouldInsertDivider(currCount: Int, shouldIncrement: Boolean): Boolean {
            return if (shouldIncrement) {
                previousLength <= currCount && isDivider(currCount)
            } else {
                previousLength > currCount && isDivider(currCount)
            }
        }

        private fun appendOrTrim(field: String, shouldAppend: Boolean) {
            val builder = StringBuilder(field)

            if (shouldAppend) {
                builder.append("/")
            } else {
                // Drops the last remaining character, so backspacing over a "/" also removes the
                // character just before it.
                builder.setLength(builder.length - 1)
            }

            // setText re-enters afterTextChanged, because this watcher stays attached while it
            // rewrites the text.
            dateField().setText(builder.toString())
            dateField().setSelection(builder.length)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // nothing happens
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // nothing happens
        }

        override fun afterTextChanged(s: Editable?) {
            // Any edit hides the current date error until the view model validates again.
            viewModel.clearDateValidation()

            val textString = s.toString()
            val currLength = textString.length

            if (shouldInsertDivider(currLength, true)) {
                appendOrTrim(textString, true)
            } else if (shouldInsertDivider(currLength, false)) {
                appendOrTrim(textString, false)
            }

            // Read from the field, not from s, so it reflects any divider that was just added or
            // removed.
            previousLength = dateField().text.toString().length
            viewModel.setVisitDate(dateField().text.toString())

            // Only a full 10-character entry is parsed into year, month and day. Shorter text is
            // validated only while the field has focus.
            if (previousLength == 10) {
                if (dateField().text.toString().isDateValid() == DateVisitedValidation.Valid) {
                    val date = dateField().text.toString().dataToDateVisitedFormat()
                    viewModel.updateVisitDate(date.year, date.monthValue, date.dayOfMonth)
                }
            } else if (viewModel.dateFocused.value == true) {
                viewModel.validateDate()
            }
        }
    }

    private fun setupInputListeners() {
        // Both lists get empty adapters here; nothing in this fragment adds items to them.
        binding.resultsList.setAdapter(GroupAdapter<GroupieViewHolder>())
        binding.historyList.setAdapter(GroupAdapter<GroupieViewHolder>())

        binding.optionField.apply {
            addTextChangedListener(dateTextWatcher)
            // Gaining focus marks the date field focused and clears its error. Losing focus
            // revalidates the date before clearing the flag, so the validation still sees the
            // field as focused.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    viewModel.setDateFocused(true)
                    viewModel.clearDateValidation()
                } else {
                    viewModel.revalidateDate()
                    viewModel.setDateFocused(false)
                }
            }
        }

        binding.inputField.apply {
            addTextChangedListener(cardTextWatcher)
            // Losing focus validates the last-four entry but does not clear its focused flag.
            setOnFocusChangeListener { _, isFocused ->
                if (isFocused) {
                    viewModel.setLastFourFocused(true)
                    viewModel.clearLastFourValidation()
                } else viewModel.validateLastFour()
            }
        }

        binding.searchField.apply {
            addTextChangedListener(receiptTextWatcher)
            setOnFocusChangeListener { _, isFocused ->
                if (isFocused) {
                    viewModel.setReceiptFocused(true)
                    viewModel.clearReceiptValidation()
                } else {
                    viewModel.validateReceiptNumber()
                }
            }
        }

        binding.secondInputField.apply {
            // The charge value is sent to the view model only when focus leaves the field, not on
            // each keystroke.
            addCurrencyFormatting(this)
            setOnFocusChangeListener { _, isFocused ->
                if (isFocused) {
                    viewModel.setChargeFocused(true)
                    viewModel.clearChargeValidation()
                } else viewModel.onChargeAmountChanged(context, text.toString())
            }
        }
    }

    private val cardTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(editable: Editable) {
            viewModel.clearLastFourValidation()
        }
    }

    private val receiptTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(editable: Editable) {
            // This watcher clears the receipt validation.
            viewModel.clearReceiptValidation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs once for each fragment instance rather than each time the view is recreated, so
        // state left in the shared view model by earlier use is cleared.
        viewModel.resetForm()
        
        setFragmentResultListener("missing_visit_selected restaurant", ::onRestaurantSelected)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_visit, container, false)

        binding.run {
            // Lets the data-bound layout observe the view model's LiveData while the view is
            // alive.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@AddVisitFragment.viewModel
            contentLayout.setButtonRole()
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs when the fragment is destroyed, after its view is already gone.
        viewModel.selectCheckPayment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each dismissEvent from the view model opens the date picker.
        viewModel.dismissEvent.observe(viewLifecycleOwner) { onDatePickerRequested(it) }

        // Listeners are attached before the observers, so fields already report edits by the time
        // view model events start arriving.
        setupInputListeners()

        observeViewModel()
    }
}
