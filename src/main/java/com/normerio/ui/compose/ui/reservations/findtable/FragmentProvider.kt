/*
 * Returns the wrapped fragment, making it its own view model store owner.
 */
package com.normerio.ui.compose.ui.reservations.findtable

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
  override fun invoke(): Fragment = fragment
}
