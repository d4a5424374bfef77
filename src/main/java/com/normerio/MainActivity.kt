/*
 * Hosts the app's navigation graph. It binds the main layout to a shared view model and ties the
 * bottom navigation and toolbar to a NavController. It then reacts to dozens of LiveData streams
 * from that view model by navigating or by showing dialogs, sheets, toasts and Auth0 web login,
 * sign-up and logout. onCreate must assign binding before setupBottomNav, which assigns
 * navController, and setupToolbar needs that controller. Each destination change refreshes
 * view-model state, window flags, inset padding and bottom bar visibility. onResume and onPause
 * register and unregister the Braze in-app message manager and a time broadcast receiver that
 * refreshes time-dependent view-model state.
 */
package com.normerio

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import com.normerio.domain.logic.getColorFromAttr
import com.normerio.domain.logic.isBackgroundLocationPermissionGranted
import com.normerio.domain.logic.isFineLocationPermissionGranted
import com.normerio.domain.logic.isForegroundServicePermissionGranted
import com.normerio.domain.logic.isNotificationPermissionGranted
import com.normerio.domain.model.Auth0Event
import com.normerio.domain.model.AuthDetails
import com.normerio.domain.model.FavoritesState
import com.normerio.domain.model.ModalData
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.ToastUiModel
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.auth.AuthBotDetectionEvent
import com.normerio.infrastructure.AnalyticsManager
import com.normerio.infrastructure.AuthAction
import com.normerio.infrastructure.AuthEntryPoint
import com.normerio.network.retrofit.ApiResult
import com.normerio.services.basket.BasketAnalyticsType
import com.normerio.services.braze.DeeplinkDestination
import com.normerio.services.braze.uriToDestination
import com.normerio.services.logger.LoggerService
import com.normerio.services.logger.utils.LoggerApplication
import com.normerio.services.logger.utils.LoggerLevel
import com.normerio.services.radar.MockTracker
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.InAppMessageImmersiveBase
import com.braze.models.inappmessage.MessageButton
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageManagerListener
import com.braze.ui.inappmessage.views.InAppMessageImageView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import app.navigation.NormerioThemeProvider
import app.navigation.ThemeProvider
import app.navigation.ScreenNameTracker as ViewAnalyticsLogic
import common.configureTitle
import app.navigation.loadImage
import app.navigation.markAsHeading
import app.navigation.setVisibleIf
import app.navigation.checkForUpdate
import app.ui.binding.MainContentBinding
import app.ui.binding.ToastBinding
import app.dialog.showMessageDialog
import app.dialog.showFailure
import dialogs.showLocationSheet
import app.dialog.showModalData
import app.favorites.FavoriteBottomSheet
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.receiver.CallbackReceiver
import app.recentorders2.RecentOrderBottomSheet
import java.time.LocalDateTime
import timber.log.Timber
import kotlin.math.max

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate right after setContentView; every helper that touches the layout reads
     * this, so none of them may run earlier.
     */
    private lateinit var binding: MainContentBinding
    /**
     * Assigned in setupBottomNav from the NavHostFragment; setupToolbar, setupActionBar and the
     * permission and logout paths all read it afterwards.
     */
    private lateinit var navController: NavController
    /**
     * Holds the dialog last opened by onMessageReceived so that onToggleReceived can close that
     * same dialog later.
     */
    private lateinit var lastCallDialog: AlertDialog
    private val mockTracker: MockTracker by inject()
    private val analytics: AnalyticsManager by inject()
    private val viewAnalyticsLogic: ViewAnalyticsLogic by inject()
    /**
     * A fixed object rather than an injected one; onCreate and onThemeChanged both read the
     * current style from it.
     */
    private val themeManager: ThemeProvider = NormerioThemeProvider
    private val logger: LoggerService by inject()
    /**
     * The first TextView child found inside the toolbar by findToolbarTitle; every use is
     * null-safe, so a toolbar without such a child just skips the heading and size styling.
     */
    private var titleView: TextView? = null
    /**
     * Bottom system-bar inset last seen by the insets listener, or 0 while the keyboard is open;
     * updateContentPadding uses it as the nav host's bottom padding.
     */
    private var statusBarInset: Int = 0

    /**
     * Each field below is filled in onCreateOptionsMenu and stays null until the menu is inflated,
     * so observers firing before that are skipped by null checks.
     */
    private var snackbar: Snackbar? = null
    private var menuView: FrameLayout? = null
    private var shoppingBagBadge: TextView? = null
    private var shoppingImage: AppCompatImageView? = null
    private var shoppingBagMenuItem: MenuItem? = null
    private var favoritesMenuItem: MenuItem? = null

    /**
     * Makes the toolbar the support action bar and links it to navController so titles and the up
     * arrow follow destinations; navController must already be set.
     */
    private fun setupToolbar() {
        with(binding) {
            setSupportActionBar(toolbarLayout!!.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            NavigationUI.setupActionBarWithNavController(this@MainActivity, navController)
        }
        findToolbarTitle()
    }

    /**
     * Scans the toolbar's children in index order and keeps the first TextView; if none is found,
     * titleView keeps its previous value and configureTitle still runs on it.
     */
    private fun findToolbarTitle() {
        (0 until binding.toolbarLayout!!.toolbar.childCount).firstNotNullOfOrNull { i ->
            binding.toolbarLayout!!.toolbar.getChildAt(i) as? TextView
        }?.let { titleView = it }
        titleView.configureTitle()
    }

    private fun setupActionBar() {
        // The top-level set depends on the tablet flag (see topLevelDestinations); at those
        // destinations the action bar shows no up arrow. The fallback listener returns false,
        // reporting that up navigation was not handled.
        val appBarConfig = AppBarConfiguration.Builder(topLevelDestinations())
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        // Runs on every resume and restart, replacing the link made in setupToolbar, which had no
        // top-level set.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfig)
    }

    @SuppressLint("ResourceType")
    private fun setupBottomNav() {
        // Needs only binding and the view model, so it can run before navController exists.
        setupWindowFlags()
        // The cast assumes the container holds a NavHostFragment; any other fragment there throws
        // ClassCastException.
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        navController = fragment.navController
        NavigationUI.setupWithNavController(binding.bottomNav, fragment.navController)
        // setupWithNavController installs its own selection listener. Clearing it and adding the
        // custom one below sends every tap through onBottomNavItemSelected instead of default
        // navigation.
        binding.bottomNav.setOnItemSelectedListener(null)

        // Colors line up with the states array by index: selected items use the theme's primary
        // color (falling back to blue_500), and all others use gray_text.
        val colors = intArrayOf(
            getColorFromAttr(R.attr.primaryColor, R.color.blue_500),
            getColor(R.color.gray_text)
        )

        // ColorStateList takes the first state set that matches, so a selected item gets index 0
        // and every other item matches the negated set at index 1.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_selected)
        )

        val colorStateList = ColorStateList(states, colors)

        binding.bottomNav.itemIconTintList = colorStateList
        binding.bottomNav.itemTextColor = colorStateList

        binding.bottomNav.setOnItemSelectedListener { item ->
            onBottomNavItemSelected(item)
        }
        addDestinationListener(fragment)
    }

    /**
     * Cancels the view model's active job first. Only homeFragment is navigated directly; the
     * other tabs are routed through view-model calls. Returning true for every id lets the bar
     * mark the tapped item as selected.
     */
    private fun onBottomNavItemSelected(menuItem: MenuItem): Boolean {
        viewModel.cancelActiveJob()
        when (menuItem.itemId) {
            R.id.menuFragment -> viewModel.openMenu()
            R.id.homeFragment -> navController.navigate(R.id.homeFragment)
            R.id.locationFragment -> viewModel.openLocations()
            R.id.meFragment -> viewModel.openMe()
            R.id.icons -> viewModel.openIcons()
        }
        return true
    }

    private fun addDestinationListener(navHostFragment: NavHostFragment) {
        // Runs in a fixed order on each destination change: view-model bookkeeping, analytics
        // tracking, window flags, fragment-shown notice, toolbar restyle, bottom bar visibility,
        // then a screen-view event.
        navHostFragment.navController.addOnDestinationChangedListener { _, destination, _ ->
            viewModel.onDestinationChanged(destination.id)
            viewModel.updateDestination(destination.id)
            viewModel.trackDestination(destination.id)
            setupWindowFlags()
            // onFragmentShown is skipped while the host has no child fragments yet.
            if (navHostFragment.childFragmentManager.fragments.isNotEmpty()) {
                viewModel.onFragmentShown(destination.id)
            }
            checkForAnimatedMenu(destination.id)
            // A null visibility value is treated as hidden.
            setBottomNavVisible(viewModel.bottomNavVisible.value ?: false)
            analytics.viewDestinationEvent(viewAnalyticsLogic.getScreenFor(destination.id))
        }
    }

    private fun observeViewModel() {
        // Every observer below uses the activity as lifecycle owner, so it receives values only
        // while the activity is started and is removed on destroy. Each handler function builds a
        // new Observer.
        val viewModel = viewModel

        with(viewModel) {
            screenViewEvent.observe(this@MainActivity, onBannerVisibility())
            locationSheetEvent.observe(this@MainActivity, onLocationRequest())
            recentOrderCheck.observe(this@MainActivity, onDeeplinkChecked())
            checkoutReady.observe(this@MainActivity, onCheckoutReady())
            titleEnabled.observe(this@MainActivity, onNavUpVisibility())
            resetBottomNav.observe(this@MainActivity, onBottomNavReset())
            favoritesStateLiveData.observe(this@MainActivity, onFavoritesState())
            shoppingBagVisible.observe(this@MainActivity, onBagVisibilityChanged())
            authEvents.observe(this@MainActivity, onAuthFlowStarted())
            basketReset.observe(this@MainActivity, onBasketReset())
            timeReceiverEvent.observe(this@MainActivity, onSessionReady())
            cartBadgeVisible.observe(this@MainActivity, onCartBadgeVisible())
            cartCount.observe(this@MainActivity, onCartCount())
            toastEvents.observe(this@MainActivity, onToastRequested())
            exitEvents.observe(this@MainActivity, onExitAction())
            reviewRequest.observe(this@MainActivity, onReviewRequested())
            timeUpdated.observe(this@MainActivity, onTimeUpdated())
            startOrderEvent.observe(this@MainActivity, onCartItemAdded())
            navigationEvent.observe(this@MainActivity, onNavigateRequested())
            apiFailures.observe(this@MainActivity, onFailureReceived())
            retryDialogEvent.observe(this@MainActivity, onRetryRequested())
            lastCallMessage.observe(this@MainActivity, onMessageReceived())
            dismissLastCall.observe(this@MainActivity, onToggleReceived())
            modalEvents.observe(this@MainActivity, onModalReceived())
            toolbarTitle.observe(this@MainActivity, onTitleChanged())
            permissionsCheck.observe(this@MainActivity, onSessionReadyForReview())
            startEvent.observe(this@MainActivity, onBasketEmptyEvent())
            ratingSubmitted.observe(this@MainActivity, showSuccessToast())
            updateInfoFlow.observe(this@MainActivity, onReservationModificationReceived())

            cartFailures.observe(this@MainActivity, onCartFailureReceived())
            authFailures.observe(this@MainActivity, onAuthFailureReceived())
            orderFailures.observe(this@MainActivity, onOrderFailureReceived())

            deeplinkEvents.observe(this@MainActivity, onDeeplinkReceived())
            bottomNavVisible.observe(this@MainActivity, onBottomBarChanged())

            favoritesSheetEvent.observe(this@MainActivity, onFavouriteSheetReceived())
            recentOrdersSheetEvent.observe(this@MainActivity, onRecentOrderReceived())

            // Inside with(viewModel), handleDeeplink resolves to the view model's own method,
            // because the activity declares none; the view model is thus handed a callback into
            // itself.
            setDeeplinkHandler { pair: Pair<DeeplinkDestination, String> ->
                handleDeeplink(pair.first, pair.second)
            }
            botDetectionEvents.observe(this@MainActivity, onAuthBotDetectionEvent())
            themeChangeEvent.observe(this@MainActivity, onThemeChanged())
        }
    }

    /**
     * Restyles the toolbar only on destinations outside the top-level set while the menu flag is
     * true. For example, on a phone icons is top-level, so it is skipped, while meFragment is not
     * top-level there and gets restyled.
     */
    private fun checkForAnimatedMenu(itemId: Int) {
        val bottomNavDestinations = topLevelDestinations()
        if (itemId !in bottomNavDestinations && viewModel.isMenuVisible.value == true) {
            postToolbarSetup()
        }
    }

    private fun postToolbarSetup() {
        // post runs the styling after the current message, so it comes after the other work done
        // for this destination change.
        binding.toolbarLayout!!.toolbar.post {
            applyToolbarStyle()
        }
    }

    /**
     * Shows or hides the right frame. Only when it is visible is the nav host's bottom padding
     * zeroed; when hidden, updateContentPadding decides that padding.
     */
    private fun setBottomNavVisible(isVisible: Boolean) {
        binding.rightFrame.setVisibleIf(isVisible)

        if (isVisible) {
            binding.navHostContainer.apply {
                setPadding(paddingLeft, paddingTop, paddingRight, 0)
            }
        }
    }

    /** Sets up the toolbar style */
    private fun applyToolbarStyle() {
        // Replaces the navigation icon with the back drawable, tints it with primaryTextColor
        // (falling back to grey_900) and sets the back string as its content description.
        binding.toolbarLayout!!.toolbar.navigationIcon = getDrawable(R.drawable.ic_btn_back)
        binding.toolbarLayout!!.toolbar
            .setNavigationIconTint(getColorFromAttr(R.attr.primaryTextColor, R.color.grey_900))
        binding.toolbarLayout!!.toolbar.navigationContentDescription = applicationContext.getString(R.string.back)
    }

    /**
     * Public so other screens can set a plain title; updateTitle is the HTML-aware path used by
     * the view model's title stream.
     */
    fun setActionBarTitle(title: String) {
        supportActionBar?.title = title
    }

    /**
     * Resolved lazily by Koin on first access, which happens at the first line of onCreate.
     */
    private val viewModel: MainViewModel by inject()

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // The launch intent's data, which may be null, is handed to the view model before any UI
        // is created.
        viewModel.setDeeplinkUri(intent?.data)

        // The splash screen library requires this before super.onCreate.
        installSplashScreen()

        super.onCreate(savedInstanceState)

        // From API 31, hides non-system overlay windows drawn above this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            window.setHideOverlayWindows(true)
        }

        // The data-binding layout receives the view model and this lifecycle owner so its LiveData
        // expressions update on their own.
        val contentBinding: MainContentBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        contentBinding.setViewModel(viewModel)
        contentBinding.lifecycleOwner = this
        binding = contentBinding

        setTheme(themeManager.getThemeStyle())

        // Setup nav controller
        setupBottomNav()
        setupToolbar()
        observeViewModel()

        // Forces light mode for the whole app regardless of the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // Called after all observers are attached.
        viewModel.enableAuthService()
    }

    override fun onResume() {
        super.onResume()

        // Re-checks the toolbar style for whatever destination is current on return.
        checkForAnimatedMenu(viewModel.currentDestinationId())
        setupActionBar()
        registerInAppMessages()
        registerTimeReceiver()

        // Runs after the receivers are registered, so a pending update prompt appears over a fully
        // set-up screen.
        checkPendingPrompts()
    }

    override fun onPause() {
        super.onPause()

        // Mirrors onResume so neither the in-app message manager nor the time receiver stays
        // registered while the activity is in the background.
        BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(this)

        unregisterTimeReceiver()
    }

    override fun onRestart() {
        super.onRestart()

        // onResume follows onRestart, so these registrations run again there; registerTimeReceiver
        // catches IllegalArgumentException on each call.
        setupActionBar()
        registerInAppMessages()
        registerTimeReceiver()
    }

    // endregion

    // region ActionBar

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val typedValue = TypedValue()
        // resolveAttribute with resolveRefs true leaves the final color int in data; it tints the
        // badge background and bag icon below.
        this.theme.resolveAttribute(R.attr.primaryTextColor, typedValue, true)
        val color = typedValue.data
        menuInflater.inflate(R.menu.menu_main, menu)

        favoritesMenuItem = menu.findItem(R.id.action_header_favorites)
        // Applies the current favorites state now, because the favorites observer may have fired
        // before this menu item existed and returned early.
        viewModel.favoritesStateLiveData.value?.let { updateFavoritesMenu(it) }

        shoppingBagMenuItem = menu.findItem(R.id.action_shopping_bag)
        // The bag item uses a custom action view, so its frame, badge and image are looked up
        // inside that view.
        shoppingBagMenuItem?.actionView?.apply {
            menuView = findViewById(R.id.cart_frame)
            // Sets the cart content description for zero items as soon as menuView is found.
            updateCartCount(0)
            shoppingBagBadge = findViewById(R.id.action_item_badge)
            shoppingImage = findViewById(R.id.shopping_bag)
            shoppingBagBadge?.backgroundTintList = ColorStateList.valueOf(color)
            shoppingImage?.imageTintList = ColorStateList.valueOf(color)
            // Clicks on an action view do not reach onOptionsItemSelected by themselves, so this
            // forwards them there to get the same analytics and basket opening.
            setOnClickListener {
                onShoppingBagClick()
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Returning false for home lets AppCompat go on to onSupportNavigateUp.
        android.R.id.home -> {
            viewModel.resetIdle()
            false
        }

        R.id.action_shopping_bag -> {
            analytics.cartClickEvent()

            viewModel.openBasket()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Cases are tried in order. With an active reservation and a logged-in user, a confirm dialog
     * appears and navigateUp runs only on yes. With the home flag while logged in, or the loading
     * flag, the view model resets to home. Otherwise it is a normal navigateUp.
     */
    override fun onSupportNavigateUp(): Boolean = when {
        viewModel.isReservationActive && viewModel.isLoggedIn() -> {
            showMessageDialog(
                context = this,
                title = getString(R.string.leave_task),
                message = getString(R.string.cancel_reservation),
                okButtonText = getString(R.string.yes),
                okButtonClick = { navController.navigateUp() },
                cancelButtonText = getString(R.string.cancel_reservation_dismiss),
                cancelButtonVisible = true
            )
            true
        }

        (viewModel.isNavigateHomeFlag() && viewModel.isLoggedIn()) || viewModel.showLoadingFlag() -> {
            viewModel.navigateToHomeReset()
            true
        }

        else -> {
            navController.navigateUp()
        }
    }

    /**
     * Picks the plural form from the count and passes it again as a string argument. For example,
     * 3 selects the plural for three and fills in "3".
     */
    private fun updateCartCount(itemCount: Int) {
        menuView?.contentDescription =
            applicationContext.resources
                .getQuantityString(
                    R.plurals.items_in_cart,
                    itemCount,
                    itemCount.toString()
                )
    }

    /**
     * All three conditions must hold; the confirm dialog is shown and the view model is asked to
     * check for updates again.
     */
    private fun checkPendingPrompts() {
        if (viewModel.isUpdatePromptEnabled &&
            viewModel.isUpdateRequired &&
            viewModel.updateInfoFlow.value != null
        ) {
            showConfirmDialog()
            viewModel.checkForUpdates()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 100 is handled. A result other than OK while an update is still
        // required triggers a re-check; every result still reaches super.
        if (requestCode == 100) {
            if (resultCode != RESULT_OK && viewModel.isUpdateRequired) {
                viewModel.checkForUpdatesOnResult()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun updateTitle(it: String?) {
        // The title is parsed as legacy HTML; a null value keeps the current title, but the
        // heading flag and the 24dp size are still applied.
        if (it != null) supportActionBar?.title = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
        titleView?.markAsHeading()
        titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24F)
    }

    // endregion

    // region Helpers

    private fun MainActivity.navigateTo(directions: NavDirections, navOptions: NavOptions? = null) {
        hideKeyboard()
        viewModel.cancelActiveJob()
        viewModel.resetIdle()

        Navigation.findNavController(this, R.id.nav_host_container).navigate(directions, navOptions)
    }

    /**
     * Runs the callback first, then tells the view model the action finished; the Auth0 callbacks
     * wrap their work in this.
     */
    fun runAndHideKeyboard(callback: () -> Unit) {
        callback()
        viewModel.onActionFinished()
    }

    private fun showBotDetectionDialog(event: AuthBotDetectionEvent) {
        // Sign-up strings are the default and are swapped for sign-in strings only for a sign-in
        // event. The chosen title string is passed as the dialog message, and the body string as
        // the confirm button label.
        var title = getString(R.string.bot_detection_title_sign_up)
        var body = getString(R.string.bot_detection_body_sign_up)

        if (event is AuthBotDetectionEvent.AuthSignInEvent) {
            title = getString(R.string.bot_detection_title_sign_in)
            body = getString(R.string.bot_detection_body_sign_in)
        }

        showMessageDialog(
            context = this,
            title = getString(R.string.error),
            message = title,
            okButtonText = body,
            okButtonClick = {
                if (event is AuthBotDetectionEvent.AuthSignInEvent) {
                    viewModel.nativeAuthAnalytics.loginClickEvent(
                        AuthAction.WEB_VIEW, AuthEntryPoint.BOT_DETECTION_ERROR_PROMPT)
                    viewModel.login()
                } else if (event is AuthBotDetectionEvent.AuthSignUpEvent) {
                    viewModel.nativeAuthAnalytics.signUpClickEvent(
                        AuthAction.WEB_VIEW, AuthEntryPoint.BOT_DETECTION_ERROR_PROMPT)
                    viewModel.signUp()
                } else {
                    throw NoWhenBranchMatchedException()
                }
            },
            cancelButtonText = getString(R.string.not_now),
            cancelButtonClick = {
                viewModel.hideGuestPrompt()
            },
            cancelButtonVisible = true
        )
    }

    private fun showConfirmDialog() {
        // The message is the view model's cart message or, if that is null, cancelConfirmation.
        // There is no cancel button, and confirming goes to requestLocationConsent.
        showMessageDialog(
            context = this,
            title = getString(R.string.error),
            message = viewModel.getCartMessage()
                ?: getString(R.string.cancelConfirmation),
            cancelButtonVisible = false,
            okButtonText = getString(R.string.confirm),
            okButtonClick = {
                requestLocationConsent()
            }
        )
    }

    // endregion

    // region RateApp

    /** request app review */
    private fun requestAppReview() {
        // Review info is requested asynchronously. Only on success is the prompt date saved,
        // before the flow launches; a failed request is silently ignored, as is the launch result.
        val reviewManager = ReviewManagerFactory.create(this)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                viewModel.saveReviewPromptShownDate()

                reviewManager.launchReviewFlow(this@MainActivity, reviewInfo).addOnCompleteListener {}
            }
        }
    }

    // endregion

    // region Location Consent
    private fun requestLocationConsent() {
        // Does nothing while updateInfoFlow has no value; otherwise the checkForUpdate extension
        // reports an accepted flag, which ends up as the bag visibility.
        viewModel.updateInfoFlow.value?.let {
            it.checkForUpdate(this) { isAccepted ->
                onConsentChanged(isAccepted)
            }
        }
    }

    private fun onConsentChanged(isAccepted: Boolean) {
        viewModel.setBagVisibility(isAccepted)
    }
    // endregion

    // region Shopping

    private fun setShoppingBagVisible(it: Boolean) {
        shoppingBagMenuItem?.isVisible = it
    }

    /**
     * Extension on the flag itself: true shows the badge and false hides it. It does nothing
     * before the menu is inflated, and it resets the cart description to zero items each time.
     */
    private fun Boolean.updateCartBadge() {
        if (!hasShoppingBadge()) return
        updateCartCount(0)
        shoppingBagBadge?.setVisibleIf(this@updateCartBadge)
    }

    private fun hasShoppingBadge(): Boolean = shoppingBagBadge != null

    private fun onShoppingBagClick() {
        // The item is non-null here because this runs only from the click listener attached after
        // the item was found.
        onOptionsItemSelected(shoppingBagMenuItem!!)
    }

    // endregion

    // region Handlers
    private fun onBannerVisibility() = Observer<Boolean> {
        // On a true event, logs a screen view for the view model's current screen and marks the
        // title as a heading again.
        if (it) {
            viewModel.analyticsManager.viewDestinationEvent(viewModel.currentScreen)

            titleView?.markAsHeading()
        }
    }

    private fun onLocationRequest() = Observer<Boolean> {
        if (it) showLocationSheet(this@MainActivity, { viewModel.onLocationSheetConfirmed() })
    }

    private fun onNavUpVisibility() = Observer<Boolean?> {
        it?.let {
            supportActionBar?.setDisplayHomeAsUpEnabled(it)
        }
    }

    /**
     * With location permissions already granted, it shows the recent order, which needs a non-null
     * pair. Otherwise it requests fine location and foreground service permissions with request
     * code 42.
     */
    private fun onDeeplinkChecked() = Observer<Pair<UserProfileDetails, RecentOrder>?> { pair ->
        if (hasLocationPermissions()) {
            pair!!.showRecentOrder()
        } else {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.FOREGROUND_SERVICE
                ), 42
            )
        }
    }

    private fun onCheckoutReady() = Observer<Boolean?> { isReady ->
        if (isReady == true) {
            viewModel.startCheckout()
        }
    }

    private fun onBottomBarChanged() = Observer<Boolean> {
        setBottomNavVisible(it)
    }

    private fun onFavoritesState() = Observer<FavoritesState?> { state ->
        state?.let { updateFavoritesMenu(it) }
    }

    private fun updateFavoritesMenu(favoritesState: FavoritesState) {
        // Returns early until the menu is inflated; onCreateOptionsMenu applies the state once the
        // item exists.
        favoritesMenuItem ?: return

        when (favoritesState) {
            // Both favorites states show the item and differ only in icon; HIDE_FAVS just hides
            // it.
            FavoritesState.HAS_FAVS -> {
                favoritesMenuItem!!
                    .isVisible = true
                favoritesMenuItem!!
                    .icon = getDrawable(R.drawable.ic_favorites_added_purple)
            }

            FavoritesState.NO_FAVS -> {
                favoritesMenuItem!!
                    .isVisible = true
                favoritesMenuItem!!
                    .icon = getDrawable(R.drawable.ic_headerfavorites)
            }

            FavoritesState.HIDE_FAVS -> {
                favoritesMenuItem!!
                    .isVisible = false
            }
        }
    }

    private fun onBottomNavReset() = Observer<Boolean> {
        // Only a true value clears the bottom nav checks.
        if (it) resetBottomNavChecks()
    }

    private fun onBagVisibilityChanged() = Observer<Boolean> { isVisible ->
        setShoppingBagVisible(isVisible)
    }

    private fun onAuthFlowStarted() = Observer<Auth0Event> { event ->
        handleAuthEvent(event)
    }

    private fun onBasketReset() = Observer<Unit> {
        // Any emission resets checkout in the view model.
        viewModel.resetCheckout()
    }

    private fun onSessionReady() = Observer<Unit> {
        // Both this and onTimeUpdated register the time receiver again after the other paths may
        // have removed it.
        registerTimeReceiver()
    }

    private fun onCartBadgeVisible() = Observer<Boolean?> {
        // A null value is ignored; otherwise the flag's extension shows or hides the badge.
        it?.updateCartBadge()
    }

    private fun onCartCount() = Observer<Pair<String, Int>?> { first ->
        val anim =
            AnimationUtils.loadAnimation(
                this@MainActivity,
                R.anim.cart_anim_bounce
            )

        first?.let {
            // Returns from the whole observer until the menu's badge exists.
            if (!hasShoppingBadge()) return@Observer
            // The pair carries the badge text and the numeric count separately, e.g. ("3", 3): "3"
            // is shown with a bounce at 38px, and 3 drives the spoken description.
            val (text, itemCount) = first
            shoppingBagBadge?.apply {
                this.text = text
                startAnimation(anim)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 38f)
            }
            updateCartCount(itemCount)
        }
    }

    private fun onToastRequested() = Observer<ToastUiModel> { uiModel ->
        showToast(uiModel)
    }

    private fun onExitAction() = Observer<ExitEvent> {
        // Exit finishes this activity; the URI variant starts the carried intent and leaves this
        // activity open.
        handleNavigation(it)
    }

    private fun onReviewRequested() = Observer<Unit> {
        requestAppReview()
    }

    private fun onTimeUpdated() = Observer<LocalDateTime> {
        registerTimeReceiver()
    }

    private fun onCartItemAdded() = Observer<BasketAnalyticsType> { startInfo ->
        viewModel.analyticsManager.startOrder(startInfo)
    }

    /**
     * Assumes a non-null directions value; a null emission throws.
     */
    private fun onNavigateRequested() = Observer<NavDirections?> { directions ->
        navigateTo(directions!!)
    }

    private fun onFailureReceived() = Observer<ApiResult.Failure> { result ->
        Timber.e(result.toString())
        viewModel.resetIdle()
        viewModel.analyticsManager.errorEvent(result)
        showFailure(this@MainActivity, result)
    }

    private fun onRetryRequested() = Observer<Unit> {
        // Confirm runs the view model's pending dialog action; dismiss opens locations for the
        // currently selected restaurant.
        showMessageDialog(
            context = this@MainActivity,
            title = getString(R.string.leave_task),
            message = getString(R.string.retry_message),
            okButtonText = getString(R.string.retry_confirm),
            okButtonClick = { viewModel.confirmDialogAction() },
            cancelButtonText = getString(R.string.retry_dismiss),
            cancelButtonClick = { viewModel.openLocations(restaurantId = viewModel.selectedRestaurantId) },
            cancelButtonVisible = true
        )
    }

    private fun onMessageReceived() =
        Observer<String?> {
            // Null or empty messages are ignored. Otherwise a single OK dialog is shown and kept
            // in lastCallDialog, and the time receiver is removed so tick-driven refreshes stop.
            if (!it.isNullOrEmpty()) {
                lastCallDialog = showMessageDialog(
                    context = this@MainActivity,
                    title = getString(R.string.error),
                    message = it,
                    okButtonText = getString(R.string.ok),
                    okButtonClick = null,
                    cancelButtonText = "",
                    cancelButtonClick = null,
                    cancelButtonVisible = false
                )
                unregisterTimeReceiver()
            }
        }

    private fun onToggleReceived() = Observer<Boolean> {
        // Only true closes the dialog kept from onMessageReceived.
        if (it) lastCallDialog.dismiss()
    }

    private fun onModalReceived() = Observer<ModalData> {
        showModalData(this@MainActivity, it)
    }

    private fun onTitleChanged() = Observer<String?> {
        updateTitle(it)
    }

    private fun onSessionReadyForReview() = Observer<Boolean> { shouldCheck ->
        setupWindowFlags()
        if (shouldCheck) checkRequiredPermissions()
    }

    private fun onBasketEmptyEvent() = Observer<Unit?> {
        // A non-null event leaves the current screen for the graph's global start action.
        if (it != null) navigateTo(NavGraphDirections.actionGlobalStart())
    }

    private fun onReservationModificationReceived() = Observer<Any?> {
        if (it != null) showConfirmDialog()
    }

    private fun onCartFailureReceived() = Observer<ApiResult.Failure?> {
        // The cart, auth and order failure streams are all forwarded into apiFailures, so they
        // reach the same onFailureReceived handler.
        if (it != null) viewModel.apiFailures.value = it
    }

    private fun onAuthFailureReceived() =
        Observer<ApiResult.Failure?> {
            if (it != null) viewModel.apiFailures.value = it
        }

    private fun onOrderFailureReceived() =
        Observer<ApiResult.Failure?> {
            if (it != null) viewModel.apiFailures.value = it
        }

    private fun onDeeplinkReceived() = Observer<Pair<DeeplinkDestination, String>?> { pair ->
        pair?.run {
            viewModel.handleDeeplink(pair.first, pair.second)

            viewModel.clearDeepLinkFlow()
        }
    }

    private fun onFavouriteSheetReceived() = Observer<Pair<OpenState, Boolean>> { fav ->
        fav.showFavoritesBottomSheet()
    }

    private fun Pair<OpenState, Boolean>.showFavoritesBottomSheet() {
        val favoriteEvent = this
        // The sheet receives the whole pair and calls back to refresh the pending order; the tag
        // identifies it in the fragment manager.
        FavoriteBottomSheet.newInstance(favoriteEvent) {
            viewModel.refreshPendingOrder()
        }.show(supportFragmentManager, "FAVORITES_BOTTOM_SHEET")
    }

    private fun onRecentOrderReceived() = Observer<Pair<NavigationState, Boolean>> {
        it.showRecentBottomSheet()
    }

    private fun Pair<UserProfileDetails, RecentOrder>.showRecentOrder() {
        // Only an explicit false from the guest prompt flow stops here; null or true continue.
        if (viewModel.getShowGuestPromptFlow().value == false) return
        val (profile, recentOrder) = this
        lifecycleScope.launch {
            // whenStateAtLeast suspends the block until the activity is resumed and pauses it
            // below that state; the trip coroutine object is then invoked with that scope.
            lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
                StartTripCoroutine(recentOrder, this@MainActivity, profile)(this)
            }
        }
    }

    private fun onAuthBotDetectionEvent() = Observer<AuthBotDetectionEvent> {
        showBotDetectionDialog(it)
    }

    private fun onThemeChanged() = Observer<Unit> {
        // Switches to the premium theme, publishes the premium flag, then recreates so all views
        // are rebuilt with the new style.
        themeManager.applyPremiumTheme()
        setTheme(themeManager.getThemeStyle())
        viewModel.themeStyleLiveData.value = themeManager.isPremiumTheme()
        recreate()
    }
    // endregion

    private fun auth0Account(): Auth0 = viewModel.auth0Account

    private fun authDetails(): AuthDetails = viewModel.authDetails

    private fun performLogin(onSuccess: (() -> Unit)?, onFailure: ((Boolean, String) -> Unit)?) {
        // Shows loading and logs the sign-in modal view before the Auth0 web page opens.
        viewModel.startAuthLoading()

        analytics.viewDestinationEvent(viewAnalyticsLogic.getRewardsSignInModal())

        // Universal login with prompt=login, the app's source and brand values, the app's callback
        // scheme, and scopes including offline_access.
        WebAuthProvider
            .login(auth0Account())
            .withParameters(hashMapOf("prompt" to "login"))
            .withParameters(hashMapOf("source" to getString(R.string.source_name)))
            .withParameters(hashMapOf("brand" to getString(R.string.brand)))
            .withScheme(authDetails().scheme)
            .withScope("openid profile offline_access")
            .start(this@MainActivity, object : Callback<Credentials, AuthenticationException> {
                // Resets idle and forwards the canceled flag and message only when both the
                // message and the caller's callback exist; the error is logged under the Auth0 SDK
                // with last argument -1, where sign-up uses -2.
                override fun onFailure(error: AuthenticationException) {
                    viewModel.resetIdle()
                    runAndHideKeyboard {
                        val message = error.message
                        if (message != null && onFailure != null) {
                            onFailure(error.isCanceled, message)
                        }
                    }
                    logger.logSDKData("${error.getCode()} Message: ${error.message}", LoggerApplication.AUTH0_SDK, LoggerLevel.ERROR, -1)
                }

                // Signs in only when a success callback was given; without one, the returned
                // credentials are not used.
                override fun onSuccess(result: Credentials) = runAndHideKeyboard {
                    if (onSuccess != null) {
                        viewModel.startAuthLoading()
                        viewModel.signInWithCredentials(result, onSuccess)
                    }
                }
            }
            )
    }

    /**
     * Same web flow as performLogin but without the prompt parameter; success goes through
     * onSignUpSuccess, which also registers the mailing list.
     */
    private fun performSignUp(onSuccess: (() -> Unit)?, onFailure: ((Boolean, String) -> Unit)?) {
        viewModel.startAuthLoading()

        analytics.viewDestinationEvent(viewAnalyticsLogic.getRewardsSignUpModal())

        WebAuthProvider.login(auth0Account())
            .withScheme(authDetails().scheme)
            .withParameters(hashMapOf("source" to getString(R.string.source_name)))
            .withParameters(hashMapOf("brand" to getString(R.string.brand)))
            .withScope("openid profile offline_access")
            .start(this, object : Callback<Credentials, AuthenticationException> {
                override fun onFailure(error: AuthenticationException) {
                    viewModel.resetIdle()
                    runAndHideKeyboard {
                        val message = error.message
                        if (message != null && onFailure != null) {
                            onFailure(error.isCanceled, message)
                        }
                    }
                    logger.logSDKData("${error.getCode()} Message: ${error.message}", LoggerApplication.AUTH0_SDK, LoggerLevel.ERROR, -2)
                }

                override fun onSuccess(result: Credentials) = runAndHideKeyboard {
                    onSignUpSuccess(this@MainActivity, onSuccess, result)
                }
            }
            )
    }

    /**
     * Mailing list registration runs whether or not a success callback was supplied.
     */
    private fun onSignUpSuccess(activity: MainActivity, onSuccess: (() -> Unit)?, credentials: Credentials) {
        activity.viewModel.startAuthLoading()

        if (onSuccess != null) {
            activity.viewModel.signInWithCredentials(credentials, onSuccess)
        }

        activity.viewModel.registerMailingList(credentials)
    }

    /**
     * Clears the Auth0 web session. With both callbacks present, the view model completes the
     * logout; otherwise it clears the session locally and pops back to homeFragment, keeping home
     * on the stack.
     */
    private fun performLogout(onSuccess: (() -> Unit)?, onFailure: ((isCancelled: Boolean, errorDescription: String) -> Unit)?) {
        WebAuthProvider
            .logout(auth0Account())
            .withScheme(authDetails().scheme)
            .start(this, object : Callback<Void?, AuthenticationException> {
                override fun onSuccess(result: Void?) = runAndHideKeyboard {
                    if (onSuccess != null && onFailure != null) {
                        viewModel.onActionFinished()
                        viewModel.completeLogout(onSuccess, onFailure)
                    } else {
                        viewModel.clearSession()
                        navController.popBackStack(R.id.homeFragment, false)
                    }
                }

                override fun onFailure(error: AuthenticationException) {
                    // On failure it still marks the action finished through runAndHideKeyboard
                    // with an empty block.
                    runAndHideKeyboard { }
                }
            })
    }

    private fun handleNavigation(exitEvent: ExitEvent) = when (exitEvent) {
        is ExitEvent.Exit -> finish()
        is ExitEvent.ExitWithUriEvent -> startActivity(exitEvent.intent)
    }

    /**
     * Dispatches each Auth0 event variant to its web flow, passing the event's callbacks through.
     */
    private fun handleAuthEvent(event: Auth0Event) = when (event) {
        is Auth0Event.Logout -> performLogout(event.onSuccess, event.onFailure)
        is Auth0Event.LoginOnResult -> performLogin(event.onSuccess, event.onFailure)
        is Auth0Event.SignUpOnResult -> performSignUp(event.onSuccess, event.onFailure)
    }

    // region Window
    private fun setupWindowFlags() {
        // Snapshots both flags now; a null value in either is treated as false below.
        val showToolbar = viewModel.isMenuVisible.value
        val isModifying = viewModel.isModifyingShown.value

        // While modifying, the window may lay out beyond the screen's system-bar limits; otherwise
        // that flag is cleared.
        if (isModifying == true) {
            this@MainActivity.window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } else {
            this@MainActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }

        // The app draws edge to edge and applies system insets itself through the listener below.
        WindowCompat.setDecorFitsSystemWindows(this@MainActivity.window, false)

        // The listener is replaced on each call and captures this call's flag values, so later
        // inset passes pad with the flags from the most recent setup.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val appBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val cutoutInsets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
            val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
            // With the keyboard open (ime bottom above 0) the stored inset is 0; with it closed
            // and a 48px nav bar it is 48.
            statusBarInset = if (imeInsets.bottom > 0) 0 else appBarInsets.bottom

            // Uses the larger of status bar and cutout, e.g. 24 vs 32 gives 32px of top padding on
            // the app bar.
            val topPadding = max(appBarInsets.top, cutoutInsets.top)
            binding.appBar.setPadding(
                binding.appBar.paddingLeft,
                topPadding,
                binding.appBar.paddingRight,
                binding.appBar.paddingBottom
            )

            updateContentPadding(showToolbar, isModifying)

            windowInsets
        }

        // Applied immediately as well, since the listener runs only on the next insets dispatch.
        updateContentPadding(showToolbar, isModifying)

        // A non-null modifying flag decides the bar style directly; only null falls back to the
        // theme's light flag.
        val lightSystemBars = isModifying ?: resources.getBoolean(R.bool.is_light_theme)

        setStatusBarLight(lightSystemBars)
    }

    private fun updateContentPadding(showToolbar: Boolean?, isModifying: Boolean?) {
        val toolbarOffset = when {
            // When the menu is visible, the content starts 9px above the app bar's bottom edge,
            // e.g. a 160px bar gives 151px top padding.
            showToolbar == true -> binding.appBar.height - 9
            else -> 0
        }
        val bottomOffset = when {
            // Bottom padding equals the stored inset only when not modifying and the right frame
            // is not visible, e.g. a hidden frame with a 48px inset gives 48.
            isModifying != true && binding.rightFrame.visibility != View.VISIBLE -> statusBarInset
            else -> 0
        }

        binding.navHostContainer.apply {
            setPadding(paddingLeft, toolbarOffset, paddingRight, bottomOffset)
        }
    }

    private fun setStatusBarLight(isLight: Boolean) {
        // Light status bars mean dark status icons.
        WindowInsetsControllerCompat(window, binding.root)
            .isAppearanceLightStatusBars = isLight
    }
    // endregion

    private fun Pair<NavigationState, Boolean>.showRecentBottomSheet() {
        // The sheet's callback opens the basket through the view model.
        RecentOrderBottomSheet.newInstance(this) {
            openBasketScreen()
        }.show(supportFragmentManager, "RECENT_BOTTOM_SHEET")
    }

    private fun openBasketScreen() {
        viewModel.openBasket()
    }

    private fun hasLocationPermissions(): Boolean {
        // Needs fine or background location, plus foreground service permission.
        return (isFineLocationPermissionGranted(this) || isBackgroundLocationPermissionGranted(this)) &&
                isForegroundServicePermissionGranted(this)
    }

    // region TimeReceiver
    private val timeFilter = IntentFilter().apply {
        addAction(Intent.ACTION_TIME_TICK)
        addAction(Intent.ACTION_TIMEZONE_CHANGED)
        addAction(Intent.ACTION_TIME_CHANGED)
    }

    /**
     * Each received broadcast refreshes the time and then order availability.
     */
    private val timeReceiver = CallbackReceiver().apply {
        setCallback {
            viewModel.refreshTime()
            viewModel.refreshOrderAvailability()
        }
    }

    private fun registerTimeReceiver() {
        // Called from several paths; an IllegalArgumentException is caught and only logged.
        try {
            registerReceiver(timeReceiver, timeFilter)
        } catch (e: IllegalArgumentException) {
            Timber.d("Receiver has already been reassigned.")
        }
    }

    private fun unregisterTimeReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is caught here.
        try {
            unregisterReceiver(timeReceiver)
        } catch (e: IllegalArgumentException) {
            Timber.d("Receiver is not assigned and cannot be removed.")
        }
    }
    // endregion

    // region Navigation
    private fun resetBottomNavChecks() {
        with(binding.bottomNav) {
            // Making the group non-exclusive allows every item to be unchecked; exclusivity is
            // restored afterwards. Group 0 is the default group for items with no group id.
            menu.setGroupCheckable(0, true, false)

            for (i in 0 until menu.size()) menu.getItem(i).isChecked = false

            menu.setGroupCheckable(0, true, true)
        }
    }

    /**
     * Tablets treat meFragment as top-level, while phones treat icons as top-level; home,
     * locations and menu are top-level on both.
     */
    private fun topLevelDestinations(): Set<Int> =
        resources.getBoolean(R.bool.is_tablet_layout)
            .let { isTablet ->
                if (isTablet) setOf(R.id.homeFragment, R.id.locationFragment, R.id.meFragment, R.id.menuFragment)
                else setOf(R.id.homeFragment, R.id.locationFragment, R.id.icons, R.id.menuFragment)
            }
    // endregion

    // region InAppMessages
    private fun registerInAppMessages() {
        // Registers the manager for this activity and installs a listener that loads images and
        // routes button deep links.
        BrazeInAppMessageManager.getInstance().registerInAppMessageManager(this)
        BrazeInAppMessageManager.getInstance()
            .setCustomInAppMessageManagerListener(object : DefaultInAppMessageManagerListener() {
                override fun afterInAppMessageViewOpened(inAppMessageView: View, inAppMessage: IInAppMessage) {
                    // Any exception while loading the image is printed and swallowed, so the
                    // message stays on screen.
                    try {
                        // Only immersive messages with an image need the image loaded manually
                        if (inAppMessage is InAppMessageImmersiveBase && inAppMessage.imageUrl != null) {
                            val modalImage = inAppMessageView.findViewById<InAppMessageImageView>(R.id.com_braze_inappmessage_modal_imageview)
                            val fullImage = inAppMessageView.findViewById<InAppMessageImageView>(R.id.com_braze_inappmessage_full_imageview)
                            val slideUpImage = inAppMessageView.findViewById<InAppMessageImageView>(R.id.com_braze_inappmessage_slideup_imageview)

                            // Load image into the first ImageView the layout has
                            when {
                                modalImage != null -> loadImage(inAppMessage.imageUrl, modalImage)
                                fullImage != null -> loadImage(inAppMessage.imageUrl, fullImage)
                                slideUpImage != null -> loadImage(inAppMessage.imageUrl, slideUpImage)
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                override fun onInAppMessageButtonClicked(inAppMessage: IInAppMessage, button: MessageButton): Boolean {
                    // Buttons whose URI maps to a known destination are also sent to the view
                    // model; the default handling still runs, and its result is returned.
                    val destination = uriToDestination(button.uri)
                    if (destination != null) {
                        viewModel.handleDeeplink(destination, button.uri.toString())
                    }
                    return super.onInAppMessageButtonClicked(inAppMessage, button)
                }
            })
    }
    // endregion

    // region Permissions
    private fun checkRequiredPermissions() = with(viewModel) {
        // Only the first matching branch runs. Missing notifications on API 33+ opens
        // locationSettingsFragment; missing fine location opens pushSettingsFragment; missing
        // background with fine granted on API 29+ opens backgroundEnableFragment; background
        // granted on API 29+ starts background tracking; fine alone loads the restaurant and
        // starts fine tracking.
        when {
            requiresNotificationPermission() && !isNotificationPermissionGranted(this@MainActivity)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                navController.navigate(R.id.locationSettingsFragment)
            }

            requiresLocationPermission() && !isFineLocationPermissionGranted(this@MainActivity)
            -> {
                navController.navigate(R.id.pushSettingsFragment)
            }

            requiresBackgroundLocation() && !isBackgroundLocationPermissionGranted(this@MainActivity)
                    && isFineLocationPermissionGranted(this@MainActivity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            -> {
                navController.navigate(R.id.backgroundEnableFragment)
            }

            isBackgroundLocationPermissionGranted(this@MainActivity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            -> {
                startRadarBackgroundLocation()
            }

            isFineLocationPermissionGranted(this@MainActivity) -> {
                loadCurrentRestaurant()
                startRadarFineLocation()
            }
        }
    }
    // endregion

    // region AppStore
    private fun showSuccessToast() = Observer<Boolean?> {
        // Only an explicit true posts the thanks-for-rating success toast through the view model.
        if (it == true) {
            viewModel.showToast(ToastUiModel(message = getString(R.string.thanks_for_rating), isSuccess = true))
        }
    }
    // endregion

    // region Toast
    private fun invokeClick(onClicked: () -> Unit) {
        onClicked()
    }

    /**
     * Inflated without a parent, binding the toast model; tapping anywhere on the root runs the
     * given callback, which dismisses the snackbar.
     */
    private fun createToastView(uiModel: ToastUiModel, onClicked: () -> Unit): ToastBinding = DataBindingUtil
        .inflate<ToastBinding>(LayoutInflater.from(this), R.layout.layout_toast_message, null, false)
        .apply {
            setToastModel(uiModel)
            root.setOnClickListener { invokeClick(onClicked) }
        }

    private fun Snackbar.dismissSnackbar() {
        dismiss()
    }

    @SuppressLint("RestrictedApi")
    private fun showToast(uiModel: ToastUiModel) {
        // A 9dp margin in pixels, e.g. density 3.0 gives 27px on each side.
        val horizontalMarginPx = (resources.displayMetrics.density * 9f).toInt()

        // The empty text and the duration from the model build a bare snackbar on the content
        // view; the field is overwritten by each new toast.
        snackbar = Snackbar.make(window.decorView.findViewById(android.R.id.content), "", uiModel.duration.value)

        snackbar?.let { bar ->
            val toastBinding = createToastView(uiModel) { bar.dismissSnackbar() }

            bar.animationMode = Snackbar.ANIMATION_MODE_SLIDE

            (bar.view as Snackbar.SnackbarLayout).apply {
                // A transparent background leaves the inflated toast view as the only visible
                // styling.
                setBackgroundColor(Color.TRANSPARENT)

                // Keep the toast above the system bars
                ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
                    val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // Bottom padding is the system-bar inset plus 16px, e.g. a 48px nav bar gives
                    // 64px.
                    setPadding(horizontalMarginPx, 0, horizontalMarginPx, systemInsets.bottom + 16)
                    insets
                }

                // The toast view is inserted as the first child of the snackbar layout.
                addView(toastBinding.root, 0)
            }

            bar.show()
        }
    }
    // endregion

    private fun MainActivity.hideKeyboard() {
        // Hides the soft keyboard for the window's decor view, whichever view has focus.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    companion object {
        /**
         * Exposes the activity's injected tracker to callers that hold an instance.
         */
        fun trackerOf(activity: MainActivity): MockTracker = activity.mockTracker
    }
}
