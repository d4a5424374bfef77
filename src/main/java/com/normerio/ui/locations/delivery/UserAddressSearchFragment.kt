/*
 * Drives an address search screen: text typed in nameInput goes to the activity-scoped view model,
 * and the fragment observes that view model's predictions, selected place, network state and query
 * to update the prediction list and the search controls. Picking a place whose location passes the
 * hand-off check starts a restaurant lookup at its coordinates and closes the search. expiryInput
 * feeds setSuiteApt, while cardNumberInput gets a length filter, a character counter and a warning
 * style driven by the view model's instruction limits. The selected place is cleared only in
 * onDestroy.
 */
package com.normerio.ui.locations.delivery

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseNavFragment
import app.locations.SearchEndIconType
import app.navigation.NavEventObserver
import app.navigation.getLengthText
import app.ui.binding.PaymentFormBindingBase
import androidx.core.content.ContextCompat
import com.normerio.domain.logic.isDeliveryCharLimitReached
import com.normerio.domain.logic.maxLengthLimitCharacters
import com.normerio.domain.model.PlacesDetails
import com.normerio.domain.model.PredictionEvent
import com.google.android.gms.maps.model.LatLng
import delivery.DeliveryAddressViewModel
import delivery.PlacePredictionAdapter
import handoff.HandOffTypeResolver
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class UserAddressSearchFragment : BaseNavFragment() {

    /**
     * Assigned in onCreateView, so every observer and watcher below depends on that having run
     * first.
     */
    private lateinit var binding: PaymentFormBindingBase

    /**
     * Scoped to the host activity, so this search state is shared with it and outlives this
     * fragment's view.
     */
    private val searchViewModel: DeliveryAddressViewModel by activityViewModel()
    /**
     * Created in onViewCreated; the text watcher and clearSearch use it and so rely on that having
     * run.
     */
    private lateinit var placePredictionAdapter: PlacePredictionAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is given as a raw resource id; false leaves attaching the view to the
        // framework.
        binding = DataBindingUtil.inflate(inflater, 2131558528, container, false)
        binding.apply {
            setViewModel(searchViewModel)
            // Sets only the keyboard's input type, leaving the field's other text behaviour as the
            // layout defines it.
            nameInput.setRawInputType(InputType.TYPE_CLASS_TEXT)
            // Lets binding expressions follow LiveData only while the view's lifecycle is active.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tied to fragment destruction rather than view destruction, so a selection survives a
        // view rebuild but is dropped when the fragment goes away.
        searchViewModel.clearSelectedPlace()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        placePredictionAdapter = PlacePredictionAdapter(searchViewModel)
        binding.recyclerView.apply {
            adapter = placePredictionAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        searchViewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))

        searchViewModel.run {
            // Resets place data on each view creation, before the search observers below are
            // registered.
            clearPlaceData()
        }

        // Only an empty string takes this branch; for a null query, null?.length is null rather
        // than 0, so nothing happens.
        searchViewModel.searchText.observe(viewLifecycleOwner) { query ->
            if (query?.length == 0) {
                binding.nameInput.clearFocus()
                searchViewModel.setEndIconType(SearchEndIconType.CLEAR)
            }
        }

        searchViewModel.selectedPlace.observe(viewLifecycleOwner) { event ->
            when (event) {
                is PlacesDetails.PlaceDetails -> {
                    // A location that fails this check leaves the screen unchanged, with search
                    // still open.
                    if (HandOffTypeResolver.isValidLocation(event.placesLocation)) {
                        val coordinates = event.placesLocation?.coordinate
                        // A valid location lacking a coordinate still closes the search but
                        // fetches no restaurant.
                        if (coordinates != null) {
                            searchViewModel.fetchRestaurantForLocation(
                                LatLng(coordinates.latitude, coordinates.longitude)
                            )
                        }
                        hideKeyboard()
                        searchViewModel.disableSearch()
                        searchViewModel.clearPlaceListings()
                        searchViewModel.clearSpecialInstructions()
                        placePredictionAdapter.submitItems(emptyArray())
                    }
                }

                is PlacesDetails.PlacesNetworkError -> {
                    // A network error re-enables search and passes true to updateTitle; null or
                    // NoSelection does the opposite with false.
                    searchViewModel.clearSelectedRestaurant()
                    searchViewModel.enableSearch()
                    searchViewModel.updateTitle(true)
                }

                null, PlacesDetails.NoSelection -> {
                    searchViewModel.clearSelectedRestaurant()
                    searchViewModel.disableSearch()
                    searchViewModel.updateTitle(false)
                }
            }
        }

        searchViewModel.predictions.observe(viewLifecycleOwner, Observer {
            // Every prediction event, whichever branch follows, first cancels pending requests and
            // clears the selected restaurant, and the loader is hidden at the end.
            searchViewModel.cancelPendingPredictions()
            searchViewModel.clearSelectedRestaurant()
            when (it) {
                // NoResults enables search while Idle and Results disable it; only Results
                // replaces the list, so every other event keeps the old items.
                PredictionEvent.NoResults -> {
                    searchViewModel.enableSearch()
                }
                PredictionEvent.Idle -> {
                    searchViewModel.disableSearch()
                }
                is PredictionEvent.Results -> {
                    searchViewModel.disableSearch()
                    placePredictionAdapter.submitItems(it.list)
                }

                else -> {}
            }
            searchViewModel.hideLoading()
        })

        // Each addressQuery update, whatever its value, empties the search text and the list.
        searchViewModel.addressQuery.observe(viewLifecycleOwner) {
            clearSearch()
        }

        // Reconnecting retries predictions; losing the connection only changes the title.
        searchViewModel.networkConnected.observe(viewLifecycleOwner) { connected ->
            if (connected) {
                searchViewModel.disableSearch()
                searchViewModel.updateTitle(false)
                searchViewModel.retryPredictions()
            } else {
                searchViewModel.updateTitle(true)
            }
        }

        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // ignore
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // ignore
            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit, clearing included, is sent to the view model before the icon logic
                // runs.
                searchViewModel.searchAddress(s.toString())
                if (s?.length == 0) {
                    // The icon and list reset only while items are showing, so clearing an already
                    // empty list changes nothing more.
                    if (placePredictionAdapter.itemCount > 0) {
                        searchViewModel.setEndIconType(SearchEndIconType.CLEAR)
                        placePredictionAdapter.submitItems(emptyArray())
                    }
                } else if (s != null) {
                    searchViewModel.setEndIconType(SearchEndIconType.DELETE)
                }
            }
        })

        with(binding.expiryInput) {
            // The editor-action listener is only installed on the first focus change, in either
            // direction, and replaced on each later one; IME Next then moves focus to
            // cardNumberLayout and consumes the action, other actions fall through.
            onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        binding.cardNumberLayout.requestFocus()
                        true
                    } else {
                        false
                    }
                }
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // ignore
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // ignore
                }

                override fun afterTextChanged(s: Editable?) {
                    searchViewModel.setSuiteApt(s.toString())
                }
            })
        }

        with(binding.cardNumberInput) {
            addTextChangedListener(addressTextWatcher)
            // Losing focus hides the keyboard, and every focus change rebuilds the length filter
            // from the current maximum, so a new maximum takes effect at the next focus change;
            // assigning filters replaces any set earlier.
            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) hideKeyboard()
                filters = arrayOf(
                    InputFilter.LengthFilter(searchViewModel.instructionsMaxLength.value.maxLengthLimitCharacters())
                )
            }
        }
    }

    /**
     * Runs after each edit of cardNumberInput: shows the length text, gives itemsContainer a
     * spoken description built from the current and maximum instruction lengths, then refreshes
     * the warning style.
     */
    private val addressTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // ignore
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // ignore
        }

        override fun afterTextChanged(editable: Editable) {
            binding.apply {
                subtitleText.text = editable.getLengthText()
                itemsContainer.contentDescription = context?.getString(
                    2132017388,
                    searchViewModel.instructionsLength.value,
                    searchViewModel.instructionsMaxLength.value.toString()
                )
                updateCharLimitState()
            }
        }
    }

    /**
     * The warning shows only when instructions are non-null and isDeliveryCharLimitReached returns
     * false for the current limit; a null value always hides it.
     */
    private fun updateCharLimitState() {
        val instructions = searchViewModel.specialInstructions.value
        if (instructions != null && !instructions.isDeliveryCharLimitReached(
                searchViewModel.instructionsMaxLength.value.maxLengthLimitCharacters()
            )
        ) {
            showLimitWarning()
        } else {
            hideLimitWarning()
        }
    }

    private fun showLimitWarning() {
        // The same three texts are recoloured here and in hideLimitWarning, so the two must change
        // together.
        val warningColor = ContextCompat.getColor(requireContext(), 2131099764)
        binding.apply {
            totalText.visibility = View.VISIBLE
            subtitleText.setTextColor(warningColor)
            priceText.setTextColor(warningColor)
            taxText.setTextColor(warningColor)
        }
    }

    private fun hideLimitWarning() {
        val gray = ContextCompat.getColor(requireContext(), 2131100628)
        binding.apply {
            // GONE removes totalText from the layout rather than just making it invisible.
            totalText.visibility = View.GONE
            subtitleText.setTextColor(gray)
            priceText.setTextColor(gray)
            taxText.setTextColor(gray)
        }
    }

    private fun clearSearch() {
        // Resets the search text through the view model and empties the adapter directly, so the
        // list clears without waiting for a prediction event.
        hideKeyboard()
        searchViewModel.setSearchAddress("")
        placePredictionAdapter.submitItems(emptyArray())
    }
}
