/*
 * Supplies the fragment's host activity each time it is invoked.
 */
package com.normerio.ui.compose.ui.profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
  /**
   * requireActivity throws when the fragment is not attached.
   */
  override fun invoke(): FragmentActivity = fragment.requireActivity()
}
