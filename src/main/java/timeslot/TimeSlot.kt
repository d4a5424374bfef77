package timeslot

import java.time.LocalDateTime

/**
 * One choice in the order-time list: its label and the time it stands for (null means ASAP).
 */
data class TimeSlot(val label: String, val time: LocalDateTime?)
