/*
 * Models a success-or-failure result, where Failure carries the cause plus an optional message for
 * display. toKotlinResult converts either case to the standard Result, and on failure the display
 * message is dropped.
 */
package payments.customersheet

sealed interface Outcome<T> {

    fun toKotlinResult(): Result<T>

    data class Success<T>(val value: T) : Outcome<T> {
        override fun toKotlinResult(): Result<T> = Result.success(value)
    }

    data class Failure<T>(
        val cause: Throwable,
        val displayMessage: String?
    ) : Outcome<T> {
        override fun toKotlinResult(): Result<T> = Result.failure(cause)
    }

    companion object {
        fun <T> success(value: T): Success<T> = Success(value)
        fun <T> failure(cause: Throwable, displayMessage: String?): Failure<T> =
            Failure(cause, displayMessage)
    }
}
