package app.signupcomponents

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import app.accessibility.buildLinkedText
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors
import com.normerio.R
import com.normerio.domain.logic.PasswordValidationField
import com.normerio.domain.logic.validatePassword
import androidx.compose.foundation.layout.padding

/**
 * The rule under the sign-up form and the line with its two links: the terms and conditions
 * ([onTermsClicked]) and the rewards programme's terms ([onProgrammeTermsClicked]), each with its URL.
 */
@Composable
fun DividerWithMessage(
    modifier: Modifier = Modifier,
    onTermsClicked: (String) -> Unit,
    onProgrammeTermsClicked: (String) -> Unit,
) {
    val terms = stringResource(R.string.sign_up_terms_url)
    val message = buildLinkedText(
        initialCopy = stringResource(R.string.sign_up_terms_intro),
        style = TextStyles.link.toSpanStyle().copy(color = AppColors.getLinkColor(), textDecoration = TextDecoration.Underline),
        firstURL = terms,
        firstAppend = stringResource(R.string.sign_up_terms),
        secondURL = stringResource(R.string.sign_up_programme_terms_url),
        secondAppend = stringResource(R.string.sign_up_programme_terms),
        auxiliary = stringResource(R.string.sign_up_terms_and),
    ) { url -> if (url == terms) onTermsClicked(url) else onProgrammeTermsClicked(url) }
    Column(modifier = modifier) {
        HorizontalDivider(color = AppColors.border)
        Text(message, modifier = Modifier.padding(top = Dimens.dp16), style = TextStyles.body, color = AppColors.text)
    }
}

/** The password rules that the sign-up checks (validatePassword's two), each marked met or not as the user types. */
@Composable
fun PasswordCriteriaCheck(password: String?) {
    Column {
        listOf(0 to R.string.password_rule_length, 1 to R.string.password_rule_kinds).forEach { (rule, text) ->
            val met = validatePassword(password, rule) == PasswordValidationField.VALID
            Text(
                (if (met) "✓ " else "• ") + stringResource(text),
                style = TextStyles.caption,
                color = if (met) AppColors.getSuccessColor() else AppColors.secondaryText,
            )
        }
    }
}
