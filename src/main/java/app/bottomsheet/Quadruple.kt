/*
 * Immutable holder of four values; out type parameters allow covariant assignment.
 */
package app.bottomsheet

data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
