/*
 * Shows an item's remote image at full width in a fixed 4:3 frame, with a bundled placeholder
 * image while the image loads and when loading fails.
 */
package app.ui.details

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.normerio.R

@Composable
fun ItemImage(imageUrl: String?, modifier: Modifier = Modifier) {
    // An aspect ratio of 1.3333334 makes the height three quarters of the width. Crop fills that
    // frame and trims any overflow, so images of other shapes keep the layout stable.
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.3333334f)
            .testTag("id/itemImage"),
        error = painterResource(R.drawable.placeholder_image),
        placeholder = painterResource(R.drawable.placeholder_image),
        contentScale = ContentScale.Crop
    )
}
