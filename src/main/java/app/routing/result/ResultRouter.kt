package app.routing.result

import drawable.ResultState
import request.NavigationResult
import request.ResultFailure
import request.ResultSuccess

class ResultRouter(
    // Both are given when the router is made, so dispatch always has them.
    private val target: DrawableTarget,
    private val result: NavigationResult,
    code: Int = 0,
    isTransient: Boolean = false
) : ResultAction {

    var code: Int = code
        private set
    var isTransient: Boolean = isTransient
        private set

    override fun dispatch() {
        // Local copy so the type checks below can narrow it
        val result = result
        val state = ResultState(
            icon = target.drawable,
            message = result.message(),
            destination = result.destination().route(),
            code = code,
            showMessage = result !is ResultSuccess || !result.isSilent,
            autoHide = isTransient
        )

        // Unlike ResultDispatch, both branches receive the same built state rather than the
        // result's own state.
        when (result) {
            is ResultSuccess -> target.onSuccess(state)
            is ResultFailure -> target.onFailure(state)
        }
    }
}
