/*
 * Builds a Jetpack Compose landing screen: a scrolling body with a header image, introductory
 * texts, three feature rows and a block of restaurant logos, above a fixed footer with two action
 * buttons. LoginScreen is the only public entry point. The private render functions keep no state
 * and emit their content straight into the Column that calls them. The two click lambdas pass
 * unchanged to the footer buttons, so the caller decides what happens on a tap. The only
 * remembered state is the scroll position from rememberScrollState.
 */
package app.login.screen

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.R
import app.accessibility.DeleteAccountContent
import app.bottomsheet.CardStyle
import app.bottomsheet.styledButton
import app.theme.Dimens
import app.theme.RestaurantLogo
import app.theme.TextStyles
import app.ui.colors.AppColors

/**
 * The opt-in is required because testTagsAsResourceId, set below, is experimental in Compose UI.
 * Both callbacks default to empty lambdas, so the screen can be called with no arguments, and its
 * buttons then do nothing.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun LoginScreen(
    onLoginClick: () -> Unit = {},
    onJoinClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier.background(Color.White)
    ) {
        // weight(1f) gives this scrolling column whatever height the outer Column has left after
        // measuring the unweighted footer. That keeps the buttons at the bottom while only this
        // part scrolls. Without the weight, this column is measured first and can take the whole
        // height, leaving none for the footer.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                // Exposes the test tags below as resource ids
                .semantics { testTagsAsResourceId = true }
        ) {
            // The header fills the full width at a fixed height and is cropped to fit. Its null
            // contentDescription makes it decorative, so screen readers skip it.
            Image(
                painter = painterResource(id = R.drawable.login_header),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.headerImageHeight),
                contentScale = ContentScale.Crop,
            )
            // These three calls emit into this padded Column, so their call order is their
            // vertical order on screen.
            Column(modifier = Modifier.padding(Dimens.dp14)) {
                renderSignInSection()
                renderFeatureList()
                renderLogoRow()
            }
        }
        renderAuthButtons(onLoginClick, onJoinClick)
    }
}

/**
 * Emits a section heading followed by three feature rows. Each row is built only from the resource
 * ids passed in, so reordering these calls reorders the rows.
 */
@Composable
private fun renderFeatureList(
) {
    Text(
        text = stringResource(id = R.string.login_and_signin),
        modifier = Modifier
            .fillMaxWidth()
            .semantics { heading() }
            .padding(top = Dimens.dp32),
        style = TextStyles.sectionTitle,
    )

    // Feature Items
    renderFeatureItem(R.string.login_and_signin_subtitle_1, R.string.login_and_signin_desc_1, R.drawable.celebration_car)
    renderFeatureItem(R.string.login_and_signin_subtitle_3, R.string.login_and_signin_desc_3, R.drawable.celebration_beer)
    renderFeatureItem(R.string.login_and_signin_subtitle_2, R.string.login_and_signin_desc_2, R.drawable.carma)
}

/**
 * Draws a fixed-width icon on the left and, on the right, a title above a description. The title
 * is marked as a heading so screen readers can jump from item to item.
 */
@Composable
private fun renderFeatureItem(
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int,
    @DrawableRes iconRes: Int,
) {
    // The top padding is the only gap between rows, because the caller places them back to back
    // with no spacer.
    Row(modifier = Modifier.padding(top = Dimens.dp32)) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.width(Dimens.featureIconSize),
        )
        Spacer(modifier = Modifier.width(Dimens.dp14))
        Column {
            Text(
                text = stringResource(id = titleRes),
                modifier = Modifier
                    .padding(top = Dimens.dp8)
                    .semantics { heading() },
                style = TextStyles.featureTitle,
            )
            Text(
                text = stringResource(id = subtitleRes),
                modifier = Modifier.padding(top = Dimens.dp8),
                style = TextStyles.dDinProRegular15,
            )
        }
    }
}

/**
 * Emits the opening heading and text of the body, then DeleteAccountContent drawn in the card
 * color from AppColors.
 */
