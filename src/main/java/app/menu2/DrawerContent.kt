/*
 * Builds the profile drawer: filled action buttons, a 16dp gap and a divider, then outlined legal
 * links, all drawn by one shared list renderer. Each section turns ProfileFragmentState callbacks
 * into ButtonData entries. The action section reads the state's isUserAuthorized and isUserPremium
 * values, so it recomposes and reshapes its list when either one changes. Buttons appear in the
 * same order as their entries in the list.
 */
package app.menu2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bottomsheet.Button
import com.normerio.R
import app.bottomsheet.ButtonStyle
import app.profile.ProfileFragmentState
import app.theme.Dimens
import app.ui.colors.AppColors

@Composable
fun showDrawer(state: ProfileFragmentState) {
    showDrawerButtons(state)
    Spacer(modifier = Modifier.padding(top = Dimens.dp16))
    Divider(color = AppColors.cardColor)
    showDrawerLegalLinks(state)
}

@Composable
private fun showDrawerLegalLinks(state: ProfileFragmentState) {
    // Legal links have no icons, so iconResId stays null and the renderer passes no leading icon;
    // the list is rebuilt with fresh strings on every recomposition.
    val drawerLegalLinks = listOf(
        ButtonData(
            id = ":id/privacyPolicyText",
            text = stringResource(id = R.string.privacy_policy),
            onClick = state.onPrivacyPolicyClicked,
        ),
        ButtonData(
            id = ":id/ccpaText",
            text = stringResource(id = R.string.app_main_profile_ccpa_text),
            onClick = state.onCCPAPolicyClicked,
        ),
        ButtonData(
            id = ":id/brareZaTermsAndConditionsText",
            text = stringResource(id = R.string.app_main_profile_dine_rewards_terms_and_conditions_text),
            onClick = state.onNavigateBrareZaTermsConditions,
        ),
        ButtonData(
            id = ":id/accessibilityStatementText",
            text = stringResource(id = R.string.app_main_profile_accessibility_statement_text),
            onClick = state.onAccessibilityStatementClicked,
        ),
        ButtonData(
            id = ":id/termsAndConditionsText",
            text = stringResource(id = R.string.terms_and_conditions),
            onClick = state.onTermsConditionsClicked,
        )
    )
    // Outlined style with a divider under every link, the last included; showSpacer keeps its
    // false default.
    showDrawerList(
        drawerList = drawerLegalLinks,
        style = ButtonStyle.Outlined,
        showDivider = true
    )
}

@Composable
private fun showDrawerButtons(state: ProfileFragmentState) {
    // Starts from the four entries shown whether or not the user is signed in; the list is mutable
    // so the checks below can insert at fixed positions.
    val drawerButtons = mutableListOf(
        ButtonData(
            id = ":id/rewardsButton",
            text = stringResource(id = R.string.app_name_rewards),
            iconResId = R.drawable.ic_chili_peper_simple,
            onClick = state.onRewardsVisitClicked,
        ),
        ButtonData(
            id = ":id/eventsCateringButton",
            text = stringResource(id = R.string.events_catering),
            iconResId = R.drawable.ic_event_catering,
            onClick = state.onEventsCateringClicked,
        ),
        ButtonData(
            id = ":id/purchaseGiftCardButton",
            text = stringResource(id = R.string.label_purchase_gift_card),
            iconResId = R.drawable.ic_gift_card,
            onClick = state.onPurchaseGiftCardClicked,
        ),
        ButtonData(
            id = ":id/helpButton",
            text = stringResource(id = R.string.button_text_help),
            iconResId = R.drawable.ic_help,
            onClick = state.onHelpButtonClicked,
        )
    )
    // Reading the flow through collectAsStateWithLifecycle makes this composable recompose when
    // sign-in changes. When signed in, three entries go in at index 1, after rewards, giving
    // [rewards, missingPoints, preferences, accountSettings, eventsCatering, giftCard, help].
    if (state.isUserAuthorized.collectAsStateWithLifecycle().value) {
        drawerButtons.addAll(1,
            listOf(
                ButtonData(
                    id = ":id/missingPointsButton",
                    text = stringResource(id = R.string.missing_points),
                    iconResId = R.drawable.ic_note_alt,
                    onClick = state.onMissingVisitsClicked,
                ),
                ButtonData(
                    id = ":id/PreferencesButton",
                    text = stringResource(id = R.string.preferences),
                    iconResId = R.drawable.ic_settings,
                ),
                ButtonData(
                    id = ":id/AccountSettingsButton",
                    text = stringResource(id = R.string.account_settings),
                    iconResId = R.drawable.ic_user,
                    onClick = state.onViewProfileClicked,
                )
            )
        )
    } else {
        // When signed out, find-restaurant goes first, giving [findRestaurant, rewards,
        // eventsCatering, giftCard, help].
        drawerButtons.add(
            0,
            ButtonData(
                id = ":id/findRestaurantButton",
                text = stringResource(id = R.string.button_text_find_restaurant),
                iconResId = R.drawable.ic_location,
                onClick = state.onFindRestaurantClicked,
            )
        )
    }
    // Runs after the sign-in insertions, so membership lands at index 0 in both cases and the
    // signed-in block still follows rewards; swapping these two steps would put the signed-in
    // entries between membership and rewards.
    if (state.isUserPremium.collectAsStateWithLifecycle().value) {
        drawerButtons.add(0,
            ButtonData(
                id = ":id/membershipButton",
                text = stringResource(id = R.string.membership),
                iconResId = R.drawable.ic_mastercard_membership,
            )
        )
    }
    // The positional true binds to showSpacer, not showDivider, so each action button is followed
    // by a 16dp gap and no divider.
    showDrawerList(drawerButtons, ButtonStyle.Filled, true)
}

/**
 * Emits one Button per entry in list order and tags it with the entry id for UI tests. An icon
 * resource id becomes a painter only when one is set, and iconLock is not read here.
 */
@Composable
private fun showDrawerList(
    drawerList: List<ButtonData>,
    style: ButtonStyle,
    showSpacer: Boolean = false,
    showDivider: Boolean = false,
) {
    drawerList.forEach { buttonData ->
        Button(
            modifier = Modifier.testTag(buttonData.id),
            onClick = buttonData.onClick,
            text = buttonData.text,
            leadingIcon = buttonData.iconResId?.let { painterResource(id = it) },
            selectorType = style
        )
        // Separators follow every item, the last included, so callers add no trailing gap or
        // divider of their own.
        if (showSpacer) {
            Spacer(modifier = Modifier.padding(top = Dimens.dp16))
        }
        if (showDivider) {
            Divider(color = AppColors.cardColor)
        }
    }
}
