package app.selection

/**
 * The node kinds a SelectionPath search can filter on.
 */
internal enum class NodeType {
    Option,
    OptionGroup
}
