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
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.DropdownAdapter
import app.adapter.ListItem
import app.base.BaseNavFragment
import app.base.sendValue
import app.ui.binding.LocationDetailBinding
import app.locations.AutoCompletionItem
import app.locations.ListSpacingDecoration
import app.locations.LocationsFragmentArgs
import app.locations.RestaurantDetailsItem
import app.locations.RestaurantDetailsUiModel
import app.locations.SearchEndIconType
import app.locations.UserSearching
import app.navigation.NavigationObserver
import app.navigation.dpToPx
import app.navigation.runWhenLaidOut
import app.navigation.setVisibleIf
import app.places.LocationModel
import app.widget.textChanges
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LocationsFragment : BaseNavFragment() {

    private lateinit var binding: LocationDetailBinding

    private var googleMap: GoogleMap? = null

    // The marker currently drawn with a selected icon
    private var selectedMarker: Marker? = null

    // Open status of each restaurant, keyed by its marker tag
    private val openStatusByMarker: MutableMap<Any, Boolean> = mutableMapOf()

    private val isPendingRefresh = AtomicBoolean(false)

    // Keep the list and map destinations from being logged twice in a row
    private val hasListDestinationBeenEmitted = AtomicBoolean(false)
    private val hasMapDestinationBeenEmitted = AtomicBoolean(false)

    private val navArgs: LocationsFragmentArgs by navArgs()

    private val detailsAdapter = DropdownAdapter<ListItem>()
    private val placesAdapter = DropdownAdapter<ListItem>()

    private val viewModel: LocationsViewModel by activityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.apply {
            setEntryPoint(navArgs.entryPoint)
            initialize()
            // The flag is passed to the view model and then reset, so a pending refresh is handed
            // over at most once per creation.
            setPendingRefresh(isPendingRefresh.get())
            isPendingRefresh.set(false)
            onCreated()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel.onCreateView()
        val binding = DataBindingUtil.inflate<LocationDetailBinding>(
            inflater,
            R.layout.location_detail,
            container,
            false
        )
        binding.viewModel = viewModel
        this.binding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroy() {
        viewModel.onDestroyed()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResumed()
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.onViewCreated()

        val mapFragment =
            childFragmentManager.findFragmentById(R.id.fragment_container) as? SupportMapFragment

        // Wait for the map, configure it and then start observing the view model
        lifecycleScope.launch {
            // This block runs again each time the view lifecycle returns to CREATED, so the map is
            // fetched again and every listener and observer below is registered again.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                googleMap = if (mapFragment == null) {
                    null
                } else {
                    // getMapAsync delivers the map through its callback, so the coroutine suspends
                    // here until the map is ready and everything below runs with googleMap set. If
                    // there is no map fragment, googleMap stays null and every map call below is
                    // skipped through the safe calls.
                    suspendCancellableCoroutine<GoogleMap> { continuation ->
                        mapFragment.getMapAsync { continuation.resume(it) }
                    }
                }
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(CENTER_US, 5f))
                val density = resources.displayMetrics.density
                val paddingRight = (12 * density).toInt()
                val paddingTop = (80 * density).toInt()
                googleMap?.setPadding(0, paddingTop, paddingRight, 0)

                // Returning true consumes the click, so the my-location button does nothing until
                // it is replaced below.
                googleMap?.setOnMyLocationButtonClickListener { true }

                // Swap the icons of the previously selected and the clicked marker
                googleMap?.setOnMarkerClickListener { marker ->
                    if (selectedMarker == null || marker != selectedMarker) {
                        // When a different marker was already selected, it is first redrawn
                        // unselected. Clicking the marker that is already selected does nothing.
                        // The listener returns true, which keeps the map's default click behaviour
                        // from running.
                        if (selectedMarker != null && selectedMarker != marker) {
                            selectedMarker?.let { deselectMarker(it) }
                            selectMarker(marker)
                        } else {
                            selectMarker(marker)
                        }
                    }
                    true
                }

                with(viewModel) {
                    isSearching.observe(viewLifecycleOwner) {
                        googleMap?.uiSettings?.a(true)
                        binding.actionButton.isEnabled = true
                    }
                    isPlacesVisible.observe(viewLifecycleOwner) { isVisible ->
                        if (isVisible) {
                            setPlacesHidden(false)
                        } else {
                            setPlacesHidden(true)
                        }
                        binding.placesRecyclerView.setVisibleIf(isVisible == true)
                    }
                    predictionLiveData.observe(viewLifecycleOwner) { event ->
                        if (event is PredictionEvent.Results) {
                            placesAdapter.submit(event.list.toPlaceItems())
                        } else if (event == PredictionEvent.NoResults) {
                            showNoResults()
                        } else if (event == PredictionEvent.Idle) {
                            placesAdapter.clear()
                            setSearchActive(false)
                        }
                        if (event != PredictionEvent.NoResults) {
                            setNoResults(false)
                        }
                    }
                    detailsListEvent.observe(viewLifecycleOwner) { event ->
                        if (event is DetailsListEvent.Loaded) {
                            detailsAdapter.submit(event.models.toDetailsModels())
                        }
                    }
                    clearPlacesEvent.observe(viewLifecycleOwner) {
                        placesAdapter.submit(ArrayList())
                    }
                    cameraLiveData.observe(viewLifecycleOwner) {
                        googleMap?.cameraPosition?.let { position ->
                            setLatLng(position.target)
                        }
                    }
                    selectedRestaurantLiveData.observe(viewLifecycleOwner) { data ->
                        if (data != null) {
                            bindRestaurantDetails(data)
                        }
                    }
                    locationLiveData.observe(viewLifecycleOwner) { location ->
                        if (location != null) {
                            val currentMap = googleMap
                            // The location is handled only while the map is missing or my-location
                            // is still off. Once my-location is enabled, later locations are
                            // ignored.
                            if (currentMap == null || !currentMap.isMyLocationEnabled) {
                                if (hasLocationPermission()) {
                                    googleMap?.let { map ->
                                        map.isMyLocationEnabled = true
                                        // Once permission is granted, the my-location button
                                        // re-centers on the view model's currentLocation. The
                                        // listener set above only consumed the click.
                                        map.setOnMyLocationButtonClickListener {
                                            currentLocation?.let { centerOnLocation(it) }
                                            true
                                        }
                                    }
                                } else {
                                    googleMap?.let { map ->
                                        map.isMyLocationEnabled = false
                                        // Without permission there is no blue dot, so the map is
                                        // centered on the given location instead. centerOnLocation
                                        // also clears all markers.
                                        centerOnLocation(location)
                                    }
                                }
                            }
                        }
                    }
                    hideKeyboardEvent.observe(viewLifecycleOwner) {
                        hideKeyboard()
                    }
                    navigationEvent.observe(viewLifecycleOwner, NavigationObserver(this@LocationsFragment))

                    // Reset the search state
                    setSearchText("")
                    setNoResults(false)
                    placesAdapter.submit(ArrayList())
                }

                // Search again shortly after the search text changes
                binding.searchEditText.textChanges().asLiveData().observe(viewLifecycleOwner) { text ->
                    runDelayed(500L) {
                        searchPlaces(text?.toString())
                    }
                }
                observeCameraMoves()
            }
        }

        binding.placesRecyclerView.apply {
            adapter = placesAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        binding.secondaryList.apply {
            adapter = detailsAdapter
            addItemDecoration(ListSpacingDecoration(requireContext()))
        }

        viewModel.searchVisibility.observe(viewLifecycleOwner) { isVisible ->
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // The map destination is logged only when it was not the last one logged.
                    // Setting the list flag back to false lets the list be logged again after the
                    // map has been shown.
                    if (!isVisible && !hasMapDestinationBeenEmitted.get()) {
                        hasMapDestinationBeenEmitted.set(true)
                        hasListDestinationBeenEmitted.set(false)
                        // A wine dinner entry point is logged only while the wine dinner feature
                        // flag is on. Any entry point other than reservation or wine dinner is
                        // logged as the plain locations destination.
                        val isWineDinnerEnabled =
                            requireContext().resources.getBoolean(R.bool.feature_wine_dinner_enabled)
                        when (viewModel.entryPoint) {
                            LocationEntryPoint.RESERVATION ->
                                analyticsManager.viewDestinationEvent(destinations.reservationLocations)
                            LocationEntryPoint.WINE_DINNER -> {
                                if (isWineDinnerEnabled) {
                                    analyticsManager.viewDestinationEvent(destinations.wineDinnerLocations)
                                }
                            }
                            else -> {
                                analyticsManager.viewDestinationEvent(destinations.locations)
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

        // A listener left over for this key is cleared before new missing-visit results are sent
        // under it.
        clearFragmentResultListener("missing_visit_selected restaurant")

        viewModel.ralneLioLiveData.observe(viewLifecycleOwner) { restaurant ->
            setFragmentResult(
                "missing_visit_selected restaurant",
                com.normerio.domain.logic.Bundle {
                    putParcelable("missing_visit_restaurant", restaurant)
                }
            )
            // The view model is told the result was sent, so the same restaurant is not delivered
            // again.
            viewModel.onRalneLioHandled()
        }

        viewModel.listVisible.observe(viewLifecycleOwner) { isListVisible ->
            binding.map.visibility = if (isListVisible) View.GONE else View.VISIBLE
            // The list destination is logged once per switch from the map to the list. The map
            // flag is reset so the map can be logged again later.
            if (isListVisible && !hasListDestinationBeenEmitted.get()) {
                analyticsManager.viewDestinationEvent(destinations.locationsList)
                hasListDestinationBeenEmitted.set(true)
                hasMapDestinationBeenEmitted.set(false)
            }
        }

        viewModel.searchResultLiveData.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                handleSearchResult(result)
            }
        }
    }

    /**
     * Lets the map reach the bottom of the root layout
     */
    private fun showRestaurantListLayout() {
        val params = binding.map.layoutParams as? ConstraintLayout.LayoutParams
        if (params != null) {
            val constraints = ConstraintSet()
            constraints.clone(binding.root)
            // The constraint change is applied only after layout, and only when l does not already
            // point at the target. This keeps constraints that are already in place from being
            // applied again.
            if (params.l != binding.root.id) {
                binding.map.runWhenLaidOut {
                    constraints.connect(
                        binding.map.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM,
                    )
                    constraints.applyTo(binding.root)
                }
            }
        }
    }

    /**
     * Ends the map at the top of the details container
     */
    private fun showMapLayout() {
        val params = binding.map.layoutParams as? ConstraintLayout.LayoutParams
        if (params != null) {
            val constraints = ConstraintSet()
            constraints.clone(binding.root)
            if (params.l != binding.detailsContainer.id) {
                binding.map.runWhenLaidOut {
                    constraints.connect(
                        binding.map.id,
                        ConstraintSet.BOTTOM,
                        binding.detailsContainer.id,
                        ConstraintSet.TOP,
                    )
                    constraints.applyTo(binding.root)
                }
            }
        }
    }

    /**
     * @return a [RestaurantDetailsItem] for each [RestaurantDetailsUiModel]
     */
    private fun List<ViewModel>.toDetailsModels(): List<RestaurantDetailsItem> {
        return map {
            // The cast assumes every model in a loaded details list is a RestaurantDetailsUiModel.
            // Any other type throws ClassCastException.
            RestaurantDetailsItem(it as RestaurantDetailsUiModel, viewModel)
        }
    }

    /**
     * @return an [AutoCompletionItem] for each [LocationModel]
     */
    private fun Array<LocationModel>.toPlaceItems(): List<AutoCompletionItem> {
        return map {
            AutoCompletionItem(it, viewModel)
        }
    }

    /**
     * While resumed, a camera move started by a user gesture activates the search,
     * as long as the list is not shown.
     */
    private fun observeCameraMoves() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The listener is set again on each resume. Only gestures activate the search.
                // Camera moves from animations or the API set it inactive.
                googleMap?.setOnCameraMoveStartedListener { reason ->
                    val isActive = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE &&
                        viewModel.listVisible.value == false
                    viewModel.setSearchActive(isActive)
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
        when (result) {
            is UserSearchResult.Success -> {
                bindRestaurantDetails(result.defaultSelection)
                // The details are bound at once. The camera and markers follow 250 ms later.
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
        // Any change to the text marks the view as searching, even when the text is empty. Empty
        // or null text resets the end icon to LIST and clears the suggestions.
        sendValue(viewModel.isSearching, true)
        if (!text.isNullOrEmpty()) {
            viewModel.search(UserSearching(text))
            return
        }
        viewModel.apply {
            setSearchEndIconType(SearchEndIconType.LIST)
            setSearchActive(false)
        }
        placesAdapter.clear()
    }

    /**
     * Set the no results flag
     */
    private fun showNoResults() {
        viewModel.setNoResults(true)
        placesAdapter.clear()
    }

    /**
     * Animate the map to [latLng] after a short delay
     *
     * @param latLng a latitude, longitude coordinate set as a [LatLng]
     */
    private fun moveToLocation(latLng: LatLng) {
        viewModel.onMoveToLocation()

        // The idle listener removes itself in onMapIdle, so the view model is told only about the
        // idle that ends this move.
        googleMap?.setOnCameraIdleListener { onMapIdle() }
        runDelayed(50L) {
            animateCameraTo(latLng)
        }
    }

    /**
     * Notify the view model and remove the camera idle listener
     */
    private fun onMapIdle() {
        viewModel.onMapIdle()
        googleMap?.setOnCameraIdleListener(null)
    }

    /**
     * Animate the map camera to a given latitude, longitude coordinate
     *
     * @param latLng a latitude, longitude coordinate set as a [LatLng]
     */
    private fun animateCameraTo(latLng: LatLng) {
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, latLng.getDefaultZoomLevel()))
    }

    /**
     * Replace [marker] with one that has the selected icon, and select its restaurant
     *
     * @param marker the [Marker] that was clicked on the map
     */
    private fun selectMarker(marker: Marker) {
        val id = marker.tag as? Long
        val markerSnippet = marker.snippet
        val markerTitle = marker.title
        val markerPosition = marker.position

        // The open status is looked up by tag, not by marker instance. This is why it survives the
        // marker being replaced.
        val markerIcon = if (openStatusByMarker[marker.tag] == true) {
            R.drawable.ic_marker_dd_open_selected
        } else {
            R.drawable.ic_marker_dd_closed_selected
        }

        if (id != null) {
            viewModel.setSelectedRestaurantId(id)
        }

        // A marker's icon is not changed in place here. The marker is removed and a new one is
        // added at the same position. The new marker gets the same tag, so its open status is
        // still found in openStatusByMarker.
        marker.remove()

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
        // The open status is rebuilt for each result set, because the markers of the old set were
        // cleared from the map.
        openStatusByMarker.clear()
        for (restaurant in restaurants) {
            val isSelected = defaultSelection.compactRestaurant.id == restaurant.id
            // Restaurants without both coordinates get no marker, but they still count when
            // matching the default selection.
            if (restaurant.latitude != null && restaurant.longitude != null) {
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
                        marker.tag = restaurant.id
                        marker.snippet = restaurant.name
                        openStatusByMarker[marker.tag] = restaurant.isRestaurantOpen()
                        if (isSelected) {
                            // The marker of the default selection becomes selectedMarker, so a
                            // later click on another marker deselects it first.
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

        // With no calendars, or no default calendar, the details show an empty list of days.
        val days = uiData.calendars?.getDefaultCalendar()?.getAllDaysOfWeek()?.days ?: emptyList()

        val isPrivateRestaurant = uiData.isPrivateRestaurant
        val calendars = uiData.calendars
        val uiModel = RestaurantDetailsUiModel(
            compactRestaurant,
            days,
            calendars,
            viewModel.statusText,
            viewModel.waitTime,
            viewModel.entryPoint,
            isPrivateRestaurant,
            analyticsManager,
            viewModel,
            viewModel::navigateToReservation,
            viewModel::navigateToWineDinner,
            viewModel::navigateToDorveToInfo,
            uiData.currentWaitTime
        ) { requireContext() }
        viewModel.onRestaurantBound(uiModel, uiData)

        binding.restaurantDetails.uiModel = uiModel
        viewModel.detailsAddressLiveData.n(uiModel.detailsAddress)
        viewModel.storeNameLiveData.n(uiModel.storeName)
        viewModel.waitTimeLiveData.n(uiModel.waitTime)
        val utcOffSet = uiData.compactRestaurant.utcOffSet
        // A restaurant in a different time zone than the device is reported to the view model, and
        // only when it has an offset.
        if (utcOffSet != null && utcOffSet.isDiffTimeZoneAsDevice()) {
            viewModel.onTimeZoneMismatch()
        }
        binding.restaurantDetails.I()
        viewModel.onDetailsBound()
    }

    /**
     * Draw a vector drawable into a bitmap usable as a marker icon
     *
     * @param vectorDrawableResourceId the drawable to draw
     */
    private fun createMarkerIcon(vectorDrawableResourceId: Int): BitmapDescriptor {
        // Selected markers are drawn larger
        val size = when (vectorDrawableResourceId) {
            R.drawable.ic_marker_dd_closed_selected -> dpToPx(56)
            R.drawable.ic_marker_dd_open_selected -> dpToPx(56)
            else -> dpToPx(44)
        }
        // The resource must exist. A missing drawable throws here.
        val drawable = ContextCompat.getDrawable(requireContext(), vectorDrawableResourceId)!!
        drawable.setBounds(0, 0, size, size)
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

        val markerIcon = if (openStatusByMarker[marker.tag] == true) {
            R.drawable.ic_marker_dd_open
        } else {
            R.drawable.ic_marker_dd_closed
        }

        marker.remove()

        // The replacement marker is not stored, because selectedMarker is set right after by
        // selectMarker.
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
        // A single result zooms to level 13 at its position. Its latitude and longitude are
        // asserted non-null, so a lone result without coordinates throws.
        if (successResult.results.size == 1) {
            val map = googleMap
            if (map != null) {
                // Old markers are cleared first. The new markers are drawn only when the camera
                // stops, and that listener then removes itself.
                map.clear()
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
                return
            }
        } else {
            // Fit the camera to the first five restaurants
            val builder = LatLngBounds.builder()
            // Only the first five results shape the camera bounds, but markers are drawn for all
            // of them. Results without coordinates are skipped.
            for (restaurant in successResult.results.take(5)) {
                if (restaurant.latitude != null && restaurant.longitude != null) {
                    builder.include(LatLng(restaurant.latitude!!, restaurant.longitude!!))
                }
            }
            // build() throws when no point was included, for example when none of the first five
            // results has coordinates.
            val bounds = builder.build()
            val map = googleMap
            if (map != null) {
                map.clear()
                map.setOnCameraIdleListener {
                    addRestaurantMarkers(successResult.defaultSelection, successResult.results)
                    map.setOnCameraIdleListener(null)
                }
                // The 56 dp padding keeps the markers at the edge of the bounds clear of the map's
                // border.
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, dpToPx(56)))
            }
        }
    }

    companion object
}
