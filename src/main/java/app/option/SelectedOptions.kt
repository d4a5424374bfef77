/*
 * Lists the chosen options of a collapsed group, each turned into an OptionItemData and drawn by
 * ProductOptionItem, then adds a tertiary change-selection button. Nothing is held here: every tap
 * goes to the caller's callbacks along with the option it came from.
 */
package app.option

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ButtonType
import app.bottomsheet.styledButton
import app.theme.Dimens
import com.normerio.R
import com.normerio.domain.logic.imageUrlFromMetaData
import option.ui.formatCost
import option.ui.getCaloriesSummary
import option.ui.joinSelectedOptionNames
import ui.productoptions.OptionUiModel

/**
 * What a collapsed option group shows: each chosen option as a collapsed row, with its nested choices to edit or,
 * before any, a button to customize it, then a button that opens the group again to change the choice.
 */
@Composable
fun SelectedOptions(
    options: List<OptionUiModel>,
    isMoneyWithoutCents: Boolean,
    onEditClick: (OptionUiModel) -> Unit,
    onCustomizeClick: (OptionUiModel) -> Unit,
    onRemove: () -> Unit,
) {
    // Rows stack in list order. An empty list leaves only the change-selection button.
    Column {
        // Every row is marked selected. Its price is the formatted cost wrapped in the upcharge
        // format. The customize button appears only when the option has at least one nested group,
        // so a null or empty list hides it.
        options.forEach { option ->
            ProductOptionItem(
                modifier = Modifier.padding(start = Dimens.dp16, top = Dimens.dp16, end = Dimens.dp16),
                item = OptionItemData(
                    id = option.optionId,
                    nameWithCalories = getCaloriesSummary(option),
                    price = stringResource(R.string.upcharge_option_price_format, formatCost(isMoneyWithoutCents, option)),
                    isPriceVisible = option.isPriceVisible,
                    imageUrl = option.detail.imageUrlFromMetaData(),
                    isSelected = true,
                    nestedOptions = joinSelectedOptionNames(option),
                    hasCustomizeButton = !option.optionGroups.isNullOrEmpty(),
                    onCustomizeClick = { onCustomizeClick(option) },
                    onEditClick = { onEditClick(option) },
                ),
            )
        }
        // This button calls onRemove. The rows have no bottom padding, so this button's all-round
        // padding is also what separates it from the last row.
        styledButton(
            modifier = Modifier.padding(Dimens.dp16).testTag("id/changeSelectionButton"),
            onClick = onRemove,
            text = stringResource(R.string.option_change_selection),
            buttonType = ButtonType.Tertiary,
        )
    }
}
