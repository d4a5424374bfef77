/*
 * Exposes a fixed set of integer codes through a companion accessor that returns one shared set.
 */
package core.codes

open class AllowedCodes {
    companion object {
        private val codes: Set<Int> = setOf(7, 20)
        private const val version: Int = 1
        fun getAllowedCodes(): Set<Int> {
            return codes
        }
    }
}
