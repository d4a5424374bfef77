/*
 * Hosts the order screen, whose three tabs swap child fragments inside product_container, and ties
 * the screen to one fragment-scoped MenuViewModel. onCreate asks the view model for a location
 * check and copies navigation arguments into it before any view exists. onViewCreated shows the
 * category tab, registers the tab listener and observes view-model LiveData for navigation,
 * reorder prompts, tab selection and search collapse, then loads the menu. onPause stores
 * selectedVendorId as savedRestaurantId, and the next onViewCreated passes it to loadMenu.
 * currentTab remembers the previous tab so each swap animates forward or backward.
 */
package com.normerio.ui.menu

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.BaseNavFragment
import app.base.sendValue
import com.normerio.R
import com.normerio.services.basket.ReorderUserRequest
import com.google.android.material.tabs.TabLayout
import app.ui.binding.HeaderBinding3 as FragmentOrderBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import app.menu.MenuViewModel
import app.menu.WineClubCardStateMapper
import app.navigation.NavEventObserver
import app.order.ui.MenuCategoryFragment
import app.order.ui.OrderInfoFragment
import app.order.ui.ReorderFragment
import app.home.EntryPoint
import app.home.handleNotRequired
import app.home.showUnavailableDialog
import app.home.showUserResponseDialog
import app.bottomsheet.WineHeader

