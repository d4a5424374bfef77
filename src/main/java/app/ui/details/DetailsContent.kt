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
import common.ItemDivider
import components.ActionButton
import components.ButtonVariant
import components.TextInputField
import e1.r_2
import productdetail.ProductDetailsCustomizeState
import theme.CornerSizes
import app.theme.Dimens
import app.theme.TextStyles
import ui.productoptions.ProductDetailsItem

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun specialInstructions(
    uiModel: ProductDetailsItem,
    state: ProductDetailsCustomizeState
) {
    // The favorite flow is collected here so the button's label and icon follow it.
    val isFavorite = state.isFavorite.collectAsState().value

    if (uiModel.isFavoriteButtonVisible) {
        ActionButton(
            modifier = Modifier
                .padding(Dimens.getDp16())
                .testTag("id/favoriteButtonContainer"),
            onClick = state.onClickFavorite,
            text = stringResource(
                if (isFavorite) R.string.text_remove_from_favorites else R.string.text_add_to_favorites
            ),
            icon = painterResource(
                if (isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_outline
            ),
            type = ButtonVariant.Secondary
        )
    }

    Column(
        modifier = Modifier
            // Exposes the test tags below as resource ids for UI automation
            .semantics { testTagsAsResourceId = true }
            .background(AppColors.getBackgroundColor())
            .padding(horizontal = Dimens.getDp16())
    ) {
        Text(

            text = stringResource(R.string.text_special_instructions),
            style = TextStyles.getTextStyle4(),
            modifier = Modifier
                .padding(top = Dimens.getDp16(), bottom = Dimens.getDp4())
                .semantics {
                    heading()
                }
                .testTag(":id/specialInstructionsHeader")
        )


        // Order matters: fields, then nutritional info, then the optional button, top to bottom.
        specialInstructionFields(state, uiModel)

        nutritionalInfo(uiModel, state.isNutritionalButtonVisible)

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
    // State is seeded once from the model; later changes to uiModel.specialInstructionsState are
    // not picked up while this stays in composition.
    var specialInstructions by remember {
        mutableStateOf(uiModel.specialInstructionsState)
    }
    var allergyNotes by remember {
        // The allergy field starts from nameState but writes to allergyNotes, so the model's two
        // properties can differ.
        mutableStateOf(uiModel.nameState)
    }
    TextInputField(
        modifier = Modifier.testTag(":id/specialInstructionTextLayout"),
        value = specialInstructions,
        onValueChange = {
            uiModel.specialInstructions = it
            specialInstructions = it
        },
        inputLabel = stringResource(R.string.text_special_instructions_label),
        hint = stringResource(R.string.text_special_instructions_hint),
        maxLength = uiModel.maxLength.toInt(),
        onDoneClicked = false,
        loading = true,
        keyboardOptions = r_2.d()
    )

    TextInputField(
        modifier = Modifier.testTag(":id/nameTextInputLayout"),
        value = allergyNotes,
        onValueChange = {
            uiModel.allergyNotes = it
            allergyNotes = it
        },
        inputLabel = stringResource(R.string.text_allergy_notes_label),
        hint = stringResource(R.string.text_allergy_notes_name),
        maxLength = uiModel.maxLength.toInt(),
        onDoneClicked = false,
        keyboardOptions = r_2.b()
    )

    ItemDivider(
        modifier = Modifier.padding(top = Dimens.getDp20()),
        color = AppColors.getDividerColor(),
        shouldShow = state.isNutritionalButtonVisible && uiModel.hasDisclaimers == true
    )
}

@Composable
fun nutritionalInfoButton(onNutritionalInfoClick: () -> Unit) {
    Button(
        onClick = { onNutritionalInfoClick() },
        modifier = Modifier
            .padding(vertical = Dimens.getDp8())
            .fillMaxWidth()
            .testTag("id/nutritionalInfoButton"),
        shape = RoundedCornerShape(CornerSizes.getButtonRadius()),
        contentPadding = PaddingValues(horizontal = Dimens.getDp8(), vertical = Dimens.getDp8()),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.f(),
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
    if (uiModel.hasDisclaimers == true) {
        Text(
            text = stringResource(R.string.text_nutritional_info),
            modifier = Modifier
                .padding(vertical = Dimens.getDp16())
                .semantics {
                    heading()
                }
                .testTag(":id/nutritionalInfoHeader"),
            style = TextStyles.getTextStyle9()
        )
    }

    val disclaimerList = uiModel.disclaimerEntries

    // Each disclaimer gets an index-based tag so tests can address entries one by one.
    disclaimerList.forEachIndexed { index, disclaimer ->
        Text(
            text = disclaimer.text,
            modifier = Modifier
                .padding(bottom = Dimens.getDp16())
                .testTag(":id/disclaimer$index"),
            style = TextStyles.getTextStyle12(),
        )
    }

    ItemDivider(
        modifier = Modifier
            .padding(
                top = if (isNutritionalSectionVisible && uiModel.hasDisclaimers == true) {
                    Dimens.getDp8()
                } else {
                    Dimens.getDp16()
                }
            ),
        color = AppColors.getDividerColor()
    )

    // The sodium image needs both the visibility flag and a non-empty URL.
    if (uiModel.isHighSodiumImageVisible && uiModel.highSodiumImageUrl.isNullOrEmpty().not()) {
        AsyncImage(
            model = uiModel.highSodiumImageUrl,
            contentDescription = uiModel.disclaimerName,
            modifier = Modifier
                .size(Dimens.getDp20())
                .padding(top = Dimens.getDp16(), bottom = Dimens.getDp8())
                .testTag(":id/imageSodium"),
            contentScale = ContentScale.c()
        )
    }

    // The sodium disclaimer is shown only for an editable item that has one.
    uiModel.highSodiumDisclaimer?.let { sodiumDisclaimer ->
        if (uiModel.isEditable) {
            highSodiumDisclaimer(sodiumDisclaimer)
        }
    }
}

@Composable
fun highSodiumDisclaimer(disclaimer: Disclaimer) {
    // Only the image in the "mobile-app-large" group is used; when none matches, iconUrl is null
    // and the inline slot stays empty.
    val iconUrl = disclaimer.images.firstOrNull { it.groupName == "mobile-app-large" }?.url
    Text(
        text = buildAnnotatedString {
            // The disclaimer text is split on its code so the icon lands where the code appeared;
            // a null code becomes an empty delimiter.
            val disclaimerText =
                disclaimer.disclaimer.split(disclaimer.code.orEmpty())
            // getOrNull keeps a text without the code, or with fewer parts, from throwing, and
            // text after a second code is dropped.
            val disclaimerText1 = disclaimerText.getOrNull(0).orEmpty()
            val disclaimerText2 = disclaimerText.getOrNull(1).orEmpty()
            append(disclaimerText1)
            // The id must match the inlineContent key below, or the placeholder renders nothing.
            appendInlineContent(id = "inlineImage", alternateText = "[icon]")
            append(disclaimerText2)
        },
        inlineContent = mapOf(
            "inlineImage" to InlineTextContent(
                Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.c()),
                {
                    iconUrl?.let {
                        AsyncImage(model = it, contentDescription = null, modifier = Modifier.wrapContentSize())
                    }
                }
            )
        ),
        modifier = Modifier
            .testTag(":id/disclaimerSodiumText")
            .padding(top = Dimens.getDp16(), bottom = Dimens.getDp8()),
        style = TextStyles.getTextStyle12()
    )
}
