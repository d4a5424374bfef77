/*
 * Names the two actions a selection path can apply to its option.
 */
package app.selection

/** Whether a [SelectionPath] selects or removes the option at its end. */
enum class ActionType {
    Select,
    Remove
}
