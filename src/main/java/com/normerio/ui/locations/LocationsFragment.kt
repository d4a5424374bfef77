/*
 * Shows a map of restaurants with a search field, a list of address predictions and a details
 * panel for the selected restaurant, all driven by a view model shared with the activity. Setup
 * waits for the map to be ready and only then registers the observers that move the camera and
 * draw markers. Typed text goes to searchPlaces, and the view model answers with predictions or a
 * search result. A search result binds the details, moves the camera and draws the markers once
 * the camera is idle. Marker selection swaps icons by removing and re-adding markers, using
 * selectedMarker and openStatusByMarker as shared state.
 */
package com.normerio.ui.locations

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import app.base.BaseNavFragment
import app.base.sendValue
import app.ui.binding.LocationDetailBinding
import app.locations.AutoCompletionItem
import app.locations.ListSpacingDecoration
import app.locations.LocationsFragmentArgs
import app.locations.RestaurantDetailsItem
import app.locations.RestaurantViewState as RestaurantDetailsUiModel
import app.locations.SearchEndIconType
import app.locations.UserSearching
import app.navigation.NavigationObserver
import app.navigation.ScreenNameTracker
import app.navigation.dpToPx
import app.navigation.runWhenLaidOut
import app.navigation.setVisibleIf
import io.radar.sdk.model.RadarAddress as LocationModel
import app.ui.extensions.textChangesFlow as textChanges
import com.normerio.R
import com.normerio.domain.logic.CENTER_US
import com.normerio.domain.logic.getAllDaysOfWeek
import com.normerio.domain.logic.getDefaultCalendar
import com.normerio.domain.logic.getDefaultZoomLevel
import com.normerio.domain.logic.isDiffTimeZoneAsDevice
import com.normerio.domain.logic.isRestaurantOpen
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.PredictionEvent
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.RestaurantUiData
import com.normerio.domain.model.UserSearchResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LocationsFragment : BaseNavFragment() {

    /**
     * Assigned in onCreateView. Every later use assumes the view has been created.
     */
    private lateinit var binding: LocationDetailBinding

    /**
     * Null until getMapAsync delivers the map, and stays null when the map fragment is not found.
     * Every map call uses ?. so it does nothing in that case.
     */
    private var googleMap: GoogleMap? = null

    // The marker currently drawn with a selected icon
    private var selectedMarker: Marker? = null

    // Open status of each restaurant, keyed by its marker tag
    private val openStatusByMarker: MutableMap<Any?, Boolean> = mutableMapOf()

    private val isPendingRefresh = AtomicBoolean(false)

    // Keep the list and map destinations from being logged twice in a row
    private val hasListDestinationBeenEmitted = AtomicBoolean(false)
    private val hasMapDestinationBeenEmitted = AtomicBoolean(false)

    // Logs the destination for the latest search button visibility
    private var destinationJob: Job? = null

    /**
     * Supplies the entry point that onCreate passes to the view model.
     */
    private val navArgs: LocationsFragmentArgs by navArgs()

    /**
     * Backs binding.secondaryList and receives one RestaurantDetailsItem per restaurant from
     * LocationsState.Restaurants.
     */
    private val detailsAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Backs binding.list with address predictions. It is emptied on dismiss, on the Idle and
     * NoResults events and when the search text is empty.
     */
    private val placesAdapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Scoped to the activity, so its state outlives this fragment. This is why onDestroy clears
     * the place listings.
     */
    private val viewModel: LocationsViewModel2 by activityViewModel()

    /**
     * Supplies the screen names passed to analyticsManager2.viewDestinationEvent.
     */
    private val destinations: ScreenNameTracker by inject()

    /**
     * Runs once per fragment instance rather than once per view. It stores the entry point, asks
     * for the current location and resets the reservation flow before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.apply {
            setEntryPoint(navArgs.entryPoint)
            requestCurrentLocation()
            isPendingRefresh.set(false)
            resetReservationFlow()
        }
    }

    /**
     * updateShowMapState runs before inflation, so the layout's first binding pass sees the
     * updated state.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel.updateShowMapState()
        val binding = DataBindingUtil.inflate<LocationDetailBinding>(
            inflater,
            R.layout.fragment_locations,
            container,
            false
        )
        binding.setViewModel(viewModel)
        this.binding = binding
        // Tying the binding to the view lifecycle stops layout LiveData updates once the view is
        // destroyed, even while the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * The view model is activity scoped, so the place listings are cleared here or they would
     * still be there when this screen opens again.
     */
    override fun onDestroy() {
        viewModel.clearPlaceListings()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * isMyLocationEnabled needs location permission. It is switched on only after
     * getLocationPermissionGranted reports true.
     */
    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the container holds no SupportMapFragment. Setup then goes on with a null map.
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.view_about_details_layout) as? SupportMapFragment

        // Wait for the map, configure it and then start observing the view model
        viewLifecycleOwner.lifecycleScope.launch {
            // The block starts once the view is at least CREATED and is cancelled when the view is
            // destroyed. In practice it runs once per view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                googleMap = if (mapFragment == null) {
                    null
                } else {
                    // Turns the getMapAsync callback into a suspension. Nothing below runs until
                    // the map exists, so observers never see a half-configured map.
                    suspendCancellableCoroutine<GoogleMap> { continuation ->
                        mapFragment.getMapAsync { continuation.resume(it) }
                    }
                }
                // Starts at CENTER_US with zoom 5 until a location or search result moves the
                // camera.
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(CENTER_US, 5f))
                // Converts dp to pixels by hand. At density 2.0, the right padding is 24 px and
                // the top padding is 160 px. The padding shifts both the map controls and the
                // camera's center.
                val density = resources.displayMetrics.density
                val paddingRight = (12 * density).toInt()
                val paddingTop = (80 * density).toInt()
                googleMap?.setPadding(0, paddingTop, paddingRight, 0)

                // Returning true consumes the click, which turns off the default my-location
                // behaviour until the location observer below installs a centering listener.
                googleMap?.setOnMyLocationButtonClickListener { true }

                // Swap the icons of the previously selected and the clicked marker
                googleMap?.setOnMarkerClickListener { marker ->
                    if (selectedMarker == null || marker != selectedMarker) {
                        // Already inside the branch where the clicked marker differs from the
                        // selection, so this only checks that something was selected. Example:
                        // marker A is selected and B is clicked, so A is redrawn unselected and B
                        // selected. Clicking A again changes nothing.
                        if (selectedMarker != null && selectedMarker != marker) {
                            selectedMarker?.let { deselectMarker(it) }
                            selectMarker(marker)
                        } else {
                            selectMarker(marker)
                        }
                    }
                    // Returning true consumes the click, so the map's default marker handling does
                    // not run.
                    true
                }

                with(viewModel) {
                    // Re-enables gestures and the primary button on every emission, whatever value
                    // is sent.
                    getLoadingFlag().observe(viewLifecycleOwner) {
                        googleMap?.uiSettings?.setAllGesturesEnabled(true)
                        binding.primaryButton.isEnabled = true
                    }
                    getLocationListVisible().observe(viewLifecycleOwner) { isVisible ->
                        if (isVisible) {
                            setSearchingState(true)
                        } else {
                            setSearchingState(false)
                        }
                        binding.list.setVisibleIf(isVisible == true)
                    }
                    // Results fill the prediction list. NoResults shows the banner and clears the
                    // list. Idle clears and hides the list.
                    getPredictions().observe(viewLifecycleOwner) { event ->
                        if (event is PredictionEvent.Results) {
                            placesAdapter.update(event.list.toPlaceItems())
                        } else if (event == PredictionEvent.NoResults) {
                            showNoResults()
                        } else if (event == PredictionEvent.Idle) {
                            placesAdapter.clear()
                            setListShown(false)
                        }
                        // The banner is hidden for every event except NoResults, so it stays up
                        // only while NoResults is the latest event.
                        if (event != PredictionEvent.NoResults) {
                            setShowTopBanner(false)
                        }
                    }
                    // Only the Restaurants state replaces the details list. Any other state leaves
                    // the current items in place.
                    getListItems().observe(viewLifecycleOwner) { event ->
                        if (event is LocationsState.Restaurants) {
                            detailsAdapter.update(event.restaurants.toDetailsModels())
                        }
                    }
                    getDismissEvent().observe(viewLifecycleOwner) {
                        placesAdapter.update(ArrayList())
                    }
                    // The emitted value is ignored. Each emission reports the camera's current
                    // target to the view model.
                    getLatLngMediator().observe(viewLifecycleOwner) {
                        googleMap?.cameraPosition?.let { position ->
                            onMapTargetChanged(position.target)
                        }
                    }
                    getRestaurantUiState().observe(viewLifecycleOwner) { data ->
                        if (data != null) {
                            bindRestaurantDetails(data)
                        }
                    }
                    // A second observer on the same mediator. It runs only when the my-location
                    // layer is not yet on. With permission, it turns the layer on and makes the
                    // button center on getCurrentLatLng. Without permission, it centers on the
                    // emitted location, which also clears every marker.
                    getLatLngMediator().observe(viewLifecycleOwner) { location ->
                        if (location != null) {
                            val currentMap = googleMap
                            if (currentMap == null || !currentMap.isMyLocationEnabled) {
                                if (getLocationPermissionGranted().value == true) {
                                    googleMap?.let { map ->
                                        map.isMyLocationEnabled = true
                                        map.setOnMyLocationButtonClickListener {
                                            getCurrentLatLng()?.let { centerOnLocation(it) }
                                            true
                                        }
                                    }
                                } else {
                                    googleMap?.let { map ->
                                        map.isMyLocationEnabled = false
                                        centerOnLocation(location)
                                    }
                                }
                            }
                        }
                    }
                    getBackEvent().observe(viewLifecycleOwner) {
                        hideKeyboard()
                    }
                    navigationEvents.observe(viewLifecycleOwner, NavigationObserver(this@LocationsFragment))

                    // Reset the search state
                    onAddressSelected("")
                    setShowTopBanner(false)
                    placesAdapter.update(ArrayList())
                }

                // Search again shortly after the search text changes
                binding.input.textChanges().asLiveData().observe(viewLifecycleOwner) { text ->
                    runDelayed(500L) {
                        searchPlaces(text?.toString())
                    }
                }
                // Called only after the map is obtained, because it installs its listener on
                // googleMap.
                observeCameraMoves()
            }
        }

        // The prediction list gets its layout manager here. The details list gets only the spacing
        // decoration.
        binding.list.apply {
            adapter = placesAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        binding.secondaryList.apply {
            adapter = detailsAdapter
            addItemDecoration(ListSpacingDecoration(requireContext()))
        }

        // Each visibility change cancels the previous logging job, so only the latest value is
        // logged. The job reruns on every resume, but the flags stop a second log. A hidden search
        // button selects the list layout, and a visible one selects the map layout.
        viewModel.getShowSearchButton().observe(viewLifecycleOwner) { isVisible ->
            destinationJob?.cancel()
            destinationJob = viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // The map screen is logged once, then the list flag is cleared so the next
                    // time the list shows it is logged again. The two flags alternate, so the same
                    // screen is never logged twice in a row.
                    if (!isVisible && !hasMapDestinationBeenEmitted.get()) {
                        hasMapDestinationBeenEmitted.set(true)
                        hasListDestinationBeenEmitted.set(false)
                        val isWineDinnerEnabled =
                            requireContext().resources.getBoolean(R.bool.feature_wine_dinner_enabled)
                        // RESERVATION logs the location selection screen. WINE_DINNER logs the
                        // special selection screen only when the feature flag resource is true.
                        // Every other entry point logs the results screen.
                        when (viewModel.getCurrentEntryPoint()) {
                            LocationEntryPoint.RESERVATION ->
                                analyticsManager2.viewDestinationEvent(destinations.getLocationSelectionScreen())
                            LocationEntryPoint.WINE_DINNER -> {
                                if (isWineDinnerEnabled) {
                                    analyticsManager2.viewDestinationEvent(destinations.getSpecialLocationSelection())
                                }
                            }
                            else -> {
                                analyticsManager2.viewDestinationEvent(destinations.getLocationResultsScreen())
                            }
                        }
                    }
                }
            }
            if (!isVisible) {
                showRestaurantListLayout()
            } else {
                showMapLayout()
            }
        }

        // The missing-visit form listens under this key; the chosen restaurant goes back to it.
        viewModel.getAddVisitRestaurant().observe(viewLifecycleOwner) { restaurant ->
            setFragmentResult(
                "missing_visit_selected restaurant",
                com.normerio.domain.logic.Bundle {
                    putParcelable("missing_visit_restaurant", restaurant)
                }
            )
            navigateUp()
        }

        // The overlay is hidden whenever the list is visible. The results screen is logged once
        // per switch to the list, and the map flag is cleared so the map logs again later.
        viewModel.getListVisible().observe(viewLifecycleOwner) { isListVisible ->
            binding.overlay.visibility = if (isListVisible) View.GONE else View.VISIBLE
            if (isListVisible && !hasListDestinationBeenEmitted.get()) {
                analyticsManager2.viewDestinationEvent(destinations.getLocationResultsScreen())
                hasListDestinationBeenEmitted.set(true)
                hasMapDestinationBeenEmitted.set(false)
            }
        }

        // Null emissions are skipped. Every other result goes to handleSearchResult.
        viewModel.getSearchResults().observe(viewLifecycleOwner) { result ->
            if (result != null) {
                handleSearchResult(result)
            }
        }
    }

    /**
     * Lets the map reach the bottom of the root layout
     */
    private fun showRestaurantListLayout() {
        // Nothing changes when the overlay is not inside a ConstraintLayout.
        val params = binding.overlay.layoutParams as? ConstraintLayout.LayoutParams
        if (params != null) {
            val constraints = ConstraintSet()
            // The constraints are copied now but applied later in runWhenLaidOut. The new bottom
            // connection is made only once the overlay has been laid out.
            constraints.clone(binding.formLayout)
            // The change is skipped when the overlay's bottomToTop already names the form layout.
            if (params.bottomToTop != binding.formLayout.id) {
                binding.overlay.runWhenLaidOut {
                    constraints.connect(
                        binding.overlay.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM,
                    )
                    constraints.applyTo(binding.formLayout)
                }
            }
        }
    }

    /**
     * Ends the map at the top of the details container
     */
    private fun showMapLayout() {
        val params = binding.overlay.layoutParams as? ConstraintLayout.LayoutParams
        if (params != null) {
            val constraints = ConstraintSet()
            constraints.clone(binding.formLayout)
            // The change is skipped when the overlay's bottom already meets the top of
            // detailsLayout. Otherwise that connection is applied once the overlay is laid out.
            if (params.bottomToTop != binding.detailsLayout.id) {
                binding.overlay.runWhenLaidOut {
                    constraints.connect(
                        binding.overlay.id,
                        ConstraintSet.BOTTOM,
                        binding.detailsLayout.id,
                        ConstraintSet.TOP,
                    )
                    constraints.applyTo(binding.formLayout)
                }
            }
        }
    }

    /**
     * @return a [RestaurantDetailsItem] for each [RestaurantDetailsUiModel]
     */
    private fun List<ViewModel>.toDetailsModels(): List<RestaurantDetailsItem> {
        // Each element must really be a RestaurantViewState, because the cast throws
        // ClassCastException for any other ViewModel type.
        return map {
            RestaurantDetailsItem(it as RestaurantDetailsUiModel, viewModel)
        }
    }

    /**
     * @return an [AutoCompletionItem] for each [LocationModel]
     */
    private fun Array<LocationModel>.toPlaceItems(): List<AutoCompletionItem> {
        // Each prediction item gets the view model, so a tap can report back to it.
        return map {
            AutoCompletionItem(it, viewModel)
        }
    }

    /**
     * While resumed, a camera move started by a user gesture activates the search,
     * as long as the list is not shown.
     */
    private fun observeCameraMoves() {
        // The listener is reinstalled each time the view reaches RESUMED.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The list is shown only for a gesture while getListVisible is exactly false.
                // Programmatic moves, such as animateCamera from a search, and a null value both
                // pass false. For example, a finger drag with the list hidden passes true.
                googleMap?.setOnCameraMoveStartedListener { reason ->
                    val isActive = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE &&
                        viewModel.getListVisible().value == false
                    viewModel.setListShown(isActive)
                }
            }
        }
    }

    /**
     * Search results, triggered by typing an address or zip code in the search field
     *
     * @param result an object of type [UserSearchResult]
     */
    private fun handleSearchResult(result: UserSearchResult) {
        // Success binds the default restaurant at once, then runs showSearchResults through
        // runDelayed with 250. Empty only moves the camera. Failure and Idle do nothing.
        when (result) {
            is UserSearchResult.Success -> {
                bindRestaurantDetails(result.defaultSelection)
                runDelayed(250L) {
                    showSearchResults(result)
                }
            }
            is UserSearchResult.Empty -> {
                moveToLocation(result.location)
            }
            is UserSearchResult.Failure -> {}
            is UserSearchResult.Idle -> {}
        }
    }

    /**
     * Searches for [text], or resets the search when it is empty
     *
     * @param text the search text, possibly null or empty
     */
    private fun searchPlaces(text: String?) {
        // The loading flag is set on every call, empty text included. Its observer re-enables the
        // map gestures and the primary button.
        viewModel.getLoadingFlag().sendValue(true)
        if (!text.isNullOrEmpty()) {
            viewModel.onSearchQueryChanged(UserSearching(text))
            return
        }
        // Null or empty text resets the search: the end icon switches to LIST, the list is hidden
        // and the predictions are cleared.
        viewModel.apply {
            setEndIconType(SearchEndIconType.LIST)
            setListShown(false)
        }
        placesAdapter.clear()
    }

    /**
     * Set the no results flag
     */
    private fun showNoResults() {
        // The banner stays up until any prediction event other than NoResults hides it.
        viewModel.setShowTopBanner(true)
        placesAdapter.clear()
    }

    /**
     * Animate the map to [latLng] after a short delay
     *
     * @param latLng a latitude, longitude coordinate set as a [LatLng]
     */
    private fun moveToLocation(latLng: LatLng) {
        // Controls stay disabled until the camera settles. onMapIdle then refreshes the map state
        // through the view model.
        viewModel.disableMapControls()

        // The idle listener removes itself in onMapIdle, so only the first idle after this move is
        // reported.
        googleMap?.setOnCameraIdleListener { onMapIdle() }
        runDelayed(50L) {
            animateCameraTo(latLng)
        }
    }

    /**
     * Notify the view model and remove the camera idle listener
     */
    private fun onMapIdle() {
        viewModel.updateShowMapState()
        googleMap?.setOnCameraIdleListener(null)
    }

    /**
     * Animate the map camera to a given latitude, longitude coordinate
     *
     * @param latLng a latitude, longitude coordinate set as a [LatLng]
     */
    private fun animateCameraTo(latLng: LatLng) {
        // The zoom level comes from getDefaultZoomLevel on the target coordinate.
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, latLng.getDefaultZoomLevel()))
    }

    /**
     * Replace [marker] with one that has the selected icon, and select its restaurant
     *
     * @param marker the [Marker] that was clicked on the map
     */
    private fun selectMarker(marker: Marker) {
        // The values are copied first because the marker is removed and a new one is added in its
        // place. A tag that is not a Long gives a null id. Then no store is selected and the new
        // marker loses its tag.
        val id = marker.tag as? Long
        val markerSnippet = marker.snippet
        val markerTitle = marker.title
        val markerPosition = marker.position

        // The lookup uses the tag value, so a replacement marker carrying the same tag still finds
        // its status. Example: tag 42L with status true draws the open selected icon and calls
        // selectStoreById(42).
        val markerIcon = if (openStatusByMarker[marker.tag] == true) {
            R.drawable.ic_marker_dd_open_selected
        } else {
            R.drawable.ic_marker_dd_closed_selected
        }

        if (id != null) {
            viewModel.selectStoreById(id)
        }

        marker.remove()

        // selectedMarker always points at the newly added marker, or becomes null without a map.
        // The clicked marker has already been removed.
        selectedMarker = googleMap?.addMarker(
            MarkerOptions()
                .position(markerPosition)
                .title(markerTitle)
                .icon(createMarkerIcon(markerIcon))
                .contentDescription(markerSnippet + "selected")
        )?.apply {
            tag = id
            snippet = markerSnippet
        }

        hideKeyboard()
    }

    /**
     * Center the map on [latLng] and remove all markers
     *
     * @param latLng the latitude, longitude coordinate to center the map on
     */
    private fun centerOnLocation(latLng: LatLng) {
        // clear also removes every restaurant marker. openStatusByMarker and selectedMarker are
        // left as they are.
        googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                latLng,
                latLng.getDefaultZoomLevel(),
            )
        )
        googleMap?.clear()
    }

    /**
     * Draw a marker for every restaurant with coordinates, using the open or closed and
     * selected or unselected icon
     *
     * @param defaultSelection the restaurant that is drawn as selected
     * @param restaurants the restaurants to draw
     */
    private fun addRestaurantMarkers(
        defaultSelection: RestaurantUiData,
        restaurants: List<Restaurant>,
    ) {
        // Statuses are cleared even when no map exists to draw on.
        openStatusByMarker.clear()
        // Restaurants without both coordinates get no marker.
        for (restaurant in restaurants) {
            val isSelected = defaultSelection.compactRestaurant.id == restaurant.id
            if (restaurant.latitude != null && restaurant.longitude != null) {
                // Example: a selected restaurant that is closed gets ic_marker_dd_closed_selected,
                // and an unselected open one gets ic_marker_dd_open.
                val markerIcon = when {
                    isSelected && restaurant.isRestaurantOpen() ->
                        R.drawable.ic_marker_dd_open_selected

                    !isSelected && restaurant.isRestaurantOpen() ->
                        R.drawable.ic_marker_dd_open

                    isSelected && !restaurant.isRestaurantOpen() ->
                        R.drawable.ic_marker_dd_closed_selected

                    else -> R.drawable.ic_marker_dd_closed
                }

                val map = googleMap
                if (map != null) {
                    val options = MarkerOptions()
                        .visible(true)
                        .title(restaurant.crossStreet)
                        .icon(createMarkerIcon(markerIcon))
                        .contentDescription("${restaurant.name}${if (isSelected) "selected" else "unselected"}")
                        .snippet(restaurant.name)
                        .position(LatLng(restaurant.latitude as Double, restaurant.longitude as Double))
                    val marker = map.addMarker(options)
                    if (marker != null) {
                        // The tag is the restaurant id. selectMarker reads it back to select the
                        // store, and the open status is stored under the same tag.
                        marker.tag = restaurant.id
                        marker.snippet = restaurant.name
                        openStatusByMarker[marker.tag] = restaurant.isRestaurantOpen()
                        if (isSelected) {
                            // The marker drawn as selected becomes selectedMarker, so the next
                            // click on another marker deselects it.
                            selectedMarker = marker
                        }
                    }
                }
            }
        }
    }

    /**
     * Bind the details of the selected restaurant
     *
     * @param uiData the restaurant to show on the details screen
     */
    private fun bindRestaurantDetails(uiData: RestaurantUiData) {
        val compactRestaurant = uiData.compactRestaurant

        // Falls back to an empty list when there are no calendars, no default calendar or no days.
        val days = uiData.calendars?.getDefaultCalendar()?.getAllDaysOfWeek()?.days ?: emptyList()

        val isPrivateRestaurant = uiData.isPrivateRestaurant
        val calendars = uiData.calendars
        // The view model's states and callbacks are passed in, so the details panel acts through
        // the view model. The last lambda supplies the context only when it is asked for.
        val uiModel = RestaurantDetailsUiModel(
            compactRestaurant,
            days,
            calendars,
            viewModel.getLoadingState2(),
            viewModel.getRefreshingState(),
            viewModel.getCurrentEntryPoint(),
            isPrivateRestaurant,
            analyticsManager2,
            viewModel,
            viewModel::startReservationFlow,
            viewModel::openWineDinner,
            { viewModel.startDorveTo(it) },
            uiData.currentWaitTime
        ) { requireContext() }
        // The view model receives both the built model and the raw data.
        viewModel.setSelectedRestaurant(uiModel, uiData)

        binding.errorState.setItem(uiModel)
        val utcOffSet = uiData.compactRestaurant.utcOffSet
        // Tracking runs only when an offset exists and differs from the device's time zone.
        if (utcOffSet != null && utcOffSet.isDiffTimeZoneAsDevice()) {
            viewModel.trackDifferentTimeZoneLocation()
        }
        // Forces the binding to apply the new item now instead of on the next frame.
        binding.errorState.executePendingBindings()
    }

    /**
     * Draw a vector drawable into a bitmap usable as a marker icon
     *
     * @param vectorDrawableResourceId the drawable to draw
     */
    private fun createMarkerIcon(vectorDrawableResourceId: Int): BitmapDescriptor {
        // Selected markers are drawn larger
        val size = when (vectorDrawableResourceId) {
            // Both selected icons are 56 dp, and every other icon is 44 dp. The drawable is
            // stretched into a square bitmap of that size.
            R.drawable.ic_marker_dd_closed_selected -> 56.dpToPx()
            R.drawable.ic_marker_dd_open_selected -> 56.dpToPx()
            else -> 44.dpToPx()
        }
        // The !! throws if the resource cannot be loaded.
        val drawable = ContextCompat.getDrawable(requireContext(), vectorDrawableResourceId)!!
        drawable.setBounds(0, 0, size, size)
        // ARGB_8888 keeps the transparent areas around the marker shape.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Replace [marker] with one that has the unselected icon
     *
     * @param marker the previously selected [Marker]
     */
    private fun deselectMarker(marker: Marker) {
        val markerTag = marker.tag
        val markerSnippet = marker.snippet
        val markerTitle = marker.title
        val markerPosition = marker.position

        // Without a stored status the icon falls back to closed, as in selectMarker.
        val markerIcon = if (openStatusByMarker[marker.tag] == true) {
            R.drawable.ic_marker_dd_open
        } else {
            R.drawable.ic_marker_dd_closed
        }

        marker.remove()

        // The replacement marker is not stored in any field. The caller sets the new selection
        // right after this call.
        googleMap?.addMarker(
            MarkerOptions()
                .position(markerPosition)
                .title(markerTitle)
                .icon(createMarkerIcon(markerIcon))
                .contentDescription(markerSnippet + "unselected")
        )?.apply {
            tag = markerTag
            snippet = markerSnippet
        }
    }

    /**
     * Move the camera to the search results and draw their markers once the camera is idle
     *
     * @param successResult the restaurants that were found
     */
    private fun showSearchResults(successResult: UserSearchResult.Success) {
        // One result: the map is cleared and the camera zooms to 13 on that restaurant. Its
        // coordinates must not be null, because !! throws otherwise.
        if (successResult.results.size == 1) {
            val map = googleMap
            if (map != null) {
                map.clear()
                // Markers are drawn only once the camera stops. The listener then removes itself,
                // so later idle events do not redraw.
                map.setOnCameraIdleListener {
                    addRestaurantMarkers(successResult.defaultSelection, successResult.results)
                    map.setOnCameraIdleListener(null)
                }
                val restaurant = successResult.results.first()
                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(restaurant.latitude!!, restaurant.longitude!!),
                        13f
                    )
                )
                // When the map is null, this single-result branch does nothing.
                return
            }
        } else {
            // Fit the camera to the first five restaurants
            val builder = LatLngBounds.builder()
            // Only the first five results shape the bounds, but markers are drawn for all of them.
            // At least one of those five must have coordinates, because build() throws on an empty
            // builder. An empty result list also takes this branch.
            for (restaurant in successResult.results.take(5)) {
                if (restaurant.latitude != null && restaurant.longitude != null) {
                    builder.include(LatLng(restaurant.latitude!!, restaurant.longitude!!))
                }
            }
            val bounds = builder.build()
            val map = googleMap
            if (map != null) {
                map.clear()
                map.setOnCameraIdleListener {
                    addRestaurantMarkers(successResult.defaultSelection, successResult.results)
                    map.setOnCameraIdleListener(null)
                }
                // The bounds are fitted with 56 dp of padding. The markers follow on the next
                // idle, as in the single-result case.
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 56.dpToPx()))
            }
        }
    }

    companion object
}
