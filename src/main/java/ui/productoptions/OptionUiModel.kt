/*
 * Wraps one menu option for the customize screen, exposing its name, price, availability and
 * sodium label, and it builds the option groups nested under it when it is constructed. A
 * selection change pushes this option and then its group onto a SelectionPath, so the path runs
 * from the chosen option up through its ancestors.
 */
package ui.productoptions

import app.selection.ModifierPath
import app.selection.NodeType
import app.selection.SelectionPath
import com.normerio.domain.model.MenuItemLabel
import com.normerio.domain.model.Option
import com.normerio.domain.util.formatMoney

/**
 * One option of an option group row. The groups nested under the option (its modifiers) are built
 * with it, and a selection change walks up from here through the groups to the detail state.
 */
class OptionUiModel(
    val optionGroupItem: OptionGroupItem,
    val option: Option,
) : ModifierPath {
    override val nodeType: NodeType get() = NodeType.Option
    override val id2: Long get() = option.id

    val id: Long get() = option.id
    val optionId: Long get() = option.id
    val name: String get() = option.name.orEmpty()
    val detail: Option get() = option
    val group: OptionGroupItem get() = optionGroupItem
    val isPreselected: Boolean get() = option.preSelected == true
    val parentModel: OptionGroupItem get() = optionGroupItem
    val hasUpcharge: Boolean get() = (option.cost ?: 0f) > 0f
    val formattedCost: String get() = formatMoney(option.cost)
    /** The option cards show the price only for an upcharge, and grey out an option the menu marks unavailable now. */
    val isPriceVisible: Boolean get() = hasUpcharge
    /**
     * Only an explicit false disables the option; a missing availability or a null now leaves it
     * enabled.
     */
    val isEnabled: Boolean get() = option.availability?.now != false
    /** The option's high-sodium label, which the customize screen's rows show as an icon beside the name, and that icon. */
    val label: MenuItemLabel? get() = option.menuItemLabels?.find { it.code == "NYCHighSodium" }
    /**
     * The URL of the label's first image whose group name contains mobile-app-large; an image with
     * no group name never matches.
     */
    val explanationText: String? get() = label?.images?.firstOrNull { it.groupName?.contains("mobile-app-large") ?: false }?.url

    /** Groups hanging under an option that has modifiers, or under one of its descendants, are child groups. */
    val isChildOption: Boolean = !option.modifiers.isNullOrEmpty() || optionGroupItem.isChildOption

    /**
     * Built once at construction, passing this option to the new groups as their parent.
     * isChildOption is declared above, so it is already set when this is handed out here; declared
     * below, it would still read false during that call.
     */
    val subGroups: List<OptionGroupItem>? = option.modifiers?.map {
        OptionGroupItem.createChild(it, this, optionGroupItem.manager)
    }
    val optionGroups: List<OptionGroupItem>? get() = subGroups

    /** The name of the option this one is nested under, for the nested-customization event; null at the top level. */
    fun trackNestedCustomization(): String? = optionGroupItem.parentOption?.name

    fun updateSelection(nodes: SelectionPath) = pushTo(nodes)

    override fun pushTo(nodes: SelectionPath) {
        nodes.push(this)
        optionGroupItem.pushTo(nodes)
    }

    companion object {
        fun create(optionGroupItem: OptionGroupItem, option: Option) = OptionUiModel(optionGroupItem, option)
    }
}
