/*
 * Turns one option group into a selectable list row. It wraps each option in an OptionUiModel,
 * sorts the options by side category, and keeps the current picks in selectedOptions. selectOption
 * and deselectOption update that list, push a select or remove path into the option, and report
 * analytics for top-level groups. pushTo sends a selection path upward: to the parent option when
 * the group is nested, otherwise to the view model. The flag getters return fields that the init
 * block fills in.
 */
package ui.productoptions

import app.selection.ModifierPath
import app.selection.NodeType
import app.selection.ProductDetailViewModel
import app.selection.SelectionPath
import com.normerio.domain.logic.categories
import com.normerio.domain.logic.mediumTemperatureOptionIndex
import com.normerio.domain.logic.tempSliderDescriptions
import com.normerio.domain.logic.tempSliderOptions
import com.normerio.domain.logic.hasMinAndMaxSelection
import com.normerio.domain.logic.isOptional
import com.normerio.domain.logic.removeSpecialsCharacters
import com.normerio.domain.model.OptionGroup
import com.normerio.domain.model.productdetail.OptionGroupType
import com.normerio.infrastructure.AnalyticsManager
import org.koin.java.KoinJavaComponent.inject

class OptionGroupItem(
    val optionGroup: OptionGroup,
    val parentOption: OptionUiModel?,
    val manager: ProductDetailViewModel?,
) : BaseDetailItem(), ModifierPath {
    /**
     * Resolved lazily from Koin on first access, which happens in the selection and tracking
     * methods.
     */
    val analyticsManager: AnalyticsManager by inject(AnalyticsManager::class.java)
    override val nodeType: NodeType get() = NodeType.OptionGroup
    /**
     * Mirrors viewType, so both identifiers equal the option group's id.
     */
    override val id2: Long get() = viewType
    override val viewType: Long get() = optionGroup.id
    /**
     * Copies the parent option's own isChildOption flag, so it is false for a group with no
     * parent.
     */
    val isChildOption = parentOption?.isChildOption == true
    val disclaimerModel: ProductDetailViewModel? get() = manager
    /**
     * Holds picks in the order they were made. Preselected options are added during init in source
     * order, before sorting.
     */
    val selectedOptions = mutableListOf<OptionUiModel>()
    val optionGroupType = OptionGroupType.from(optionGroup)
    val explanationText: String = optionGroup.explanationText.orEmpty()
    @get:JvmName("hasExplanationText")
    val hasExplanationText = explanationText.isNotEmpty()

    val isOptional: Boolean get() = optional
    val maxSelectCount: Int? get() = optionGroup.maxSelects?.toInt()
    @get:JvmName("hasSideCategories")
    val hasSideCategories get() = sideCategoriesPresent
    val hasPreselectedOption get() = preselected
    val hasMinAndMaxSelection get() = hasMinMax


    val description = optionGroup.description

    val sideCategories: List<SideCategoryModel>
    val options: List<OptionUiModel>
    /**
     * Set by OptionItem.onItemSelected when the carousel reports a pick.
     */
    var selectedOptionId: Long? = null
    /**
     * Set by SideCategoryItem.onItemSelected with the selected carousel item id.
     */
    var selectedSideCategoryOptionId: Long? = null
    private var preselected = false
    private var sideCategoriesPresent = false
    private var optional = false
    private var hasMinMax = false


    init {
        // The UI options are built first because the side categories, the sorted list and every
        // flag below derive from them. The preselected flag reads the sorted list, which holds the
        // same models.
        val uiOptions: MutableList<OptionUiModel> = mutableListOf()
        optionGroup.options?.forEach {
            OptionUiModel.create(this, it).also { option ->
                if (option.isPreselected) selectedOptions.add(option)
                uiOptions.add(option)
            }
        }

        val cats = uiOptions.map { it.option }.categories
        sideCategories = cats.map { SideCategoryModel.create(it) }
        options = sortOptionsByCategory(uiOptions, sideCategories)
        preselected = options.any { it.isPreselected }
        optional = optionGroup.isOptional
        hasMinMax = optionGroup.hasMinAndMaxSelection()
        sideCategoriesPresent = sideCategories.isNotEmpty()
    }

    fun findCategoryForOption(id: Long): SideCategoryModel? {
        return sideCategories.find { it.category.optionIds.contains(id) }
    }

    fun findCategoryById(id: Long): SideCategoryModel? = sideCategories.find { it.category.id == id }
    fun findOptionById(id: Long): OptionUiModel?  = options.find { it.option.id == id }

    fun selectOption(id: Long) {
        // A radio group holds at most one pick, so the current one is deselected before the new id
        // is added.
        if (optionGroupType == OptionGroupType.RadioButton && selectedOptions.isNotEmpty()) {
            selectedOptions.firstOrNull()?.also { deselectOption(it.optionId) }
        }
        findOptionById(id)?.also {
            // Matching is by option id, so selecting an option that is already selected changes
            // nothing and sends no analytics event.
            if (!containsOption(it)) {
                selectedOptions.add(it)
                it.updateSelection(SelectionPath.createSelect())

                // Analytics fire only when isChildOption is false. The third argument is the
                // string "true" for a non-optional group and "false" for an optional one.
                if (!this.isChildOption) {
                    analyticsManager.customizeOptionSelected(
                        description.toString().removeSpecialsCharacters(),
                        it.option.name.toString().removeSpecialsCharacters(),
                        (!isOptional).toString(),
                        listOf(manager?.product)
                    )
                }
            }
        }
    }

    fun deselectOption(id: Long) {
        findOptionById(id)?.also {
            // Unknown or unselected ids are ignored, so a remove path is only sent for an option
            // that was picked.
            if (containsOption(it)) {
                selectedOptions.remove(it)
                it.updateSelection(SelectionPath.createRemove())
            }
        }
    }

    override fun pushTo(nodes: SelectionPath) {
        // The group adds itself before handing the path on, so the receiver sees a path ending at
        // this node. With neither a parent option nor a manager, the path stops here.
        nodes.push(this)
        parentOption?.updateSelection(nodes) ?: manager?.onNodeSelected(nodes)
    }

    // Orders options by the position of their side category; options without a category go last.
    private fun sortOptionsByCategory(list: List<OptionUiModel>, categories: List<SideCategoryModel>) = list.sortedWith { opt1, opt2 ->
        val category1Index = categories.firstOrNull { it.category.optionIds.contains(opt1.option.id) }
            ?.let { categories.indexOf(it) } ?: (categories.size + 1)
        val category2Index = categories.firstOrNull { it.category.optionIds.contains(opt2.option.id) }
            ?.let { categories.indexOf(it) } ?: (categories.size + 1)
        // With three categories, an uncategorized option gets index 4; against an option in
        // category 1 the result is 4 - 1 = 3, so it sorts after. sortedWith is stable, so options
        // in the same category keep their source order.
        category1Index - category2Index
    }

    fun setOptionSelected(id: Long, isSelected: Boolean) {
        if (isSelected) selectOption(id)
        else deselectOption(id)
    }

    /**
     * Compares by option id rather than by model identity.
     */
    fun containsOption(optionUiModel: OptionUiModel) = selectedOptions.map {
        it.option.id
    }.contains(optionUiModel.option.id)

    fun replaceSelection(id: Long) {
        // Clears the first pick before selecting. For a radio group, selectOption then finds the
        // list empty and skips its own deselect.
        selectedOptions.firstOrNull()?.also {
            deselectOption(it.optionId)
        }
        selectOption(id)
    }

    fun trackEditOrReplace(isEditFlow: Boolean) {
        analyticsManager.editOrReplaceCustomizeOption(isEditFlow, (description ?: "").removeSpecialsCharacters(), listOf(manager?.product))
    }

    fun trackNestedCustomization(uiModel: OptionUiModel) {

        // Does nothing when the option returns null. Otherwise that result is passed as the nested
        // value, along with the name of the group's first option in sorted order.
        uiModel.trackNestedCustomization()?.run {
            analyticsManager.customizeNestedOption((options.firstOrNull()?.option?.name ?: "").removeSpecialsCharacters(), this, (description ?: "").removeSpecialsCharacters(), listOf(manager?.product))
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OptionGroupItem) return false

        // Equality and hash depend only on the wrapped option group, not on the current selection.
        if (optionGroup != other.optionGroup) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + optionGroup.hashCode()
        return result
    }

    val temperatureOptions get() : List<String>? {
        // Only temperature groups expose slider labels; every other type gets null.
        if (optionGroupType != OptionGroupType.Temperature)
            return null

        return optionGroup.tempSliderOptions
    }

    val temperatureDescriptions get() : List<String>? {
        if (optionGroupType != OptionGroupType.Temperature)
            return null

        return optionGroup.tempSliderDescriptions
    }

    private val mediumOptionIndex get(): Int? {
        return options.map { it.option }.mediumTemperatureOptionIndex
    }

    /**
     * Resolves to the first pick's position in the sorted list, else the medium temperature
     * option, else the middle. For example, 5 options give 2 and an empty list gives 0.
     */
    private val defaultOptionIndex get(): Int = selectedOptions.firstOrNull()?.let {
            val idx = options.indexOf(it)
            if (idx != -1) idx else null
        }
            ?: mediumOptionIndex
            ?: options.size / 2

    /**
     * Repeats the first-pick lookup and then defers to defaultOptionIndex, so both properties
     * return the same index.
     */
    val defaultSelectionIndex get(): Int = selectedOptions.firstOrNull()?.let {
        val idx = options.indexOf(it); if (idx != -1) idx else null
    }?: defaultOptionIndex

    companion object  OptionGroupFactory {
        /**
         * create builds a top-level group with no parent option; createChild ties the group to a
         * parent option, so pushTo routes through that option.
         */
        fun create(optionGroup: OptionGroup, manager: ProductDetailViewModel) = OptionGroupItem(optionGroup, null, manager)
        fun createChild(optionGroup: OptionGroup, parentOption: OptionUiModel?, manager: ProductDetailViewModel?) = OptionGroupItem(optionGroup, parentOption, manager)
    }
}
