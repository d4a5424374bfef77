/*
 * Lets option-tree nodes build a selection path bottom-up.
 */
package app.selection

/** A node of the option tree that adds itself to a [SelectionPath] and passes it up to its parent. */
interface ModifierPath : SelectionNode {
    fun pushTo(nodes: SelectionPath)
}
