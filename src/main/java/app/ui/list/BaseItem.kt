/*
 * Holds the primary text and a secondary flag, defaulting to false, that subclasses expose under
 * their own getter names.
 */
package app.ui.list

abstract class BaseItem(private val primaryMessageString: String, private val secondaryMessage: Boolean = false) {

    protected fun getPrimaryMessage(): String {
        return primaryMessageString
    }

    protected fun isSecondaryMessage(): Boolean {
        return secondaryMessage
    }
}
