/*
 * Shows either the chosen restaurant, with an optional edit button and optional call button, or a
 * single button prompting the user to choose a location. Which layout appears depends only on
 * whether a restaurant is given and passes isValidAddressAndStoreName. DeleteAccountContent calls,
 * each given the border color, separate the sections in both layouts.
 */
package app.bottomsheet

import com.normerio.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.isValidAddressAndStoreName
import com.normerio.domain.model.toAddressComplete
import app.accessibility.DeleteAccountContent
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors

/**
 * onClickChooseLocation and onClickCallRestaurant are nullable and passed unchanged to
 * styledButton, while onClickEditLocation is required because the edit button can appear whenever
 * a valid restaurant is shown.
 */
@Composable
fun LocationCard(
    modifier: Modifier = Modifier,
    iconLocation: Painter,
    onClickChooseLocation: (() -> Unit)? = null,
    onClickEditLocation: () -> Unit,
    onClickCallRestaurant: (() -> Unit)? = null,
    restaurant: CompactRestaurant? = null,
    showCallButton: Boolean = true,
    showEditButton: Boolean = true,
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null restaurant, or one failing the address and store name check, falls to the else
        // branch. Inside this branch restaurant is smart-cast to non-null, so its fields are read
        // directly.
        if (restaurant != null && restaurant.isValidAddressAndStoreName()) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weight lets the icon and text block take all width the edit button
                    // leaves, so long names wrap instead of pushing the button off screen.
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = iconLocation,
                            contentDescription = null,
                            modifier = Modifier.size(size = Dimens.dp14),
                            tint = AppColors.getPrimaryColor(),
                        )
                        // A Spacer with no size takes its size from padding, so this yields an 8dp
                        // horizontal gap between icon and text.
                        Spacer(Modifier.padding(end = Dimens.dp8))
                        // Merging descendants lets accessibility services read the title, store
                        // name and address as one node.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .semantics(mergeDescendants = true) {}
                        ) {
                            // Address title
                            Text(
                                text = stringResource(R.string.address_title),
                                style = TextStyles.textStyle23,
                            )
                            // A null storeName shows as an empty line, keeping the title and
                            // address positions unchanged.
                            Text(
                                text = restaurant.storeName ?: "",
                                modifier = Modifier.testTag("id/restaurantNameText"),
                                style = TextStyles.textStyle6,
                            )
                            // Padding on all sides makes this Spacer 8dp tall, e.g. 4dp top plus
                            // 4dp bottom.
                            Spacer(modifier = Modifier.padding(Dimens.dp4))
                            Text(
                                text = restaurant.toAddressComplete(),
                                modifier = Modifier.testTag("id/restaurantAddressText"),
                                style = TextStyles.textStyle4,
                            )
                            Spacer(Modifier.padding(bottom = Dimens.spacingSmall))
                        }
                    }

                    // With showEditButton false, the weighted text block takes the full row width.
                    if (showEditButton) {
                        ActionButton(
                            modifier = Modifier
                                .testTag("id/editButton")
                                .padding(
                                    start = Dimens.dp8,
                                    top = Dimens.dp8,
                                    bottom = Dimens.dp8,
                                ),
                            onClick = onClickEditLocation,
                            text = stringResource(R.string.edit),
                        )
                    }
                }

                // Always placed under the header row when a valid restaurant is shown, whatever
                // the button flags are.
                DeleteAccountContent(dividerColor = AppColors.getBorderColor())

                if (showCallButton) {
                    // The label is a formatted string taking the store name, or an empty string
                    // when storeName is null.
                    styledButton(
                        modifier = Modifier.testTag("id/callRestaurantButton"),
                        onClick = onClickCallRestaurant,
                        text = stringResource(
                            R.string.call_restaurant_info,
                            restaurant.storeName ?: ""
                        ),
                        leadingIcon = painterResource(R.drawable.ic_edit),
                        buttonType = ButtonType.Tertiary,
                    )
                    // Emitted only together with the call button, so hiding the button also drops
                    // this second separator.
                    DeleteAccountContent(dividerColor = AppColors.getBorderColor())
                }
            }
        } else {
            // This branch brackets the choose button with a separator above and below.
            DeleteAccountContent(dividerColor = AppColors.getBorderColor())

            styledButton(
                modifier = Modifier.testTag("id/chooseFlemingsLocationButton"),
                onClick = onClickChooseLocation,
                text = stringResource(id = R.string.choose_restaurant_location),
                leadingIcon = painterResource(R.drawable.ic_location),
                buttonType = ButtonType.Tertiary,
            )

            DeleteAccountContent(dividerColor = AppColors.getBorderColor())
        }
    }
}

/**
 * All arguments but the last two are positional, so they depend on CompactRestaurant's constructor
 * parameter order; reordering those parameters would shift the values silently. The id is 0L, many
 * fields are null, isPrivateRestaurant is false and hasOnlineOrderingSupport is true.
 */
val defaultRestaurant: CompactRestaurant = CompactRestaurant(
    0L, "123 Sample Street", null, null, null,
    "Suite 1, Sampletown", "ZZ", "00000", null, null, null, "Sample Grill House", null, null, null, null,
    null, null, null, null,
    isPrivateRestaurant = false,
    hasOnlineOrderingSupport = true,
)
