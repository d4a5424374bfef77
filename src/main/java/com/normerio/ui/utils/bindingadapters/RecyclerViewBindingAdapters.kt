/*
 * Data binding adapters that fill RecyclerViews from layout attributes, some with Groupie groups
 * and some with list adapters. Some adapters build a new adapter on every call. Others cast the
 * adapter already on the view and return early if it is not the expected type, so that adapter
 * must be assigned before binding runs. The option and category carousels compare incoming ids
 * with the adapter's currentList by position and skip submitList when nothing changed.
 */
@file:JvmName("RecyclerViewBindingAdaptersKt")
@file:JvmMultifileClass

package com.normerio.ui.utils.bindingadapters

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.BindingAdapter
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.item.ItemAdapter
import app.ui.item.ItemViewModel
import com.normerio.domain.model.FavoriteProduct
import com.normerio.ui.views.CenterCarouselRecyclerView
import com.normerio.ui.views.leftCarouselRecyclerView.LeftCarouselRecyclerView
import com.xwray.groupie.Section
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ExpandableGroup as ExpandableItem
import com.xwray.groupie.GroupieViewHolder
import app.favorites.ProductChoicesItem
import app.ui.options.ExpandableGroupDelegate as HelpCardItem
import app.ui.options.UiModelItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.selection.ItemActionListener
import app.selection.ListItemAdapter
import app.selection.OptionAdapter
import app.selection.ProductDetailAdapter as ProductDetailUiAdapter
import app.selection.SelectableItemAdapter
import app.ralnelio.RalneLioViewModel
import app.productdetail.ListStateModel
import app.productdetail.ProductDetailsViewModel
import ui.currentorder.ActiveStateItem as ReservationCardSelectionItem
import ui.currentorder.ReservationCardState
import ui.productoptions.BaseDetailItem
import ui.productoptions.SideCategoryItem as CarouselCategoryUiModel
import ui.productoptions.OptionItem as CarouselOptionUiModel
import ui.productoptions.OptionGroupItem
import app.basket.checkout.WalletRewardItemViewModel
import app.basket.checkout.WalletRewardsAdapter

/**
 * Builds a new GroupAdapter on every non-empty binding and adds each state in order, so view
 * holders from the previous adapter are not reused.
 */
@BindingAdapter("items")
fun CenterCarouselRecyclerView.bindCenterCarouselItems(
    items: List<ReservationCardState>?
) {
    // A null or empty list hides the carousel and keeps the old adapter; returning items show it again.
    if (items.isNullOrEmpty()) {
        visibility = View.GONE
        return
    }

    val dropdownAdapter = GroupAdapter<GroupieViewHolder>()

    for (i in 0 until items.size) {
        dropdownAdapter.add(items[i])
        dropdownAdapter.notifyItemChanged(i)
    }
    adapter = dropdownAdapter
    visibility = View.VISIBLE

    // Initial scroll to position 0
    if (adapter is GroupAdapter<*> && items.isNotEmpty()) {
        // The scroll runs 50 ms later on the main thread, after this binding has returned and the
        // new adapter has been set.
        Handler(Looper.getMainLooper()).postDelayed({
            scrollToStart(this)
        }, 50)
    }
}

private fun scrollToStart(recyclerView: CenterCarouselRecyclerView) {
    // Position 0 is the first position (start) in a RecyclerView
    recyclerView.smoothScrollToPosition(0)
}

/**
 * Acts only when the view already holds a WalletRewardsAdapter; any other adapter, or none, makes
 * both calls no-ops. A null or empty list leaves the shown list as it is.
 */
@BindingAdapter("items")
fun RecyclerView.submitItems(items: List<WalletRewardItemViewModel>?) {
    if (items.isNullOrEmpty()) return

    val rewardsAdapter = adapter as? WalletRewardsAdapter
    rewardsAdapter?.submitList(items)
    // After every non-empty submit, key 0L is selected again through the adapter's tracker.
    rewardsAdapter?.tracker?.select(0L)
}

