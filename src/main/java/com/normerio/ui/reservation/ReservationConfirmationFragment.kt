/*
 * Shows a reservation confirmation with a muted, looping video drawn on a TextureView behind the
 * bound data. The video follows the texture's lifecycle: the player is created when the surface
 * texture becomes available and released when it is destroyed. onResume restarts a player that
 * exists but is not playing. In onCreate, the fragment sends back presses to the view model's
 * goHome and clears the modify flag once per fragment instance. Navigation events from the view
 * model are observed in onViewCreated.
 */
package com.normerio.ui.reservation

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import app.base.BaseNavFragment
import app.navigation.NavEventObserver
import app.reservation5.ReservationStatusViewModel as ReservationConfirmationViewModel
import app.ui.binding.OrderBinding as ReservationConfirmationBinding
import com.normerio.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ReservationConfirmationFragment : BaseNavFragment(), TextureView.SurfaceTextureListener {
    /**
     * This is null until the texture is available, and null again after it is destroyed.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * This wraps the current SurfaceTexture and is released together with it.
     */
    private var surface: Surface? = null

    private val viewModel: ReservationConfirmationViewModel by activityViewModel()

    private lateinit var binding: ReservationConfirmationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.goHome()
        }
        viewModel.clearModifyFlag()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reservation_confirmation, container, false)
        // The area around the video stays black.
        binding.root.setBackgroundResource(android.R.color.black)

        with(binding) {
            lifecycleOwner = viewLifecycleOwner
            // The layout's order variable is bound to the activity-scoped view model.
            setOrder(this@ReservationConfirmationFragment.viewModel)
        }

        with(binding.previewView) {
            surfaceTextureListener = this@ReservationConfirmationFragment
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // If the texture is not ready yet, nothing happens here; onSurfaceTextureAvailable starts
        // playback later.
        mediaPlayer?.let { if (!it.isPlaying) it.start() }
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // A new Surface is created each time the texture becomes available and replaces the field.
        surface = Surface(surfaceTexture)

        try {
            // Muted, looping video rendered onto the texture view
            MediaPlayer.create(context, R.raw.confirm)
                .apply {
                    setSurface(surface)
                    setVolume(0f, 0f)
                    isLooping = true
                    // The player is stored before start(), so onSurfaceTextureDestroyed can
                    // release it even if starting fails.
                    mediaPlayer = this
                    start()
                }
        } catch (e: Exception) {
            // Failures are only logged; the screen then shows the black background without video.
            e.printStackTrace()
        }

    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // The player is released first so it no longer draws to the surface being torn down.
        mediaPlayer?.release()
        mediaPlayer = null
        // Here this.surface is the Surface field, while the parameter named surface is the
        // SurfaceTexture.
        this.surface?.release()
        this.surface = null
        surface.release()
        return true
    }

    /**
     * The video needs no handling when the texture's size changes.
     */
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * No per-frame work is needed.
     */
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.run {
            // The fragment itself is passed to NavEventObserver, which acts on each navigation
            // event during the view's lifetime.
            navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this@ReservationConfirmationFragment))
        }
    }
}
