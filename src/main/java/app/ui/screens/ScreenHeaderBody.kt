/*
 * Two composables render a ScreenBody as plain text. showBody shows only the body. showHeader
 * stacks three parts in a full-width, start-aligned column: an optional title band, an optional
 * uppercased subtitle, and the body. Null fields fall back to empty strings instead of failing.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.normerio.domain.model.ScreenBody
import app.theme.Dimens

@Composable
fun showBody(screenBody: ScreenBody) {
    // A null body becomes an empty string, so this Text is emitted whatever the data holds.
    Text(
        text = screenBody.body ?: "",
        modifier = Modifier
            .padding(horizontal = Dimens.dp16),
        color = app.ui.colors.AppColors.getTextPrimaryColor(),
        style = app.theme.TextStyles.textStyle9,
    )
}

@Composable
fun showHeader(screenBody: ScreenBody) {
    Column(modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start) {
        // The whole surface-coloured band, not just its text, is skipped when the title is null or
        // empty.
        if(screenBody.title.isNullOrEmpty().not()){
            Box(modifier = Modifier.fillMaxWidth()
                .background(app.ui.colors.AppColors.getSurfaceColor())){
                Text(modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = Dimens.dp24, vertical = Dimens.labelsVerticalPadding)
                    .semantics {
                    // Marking the title as a heading lets screen readers jump to it when moving
                    // between headings.
                    heading()
                },text = screenBody.title ?: "", color = app.ui.colors.AppColors.getOnSurfaceColor(), style = app.theme.TextStyles.textStyle6)

            }
        }
        if (screenBody.subtitle.isNullOrEmpty().not()){
            // The check above already excludes null, so the empty fallback only satisfies the
            // nullable type. Uppercasing happens at render time, and the source data keeps its
            // original case.
            Text(text = screenBody.subtitle?.uppercase() ?: "",modifier = Modifier.padding(start = Dimens.dp16, top = Dimens.dp16), color = app.ui.colors.AppColors.getTextPrimaryColor(), style = app.theme.TextStyles.textStyle13)
        }
        // Unlike the title and subtitle, the body Text is always emitted. Its end padding makes
        // long text wrap before reaching the edge.
        Text(text = screenBody.body ?: "",modifier = Modifier.padding(start = Dimens.dp16, top = Dimens.dp16, end = Dimens.dp16), color = app.ui.colors.AppColors.getTextPrimaryColor(), style = app.theme.TextStyles.textStyle11)


    }
}
