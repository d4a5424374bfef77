package app.selection

/**
 * One entry in a SelectionPath, carrying its nodeType and id2 as a Long.
 */
interface SelectionNode {

    val nodeType: NodeType
    val id2: Long
}
