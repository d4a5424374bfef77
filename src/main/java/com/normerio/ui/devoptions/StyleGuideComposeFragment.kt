/*
 * Hosts Compose content in a fragment: onCreateView builds a ComposeView on the fragment's context
 * and renders PreviewContent.content, with no view model or state of its own.
 */
package com.normerio.ui.devoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavFragment
import app.devtools.PreviewContent

class StyleGuideComposeFragment : BaseNavFragment() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent(PreviewContent.content)
    }
}