@Composable
private fun renderSignInSection(
) {
    Text(
        text = stringResource(id = R.string.sign_in_to_unlock_or_create_account),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.dp8)
            .semantics { heading() },
        style = TextStyles.dDinProMedium20,
    )

    Text(
        text = stringResource(id = R.string.login_and_signin_subtitle),
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.dp14),
        style = TextStyles.dDinProRegular15,
    )

    DeleteAccountContent(
        modifier = Modifier
            .padding(top = Dimens.dp14),
        color = AppColors.getCardColor(),
    )
}

/**
 * It is declared on ColumnScope because align(Alignment.CenterHorizontally) is only available
 * inside a Column, so it must be called from one. It shows two texts, then three logos in a
 * centred row spaced evenly by spacedBy, then a fourth logo centred alone beneath that row.
 */
@Composable
private fun ColumnScope.renderLogoRow(
) {
    Text(
        text = stringResource(id = R.string.offered_at),
        modifier = Modifier
            .fillMaxWidth()
            .semantics { heading() }
            .padding(top = Dimens.dp24),
        style = TextStyles.sectionTitle,
    )

    Text(
        text = stringResource(id = R.string.today),
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.dp8),
        style = TextStyles.dDinProRegular15,
    )

    Row(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(top = Dimens.dp32),
        horizontalArrangement = Arrangement.spacedBy(Dimens.dp14),
    ) {
        // Each logo takes its icon, description and test tag from the same RestaurantLogo entry,
        // which keeps the image, its spoken label and its test id paired. Unlike the feature
        // icons, these logos have a description and are read aloud.
        Image(
            painter = painterResource(id = RestaurantLogo.FIRST_LOGO.iconRes),
            contentDescription = stringResource(id = RestaurantLogo.FIRST_LOGO.descriptionRes),
            modifier = Modifier.semantics {
                testTag = RestaurantLogo.FIRST_LOGO.testTag
            }
        )
        Image(
            painter = painterResource(id = RestaurantLogo.SECOND_LOGO.iconRes),
            contentDescription = stringResource(id = RestaurantLogo.SECOND_LOGO.descriptionRes),
            modifier = Modifier.semantics {
                testTag = RestaurantLogo.SECOND_LOGO.testTag
            }
        )
        Image(
            painter = painterResource(id = RestaurantLogo.THIRD_LOGO.iconRes),
            contentDescription = stringResource(id = RestaurantLogo.THIRD_LOGO.descriptionRes),
            modifier = Modifier.semantics {
                testTag = RestaurantLogo.THIRD_LOGO.testTag
            }
        )
    }
    Image(
        painter = painterResource(id = RestaurantLogo.FOURTH_LOGO.iconRes),
        contentDescription = stringResource(id = RestaurantLogo.FOURTH_LOGO.descriptionRes),
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(top = Dimens.dp14, bottom = Dimens.dp8)
            .semantics {
                testTag = RestaurantLogo.FOURTH_LOGO.testTag
            }
    )
}

/**
 * The footer is composed outside the scrolling column, so it stays visible. It centres
 * DeleteAccountContent above a row holding two buttons.
 */
@Composable
private fun renderAuthButtons(
    onLoginClick: () -> Unit,
    onJoinClick: () -> Unit,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        DeleteAccountContent(color = AppColors.getCardColor())
        Row(
            modifier = Modifier.padding(Dimens.dp14),
        ) {
            // Both buttons use weight(1f), so they split equally the row width left after the row
            // padding and the spacer between them. This button uses the secondary style and calls
            // onLoginClick.
            styledButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .semantics { testTag = "id/join_now_button" },
                onClick = onLoginClick,
                text = stringResource(R.string.i_have_an_account_let_s_login),
                style = CardStyle.Secondary,
            )

            Spacer(modifier = Modifier.width(Dimens.dp32))

            // This button uses the primary style and calls onJoinClick.
            styledButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .semantics { testTag = "id/login_button" },
                onClick = onJoinClick,
                text = stringResource(R.string.i_re_new_let_join_now),
                style = CardStyle.Primary,
            )
        }
    }
}
