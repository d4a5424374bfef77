/*
 * Sends a navigation result to its target when dispatched: a ResultSuccess goes to onSuccess and a
 * ResultFailure to onFailure, each with the result's own state.
 */
package app.routing.result

import request.NavigationResult
import request.ResultFailure
import request.ResultSuccess

internal class ResultDispatch(
    private val target: DrawableTarget,
    private val result: NavigationResult
) : ResultAction {

    override fun dispatch() {
        when (result) {
            is ResultSuccess -> target.onSuccess(result.state())
            is ResultFailure -> target.onFailure(result.state())
        }
    }

    internal class Factory : ResultAction.Factory {

        override fun create(target: DrawableTarget, result: NavigationResult): ResultAction {
            return ResultDispatch(target, result)
        }

        /**
         * Every Factory equals every other, and hashCode comes from the class, so instances are
         * interchangeable.
         */
        override fun equals(other: Any?): Boolean {
            return other is Factory
        }

        override fun hashCode(): Int {
            return this::class.java.hashCode()
        }
    }
}
