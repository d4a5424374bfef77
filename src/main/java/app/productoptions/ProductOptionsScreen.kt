/*
 * Builds the product customization screen from the list of items in the state's flow. While that
 * list is null or empty it shows a loading placeholder. Otherwise it shows a lazy list that maps
 * each item kind to its own composable, with an add-to-cart button pinned below. A snackbar host
 * sits over both cases at the bottom edge. The state's scroll event, a pair whose first value is a
 * row index, is shared by the screen and by each option group row. A positive index triggers
 * haptic feedback, a missing-option toast and a scroll to that row, and it also sets that row's
 * step type to the alert state.
 */
package app.productoptions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.bottomsheet.ButtonType
import app.bottomsheet.styledButton
import com.normerio.domain.model.OptionGroup
import com.normerio.domain.model.productdetail.OptionGroupType
import app.option.ShimmerList as LoadingContent
import app.option.StepType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.options.CheckboxOptionGroup
import app.options.OptionGroupContent
import app.options.OptionGroup as SizeOptionGroup
import app.options.TemperatureSection
import productdetail.ProductDetailsCustomizeState
import app.ui.details.ItemImage
import app.ui.details.ProductDetails
import app.ui.details.specialInstructions
import ui.productoptions.ImageItem
import ui.productoptions.OptionGroupItem
import ui.productoptions.ProductDetailsItem
import ui.productoptions.ProductHeaderItem
import app.theme.Dimens
import option.ui.sendDelayedAccessibilityEvent
import option.ui.performHapticClick

/**
 * Sample state built from plain mutable flows, holding an image row, a header row and one
 * non-mandatory option group with no parent option or manager.
 */
private val previewState = ProductDetailsCustomizeState(
    restaurant = MutableStateFlow(null),
    productDetailsListFlow = MutableStateFlow(
        listOf(
            ImageItem(imageSrc = "https://via.placeholder.com/150"),
            ProductHeaderItem(
                title = "Mock Product Name",
                description = "Mock Product Description",
                calorieCount = "",
                restaurant = null,
                handOffType = null,
                sodiumDisclaimer = null,
            ),
            OptionGroupItem(
                optionGroup = OptionGroup(
                    parentChoiceID = "0",
                    description = "Mock Option Group",
                    explanationText = "",
                    id = 1L,
                    mandatory = false,
                    chainModifierID = 1L,
                ),
                parentOption = null,
                manager = null,
            ),
        ),
    ),
    textButtonCart = MutableStateFlow("Mock Add to Cart"),
    closedRestaurantBannerText = "The restaurant is currently closed.",
    isNutritionalButtonVisible = true,
    isFavorite = MutableStateFlow(false),
    isMoneyWithoutCents = false,
)

/**
 * Chooses the composable for one option group row by its optionGroupType; any type not listed in
 * the when renders nothing.
 */
@Composable
private fun renderOptionGroup(
    optionGroupItem: OptionGroupItem,
    state: ProductDetailsCustomizeState,
    snackbarHostState: SnackbarHostState,
    stepType: StepType,
    listState: LazyListState,
    index: Int,
) {
    val view = LocalView.current
    // Each row collects the scroll event itself, so every row recomposes when the targeted index
    // changes.
    val selectedPair by state.productListScrollEvent.collectAsState()
    // The delayed accessibility focus event fires only for the row the scroll event points at, with
    // the same positive-index rule as the screen-level effect.
    sendDelayedAccessibilityEvent(index == selectedPair.first && selectedPair.first > 0, view)
    // This check comes after the accessibility call, so a child option row still gets its focus
    // event when targeted but draws no content of its own here.
    if (optionGroupItem.isChildOption) return
    when (optionGroupItem.optionGroupType) {
        // Size groups are the only ones given the shared state together with the snackbar host in
        // this argument order.
        OptionGroupType.Size -> SizeOptionGroup(
            optionGroupItem,
            state,
            stepType,
            snackbarHostState,
        )
        OptionGroupType.Temperature -> TemperatureSection(optionGroupItem, stepType)
        OptionGroupType.Checkbox, OptionGroupType.RadioButton -> CheckboxOptionGroup(
            optionGroupItem,
            state,
            snackbarHostState,
            stepType,
        )
        // Carousels also receive the list state and their own index, the two values they need to
        // work with the list's scroll position.
        OptionGroupType.MultiCarousel, OptionGroupType.SingleCarousel -> OptionGroupContent(
            optionGroupItem,
            state,
            stepType,
            listState,
            snackbarHostState,
            index,
        )
        else -> Unit
    }
}

