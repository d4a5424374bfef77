/*
 * Builds the account home screen in Compose from a ProfileFragmentState, whose flows are collected
 * as state so that any change in them recomposes the affected parts. HomeContent stacks everything
 * in a scrolling column: a restaurant location card for signed-in users, then either the premium
 * FlippableCard or BrareZaCard, then the drawer content, the questions-and-feedback button and the
 * build version text. BrareZaCard switches between a signed-out layout with join and sign-in
 * buttons and a signed-in greeting. Every click goes back through the callbacks held in the state,
 * so these composables keep no state of their own.
 */
package app.account

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import app.accessibility.clearFocusOnTap
import app.bottomsheet.ButtonType
import app.bottomsheet.FlippableCard
import app.bottomsheet.LocationCard as RestaurantLocationCard
import app.bottomsheet.styledButton
import app.menu2.showDrawer as DrawerContent
import app.profile.ProfileFragmentState
import app.ui.colors.AppColors
import app.theme.Dimens
import app.theme.TextStyles
import com.normerio.R
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.toCompactRestaurant
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.LocalDateTime

/**
 * A fixed state with an authorized user, a null restaurant, build version "1.0.0" and callbacks
 * that do nothing; none of its flows ever emit a new value.
 */
private val previewState = ProfileFragmentState(
    restaurant = MutableStateFlow(null),
    user = MutableStateFlow(
        UserProfileDetails(
            firstName = "Bartolomeuzão",
            lastName = "Doe",
            email = "teste@example.com",
            phoneNumber = "1234567890"
        )
    ),
    isUserAuthorized = MutableStateFlow(true),
    buildVersion = MutableStateFlow("1.0.0"),
    onSignUpClicked = {},
    onDevOptionClicked = {},
    onHelpButtonClicked = {},
    onViewProfileClicked = {},
    onPrivacyPolicyClicked = {},
    onCCPAPolicyClicked = {},
    onPurchaseGiftCardClicked = {},
    onAccessibilityStatementClicked = {},
    onFindRestaurantClicked = {},
    onQuestionsAndFeedbackClicked = {},
    onNavigateBrareZaTermsConditions = {
    },
    onMissingVisitsClicked = {},
    onRewardsVisitClicked = {},
    onEventsCateringClicked = {},
    onSignInClicked = {})

/**
 * Renders the rewards card, choosing between its signed-out and signed-in layouts from the
 * isUserAuthorized flow.
 */
@Composable
fun BrareZaCard(state: ProfileFragmentState) {
    val isUserAuthorized by state.isUserAuthorized.collectAsState()
    // cardColors takes the container color first and the content color second, so the card is
    // white and link-colored by default for content that sets no color of its own.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = Dimens.dp16),
        shape = RoundedCornerShape(Dimens.cornerRadius),
        colors = CardDefaults.cardColors(Color.White, AppColors.getLinkColor())
    ) {
        Column {
            // Both branches use the ":id/brareZaHeader" tag, so tests can locate the header
            // whether or not the user is signed in. When signed in, the tagged text exists only
            // while the user is non-null.
            if (!isUserAuthorized) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(":id/brareZaHeader"),
                    text = stringResource(R.string.toolbar_watermark),
                    style = TextStyles.textStyle26,
                    color = AppColors.getTextPrimaryColor()
                )
            } else {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = Dimens.dp4),
                    text = stringResource(R.string.welcome_back),
                    style = TextStyles.textStyle4,
                    color = AppColors.getTextPrimaryColor(),
                    textAlign = TextAlign.Center
                )
                // The user flow is collected only in the signed-in branch, so a signed-out card
                // does not recompose when the profile changes.
                val user by state.user.collectAsState()
                user?.let {
                    Text(
                        modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = Dimens.dp4)
                        .testTag(":id/brareZaHeader"),
                        text = it.firstName,
                        style = TextStyles.textStyle26,
                        color = AppColors.getTextPrimaryColor(),
                        textAlign = TextAlign.Center
                    )
                }
            }
            // This line appears in both states, and only its text switches between the registered
            // and promotion strings.
            Text(
                text = if (isUserAuthorized)
                    stringResource(R.string.dine_rewards_registered)
                else stringResource(R.string.dine_rewards_promotion),
                style = TextStyles.textStyle10,
                color = AppColors.getErrorColor()
            )

            // The join and sign-in buttons appear only while the user is signed out, and they
            // disappear on the next recomposition once isUserAuthorized becomes true.
            if (isUserAuthorized.not()) {
                Row(
                    modifier = Modifier.padding(top = Dimens.dp16)
                ) {
                    // Both buttons take weight(1f), so they split the width left over after the
                    // spacer into two equal halves.
                    styledButton(
                        modifier = Modifier
                            .weight(1f)
                            .testTag(":id/joinNowButton"),
                        onClick = state.onSignUpClicked,
                        text = stringResource(R.string.join_now),
                        buttonType = ButtonType.Secondary
                    )

                    // A Spacer with only start padding of Dimens.dp8 gives a fixed horizontal gap
                    // between the two buttons.
                    Spacer(Modifier.padding(start = Dimens.dp8))

                    styledButton(
                        modifier = Modifier
                            .weight(1f)
                            .testTag(":id/loginButton"),
                        onClick = state.onSignInClicked,
                        text = stringResource(R.string.dine_rewards_sign_in),
                        buttonType = ButtonType.Primary
                    )
                }
            }
        }
    }
}

