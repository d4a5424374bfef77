/*
 * Narrows an Outcome to its Failure case, yielding null for Success.
 */
package payments.customersheet

internal fun <T> Outcome<T>.asFailure(): Outcome.Failure<T>? =
    this as? Outcome.Failure<T>
