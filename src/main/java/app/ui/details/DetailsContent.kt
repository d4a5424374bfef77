/*
 * Renders the product-details section below the item: an optional favorite toggle, then a column
 * with the special-instruction and allergy-note inputs, the nutritional disclaimers, a high-sodium
 * icon and disclaimer, and an optional nutritional-info button. specialInstructions is the entry
 * point, and it calls the private helpers in a fixed order. ProductDetailsCustomizeState supplies
 * the favorite flow, the click callbacks and the button-visibility flag. ProductDetailsItem
 * supplies the text and disclaimer data and receives the edited text through its setters. The same
 * hasDisclaimers and visibility checks decide the dividers and spacing in both helpers.
 */
package app.ui.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.ui.colors.AppColors
import com.normerio.network.dto.Disclaimer
import app.divider.dividerLine as ItemDivider
import app.bottomsheet.ButtonType
import app.bottomsheet.styledButton
import app.bottomsheet.TextInputField
import androidx.compose.ui.text.input.ImeAction
import app.theme.DefaultSpacing
import com.normerio.R
import productdetail.ProductDetailsCustomizeState
import app.theme.Dimens
import app.theme.TextStyles
import ui.productoptions.ProductDetailsItem

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun specialInstructions(
    uiModel: ProductDetailsItem,
    state: ProductDetailsCustomizeState
) {
    // collectAsState with no initial value reads the flow's current value, and it recomposes this
    // function whenever the favorite flag changes. That keeps the button label and icon in step
    // with the flag.
    val isFavorite = state.isFavorite.collectAsState().value

    // The favorite button appears only for a valid selection. It sits before and outside the
    // Column, so it does not get the column's background or horizontal padding.
    if (uiModel.isSelectionValid) {
        styledButton(
            modifier = Modifier
                .padding(Dimens.dp16)
                .testTag("id/favoriteButtonContainer"),
            onClick = state.onFavoriteButtonClick,
            text = stringResource(
                if (isFavorite) R.string.favorite_button_remove else R.string.favorite_button_add
            ),
            leadingIcon = painterResource(
                if (isFavorite) R.drawable.ic_favorites_selected else R.drawable.ic_favorites_unselected
            ),
            buttonType = ButtonType.Secondary
        )
    }

    // Children stack in the order they are emitted: header, input fields, disclaimers, then the
    // optional button.
    Column(
        modifier = Modifier
            // Exposes the test tags below as resource ids for UI automation
            .semantics { testTagsAsResourceId = true }
            .background(AppColors.getBackgroundColor())
            .padding(horizontal = Dimens.dp16)
    ) {
        Text(

            text = stringResource(R.string.text_special_instructions_label),
            style = TextStyles.textStyle4,
            modifier = Modifier
                .padding(top = Dimens.dp16, bottom = Dimens.dp4)
                .semantics {
                    heading()
                }
                .testTag(":id/specialInstructionsHeader")
        )


        // The input fields come first, and their trailing divider depends on the same visibility
        // flag that is passed on below.
        specialInstructionFields(state, uiModel)

        nutritionalInfo(uiModel, state.isNutritionalButtonVisible)

        // The flag is checked twice: nutritionalInfo uses it only for spacing, while this check
        // decides whether the button exists at all.
        if (state.isNutritionalButtonVisible) {
            nutritionalInfoButton(state.onClickNutritionalInfo)
        }
    }
}

@Composable
private fun specialInstructionFields(
    state: ProductDetailsCustomizeState,
    uiModel: ProductDetailsItem
) {
    // State is seeded once from the model; later changes to uiModel.specialInstructions are
    // not picked up while this stays in composition.
    var specialInstructions by remember {
        mutableStateOf(uiModel.specialInstructions)
    }
    var allergyNotes by remember {
        mutableStateOf(uiModel.allergyNotes)
    }
    // Each keystroke is written to the model first and then to local state, so the model always
    // holds the latest text. maxLength is the parsed limit, for example "140" gives 140, while an
    // empty or non-numeric limit gives null.
    TextInputField(
        modifier = Modifier.testTag(":id/specialInstructionTextLayout"),
        value = specialInstructions,
        onValueChange = {
            uiModel.setSpecialInstructions(it)
            specialInstructions = it
        },
        label = stringResource(R.string.text_special_instructions_label),
        hint = stringResource(R.string.text_special_instructions_hint),
        maxLength = uiModel.instructionCharLimit.toIntOrNull(),
        imeAction = ImeAction.Next
    )

    // Uses the same character limit as the instructions field. ImeAction.Done ends input here,
    // whereas the first field's Next moves focus on.
    TextInputField(
        modifier = Modifier.testTag(":id/nameTextInputLayout"),
        value = allergyNotes,
        onValueChange = {
            uiModel.setAllergyNotes(it)
            allergyNotes = it
        },
        label = stringResource(R.string.text_allergy_notes_label),
        hint = stringResource(R.string.text_allergy_notes_name),
        maxLength = uiModel.instructionCharLimit.toIntOrNull(),
        imeAction = ImeAction.Done
    )

    // Shown only when the button is visible and hasDisclaimers is exactly true, so a null value
    // counts as false.
    ItemDivider(
        modifier = Modifier.padding(top = Dimens.dp20),
        color = AppColors.getDividerColor(),
        shouldShow = state.isNutritionalButtonVisible && uiModel.hasDisclaimers == true
    )
}

