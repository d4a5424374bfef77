/*
 * Keeps the product form as one flat, ordered list of detail items and republishes it through
 * LiveData after every change. loadProduct builds the first list through the mapper. handleAction
 * then grows or shrinks the list as options are selected or removed, and setQuantity swaps in a
 * new quantity buttons item. Nested option groups share the same list, placed depth-first right
 * below the group that owns them, so insertion and removal both recurse through selected options.
 */
package app.selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.normerio.domain.logic.calculateTotal
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.MenuModifiers
import com.normerio.domain.model.Product
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.productdetail.PreselectionResult
import com.normerio.network.dto.Disclaimers
import ui.productoptions.BaseDetailItem
import ui.productoptions.ButtonsViewModel
import ui.productoptions.OptionGroupItem
import ui.productoptions.OptionUiModel

class ModifierTreeManager(
    private val viewModel: ProductDetailViewModel
) {
    /**
     * Backing list. postItems sets it synchronously, so every mutating method must run on the main
     * thread.
     */
    private val mutableItems = MutableLiveData<MutableList<BaseDetailItem>>()
    val items: LiveData<MutableList<BaseDetailItem>>
        get() = mutableItems

    fun loadProduct(
        product: Product,
        menuModifiers: MenuModifiers,
        preselectionResult: PreselectionResult?,
        imagePath: String?,
        quantityPickerEnabled: Boolean,
        restaurant: Restaurant?,
        handOffType: HandOffType?,
        disclaimers: Disclaimers?
    ) {
        // Only a cart preselection passes an existing basket product to the mapper; any other
        // result passes null.
        val basketProduct = when (preselectionResult) {
            is PreselectionResult.FromCartOptions -> preselectionResult.basketProduct
            else -> null
        }
        val loaded = ProductDetailMapper.buildItems(
            viewModel,
            product,
            menuModifiers,
            basketProduct,
            imagePath,
            quantityPickerEnabled,
            restaurant,
            handOffType,
            disclaimers
        )
        postItems(loaded.toMutableList())
    }

    fun setQuantity(quantity: Int) {
        // The current list is updated in place and then published again
        val values = items.value ?: mutableListOf()
        val index = values.indexOfFirst { it is ButtonsViewModel }
        val buttons = values[index] as ButtonsViewModel
        val updatedButtons = ButtonsViewModel(
            quantity = quantity,
            maxQuantity = buttons.maxQuantity,
            minQuantity = buttons.minQuantity,
            isEnabled = buttons.isEnabled,
            productDetailsViewModel = viewModel
        )
        values.remove(buttons)
        // Re-adding at the same index keeps the buttons item in its position in the list.
        values.add(index, updatedButtons)
        postItems(values)
    }

    fun getQuantity(): Int {
        // Returns 1 when nothing is loaded yet or the list has no buttons item.
        val values = items.value ?: return 1
        return (values.firstOrNull { it is ButtonsViewModel } as? ButtonsViewModel)?.quantity
            ?: 1
    }

    /**
     * The first required group with nothing selected wins, and the index returned is its position
     * in the whole item list, not among groups. If no such group exists, the selected options of
     * every group are returned together.
     */
    fun getPendingAction(): SelectionRequest {
        val allOptions = mutableListOf<OptionUiModel>()
        items.value?.filterIsInstance<OptionGroupItem>()?.forEach {
            val index = items.value!!.indexOf(it)
            if (!it.isOptional && it.selectedOptions.isEmpty()) {
                return SelectionRequest.ByIndex(index)
            }
            allOptions += it.selectedOptions
        }
        return SelectionRequest.ByOptions(allOptions)
    }

    /**
     * Folds each selected option's cost into the running total through calculateTotal, counting a
     * missing cost as zero.
     */
    fun calculateCost(base: Float): Float {
        var result = base
        items.value.orEmpty()
            .filterIsInstance<OptionGroupItem>()
            .forEach {
                it.selectedOptions.forEach { option ->
                    result = listOf(result, option.detail.cost ?: 0.0F).calculateTotal()
                }
            }
        return result
    }

    fun handleAction(navPath: SelectionPath) {
        when (navPath.getSelectionType()) {
            ActionType.Select -> applySelection(navPath)
            ActionType.Remove -> applyRemoval(navPath)
        }
    }

    private fun applySelection(navPath: SelectionPath) {
        val currentItems = items.value ?: return
        val mutable = currentItems.toMutableList()

        // Without a group or an option on the path, the list is not republished.
        val group = navPath.findLastOptionGroup() ?: return
        val option = navPath.findLastOption() ?: return

        // first serves as the parent's list index, and second supplies the option whose child
        // groups get inserted.
        val result = ProductDetailMapper.findParentPair(mutable, group) ?: return
        val updatedGroup = result.second.findOptionById(option.id2)

        // Running count of inserted items, so each sibling lands after the previous one and its
        // descendants. With the parent at 3, child A goes to 4, a group under A's selection goes
        // to 5, and child B goes to 6.
        var startIndex: Int? = null
        updatedGroup?.subGroups.orEmpty().forEach { childGroup ->
            startIndex = insertGroup(mutable, childGroup, result.first, startIndex)
        }

        // Posted even when the option has no child groups or was not found in the group.
        postItems(mutable)
    }

    private fun applyRemoval(navPath: SelectionPath) {
        val currentItems = items.value ?: return
        val mutable = currentItems.toMutableList()

        val group = navPath.findLastOptionGroup() ?: return
        val option = navPath.findLastOption() ?: return

        val result = ProductDetailMapper.findParentPair(mutable, group) ?: return
        val updatedGroup = result.second.findOptionById(option.id2) ?: return

        updatedGroup.subGroups.orEmpty().forEach { childGroup ->
            removeGroup(mutable, childGroup)
        }

        postItems(mutable)
    }

    private fun postItems(nList: MutableList<BaseDetailItem>) {
        mutableItems.value = prepareItems(nList)
    }

    /**
     * Hands the list back unchanged; every publish still passes through here.
     */
    private fun prepareItems(list: MutableList<BaseDetailItem>): MutableList<BaseDetailItem> {
        return list
    }

    /**
     * Returns the new count of items placed after insertIndex. Recursion keeps the same
     * insertIndex, so nested groups follow their parent in depth-first order.
     */
    private fun insertGroup(
        curList: MutableList<BaseDetailItem>,
        newGroup: OptionGroupItem,
        insertIndex: Int,
        itemCount: Int?
    ): Int {
        var currentCount = itemCount ?: 0

        // insertIndex + 1 is the slot just below the parent, and the count skips past items
        // already inserted there.
        curList.add(insertIndex + 1 + currentCount, newGroup)
        currentCount++

        newGroup.selectedOptions.forEach { selOption ->
            selOption.subGroups?.forEach { subGroup ->
                currentCount = insertGroup(
                    curList = curList,
                    newGroup = subGroup,
                    insertIndex = insertIndex,
                    itemCount = currentCount
                )
            }
        }
        return currentCount
    }

    /**
     * Removes groups under selected options first, deepest first, and removes the group itself
     * last.
     */
    private fun removeGroup(curList: MutableList<BaseDetailItem>, removedGroup: OptionGroupItem) {
        removedGroup.selectedOptions.forEach {
            it.subGroups?.forEach { group ->
                removeGroup(curList, group)
            }
        }
        ProductDetailMapper.removeGroupItem(curList, removedGroup)
    }
}