@BindingAdapter("app:uiModel", "app:actionListener")
fun LeftCarouselRecyclerView.bindCarouselCategories(
    uiModel: OptionGroupItem?,
    callbacks: ItemActionListener?
) {
    val carouselAdapter = adapter as? OptionAdapter ?: return

    // 1) check if items actually changed
    val sideCategories = uiModel?.sideCategories
    // Ids are compared by position. Current ids [3, 5] with new [3, 7] differ at index 1, so the
    // list is changed. New [3, 5] returns below with no resubmit and no selection. A null
    // sideCategories also returns.
    val changed = when {
        sideCategories == null -> false
        sideCategories.size != carouselAdapter.currentList.size -> true
        else -> sideCategories.withIndex().any { (i, newItem) ->
            newItem.category.id != (carouselAdapter.currentList[i] as CarouselCategoryUiModel).getItemId()
        }
    }

    if (!changed) return  // bail out early if nothing moved

    // 2) swap in brand-new list if needed
    if (uiModel != null && sideCategories != null) {
        carouselAdapter.submitList(sideCategories.map { CarouselCategoryUiModel(uiModel, it, callbacks) })
    }

    // 3) re-apply selection; without a selection callback, fall back to the first item
    // unless an option is preselected
    uiModel?.selectedSideCategoryOptionId
        ?.let { callbacks?.showSelectedCategory(it.toLong()) }
        ?: run {
            // When callbacks is null, the let yields null and this run branch executes as well.
            // Position 0 can then be selected even though a selected id exists.
            if (uiModel != null && !uiModel.hasPreselectedOption) carouselAdapter.selectPosition(0)
        }
}

/**
 * Replaces the layout manager on every call, even when it then returns. Groups are cleared and
 * re-added in full, with no diffing.
 */
@BindingAdapter("linearItems")
fun RecyclerView.bindLinearItems(items: List<Group>?) {
    layoutManager = LinearLayoutManager(context)

    val dropdownAdapter = adapter as? GroupAdapter<*>

    if(dropdownAdapter == null || items == null) return

    dropdownAdapter.clear()
    dropdownAdapter.addAll(items)
}

/**
 * Items add only their count. Each card gets just an isActive flag. With 3 items and activeItem 1
 * the flags are [false, true, false]. A null activeItem counts as 0, and an out-of-range index
 * leaves none active.
 */
@BindingAdapter("items", "selectedItemPosition", requireAll = true)
fun RecyclerView.bindActiveItemCarousel(
    items: List<ReservationCardState>?,
    activeItem: Int?
) {
    if (items == null) return

    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    val dropdownAdapter = GroupAdapter<GroupieViewHolder>()

    for (i in 0 until items.size) {
        val item = ReservationCardSelectionItem(
            isActive = (i == (activeItem ?: 0))
        )
        dropdownAdapter.add(item)
        dropdownAdapter.notifyItemChanged(i)
    }
    adapter = dropdownAdapter
}

/**
 * The single viewModel is wrapped in a list, so exactly one Section is added. Its expandable
 * header and its one child are both built from the first primary card, read once at bind time.
 */
@BindingAdapter("primaryProducts")
fun RecyclerView.bindPrimaryProductViews(viewModel: RalneLioViewModel) {
    layoutManager = LinearLayoutManager(context)

    val dropdownAdapter = adapter as? GroupAdapter<*>
    dropdownAdapter?.let { adapter->
        adapter.clear()
        adapter.addAll(listOf(viewModel).map { item ->
            Section().apply {
                // An empty list or a null value in primaryCards passes null to both items.
                add(ExpandableItem(HelpCardItem(item.primaryCards.value?.firstOrNull())).apply {
                    add(UiModelItem(item.primaryCards.value?.firstOrNull()))
                })
            }
        })
    }
}

/**
 * Same layout as the primary products, built from the first support card.
 */
@BindingAdapter("secondaryProducts")
fun RecyclerView.bindSecondaryProductViews(viewModel: RalneLioViewModel) {
    layoutManager = LinearLayoutManager(context)

    val dropdownAdapter = adapter as? GroupAdapter<*>
    dropdownAdapter?.let { adapter->
        adapter.clear()
        adapter.addAll(listOf(viewModel).map { item ->
            Section().apply {
                add(ExpandableItem(
                    HelpCardItem(item.supportCards.value?.firstOrNull())).apply {
                    // Same rule as the primary cards: an empty list or a null value passes null.
                    add(UiModelItem(item.supportCards.value?.firstOrNull()))
                })
            }
        })
    }
}

/**
 * Returns at once unless the adapter is a ListItemAdapter. Otherwise the layout manager is set to
 * horizontal on every call, and the selected option is shown again only when the list was
 * resubmitted.
 */
