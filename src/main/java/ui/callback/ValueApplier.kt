/*
 * Functional interface receiving a single value, so callers can pass a lambda.
 */
package ui.callback

fun interface ValueApplier<T> {

    fun apply(value: T)
}
