/*
 * Draws a placeholder skeleton while content loads, painting every shape with one shared, animated
 * gradient brush. ShimmerList builds an infinite transition, turns its value into a diagonal
 * linear gradient, and paints it behind a large block, several text bars, a taller block and three
 * item rows. ShimmerItem lays out one of those rows from the same brush, so all placeholders move
 * in step. The only state kept is the animation, which the transition remembers across
 * recompositions.
 */
package app.option

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import app.theme.Dimens
import app.ui.colors.AppColors

/**
 * The brush is passed in rather than built here, so every row follows the caller's single
 * animation instead of starting its own.
 */
@Composable
private fun ShimmerItem(brush: Brush) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(
        vertical = Dimens.dp8,
        horizontal = Dimens.dp16
      ),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Row {
      Box(
        modifier = Modifier
          .size(Dimens.imageSize)
          .clip(RoundedCornerShape(Dimens.dp4))
          .background(brush)
      )
      Column(
        modifier = Modifier
          .padding(start = Dimens.dp16),
        verticalArrangement = Arrangement.spacedBy(Dimens.dp4)
      ) {
        // Two bars of 70% and 40% width look like two text lines of unequal length.
        Box(
          modifier = Modifier
            .fillMaxWidth(0.7f)
            .height(Dimens.dp20)
            .clip(RoundedCornerShape(Dimens.dp4))
            .background(brush)
        )
        Box(
          modifier = Modifier
            .fillMaxWidth(0.4f)
            .height(Dimens.dp16)
            .clip(RoundedCornerShape(Dimens.dp4))
            .background(brush)
        )
      }
    }
    Box(
      modifier = Modifier
        .size(Dimens.dp24)
        .clip(CircleShape)
        .background(brush)
    )
  }
}

@Composable
fun ShimmerList() {
  // Alpha runs 0.6, 0.2, 0.6, so the middle of the gradient is fainter and shows as a lighter band
  // between two darker edges.
  val shimmerColors = listOf(
    AppColors.getTextHintColor().copy(alpha = .6f),
    AppColors.getTextHintColor().copy(alpha = .2f),
    AppColors.getTextHintColor().copy(alpha = .6f)
  )
  // Remembered across recompositions, so the sweep keeps going instead of restarting whenever this
  // function recomposes.
  val transition = rememberInfiniteTransition(label = "shimmer")

  // Each cycle waits 300 ms, then moves the value from 0 to 1000 over 1200 ms and jumps back to 0
  // (Restart), so one pass takes 1.5 s. Reading .value in the brush below makes this function
  // recompose on every frame.
  val translateAnimation = transition.animateFloat(
    initialValue = 0f,
    targetValue = 1000f,
    animationSpec = infiniteRepeatable(
      animation = tween(
        durationMillis = 1200,
        delayMillis = 300
      ),
      repeatMode = RepeatMode.Restart
    ),
    label = "shimmer"
  )
  // The gradient's end point follows the animated value, sweeping the highlight across
  val brush = Brush.linearGradient(
    colors = shimmerColors,
    start = Offset(10f, 10f),
    end = Offset(x = translateAnimation.value, y = translateAnimation.value)
  )
  // From top to bottom: a 4:3 block, a group of text bars, a block at least dp64 tall, then three
  // item rows.
  Column {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(4f / 3f)
        .background(brush)
    )
    Column(
      modifier = Modifier
        .padding(vertical = Dimens.dp16)
    ) {
      Column(
        verticalArrangement = Arrangement.spacedBy(Dimens.dp4),
        modifier = Modifier
          .padding(
            start = Dimens.dp16,
            end = Dimens.dp16,
            bottom = Dimens.dp24
          )
      ) {
        // Below the 70% headline bar come bars at 100%, 100% and 90% width, so the last line ends
        // short like a paragraph.
        Box(
          modifier = Modifier
            .fillMaxWidth(0.7f)
            .height(Dimens.headlineHeight)
            .clip(RoundedCornerShape(Dimens.dp4))
            .background(brush)
            .padding(bottom = Dimens.dp4)
        )
        Box(
          modifier = Modifier
            .fillMaxWidth()
            .height(Dimens.dp20)
            .clip(RoundedCornerShape(Dimens.dp4))
            .background(brush)
        )
        Box(
          modifier = Modifier
            .fillMaxWidth()
            .height(Dimens.dp20)
            .clip(RoundedCornerShape(Dimens.dp4))
            .background(brush)
        )
        Box(
          modifier = Modifier
            .fillMaxWidth(0.9f)
            .height(Dimens.dp20)
            .clip(RoundedCornerShape(Dimens.dp4))
            .background(brush)
        )
      }
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .heightIn(min = Dimens.dp64)
          .clip(RoundedCornerShape(Dimens.dp4))
          .background(brush)
      )
      Spacer(modifier = Modifier.height(Dimens.dp16))
      // Each row is followed by its own dp16 spacer, so the list also ends with a gap.
      repeat(3) {
        ShimmerItem(brush)
        Spacer(modifier = Modifier.height(Dimens.dp16))
      }
    }
  }
}
