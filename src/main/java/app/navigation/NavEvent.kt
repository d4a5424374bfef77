package app.navigation

import androidx.navigation.NavDirections

/**
 * A sealed class that defines all of navigation entry points in the app.
 *
 */
sealed class NavEvent {

	/**
	 * A navigation event to a destination described by a directions object.
	 */
	data class Directions(
		val directions: NavDirections
	) : NavEvent()

	/**
	 * A navigation event to a destination ID.
	 */
	class Action protected constructor() : NavEvent() {
		/**
		 * destinationId is always 0 and cannot be set in the constructor, so any two Action
		 * instances are equal.
		 */
		val destinationId: Int = 0

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (javaClass != other?.javaClass) return false

			other as Action

			if (destinationId != other.destinationId) return false

			return true
		}

		override fun hashCode(): Int {
			// The hash is the destination ID, which matches the equality based on that field
			// alone.
			return destinationId
		}

		override fun toString(): String {
			return "Action(destinationId=$destinationId)"
		}
	}

	/**
	 * A navigation event to go up.
	 */
	data object Up : NavEvent()

	/**
	 * A navigation event back to a destination ID, optionally inclusive.
	 */
	data class Back(
		val destinationId: Int = -1,
		val inclusive: Boolean = false,
	) : NavEvent()
	/**
	 * An empty companion object lets extensions be declared on NavEvent.Companion.
	 */
	companion object
}
