/*
 * Builds a scrollable showcase screen that renders the app's UI components, grouped into
 * collapsible sections. Sample is the entry point: inside a Scaffold it calls each section
 * composable in a fixed order within one vertically scrolling Column. Each section remembers its
 * own expanded flag, which starts false, so every section opens collapsed and is toggled on its
 * own. RadioGroupSample's checkbox and switch share one caller-owned Boolean state. All text
 * fields in TextFieldSample share one remembered string. BottomSheetSample drives its sheet from a
 * remembered visibility flag.
 */
package app.showcase

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import app.accessibility.SeatingType
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors
import app.bottomsheet.ModalSheet as AppBottomSheet
import app.bottomsheet.styledButton as AppButton
import app.bottomsheet.TextInputField as AppTextField
import app.bottomsheet.ButtonType
import app.bottomsheet.ButtonStyle
import app.bottomsheet.CollapsibleSection
import app.bottomsheet.ExposedDropdown as DropdownSelector
import app.bottomsheet.switchRowWithIcon
import app.bottomsheet.checkboxRow
import app.bottomsheet.Button
import app.bottomsheet.optionSlider as OptionSlider
import app.bottomsheet.PaymentOptionCard as PaymentOptionRow
import app.bottomsheet.CodeEntryField as PinInputField
import app.bottomsheet.LocationCard as RestaurantLocationCard
import app.bottomsheet.defaultRestaurant
import app.bottomsheet.paymentOptions

@Composable
internal fun SwitchASample() {
    // The flag is remembered per call site, so this section's state is separate from every other
    // section's. It survives recomposition but resets to collapsed when the composable leaves
    // composition, because it uses remember rather than rememberSaveable.
    var section2Expanded by remember { mutableStateOf(false) }
    CollapsibleSection(
        expanded = section2Expanded,
        onToggle = {
            val newValue = !section2Expanded
            section2Expanded = newValue
        },
        headerContent = { Text("Switch A") }
    ) {
        Text("Switch A")
    }
    // The spacer sits outside the section, so the gap below the header stays even while the
    // section is collapsed.
    Spacer(Modifier.height(Dimens.sectionSpacing))
}

@Composable
internal fun SwitchBSample() {
    // This is the same pattern as SwitchASample but with its own flag, so expanding one of the two
    // never expands the other.
    var section2Expanded by remember { mutableStateOf(false) }
    CollapsibleSection(
        expanded = section2Expanded,
        onToggle = {
            val newValue = !section2Expanded
            section2Expanded = newValue
        },
        headerContent = { Text("Switch B") }
    ) {
        Text("Switch B")
    }
    Spacer(Modifier.height(Dimens.sectionSpacing))
}

@Composable
internal fun RadioGroupSample(selected: MutableState<Boolean>) {
    // Only the expanded flag is local; the checked value comes from the caller through selected.
    var section2Expanded by remember { mutableStateOf(false) }
    CollapsibleSection(
        expanded = section2Expanded,
        onToggle = {
            val newValue = !section2Expanded
            section2Expanded = newValue
        },
        headerContent = { Text("Controls") }
    ) {
        // The checkbox row and the switch row both read and write selected.value. Toggling either
        // one flips the shared value, and after recomposition both show the same state.
        checkboxRow("RadioButton", "Radio button description", selected.value, { selected.value = it })
        switchRowWithIcon("CheckBox", checked = selected.value, onClick = { selected.value = it })
        // The buttons below differ only in ButtonStyle (Filled, Outlined, OutlinedBorder) and
        // icon, and every click handler is a no-op. Icons are loaded by raw drawable resource id.
        Button(
            onClick = {},
            text = "Help",
            leadingIcon = painterResource(2131231025),
            selectorType = ButtonStyle.Filled
        )
        Spacer(Modifier.height(Dimens.sectionSpacing))
        Button(onClick = {}, text = "Privacy Policy", selectorType = ButtonStyle.Outlined)
        Spacer(Modifier.height(Dimens.sectionSpacing))
        Button(onClick = {}, text = "Special Occasion (optional)", selectorType = ButtonStyle.OutlinedBorder)
        Spacer(Modifier.height(Dimens.sectionSpacing))
        Button(
            onClick = {},
            text = "Select number of guests",
            leadingIcon = painterResource(2131230980),
            selectorType = ButtonStyle.OutlinedBorder
        )
        Spacer(Modifier.height(Dimens.sectionSpacing))
        // The card is rendered twice, first with restaurant = null and then with
        // defaultRestaurant, so both inputs appear side by side. How each case is drawn is decided
        // by LocationCard.
        RestaurantLocationCard(
            iconLocation = painterResource(2131231066),
            onClickCallRestaurant = {},
            onClickChooseLocation = {},
            onClickEditLocation = {},
            restaurant = null
        )
        Spacer(Modifier.height(Dimens.sectionSpacing))
        RestaurantLocationCard(
            iconLocation = painterResource(2131231066),
            onClickCallRestaurant = {},
            onClickChooseLocation = {},
            onClickEditLocation = {},
            restaurant = defaultRestaurant
        )
        Spacer(Modifier.height(Dimens.sectionSpacing))
        Column(Modifier.padding(vertical = Dimens.sectionSpacing)) {
            // Each element of paymentOptions is destructured into an option and its selected flag.
            // A spacer follows every row, including the last one, so the trailing gap adds to the
            // Column's vertical padding.
            for ((paymentOption, isSelected) in paymentOptions) {
                PaymentOptionRow(option = paymentOption, selected = isSelected)
                Spacer(Modifier.height(Dimens.paymentRowSpacing))
            }
        }
        // The arguments are positional: the initial value SeatingType.DEFAULT, then every enum
        // entry in declaration order, then an empty selection callback, then the label and
        // placeholder content. Because the callback is empty, no chosen seating is stored here.
        DropdownSelector(
            SeatingType.DEFAULT,
            SeatingType.entries.toList(),
            {},
            { _, modifier -> Text("Seating", modifier) },
            { _, _ -> Text("Select seating") }
        )
        Spacer(Modifier.height(Dimens.sectionSpacing))
        DonenessSlider()
    }
    Spacer(Modifier.height(Dimens.sectionSpacing))
}

