package com.normerio.ui.compose.signup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

// Supplies the fragment's host activity as the owner of the view model
internal class HostActivityProvider(
    private val fragment: Fragment,
) : () -> FragmentActivity {
    /**
     * Throws IllegalStateException if called while the fragment is not attached.
     */
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
