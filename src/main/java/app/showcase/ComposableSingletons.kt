/*
 * Builds a scrollable component showcase from composable lambdas stored as properties of one
 * object, so each lambda is created once when the object initializes and the same instance is
 * returned on every read. scaffoldContent wraps textFieldStateSection in a Surface inside the
 * given padding, and that section calls the sample composables in a fixed top-to-bottom order
 * while holding two remembered states. The other properties are section headings, button and card
 * demos, and a collapsible host that takes viewSection and finalSection as its slots. Click and
 * toggle callbacks go to private functions with empty bodies.
 */
package app.showcase

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ActionButton
import app.bottomsheet.CardStyle as ButtonVariant
import app.bottomsheet.FlippableCard
import app.bottomsheet.LocationIcon
import app.bottomsheet.UiMarker
import app.bottomsheet.iconButton
import app.bottomsheet.optionsCard
import app.bottomsheet.styledButton
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors
import java.time.LocalDateTime

/**
 * Composable lambdas of the component showcase, kept as singletons.
 */
internal object ComposableSingletons {
    /**
     * Ignores both the flag and the UiMarker and emits no UI.
     */
    val unusedPaddingSlot: @Composable (Boolean, UiMarker) -> Unit = { _, _ -> }

    /**
     * Same shape with a Modifier argument: both inputs are discarded and nothing is drawn.
     */
    val unusedModifierSlot: @Composable (Boolean, Modifier) -> Unit = { _, _ -> }

    /**
     * These handlers have empty bodies, so a button wired to one of them through a function
     * reference does nothing visible when tapped.
     */
    private fun onBackClick() {}
    private fun onMenuClick() {}
    private fun onCallClick() {}
    private fun onPrimaryClick() {}
    private fun onSecondaryClick() {}
    private fun onTertiaryClick() {}
    /**
     * Receives the toggle value forwarded by modalBottomSheetHost and discards it.
     */
    private fun ignoreChange(it: Boolean) {}
    /**
     * The caller runs this during composition, so reading value here makes that scope observe the
     * state and recompose if the state is written.
     */
    private fun readText(field: MutableState<String>): String = field.value

    /**
     * Emits only the LocationIcon with no wrapper, so it is placed by whatever layout invokes it.
     */
    val headerSection: @Composable () -> Unit = {
        LocationIcon()
    }

    /**
     * verticalScroll comes first in the chain, so the white background and the Dimens.dp16 padding
     * belong to the scrolled content and move with it instead of staying fixed at the viewport
     * edges.
     */
    val textFieldStateSection: @Composable () -> Unit = {
        Column(
            modifier =
                Modifier
                    .verticalScroll(rememberScrollState())
                    .background(Color.White)
                    .padding(Dimens.dp16),
        ) {
            // remember keeps both holders across recompositions; without it each recomposition
            // would reset status to true and the text to an empty string.
            val status = remember { mutableStateOf(true) }
            val field = remember { mutableStateOf("") }

            // Samples render in this call order, top to bottom; status is handed over as the
            // MutableState itself, so RadioGroupSample gets the holder and not just the current
            // Boolean.
            SwitchBSample()
            app.showcase.BottomSheetSample()
            app.showcase.RadioGroupSample(status)
            SwitchASample()
            // TextFieldSample gets a plain String read through readText, not the state holder.
            app.showcase.TextFieldSample(readText(field))
            app.showcase.ButtonSample()
            app.showcase.TypographySample()
        }
    }

