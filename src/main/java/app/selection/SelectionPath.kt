/*
 * Holds the nodes of one selection, tagged as either a remove or a select action. push puts the
 * newest node at the front. The find methods walk from the back, so each returns the
 * earliest-pushed node of its type. For example, pushing option A and then option B gives [B, A],
 * and findLastOption returns A.
 */
package app.selection

/**
 * Tracks the path of option selections.
 */
class SelectionPath(private val selectionType: ActionType) {

    /**
     * Index 0 is the most recent push, and the last index is the first push.
     */
    private val nodes: ArrayList<SelectionNode> = arrayListOf()

    /** Inserts [node] at the front of [nodes]. */
    fun push(node: SelectionNode) {
        nodes.add(
            0, node
        )
    }

    fun findLastOptionGroup(): SelectionNode? {
        // The iterator starts past the last element, so previous() visits the nodes oldest first;
        // an empty list returns null at once.
        val iterator = nodes.listIterator(nodes.size)

        while (iterator.hasPrevious()) {
            val node: SelectionNode = iterator.previous()
            if (node.nodeType == NodeType.OptionGroup) {
                return node
            }
        }

        return null
    }

    fun findLastOption(): SelectionNode? {
        // Same walk as findLastOptionGroup, but it matches Option nodes.
        val iterator = nodes.listIterator(nodes.size)

        while (iterator.hasPrevious()) {
            val node: SelectionNode = iterator.previous()
            if (node.nodeType == NodeType.Option) {
                return node
            }
        }

        return null
    }

    fun getSelectionType(): ActionType = selectionType

    /** Factory for creating [SelectionPath]s  */
    companion object Factory {
        fun createRemove(): SelectionPath = SelectionPath(ActionType.Remove)
        fun createSelect(): SelectionPath = SelectionPath(ActionType.Select)
    }
}