class OrderFragment : BaseNavFragment() {
    /**
     * Filled in onCreateView from the fragment arguments and stays null when the fragment has
     * none.
     */
    private var orderArgs: OrderFragmentArgs? = null
    /**
     * Assigned from childFragmentManager in onViewCreated, so replaceFragment must not run before
     * that point.
     */
    private lateinit var supportFragmentManger: FragmentManager
    @OptIn(KoinInternalApi::class)
    private val menuViewModel: MenuViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            vmClass = MenuViewModel::class,
            viewModelStore = viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null,
        ) as MenuViewModel
    }
    /**
     * Index of the previously selected tab; a higher new index means forward, e.g. moving from 0
     * to 2 gives isNext true.
     */
    private var currentTab = 0
    /**
     * Mapped once from the view model on first use in onCreateView, then reused by the header on
     * later view recreations.
     */
    private val composeState by lazy {
        WineClubCardStateMapper().map(menuViewModel)
    }

    lateinit var binding: FragmentOrderBinding

    fun isWebViewSignUpEnabled(): MenuViewModel = menuViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including recreation after a configuration change.
        menuViewModel.requestLocationCheck()
        readArguments()
    }

    // Large font scales need scrollable tabs to fit the labels
    private fun updateTabMode() {
        val config = requireContext().resources.configuration
        // At fontScale 1.3 or above the tabs scroll and are centred; at 1.15, for example, they
        // stay fixed and fill the width.
        if (config.fontScale >= 1.3f) {
            binding.tabs.tabMode = TabLayout.MODE_SCROLLABLE
            binding.tabs.tabGravity = TabLayout.GRAVITY_CENTER
        } else {
            binding.tabs.tabMode = TabLayout.MODE_FIXED
            binding.tabs.tabGravity = TabLayout.GRAVITY_FILL
        }
    }

    private fun readArguments() {
        arguments?.let { it ->
            val orderArgs = OrderFragmentArgs.fromBundle(it)
            orderArgs?.productId?.let { productId ->
                menuViewModel.chainProductId = productId
                // showErrorToast is called only when arguments exist and productAddedToast is
                // true.
                if (orderArgs.productAddedToast) {
                    menuViewModel.showErrorToast()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentOrderBinding.inflate(inflater, container, false)
        // Exposing the view model as headerState lets the layout bind to it, and the lifecycle
        // owner keeps LiveData bindings live only while the view exists.
        binding.headerState = menuViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        orderArgs = arguments?.let { OrderFragmentArgs.fromBundle(it) }

        // wineClubProperties is checked only when the view is created, so the header does not
        // appear or disappear later within this code.
        if (menuViewModel.wineClubProperties != null) {
            binding.composeView.visibility = View.VISIBLE
            binding.composeView.setContent { WineHeader(composeState) }
        } else {
            binding.composeView.visibility = View.GONE
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Keeps the current vendor so onViewCreated reloads that same restaurant's menu when the
        // view is rebuilt.
        menuViewModel.savedRestaurantId = menuViewModel.selectedVendorId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        supportFragmentManger = childFragmentManager
        // Needs the manager assigned on the line above; tab 0 uses forward animations.
        replaceFragment(MenuCategoryFragment(), true)
        getUserAuthorizedState()
        updateTabMode()

        menuViewModel.run {
            navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this@OrderFragment))

            // resetReorderState runs before each emission is dispatched; each of the three request
            // types is handed on with EntryPoint.ORDER and menuCallbacks.
            reorderRequests.observe(viewLifecycleOwner) { reorderRequest ->
                resetReorderState()
                when (reorderRequest) {
                    is ReorderUserRequest.UserResponseRequired -> showUserResponseDialog(
                        EntryPoint.ORDER,
                        reorderRequest,
                        requireContext(),
                        hasBasketItems(),
                        menuCallbacks,
                    )

                    is ReorderUserRequest.Unavailable -> showUnavailableDialog(
                        EntryPoint.ORDER,
                        reorderRequest,
                        requireContext(),
                        menuCallbacks,
                    )

                    is ReorderUserRequest.NotRequired -> handleNotRequired(
                        EntryPoint.ORDER,
                        reorderRequest,
                        requireContext(),
                        menuCallbacks,
                    )
                }
            }

            // Selecting the tab here fires onTabSelected, which writes selectedTab again; a tab
            // that is already selected only gets a reselect callback, which is ignored, so this
            // does not loop.
            selectedTab.observe(viewLifecycleOwner) {
                binding.tabs.getTabAt(it)?.select()
            }

            // cleared false collapses the app bar and hides the keyboard; cleared true expands it
            // again.
            searchClearedFlow.observe(viewLifecycleOwner) { cleared ->
                binding.appBar.setExpanded(!cleared)
                if (!cleared) {
                    val activity = requireActivity()
                    hideKeyboard(activity)
                }
            }
            //auto loads menu
            loadMenu(menuViewModel.savedRestaurantId)
        }
    }

    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus
        // Nothing happens when no view has focus, since the window token comes from the focused
        // view.
        if (view != null) {
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun replaceFragment(fragment: Fragment, isNext: Boolean) {
        // Forward moves use slide_up and slide_down; backward moves use the _pop variants.
        val (fragmentOpen, fragmentClose) = if (isNext) {
            com.normerio.R.anim.slide_up to com.normerio.R.anim.slide_down
        } else {
            com.normerio.R.anim.slide_up_pop to com.normerio.R.anim.slide_down_pop
        }
        val transaction = supportFragmentManger.beginTransaction()
        transaction.setCustomAnimations(
            fragmentOpen, fragmentClose,
        )
        // replace drops whichever child currently sits in product_container; commit is scheduled,
        // not run immediately.
        transaction.replace(R.id.product_container, fragment).commit()
    }

    private fun getUserAuthorizedState() {
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Only tab 0 also pushes true into readArgsFlow.
                if (tab?.position == 0) menuViewModel.readArgsFlow.sendValue(true)
                val selectedPosition = tab?.position ?: 0
                tab?.position?.let { tabIndex ->
                    when (tabIndex) {
                        // A position above 2 swaps no fragment but still updates currentTab and
                        // clears search below.
                        0 -> replaceFragment(MenuCategoryFragment(), selectedPosition > currentTab)
                        1 -> replaceFragment(ReorderFragment(), selectedPosition > currentTab)
                        2 -> replaceFragment(OrderInfoFragment(), selectedPosition > currentTab)
                    }

                }
                currentTab = selectedPosition
                //when a tab is selected, clear search state
                menuViewModel.selectedTab.value = currentTab
                // Clearing the query, the active flag and the categories resets search on every
                // tab change.
                menuViewModel.searchQueryFlow.value = null
                menuViewModel.searchActiveFlow.value = false
                menuViewModel.menuCategoriesFlow.value = null
                menuViewModel.userAuthorizedState.observe(viewLifecycleOwner) {
                    // currentTab is read when the observer fires, e.g. tab 1 with an unauthorized
                    // state shows the container, and tab 0 always hides it.
                    if (currentTab == 0 || it == true) {
                        binding.container.visibility = View.GONE
                    } else {
                        binding.container.visibility = View.VISIBLE
                    }
                }
                binding.appBar.setExpanded(true)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })
    }

}
