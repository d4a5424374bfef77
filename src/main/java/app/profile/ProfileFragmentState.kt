package app.profile

import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.UserProfileDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds everything the profile screen renders and every click handler it calls. Values that change
 * while the screen is open are StateFlows, while isDevOptionsEnabled is a plain Boolean fixed when
 * the state is built. Every callback defaults to an empty lambda, and isUserPremium defaults to a
 * flow that stays false, so a state can be built with only the required flows. As a data class, it
 * compares flows and lambdas by reference.
 */
data class ProfileFragmentState(
    val restaurant: StateFlow<Restaurant?>,
    val user: StateFlow<UserProfileDetails?>,
    val isUserAuthorized: StateFlow<Boolean>,
    val isDevOptionsEnabled: Boolean = false,
    val buildVersion: StateFlow<String>,
    val isUserPremium: StateFlow<Boolean> = MutableStateFlow(false),
    val onSignInClicked: () -> Unit = { },
    val onSignUpClicked: () -> Unit = { },
    val onDevOptionClicked: () -> Unit = { },
    val onHelpButtonClicked: () -> Unit = { },
    val onViewProfileClicked: () -> Unit = { },
    val onPrivacyPolicyClicked: () -> Unit = { },
    val onCCPAPolicyClicked: () -> Unit = { },
    val onPurchaseGiftCardClicked: () -> Unit = { },
    val onAccessibilityStatementClicked: () -> Unit = { },
    val onTermsConditionsClicked: () -> Unit = { },
    val onFindRestaurantClicked: () -> Unit = { },
    val onClickCallLocation: () -> Unit = { },
    val onQuestionsAndFeedbackClicked: () -> Unit = { },
    val onNavigateBrareZaTermsConditions: () -> Unit = { },
    val onMissingVisitsClicked: () -> Unit = { },
    val onRewardsVisitClicked: () -> Unit = { },
    val onEventsCateringClicked: () -> Unit = { },
    val onLogoutClicked: () -> Unit = { }
)
