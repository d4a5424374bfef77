/*
 * Shows one restaurant's details, driven by activity-scoped view models that outlive this
 * fragment. On view creation it hides the content and asks LocationsViewModel to load the
 * restaurant passed in the arguments. Once viewState emits a non-null value, it reveals the
 * content and binds it, and navigation events from the same view model go through
 * NavEventObserver. Creation clears the reservation, and destruction hides the content and clears
 * the view model state, so the next visit starts blank.
 */
package com.normerio.ui.locations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.base.BaseNavFragment
import com.normerio.R
import app.ui.binding.LocationDetailsBinding
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel as sharedViewModel

class RestaurantDetailsFragment : BaseNavFragment() {
    /**
     * This is lateinit because it is only set in onCreateView. hideContent checks isInitialized
     * because the fragment can be destroyed without a view ever being made.
     */
    private lateinit var binding: LocationDetailsBinding
    /**
     * In this fragment it is only passed through to loadRestaurant.
     */
    private val brazeService: LocationsViewModel2 by sharedViewModel()
    private val appContext: LocationsViewModel by sharedViewModel()

    private fun hideContent() {
        if (this::binding.isInitialized) {
            binding.extraFrame.visibility = View.GONE
            binding.scrollView.visibility = View.GONE
            binding.bannerFrame.visibility = View.GONE
            binding.actionButton.visibility = View.GONE
            binding.secondaryButton.visibility = View.GONE
            binding.setDetailsViewModel(null)
        }

        // This runs even when no binding exists, so the shared state is reset either way.
        appContext.clearState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears any reservation still held by the activity-scoped view model.
        appContext.clearReservation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<LocationDetailsBinding>(
            inflater,
            R.layout.location_details,
            container,
            false
        )
        this@RestaurantDetailsFragment.binding = binding
        binding.setLocationViewModel(appContext)
        // Lets LiveData expressions in the layout follow the view lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        hideContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Content is hidden before each load so that earlier details do not show. fromBundle
        // throws if entryPoint is missing. With no restaurant in the args, nothing is loaded and
        // the screen stays hidden until viewState emits.
        arguments?.let { safeArgs ->
            RestaurantDetailsFragmentArgs.fromBundle(safeArgs)?.let { args ->
                hideContent()
                args.compactRestaurant?.let { compactRestaurant ->
                    appContext.loadRestaurant(
                        compactRestaurant,
                        args.entryPoint,
                        brazeService
                    )
                }
            }
        }

        // A null emission is ignored and does not hide the content again; only hideContent does
        // that.
        appContext.viewState.observe(
            viewLifecycleOwner,
            Observer { restaurant ->
                restaurant?.let {
                    with(binding) {
                        extraFrame.visibility = View.VISIBLE
                        scrollView.visibility = View.VISIBLE
                        bannerFrame.visibility = View.VISIBLE
                        actionButton.visibility = View.VISIBLE
                        secondaryButton.visibility = View.VISIBLE

                        setDetailsViewModel(restaurant)
                    }
                }
            }
        )

        appContext.navigationEvents
            .observe(viewLifecycleOwner, NavEventObserver(this))
    }
}
