/*
 * Backs the profile screen: it exposes the user profile as a state flow, picks the staging or
 * production URL by build type, and emits analytics and navigation events for delete and edit.
 * Starting an edit sets a flag that reauthorizeUser checks, so the forced auth refresh runs only
 * after an edit began. On an auth error it logs out without the default argument and shows a
 * toast; it then clears the flag and the loading state.
 */
package app.profile2

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.core.toMutableStateFlow
import app.navigation.NavEvent
import com.normerio.R
import com.normerio.domain.model.ToastDuration
import com.normerio.domain.model.ToastUiModel
import com.normerio.domain.model.UserProfileDetails
import com.normerio.infrastructure.buildConfig.BuildConfigProvider
import com.normerio.network.retrofit.onError
import com.normerio.services.NormerioUserAuthService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class ViewProfileViewModel(app: Application, private val normerioUserAuthService: NormerioUserAuthService) : BaseViewModel(app) {
    val userProfileFlow: MutableStateFlow<UserProfileDetails?> = normerioUserAuthService.userProfileFlow().toMutableStateFlow(viewModelScope)
    /**
     * Koin's inject is lazy, but the editProfileUrl initializer reads it during construction, so
     * it must be resolvable when the view model is created.
     */
    private val buildConfigProvider: BuildConfigProvider by inject()
    /**
     * Set by onEditAccountClicked and cleared once a reauthorization completes.
     */
    private var editInProgress = false
    val editProfileUrl = getStringResource(if (buildConfigProvider.isDebugOrInternalBuild) R.string.normerio_api_url_staging else R.string.normerio_api_url_production)

    private fun showToast() {
        normerioController.showToast(ToastUiModel(
            body = getStringResource(R.string.account_deletion_complete),
            header = getStringResource(R.string.confirmation_dialog_title),
            isSuccess = true,
            duration = ToastDuration.NORMAL,
        ))
    }

    fun onDeleteAccountClicked() {
        analyticsManager.accountDeletionProfileEvent()
        emitNavigationEvent(NavEvent.Directions(ProfileDestinations.deleteAccountDestination()))
    }

    fun onEditAccountClicked() {
        setEditInProgress(true)
        analyticsManager.accountEditProfileEvent()
        emitNavigationEvent(NavEvent.Directions(ProfileDestinations.editProfileDestination(editProfileUrl)))
    }

    fun setEditInProgress(inProgress: Boolean) {
        editInProgress = inProgress
    }

    fun reauthorizeUser() {
        // Does nothing unless an edit was started, for example when the screen resumes without the
        // edit button having been tapped.
        if (editInProgress) {
            viewModelScope.launch {
                flagLoading()
                val authResponse = normerioUserAuthService.authorizeUser(forceRefresh = true)
                authResponse.onError {
                    launchUserLogout(false)
                    showToast()
                }
                // Cleared whether or not the call failed, so a repeated call does not refresh
                // again until another edit begins.
                setEditInProgress(false)
                hideLoading()
            }
        }
    }
}
