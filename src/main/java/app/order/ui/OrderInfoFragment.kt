/*
 * Shows the recents tab, binding its layout to the parent OrderFragment's MenuViewModel, which is
 * null when the parent is some other fragment.
 */
package app.order.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.base.BaseNavFragment
import app.menu.MenuViewModel
import app.ui.binding.HeaderBinding2
import com.normerio.R
import com.normerio.ui.menu.OrderFragment

class OrderInfoFragment : BaseNavFragment() {
  private lateinit var binding: HeaderBinding2

  private fun findParentOrderViewModel(): MenuViewModel? {
    return (parentFragment as? OrderFragment)?.isWebViewSignUpEnabled()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs in onCreate, so the tab view is tracked once per fragment instance, not each time its
    // view is recreated.
    findParentOrderViewModel()?.trackRecentTabView()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_view_recents, container, false)
    binding.viewModel = findParentOrderViewModel()
    binding.lifecycleOwner = viewLifecycleOwner

    return binding.root
  }
}
