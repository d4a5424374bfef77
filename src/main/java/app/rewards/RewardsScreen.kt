/*
 * Builds a white, vertically scrolling rewards screen from a RewardsInfoState. From top to bottom
 * it shows a heading, three reward rows, a logo section, a primary button and two contact links.
 * The screen keeps no state of its own apart from the scroll position. Its only outputs are the
 * state's callbacks, which run when the button or a link is clicked. Private extension functions
 * on SemanticsPropertyReceiver, at the end of the file, set the test tags and heading flags inside
 * each semantics block, and the root enables those tags as resource ids.
 */
package app.rewards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextDecoration
import com.normerio.R
import app.bottomsheet.styledButton
import app.bottomsheet.CardStyle
import app.bottomsheet.ActionButton as LinkButton
import app.brareza.BrareZaInfoState as RewardsInfoState
import app.theme.Dimens
import app.theme.RestaurantLogo
import app.theme.TextStyles
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * Passes state's callback references straight through to clickable children, so nothing runs until
 * a click.
 */
@Composable
fun RewardsScreen(
    state: RewardsInfoState
) {

    Surface (
        color = Color.White
    ){
            // fillMaxHeight comes before verticalScroll so the viewport fills the height, and
            // padding comes after it so the 16dp inset scrolls with the content instead of framing
            // a fixed viewport.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
                    .padding(Dimens.dp16)
                    .semantics(
                        mergeDescendants = false,
                    ) {
                        // Set on the root so every test tag in this tree is exposed as a resource
                        // id; if it were moved onto one child, tags on that child's siblings would
                        // no longer appear that way.
                        enableTestTagsAsResourceId()
                    },
            ){

                Text(
                    text = stringResource(R.string.sign_in_on_the_next_screen_title),
                    modifier = Modifier.fillMaxWidth().padding(top = Dimens.dp4).semantics(
                        mergeDescendants = false,
                    ) {
                        // Heading semantics let screen-reader users jump between section titles;
                        // the same flag is set on the branding title and on each reward title.
                        markAsHeading()
                    },
                    style = TextStyles.topBarTextBlack
                )

                // Each argument is a resource id, and the order is icon, title, description.
                RewardItem(R.drawable.ic_respect,
                    R.string.coming_soon_title,
                    R.string.first_reward_description)

                RewardItem(R.drawable.ic_tools,
                    R.string.profile_screen_title,
                    R.string.second_reward_description)

                RewardItem(R.drawable.ic_savings,
                    R.string.profile_title,
                    R.string.third_reward_description)

                // LogoSection is a ColumnScope extension, so it can only be called inside a
                // Column, here this one, because it uses align.
                LogoSection()

                // The top padding of 8dp separates the button from the fourth logo emitted just
                // above it.
                styledButton(
                    modifier = Modifier.fillMaxWidth().padding(top = Dimens.dp8).semantics(
                        mergeDescendants = false,
                    ) {
                        setOrderNowTestTag()
                    },
                    onClick = state.orderNowClicked,
                    text = stringResource(R.string.add_favorite),
                    buttonType = CardStyle.Primary,
                )

                // Not scoped to ColumnScope, but the Text and buttons it emits are still laid out
                // by this Column, stacked below the button.
                RewardsContactSection(state)
        }


    }


}

@Composable
private fun ColumnScope.LogoSection(){

        // run makes the resolved string available as this for the Text below.
        stringResource(R.string.branding_title).run {
            Text(
                text = this,
                modifier = Modifier.fillMaxWidth().semantics(
                    mergeDescendants = false,
                ) {
                    markAsHeading()
                }.padding(top = Dimens.dp8),
                style = TextStyles.topBarText

            )
        }

        Text(
            text = stringResource(R.string.introduction_to_the_rewards_program),
            modifier = Modifier.fillMaxWidth().padding(top = Dimens.dp4),
            style = TextStyles.subtitleLegalTerm
        )

        // Only the Row is centred. spacedBy puts 16dp between its three logos, and nothing is
        // added after the last one.
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = Dimens.dp20),
            horizontalArrangement = Arrangement.spacedBy(Dimens.dp16)
        ){
            Image(
                painter = painterResource(RestaurantLogo.FIRST_LOGO.idLogo),
                contentDescription = stringResource(RestaurantLogo.FIRST_LOGO.contentDescription),
                modifier = Modifier.semantics(
                    mergeDescendants = false,
                ) {
                    setFirstLogoTag()
                }
            )
            Image(
                painter = painterResource(RestaurantLogo.SECOND_LOGO.idLogo),
                contentDescription = stringResource(RestaurantLogo.SECOND_LOGO.contentDescription),
                modifier = Modifier.semantics(
                    mergeDescendants = false,
                ) {
                    setSecondLogoTag()
                }
            )
            Image(
                painter = painterResource(RestaurantLogo.THIRD_LOGO.idLogo),
                contentDescription = stringResource(RestaurantLogo.THIRD_LOGO.contentDescription),
                modifier = Modifier.semantics(
                    mergeDescendants = false,
                ) {
                    setThirdLogoTag()
                }
                )
        }

        // Placed outside the Row, so the fourth logo sits alone on its own centred line under the
        // other three.
        Image(
            painter = painterResource(RestaurantLogo.FOURTH_LOGO.idLogo),
            contentDescription =stringResource(RestaurantLogo.FOURTH_LOGO.contentDescription),
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = Dimens.dp16).semantics(
                mergeDescendants = false,
            ) {
                setFourthLogoTag()
            }
        )


}


