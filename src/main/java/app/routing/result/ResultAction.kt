/*
 * A deferred action run by dispatch; the shared Factory.INSTANCE builds ResultDispatch objects
 * from a target and result.
 */
package app.routing.result

import request.NavigationResult

interface ResultAction {

    fun interface Factory {

        fun create(target: DrawableTarget, result: NavigationResult): ResultAction

        companion object {
            @JvmField
            val INSTANCE: Factory = ResultDispatch.Factory()
        }
    }

    fun dispatch()
}
