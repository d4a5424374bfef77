/*
 * Draws a section with a tappable header row and an animated chevron, and shows or hides a body
 * below it. It holds no expanded state of its own: the caller passes `expanded` and must feed the
 * value from `onToggle` back in, or nothing changes. Three values follow from `expanded`: the
 * chevron angle, the accessibility label and the body. The body branch depends on whether
 * `collapsedContent` is given. If it is, the body swaps between the two slots; if not, `content`
 * expands and shrinks in and out of view.
 */
package app.bottomsheet

import com.normerio.R
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import app.theme.Dimens
import app.ui.colors.AppColors

/**
 * Сворачиваемая секция: кликабельная строка заголовка с поворачивающимся шевроном.
 * Если задан [collapsedContent], секция переключается между ним и [content];
 * иначе [content] анимированно появляется и скрывается.
 */
@Composable
fun CollapsibleSection(
    modifier: Modifier = Modifier,
    title: String = "",
    expanded: Boolean = false,
    onToggle: (Boolean) -> Unit = {},
    headerColor: Color = AppColors.getCardColor(),
    contentColor: Color = Color.White,
    headerContent: @Composable () -> Unit,
    // Необязательный контент, показываемый в свёрнутом состоянии вместо [content].
    collapsedContent: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // Поворот шеврона: 90° — свёрнуто, -90° — развёрнуто.

    val chevronDegrees = animateFloatAsState(
        targetValue = if (expanded) -90f else 90f
    )

    // The label names the action a tap would perform, not the current state. When expanded it
    // reads the collapse string; when collapsed it reads the expand string.
    val stateLabel = if (expanded) stringResource(R.string.a11y_collapse) else stringResource(R.string.a11y_expand)

    // `headerColor` fills the whole column, not just the header row. The `content` columns paint
    // `contentColor` over it, but `collapsedContent` has no background of its own, so it sits on
    // `headerColor`.
    Column(modifier = modifier.background(headerColor)) {
        // A tap reports the negated flag, for example `false` when currently expanded. The row
        // itself keeps no state between taps.
        Row(
            modifier = Modifier.fillMaxWidth()
                .clickable { onToggle(!expanded) }
                .padding(start = Dimens.dp16)
                .heightIn(min = Dimens.dp64)
                .semantics(mergeDescendants = false) {
                    // The screen-reader text is the title, a space, then the action label. The
                    // chevron image is left out of semantics, so this string is the whole spoken
                    // description.
                    contentDescription = "$title $stateLabel"
                    role = Role.Button
                    heading()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weights 6 and 1 split the row width after the start padding: the header slot
            // gets six sevenths and the chevron one seventh.
            Box(modifier = Modifier.weight(6f), contentAlignment = Alignment.CenterStart) {
                headerContent()
            }

            Image(
                painter = painterResource(R.drawable.vd_chevron_down),
                contentDescription = null,
                modifier = Modifier.testTag("id/chevronButton")
                    .rotate(chevronDegrees.value)
                    .weight(1f)
            )
        }

        // This branch is chosen only by whether `collapsedContent` is non-null. It does not depend
        // on `expanded`.
        if (collapsedContent != null) {
            // The incoming state fades in while sliding down from above by its own full height
            // over 400 ms. The outgoing state fades out over 200 ms, so both are briefly composed
            // together.
            AnimatedContent(
                targetState = expanded,
                transitionSpec = {
                    (fadeIn() +
                        slideInVertically(animationSpec = tween(400)) { -it }) togetherWith
                        fadeOut(animationSpec = tween(200))
                }
            ) { isExpanded ->
                if (isExpanded) {
                    Column(modifier = Modifier.background(contentColor).fillMaxWidth()) {
                        content()
                    }
                } else {
                    // Unlike `content`, the collapsed slot gets no background, width or padding
                    // from this component.
                    collapsedContent()
                }
            }
        } else {
            AnimatedVisibility(
                visible = expanded,
                enter = expandVertically(animationSpec = spring(stiffness = 400f)),
                exit = shrinkVertically()
            ) {
                // Only this branch adds 16 dp of padding around `content`. In the
                // `AnimatedContent` branch, `content` is drawn edge to edge.
                Column(
                    modifier = Modifier.background(contentColor)
                        .fillMaxWidth()
                        .padding(Dimens.dp16)
                ) {
                    content()
                }
            }
        }
    }
}