/**
 * The checks run in order, so an optional group is always OPTIONAL and any selection outranks the
 * alert. For example, a required group at index 3 with no selections and a scroll pair of (3, id)
 * gives REQUIRED_ALERT. Once an option is picked it gives REQUIRED_SUCCESS even while the pair
 * still points at 3.
 */
@Composable
private fun OptionGroupItem.ProductOptionsScreenStepType(
    selectedPair: Pair<Int, Long>,
    index: Int,
): StepType =
    when {
        isOptional -> StepType.OPTIONAL
        selectedOptions.isNotEmpty() -> StepType.REQUIRED_SUCCESS
        selectedPair.first == index -> StepType.REQUIRED_ALERT
        else -> StepType.REQUIRED_DEFAULT
    }

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ProductOptionsContent(
    productDetailsCustomizeState: ProductDetailsCustomizeState,
) {
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val items by productDetailsCustomizeState.productDetailsListFlow.collectAsState()
    val selectedPair by productDetailsCustomizeState.productListScrollEvent.collectAsState()
    val view = LocalView.current
    // The null-or-empty check below chooses the branch, and orEmpty only gives itemsIndexed a
    // non-null list to work with.
    val itemsUnwrapped = items.orEmpty()

    // A positive index marks an option group the user still has to fill in.
    LaunchedEffect(selectedPair) {
        // An index of 0 counts as no event, so the first row can never be the scroll target.
        if (selectedPair.first > 0) {
            performHapticClick(view)
            productDetailsCustomizeState.showToastMissingOptionGroup()
            // Launching in the remembered scope keeps the scroll apart from the effect's lifetime,
            // so a new pair that restarts the effect does not cancel a scroll already in progress.
            scope.launch {
                listState.animateScrollToItem(selectedPair.first)
                delay(300L)
            }
        }
    }

    // testTagsAsResourceId exposes test tags, such as the add-to-cart tag, as resource ids for UI
    // automation tools.
    Surface(
        modifier = Modifier.semantics { testTagsAsResourceId = true },
        color = Color.White,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            if (!items.isNullOrEmpty()) {
                Column(modifier = Modifier.fillMaxSize()) {
                    // weight(1f) gives the list all the height the button leaves free, so the
                    // button stays on screen however long the list gets.
                    Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        LazyColumn(state = listState) {
                            // Keys are positions, so a row's identity follows its index rather
                            // than its content, and inserting or removing an item shifts the keys
                            // of every later row. Items of any other kind render nothing.
                            itemsIndexed(
                                items = itemsUnwrapped,
                                key = { index, _ -> index },
                            ) { index, item ->
                                when (item) {
                                    is ImageItem -> ItemImage(item.imageSource)
                                    is ProductHeaderItem -> ProductDetails(
                                        productDetails = item,
                                        state = productDetailsCustomizeState,
                                    )
                                    is OptionGroupItem ->
                                        renderOptionGroup(
                                            item,
                                            productDetailsCustomizeState,
                                            snackbarHostState,
                                            item.ProductOptionsScreenStepType(selectedPair, index),
                                            listState,
                                            index,
                                        )
                                    is ProductDetailsItem -> specialInstructions(item, productDetailsCustomizeState)
                                    else -> Unit
                                }
                            }
                        }
                    }

                    // The label is collected from textButtonCart here, so a new value emitted on
                    // that flow relabels the button without rebuilding the list.
                    styledButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("id/addToCartButton")
                            .padding(Dimens.contentPadding),
                        onClick = productDetailsCustomizeState.onClickAddCart,
                        text = productDetailsCustomizeState.textButtonCart.collectAsState().value,
                        buttonType = ButtonType.Primary,
                    )
                }
            } else {
                // LoadingContent is the aliased ShimmerList, shown whenever the items are null or
                // empty.
                LoadingContent()
            }

            // The host sits outside the if/else so it can show over both the list and the loading
            // view. It uses the same host state that is passed down to the option groups.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                snackbar = { snackbarData -> Snackbar(snackbarData) },
            )
        }
    }
}
