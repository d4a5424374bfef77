/*
 * Renders the account screen in Compose from a ViewProfileFragmentState. It shows the user's name,
 * email and phone, a welcome line with a clickable edit-profile link, a logout button and a
 * delete-account button. The state supplies both the displayed data and every click callback, so
 * these composables hold no logic of their own. User details are collected from a state flow as
 * Compose state, so the details recompose whenever the flow emits, and a null value shows empty
 * fields. Everything stacks top to bottom in a white, vertically scrollable column.
 */
package app.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import com.normerio.domain.logic.formatPhoneNumber
import com.normerio.R
import app.ui.colors.appColors
import app.bottomsheet.styledButton as AppButton
import app.bottomsheet.ButtonType
import app.bottomsheet.ActionButton as DeleteButton
import app.profile2.ViewProfileFragmentState
import app.ui.theme.appSpacing
import app.ui.theme.appStyles

/**
 * The opt-in is required by testTagsAsResourceId, which exposes the test tags set below as
 * resource ids to UI automation tools.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun drawAccountSection(state: ViewProfileFragmentState) {

    Surface(color = Color.White) {

        // Padding is applied before verticalScroll, so the padding stays fixed around the
        // scrolling content instead of scrolling with it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(appSpacing.screenPadding())
                .semantics { testTagsAsResourceId = true }
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The children appear in call order: the user details first, then the welcome line,
            // then the logout and delete buttons.
            UserDetailsSection(state)
            ProfileHeader(
                modifier = Modifier
                    .padding(top = appSpacing.sectionSpacing(), bottom = appSpacing.headerBottomSpacing()),
                state = state
            )

            AppButton(
                modifier = Modifier
                    .testTag("id/logout")
                    .padding(bottom = appSpacing.screenPadding()),
                text = stringResource(R.string.log_out_alert),
                buttonType = ButtonType.Secondary,
                onClick = state.onLogoutClicked)

            // Aligning to Start overrides the column's CenterHorizontally default for this one
            // button only.
            DeleteButton(
                modifier = Modifier
                    .align(Alignment.Start)
                    .fillMaxHeight()
                    .testTag(":id/deleteButton"),
                onClick = state.onDeleteAccountClicked,
                text = stringResource(R.string.delete_account),
                icon = painterResource(R.drawable.ic_delete),
                containerColor = appColors.textSecondary
            )

        }
    }
}

@Composable
private fun ProfileHeader(modifier: Modifier = Modifier, state: ViewProfileFragmentState) {
    // The link style starts from p2Bold, recoloured and underlined, and is converted to a span
    // style so it affects only the link words inside the p2 text.
    val linkStyle = appStyles
        .p2Bold()
        .copy(color = appColors.secondary, textDecoration = TextDecoration.Underline)
        .toSpanStyle()

    // Merging descendants makes accessibility services read the whole sentence, link included, as
    // one node.
    Text(
        modifier = modifier
            .testTag(":id/editProfile")
            .semantics(mergeDescendants = true) {},
        text = buildAnnotatedString {
            append(stringResource(R.string.welcomeAlert))
            append(" ")
            // The annotation is tagged with urlEditProfile, but a tap only calls
            // onEditAccountClicked and nothing here opens that URL.
            withLink(
                LinkAnnotation.Clickable(
                    tag = state.urlEditProfile,
                    linkInteractionListener = { _ ->
                        state.onEditAccountClicked()
                    }
                )
            ) {
                withStyle(linkStyle) {
                    append(stringResource(R.string.profileHeaderKey))
                }
            }
            // No separator is added before the sub-header, so any space between it and the link
            // must come from the string resource itself.
            append(stringResource(R.string.profileSubHeaderKey))
        },
        style = appStyles.p2()
    )
}

/**
 * The Texts are emitted straight into the caller's Column, so their stacking and centring come
 * from drawAccountSection.
 */
@Composable
private fun UserDetailsSection(state: ViewProfileFragmentState) {
    // Reading .value during composition subscribes this section, so each emission recomposes every
    // field below; a null value yields empty strings through orEmpty.
    val userDetails = state.userDetails.collectAsState().value

    // Header
    Text(
        modifier = Modifier.semantics {
            // Marking the title as a heading lets screen readers jump to it when navigating by
            // headings.
            heading()
        },
        text = stringResource(R.string.user_details_header),
        style = appStyles.h2()
    )

    // First name Header
    Text(

        modifier = Modifier
            .padding(top = appSpacing.titleSpacing()),
        text = stringResource(R.string.user_details_first_name),
        style = appStyles.p1()
    )

    // First name
    Text(
        modifier = Modifier
            .padding(top = appSpacing.valueSpacing()),
        text = stringResource(
            R.string.user_details_name,
            userDetails?.firstName.orEmpty(),
            userDetails?.lastName.orEmpty()
        ),
        style = appStyles.p2()
    )

    // Email Header
    Text(
        modifier = Modifier
            .padding(top = appSpacing.sectionSpacing()),
        text = stringResource(R.string.user_details_email),
        style = appStyles.p1()
    )

    // Email
    Text(
        modifier = Modifier
            .padding(top = appSpacing.valueSpacing()),
        text = userDetails?.email.orEmpty(),
        style = appStyles.p2()
    )

    // Phone number Header
    Text(
        modifier = Modifier
            .padding(top = appSpacing.sectionSpacing()),
        text = stringResource(R.string.user_details_phone),
        style = appStyles.p1()
    )

    // Phone number
    Text(
        modifier = Modifier
            .padding(top = appSpacing.valueSpacing()),
        text = formatPhoneNumber(userDetails?.phoneNumber),
        style = appStyles.p2()
    )
}
