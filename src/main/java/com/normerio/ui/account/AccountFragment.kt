/*
 * Builds the account screen from a data-bound layout whose AccountViewModel is shared with the
 * host activity. Error events go to an ErrorObserver, and HTML text goes into a text view.
 * onCreateView must run before onViewCreated, because the text observer writes through binding.
 */
package com.normerio.ui.account

import account.AccountViewModel
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import base.BaseFragment
import databinding.AccountFragmentBinding
import observers.ErrorObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AccountFragment : BaseFragment() {
	// Shared with the hosting activity
	private val viewModel: AccountViewModel by activityViewModel()
	lateinit var binding: AccountFragmentBinding

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		// Layout resource of the account screen
		binding = DataBindingUtil.inflate(inflater, 2131558482, container, false)
		// Without a lifecycle owner, LiveData expressions in the layout would not refresh while
		// the view is shown.
		binding.lifecycleOwner = viewLifecycleOwner
		binding.viewModel = viewModel
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		viewModel.errorEvents().observe(viewLifecycleOwner, ErrorObserver(this))
		viewModel.htmlText().observe(viewLifecycleOwner) {
			// FROM_HTML_MODE_LEGACY turns the markup into styled text, and each emission replaces
			// the whole text.
			binding.htmlTextView.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
		}
	}
}
