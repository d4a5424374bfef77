/*
 * Shows product detail items in a RecyclerView list, giving each item subtype its own view type,
 * binding-backed holder and bind call. Option groups are split further by their optionGroupType,
 * so getItemViewType, onCreateViewHolder and the bind methods must agree on the same mapping, or
 * the holder casts fail. Updates are diffed by ProductItemDiffCallback, and the ItemChangePayload
 * it produces lets the payload overload rebind only part of a row. Multi-select carousel holders
 * are hidden while detached and shown again when attached or when recycling fails.
 */
package app.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.productdetail.ListStateModel
import app.ui.binding.CarouselBinding2
import app.ui.binding.CarouselSectionBinding2
import app.ui.binding.CarouselSectionBinding3
import app.ui.binding.ConfirmDialogBinding
import app.ui.binding.HeaderBinding
import app.ui.binding.LoginFormBinding
import app.ui.binding.ProductImageBinding
import app.ui.binding.SliderPanelBinding
import app.ui.options.BindingViewHolder
import app.ui.options.CarouselViewHolder
import app.ui.options.CarouselViewHolder2
import app.ui.options.FooterViewHolder
import app.ui.options.NoticeViewHolder
import app.ui.options.OptionViewHolder
import app.ui.options.OptionsViewHolder
import app.ui.options.PairedRowViewHolder
import app.ui.options.SectionViewHolder
import app.ui.options.SliderViewHolder
import app.ui.options.UiModelViewHolder
import com.normerio.domain.model.productdetail.OptionGroupType
import ui.productoptions.BaseDetailItem
import ui.productoptions.ButtonsViewModel
import ui.productoptions.ImageItem
import ui.productoptions.OptionGroupItem
import ui.productoptions.ProductDetailsItem
import ui.productoptions.ProductHeaderItem

