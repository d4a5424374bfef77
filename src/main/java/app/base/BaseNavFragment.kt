/*
 * Base fragment for navigation screens that hides the soft keyboard before every navigation and
 * when the fragment stops, and manages the window's soft input mode across resume and pause.
 * onCreate records the window's current soft input mode; while getStringEvents returns true,
 * onResume switches the window to adjust-pan and onPause puts the recorded mode back. handleEvent
 * maps each NavEvent kind onto a call to findNavController, and each of those calls runs
 * hideKeyboard first. Showing the keyboard goes through the companion helpers, which wait until
 * the window has focus and then check that the view is still focused.
 */
package app.base

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.navigation.NavEvent
import app.navigation.ScreenNameTracker
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.infrastructure.AnalyticsManager
import timber.log.Timber
import org.koin.android.ext.android.inject

abstract class BaseNavFragment : Fragment() {

    /**
     * Read once in onCreate, before any onResume has changed it, so onPause can restore what the
     * window had. It stays null when the activity or window chain yields null, and then onPause
     * restores nothing.
     */
    private var softInputMode: Int? = null
    private var navController: NavController? = null

    protected val analyticsManager2 by inject<AnalyticsManager>()
    private val screenNameTracker by inject<ScreenNameTracker>()

    /**
     * Subclasses return false to leave the window's soft input mode untouched in both onResume and
     * onPause.
     */
    open fun getStringEvents() = true

    fun setToolbarTitle(title: String) {
        (activity as? MainActivity)?.setActionBarTitle(title)
    }

    /** The form the card, tip and coupon screens call. */
    @JvmName("focusAndShowKeyboardOn")
    fun focusAndShowKeyboard(view: View) = view.focusAndShowKeyboard()

    fun View.focusAndShowKeyboard() {
        // Focus is requested first because showKeyboardIfFocused later skips any view that is not
        // focused.
        requestFocus()
        if (hasWindowFocus()) {
            // No need to wait for the window to get focus.
            showKeyboardForView(this)
        } else {
            // We need to wait until the window gets focus.
            viewTreeObserver.addOnWindowFocusChangeListener(
                object : ViewTreeObserver.OnWindowFocusChangeListener {
                    // The listener stays registered through focus losses and removes itself only
                    // after the first focus gain, so the keyboard is requested once.
                    override fun onWindowFocusChanged(hasFocus: Boolean) {
                        if (hasFocus) {
                            showKeyboardForView(this@focusAndShowKeyboard)
                            this@focusAndShowKeyboard.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                        }
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be captured here, before onResume swaps in adjust-pan, or the restore in onPause
        // would write back the adjust-pan mode.
        softInputMode = activity?.window?.attributes?.softInputMode
        val mainActivity = requireActivity() as? MainActivity
        mainActivity?.let {
            val fragment =
                it.supportFragmentManager.findFragmentById(R.id.nav_host_container) as? NavHostFragment
            navController = fragment?.navController
        }
    }

    override fun onPause() {
        super.onPause()
        if (getStringEvents()) {
            softInputMode?.let {
                activity?.window?.setSoftInputMode(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (getStringEvents()) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, so the keyboard does not stay open over the next screen or after the
        // app goes to the background.
        this.hideKeyboard()
    }

    protected fun getViewModel() = screenNameTracker

    /**
     * Posts to the main looper, so the callback runs on the UI thread after at least millis
     * milliseconds, whichever thread calls this.
     */
    protected fun runDelayed(millis: Long, callback: () -> Unit) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ callback() }, millis)
    }

    protected fun navigateUp() {
        this.hideKeyboard()
        findNavController().navigateUp()
    }

    protected fun navigateWithDirections(directions: NavDirections, navOptions: NavOptions? = null) {
        this.hideKeyboard()
        findNavController().navigate(directions, navOptions)
    }

    fun hideKeyboard() {
        Timber.d("Hiding keyboard")
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 sets no extra hide conditions; the token comes from this fragment's own view
        // window.
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    /**
     * True only when fine location is granted; a grant of coarse location alone returns false.
     */
    protected fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun handleEvent(event: NavEvent) {
        when (event) {
            is NavEvent.Action -> {
                navigateTo(event.destinationId)
            }

            is NavEvent.Back -> {
                // A destination id of -1 selects a plain navigateUp; any other id pops back to
                // that destination and also removes it when inclusive is true.
                if (event.destinationId == -1) {
                    navigateUp()
                } else {
                    // The Boolean result of the pop is not used here.
                    popBackStack(event.destinationId, event.inclusive)
                }
            }

            is NavEvent.Directions -> {
                navigateWithDirections(event.directions)
            }

            is NavEvent.Up -> {
                popBackStackToRoot()
            }
        }
    }

    private fun navigateTo(@IdRes id: Int, navOptions: NavOptions? = null, navigatorExtras: Navigator.Extras? = null) {
        hideKeyboard()
        findNavController().navigate(id, null, navOptions, navigatorExtras)
    }

    private fun popBackStack(@IdRes id: Int, inclusive: Boolean): Boolean {
        hideKeyboard()
        return findNavController().popBackStack(id, inclusive)
    }

    private fun popBackStackToRoot() {
        this.hideKeyboard()
        val controller = findNavController()
        controller.popBackStack()
    }

    companion object {
        fun showKeyboardForView(view: View) {
            showKeyboardIfFocused(view)
        }

        private fun showKeyboardIfFocused(view: View) {
            // A view that lost focus while the show was pending gets no keyboard.
            if (view.isFocused) {
                // Not executed directly.
                view.post { showKeyboard(view) }
            }
        }

        private fun showKeyboard(view: View) {
            val inputMethodManager =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            // SHOW_IMPLICIT makes this an implicit request rather than one forced by the user.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
