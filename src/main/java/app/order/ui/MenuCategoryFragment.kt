/*
 * Shows a menu tab with a search field and a category list that CategoryScrollSync keeps aligned
 * with the item list. Text changes and touches on the field go through applySearch, which writes
 * the parent MenuViewModel's flows and starts or clears a search. onCreateView tolerates a missing
 * parent view model, but the lifecycle callbacks go through orderViewModel, which requires it.
 */
package app.order.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.asLiveData
import app.base.BaseNavFragment
import app.base.sendValue
import com.normerio.R
import app.menu.MenuViewModel
import app.ui.binding.MenuSearchBinding
import app.ui.category.CategoryScrollSync
import app.ui.extensions.textChangesFlow
import com.normerio.ui.menu.OrderFragment

class MenuCategoryFragment : BaseNavFragment(), CategoryListVisibility {
  /**
   * Resolved on first use and cached; the !! in resolveOrderViewModel throws if the parent is not
   * an OrderFragment or yields null.
   */
  private val orderViewModelLazy = lazy { resolveOrderViewModel() }
  private val orderViewModel: MenuViewModel
    get() = orderViewModelLazy.value

  private lateinit var binding: MenuSearchBinding
  /**
   * Set true on the first touch and never reset in this class.
   */
  private var touching = false
  private val categoriesAdapter = CategoryScrollSync()

  private fun findParentOrderViewModel(): MenuViewModel? {
    return (parentFragment as? OrderFragment)?.isWebViewSignUpEnabled()
  }

  private fun resolveOrderViewModel(): MenuViewModel {
    return findParentOrderViewModel()!!
  }

  private fun onSearchTextChanged(sequence: CharSequence?) {
    // Debounced: an empty text is ignored until the user has touched the field
    runDelayed(500) {
      if (!touching) {
        if (sequence != null && sequence.isEmpty()) {
          return@runDelayed
        }
      }
      applySearch(sequence)
    }
  }

  private fun onSearchTouch(view: View, event: MotionEvent): Boolean {
    if (event.action == MotionEvent.ACTION_DOWN) {
      touching = true
      runDelayed(500) {
        val text = binding.searchInput.text
        if (text.isNullOrBlank()) {
          // A blank field at that point clears the query, as if no text had been entered.
          applySearch(null)
        }
      }
    }
    // Returning false leaves the event unconsumed, so the field still handles the touch itself.
    return false
  }

  private fun applySearch(string: CharSequence?) {
    // Both flags are set on every call, including queries too short to search; searchClearedFlow
    // being true keeps onSearchFocusChanged from clearing focus.
    orderViewModel.searchClearedFlow.value = true
    orderViewModel.searchActiveFlow.value = true
    if (string == null) {
      orderViewModel.searchQueryFlow.value = ""
      orderViewModel.clearSearch()
    } else if (string.isNotEmpty() && string.length >= 3) {
      orderViewModel.search(string.toString())
    }
  }

  private fun onCategoryListLoaded(loaded: Boolean) {
    if (loaded) {
      val categories = orderViewModel.categoriesState.get()
      if (categories != null) {
        // One index per loaded category, e.g. four categories give [0, 1, 2, 3].
        val indices = categories.indices.toList()
        categoriesAdapter.withCategoryIndices(indices).attach()

        // The false sent back is observed in onViewCreated and takes the no-op branch above.
        orderViewModel.productClickFlow.sendValue(false)
      }
    }
  }

  private fun onSearchFocusChanged(focused: Boolean) {
    if (!focused) {
      binding.searchInput.clearFocus()
    }
  }

  private fun onCategorySelected(index: Int) {
    categoriesAdapter.selectCategory(index)
  }

  override fun show() {
    binding.card.visibility = View.VISIBLE
  }

  override fun hide() {
    binding.card.visibility = View.GONE
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = DataBindingUtil.inflate(
      inflater,
      R.layout.fragment_tab_view_menu,
      container,
      false,
    )
    binding.viewModel = findParentOrderViewModel()
    binding.lifecycleOwner = viewLifecycleOwner

    findParentOrderViewModel()?.let {
      categoriesAdapter.bindViews(
        binding.itemList,
        binding.categoryList,
        it.selfAlias,
        this
      )
    }

    val searchTextFlow = binding.searchInput.textChangesFlow().asLiveData()

    searchTextFlow.observe(viewLifecycleOwner) { sequence ->
      onSearchTextChanged(sequence)
    }
    binding.searchInput.setOnTouchListener { v, event ->
      onSearchTouch(
        v,
        event
      )
    }

    return binding.root
  }

  override fun onPause() {
    super.onPause()
    // Saves the current category position and the selected vendor id into the view model before
    // the tab is paused.
    orderViewModel.setPrevCategory(categoriesAdapter.getCurrentPosition())
    orderViewModel.savedRestaurantId = orderViewModel.selectedVendorId
  }

  override fun onResume() {
    super.onResume()
    categoriesAdapter.resetTo(orderViewModel.prevCategory2)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    orderViewModel.categoryScrollEvents.observe(viewLifecycleOwner) { index ->
      onCategorySelected(index)
    }

    orderViewModel.productClickFlow.observe(viewLifecycleOwner) { loaded ->
      onCategoryListLoaded(loaded)
    }

    orderViewModel.searchClearedFlow.observe(viewLifecycleOwner) { focused ->
      onSearchFocusChanged(focused)
    }
  }
}
