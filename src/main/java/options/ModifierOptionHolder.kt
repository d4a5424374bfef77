/*
 * Lets a row switch its controls on or off when told, once per change.
 */
package options

/** A row of the product details list whose controls follow whether the product is a favourite. */
interface ModifierOptionHolder {
    fun updateEnabled(isEnabled: Boolean)
}
