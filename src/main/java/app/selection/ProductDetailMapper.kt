package app.selection

import app.navigation.resolveImageUrl
import com.normerio.domain.logic.getMaxQuantity
import com.normerio.domain.logic.getMinQuantity
import com.normerio.domain.logic.updatePreSelections
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.MenuModifiers
import com.normerio.domain.model.Product
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.productdetail.BasketProductDefaults
import com.normerio.network.dto.Disclaimer
import com.normerio.network.dto.Disclaimers
import ui.productoptions.BaseDetailItem
import ui.productoptions.ButtonsViewModel
import ui.productoptions.OptionGroupItem
import ui.productoptions.ProductDetailsItem
import ui.productoptions.ProductHeaderItem
import ui.productoptions.ImageItem

/**
 * Pure stateless functions that build and mutate the product detail list items.
 * No state — all data is passed as parameters.
 */
object ProductDetailMapper {

    /**
     * Flattens option groups into a list, appending each selected option's
     * sub-groups recursively after their parent group.
     */
    private fun flattenGroups(topLevelGroups: List<OptionGroupItem>): List<BaseDetailItem> = buildList {
        // Each top-level group is followed depth-first by the sub-groups of its selected options,
        // so a nested group sits right under its parent. For example, group A with a selected
        // option holding sub-group B, which itself holds C, gives A, B, C.
        topLevelGroups.forEach { topGroup ->
            add(topGroup)
            fun appendSubGroups(optionGroup: OptionGroupItem) {
                // Only selected options add rows, so sub-groups of unselected options stay out of
                // the list.
                for (option in optionGroup.selectedOptions) {
                    option.subGroups?.forEach { subGroup ->
                        add(subGroup)
                        appendSubGroups(subGroup)
                    }
                }
            }
            appendSubGroups(topGroup)
        }
    }

    /**
     * Builds the optionGroups list from [menuModifiers] at detail creation time.
     */
    private fun buildOptionGroups(
        manager: ProductDetailViewModel,
        menuModifiers: MenuModifiers,
        preselection: LongArray?,
    ): List<BaseDetailItem> {
        // Pre-selections are applied before the items are created, so the new group items start
        // with those selections.
        val updatedMenuModifiers = menuModifiers.updatePreSelections(preselection)
        // A null optionGroups gives no group rows, and the list keeps only the fixed items.
        val topLevel = updatedMenuModifiers.optionGroups
            ?.map { OptionGroupItem.create(it, manager) }
            .orEmpty()
        return flattenGroups(topLevel)
    }

    /**
     * Builds the full items list for a newly created detail item.
     */
    fun buildItems(
        manager: ProductDetailViewModel,
        product: Product,
        menuModifiers: MenuModifiers,
        productDefaults: BasketProductDefaults?,
        imagePath: String?,
        isQuantityPickerEnabled: Boolean,
        restaurant: Restaurant?,
        handOffType: HandOffType?,
        disclaimers: Disclaimers?,
    ): List<BaseDetailItem> = buildList {
        add(ImageItem(resolveImageUrl(product.imageFileName, product.images, imagePath)))
        add(
            ProductHeaderItem(
                title = product.name,
                description = product.description,
                calorieCount = formatCalorieRange(product),
                restaurant = restaurant,
                handOffType = handOffType,
                sodiumDisclaimer = findSodiumDisclaimer(disclaimers, product),
            )
        )
        // The list order is image, header, option groups, the optional quantity buttons, then the
        // footer.
        addAll(buildOptionGroups(manager, menuModifiers, productDefaults?.selectedOptions))
        if (isQuantityPickerEnabled) {
            // With no basket defaults the quantity starts at 1.
            add(
                ButtonsViewModel(
                    quantity = productDefaults?.preSelectedQuantity ?: 1,
                    minQuantity = product.getMinQuantity(),
                    maxQuantity = product.getMaxQuantity(),
                    productDetailsViewModel = manager,
                )
            )
        }
        add(ProductDetailsItem(manager.parent, detailsManager = manager))
    }

    /**
     * Finds the top-level parent OptionGroupItem in the list for a given [node].
     * Returns a pair of (index, parent), or null if the node is an option or
     * its group is not in the list.
     */
    fun findParentPair(
        list: List<BaseDetailItem>,
        node: SelectionNode,
    ): Pair<Int, OptionGroupItem>? {
        // Option nodes never map to a group row, so only group nodes are looked up.
        if (node.nodeType == NodeType.Option) return null
        // A group is matched by its viewType against the node's optionGroupId, and the first match
        // wins.
        val parent = list.firstOrNull {
            it is OptionGroupItem && it.viewType == node.id2
        } as? OptionGroupItem ?: return null
        val index = list.indexOf(parent).takeIf { it != -1 } ?: return null
        return Pair(index, parent)
    }

    /**
     * Removes the [removeGroup] item from [list] in-place.
     */
    fun removeGroupItem(list: MutableList<BaseDetailItem>, removeGroup: OptionGroupItem) {
        // The match is by viewType, not by identity, so a rebuilt instance still removes the
        // existing row. Only the first matching row is removed.
        val itemAtIndex = list.firstOrNull {
            it is OptionGroupItem && it.viewType == removeGroup.viewType
        } ?: return
        val index = list.indexOf(itemAtIndex).takeIf { it != -1 } ?: return
        list.removeAt(index)
    }

    private fun formatCalorieRange(product: Product): String {
        val baseCal = product.baseCalories
        val maxCal = product.maxCalories
        // With base "250" and max "600" this gives "250 - 600". If either is empty, the base value
        // is returned alone and may itself be empty.
        return if (baseCal.isNotEmpty() && maxCal.isNotEmpty()) "$baseCal - $maxCal" else baseCal
    }

    private fun findSodiumDisclaimer(disclaimers: Disclaimers?, product: Product): Disclaimer? {
        // The disclaimer is returned only when the product carries this label. It is null when the
        // label is absent, when disclaimers is null, or when its list is null.
        val highSodiumLabel = product.menuItemLabels.firstOrNull {
            it.code == "NYCHighSodium"
        }
        return if (highSodiumLabel != null && disclaimers != null) {
            disclaimers.disclaimers?.firstOrNull { it.code == highSodiumLabel.code }
        } else null
    }
}
