/*
 * Hosts the parking check-in screen, binding it to an activity-scoped ParkingCheckInViewModel and
 * routing that view model's navigation events through NavEventObserver. The binding field is
 * assigned in onCreateView. It must exist before onViewCreated calls setObservers, which attaches
 * a TextWatcher to the parking spot input. That watcher rewrites the field whenever its length
 * becomes exactly one, comparing against the length stored after the previous edit to tell typing
 * from deleting.
 */
package com.normerio.ui.checkin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import app.base.BaseNavFragment
import app.checkin.ParkingCheckInViewModel
import com.normerio.R
import app.ui.binding.FragmentBaseBinding
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CheckInFragment : BaseNavFragment() {
    private lateinit var binding: FragmentBaseBinding

    private val viewModel by activityViewModel<ParkingCheckInViewModel>()

    private fun setObservers() {
        initWatchers()
        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
    }

    private fun initWatchers() {
        binding.parkingSpotInput.addTextChangedListener(textWatcher)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_check_in, container, false)
        binding.apply {
            setViewModel(viewModel)
            // The fragment, not viewLifecycleOwner, is used as owner here, so layout LiveData
            // bindings follow the fragment's lifecycle rather than its view's.
            lifecycleOwner = this@CheckInFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers()
    }

    // Prefixes a lone first digit with "0" and drops the last character when the text shrinks back to one.
    private val textWatcher = object : TextWatcher {
        // Starts at 0, so the first digit typed into an empty field counts as growth and gets the
        // leading zero.
        private var previousLength = 0

        private val parkingSpotEditText: EditText
            get() = binding.parkingSpotInput

        override fun afterTextChanged(editable: Editable?) {
            val editableString = editable.toString()
            val length = editableString.length
            // Typing 5 into an empty field gives length 1 against a previous length of 0, so the
            // text becomes 05. Deleting from 05 to 0 gives length 1 against a previous length of
            // 2, so the text is cut to empty. Each setText re-enters this method, but the nested
            // call sees length 2 or 0 and changes nothing.
            if (length.shouldFormat(true)) {
                editableString.formatField(true)
            } else if (length.shouldFormat(false)) {
                editableString.formatField(false)
            }
            // Reads the EditText rather than editableString, so after a rewrite it stores the new
            // length (2 or 0), not the length that triggered the change.
            previousLength = parkingSpotEditText.text.toString().length
        }

        private fun String.formatField(shouldAppend: Boolean) {
            val curString = StringBuilder(this)
            if (shouldAppend) {
                curString.insert(0, "0")
            } else {
                curString.setLength(curString.length - 1)
            }
            parkingSpotEditText.apply {
                setText(curString.toString())
                setSelection(curString.length)
            }
        }

        private fun Int.shouldFormat(shouldIncrement: Boolean): Boolean {
            return if (shouldIncrement) {
                previousLength <= this && isSingleDigit()
            } else {
                previousLength > this && isSingleDigit()
            }
        }

        private fun Int.isSingleDigit() = 1 == this

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
            // Not needed.
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Not needed.
        }
    }
}
