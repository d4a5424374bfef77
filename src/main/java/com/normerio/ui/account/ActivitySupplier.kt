/*
 * Supplies the fragment's host activity on demand, throwing if the fragment is detached.
 */
package com.normerio.ui.account

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivitySupplier(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke() = fragment.requireActivity()
}
