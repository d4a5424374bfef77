/*
 * Renders one selectable payment option as a bordered, clickable card for a list of payment
 * choices. PaymentOptionCard draws the card and picks the trailing control. It delegates the
 * leading content to renderTypeIcon, which maps each option variant to an icon and either a title
 * or a card-digit subtitle. renderRowContent lays that content out, and iconResForType turns a
 * card type into a drawable with a generic fallback. The composables hold no state of their own,
 * so selection and the click and delete actions belong to the caller.
 */
package app.bottomsheet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import com.normerio.domain.logic.PaymentOptionsTypes
import com.normerio.domain.logic.UserPaymentType
import com.normerio.domain.model.Account
import com.normerio.domain.model.CreditCard
import app.R
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors

/**
 * Pairs five option variants with a flag, and only the InFlightCreditCard entry carries true; no
 * InFlightOloCard entry appears here.
 */
val paymentOptions = listOf(
    PaymentOptionsTypes.AddCard to false,
    PaymentOptionsTypes.GooglePay to false,
    PaymentOptionsTypes.PayAtRestaurant to false,
    PaymentOptionsTypes.InFlightCreditCard(
        CreditCard(
            cardNumber = "1234",
            cvv = "123",
            expiryMonth = 12,
            expiryYear = 23,
            zip = "12345"
        )
    ) to true,
    PaymentOptionsTypes.PayWithCreditCard(
        Account(
            1L,
            "Mastercard",
            null,
            "1234",
            "Mastercard",
            "Mastercard Card",
            "12/23",
            false,
            true
        )
    ) to false,
)

/**
 * Stateless, so the caller must recompose with a new selected value for the border to change;
 * onClick fires for a tap anywhere on the card except the delete button.
 */
@Composable
fun PaymentOptionCard(
    modifier: Modifier = Modifier,
    option: PaymentOptionsTypes,
    onClick: () -> Unit = {},
    onDelete: () -> Unit = {},
    selected: Boolean = false,
) {

    // Only these three card-backed variants get a delete button, and every other variant gets the
    // chevron, so a new card variant must be added here too.
    val isCreditCard =
        option is PaymentOptionsTypes.InFlightCreditCard ||
                option is PaymentOptionsTypes.InFlightOloCard || option is PaymentOptionsTypes.PayWithCreditCard

    // The caller's modifier is applied first, so any size or padding it sets combines with the
    // full-width and wrapped-height settings that follow.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { onClick() }
            .semantics {
                // Tells accessibility services the whole card acts as one button, since the card
                // has no text of its own to announce.
                role = Role.Button
            }
            .border(
                width = if (selected) Dimens.dp2 else Dimens.dp1,
                color = if (selected) AppColors.getPrimaryColor() else AppColors.getBorderColor(),
                shape = RoundedCornerShape(Dimens.dp6),
            ),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        // The 56dp minimum height keeps every row the same size even when its content is a single
        // line of text, and SpaceBetween pins the type content left and the trailing icon right.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = Dimens.dp56)
                .padding(horizontal = Dimens.dp16),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            renderTypeIcon(option)
            if (isCreditCard) {
                // The button's own clickable consumes the tap, so pressing it runs onDelete
                // without also triggering the card's onClick; the test tag lets UI tests find this
                // button.
                IconButton(
                    onClick = { onDelete() },
                    modifier = Modifier
                        .offset(x = Dimens.dp3)
                        .testTag("id/deleteCreditCardButton")
                ) {
                    Icon(
                        imageVector = Icons.Filled.Delete,
                        contentDescription = null,
                    )
                }
            } else {
                // Chevron shown for options that are added or chosen rather than stored cards; the
                // end padding roughly mirrors the delete button's 3dp offset.
                Icon(
                    painter = painterResource(id = R.drawable.ic_add_payment_method_chevron),
                    contentDescription = null,
                    modifier = Modifier.padding(end = Dimens.dp3),
                    tint = AppColors.getIconColor(),
                )
            }
        }
    }
}

@Composable
private fun renderTypeIcon(
    types: PaymentOptionsTypes
) {
    // Non-card variants pass a title, while card variants pass only a subtitle, which
    // renderRowContent shows beneath a card-number label.
    when (types) {

        is PaymentOptionsTypes.AddCard ->
            renderRowContent(
                iconRes = R.drawable.ic_add_payment_method_plus,
                title = stringResource(R.string.payment_options_dialog_add_card_label),
            )

        is PaymentOptionsTypes.GooglePay ->
            renderRowContent(
                iconRes = R.drawable.ic_add_payment_method_google_pay,
                title = stringResource(R.string.payment_options_dialog_google_pay_label),
            )

        is PaymentOptionsTypes.PayAtRestaurant ->
            renderRowContent(
                iconRes = R.drawable.ic_add_payment_method_restaurant,
                title = stringResource(R.string.payment_options_dialog_pay_at_restaurant_label),
            )

        is PaymentOptionsTypes.PayWithCreditCard ->
            renderRowContent(
                iconRes = iconResForType(UserPaymentType.from(types.account.cardType)),
                subtitle = types.account.cardSuffix.takeLast(4)
            )

        is PaymentOptionsTypes.InFlightCreditCard ->
            renderRowContent(
                iconRes = iconResForType(UserPaymentType.VISA),
                subtitle = types.creditCard.cardNumber.takeLast(4)
            )

        is PaymentOptionsTypes.InFlightOloCard ->
            renderRowContent(
                iconRes = iconResForType(UserPaymentType.from(types.oloCard.card.cardType.value)),
                subtitle = types.oloCard.card.last4
            )
    }
}


/**
 * Opt-in is needed because invisibleToUser is an experimental Compose semantics API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun renderRowContent(@DrawableRes iconRes: Int, title: String? = null, subtitle: String? = null) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The icon is decorative, so it is hidden from accessibility services
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.semantics { invisibleToUser() },
        )
        // Fixed 16dp gap between the icon and the text, matching the row's horizontal padding.
        Spacer(Modifier.width(Dimens.dp16))
        if (title != null) {
            Text(
                text = title,
                style = TextStyles.textStyle5,
            )
        } else if (subtitle != null) {
            // Card label above the last digits of the card
            Column(
                modifier = Modifier
                    .padding(vertical = Dimens.dp6),
                verticalArrangement = Arrangement.spacedBy(Dimens.dp6),
            ) {
                // Static label above the card digits; for example, an in-flight card number
                // "4111111111111111" shows "1111" on the line below after takeLast(4).
                Text(
                    text = stringResource(R.string.card_number_label),
                    style = TextStyles.textStyle4
                )
                Text(
                    text = subtitle,
                    style = TextStyles.textStyle5
                )
            }
        }
    }
}

/**
 * UserPaymentType.from may yield null, and null or any unlisted type falls to the generic card
 * drawable rather than failing.
 */
@DrawableRes
private fun iconResForType(type: UserPaymentType?) = when (type) {
    UserPaymentType.VISA -> R.drawable.ic_add_payment_method_visa
    UserPaymentType.MASTER -> R.drawable.ic_add_payment_method_master_card
    UserPaymentType.DISCOVER -> R.drawable.ic_add_payment_method_discover
    UserPaymentType.AMEX -> R.drawable.ic_add_payment_method_american_express
    UserPaymentType.RESTAURANT -> R.drawable.ic_add_payment_method_restaurant
    UserPaymentType.GOOGLE_PAY -> R.drawable.ic_add_payment_method_google_pay
    UserPaymentType.ADD_CARD -> R.drawable.ic_add_payment_method_plus
    else -> R.drawable.ic_add_payment_method_generic_card
}
