/*
 * Shows a centered column with a fixed image and, only while enabled, a linked text line built
 * from several string resources. The strings and an underlined span style in the input text color
 * are passed to buildLinkedText. Its trailing lambda forwards each string it receives to
 * onValueChange, so any reaction to the text goes through the caller. When disabled, only the
 * image remains.
 */
package app.bottomsheet

import com.normerio.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import app.accessibility.buildLinkedText
import app.theme.TextStyles
import app.theme.Dimens
import app.ui.colors.AppColors

@Composable
fun InputField(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit = {}
) {
    val connect = stringResource(id = R.string.id)
    val userId = stringResource(id = R.string.id_user_id)
    val idErr = stringResource(id = R.string.enter_id)
    val forgetId = stringResource(id = R.string.forget_id)
    // This is built on every composition even when enabled is false, so the resources are resolved
    // whether or not the text is shown.
    val annotated = buildLinkedText(
        initialCopy = userId,
        style = TextStyles.textStyle19
            .toSpanStyle()
            .copy(
                color = AppColors.getInputTextColor(),
                textDecoration = TextDecoration.Underline
            ),
        firstURL = idErr,
        firstAppend = forgetId,
        secondURL = stringResource(id = R.string.id_otp),
        secondAppend = stringResource(id = R.string.check),
        auxiliary = connect
    ) {
        onValueChange(it)
    }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.small_dropdown),
            contentDescription = stringResource(id = R.string.image),
            modifier = Modifier
                .padding(bottom = Dimens.iconBottomPadding)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.Fit
        )
        // The Text is drawn in the error color while its span uses the input color. Merging
        // descendants lets accessibility services read it as one node.
        if (enabled)
            Text(
                text = annotated, modifier = Modifier
                    .padding(bottom = Dimens.dp16)
                    .semantics(mergeDescendants = true) { },
                color = AppColors.getErrorColor(),
                style = TextStyles.textStyle19
            )

    }

}
