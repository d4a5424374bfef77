/*
 * Pairs each doneness level with a lowercase value and an abbreviation. fromValue matches the
 * value exactly and is case-sensitive, returning null when nothing matches.
 */
package com.normerio.domain.logic

enum class TemperatureOption(val value: String, val shortName: String) {
    RARE(value = "rare", shortName = "R"),
    MED_RARE(value = "medrare", shortName = "MR"),
    MEDIUM(value = "med", shortName = "M"),
    MED_WELL(value = "medwell", shortName = "MW"),
    WELL_DONE(value = "welldone", shortName = "W");

    companion object {
        fun fromValue(value: String): TemperatureOption? =
            values().find { it.value == value }
    }
}
