/*
 * Renders an enabled and a disabled styledButton in a compose test rule and clicks both, checking
 * that only the enabled one records its click. The rule chain registers the compose rule's host
 * activity with Robolectric's package manager before the compose rule runs.
 */
package app.bottomsheet

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class StyledButtonTest {

    private val compose = createComposeRule()

    // The host activity of the compose rule is not in the app's manifest: let the package manager know it.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // Runs before the compose rule, which the chain wraps inside this one, so the activity is
        // known by the time that rule launches it.
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun onlyAnEnabledButtonRunsItsClick() {
        val clicks = mutableListOf<String>()
        compose.setContent {
            Column {
                styledButton(onClick = { clicks += "on" }, text = "On", buttonType = ButtonType.Primary)
                styledButton(onClick = { clicks += "off" }, text = "Off", enabled = false, buttonType = ButtonType.Primary)
            }
        }

        // Clicking the disabled button must not run its lambda, which the final list check
        // confirms.
        compose.onNodeWithText("Off").assertIsNotEnabled().performClick()
        compose.onNodeWithText("On").performClick()

        assertEquals(listOf("on"), clicks)
    }
}
