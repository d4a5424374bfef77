/*
 * Declares four named button style constants; nothing here defines how each looks.
 */
package app.bottomsheet

enum class ButtonStyle { Outlined, Filled, OutlinedBorder, FilledDark }
