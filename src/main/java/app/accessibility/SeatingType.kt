package app.accessibility

import androidx.annotation.StringRes
import app.bottomsheet.UiMarker
import com.normerio.presentation.R

/**
 * Enum representing various types of seating areas.
 *
 * Each enum entry contains an area name and a corresponding description resource ID.
 *
 * @property nameArea The name of the seating area, matched case-insensitively by [findByName].
 * @property descriptionResId The string resource ID for the description of the seating type.
 */
enum class SeatingType(
    val nameArea: String,
    @param:StringRes val descriptionResId: Int,
) : UiMarker {
    /** Represents counter-style seating. */
    COUNTER("counter", R.string.seating_type_desc_counter),

    /** Represents bar-style seating. */
    BAR("bar", R.string.seating_type_desc_bar),

    /** Represents default seating arrangement. */
    DEFAULT("default", R.string.seating_type_desc_default),

    /** Represents high-top seating. */
    HIGHTOP("hightop", R.string.seating_type_desc_hightop),

    /** Represents outdoor seating. */
    OUTDOOR("outdoor", R.string.seating_type_desc_outdoor),

    /** Represents a case where no specific seating type is applicable. */
    NONE("", 0),
    /**
     * The semicolon ends the entry list so the companion object can follow.
     */
    ;

    /**
     * NONE has an empty name and a zero resource ID, so an empty lookup value matches NONE rather
     * than falling back to DEFAULT; callers must not resolve its description.
     */
    companion object {
        /** Returns the entry whose [nameArea] matches [value] ignoring case, or [DEFAULT] if none does. */
        fun findByName(value: String): SeatingType =
            entries.firstOrNull { it.nameArea.equals(value, ignoreCase = true) } ?: DEFAULT
    }
}
