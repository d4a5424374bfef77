/*
 * Runs the bag (checkout basket) screen on top of a `CheckoutViewModel` shared with the host
 * activity. It inflates a data-bound layout and lists basket items in a RecyclerView. Upsell pairs
 * are drawn in a Compose view. Car details, phone and special-instruction fields are wired to
 * watchers and focus listeners that report to the view model. The view model answers through
 * LiveData that this fragment turns into field focus, message dialogs, analytics events and
 * navigation. `binding` is assigned in `onCreateView`, and every watcher, listener and observer
 * set up later dereferences it, so that order must hold.
 */
package com.normerio.ui.bag

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseNavFragment
import app.basket.state.BagUpsellFactory
import app.basket.state.CheckoutViewModel
import app.basket.state.ProductListAdapter
import app.basket.state.UpsellState
import androidx.core.content.ContextCompat
import app.dialog.showMessageDialog
import app.taltatro.completeYourMealSection
import app.navigation.NavEventObserver
import app.navigation.PhoneMaskFormatter
import app.navigation.getLengthText
import app.navigation.observeOnce
import app.ui.binding.ScreenBinding
import com.normerio.domain.logic.isDeliveryCharLimitReached
import com.normerio.domain.logic.maxLengthLimitCharacters
import com.normerio.R
import com.normerio.domain.model.UserProfileDetails
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class BagFragment : BaseNavFragment() {

    private lateinit var binding: ScreenBinding
    private var childFragmentManager: FragmentManager? = null
    private lateinit var productListAdapter: ProductListAdapter

    /**
     * Scoped to the activity through Koin, so basket, validation and navigation state is shared
     * with other fragments of the same activity and outlives this fragment's view.
     */
    private val viewModel: CheckoutViewModel by activityViewModel()

    /**
     * After each edit, asks the view model to recount the instructions before reading
     * `instructionsCharCount` for the accessibility text. It then shows the length text and
     * recolours the counter through `updatePhoneErrorState`.
     */
    private val summaryTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            viewModel.updateSpecialInstructionsCount()
            binding.instructionsCharCountText.text = s.getLengthText()
            binding.instructionsCounterLayout.contentDescription =
                getString(
                    R.string.accessibility_length_count_string,
                    viewModel.instructionsCharCount.value,
                    viewModel.maxInstructionsLength.value.toString()
                )
            updatePhoneErrorState()
        }
    }

    /**
     * Any keystroke in the make field clears its validation result, so an old error does not stay
     * up while the user corrects it; the model and colour watchers below do the same for their
     * fields.
     */
    private val carMakeWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            viewModel.clearMakeValidation()
        }
    }

    private val carModelWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            viewModel.clearModelValidation()
        }
    }

    private val carColorWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            viewModel.clearColorValidation()
        }
    }

    /**
     * Built lazily on first use by the Compose upsell section, so the factory only runs once the
     * view model can be resolved.
     */
    private val navigator: UpsellState by lazy {
        BagUpsellFactory().create(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are registered in `onCreate` so results from the profile and authorization
        // screens are received when this fragment is returned to. The profile may be null and is
        // passed on unchanged.
        setFragmentResultListener("user_profile_result") { _, data ->
            val userProfile = data.getParcelable<UserProfileDetails?>("user_profile")
            viewModel.navigateToPayment(userProfile)
        }
        // `getBoolean` yields false when the key is absent, so only an explicit true result moves
        // on to payment.
        setFragmentResultListener("user_authorization_result") { _, data ->
            val isAuthorized = data.getBoolean("authorization")
            if (isAuthorized) {
                viewModel.proceedToPayment()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, as a fragment's view must be. Rewards and upsell items
        // are requested each time a new view is created.
        return DataBindingUtil.inflate<ScreenBinding>(
            inflater,
            R.layout.fragment_bag,
            container,
            false
        ).apply {
            presenter = viewModel
            // Using the view's lifecycle lets binding expressions stop observing when the view is
            // destroyed, even though the fragment itself may live on.
            lifecycleOwner = viewLifecycleOwner
            binding = this
        }.also {
            viewModel.retrieveQualifyingRewards()
            viewModel.fetchUpsellItems()
        }.root
    }

    override fun onResume() {
        super.onResume()
        // Runs in the view model's coroutine scope rather than the fragment's, so a refresh begun
        // on resume is not cancelled when the fragment pauses.
        viewModel.viewModelScope.launch {
            viewModel.refreshOrderTime()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindTextWatchers()
        applyArguments()

        childFragmentManager = getChildFragmentManager()
        productListAdapter = ProductListAdapter()
        binding.productsRecyclerView.apply {
            adapter = productListAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // Content is set only when at least one list in the pair has items; an empty pair leaves
        // whatever the Compose view already shows.
        viewModel.upsellPairs.observe(viewLifecycleOwner) { state ->
            if (state.first.isNotEmpty() || state.second.isNotEmpty()) {
                binding.composeView.setContent {
                    completeYourMealSection(
                        state.first, state.second, navigator
                    )
                }
            }
        }

        viewModel.basketItems.observe(viewLifecycleOwner) { state ->
            productListAdapter.submitList(state)
        }

        // Fires once per view creation, so returning to this screen logs one view-cart event; a
        // null product list logs nothing.
        viewModel.basketProducts.observeOnce(viewLifecycleOwner) { basketProducts ->
            basketProducts?.let {
                analyticsManager2.viewCartEvent(
                    basketProducts = basketProducts,
                    categories = viewModel.allCategories
                )
            }
        }

        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))

        val dismissString = requireContext().getString(R.string.dismiss_uppercase_string)
        // The emitted message becomes the dialog title, and an empty message falls back to a
        // resource title. Closing clears the loading state and logs the dismiss label with the
        // view model's title.
        viewModel.stringEvents.observe(viewLifecycleOwner) { message ->
            showMessageDialog(
                ctx = requireContext(),
                message = requireContext().getString(R.string.confirm_delivery_title),
                title = message.ifEmpty { requireContext().getString(R.string.gift_card_error_dialog_title) },
                buttonText = dismissString,
                onClose = {
                    viewModel.hideLoading()
                    analyticsManager2.unavailableItemModalClickEvent(
                        dismissString, viewModel.title
                    )
                }
            )
        }
        // Keys are matched exactly and case-sensitively: three car keys are capitalised while the
        // phone key is lowercase. Any other value moves no focus.
        viewModel.validationErrors.observe(viewLifecycleOwner) { validationErrors ->
            when (validationErrors) {
                "Make" -> binding.carMakeEditText.focusAndShowKeyboard()
                "Model" -> binding.carModelEditText.focusAndShowKeyboard()
                "Color" -> binding.carColorEditText.focusAndShowKeyboard()
                "phone" -> binding.phoneEditText.focusAndShowKeyboard()
                else -> {}
            }
        }

        // Closing resets `hasError` to false; otherwise LiveData would redeliver true to a
        // recreated view and reopen the dialog. It then sends the user to change the scheduled
        // time. A null error message gives an empty title.
        viewModel.hasError.observe(viewLifecycleOwner) { validationErrors ->
            if (validationErrors) {
                showMessageDialog(
                    ctx = requireContext(),
                    message = requireContext().getString(R.string.confirm_delivery_title),
                    title = viewModel.errorMessage?:"",
                    onClose = {
                        viewModel.hasError.value = false
                        viewModel.hideLoading()
                        viewModel.onChangeScheduleTimeClicked()
                    }
                )

            }
        }

        // This mask watcher is added before the watcher below, so that watcher sees text as the
        // mask leaves it.
        binding.phoneEditText.addTextChangedListener(
            PhoneMaskFormatter.createWatcher("### ###-####", binding.phoneEditText)
        )

        binding.phoneEditText.setOnFocusChangeListener { _, hasFocus ->
            viewModel.onAddressFocusChanged(hasFocus)
        }

        binding.phoneEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any change to the phone text removes a shown error from its input layout.
                binding.phoneInputLayout.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // Length counts mask characters too, e.g. "555" posts false and "555 " (4 chars)
                // posts true. `postValue` delivers on the main thread later, not immediately.
                if (text.length > 3) {
                    viewModel.phoneFocus.postValue(true)
                } else {
                    viewModel.phoneFocus.postValue(false)
                }
            }
        })
    }

    /**
     * Shows the limit warning when instructions exist and `isDeliveryCharLimitReached` returns
     * false for the current maximum. When the instructions are null or the check returns true, it
     * restores the normal colours.
     */
    private fun updatePhoneErrorState() {
        val instructions = viewModel.specialInstructions.value
        if (instructions != null && !instructions.isDeliveryCharLimitReached(
                viewModel.maxInstructionsLength.value.maxLengthLimitCharacters()
            )
        ) {
            showPhoneError()
        } else {
            resetNavigation()
        }
    }

    /**
     * Nothing happens when the fragment has no arguments. The added-to-bag toast is shown only
     * when `productAddedToast` is true, with `moreItems` passed on.
     */
    private fun applyArguments() {
        arguments?.let {
            val args = BagFragmentArgs.fromBundle(it)
            if (args != null && args.productAddedToast) {
                viewModel.showAddedToBagToast(args.moreItems)
            }
        }
    }

    /**
     * Each car field follows one pattern. Gaining focus marks car info as started, reports focus
     * and clears that field's validation. Losing focus validates the field, whose error can come
     * back through `validationErrors` and refocus it.
     */
    private fun bindTextWatchers() {
        binding.carMakeEditText.apply {
            addTextChangedListener(carMakeWatcher)
            setOnFocusChangeListener { _, gain ->
                if (gain) {
                    viewModel.apply {
                        onCarInfoStart()
                        onMakeFocusChanged(gain)
                        clearMakeValidation()
                    }
                } else {
                    viewModel.validateCarMake()
                }
            }
        }

        binding.carModelEditText.apply {
            addTextChangedListener(carModelWatcher)
            setOnFocusChangeListener { _, gain ->
                if (gain) {
                    viewModel.apply {
                        onCarInfoStart()
                        onModelFocusChanged(gain)
                        clearModelValidation()
                    }
                } else {
                    viewModel.validateCarModel()
                }
            }
        }

        binding.carColorEditText.apply {
            addTextChangedListener(carColorWatcher)
            setOnFocusChangeListener { _, gain ->
                if (gain) {
                    viewModel.apply {
                        onCarInfoStart()
                        onColorFocusChanged(gain)
                        clearColorValidation()
                    }
                } else {
                    viewModel.validateCarColor()
                }
            }
        }

        // The length filter is rebuilt on every focus change, so it follows the current
        // `maxInstructionsLength`. Until the field's focus first changes, no filter from here is
        // installed.
        binding.specialInstructionsEditText.apply {
            addTextChangedListener(summaryTextWatcher)
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    hideKeyboard()
                }
                filters = arrayOf(
                    InputFilter.LengthFilter(
                        viewModel.maxInstructionsLength.value.maxLengthLimitCharacters()
                    )
                )
            }
        }
    }

    /**
     * Resolves the error colour once and applies it to the count, label and maximum texts, and
     * makes the limit warning visible.
     */
    private fun showPhoneError() {
        ContextCompat.getColor(
            requireContext(),
            R.color.colorError
        ).also {
            binding.instructionsLimitWarning.visibility = View.VISIBLE
            binding.instructionsCharCountText.setTextColor(it)
            binding.instructionsCounterLabel.setTextColor(it)
            binding.instructionsMaxCountText.setTextColor(it)
        }
    }

    /**
     * Undoes `showPhoneError` with the navy colour, and uses GONE so the hidden warning takes no
     * layout space.
     */
    private fun resetNavigation() {
        ContextCompat.getColor(
            requireContext(),
            R.color.color_navy_blue
        ).also {
            binding.instructionsLimitWarning.visibility = View.GONE
            binding.instructionsCharCountText.setTextColor(it)
            binding.instructionsCounterLabel.setTextColor(it)
            binding.instructionsMaxCountText.setTextColor(it)
        }
    }

    companion object
}