@Composable
internal fun TextFieldSample(initialText: String) {
    // Remembered state shared by all fields below
    var text by remember { mutableStateOf(initialText) }
    // The expanded flag is kept apart from text, so collapsing the section does not clear what was
    // typed.
    var section2Expanded by remember { mutableStateOf(false) }
    CollapsibleSection(
        expanded = section2Expanded,
        onToggle = { section2Expanded = !section2Expanded },
        headerContent = { Text("Text Fields") }
    ) {
        // Every AppTextField below writes into the same text, so typing in any one of them updates
        // all of them on the next recomposition.
        AppTextField(value = text, onValueChange = { text = it }, label = "Label", hint = "placeHolder")
        Spacer(Modifier.height(Dimens.sectionSpacing))
        AppTextField(value = text, onValueChange = { text = it }, label = "Label")
        Spacer(Modifier.height(Dimens.sectionSpacing))
        AppTextField(value = text, onValueChange = { text = it }, label = "Password", hint = "Password")
        Spacer(Modifier.height(Dimens.sectionSpacing))
        // The PIN field is not tied to text. Its callback prints only as many asterisks as the
        // entry has characters, never the characters themselves.
        PinInputField(
            Modifier,
            isError = false,
            onValueChanged = { println("PIN: " + "*".repeat(it.length)) },
            isCodeSent = false
        )
        Spacer(Modifier.height(Dimens.sectionSpacing))
        // The validator closure reads text each time it runs. With the empty initial value passed
        // in by Sample it returns false, and any non-empty input makes it return true.
        AppTextField(
            value = text,
            onValueChange = { text = it },
            label = "Email",
            supportingText = "Email required",
            hint = "e.g. john.doe@email.com",
            keyboardType = KeyboardType.Email,
            validator = { text.isNotEmpty() }
        )
        Spacer(Modifier.height(Dimens.sectionSpacing))
        AppTextField(
            value = text,
            onValueChange = { text = it },
            label = "Email",
            hint = "e.g. john.doe@email.com",
            keyboardType = KeyboardType.Email
        )
    }
    Spacer(Modifier.height(Dimens.sectionSpacing))
}

@Composable
fun Sample() {
    // contentWindowInsets is set to the system bars, and innerPadding is applied to the Column, so
    // content is kept clear of the top bar and the system bars.
    Scaffold(
        modifier = Modifier,
        topBar = { Text("Components") },
        contentWindowInsets = WindowInsets.systemBars
    ) { innerPadding ->
        Column(
            Modifier
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
        ) {
            // The call order here is the top-to-bottom order of the sections on screen.
            TypographySample()
            ButtonSample()
            SwitchASample()
            SwitchBSample()
            // The state is remembered at Sample's level, so it outlives RadioGroupSample's
            // recompositions and is owned by Sample.
            RadioGroupSample(remember { mutableStateOf(false) })
            // The string only seeds the field's remember, which has no key, so later changes to
            // this argument would not reach the fields.
            TextFieldSample("")
            BottomSheetSample()
        }
    }
}

