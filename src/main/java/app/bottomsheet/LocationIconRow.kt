/*
 * Builds a header strip: a location drawable stretched behind a transparent top app bar, pushed
 * below the status bar. The image and the bar share one Box, so the bar's title and back button
 * stay readable over the picture.
 */
package app.bottomsheet

import com.normerio.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.theme.Dimens

/**
 * Total height is the status bar inset plus 56dp, because the inset padding comes before the
 * height modifier in the chain.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LocationIcon() {
    Box(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(Dimens.dp56),
    ) {
        // matchParentSize with FillBounds stretches the drawable to the Box size, ignoring its
        // aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.round_location_on),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds,
        )
        // Drawn after the Image, so it sits on top; the transparent container keeps the image
        // visible.
        TopAppBar(
            title = ComposableSingletons.appBarLambda,
            navigationIcon = ComposableSingletons.backButtonLambda,
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
        )
    }
}
