/*
 * Renders a membership card that turns over around its vertical axis when the button along its
 * bottom is tapped. The front shows the member name and join date. The back shows the name, a
 * partner label, the phone number and a call button. FlippableCard holds the only flip state along
 * with the animated angle and fade values, and it composes just one of FrontCard or BackCard at a
 * time. Both faces end in ViewPartnerButton, whose click toggles that state, so every flip starts
 * there. The whole card is rotated by the animated angle, and the back's content is rotated by the
 * same angle again.
 */
package app.bottomsheet

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import app.R
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

@Composable
fun FlippableCard(
    name: String,
    date: LocalDateTime,
    phone: String
) {
    // Decides which face is composed. remember keeps it across recompositions, but it goes back to
    // false whenever FlippableCard leaves composition.
    var isFlipped by remember { mutableStateOf(false) }
    
    // Moves between 0 and 180 degrees over 500 ms whenever isFlipped changes. A toggle in the
    // middle of a turn retargets from the current angle instead of jumping.
    val rotation by animateFloatAsState(
        targetValue = if (isFlipped) 180f else 0f,
        animationSpec = tween(500),
        label = "FlipAnimation"
    )

    // The front is composed only while isFlipped is false, so this value is in practice only seen
    // rising from 0 to 1 after a flip back.
    val frontAlpha by animateFloatAsState(
        targetValue = if (isFlipped) 0f else 1f,
        animationSpec = tween(500),
        label = "FlipAnimation"
    )

    // When isFlipped turns true, the back is composed at once and fades in from 0 to 1 over the
    // same 500 ms as the turn.
    val backAlpha by animateFloatAsState(
        targetValue = if (isFlipped) 1f else 0f,
        animationSpec = tween(500),
        label = "FlipAnimation"
    )

    // Both descriptions are resolved here, outside the semantics block, because stringResource is
    // a composable call and cannot run inside that lambda.
    val flippedDesc = stringResource(
        id = R.string.magnum_club_card_flipped_desc
    )

    val unflippedDesc = stringResource(
        id = R.string.magnum_club_card_description
    )

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .focusable(true)
            .graphicsLayer {
                // Moves the camera away in proportion to screen density, so the perspective during
                // the turn looks alike on different screens.
                cameraDistance = 8 * density
                // Rotates the whole card with its content, so at 180 degrees any child that does
                // not counter the angle would be drawn mirrored.
                rotationY = rotation
            }
            .semantics {
                // The announced description follows isFlipped, so it changes at the moment of the
                // tap rather than when the rotation ends.
                if (isFlipped) {
                    this.contentDescription = unflippedDesc
                } else {
                    this.contentDescription = flippedDesc
                }
            },
        shape = RoundedCornerShape(Dimens.dp17),
    ) {
        // The front is shown until the card is flipped; the back follows the card's rotation.
        if (!isFlipped) {
            FrontCard(
                alpha = frontAlpha,
                onClick = { isFlipped = !isFlipped },
                name = name,
                date = date
            )
        } else {
            // The back replaces the front immediately, while rotation is still near 0, so the back
            // is what is seen through the whole turn to 180 degrees.
            BackCard(
                alpha = backAlpha,
                onClick = { isFlipped = !isFlipped },
                rotation = rotation,
                name = name,
                phone = phone
            )
        }
    }
}

/**
 * Draws the back face: a gradient and base image behind, a white logo at the start edge, then the
 * name, a fixed partner label, the phone number and a call button above the flip button. Each
 * foreground element sets rotationY to the same angle as the card. At 180 degrees the two
 * rotations add up to 360, so the text reads the right way round.
 */
@Composable
private fun BackCard(
    alpha: Float,
    onClick: () -> Unit,
    rotation: Float,
    name: String = "",
    phone: String = ""
) {
    Box(
        modifier = Modifier
            .background(
                brush = Brush.linearGradient(
                    listOf(
                        AppColors.GoldSecondary,
                        AppColors.GoldPrimary
                    )
                )
            )
            .testTag(":id/magnumClubBackCard")
    ) {
        // matchParentSize fits the image to the Box without letting it affect the Box's size, so
        // the card's height comes from the column. This image is faded but not counter-rotated.
        Image(
            painter = painterResource(id = R.drawable.card_bg_base),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .graphicsLayer {
                    this.alpha = alpha
                },
            contentScale = ContentScale.Crop,
        )
        Image(
            painter = painterResource(id = R.drawable.associate_magnum_logo_white),
            contentDescription = null,
            modifier = Modifier
                .wrapContentSize()
                .graphicsLayer {
                    this.alpha = alpha
                    rotationY = rotation
                }
                .align(Alignment.CenterStart)
        )
        Column {
            // Both faces give this inner column the same minimum height, so the card keeps at
            // least that height on either side.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = Dimens.cardMinHeight)
            ) {
                Text(
                    text = name,
                    style = TextStyles.playfair_20b,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = Dimens.nameTopPadding)
                        .graphicsLayer {
                            this.alpha = alpha
                            rotationY = rotation
                        }
                        .testTag(":id/mcMembershipNameText"),
                    color = AppColors.primary,
                )
                Text(
                    text = stringResource(id = R.string.associate_partner),
                    style = TextStyles.playfair_13.copy(fontWeight = FontWeight.Medium),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .graphicsLayer {
                            this.alpha = alpha
                            rotationY = rotation
                        }
                        .testTag(":id/associatePartnerText"),
                    color = AppColors.primary
                )
                Text(
                    text = phone,
                    style = TextStyles.playfair_20b.copy(fontWeight = FontWeight.Thin),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .graphicsLayer {
                            this.alpha = alpha
                            rotationY = rotation
                        }
                        .testTag(":id/mcPhoneNumber"),
                    color = AppColors.primary
                )
                styledButton(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = Dimens.dp17, bottom = Dimens.callButtonBottomPadding)
                        .width(Dimens.callButtonWidth)
                        .graphicsLayer {
                            this.alpha = alpha
                            rotationY = rotation
                        }
                        .testTag(":id/mcCallButton"),
                    text = stringResource(id = R.string.call_participant_btn_txt),
                    leadingIcon = painterResource(id = R.drawable.ic_call),
                    buttonType = ButtonType.Primary,
                )
            }
            // Passing rotation lets the flip button counter-rotate with the rest of the back. The
            // 20% black tint replaces the warning color used on the front.
            ViewPartnerButton(
                bgColor = AppColors.Black.copy(alpha = 0.2f),
                alpha = alpha,
                rotate = onClick,
                rotation = rotation
            )
        }
    }
}

