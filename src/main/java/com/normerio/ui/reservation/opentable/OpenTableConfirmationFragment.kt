/*
 * Shows the reservation confirmation screen with a muted video looping on a TextureView. The
 * fragment listens to the texture itself. When the surface texture becomes available, it wraps it
 * in a Surface and starts a MediaPlayer on it. When the texture is destroyed, it releases the
 * player and both surfaces. The activity-scoped view model hides its loading state on each resume
 * and supplies the navigation events observed once the view is created.
 */
package com.normerio.ui.reservation.opentable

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
import com.normerio.R
import app.ui.binding.VideoCardBindingBase
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.reservation.ui2.ReservationSummaryViewModel

class OpenTableConfirmationFragment : BaseNavFragment(), TextureView.SurfaceTextureListener {

    private val brazeService: ReservationSummaryViewModel by activityViewModel()
    private lateinit var binding: VideoCardBindingBase
    private var surface: Surface? = null
    private var mediaPlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back is taken over while this fragment is active and goes home instead of popping the
        // back stack.
        requireActivity().onBackPressedDispatcher.addCallback(this) { brazeService.navigateToHome() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ot_confirmation, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(brazeService)
        binding.textureView.surfaceTextureListener = this
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        with(brazeService) {
            hideLoading()
        }
        // On a first resume the player is still null, since it is created only once the texture is
        // available; after that, a player that is not playing is started again.
        mediaPlayer?.takeUnless { it.isPlaying }?.start()
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        this.surface = Surface(surfaceTexture)
        try {
            // Muted, looping background video
            MediaPlayer.create(context, R.raw.placeholder).apply {
                setSurface(this@OpenTableConfirmationFragment.surface)
                setVolume(0f, 0f)
                isLooping = true
                // The player is stored before start, so a throw from start still leaves it tracked
                // for release when the texture is destroyed.
                mediaPlayer = this
                start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Returning true tells the TextureView that nothing more will be drawn into this texture; the
     * player is released before the Surface it renders into.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true.also {
        mediaPlayer?.release()
        mediaPlayer = null
        this.surface?.release()
        this.surface = null
        surface.release()
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(brazeService) {
            navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this@OpenTableConfirmationFragment))
        }
    }

}
