/*
 * Shows saved delivery addresses from the parent HandOffFragment's view model and keeps one of
 * them marked as selected. onViewCreated starts loading the saved addresses and observes uiItems.
 * Each emission rebuilds a single Groupie Section from address rows and action rows, then restores
 * the selection from the row flagged isSelected. Tapping a row moves the selection mark by sending
 * partial change notifications to the new row and the old one. Delete goes through the model's
 * confirmation before the row leaves the section.
 */
package com.normerio.ui.order.handoff

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import app.ui.adapters.DeliveryAddressItem
import app.ui.adapters.UiModelItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseNavFragment
import com.normerio.R
import com.normerio.domain.model.DeliveryAddress
import app.ui.binding.ListBinding2
import app.address.AddressActionViewModel
import app.address.DeliveryAddressViewModel

class DeliveryFragment : BaseNavFragment() {

    private lateinit var binding: ListBinding2

    private val adapter = GroupAdapter<GroupieViewHolder>()

    private lateinit var section: Section

    /**
     * This is the fragment's record of the current choice, compared by id. It stays null until a
     * row is tapped or a loaded row reports isSelected.
     */
    private var selectedAddress: DeliveryAddress? = null

    private val handOffModel
        get() = (parentFragment as? HandOffFragment)?.getHandOffViewModel()

    private fun selectAddress(item: DeliveryAddressItem) {

        // Re-tapping the address that is already selected returns here, so no model call or
        // notification is repeated.
        if (selectedAddress?.id == item.getDeliveryAddress().id) {
            return
        }

        handOffModel?.selectAddress(item.getDeliveryAddress())

        val index = adapter.getAdapterPosition(item)
        if (index != -1) {
            // Passing a payload makes this a partial change, so the row gets SelectionChange(true)
            // in its bind call.
            adapter.notifyItemChanged(index, DeliveryAddressItem.SelectionChange(true))
        }

        selectedAddress?.let { d ->

            // first list item that shows the previously selected address
            val foundVm = (0..<section.itemCount).firstNotNullOfOrNull { position ->
                (adapter.getItem(position) as? DeliveryAddressItem)?.takeIf {
                    it.uiModel?.addressId == d.id
                }
            }

            foundVm?.let {

                val foundIndex = adapter.getAdapterPosition(it)

                // The old row's model flag is cleared directly, so the row still reads as
                // unselected if it is later rebound without a payload.
                it.uiModel.isSelected = false

                if (foundIndex != -1) {
                    adapter.notifyItemChanged(
                        foundIndex, DeliveryAddressItem.SelectionChange(false)
                    )
                }
            }
        }

        // This is assigned last so that the lookup above can still find the previously selected
        // row.
        selectedAddress = item.getDeliveryAddress()
    }

    private fun onAddressesLoaded(list: List<ViewModel>?) {

        // A null emission skips both the rebuild and the selection restore, so the list on screen
        // stays as it was.
        list?.let { items ->

            val sectionItems = items.map {
                when (it) {

                    is DeliveryAddressViewModel -> {

                        return@map DeliveryAddressItem(
                            uiModel = it,
                            onSelected = ::onAddressSelected,
                            onDelete = ::onAddressDelete
                        )
                    }

                    is AddressActionViewModel -> {
                        return@map UiModelItem(uiModel = it)
                    }

                    else -> null
                }
            }

            // Each emission gets a fresh Section added after adapter.clear(), so repeated
            // emissions don't stack rows. The section field must point at this new Section,
            // because selectAddress and removeAddress read it.
            section = Section()

            adapter.clear()

            section.addAll(sectionItems)
            adapter.add(section)
        }

        // select previously selected address

        list?.find {
            it is DeliveryAddressViewModel && it.isSelected
        }?.let {

            val vm = it as? DeliveryAddressViewModel

            val address = vm?.deliveryAddress
            // Only the first row flagged isSelected is restored. Its address becomes
            // selectedAddress and is passed back to the handoff model, so later taps compare
            // against it.
            selectedAddress = address

            address?.let { selected ->
                handOffModel?.selectAddress(selected)
            }
        }
    }

    private fun onAddressSelected(item: DeliveryAddressItem) {
        selectAddress(item)
    }

    private fun onAddressDelete(item: DeliveryAddressItem) {
        analyticsManager2.deleteDeliveryEvent(false)
        confirmDelete(item)
    }

    private fun confirmDelete(item: DeliveryAddressItem) {
        // The row is removed only when the handoff model invokes this callback.
        handOffModel?.confirmDeleteAddress(item.uiModel) {
            removeAddress(item)
        }
    }

    private fun removeAddress(item: DeliveryAddressItem) {

        analyticsManager2.deleteDeliveryEvent(true)
        // Only the row in the local section is removed here; uiItems is not changed by this
        // method.
        section.remove(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_handoff_delivery, container, false)

        binding.setViewModel(handOffModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only when the view is first created.
        handOffModel?.refreshSelectedAddress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handOffModel?.loadSavedAddresses()

        binding.itemList.layoutManager = LinearLayoutManager(requireContext())
        binding.itemList.adapter = adapter

        // Each uiItems emission fully rebuilds the list through onAddressesLoaded.
        handOffModel?.uiItems?.observe(viewLifecycleOwner) {
            onAddressesLoaded(it)
        }
    }
}