/**
 * Draws the front face with no counter-rotation, because it is composed only while the card turns
 * toward 0 degrees or rests there. Every element fades with the alpha the caller passes in.
 */
@Composable
private fun FrontCard(
    alpha: Float,
    onClick: () -> Unit,
    name: String = "",
    date: LocalDateTime
) {

    // Uses the same two gold colors as the back in the opposite order, so the gradient runs the
    // other way on this face.
    Box(
        modifier = Modifier
            .background(
                brush = Brush.linearGradient(
                    listOf(
                        AppColors.GoldPrimary,
                        AppColors.GoldSecondary
                    )
                )
            )
            .testTag(":id/magnumClubFrontCard")
    ) {
        Image(
            painter = painterResource(id = R.drawable.card_bg_base),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .graphicsLayer {
                    this.alpha = alpha
                },
            contentScale = ContentScale.Crop,
        )

        Column {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = Dimens.cardMinHeight)
            ) {
                // Resolved here because the semantics lambda below cannot call stringResource.
                val title = stringResource(id = R.string.magnum_club)
                // The logo has a null description. The clearAndSetSemantics below replaces that,
                // so a screen reader announces the club title as a heading instead of skipping the
                // image.
                Image(
                    painter = painterResource(id = R.drawable.magnum_club_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            start = Dimens.contentPadding,
                            top = Dimens.contentPadding,
                            end = Dimens.contentPadding
                        )
                        .graphicsLayer {
                            this.alpha = alpha
                        }
                        .clearAndSetSemantics {
                            heading()
                            contentDescription = title
                        }
                        .testTag(":id/magnumClubTitle"),
                )
                Text(
                    text = name,
                    style = TextStyles.playfair_title,
                    modifier = Modifier
                        .padding(horizontal = Dimens.contentPadding, vertical = Dimens.dp17)
                        .graphicsLayer {
                            this.alpha = alpha
                        }
                        .testTag(":id/mcMembershipNameText"),
                    color = AppColors.BadgeLightColor,
                )
                // The fixed English locale makes a date in March 2021 show as "Mar 2021", whatever
                // the device language.
                val formattedDate = date.format(
                    DateTimeFormatter.ofPattern(
                        "MMM yyyy",
                        Locale.ENGLISH
                    )
                )
                val year = date.year.toString()
                // This is the enum constant name in upper case, for example MARCH. It is used only
                // in the spoken description.
                val month = date.month.name
                val memberSince = stringResource(id = R.string.member_since)
                Text(
                    text = memberSince,
                    style = TextStyles.playfair_13,
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(end = Dimens.contentPadding)
                        // Spoken as the full month name and year instead of the abbreviated date.
                        .semantics {
                            // For a date in March 2021 this yields the member-since string
                            // followed by "MARCH 2021".
                            contentDescription = "$memberSince $month $year"
                        }
                        .graphicsLayer {
                            this.alpha = alpha
                        }
                        .testTag(":id/mcMemberSinceText"),
                    color = AppColors.BadgeLightColor,
                )
                // This visible date is made unfocusable and stripped of semantics, so a screen
                // reader does not read the date a second time after the description above.
                Text(
                    text = formattedDate,
                    style = TextStyles.playfair_16,
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(end = Dimens.contentPadding, bottom = Dimens.contentPadding)
                        .focusable(false)
                        .clearAndSetSemantics { }
                        .graphicsLayer {
                            this.alpha = alpha
                        }
                        .testTag(":id/mcMemberSinceDate"),
                    color = AppColors.BadgeLightColor,
                )
            }
            // No rotation is passed, so the default 0 applies and the front's flip button is not
            // counter-rotated.
            ViewPartnerButton(
                bgColor = AppColors.getWarningColor(),
                alpha = alpha,
                rotate = onClick
            )
        }
    }
}

/**
 * A full-width rectangular button whose click only calls rotate. Its color, fade and optional Y
 * rotation are supplied by the face that hosts it. Both faces pass the same toggle, so tapping it
 * on either side flips the card.
 */
@Composable
fun ViewPartnerButton(
    bgColor: Color,
    alpha: Float,
    rotate: () -> Unit,
    rotation: Float = 0f
) {
    Row {
        Button(
            onClick = { rotate() },
            modifier = Modifier
                .align(Alignment.Bottom)
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .graphicsLayer {
                    // With the default of 0 this adds no turn; only the back passes the card's
                    // angle here.
                    rotationY = rotation
                    this.alpha = alpha
                }
                .testTag(":id/mcViewPartnerDetailsButton"),
            shape = RectangleShape,
            colors = ButtonDefaults.buttonColors(
                containerColor = bgColor
            )

        ) {
        }
    }

}