@Composable
fun nutritionalInfoButton(onNutritionalInfoClick: () -> Unit) {
    // Transparent container with primary-colored content, so only the row content from
    // ButtonContentHolder is visible as a full-width tappable strip.
    Button(
        onClick = { onNutritionalInfoClick() },
        modifier = Modifier
            .padding(vertical = Dimens.dp8)
            .fillMaxWidth()
            .testTag("id/nutritionalInfoButton"),
        shape = RoundedCornerShape(DefaultSpacing.defaultSpacing),
        contentPadding = PaddingValues(horizontal = Dimens.dp8, vertical = Dimens.dp8),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = AppColors.getTextPrimaryColor()
        ),
        content = ButtonContentHolder.buttonContent
    )

}

@Composable
private fun nutritionalInfo(
    uiModel: ProductDetailsItem,
    isNutritionalSectionVisible: Boolean,
) {
    // hasDisclaimers is nullable; comparing with true hides the header for both false and null.
    if (uiModel.hasDisclaimers == true) {
        Text(
            text = stringResource(R.string.text_nutritional_info),
            modifier = Modifier
                .padding(vertical = Dimens.dp16)
                .semantics {
                    heading()
                }
                .testTag(":id/nutritionalInfoHeader"),
            style = TextStyles.textStyle9
        )
    }

    val disclaimerList = uiModel.disclaimerEntries

    // Each entry gets an index-based tag, for example disclaimer0 and disclaimer1. A null text
    // renders as an empty line that still keeps its bottom padding.
    disclaimerList.forEachIndexed { index, disclaimer ->
        Text(
            text = disclaimer.disclaimerText.orEmpty(),
            modifier = Modifier
                .padding(bottom = Dimens.dp16)
                .testTag(":id/disclaimer$index"),
            style = TextStyles.textStyle12,
        )
    }

    // The top gap shrinks to 8 only when the button is visible and disclaimers exist, otherwise it
    // is 16. This matches the divider drawn above the button in specialInstructionFields.
    ItemDivider(
        modifier = Modifier
            .padding(
                top = if (isNutritionalSectionVisible && uiModel.hasDisclaimers == true) {
                    Dimens.dp8
                } else {
                    Dimens.dp16
                }
            ),
        color = AppColors.getDividerColor()
    )

    // Requires both the visibility flag and a non-empty URL, so a null or empty URL never starts
    // an image load.
    if (uiModel.isHighSodiumIconVisible && uiModel.highSodiumImageUrl.isNullOrEmpty().not()) {
        AsyncImage(
            model = uiModel.highSodiumImageUrl,
            contentDescription = uiModel.disclaimerName,
            modifier = Modifier
                .padding(top = Dimens.dp16, bottom = Dimens.dp8)
                .size(Dimens.dp20)
                .testTag(":id/imageSodium"),
            contentScale = ContentScale.Fit
        )
    }

    // The sodium disclaimer is shown only for a high-sodium product that has one.
    uiModel.findHighSodiumDisclaimer()?.let { sodiumDisclaimer ->
        if (uiModel.isHighSodium) {
            highSodiumDisclaimer(sodiumDisclaimer)
        }
    }
}

@Composable
fun highSodiumDisclaimer(disclaimer: Disclaimer) {
    // Picks the first image whose group is "mobile-app-large"; iconUrl is null when no image has
    // that group.
    val iconUrl = disclaimer.images.firstOrNull { it.groupName == "mobile-app-large" }?.url
    Text(
        text = buildAnnotatedString {
            // The disclaimer text is split on its code so the icon lands where the code appeared;
            // without a code the whole text stays in one part.
            val disclaimerText =
                disclaimer.code?.takeIf { it.isNotEmpty() }?.let { disclaimer.disclaimer.split(it) }
                    ?: listOf(disclaimer.disclaimer)
            // For the text "Contains ## sodium" with code "##", the split gives "Contains " and "
            // sodium", and the icon goes between them. Only the first two parts are used. Without
            // a code, part two is empty and the icon trails the text.
            val disclaimerText1 = disclaimerText.getOrNull(0).orEmpty()
            val disclaimerText2 = disclaimerText.getOrNull(1).orEmpty()
            append(disclaimerText1)
            // The id must match the key in inlineContent below; the alternate text is what
            // accessibility and plain-text reads of the string see.
            appendInlineContent(id = "inlineImage", alternateText = "[icon]")
            append(disclaimerText2)
        },
        inlineContent = mapOf(
            "inlineImage" to InlineTextContent(
                Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.Center),
                {
                    // The 16sp placeholder always reserves space. When no large image exists,
                    // nothing is drawn in it, which leaves a blank gap where the code was.
                    iconUrl?.let {
                        AsyncImage(model = it, contentDescription = null, modifier = Modifier.wrapContentSize())
                    }
                }
            )
        ),
        modifier = Modifier
            .testTag(":id/disclaimerSodiumText")
            .padding(top = Dimens.dp16, bottom = Dimens.dp8),
        style = TextStyles.textStyle12
    )
}