/**
 * Lays out the full scrolling account screen and passes the same state to every child card and to
 * the drawer content.
 */
@Composable
fun HomeContent(state: ProfileFragmentState) {
    val buildVersion by state.buildVersion.collectAsState()
    // This read needs isUserPremium to be a flow on the state, even though previewState sets no
    // value for it.
    val isUserPremium by state.isUserPremium.collectAsState()
    // This is read as a plain value and not collected, so only the value it holds when HomeContent
    // composes decides which version text is shown.
    val isDevOptionsEnabled = state.isDevOptionsEnabled
    Surface(
        modifier = Modifier
            .clearFocusOnTap(LocalFocusManager.current)
            .semantics { testTagsAsResourceId = true },
        color = Color.Transparent
    ) {
        // verticalScroll is applied before padding, so the 16dp side padding sits inside the
        // scrolling content.
        Column(Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Dimens.dp16)){
            // The location card is shown only to signed-in users.
            if (state.isUserAuthorized.collectAsState().value) {
                RestaurantLocationCard(
                    modifier = Modifier.padding(vertical = Dimens.dp16),
                    iconLocation = painterResource(R.drawable.ic_restaurant),
                    onClickChooseLocation = state.onFindRestaurantClicked,
                    onClickCallRestaurant = state.onClickCallLocation,
                    onClickEditLocation = state.onFindRestaurantClicked,
                    restaurant = state.restaurant.collectAsState().value?.toCompactRestaurant()
                )
            }

            // Premium users get the FlippableCard in place of the rewards card. If their profile is
            // still null, this slot renders nothing rather than falling back to BrareZaCard.
            if(isUserPremium) {
                val user by state.user.collectAsState()
                user?.let {
                    // The date is the current time at the moment this block composes, so it is
                    // taken again on every recomposition.
                    val lastUsedDate = LocalDateTime.now()
                    FlippableCard(
                        name = it.firstName,
                        date = lastUsedDate,
                        phone = it.phoneNumber
                    )
                }
            }else{
                BrareZaCard(state)
            }
            // Padding of Dimens.dp12 on all sides of an empty Spacer gives it twice that size,
            // leaving a gap of 24dp if dp12 is 12dp.
            Spacer(Modifier.padding(Dimens.dp12))
            // The whole state is handed to the drawer content, which takes its own values and
            // callbacks from it.
            DrawerContent(state)
            Spacer(Modifier.padding(Dimens.dp12))
            styledButton(
                modifier = Modifier.testTag(":id/questionsAndFeedbackButton"),
                onClick = state.onQuestionsAndFeedbackClicked,
                text = stringResource(R.string.questions_and_feedback),
                buttonType = ButtonType.Secondary
            )
            // When developer options are off, the version text is not clickable, and buildVersion
            // is set as its content description so screen readers announce it.
            if (isDevOptionsEnabled.not()) {
                Text(
                    modifier = Modifier
                        .padding(vertical = Dimens.dp32)
                        .semantics {
                            contentDescription = buildVersion
                        }
                        .testTag(":id/versionNumberDebug"),
                    text = buildVersion,
                    style = TextStyles.textStyle11,
                    color = AppColors.getTextPrimaryColor()
                )

            } else {
                // A long press on the version number opens the developer options.
                Text(
                    modifier = Modifier
                        .padding(vertical = Dimens.dp32)
                        .combinedClickable(
                            onLongClick = state.onDevOptionClicked,
                            onClick = {}
                        )
                        .testTag(":id/versionNumberDebug"),
                    text = buildVersion,
                    style = TextStyles.textStyle11,
                    color = AppColors.getTextPrimaryColor()
                )
            }
            // This trailing spacer keeps space below the version text at the end of the scroll.
            Spacer(Modifier.padding(Dimens.dp12))
        }
    }
}