@BindingAdapter("app:uiModel", "app:actionListener")
fun LeftCarouselRecyclerView.bindCarouselOptions(
    uiModel: OptionGroupItem?,
    callbacks: ItemActionListener?
) {
    val carouselAdapter = adapter as? ListItemAdapter ?: return

    // Check if items need updating
    val options = uiModel?.options
    // Changed means non-null options whose size or any id by position differs from the current
    // list. The size check keeps index i in range for the cast.
    val optionsChanged = options != null && (options.size != carouselAdapter.currentList.size ||
            options.withIndex().any { (i, option) ->
                option.optionId != (carouselAdapter.currentList[i] as CarouselOptionUiModel).getItemId()
            })
    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    if (optionsChanged) {
        uiModel?.options?.let { options ->
            carouselAdapter.submitList(options.map { CarouselOptionUiModel(it, callbacks) })
        }

        uiModel?.selectedOptionId?.let {
            callbacks?.showSelectedOption(it.toLong())
        }
    }
}

/**
 * Works like bindCarouselOptions on a SelectableItemAdapter, but items get a null listener and no
 * selection is shown.
 */
@BindingAdapter("app:uiModel")
fun LeftCarouselRecyclerView.bindCarouselOptionsWithoutCallbacks(
    uiModel: OptionGroupItem?
) {
    val carouselAdapter = adapter as? SelectableItemAdapter ?: return

    // Check if items need updating
    val options = uiModel?.options
    val optionsChanged = options != null && (options.size != carouselAdapter.currentList.size ||
            options.withIndex().any { (i, option) ->
                option.optionId != (carouselAdapter.currentList[i] as CarouselOptionUiModel).getItemId()
            })
    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)


    if (optionsChanged) {
        uiModel?.options?.let { options ->
            carouselAdapter.submitList(options.map { CarouselOptionUiModel(it, null) })
        }
    }

    // No callbacks are passed here
}

@BindingAdapter("plainItems")
fun RecyclerView.bindPlainItems(items: List<Group>?) {
    if (items == null) return

    layoutManager = LinearLayoutManager(context)

    val dropdownAdapter = GroupAdapter<GroupieViewHolder>()
    // The adapter was just created, so clear has nothing to remove.
    dropdownAdapter.clear()
    dropdownAdapter.addAll(items)

    adapter = dropdownAdapter
}

/**
 * With requireAll false, any of the three values may be null. The adapter and layout manager are
 * created only once, on the first call where callbacks is non-null. Later calls reuse them.
 */
@BindingAdapter(value = ["items", "stateModel", "viewModel"], requireAll = false)
fun RecyclerView.bindProductDetailList(
    data: List<BaseDetailItem>?,
    callbacks: ListStateModel?,
    viewModel: ProductDetailsViewModel?
) {
    // Initialize adapter if not already set up
    if (adapter == null && callbacks != null) {
        val listItemAdapter = ProductDetailUiAdapter(callbacks)

        layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            // Both overloads return false, so the list does not scroll to bring a focused child
            // into view.
            override fun requestChildRectangleOnScreen(
                parent: RecyclerView,
                child: View,
                rect: Rect,
                immediate: Boolean
            ): Boolean {
                return false // prevent scrolling to focused child
            }

            override fun requestChildRectangleOnScreen(
                parent: RecyclerView,
                child: View,
                rect: Rect,
                immediate: Boolean,
                focusedChildVisible: Boolean
            ): Boolean {
                return false // prevent auto-scrolling
            }
        }.apply {
            // Zero items are prefetched when this list is nested inside another RecyclerView.
            initialPrefetchItemCount = 0
        }

        adapter = listItemAdapter
    }

    // Update adapter with new data
    data?.let {
        if (data.isNotEmpty()) {
            // A cache as large as the list keeps every off-screen item view bound instead of
            // recycling it.
            setItemViewCacheSize(data.size)
            // Unchecked cast: a non-empty list needs callbacks to have been bound at least once,
            // so that this adapter exists.
            val listAdapter = (adapter as ProductDetailUiAdapter)
            listAdapter.submitList(data)

            // while busy, clear the busy state after a short delay
            if (viewModel?.busyFlow?.value == true) {
                // Runs in viewModelScope, so the delayed clear is cancelled if the ViewModel is
                // cleared. It is reached only while busy and after a non-empty submit.
                viewModel.viewModelScope.launch {
                    delay(300)
                    viewModel.clearBusyState()
                }
            }
        }
    }
}

/**
 * Creates an ItemAdapter the first time a non-null list arrives, then submits the list. The item
 * count is passed to the view's single-argument setPadding.
 */
@BindingAdapter("leftCarouselItems")
fun LeftCarouselRecyclerView.bindLeftCarouselItems(
    data: List<ItemViewModel>?
) {
    if (data == null) return

    // Initialize adapter if it's null
    if (adapter == null) {
        adapter = ItemAdapter()
    }

    val itemAdapter = adapter as? ItemAdapter
    itemAdapter?.submitList(data)
    setPadding(data.size)
}
