package app.profile

import kotlinx.coroutines.flow.MutableStateFlow

class ProfileStateFactory {
    /**
     * Builds the profile screen state from the view model. Flows are taken as returned, so the
     * screen sees later updates.
     */
    fun createState(source: ProfileViewModel): ProfileFragmentState {
        return ProfileFragmentState(
            restaurant = source.restaurantFlow(),
            user = source.userFlow(),
            isUserAuthorized = source.userAuthorizedFlow(),
            isDevOptionsEnabled = source.isDevOptionsEnabled(),
            getBuildVersion = MutableStateFlow(source.buildVersion()),
            isUserPremium = source.userPremiumFlow(),
            onSignInClicked = source::onSignInClicked,
            onSignUpClicked = source::onSignUpClicked,
            onDevOptionClicked = source::onDevOptionClicked,
            onHelpButtonClicked = source::onHelpButtonClicked,
            onViewProfileClicked = source::onViewProfileClicked,
            onPrivacyPolicyClicked = source::onPrivacyPolicyClicked,
            onCCPAPolicyClicked = source::onCCPAPolicyClicked,
            onPurchaseGiftCardClicked = source::onPurchaseGiftCardClicked,
            onAccessibilityStatementClicked = source::onAccessibilityStatementClicked,
            onTermsConditionsClicked = source::onTermsConditionsClicked,
            onFindRestaurantClicked = source::onFindRestaurantClicked,
            onClickCallLocation = source::onClickCallLocation,
            onQuestionsAndFeedbackClicked = source::onQuestionsAndFeedbackClicked,
            onNavigateBrareZaTermsConditions = source::onNavigateBrareZaTermsConditions,
            onMissingVisitsClicked = source::onMissingVisitsClicked,
            onRewardsVisitClicked = source::onRewardsVisitClicked,
            onEventsCateringClicked = source::onEventsCateringClicked
        )
    }
}