@Composable
private fun DonenessSlider(activeStops: Int = 2) {
    // labels and shortLabels must keep the same length and order. A slider position taken from
    // shortLabels' range is used as an index into labels, and a shorter labels list would throw
    // IndexOutOfBoundsException.
    val labels = listOf("Rare: Cool Red Center", "Medium Rare: Warm Red Center", "Medium: Warm Pink Center/Touch of Red", "Medium Well: Warm Brown/Pink Center", "Well: Hot Brown Center/No Pink")
    val shortLabels = listOf("R", "MR", "M", "MW", "W")
    val sliderPosition = remember { mutableFloatStateOf(0f) }
    val selectedDoneness = remember { mutableStateOf(sliderPosition) }
    // degree starts at activeStops, so with the default of 2 the first description shown is
    // labels[2].
    var degree by remember { mutableFloatStateOf(activeStops.toFloat()) }
    // toInt truncates the float. For example, a slider value of 3.0 gives labels[3] ("Medium
    // Well…"), and a value of 2.7 gives labels[2].
    val description = labels[degree.toInt()]

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The arguments are positional: the current value, the stop labels, the change callback,
        // the modifier, the change-finished callback, the range 0f..4f derived from lastIndex, and
        // a flag.
        OptionSlider(
            sliderPosition.floatValue,
            shortLabels,
            { current ->
                sliderPosition.floatValue = current
                // Writing degree in the same callback as sliderPosition keeps the description text
                // in step with the slider on every change.
                degree = current
            },
            Modifier
                .fillMaxWidth()
                .padding(top = Dimens.sliderTopPadding),
            { selectedDoneness.value = sliderPosition },
            0f..shortLabels.lastIndex.toFloat(),
            true
        )
        // The test tag lets UI tests find the description text.
        Text(
            description,
            Modifier
                .padding(Dimens.sectionSpacing)
                .testTag("id/descriptionText"),
            color = AppColors.descriptionText,
            style = TextStyles.bodySmall
        )
    }
}

@Composable
internal fun TypographySample() {
    var section1Expanded by remember { mutableStateOf(false) }
    CollapsibleSection(
        expanded = section1Expanded,
        onToggle = { section1Expanded = !section1Expanded },
        headerContent = { Text("Typography") }
    ) {
        // Each sample ends in a newline, which leaves an empty line below every style.
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.displayLarge)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.displayMedium)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.displaySmall)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.headlineLarge)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.headlineMedium)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.headlineSmall)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.titleLarge)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.titleMedium)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.titleSmall)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.bodyLarge)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.bodyLargeBold)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.bodyMedium)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.bodyMediumBold)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.bodySmall)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.bodySmallBold)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.labelLarge)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.labelMedium)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.labelSmall)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.caption)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.captionBold)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.overline)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.buttonLarge)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.buttonMedium)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.buttonSmall)
        Text("The quick brown fox jumps over the lazy dog.\n", style = TextStyles.link)
    }
}

@Composable
internal fun ButtonSample() {
    var section1Expanded by remember { mutableStateOf(false) }
    CollapsibleSection(
        expanded = section1Expanded,
        onToggle = { section1Expanded = !section1Expanded },
        headerContent = { Text("Buttons") }
    ) {
        // Only the Primary ButtonType is shown here.
        AppButton(onClick = {}, text = "Button", buttonType = ButtonType.Primary)
    }
    Spacer(Modifier.height(Dimens.sectionSpacing))
}

@Composable
internal fun BottomSheetSample() {
    // The flag is set true by the open button and false by the sheet's onDismiss, so the sheet
    // shows until it is dismissed.
    var showBottomSheet by remember { mutableStateOf(false) }
    var section1Expanded by remember { mutableStateOf(false) }
    CollapsibleSection(
        expanded = section1Expanded,
        onToggle = { section1Expanded = !section1Expanded },
        headerContent = { Text("Bottom Sheet") }
    ) {
        AppButton(onClick = { showBottomSheet = true }, text = "Open BottomSheet", buttonType = ButtonType.Primary)
        // visible and onDismiss form a round trip with showBottomSheet: the sheet closes only by
        // calling onDismiss, which clears the flag.
        AppBottomSheet(
            title = "title",
            snackbarHostState = SnackbarHostState(),
            visible = showBottomSheet,
            onDismiss = { showBottomSheet = false }
        ) {
            Text("Bottom sheet content")
        }
    }
    Spacer(Modifier.height(Dimens.sectionSpacing))
}
