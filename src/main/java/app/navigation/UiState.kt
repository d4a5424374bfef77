/*
 * Screen state: idle, or a spinner with optional dp offsets.
 */
package app.navigation

sealed class UiState {
	data object Idle : UiState()
	data class LoadingSpinner(val dpBottom:Int? = null, val dpTop:Int? = null) : UiState()
}
