/*
 * Builds the profile menu: four filled-dark action buttons, a sign-in area, a divider and outlined
 * legal links. Each section reads the state's isUserAuthorized value, so the menu recomposes when
 * sign-in changes. When signed out, the missing-points button shows a mail icon plus a lock and is
 * disabled, and a row asks the user to log in. When signed in, that button gets its normal icon
 * and the sign-in area shrinks to a gap and a divider.
 */
package app.menu2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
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
import app.theme.TextStyles
import app.ui.colors.AppColors

@Composable
fun showMenu(state: ProfileFragmentState) {
    // Sections draw top to bottom in this order; the sign-in area sits between the actions and the
    // legal links, and this divider follows it in both states.
    showPrimaryButtons(state)
    showLogoutRow(state.isUserAuthorized.collectAsStateWithLifecycle().value)
    Divider(color = AppColors.cardColor)
    showLegalLinks(state)
}

@Composable
private fun showPrimaryButtons(state: ProfileFragmentState) {
    val isUserAuthorized = state.isUserAuthorized.collectAsStateWithLifecycle().value

    // Fixed order and content; only the last entry changes with sign-in.
    val drawerButtons = listOf(
        ButtonData(
            id = ":id/findRestaurantButton",
            text = stringResource(id = R.string.button_text_find_restaurant),
            iconResId = R.drawable.ic_restaurants,
            onClick = state.onFindRestaurantClicked,
        ),
        ButtonData(
            id = ":id/helpButton",
            text = stringResource(id = R.string.button_text_help),
            iconResId = R.drawable.ic_help,
            onClick = state.onHelpButtonClicked,
        ),
        ButtonData(
            id = ":id/purchaseGiftCardButton",
            text = stringResource(id = R.string.label_purchase_gift_card),
            iconResId = R.drawable.ic_gift_card,
            onClick = state.onPurchaseGiftCardClicked,
        ),
        ButtonData(
            id = ":id/missingPointsButton",
            text = stringResource(id = R.string.missing_points),
            iconResId =
                if (isUserAuthorized) {
                    // Signed in: the note icon, and iconLock is null, so the button stays enabled.
                    R.drawable.ic_note_alt
                } else {
                    // Signed out: the mail icon, with the lock as trailing icon, which makes
                    // showMenuItems disable the button.
                    R.drawable.ic_mail
                },
            iconLock = if (isUserAuthorized) null else R.drawable.ic_locked,
            onClick = state.onMissingVisitsClicked,
        )
    )

    // Filled-dark buttons with a 16dp gap after each one, the last included; the sign-in flag
    // decides whether the locked entry is disabled.
    showMenuItems(
        buttons = drawerButtons,
        style = ButtonStyle.FilledDark,
        showSpacer = true,
        isUserAuthorized = isUserAuthorized
    )
}

@Composable
private fun showLegalLinks(state: ProfileFragmentState) {
    // Passed on only because showMenuItems requires it; no legal entry sets iconLock, so none is
    // disabled whatever this value is.
    val isUserAuthorized = state.isUserAuthorized.collectAsStateWithLifecycle().value

    val legalButtons = listOf(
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

    // Outlined links with a divider under each one, the last included.
    showMenuItems(
        buttons = legalButtons,
        style = ButtonStyle.Outlined,
        showDivider = true,
        isUserAuthorized = isUserAuthorized
    )
}

/**
 * Same per-entry loop as the drawer renderer, plus a trailing icon from iconLock. For example,
 * when signed out with iconLock set, disabled is true; when signed in, or when iconLock is null,
 * it is false.
 */
@Composable
private fun showMenuItems(
    buttons: List<ButtonData>,
    style: ButtonStyle,
    showSpacer: Boolean = false,
    showDivider: Boolean = false,
    isUserAuthorized: Boolean
) {
    buttons.forEach { buttonData ->
        Button(
            modifier = Modifier.testTag(buttonData.id),
            onClick = buttonData.onClick,
            text = buttonData.text,
            leadingIcon = buttonData.iconResId?.let { painterResource(id = it) },
            trailingIcon = buttonData.iconLock?.let { painterResource(id = it) },
            selectorType = style,
            // Buttons with a lock icon stay locked until the user is signed in
            disabled = isUserAuthorized.not() && buttonData.iconLock != null,
        )
        if (showSpacer) {
            Spacer(modifier = Modifier.padding(top = Dimens.dp16))
        }
        if (showDivider) {
            Divider(color = AppColors.cardColor)
        }
    }
}

@Composable
private fun showLogoutRow(isUserAuthorized: Boolean) {
    // When signed in, only a 16dp gap and a divider come before showMenu's own divider and the
    // legal links.
    if (isUserAuthorized) {
        Spacer(modifier = Modifier.padding(top = Dimens.dp16))
        Divider(color = AppColors.cardColor)
    } else {
        // When signed out, a full-width row holds the lock icon and the login message, with 32dp
        // below it before the divider.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(end = Dimens.dp8, bottom = Dimens.dp32),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so screen readers skip the icon and read only the
            // message text.
            Icon(
                painter = painterResource(id = R.drawable.ic_locked),
                contentDescription = null,
                modifier = Modifier.padding(end = Dimens.dp8),
                tint = AppColors.cardContent,
            )
            // weight(1f) gives the text the width left after the icon, so a long message wraps
            // inside the row and does not run past its end padding.
            Text(
                text = stringResource(id = R.string.must_be_logged_in),
                modifier = Modifier
                    .weight(1f),
                color = AppColors.cardContent,
                style = TextStyles.textStyle11,
            )
        }
    }
}
