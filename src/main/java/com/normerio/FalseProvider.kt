package com.normerio

// Always provides a false result
object FalseProvider : Function0<Boolean> {
    /**
     * Returns false on every call, with no state.
     */
    override fun invoke(): Boolean {
        return false
    }
}
