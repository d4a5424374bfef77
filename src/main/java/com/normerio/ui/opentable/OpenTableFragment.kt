/*
 * Shows a Compose screen with a single styled text label. onCreateView returns a ComposeView whose
 * content is drawn by renderContent, so no XML layout is inflated.
 */
package com.normerio.ui.opentable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavFragment
import app.theme.TextStyles

class OpenTableFragment : BaseNavFragment() {

    @Composable
    private fun renderContent() {
        Column {
            Text(
                text = "OpenTable",
                style = TextStyles.textStyle1
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new ComposeView is built on every onCreateView call, so the content is recomposed from
        // scratch whenever the fragment's view is recreated.
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            renderContent()
        }
        return composeView
    }
}