    /**
     * fillMaxSize precedes padding, so the Surface takes all the space offered and then insets its
     * content by the caller's PaddingValues before drawing textFieldStateSection.
     */
    val scaffoldContent: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Surface(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
            content = textFieldStateSection,
        )
    }

    /**
     * Heading block: a title, a titleSpacing gap, then a subtitle in secondaryText color; the
     * typography, inputs, cards, controls and wine club sections repeat this layout with other
     * strings.
     */
    val buttonsSection: @Composable () -> Unit = {
        Column {
            Text(text = "Buttons", style = TextStyles.sectionTitle)
            Spacer(modifier = Modifier.height(Dimens.titleSpacing))
            Text(
                text = "All buttons types",
                style = TextStyles.sectionSubtitle,
                color = AppColors.secondaryText,
            )
        }
    }

    /**
     * Emits its children straight into the caller's layout with no Column of its own, so vertical
     * stacking depends on the caller. After the row, each variant (Primary, Secondary, Tertiary)
     * appears twice: first with fewer icons and no onClick argument, then with more icons and a
     * click handler, with buttonSpacing inside a pair and dp16 between pairs.
     */
    val allButtonTypesSection: @Composable () -> Unit = {
        Spacer(modifier = Modifier.height(Dimens.dp16))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // SpaceBetween pushes the first and last buttons to the row edges and leaves the
            // middle one between them; CenterVertically aligns all three on the row's vertical
            // center.
            iconButton(
                icon = painterResource(2131230973),
                onClick = ::onBackClick,
                contentDescription = "Back Button",
            )
            // The Modifier is passed bare, so it adds no size or spacing; the label and icon come
            // from resource ids.
            ActionButton(
                onClick = ::onMenuClick,
                modifier = Modifier,
                text = stringResource(2132017571),
                icon = painterResource(2131231023),
            )
            // callButtonWidth fixes this button's width inside the row, whatever its text and icon
            // need.
            styledButton(
                modifier = Modifier.width(Dimens.callButtonWidth),
                leadingIcon = painterResource(2131230959),
                onClick = ::onCallClick,
                text = "Call",
                buttonType = ButtonVariant.Primary,
            )
        }
        Spacer(modifier = Modifier.height(Dimens.dp16))
        styledButton(text = "Primary Button", buttonType = ButtonVariant.Primary)
        Spacer(modifier = Modifier.height(Dimens.buttonSpacing))
        styledButton(leadingIcon = painterResource(2131230959), onClick = ::onPrimaryClick, text = "Primary Button", buttonType = ButtonVariant.Primary)
        Spacer(modifier = Modifier.height(Dimens.dp16))
        styledButton(
            text = "Secondary Button",
            trailingIcon = painterResource(2131230959),
            buttonType = ButtonVariant.Secondary,
        )
        Spacer(modifier = Modifier.height(Dimens.buttonSpacing))
        styledButton(
            leadingIcon = painterResource(2131230959),
            trailingIcon = painterResource(2131230959),
            onClick = ::onSecondaryClick,
            text = "Secondary Button",
            buttonType = ButtonVariant.Secondary,
        )
        Spacer(modifier = Modifier.height(Dimens.dp16))
        styledButton(
            text = "Tertiary Button",
            leadingIcon = painterResource(2131230959),
            buttonType = ButtonVariant.Tertiary,
        )
        Spacer(modifier = Modifier.height(Dimens.buttonSpacing))
        styledButton(
            leadingIcon = painterResource(2131230959),
            trailingIcon = painterResource(2131230959),
            onClick = ::onTertiaryClick,
            text = "Tertiary Button",
            buttonType = ButtonVariant.Tertiary,
        )
    }

    /**
     * Draws only the heading; this lambda renders no typography samples.
     */
    val typographySection: @Composable () -> Unit = {
        Column {
            Text(text = "Typography", style = TextStyles.sectionTitle)
            Spacer(modifier = Modifier.height(Dimens.titleSpacing))
            Text(
                text = "Has all typography in style guide",
                style = TextStyles.sectionSubtitle,
                color = AppColors.secondaryText,
            )
        }
    }

    val inputsSection: @Composable () -> Unit = {
        Column {
            Text(text = "Inputs", style = TextStyles.sectionTitle)
            Spacer(modifier = Modifier.height(Dimens.titleSpacing))
            Text(
                text = "Text fields, Input Mfa, Email",
                style = TextStyles.sectionSubtitle,
                color = AppColors.secondaryText,
            )
        }
    }

    val cardsSection: @Composable () -> Unit = {
        Column {
            Text(text = "Cards", style = TextStyles.sectionTitle)
            Spacer(modifier = Modifier.height(Dimens.titleSpacing))
            Text(
                text = "Informal cards",
                style = TextStyles.sectionSubtitle,
                color = AppColors.secondaryText,
            )
        }
    }

    val controlsSection: @Composable () -> Unit = {
        Column {
            Text(text = "Controls", style = TextStyles.sectionTitle)
            Spacer(modifier = Modifier.height(Dimens.titleSpacing))
            Text(
                text = "Radio, CheckBox, Card Selectors, Temperature slider",
                style = TextStyles.sectionSubtitle,
                color = AppColors.secondaryText,
            )
        }
    }

    val bottomSheetSection: @Composable () -> Unit = {
        Column {
            // Unlike the other headings, this one has a title with no spacer and no subtitle.
            Text(text = "BottomSheet Section", style = TextStyles.sectionTitle)
        }
    }

    val wineClubSection: @Composable () -> Unit = {
        Column {
            Text(text = "Wine Club Northwind", style = TextStyles.sectionTitle)
            Spacer(modifier = Modifier.height(Dimens.titleSpacing))
            Text(
                text = "Wine club card info",
                style = TextStyles.sectionSubtitle,
                color = AppColors.secondaryText,
            )
        }
    }

    /**
     * LocalDateTime.now() is not remembered, so every recomposition passes the current time and
     * the card's date can change between recompositions; getDefaultWine() is likewise called again
     * each time.
     */
    val headerWithDateSection: @Composable () -> Unit = {
        FlippableCard(
            name = "Ana Example",
            date = LocalDateTime.now(),
            phone = "999999999",
        )
        Spacer(modifier = Modifier.height(Dimens.dp16))
        app.bottomsheet.WineHeader(
            state = app.bottomsheet.getDefaultWine(),
        )
    }

    /**
     * optionsCard is called with all of its default arguments.
     */
    val emptyStateSection: @Composable () -> Unit = {
        optionsCard()
    }

    /**
     * viewSection and finalSection are declared further down, but they are read when this lambda
     * runs during composition, after the object has finished initializing, so they already hold
     * their lambdas.
     */
    val modalBottomSheetHost: @Composable () -> Unit = {
        app.bottomsheet.CollapsibleSection(
            onToggle = { ignoreChange(it) },
            headerContent = {},
            collapsedContent = viewSection,
            content = finalSection,
        )
    }

    /**
     * fillMaxWidth comes before background and padding, so the colored band spans the full width
     * and the text sits dp16 inside it.
     */
    val viewSection: @Composable () -> Unit = {
        Text(
            text = "View Section",
            style = TextStyles.sectionTitle,
            modifier = Modifier.fillMaxWidth().background(AppColors.sectionBackground).padding(Dimens.dp16),
        )
    }

    /**
     * The Spacer has a fixed dp700 height with the section background, so the title is drawn below
     * that block.
     */
    val finalSection: @Composable () -> Unit = {
        Spacer(Modifier.height(Dimens.dp700).background(AppColors.sectionBackground))
        Text(
            text = "Final Section",
            style = TextStyles.sectionTitle,
        )
    }
}
