/*
 * Builds the profile screen state from a ViewProfileViewModel, sharing its profile flow and edit
 * URL.
 */
package app.profile2

class ViewProfileStateMapper {
    fun createFragmentState(source: ViewProfileViewModel): ViewProfileFragmentState {
        // Each call wraps the view model's methods in new lambdas, so states from separate calls
        // are never equal.
        return ViewProfileFragmentState(
            userDetails = source.userProfileFlow,
            urlEditProfile = source.editProfileUrl,
            onDeleteAccountClicked = { source.onDeleteAccountClicked() },
            onEditAccountClicked = { source.onEditAccountClicked() },
            onLogoutClicked = { source.launchUserLogout() }
        )
    }
}
