/*
 * Shows the curbside handoff card list, taking all its data from the parent HandOffFragment's
 * handoff view model. onCreate asks that model to load the basket restaurant. onCreateView binds
 * the model to the layout and attaches the card adapter. onViewCreated then observes addressItems
 * to refill the adapter and loads the current location when permission is granted. If the parent
 * is not a HandOffFragment, the model is null and each of these calls is skipped.
 */
package com.normerio.ui.order.handoff

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseNavFragment
import ui.list.CardListAdapter
import com.normerio.R
import app.ui.binding.RecyclerBinding

class CurbsideFragment : BaseNavFragment() {

    private lateinit var binding: RecyclerBinding

    private val adapter = CardListAdapter()

    /**
     * This is resolved on every access rather than stored, so it always reflects the parent
     * attached at that moment.
     */
    private val handOffModel
        get() = (parentFragment as? HandOffFragment)?.getHandOffViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handOffModel?.loadBasketRestaurant()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_handoff_curbside, container, false)

        binding.setListData(handOffModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.itemList.adapter = adapter
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val animator = binding.itemList.itemAnimator as SimpleItemAnimator
        // With change animations off, item updates redraw in place instead of cross-fading.
        animator.supportsChangeAnimations = false

        val viewModel = handOffModel
        viewModel?.addressItems?.observe(viewLifecycleOwner) {
            updateList(it)
        }

        if (hasLocationPermission() && viewModel != null) {
            viewModel.loadCurrentLocation()
        }
    }

    private fun updateList(list: List<ViewModel>?) {
        // A null list keeps the adapter's current items, but the full redraw below still runs.
        list?.let { adapter.submitList(it) }
        adapter.notifyDataSetChanged()
    }
}
