/*
 * Two composables draw an error message on a full-width rounded card with the app's card color.
 * showErrorCard shows an icon and message row, then optional clickable annotated text wired to
 * onDismiss and an optional tertiary button wired to onClick. Each optional part appears only when
 * its text is non-empty. showErrorMessage shows the message alone in another text style, with no
 * icon or actions.
 */
package app.bottomsheet

import com.normerio.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors

/**
 * With the defaults, title and annotatedText are empty, so only the icon and message row is shown.
 * A null onDismiss makes a click on the annotated text do nothing.
 */
@Composable
internal fun showErrorCard(
	modifier: Modifier = Modifier,
	message: String,
	title: String = "",
	onClick: () -> Unit = {},
	onDismiss: (() -> Unit)? = null,
	annotatedText: AnnotatedString = AnnotatedString("")
) {
	Card(
		modifier = modifier.fillMaxWidth(),
		shape = RoundedCornerShape(Dimens.dp8),
		colors = CardDefaults.cardColors(containerColor = AppColors.getCardColor())
	) {
		// The column stays visible to accessibility, so the message's own contentDescription
		// is announced.
		Column(
			modifier = Modifier
				.padding(Dimens.dp4),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			Row {
				// The icon is hidden from accessibility, so "Icon error" is never read and only
				// the message is announced.
				Icon(
					painter = painterResource(R.drawable.error_icon),
					contentDescription = "Icon error",
					tint = AppColors.getIconTint(),
					modifier = Modifier
						.size(Dimens.iconSize)
						.semantics { hideFromAccessibility() }
				)
				Text(
					text = message,
					style = TextStyles.textStyle24.copy(color = AppColors.getErrorColor()),
					modifier = Modifier
						.padding(
							start = Dimens.dp4
						)
						.semantics {
							// The semantics description equals the shown text, so screen readers
							// read exactly the message.
							contentDescription = message
						}
						.align(Alignment.CenterVertically)
				)
			}
			// Optional clickable text; a click on it calls onDismiss
			if (annotatedText.text.isNotEmpty()) {
				// The character offset passed to onClick is ignored, so a click anywhere on the
				// text calls onDismiss.
				ClickableText(
					text = annotatedText,
					modifier = Modifier
						.padding(
							start = Dimens.spacingSmall,
							top = Dimens.dp8
						)
						.align(Alignment.Start),
					onClick = { onDismiss?.invoke() }
				)
			}
			// For example, title "Retry" shows a button labelled Retry that calls onClick. An
			// empty title shows no button, and onClick is then never reachable.
			if (title.isNotEmpty()) {
				// The size is bounded between the min and max button dimensions so a long title
				// cannot stretch the button beyond the card.
				styledButton(
					modifier = Modifier
						.heightIn(min = Dimens.spacingSmall, max = Dimens.buttonMaxHeight)
						.widthIn(min = Dimens.buttonMinWidth, max = Dimens.buttonMaxWidth)
						.padding(
							top = Dimens.dp8,
						),
					onClick = onClick,
					text = title,
					buttonType = CardStyle.Tertiary
				)
			}
		}
	}
}

/**
 * Has no icon, semantics override or actions; the caller's modifier is applied to the card before
 * fillMaxWidth.
 */
@Composable
internal fun showErrorMessage(
	modifier: Modifier = Modifier,
	message: String
) {
	Card(
		modifier = modifier.fillMaxWidth(),
		shape = RoundedCornerShape(Dimens.dp8),
		colors = CardDefaults.cardColors(containerColor = AppColors.getCardColor())
	) {
		Column(
			modifier = Modifier.padding(Dimens.dp4),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			Row {
				// Uses textStyle1 rather than the textStyle24 used in showErrorCard, tinted with
				// the same error color.
				Text(
					text = message,
					style = TextStyles.textStyle1.copy(color = AppColors.getErrorColor()),
					modifier = Modifier.align(Alignment.CenterVertically)
				)
			}
		}
	}
}
