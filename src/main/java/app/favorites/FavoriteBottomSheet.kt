/*
 * Shows the favorites list in a bottom sheet dialog that shares an activity-scoped view model and
 * reacts to its LiveData. newInstance packs an optional favorite id and a navigation callback into
 * the arguments. onCreateView unpacks them, and onViewCreated passes the id to the view model
 * before observing favorites, dismiss, reorder and reset events. Once shown, the sheet frame is
 * expanded, sized to nearly full screen and set to close on collapse. Reorder results either open
 * a follow-up dialog or close the sheet and add the products to the cart.
 */
package app.favorites

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.normerio.OpenState
import com.normerio.R
import com.normerio.domain.logic.Bundle
import com.normerio.domain.model.Favorite
import com.normerio.services.basket.ReorderType
import com.normerio.services.basket.ReorderUserRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.AnimationBinding
import app.home.EntryPoint
import app.home.showUnavailableDialog
import app.home.showUserResponseDialog
import app.navigation.dpToPx
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class FavoriteBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: AnimationBinding

    private val viewModel: FavoritesViewModel by activityViewModel()

    private var favoriteArgs: FavoriteArgs? = null

    companion object {

        /**
         * Only an OpenState.OpenAt event yields a favorite id; any other state stores a null
         * idFave, which later goes to setPendingFavoriteId as null.
         */
        fun newInstance(
            favoriteEvent: Pair<OpenState, Boolean>,
            navCallback: () -> Unit
        ): FavoriteBottomSheet {
            val instance = FavoriteBottomSheet()
            instance.arguments = Bundle {
                putBoolean("fromHomeScreen", favoriteEvent.second)
                putParcelable(
                    "FavoriteBundle",
                    FavoriteArgs(
                        (favoriteEvent.first as? OpenState.OpenAt)?.favorite?.id,
                        navCallback
                    )
                )
            }
            return instance
        }
    }

    /**
     * An empty list calls dismissReorder and closes the sheet; a non-empty list changes nothing
     * here.
     */
    private fun onFavoritesLoaded(it: List<Favorite>) {
        if (it.isEmpty()) {
            viewModel.dismissReorder()
            dismiss()
        }
    }

    /**
     * Runs from the show listener, once the dialog's sheet frame can be looked up; fitting to
     * contents together with the expanded state opens the sheet fully at once.
     */
    private fun setupBottomSheet(bottomSheetLayout: FrameLayout) {
        viewModel.dismissReorder()
        val behavior = BottomSheetBehavior.from(bottomSheetLayout)

        bottomSheetLayout.setBackgroundResource(android.R.color.transparent)

        behavior.isFitToContents = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        setSheetHeight(bottomSheetLayout)
        addSheetCallback(behavior)
    }

    /**
     * trackViewDestination runs each time a dialog is built, including after the fragment is
     * recreated.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)

        dialog.setOnShowListener { onDialogShow(it) }

        viewModel.trackViewDestination()

        return dialog
    }

    /**
     * If the Material sheet frame isn't found, the sheet keeps its default look and behavior.
     */
    private fun onDialogShow(it: DialogInterface?) {
        val bottomSheetLayout =
            (it as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return
        setupBottomSheet(bottomSheetLayout)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<AnimationBinding>(
            inflater, R.layout.fragment_sheet_favorites,
            container,
            false
        )
            .apply {
                lifecycleOwner = viewLifecycleOwner
                setViewModel(this@FavoriteBottomSheet.viewModel)
            }
        // Read here because onViewCreated, which runs after this method, already needs the id.
        favoriteArgs = getArguments()?.getParcelable("FavoriteBundle")
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls dismissReorder on the activity-scoped model, which outlives this fragment.
        viewModel.dismissReorder()
    }

    override fun onPause() {
        // Any pause, such as the app going to the background, closes the sheet, so it is not shown
        // again on resume.
        dismiss()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.favoritesList.layoutManager = LinearLayoutManager(requireContext())
        viewModel.apply {
            setPendingFavoriteId(favoriteArgs?.idFave)
            favorites.observe(viewLifecycleOwner) { onFavoritesLoaded(it!!) }
            dismissEvent.observe(viewLifecycleOwner, ::onDismissRequested)
            reorderRequest.observe(viewLifecycleOwner) { handleReorderRequest(it) }
            resetEvent.observe(viewLifecycleOwner, ::onNavigationComplete)
        }
    }

    private fun onDismissRequested(it: Unit) {
        dismiss()
    }

    private fun handleReorderRequest(it: ReorderUserRequest?) {
        // Loading is hidden for every result, including null, before any dialog opens.
        viewModel.hideLoading()
        when (it) {
            is ReorderUserRequest.UserResponseRequired -> {
                showUserResponseDialog(
                    entryPoint = EntryPoint.FAVORITES,
                    event = it,
                    context = requireContext(),
                    reorderCallbackHandler = viewModel.favoritesListener
                )
            }

            is ReorderUserRequest.Unavailable -> {
                showUnavailableDialog(
                    EntryPoint.FAVORITES,
                    it,
                    requireContext(),
                    viewModel.favoritesListener
                )
            }

            is ReorderUserRequest.NotRequired -> {
                dismiss()
                // A NotRequired result is taken to carry a ReorderType.Favorite; any other type
                // makes these casts throw ClassCastException. Pagination is requested only for
                // more than one product: 2 products pass true, 1 passes false.
                viewModel.showPagination((it.type as ReorderType.Favorite).listProducts.size > 1)
                viewModel.addFavoritesToCart((it.type as ReorderType.Favorite).listProducts)
            }

            null -> Unit
        }
    }

    private fun onNavigationComplete(it: Unit) {
        // Runs the caller's navigation callback before closing.
        favoriteArgs?.navigationCallback?.invoke()
        dismiss()
    }

    private fun addSheetCallback(behaviour: BottomSheetBehavior<FrameLayout>) {
        behaviour.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging the sheet down to collapsed closes it rather than leaving it collapsed.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) dismiss()
            }
        })
    }

    private fun setSheetHeight(bottomSheet: View) {
        val fullScreenHeight = bottomSheet.layoutParams
        val displayMetrics = bottomSheet.context.resources.displayMetrics
        // Screen height minus a 24dp margin taken twice
        fullScreenHeight.height = displayMetrics?.heightPixels!! - (24.dpToPx() * 2)

        // For example, with heightPixels 2000 and 24.dpToPx() returning 72, the height is 2000 -
        // 144 = 1856; reassigning the params makes the view lay out again with it.
        bottomSheet.layoutParams = fullScreenHeight
    }
}
