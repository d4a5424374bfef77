/*
 * Lays out the guest rewards tab as a padded full-width column: a title line above two full-width
 * buttons, the primary one calling onSignUp and the secondary one onLogin. It keeps no state, and
 * both actions go straight to the caller's callbacks.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.CardStyle
import app.bottomsheet.styledButton
import com.normerio.R

/** The rewards tab for a guest: join the programme or sign in. */
@Composable
fun renderLoginScreen(onSignUp: () -> Unit, onLogin: () -> Unit) {
    // 16dp around the column and 12dp between the title and each button.
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.sign_in_on_the_next_screen_title))
        styledButton(Modifier.fillMaxWidth(), onSignUp, stringResource(R.string.button_join_now), buttonType = CardStyle.Primary)
        styledButton(Modifier.fillMaxWidth(), onLogin, stringResource(R.string.signin_signin), buttonType = CardStyle.Secondary)
    }
}
