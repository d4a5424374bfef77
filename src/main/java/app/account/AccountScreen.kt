/*
 * Builds the account screen in Compose from one ProfileFragmentState, whose flows supply the data
 * and whose callbacks handle every click. AccountContent collects the build version and stacks, in
 * a scrolling column, the sign-in card, the menu from showMenu, a feedback button and the version
 * text. AuthButtonsCard collects isUserAuthorized and picks one of two layouts, each showing
 * BrareZaHeader, which collects the user flow to choose its heading text. The only local state
 * here is values collected from those flows.
 */
package app.account

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.MutableStateFlow
import com.normerio.R
import com.normerio.domain.model.UserProfileDetails
import app.profile.ProfileFragmentState
import app.menu2.showMenu
import app.accessibility.clearFocusOnTap
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors
import app.bottomsheet.ButtonType
import app.bottomsheet.styledButton

/**
 * Fixed state with an authorized user and filled profile, so AuthButtonsCard takes its authorized
 * branch and the header gets "QA Sample" and "Doe" as its name arguments.
 */
private val previewLoggedInState = ProfileFragmentState(
    restaurant = MutableStateFlow(null),
    user = MutableStateFlow(UserProfileDetails(
            "QA Sample",
            "Doe",
            "teste@example.com",
            "1234567890"
        )),
    isUserAuthorized = MutableStateFlow(true),
    buildVersion = MutableStateFlow("1.0.0"),
)
/**
 * Fixed state with no user and isUserAuthorized false, so the card shows the join and log-in
 * layout and the header falls back to its plain title.
 */
private val previewLoggedOutState = ProfileFragmentState(
    restaurant = MutableStateFlow(null),
    user = MutableStateFlow(null),
    isUserAuthorized = MutableStateFlow(false),
    buildVersion = MutableStateFlow("1.0.0"),
)

/**
 * The opt-in is needed because testTagsAsResourceId, set on the root surface, is marked with
 * ExperimentalComposeUiApi.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AccountContent(state: ProfileFragmentState) {
    val focusManager = LocalFocusManager.current
    // Collected as state so the version text recomposes whenever buildVersion emits; the same
    // string is both shown and used as its content description.
    val versionNumber by state.buildVersion.collectAsState()
    // testTagsAsResourceId on this root applies to the whole subtree, so every testTag below (for
    // example ":id/loginButton") is exposed as a resource id to UI automation.
    Surface(
        modifier =
            Modifier
                .clearFocusOnTap(focusManager)
                .semantics { testTagsAsResourceId = true },
        color = Color.Transparent
    ) {
        // verticalScroll with a remembered scroll state keeps the scroll position across
        // recompositions while the menu and buttons grow past the screen height.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = Dimens.dp8),
            content = {
                AuthButtonsCard(state)

                showMenu(state)

                styledButton(
                    modifier = Modifier
                        .padding(top = Dimens.dp8)
                        .testTag(":id/questionsAndFeedbackButton"),
                    onClick = state.onQuestionsAndFeedbackClicked,
                    text = stringResource(R.string.dt_menu_contact_us_and_feedback),
                    buttonType = ButtonType.Secondary
                )
                VersionNumberText(versionNumber, state)
            }
        )
    }
}

@Composable
private fun BrareZaHeader(modifier: Modifier = Modifier, state: ProfileFragmentState) {
    // user holds null when there is no profile, which selects the generic title below.
    val userProfileDetails by state.user.collectAsState()
    Text(
        text = buildAnnotatedString {
            // userProfileDetails is a delegated property, so this null check does not smart-cast
            // it and each use below needs !!; firstName and lastName fill the header format
            // arguments in that order.
            if (userProfileDetails != null)
                append(
                    stringResource(
                        R.string.dine_rewards_header,
                        userProfileDetails!!.firstName,
                        userProfileDetails!!.lastName
                    )
                )
            else append(stringResource(R.string.dine_rewards))
        },
        style = TextStyles.headlineSmall,
        color = AppColors.secondaryText,
        textAlign = TextAlign.Center,
        modifier = modifier
            .fillMaxWidth()
            .semantics { heading() }
            .testTag(":id/brareZaHeader")
    )
}

@Composable
fun AuthButtonsCard(state: ProfileFragmentState) {
    // Collected so the card switches layout as soon as the authorization flow changes.
    val isUserAuthorized by state.isUserAuthorized.collectAsState()

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
            .padding(top = Dimens.dp14, bottom = Dimens.dp8),
        shape = RoundedCornerShape(Dimens.cornerRadius),
        colors = CardDefaults.cardColors(
            containerColor = Color.White,
            contentColor = AppColors.cardColor
        )
    ) {
        Column(modifier = Modifier) {
            if (isUserAuthorized) {
                // Weights 1f and 0.5f split the row width 2:1; in a 300dp row the header gets
                // 200dp and the button 100dp, its 8dp start padding counted inside that 100dp.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    BrareZaHeader(
                        modifier = Modifier.weight(1f),
                        state = state
                    )
                    styledButton(
                        modifier = Modifier
                            .weight(0.5f)
                            .padding(start = Dimens.dp8)
                            .testTag(":id/loginButton"),
                        onClick = state.onLogoutClicked,
                        text = stringResource(R.string.dt_accounts_login_button),
                        buttonType = ButtonType.Tertiary
                    )
                }
            } else {
                // In the logged-out layout the header takes the full card width, with the join
                // prompt and the log-in button stacked below it.
                BrareZaHeader(state = state)
                Row(
                    modifier = Modifier.padding(top = Dimens.dp8),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        stringResource(R.string.join_dine_rewards),
                        modifier = Modifier.weight(1f),
                        color = AppColors.text,
                        style = TextStyles.bodyMedium
                    )
                    styledButton(
                        modifier = Modifier
                            .weight(0.5f)
                            .padding(start = Dimens.dp8)
                            .testTag(":id/joinNowButton"),
                        onClick = state.onSignUpClicked,
                        text = stringResource(R.string.joinButtonText),
                        buttonType = ButtonType.Secondary
                    )
                }
                // This button shares the ":id/loginButton" tag with the authorized branch's
                // button; only one branch is composed at a time, so the tag appears once in the
                // tree.
                styledButton(
                    modifier = Modifier
                        .padding(top = Dimens.dp14, bottom = Dimens.dp8)
                        .testTag(":id/loginButton"),
                    onClick = state.onSignInClicked,
                    text = stringResource(R.string.log_in),
                    buttonType = ButtonType.Primary
                )
            }
        }
    }
}

@Composable
private fun VersionNumberText(textSemantics: String, state: ProfileFragmentState) {
    // Declared as var so the long-press handling can be appended only when dev options are
    // enabled.
    var modifier = Modifier
        .padding(vertical = Dimens.dp32)
        .semantics { contentDescription = textSemantics }
        .testTag(":id/versionNumberDebug")
    // When enabled, a long press on the version number triggers the version action
    if (state.isDevOptionsEnabled) {
        // combinedClickable requires onClick, so an empty lambda makes a plain tap do nothing;
        // clearAndSetSemantics then sets the content description to the version string again, so
        // screen readers still read it.
        modifier = modifier
            .combinedClickable(
                onLongClick = state.onDevOptionClicked,
                onClick = {}
            )
            .clearAndSetSemantics { contentDescription = textSemantics }
    }
    Text(
        text = textSemantics,
        style = TextStyles.bodyMedium,
        modifier = modifier,
        color = AppColors.secondaryText
    )
}
