/*
 * Binds an option group to two linked horizontal lists, a category bar and a product list, each
 * with its own adapter, and keeps them in step. Selecting in one list scrolls the other:
 * onOptionSelected moves the category bar to the option's category, and onCategorySelected moves
 * the product list to that category's first option. Scrolls started from code go through
 * uiDelayCallback and raise a one-shot flag, which makes the next matching callback return early.
 * bind stores the group in the binding, and every handler reads it from there and returns early
 * while it is null.
 */
package app.ui.options

import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.navigation.runWhenReady
import app.productdetail.ListStateModel
import app.selection.ItemActionListener
import app.selection.ListItemAdapter
import app.selection.OptionAdapter
import app.ui.binding.CarouselBinding2
import com.normerio.ui.views.carouselRecyclerView.CenterLayoutManager
import com.normerio.ui.views.leftCarouselRecyclerView.LeftCarouselRecyclerView
import ui.productoptions.OptionGroupItem

/**
 * This is the category bar (side carousel) and the products in that category
 */
abstract class BaseCarouselViewHolder(
    binding: CarouselBinding2,
    private val uiDelayCallback: ListStateModel?
) : BindingViewHolder<OptionGroupItem, CarouselBinding2>(binding),
    ItemActionListener {

    private val categoryAdapter = OptionAdapter()
    private val categoryList: LeftCarouselRecyclerView = binding.categoryList
    /**
     * Read on every access, so it follows the adapter's current item count; onCategoryClick passes
     * it as the readiness check.
     */
    private val hasCategories get() = categoryAdapter.itemCount > 0

    /**
     * Scrolls only when nothing is selected or a different position is: an item at position 3 with
     * position 1 selected scrolls to 3, while an item at the selected position 3 does nothing.
     */
    private fun scrollCategoryIfNeeded(itemId: Long) {
        val itemPos = categoryAdapter.convertIdToPosition(itemId)
        val currentPos = categoryAdapter.getSelectedPosition()
        if (currentPos == null || itemPos != currentPos) {
            categoryList.smoothScrollToPosition(itemPos)
        }
    }

    internal val productAdapter = ListItemAdapter()
    protected val productList: LeftCarouselRecyclerView = binding.productList
    /**
     * One-shot flags: scrollCategoryTo sets the first for onCategorySelected and scrollProductTo
     * sets the second for onOptionSelected, so the callback that follows is ignored once.
     */
    private var suppressCategoryScroll = false
    private var suppressProductScroll = false
    private val hasProducts get() = productAdapter.itemCount > 0

    init {
        binding.setCarouselItems(this)
        // This init runs inside the base constructor, so recyclable and createSelectionTracker are
        // called before any subclass property initializer has run, and overrides that read
        // subclass fields see them uninitialized.
        setIsRecyclable(recyclable)
        categoryList.apply {
            adapter = categoryAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        productList.apply {
            adapter = productAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // The tracker is created last, after productList has its adapter and layout manager,
        // because CarouselViewHolder2 builds it from productList and productAdapter.
        productAdapter.setTracker(createSelectionTracker())
    }

    /**
     * The model is set first because the handlers read it from the binding; then each option
     * already in selectedOptions is selected by id on the tracker, and an empty list leaves the
     * tracker as it is.
     */
    fun bind(uiModel: OptionGroupItem) {
        binding.carouselModel = uiModel
        for (i in uiModel.selectedOptions) {
            this.productAdapter.getTracker().select(i.optionId)
        }
    }

    /** Whether this view holder may be recycled. */
    abstract val recyclable: Boolean

    abstract fun createSelectionTracker(): SelectionTracker<Long>

    /**
     * Defers the update by handing runWhenReady the hasProducts check together with the action;
     * CarouselViewHolder2 passes this method to its tracker as the selection handler.
     */
    protected fun handleOptionSelection(id: Long, isSelected: Boolean) {
        productList.runWhenReady({ hasProducts }, {
            selectProductOption(id, isSelected)
        })
    }

    /**
     * With a null uiDelayCallback the safe call skips the lambda, so neither the flag is set nor
     * the list scrolled.
     */
    private fun scrollProductTo(position: Int) {
        uiDelayCallback?.withDelay {
            suppressProductScroll = true
            productList.smoothScrollToPosition(position)
        }
    }

    /**
     * Updates the option's selection state and, when it got selected, scrolls the product list to it.
     */
    private fun selectProductOption(itemId: Long, isSelected: Boolean) {
        val group = binding.carouselModel ?: return
        // The position is looked up before the model changes, and the scroll is skipped when the
        // option already sits at the selected position.
        val itemPos = productAdapter.convertIdToPosition(itemId)
        group.setOptionSelected(itemId, isSelected)
        if (isSelected) {
            val currentPos = productAdapter.getSelectedPosition()
            if (currentPos == null || itemPos != currentPos) {
                productList.smoothScrollToPosition(itemPos)
            }
        }
    }

    /**
     * Scrolls the product list to the option's index within the group's options, going through
     * scrollProductTo so its flag makes the next onOptionSelected return early.
     */
    override fun showSelectedOption(itemId: Long) {
        val group = binding.carouselModel ?: return
        val category = group.findOptionById(itemId) ?: return
        val categories = binding.carouselModel?.options ?: return
        val clickedPos = categories.indexOf(category)
        scrollProductTo(clickedPos)
    }

    private fun scrollCategoryTo(position: Int) {
        uiDelayCallback?.withDelay {
            suppressCategoryScroll = true
            categoryList.smoothScrollToPosition(position)
        }
    }

    override fun onCategorySelected(itemId: Long) {
        if (suppressCategoryScroll) {
            suppressCategoryScroll = false
            return
        }

        val carouselItem = binding.carouselModel?.findCategoryById(itemId) ?: return

        // This itemId shadows the parameter: from here on it is the category's first option id,
        // and a category without one ends the call.
        val itemId = carouselItem.firstOptionId
                    ?: // the category has no first option
                    return
        val categories = binding.carouselModel?.options ?: return
        val clickedPos = categories.indexOfFirst { it.id == itemId }
        val currentPos = productList.currentPosition
        // Continues when the product list has no current position or a different one.
        if (currentPos?.let { clickedPos == it } != true) {
            // -1 means no option in the group has that id; in that case the product list is not
            // scrolled.
            if (clickedPos == -1) return

            scrollProductTo(clickedPos)
        }
    }

    /**
     * Same deferral as handleOptionSelection, waiting on hasCategories before
     * scrollCategoryIfNeeded runs.
     */
    override fun onCategoryClick(itemId: Long) {
        categoryList.runWhenReady({ hasCategories }, {
            scrollCategoryIfNeeded(itemId)
        })
    }

    override fun showSelectedCategory(itemId: Long) {
        val group = binding.carouselModel ?: return
        val category = group.findCategoryById(itemId) ?: return
        // The index is taken in sideCategories, the list the category bar shows, not in the
        // group's options.
        val categories = binding.carouselModel?.sideCategories ?: return
        val clickedPos = categories.indexOf(category)
        scrollCategoryTo(clickedPos)
    }

    override fun onOptionSelected(itemId: Long) {
        // Skip once after the product list was scrolled by scrollProductTo.
        if (suppressProductScroll) {
            suppressProductScroll = false
            return
        }

        val item= binding.carouselModel?.findOptionById(itemId) ?: return
        val groupModel = binding.carouselModel ?: return
        val optionGroup = groupModel.findCategoryForOption(item.option.id) ?: return
        // The category position comes from the category adapter's id mapping, and the scroll goes
        // through scrollCategoryTo so its flag makes the next onCategorySelected return early.
        val clickedPos = categoryAdapter.convertIdToPosition(optionGroup.category.id)
        val currentPos = categoryList.currentPosition
        if (currentPos == null || clickedPos != currentPos) {
            scrollCategoryTo(clickedPos)
        }
    }
}
