package app.accessibility

import com.normerio.domain.logic.simpleDateFormat
import com.normerio.domain.logic.toDateFormat
import kotlin.math.abs

/**
 * Extension function to retrieve the six nearest time slots.
 * @param availableTimes List of available times in string format.
 * @return List of up to 6 nearest time slots, formatted in `h:mm a`, or an empty list if this
 * time cannot be parsed.
 */
fun String.nearestTimeSlots(availableTimes: List<String>): List<String> {
    val timeSlots =
        availableTimes
            .mapNotNull { it.toDateFormat() }
            .sorted()

    // An unparseable receiver yields an empty list before any slot is considered, even when slots
    // exist.
    val currentTime = this.toDateFormat() ?: return emptyList()

    // binarySearch returns -(insertion point) - 1 on a miss, so a time between slots maps to the
    // index of the first later slot.
    val insertionPoint = timeSlots.binarySearch(currentTime).let { if (it < 0) -it - 1 else it }

    // Takes up to two earlier and four later slots around the insertion point, so at most six
    // entries.
    val closestTimeIn =
        (timeSlots.take(insertionPoint).takeLast(2) + timeSlots.drop(insertionPoint).take(4))
            .toMutableList()

    // Near either end of the list one side runs short; the remaining places are filled by absolute
    // distance from the current time.
    if (closestTimeIn.size < 6) {
        closestTimeIn.addAll(
            timeSlots
                .minus(closestTimeIn.toSet())
                .sortedBy { abs(it.time - currentTime.time) }
                .take(6 - closestTimeIn.size),
        )
    }

    // Sorting again restores chronological order after the distance-ordered fill.
    return closestTimeIn
        .sorted()
        .take(6)
        .map { date -> simpleDateFormat("h:mm a").format(date) }
}
