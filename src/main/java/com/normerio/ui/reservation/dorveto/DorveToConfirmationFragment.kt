/*
 * Shows a confirmation screen with a bundled animation that plays muted and on a loop inside a
 * TextureView, and the back button sends the user home. The texture's lifecycle drives playback:
 * the player and its Surface are created when the texture becomes available and released when it
 * is destroyed, and onResume restarts a paused player. The layout binding shares the
 * activity-scoped NavigationRoutes view model, which also hides the loading state and supplies
 * navigation events.
 */
package com.normerio.ui.reservation.dorveto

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
import app.pickers.NavigationRoutes
import app.ui.binding.CameraBinding
import com.normerio.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DorveToConfirmationFragment : BaseNavFragment(), TextureView.SurfaceTextureListener {

    private val dispatcherProvider: NavigationRoutes by activityViewModel()
    private lateinit var binding: CameraBinding
    private var mediaPlayer: MediaPlayer? = null
    private var surface: Surface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle, so it replaces the default back
        // navigation only while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this) { dispatcherProvider.navigateToHome() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fsb_confirmation_layout, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewmodel = dispatcherProvider

        // This listener is what starts playback, because onSurfaceTextureAvailable fires once the
        // texture is ready.
        binding.cameraView.surfaceTextureListener = this

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        dispatcherProvider.hideLoading()

        // The check is false for a null player, so nothing starts before the surface exists and
        // the texture callback still owns first start.
        if (mediaPlayer?.isPlaying == false) mediaPlayer?.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dispatcherProvider.navigationEvents.observe(
            viewLifecycleOwner,
            NavEventObserver(this@DorveToConfirmationFragment)
        )
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // Kept in a field so onSurfaceTextureDestroyed can release it.
        this.surface = Surface(surfaceTexture)

        try {
            MediaPlayer.create(context, R.raw.check_icon_animation).apply {
                this.setSurface(this@DorveToConfirmationFragment.surface)
                setVolume(0.0f, 0.0f)
                isLooping = true
                // The player is stored before start(), so onSurfaceTextureDestroyed can still
                // release it if start() throws.
                mediaPlayer = this
                start()
            }
        } catch (exception: Exception) {
            // Any failure leaves the screen without animation instead of crashing, and the
            // exception is only printed.
            exception.printStackTrace()
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        //Not needed
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // The player is released before its Surface, so it stops drawing into a Surface that is
        // about to go away.
        mediaPlayer?.release()
        mediaPlayer = null
        this.surface?.release()
        this.surface = null
        surface.release()
        // Returning true tells the TextureView that nothing more will be rendered into this
        // texture.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        //Not needed
    }
}
