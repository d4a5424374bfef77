/*
 * Shows the payment confirmation screen: it copies navigation arguments into the favorites view
 * model, binds that model to the layout, and plays a muted looping video on a TextureView. The
 * view model is scoped to the hosting activity, so its state and events are shared beyond this
 * fragment. onCreateView loads favorites and order details and registers this fragment as the
 * surface listener. onViewCreated then observes dialog and navigation events. The MediaPlayer and
 * Surface exist only between surface availability and destruction, and onResume restarts a held
 * player that is paused.
 */
package com.normerio.ui.confirmation

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.base.BaseNavFragment
import app.ui.binding.BaseScreenBinding
import app.ui.binding.CardBinding
import app.checkout2.FavoritesDialogViewModel
import app.checkout2.FavoritesViewModel
import com.normerio.R
import app.dialog.showViewModelDialog
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel as sharedViewModel

class PaymentConfirmationFragment : BaseNavFragment(), TextureView.SurfaceTextureListener {
    private lateinit var binding: CardBinding
    /**
     * Null until the texture surface is ready and again after it is destroyed; onResume checks
     * this before restarting playback.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var surface: Surface? = null

    /**
     * Resolved from the activity's view model store rather than this fragment's, so the same
     * instance outlives the fragment's view.
     */
    private val brazeService: FavoritesViewModel by sharedViewModel(ownerProducer = {
        requireActivity()
    })

    /**
     * Does nothing when the fragment has no arguments; otherwise fromBundle throws if any required
     * key is missing. Favorites for the basket are loaded before the order details are set.
     */
    private fun getAppContext() {
        arguments?.let {
            val orderBundle = PaymentConfirmationFragmentArgs.fromBundle(it)
            brazeService.loadFavorites(orderBundle.basketGUID)
            brazeService.setOrderDetails(
                orderBundle.timeEstimate, orderBundle.orderRef, orderBundle.handoffType,
                orderBundle.orderid
            )
        }
    }

    private fun showConfirmationDialog(favoritesDialogViewModel: FavoritesDialogViewModel) {
        // The dialog body is inflated without a parent and bound to the dialog's own view model,
        // with the view lifecycle as owner so its LiveData bindings update while the view exists.
        val cartView =
            DataBindingUtil.inflate<BaseScreenBinding>(
                LayoutInflater.from(requireContext()),
                R.layout.dialog_body_add_favorite, null, false
            )
                .also {
                    it.viewModel = favoritesDialogViewModel
                    it.lifecycleOwner = viewLifecycleOwner
                }
        showViewModelDialog(
            requireContext(),
            getString(R.string.favorites_personalized_favorites_title),
            favoritesDialogViewModel,
            cartView,
            okButtonText = getString(R.string.save),
            secondaryButtonText = getString(R.string.not_now),
        )
        analyticsManager2.viewDestinationEvent(getViewModel().getSaveFavoritesModal())
    }

    private fun getDispatcherProvider() {
        brazeService.apply {
            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed, so a recreated view does not register duplicates.
            dialogEvent.observe(
                viewLifecycleOwner, Observer { favoritesDialogViewModel ->
                    // The favorites dialog is only offered to signed-in users
                    if (isUserAuthorized.value == true) {
                        showConfirmationDialog(favoritesDialogViewModel)
                    }
                })

            navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this@PaymentConfirmationFragment))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_payment_confirmation,
            container, false
        )
        // Lets LiveData used by the layout's bindings update for as long as the view lifecycle
        // lasts.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(brazeService)
        getAppContext()
        // Playback is not started here; it begins when the texture's surface becomes available and
        // onSurfaceTextureAvailable is called.
        binding.videoTexture.surfaceTextureListener = this
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        brazeService.hideLoading()
        // Only resumes an existing, paused player; if the surface is not ready yet, playback
        // starts later from onSurfaceTextureAvailable.
        if (mediaPlayer != null && !mediaPlayer!!.isPlaying) {
            mediaPlayer!!.start()
        }
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // Wraps the texture so the MediaPlayer can render video frames into the TextureView.
        surface = Surface(surfaceTexture)
        // MediaPlayer.create returns null on failure, so the next call would throw; any exception
        // is printed and ignored, and a failure before the assignment leaves mediaPlayer null.
        try {
            val player = MediaPlayer.create(context, R.raw.banner02)
            player.setSurface(surface)
            // Muted and looped so the clip plays silently as a continuous background.
            player.setVolume(0.0f, 0.0f)
            player.isLooping = true
            mediaPlayer = player
            player.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSurfaceTextureSizeChanged(
        surfaceTexture: SurfaceTexture,
        width: Int,
        height: Int
    ) { //called when the buffers change size
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        // The player is released before the surface it draws into, and both references are cleared
        // so onResume skips them afterwards.
        mediaPlayer?.release()
        mediaPlayer = null
        surface?.release()
        surface = null
        surfaceTexture.release()
        // Returning true signals that no further rendering into this surface texture will happen.
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached here, after the view exists, because they use viewLifecycleOwner
        // and may show a dialog.
        getDispatcherProvider()
    }
}
