/*
 * Turns a ProfileViewModel into a ProfileFragmentState by passing on the view model's own flows
 * and bound method references. As a result, the screen reads live view-model data, and each click
 * calls straight back into that same view model.
 */
package app.profile

import kotlinx.coroutines.flow.MutableStateFlow

class ProfileStateFactory {
    /**
     * The dev-options flag and the version text are read once here, so later changes are not seen;
     * the version sits in a MutableStateFlow that nothing updates. Logout uses a lambda, so
     * launchUserLogout runs only when clicked. Some names differ across the mapping:
     * onFindRestaurantClicked calls onStartOrderClick, and onMissingVisitsClicked calls
     * onMissingPointsClick.
     */
    fun createState(source: ProfileViewModel): ProfileFragmentState {
        return ProfileFragmentState(
            restaurant = source.selectedRestaurant,
            user = source.userProfile,
            isUserAuthorized = source.authorizedFlow,
            isDevOptionsEnabled = source.isDevOptionsEnabled(),
            buildVersion = MutableStateFlow(source.getVersionText()),
            isUserPremium = source.userPremiumFlow(),
            onSignInClicked = source::onLoginClick,
            onSignUpClicked = source::onSignUpClick,
            onDevOptionClicked = source::onDevOptionClicked,
            onHelpButtonClicked = source::onHelpClick,
            onViewProfileClicked = source::onViewProfileClick,
            onPrivacyPolicyClicked = source::onPrivacyPolicyClick,
            onCCPAPolicyClicked = source::onCcpaClick,
            onPurchaseGiftCardClicked = source::onPurchaseGiftCardsClick,
            onAccessibilityStatementClicked = source::onAccessibilityClick,
            onTermsConditionsClicked = source::onTermsClick,
            onFindRestaurantClicked = source::onStartOrderClick,
            onClickCallLocation = source::onCallRestaurantClick,
            onQuestionsAndFeedbackClicked = source::onQuestionsFeedbackClick,
            onNavigateBrareZaTermsConditions = source::onBrareZaClick,
            onMissingVisitsClicked = source::onMissingPointsClick,
            onRewardsVisitClicked = source::onRewardsVisitClicked,
            onEventsCateringClicked = source::onEventsCateringClicked,
            onLogoutClicked = { source.launchUserLogout() }
        )
    }
}
