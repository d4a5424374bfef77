/*
 * Declares a contract for anything that exposes an integer number.
 */
package core.numbering

interface Numbered {
    val number: Int
}