/**
 * Emits three siblings with no wrapping layout, so their arrangement depends on the caller, a
 * Column here.
 */
@Composable
private fun RewardsContactSection(state: RewardsInfoState){

        Text(
            text = stringResource(R.string.find_your_location),
            style = TextStyles.subtitleBold,
            modifier = Modifier.padding(top = Dimens.dp8)
        )

        // The link's text style is copied with only the text decoration changed, which underlines
        // it.
        LinkButton(
            modifier = Modifier.fillMaxWidth().semantics(
                mergeDescendants = false,
            ) { setRewardsUrlTag() },
            onClick = state.navigateToGeneralWebView,
            text = stringResource(R.string.rewards_url),
            textStyle = TextStyles.subtitleMain.copy(textDecoration = TextDecoration.Underline),
            horizontalArrangement = Arrangement.Start,
        )

        // No textStyle is passed here, so the phone link falls back to whatever default LinkButton
        // uses and is not underlined by this code.
        LinkButton(
            modifier = Modifier.fillMaxWidth().semantics(
                mergeDescendants = false,
            ) {

                setRewardsPhoneTag()
            },
            onClick = state.callRestaurantPhone,
            horizontalArrangement = Arrangement.Start,
            text = stringResource(R.string.rewards_phone_number),
        )

}

/**
 * All three Ints must be valid resource ids, because painterResource and stringResource resolve
 * them during composition and an unknown id makes the resource lookup throw.
 */
@Composable
private fun RewardItem(
    icon: Int,
    title: Int,
    description: Int
){
    Row (
        modifier = Modifier.padding(top = Dimens.dp20),
        ){

        // A null content description marks the icon as decorative, so accessibility services skip
        // it and read only the title and description.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.width(Dimens.dp40)
        )

        // Gives a fixed 16dp gap between the 40dp-wide icon and the text column.
        Spacer(modifier = Modifier.width(Dimens.dp16))
        Column {

            // Only the title is flagged as a heading, and the description stays plain text.
            Text(
                text = stringResource(title),
                style = TextStyles.subtitleBold,
                modifier = Modifier.padding(top = Dimens.dp4).semantics(
                    mergeDescendants = false,
                ) { markAsHeading() }

            )

            Text(
                text = stringResource(description),
                style = TextStyles.subtitleLegalTerm,
                modifier = Modifier.padding(top = Dimens.dp4)
            )
        }
    }

}

/**
 * Each logo tag helper copies the idTest of its RestaurantLogo entry, so a renamed idTest changes
 * the id that UI tests look for.
 */
private fun SemanticsPropertyReceiver.setFirstLogoTag() {
    testTag = RestaurantLogo.FIRST_LOGO.idTest
}

private fun SemanticsPropertyReceiver.setSecondLogoTag() {
    testTag = RestaurantLogo.SECOND_LOGO.idTest
}

private fun SemanticsPropertyReceiver.setThirdLogoTag() {
    testTag = RestaurantLogo.THIRD_LOGO.idTest
}

private fun SemanticsPropertyReceiver.setFourthLogoTag() {
    testTag = RestaurantLogo.FOURTH_LOGO.idTest
}

/**
 * Uses a fixed literal tag, unlike the logo helpers, so tests must match this exact string.
 */
private fun SemanticsPropertyReceiver.setRewardsUrlTag() {
    testTag = "id/brareZaURL"
}

private fun SemanticsPropertyReceiver.setRewardsPhoneTag() {
    testTag = "id/brareZaPhoneNumber"
}

/**
 * Wraps heading() so it can be called by name inside the semantics blocks, like the tag helpers.
 */
private fun SemanticsPropertyReceiver.markAsHeading() {
    heading()
}

// Exposes the test tags below this node as resource ids for UI tests.
@OptIn(ExperimentalComposeUiApi::class)
private fun SemanticsPropertyReceiver.enableTestTagsAsResourceId() {
    testTagsAsResourceId = true
}

/**
 * Gives the primary button a stable tag that UI tests can find, exposed as a resource id by the
 * root Column.
 */
private fun SemanticsPropertyReceiver.setOrderNowTestTag() {
    testTag = "id/order_now_cta"
}
