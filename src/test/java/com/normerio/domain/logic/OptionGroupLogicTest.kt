/*
 * Checks the menu option-group rules. These cover when a group is optional or multi-select from
 * its min and max selects, which display kind its metadata names, and how temperature options
 * become slider labels. They also cover how options gather into side categories, how calories are
 * shown, and how preselected ids spread through nested modifiers. Groups and options come from two
 * helpers that fill only the fields these tests vary.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.MenuModifiers
import com.normerio.domain.model.MetaData
import com.normerio.domain.model.Option
import com.normerio.domain.model.OptionGroup
import com.normerio.domain.model.SideCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class OptionGroupLogicTest {
    /**
     * The display argument becomes a single metadata entry under the mobile-app-display key; a
     * null display leaves the metadata null.
     */
    private fun group(mandatory: Boolean?, min: String? = null, max: String? = null, options: List<Option>? = null, display: String? = null) =
        OptionGroup(
            chainModifierID = null, explanationText = null, id = 1, mandatory = mandatory, minSelects = min, maxSelects = max,
            options = options, metadata = display?.let { listOf(MetaData("mobile-app-display", it)) },
        )

    /**
     * Each Pair becomes one MetaData entry, which is how the temp-option and sideCategory tags
     * reach an option.
     */
    private fun option(id: Long, name: String? = null, vararg meta: Pair<String, String>, modifiers: List<OptionGroup>? = null) =
        Option(displayID = null, fields = null, id = id, name = name, metadata = meta.map { MetaData(it.first, it.second) }, modifiers = modifiers)

    @Test
    fun selectionLimitsDecideOptionalAndMultiSelectGroups() {
        // Both limits must be present and the minimum must be above zero: 1 and 2 pass, while a
        // minimum of 0 or a missing minimum fails.
        assertTrue(group(true, "1", "2").hasMinAndMaxSelection())
        assertFalse(group(true, "0", "2").hasMinAndMaxSelection())
        assertFalse(group(true, null, "2").hasMinAndMaxSelection())

        // A non-mandatory group with a zero minimum is optional, and a minimum of 1 makes it
        // required.
        assertTrue(group(false, "0").isOptional)
        assertFalse(group(false, "1").isOptional)
        // A mandatory group is not optional, and a null group counts as optional.
        assertFalse(group(true).isOptional)
        assertTrue((null as OptionGroup?).isOptional)

        // A mandatory group needs multi-selection when its max is 3 but not when its max is 1 or
        // absent. A non-mandatory group needs it even without limits.
        assertFalse(group(true, max = "1").requiresMultiSelection())
        assertTrue(group(true, max = "3").requiresMultiSelection())
        assertTrue(group(false).requiresMultiSelection())
        assertFalse(group(true).requiresMultiSelection())
    }

    @Test
    fun displayKindComesFromTheGroupMetadata() {
        // The display kind is read from the mobile-app-display metadata value: size, temperature
        // or card.
        assertTrue(group(true, display = "size").requiresSizeSelection())
        assertTrue(group(true, display = "temperature").requiresTemperatureSelection())
        assertTrue(group(true, display = "card").requiresCarouselSelection())
        // Each check matches only its own kind.
        assertFalse(group(true, display = "size").requiresTemperatureSelection())
    }

    @Test
    fun temperatureSliderUsesTaggedShortNamesElseInitials() {
        val options = listOf(
            option(1, "Rare", "temp-option" to "rare"),
            option(2, "Medium Well: pink center"),
            option(3, "Medium", "temp-option" to "med"),
        )
        val temperature = group(true, options = options, display = "temperature")
        // The options tagged rare and med give R and M. The untagged "Medium Well: pink center"
        // gives MW, the initials of the words before the colon.
        assertEquals(listOf("R", "MW", "M"), temperature.tempSliderOptions)
        // A space before the colon does not change the initials, so this gives MR.
        assertEquals(listOf("MR"), group(true, options = listOf(option(4, "Medium Rare : warm red center")), display = "temperature").tempSliderOptions)
        // The descriptions are the full option names, unchanged and in the same order.
        assertEquals(listOf("Rare", "Medium Well: pink center", "Medium"), temperature.tempSliderDescriptions)
        // Only the option tagged med at index 2 counts as medium, and "Medium Well" at index 1
        // does not.
        assertEquals(2, options.mediumTemperatureOptionIndex)
        // Without that option the index is null.
        assertNull(options.take(2).mediumTemperatureOptionIndex)
    }

    @Test
    fun sideCategoriesGroupOptionsInOrderOfFirstSighting() {
        val options = listOf(
            option(7, "Plain"),
            option(8, "Fries", "sideCategory" to "Classic"),
            option(9, "Salad", "sideCategory" to "Fresh"),
            option(10, "Mash", "sideCategory" to "Classic"),
        )
        // Option 7 has no sideCategory and is left out. Classic is seen first, so it gets 1001 and
        // collects 8 and 10, and Fresh follows with 1002.
        assertEquals(listOf(SideCategory("Classic", listOf(8L, 10L), 1001), SideCategory("Fresh", listOf(9L), 1002)), options.categories)
    }

    @Test
    fun caloriesShowSignsOnlyWhereTheyAddToTheParent() {
        // A single value that adjusts the parent gets a plus sign.
        assertEquals("+120", Option(displayID = null, fields = null, id = 1, baseCalories = "120", adjustsParentCalories = true).verifyCalories())
        // The same value without the adjustment has no plus sign.
        assertEquals("120", Option(displayID = null, fields = null, id = 1, baseCalories = "120", adjustsParentCalories = false).verifyCalories())
        // A range stays as written, with no plus sign.
        assertEquals("120-150", Option(displayID = null, fields = null, id = 1, baseCalories = "120-150", adjustsParentCalories = true).verifyCalories())
        // An option whose display kind is size drops a given plus sign.
        assertEquals("120", Option(displayID = null, fields = null, id = 1, baseCalories = "+120", metadata = listOf(MetaData("mobile-app-display", "size"))).verifyCalories())
        // No calories gives an empty string.
        assertEquals("", Option(displayID = null, fields = null, id = 1).verifyCalories())
    }

    @Test
    fun preselectionsFollowTheIdsIntoSelectedOptionsOnly() {
        val child = option(21, "Extra sauce")
        // Option 31 starts preselected, under option 30, whose id is not among the given ids.
        val hidden = option(31, "Under an unselected option").apply { preSelected = true }
        val chosen = option(20, "Steak", modifiers = listOf(group(false, options = listOf(child))))
        val other = option(30, "Chicken", modifiers = listOf(group(false, options = listOf(hidden)))).apply { preSelected = true }
        // Ids 20 and 21 select the Steak option and the sauce under it.
        MenuModifiers(listOf(group(true, options = listOf(chosen, other)))).updatePreSelections(longArrayOf(20, 21))
        // Option 30 is cleared because its id is not listed. Option 31 keeps its earlier true
        // because it sits under an option that was not selected.
        assertEquals(listOf(true, true, false, true), listOf(chosen, child, other, hidden).map { it.preSelected })
    }
}
