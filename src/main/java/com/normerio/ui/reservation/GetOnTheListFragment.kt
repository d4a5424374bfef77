/*
 * Runs a reservation form screen whose state lives in a view model shared with the hosting
 * activity. It inflates a data-bound layout, applies navigation arguments and then observes the
 * view model's live data to open a date picker, move accessibility focus, show time-slot dialogs
 * and carry out navigation events. Results from other screens arrive through fragment result
 * listeners registered in onCreate. Back presses go through onCancelRequested, which may end in
 * leaveForm. leaveForm resets the shared form and pops the back stack. The view model outlives
 * this fragment, so several steps avoid overwriting or re-triggering state left from an earlier
 * visit.
 */
package com.normerio.ui.reservation

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.DatePicker
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.normerio.domain.model.UserProfileDetails
import java.time.LocalDateTime
import java.time.ZoneId
import app.ui.binding.ReservationDetailBinding2 as GetOnTheListBinding
import app.reservation5.ReservationViewModel2 as GetOnTheListViewModel
import app.base.BaseNavFragment
import app.navigation.NavEventObserver
import app.dialog.buildDialog
import com.normerio.ui.reservation.tws.GetOnTheListFragmentArgs as GetOnTheListArgs
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class GetOnTheListFragment : BaseNavFragment() {
    private lateinit var binding: GetOnTheListBinding

    /**
     * Scoped to the activity, so the form state survives this fragment being popped and recreated;
     * leaveForm resets it explicitly and onDestroy clears validationFlag for that reason.
     */
    private val viewModel by activityViewModel<GetOnTheListViewModel>()

    // Furthest day ahead that can be picked in the date picker
    private val maxDaysAhead = 90L

    // Whether a restaurant was already selected before the navigation arguments were applied
    private var restaurantPreset = false

    private fun focusViewForAccessibility(view: View) {
        if (isAccessibilityEnabled()) {
            // Nothing happens when no accessibility service is on; otherwise the focus request
            // runs 200 ms later on the view's message queue, after the observer callback has
            // returned.
            view.postDelayed({ requestAccessibilityFocus(view) }, 200)
        }
    }

    private fun requestAccessibilityFocus(view: View) {
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, Bundle())
    }

    private fun applyNavigationArguments() {
        val bundle = arguments ?: return
        val args = GetOnTheListArgs.fromBundle(bundle)
        // Read before applyRestaurant runs, because that call may fill the store name and would
        // then make every visit look preset.
        restaurantPreset = viewModel.getStoreNameValue() != null
        applyRestaurant(args)
        applyReservation(args)
    }

    private fun applyRestaurant(args: GetOnTheListArgs) {
        val restaurant = args.compactRestaurant ?: return
        // An existing selection is kept; a restaurant argument only fills an empty one.
        if (viewModel.getStoreNameValue() == null) {
            viewModel.selectRestaurant(restaurant)
        }
    }

    private fun applyReservation(args: GetOnTheListArgs) {
        val reservation = args.reservation ?: return
        // A reservation argument is ignored when a restaurant was already selected before the
        // arguments were applied, so returning to this view keeps the shared view model's state.
        if (!restaurantPreset) {
            viewModel.loadReservation(reservation)
        }
    }

    private fun isAccessibilityEnabled(): Boolean {
        val manager = requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return manager.isEnabled
    }

    private fun showDatePicker() {
        // The picker opens on the date already chosen in the view model, or on today when none was
        // picked.
        val selectedDate = viewModel.dateObservable.value?.key ?: LocalDateTime.now()
        val now = LocalDateTime.now()
        // monthValue - 1 turns java.time's 1 to 12 months into the 0-based months DatePickerDialog
        // expects.
        val picker = DatePickerDialog(
            requireActivity(),
            2132083218,
            { view, year, month, dayOfMonth -> onDateSet(view, year, month, dayOfMonth) },
            selectedDate.year,
            selectedDate.monthValue - 1,
            selectedDate.dayOfMonth
        )
        // The selectable range runs from now to maxDaysAhead days ahead in the device time zone;
        // opened on 1 March with 90 days, the last allowed day is 30 May.
        picker.datePicker.minDate = now.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli() ?: 0L
        picker.datePicker.maxDate =
            now.plusDays(maxDaysAhead).atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli() ?: 0L
        picker.show()
    }

    private fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // month + 1 restores the 1 to 12 month, so a picked December arrives as 11 and is passed
        // on as 12.
        viewModel.onDateSelected(year, month + 1, dayOfMonth)
    }

    private fun observeViewModel() = with(viewModel) {
        observeDatePickerRequests(this)
        observeFocusPartySize(this)
        observeFocusTimeSlots(this)
        observeFocusSpecialOccasion(this)
        observeTimeSlotMessage(this)
        observeUiEvents(this)
    }

    private fun observeDatePickerRequests(vm: GetOnTheListViewModel) {
        vm.datePickerRequests.observe(viewLifecycleOwner) { showDatePicker() }
    }

    private fun observeUiEvents(vm: GetOnTheListViewModel) {
        // NavEventObserver is given this fragment to carry out the navigation events the view
        // model emits.
        vm.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
    }

    private fun observeFocusPartySize(vm: GetOnTheListViewModel) {
        vm.partySizeFlag.observe(viewLifecycleOwner) { focus ->
            if (focus) focusViewForAccessibility(binding.label4)
        }
    }

    private fun observeTimeSlotMessage(vm: GetOnTheListViewModel) {
        vm.validationFlag.observe(viewLifecycleOwner) { requested ->
            if (requested) {
                showTimeSlotMessage(vm)
            }
        }
    }

    private fun observeFocusSpecialOccasion(vm: GetOnTheListViewModel) {
        vm.specialOccasionLoadingFlag.observe(viewLifecycleOwner) { focus ->
            if (focus) focusViewForAccessibility(binding.label5)
        }
    }

    private fun observeFocusTimeSlots(vm: GetOnTheListViewModel) {
        vm.timeSlotLoadingFlag.observe(viewLifecycleOwner) { focus ->
            if (focus) focusViewForAccessibility(binding.label6)
        }
    }

    private fun onCancelRequested() {
        // Only a modification in progress asks for confirmation. The negative button leaves the
        // form, and no positive callback is passed, so that button takes no form action here.
        if (viewModel.isModifyingReservation) {
            buildDialog(
                context = requireContext(),
                title = getString(2132017497),
                message = getString(2132017295),
                negativeText = getString(2132018699),
                negativeCallback = { leaveForm() },
                positiveText = getString(2132017294),
                dismissOnGesture = true
            )
        } else {
            leaveForm()
        }
    }

    /** Leaves the form with its choices cleared, back to the screen that opened it. */
    private fun leaveForm() {
        // The reset comes before the pop so the activity-scoped form is already cleared when the
        // previous screen resumes.
        viewModel.resetReservationForm()
        findNavController().popBackStack()
    }

    private fun registerFragmentResultListeners() {
        // The request key differs from the bundle key read below; a missing string is ignored.
        setFragmentResultListener("picker_selection pickerSelection") { _, bundle ->
            bundle.getString("picker_selection")?.let { viewModel.onPickerValueSelected(it) }
        }
        setFragmentResultListener("user_profile_result") { _, bundle ->
            bundle.getParcelable<UserProfileDetails>("user_profile").also {
                viewModel.handleProfileUpdate(it)
            }
            // The picker type is cleared after every profile result, whatever profile arrived.
            viewModel.clearPickerType()
        }
        setFragmentResultListener("user_authorization_result") { _, bundle ->
            val isAuthorized = bundle.getBoolean("authorization")
            if (isAuthorized) {
                viewModel.onProfileConfirmed()
            }
        }
    }

    // Shows the two-button dialog only while the time slots are hidden; otherwise the plain message
    private fun showTimeSlotMessage(vm: GetOnTheListViewModel) {
        val message = vm.errorMessage.value
        // The two-button dialog needs the error to be noTimeSlots or slots to be available, plus
        // confirmVisible exactly false. For example, noTimeSlots with confirmVisible false gets
        // two buttons, but with confirmVisible true or null it falls through to the plain message.
        if (message == "noTimeSlots" || vm.timeSlotsAvailable.value == true) {
            if (vm.confirmVisible.value == false) {
                buildDialog(
                    context = requireContext(),
                    title = requireContext().getString(2132017536),
                    message = requireContext().getString(2132017825),
                    positiveText = requireContext().getString(2132017396),
                    negativeCallback = {
                        vm.clearPickerSelection()
                        vm.validationFlag.value = false
                    },
                    negativeText = requireContext().getString(2132017379),
                    positiveCallback = { vm.validationFlag.value = false },
                    dismissOnGesture = requireContext().resources.getBoolean(2131034125),
                )
                // Returning here keeps the plain-message dialog from opening as well.
                return
            }
        }
        // Gesture dismissal is off, so the positive button, which clears the error state, is the
        // way out; a null message shows as empty text.
        buildDialog(
            context = requireContext(),
            title = requireContext().getString(2132017536),
            message = message ?: "",
            positiveText = requireContext().getString(2132017535),
            positiveCallback = { vm.clearErrorState() },
            dismissOnGesture = false,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance rather than per view, so results delivered while
        // the view is gone still reach the view model.
        registerFragmentResultListeners()

        // Bound to this fragment's lifecycle, so it is removed on destroy; until then every back
        // press goes through onCancelRequested instead of the default pop.
        requireActivity().onBackPressedDispatcher.addCallback(this) { onCancelRequested() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            2131558495,
            container,
            false
        )
        binding.viewModel = viewModel
        // The view lifecycle owner lets LiveData used in the layout bindings update the views.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // LiveData hands its latest value to new observers, so clearing the shared flag stops the
        // next instance of this screen from reopening the time-slot message at once.
        viewModel.validationFlag.value = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, including a return from the back stack;
        // restaurantPreset then stops the reservation argument from being loaded again.
        applyNavigationArguments()
        observeViewModel()
    }
}
