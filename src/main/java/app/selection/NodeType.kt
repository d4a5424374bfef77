package app.selection

/**
 * Kinds of SelectionNode; SelectionPath searches its nodes by these two values.
 */
enum class NodeType {
    Option,
    OptionGroup
}
