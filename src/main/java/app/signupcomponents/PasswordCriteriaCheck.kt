package app.signupcomponents

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.TextStyles
import app.ui.colors.AppColors
import com.normerio.R
import com.normerio.domain.logic.PasswordValidationField
import com.normerio.domain.logic.validatePassword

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
