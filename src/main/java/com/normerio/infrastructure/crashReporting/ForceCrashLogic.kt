/*
 * Always throws a RuntimeException; the Nothing return type tells the compiler a call never
 * returns.
 */
package com.normerio.infrastructure.crashReporting

/** The developer option that crashes the app, so crash reporting can be checked. */
class ForceCrashLogic {
    fun forceCrashNow(): Nothing = throw RuntimeException("Crash forced from the developer options")
}