class ProductDetailAdapter(
    private val callback: ListStateModel
) : ListAdapter<BaseDetailItem, BindingViewHolder<*, *>>(ProductItemDiffCallback()) {

    init {
        // Stable ids need a unique, unchanging id for each item; getItemId uses the item's
        // viewType, so no two items in the list may share a viewType.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long = getItem(position).viewType

    /**
     * The item's class picks the view type, and option groups go on to their group type; any other
     * subtype throws here, before any holder is created.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is ImageItem -> VIEW_TYPE_IMAGE
        is ProductHeaderItem -> VIEW_TYPE_PRODUCT_HEADER
        is ButtonsViewModel -> VIEW_TYPE_QTY_SPINNER
        is ProductDetailsItem -> VIEW_TYPE_FOOTER
        is OptionGroupItem -> optionGroupViewType(item)
        else -> throw UnknownViewTypeException(item)
    }

    /**
     * For example, Size maps to 103; any group type not listed, such as SingleCarousel, falls to
     * 107, which matches the else branch of bindOptionGroup.
     */
    private fun optionGroupViewType(item: OptionGroupItem) = when (item.optionGroupType) {
        OptionGroupType.Size -> VIEW_TYPE_CAROUSEL
        OptionGroupType.Checkbox -> VIEW_TYPE_CHECKBOX
        OptionGroupType.RadioButton -> VIEW_TYPE_RADIO_BUTTON
        OptionGroupType.Temperature -> VIEW_TYPE_SLIDER
        OptionGroupType.MultiCarousel -> VIEW_TYPE_CAROUSEL2
        else -> VIEW_TYPE_OPTIONS_CAROUSEL
    }

    /**
     * Checkbox and radio rows inflate the same CarouselSectionBinding3 but get different holders;
     * only the 107 and 111 holders receive the callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*, *> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_IMAGE -> UiModelViewHolder(ProductImageBinding.inflate(inflater, parent, false))
            VIEW_TYPE_PRODUCT_HEADER -> SectionViewHolder(HeaderBinding.inflate(inflater, parent, false))
            VIEW_TYPE_CAROUSEL -> CarouselViewHolder(CarouselSectionBinding2.inflate(inflater, parent, false))
            VIEW_TYPE_CHECKBOX -> PairedRowViewHolder(CarouselSectionBinding3.inflate(inflater, parent, false))
            VIEW_TYPE_RADIO_BUTTON -> OptionsViewHolder(CarouselSectionBinding3.inflate(inflater, parent, false))
            VIEW_TYPE_SLIDER -> SliderViewHolder(SliderPanelBinding.inflate(inflater, parent, false))
            VIEW_TYPE_OPTIONS_CAROUSEL -> OptionViewHolder(CarouselBinding2.inflate(inflater, parent, false), callback)
            VIEW_TYPE_CAROUSEL2 -> CarouselViewHolder2(CarouselBinding2.inflate(inflater, parent, false), callback)
            VIEW_TYPE_QTY_SPINNER -> NoticeViewHolder(ConfirmDialogBinding.inflate(inflater, parent, false))
            VIEW_TYPE_FOOTER -> FooterViewHolder(LoginFormBinding.inflate(inflater, parent, false))
            else -> throw ViewInflationException(viewType)
        }
    }

    /**
     * The casts hold because the holder was created for the view type that this same item class
     * produced in getItemViewType.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<*, *>, position: Int) {
        when (val item = getItem(position)) {
            is ImageItem -> (holder as UiModelViewHolder).bind(item)
            is ProductHeaderItem -> (holder as SectionViewHolder).bind(item)
            is OptionGroupItem -> bindOptionGroup(item, holder)
            is ButtonsViewModel -> (holder as NoticeViewHolder).bind(item)
            is ProductDetailsItem -> (holder as FooterViewHolder).bind(item)
        }
    }

    /**
     * Rebinds only the views affected by the change payload, falling back to a full bind
     * when there is no payload.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<*, *>, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is read. An empty list skips this block and does a full bind. A
        // payload that is not an ItemChangePayload, or that is Unchanged or ImageChanged, reaches
        // the else branch and binds nothing.
        val payload = payloads.firstOrNull()
        if (payload != null) {
            val payloadObj = payload as? ItemChangePayload
            var isBound = false
            when (payloadObj) {
                ItemChangePayload.FullRebind -> { onBindViewHolder(holder, position); isBound = true }
                ItemChangePayload.OptionSelectionChanged -> {
                    // If the row is not an option group, isBound stays false and the full bind at
                    // the end runs instead.
                    val item = getItem(position) as? OptionGroupItem
                    if (item != null) {
                        when (item.optionGroupType) {
                            OptionGroupType.Size -> (holder as CarouselViewHolder).bind(item)
                            OptionGroupType.SingleCarousel -> (holder as OptionViewHolder).bind(item)
                            OptionGroupType.Checkbox -> (holder as PairedRowViewHolder).bind(item)
                            OptionGroupType.RadioButton -> (holder as OptionsViewHolder).bind(item)
                            // The slider is not rebound on a selection change, but the row still
                            // counts as bound, so no full bind follows.
                            OptionGroupType.Temperature -> {}
                            OptionGroupType.MultiCarousel -> (holder as CarouselViewHolder2).bind(item)
                        }
                        isBound = true
                    }
                }
                // This assumes the row at this position is a ButtonsViewModel bound to a
                // NoticeViewHolder.
                ItemChangePayload.QuantityChanged -> { (holder as NoticeViewHolder).bind(getItem(position) as ButtonsViewModel); isBound = true }
                else -> isBound = true
            }
            if (isBound) return
        }
        onBindViewHolder(holder, position)
    }

    /**
     * Binds the appropriate view holder for the given option group type on a full bind.
     */
    private fun bindOptionGroup(uiModel: OptionGroupItem, holder: BindingViewHolder<*, *>?) = when (uiModel.optionGroupType) {
        // These branches mirror optionGroupViewType, so each cast meets the holder that was
        // inflated for that group type.
        OptionGroupType.Size -> (holder as CarouselViewHolder).bind(uiModel)
        OptionGroupType.Checkbox -> (holder as PairedRowViewHolder).bind(uiModel)
        OptionGroupType.RadioButton -> (holder as OptionsViewHolder).bind(uiModel)
        OptionGroupType.Temperature -> (holder as SliderViewHolder).bind(uiModel)
        OptionGroupType.MultiCarousel -> (holder as CarouselViewHolder2).bind(uiModel)
        else -> (holder as OptionViewHolder).bind(uiModel)
    }

    /** Makes the multi-select carousel visible again when it could not be recycled */
    override fun onFailedToRecycleView(holder: BindingViewHolder<*, *>): Boolean {
        // The container is made visible again before the default recycling decision, so a view
        // that is kept alive is not left hidden.
        if (holder is CarouselViewHolder2) holder.containerView.visibility = View.VISIBLE
        return super.onFailedToRecycleView(holder)
    }

    /** Shows the multi-select carousel once it is attached */
    override fun onViewAttachedToWindow(holder: BindingViewHolder<*, *>) {
        super.onViewDetachedFromWindow(holder)
        // Undoes the GONE set on detach, so a reattached multi-select carousel shows again.
        if (holder is CarouselViewHolder2) holder.containerView.visibility = View.VISIBLE
    }

    /** Hides the multi-select carousel while it is detached */
    override fun onViewDetachedFromWindow(holder: BindingViewHolder<*, *>) {
        super.onViewDetachedFromWindow(holder)
        // The view is hidden while off screen, and the attach callback shows it again.
        if (holder is CarouselViewHolder2) holder.containerView.visibility = View.GONE
    }

    companion object {
        /**
         * Each value must be distinct, because onCreateViewHolder maps the int back to one holder
         * class.
         */
        const val VIEW_TYPE_IMAGE = 101
        private const val VIEW_TYPE_PRODUCT_HEADER = 102
        private const val VIEW_TYPE_CAROUSEL = 103
        private const val VIEW_TYPE_CHECKBOX = 104
        private const val VIEW_TYPE_RADIO_BUTTON = 105
        private const val VIEW_TYPE_SLIDER = 106
        private const val VIEW_TYPE_OPTIONS_CAROUSEL = 107
        private const val VIEW_TYPE_QTY_SPINNER = 109
        private const val VIEW_TYPE_FOOTER = 110
        private const val VIEW_TYPE_CAROUSEL2 = 111
    }

    /**
     * Thrown by getItemViewType, with the item's class in the message.
     */
    private class UnknownViewTypeException(item: Any) :
        Exception("View type not accounted for UI Model type- ${item::class.java}")

    /**
     * Thrown by onCreateViewHolder for a view type with no holder mapping.
     */
    private class ViewInflationException(viewType: Int) :
        Exception("Failed to inflate view for type- $viewType")
}
