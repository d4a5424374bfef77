/*
 * Renders a column of switch rows from a CheckboxListState, one row per item, with each row's
 * state and click taken from that item. Seven string resources and the navigation callback are
 * combined into a single linked-text value before layout. Only items flagged isAnnotatedString
 * receive that value; all others get null.
 */
package app.ui.components

import com.normerio.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import app.ui.colors.AppColors
import app.bottomsheet.switchRowWithIcon
import app.accessibility.buildLinkedText
import app.theme.Dimens
import app.theme.TextStyles
import app.bottomsheet.CheckboxListState

@Composable
fun showCheckBoxList(
    checkBoxList: CheckboxListState,
    onNavigateWebSite: (String) -> Unit
) {

    val wednesday = stringResource(R.string.wnb_wednesday)
    val thursday = stringResource(R.string.wnb_thursday)
    val longPrompt = stringResource(R.string.wnb_long_prompt)
    val linkText = stringResource(R.string.wnb_and)
    val termsOfUse = stringResource(R.string.wnb_terms_of_use)

    // One value is built per composition and shared, so every flagged item shows the same linked
    // prompt and links through the same onNavigateWebSite callback.
    val linkTextBuilder = buildLinkedText(
        longPrompt,

        // Style applied to clickable link text
        TextStyles.textStyle14.toSpanStyle()
            .copy(color = AppColors.getLinkColor(), textDecoration = TextDecoration.Underline),

        linkText,
        termsOfUse,
        stringResource(R.string.wnb_rules_apply),
        stringResource(R.string.wnb_link_label),

        // Keywords highlighted in the prompt
        wednesday,
        thursday,

        onNavigateWebSite
    )

    Column(modifier = Modifier) {
        checkBoxList.items.forEach { item ->
            switchRowWithIcon(
                text = item.text,
                checked = item.isSelected,
                onClick = item.onClick,
                annotatedText = if (item.isAnnotatedString) linkTextBuilder else null
            )
            // The spacer gets its 16dp height from bottom padding and follows every row, including
            // the last one.
            Spacer(modifier = Modifier.padding(bottom = Dimens.dp16))
        }
    }
}
