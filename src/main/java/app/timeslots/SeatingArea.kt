/*
 * Draws the seating-area controls: SeatingAreaDropDown is the bordered field showing the chosen
 * SeatingType with a chevron that turns with expanded, and SeatingAreaItem is one list row, shaded
 * when selected. Both take their label from the area's descriptionResId. Neither handles clicks
 * nor keeps selection state, so the caller decides what is expanded and selected and passes it in
 * on each recomposition.
 */
package app.timeslots

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.normerio.R
import app.accessibility.SeatingType
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors

@Composable
fun SeatingAreaItem(selected: Boolean, area: SeatingType) {
    // Only the selected row gets the section background; the others stay transparent, so rows
    // differ only by that shade.
    Row(
        modifier = Modifier
            .testTag("id/seatingAreaDropDownItem")
            .fillMaxWidth()
            .height(Dimens.minRowHeight)
            .background(if (selected) AppColors.sectionBackground else Color.Transparent)
            .padding(horizontal = Dimens.dp16),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(area.descriptionResId),
            color = AppColors.text,
            style = TextStyles.bodyMedium
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SeatingAreaDropDown(
    expanded: Boolean,
    selectedArea: SeatingType,
    modifier: Modifier = Modifier
) {
    // The chevron eases between 90 degrees when collapsed and -90 when expanded, so toggling
    // expanded swings it through 180 degrees instead of snapping.
    val arrowRotation by animateFloatAsState(
        targetValue = if (expanded) -90F else 90F, label = ""
    )
    // Resolved once and reused for both the visible text and the spoken description below.
    val seatingType = stringResource(id = selectedArea.descriptionResId)
    // Holds the formatted seating_area string with the area label inserted, not a resource id.
    val seatingTypeDescriptionResId = stringResource(
        id = R.string.seating_area,
        seatingType
    )

    Row(
        modifier = modifier
            .clearAndSetSemantics {
                contentDescription = seatingTypeDescriptionResId
            }
            .testTag("id/seatingAreaDropDown")
            .fillMaxWidth()
            .heightIn(min = Dimens.minRowHeight)
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .border(Dimens.borderWidth, AppColors.border, RoundedCornerShape(Dimens.cornerRadius)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_general),
            contentDescription = null,
            modifier = Modifier.padding(start = Dimens.dp16)
                .semantics { invisibleToUser() },
            tint = AppColors.iconTint
        )
        // Long labels stay on one line and end in an ellipsis, so the row keeps its minimum
        // height.
        Text(
            text = seatingType,
            modifier = Modifier.padding(start = Dimens.dp12),
            color = AppColors.text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.bodyMedium
        )
        // Takes all leftover width so the chevron sits against the end padding.
        Spacer(modifier = Modifier.weight(1f))
        // Rotation is applied after padding, so the icon turns about its own centre while keeping
        // its 12dp and 16dp insets.
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron),
            contentDescription = null,
            modifier = Modifier.padding(start = Dimens.dp12, end = Dimens.dp16)
                .rotate(arrowRotation)
                .semantics { invisibleToUser() },
            tint = AppColors.iconTint
        )
    }
}
