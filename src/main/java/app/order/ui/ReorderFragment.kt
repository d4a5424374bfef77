/*
 * Shows the favorites tab and reacts to reorder requests from the parent's MenuViewModel. Each
 * emission of reorderUserRequestFlow goes to handleReorderRequest, which marks the request
 * received and then opens a response or unavailable dialog, or adds the favorite's products to the
 * basket directly.
 */
package app.order.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseNavFragment
import app.home.EntryPoint
import app.home.showUnavailableDialog
import app.home.showUserResponseDialog
import app.menu.MenuViewModel
import app.ui.binding.SummaryRowBinding
import com.normerio.services.basket.ReorderType
import com.normerio.services.basket.ReorderUserRequest
import com.normerio.R
import com.normerio.ui.menu.OrderFragment

class ReorderFragment : BaseNavFragment() {
  private lateinit var binding: SummaryRowBinding

  /**
   * Custom getter with no backing field: the parent fragment is looked up again on each access.
   */
  private val brazeService: MenuViewModel?
    get() = (parentFragment as? OrderFragment)?.isWebViewSignUpEnabled()

  private fun handleReorderRequest(
    menuViewModel: MenuViewModel,
    fragment: ReorderFragment,
    request: ReorderUserRequest?,
  ) {
    // Called for every emission, null included, before any branch runs.
    menuViewModel.onReorderRequestReceived()
    when (request) {
      is ReorderUserRequest.UserResponseRequired -> {
        showUserResponseDialog(
          EntryPoint.ORDER,
          request,
          fragment.requireContext(),
          reorderCallbackHandler = menuViewModel.menuCallbacks
        )
      }

      is ReorderUserRequest.Unavailable -> {
        showUnavailableDialog(
          entryPoint = EntryPoint.ORDER,
          event = request,
          context = fragment.requireContext(),
          reorderCallbackHandler = menuViewModel.menuCallbacks
        )
      }

      is ReorderUserRequest.NotRequired -> {
        // A request that needs no user response always carries a favorite order
        menuViewModel.notifyMoreItems((request.type as ReorderType.Favorite).listProducts.size > 1)
        // notifyMoreItems above gets true only for two or more products, e.g. 3 products give
        // true, 1 gives false.
        menuViewModel.addProductsToBasket(products = (request.type as ReorderType.Favorite).listProducts)
      }

      null -> Unit
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_view_favorites, container, false)
    binding.viewModel = brazeService
    binding.lifecycleOwner = viewLifecycleOwner

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Gives the favorites list a vertical linear layout; LinearLayoutManager defaults to vertical.
    binding.list.layoutManager = LinearLayoutManager(requireContext())

    brazeService?.let {
      // Tracked on each view creation, unlike the recents tab, which tracks in onCreate.
      it.trackFavoritesTabView()
      it.reorderUserRequestFlow?.observe(viewLifecycleOwner) { userRequest ->
        handleReorderRequest(it, this, userRequest)
      }
    }
  }
}
