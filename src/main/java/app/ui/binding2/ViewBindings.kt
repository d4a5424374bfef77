/*
 * Data-binding adapters that turn model values into view state: visibility, images fetched with
 * Glide or Picasso, option labels with calories, upcharge and disclaimer icons, card strokes,
 * loading animations and list contents. The favorites and recent-order list adapters build a new
 * Groupie adapter with one Section of ExpandableGroups on each bind. They then post a 100 ms
 * delayed task that reads a pending id from the view model and smooth-scrolls to that row with the
 * snap-to-start scrollers. Picasso callbacks fill text asynchronously, so a label may be written
 * once at bind time and again when its bitmap arrives. loadImageWithPlaceholder tags empty-URL
 * views with "placeholder", and setPlaceholderTint reads that tag later to leave such views
 * untinted.
 */
@file:JvmName("ViewBindings")

package app.ui.binding2

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.favorites.FavoriteItem
import app.favorites.FavoriteItemViewModel
import app.favorites.FavoritesViewModel
import favorites.ui.FavoriteItemHolder
import app.menu.MenuItemCallback
import app.menu.MenuViewModel
import app.navigation.DisclaimerIconSpan
import app.navigation.UiState
import app.navigation.dpToPx
import app.recentorders2.RecentOrderItem
import app.recentorders2.RecentOrderItemViewModel
import app.recentorders2.RecentOrdersViewModel
import com.xwray.groupie.Section
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.ExpandableGroup
import app.selection.OptionClickListener
import ui.productoptions.OptionGroupItem
import ui.productoptions.OptionItem
import ui.productoptions.OptionUiModel
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.normerio.R
import com.normerio.domain.logic.getColorFromAttr
import com.normerio.domain.logic.verifyCalories
import com.normerio.domain.model.Favorite
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.Product
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.util.debounce
import com.normerio.domain.util.formatPriceWithoutCents
import com.normerio.network.dto.Disclaimer
import app.recentorders.RecentOrderAdapter as RecentListAdapter
import app.checkout.GiftCardAdapter
import app.checkout.GiftCardItem
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.util.ArrayList

/**
 * INVISIBLE keeps the view's layout space, unlike setVisibleIfTrue, which uses GONE.
 */
fun setVisibleOrHidden(v:View,visible:Boolean){
    v.visibility = if (visible) View.VISIBLE else View.INVISIBLE

}

/**
 * Runs only when all three attributes are bound; with a null group or option it returns without
 * touching any listener installed by an earlier bind.
 */
@BindingAdapter(value = ["optionGroup", "option", "optionCallBack"], requireAll = true)
fun setOptionCheckListener(
    radioButton: CompoundButton,
    groupUiModel: OptionGroupItem?,
    optionUiModel: OptionUiModel?,
    optionClickListener: OptionClickListener?
) {
    if (optionUiModel == null || groupUiModel == null) return

    // isChecked is ignored; the group's own state decides the toggle, and the isPressed check
    // means programmatic setChecked calls made during rebinding change nothing.
    radioButton.setOnCheckedChangeListener { _, isChecked ->
        if (radioButton.isPressed) {
            // An option already in the group is deselected; otherwise it is selected and the
            // callback fires, so the listener hears only about selections, never deselections.
            if (groupUiModel.containsOption(optionUiModel)) {
                groupUiModel.deselectOption(optionUiModel.id)
            } else {
                groupUiModel.selectOption(optionUiModel.id)
                optionClickListener?.onOptionClick(optionUiModel)
            }
        }
    }
}

@BindingAdapter(value = ["caloriesText"], requireAll = true)
fun setCaloriesText(textView: TextView, optionItem: OptionItem?) {
    // Builds the name, then a second line with the formatted calories only when verifyCalories
    // returns a non-empty value, e.g. name "Rice" with calories "200" gives "Rice" plus a newline
    // and the calories string.
    optionItem?.let {
        val caloriesText = StringBuilder()
        caloriesText.append(it.getName())
        if (optionItem.optionUiModel.option.verifyCalories().isNotEmpty()) {
            caloriesText.append("\n" + textView.context.getString(R.string.calories_to_string, optionItem.optionUiModel.option.verifyCalories()))
        }
        textView.text = caloriesText
    }
}

@BindingAdapter("optionuiModel")
fun bindOptionLabel(button: CompoundButton, optionUiModel: OptionUiModel?) {

    // Yields an empty string when there is no option or no calories, so setOptionText always
    // receives a string here.
    val caloriesText = optionUiModel?.option?.verifyCalories()
        ?.takeIf { it.isNotEmpty() }
        ?.let { button.context.getString(R.string.calories_to_string, it) } ?: ""

    // Each elvis return writes the plain label right away and ends the adapter, because
    // setOptionText returns Unit.
    val disclaimerData = optionUiModel
        ?.option
        ?.menuItemLabels
        ?.firstOrNull { it.code == "NYCHighSodium" }
        ?: return setOptionText(button, optionUiModel, caloriesText, null, null)

    // optionUiModel is non-null here, since the chain above would otherwise have returned; the
    // icon URL must come from the parent's disclaimer list, not from the option's label.
    val imageUrl = optionUiModel.parentModel
        .disclaimerModel
        ?.disclaimersLiveData?.value
        ?.disclaimers
        ?.firstOrNull { it.code == "NYCHighSodium" }
        ?.images
        ?.firstOrNull { it.groupName == "mobile-app-large" }
        ?.url
        ?: return setOptionText(button, optionUiModel, caloriesText, null, null)

    // On this path the text is written only in onBitmapLoaded; the failure and prepare callbacks
    // do nothing, so the button keeps its earlier text if the load never succeeds.
    Picasso.get()
        .load(imageUrl)
        .into(object : Target {
            override fun onBitmapFailed(e1: Exception?, errorDrawable: Drawable?) {
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }

            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                setOptionText(
                    button,
                    optionUiModel,
                    caloriesText,
                    bitmap,
                    disclaimerData.name
                )
            }
        })
}

private fun setDefaultTopMargin(textView: TextView) {
    // The cast requires layout params that support margins; reassigning them makes the view
    // request a new layout with the 16 dp margin.
    val params = textView.layoutParams as ViewGroup.MarginLayoutParams
    params.topMargin = 16.dpToPx()
    textView.layoutParams = params
}

private fun setOptionText(button: CompoundButton, optionUiModel: OptionUiModel?, caloriesText: String?, image: Bitmap?, disclaimerName: String?) {
    optionUiModel?.let {
        // Starts as the option name, a space and the calories text.
        val info = SpannableStringBuilder().append(it.name + " " + caloriesText)
        if (optionUiModel.hasUpcharge) {
            // The showCO2Emissions resource flag picks the price format: true formats option.cost
            // without cents (a null cost counts as 0), false uses the model's formattedCost.
            val costFormatted =
                if (button.resources.getBoolean(R.bool.showCO2Emissions))
                    formatPriceWithoutCents(optionUiModel.option.cost?.toFloat() ?: 0f)
                else
                    optionUiModel.formattedCost
            info.append(
                "\n" + button.context.getString(
                    R.string.upcharge_option_price_format,
                    costFormatted
                ), StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        button.text = info

        // The icon span covers the final character of the current label text, so the icon is tied
        // to the end of the price or calories line.
        image?.let { bitmap ->
            val disclaimers = SpannableStringBuilder().append(button.text.toString())
            val drawable = BitmapDrawable(button.resources, bitmap)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            disclaimers.setSpan(
                DisclaimerIconSpan(drawable, 24),
                disclaimers.length - 1,
                disclaimers.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            button.text = disclaimers
        }
        // The disclaimer name is appended directly after the label text; it adds nothing when
        // null, which includes every plain-label path.
        button.contentDescription = "${button.text}${disclaimerName.orEmpty()}"
    }
}

@BindingAdapter("disclaimerText")
fun setDisclaimerText(textView: TextView, disclaimerSodium: Disclaimer?) {
    if (disclaimerSodium != null) {
        // The check ignores case, but the replace below matches case exactly; e.g. "Warning
        // NYCHighSodium here" with name "Salt" gives the description "Warning  Salt image  here".
        if (disclaimerSodium.disclaimer.contains("NYCHighSodium", true)) {
            textView.contentDescription = disclaimerSodium.disclaimer.replace("NYCHighSodium", " " + disclaimerSodium.name + " image ", false)
            // Split on the code; both halves are read after the image loads, the second empty when
            // the code is not in the text.
            val splitDisclaimer = disclaimerSodium.disclaimer.split(disclaimerSodium.code.toString())
            // This margin is applied only on the icon branch; the plain-text branch leaves the
            // margin as it was.
            setDefaultTopMargin(textView)
            val disclaimers = SpannableStringBuilder()
            // With no "mobile-app-large" image URL, no load starts and the text stays at the empty
            // builder set below.
            disclaimerSodium.images.firstOrNull { it.groupName == "mobile-app-large" }?.url?.let {
                Picasso.get().load(it).into(object : Target {
                    override fun onBitmapFailed(e1: Exception?, errorDrawable: Drawable?) {

                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                    }

                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        // The bitmap's natural size becomes the drawable bounds, then the icon
                        // span goes on the last character of the text before the code and the
                        // remainder follows.
                        val drawable = BitmapDrawable(textView.resources, bitmap)
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        disclaimers.append(splitDisclaimer[0])
                        disclaimers.setSpan(
                            DisclaimerIconSpan(drawable),
                            disclaimers.length - 1,
                            disclaimers.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        disclaimers.append(splitDisclaimer.getOrElse(1) { "" })
                        textView.text = disclaimers
                    }
                })
            }
            // Set before the image loads with a still-empty builder; the filled builder is set
            // once the image arrives.
            textView.text = disclaimers
        } else {
            // Without the code, the raw disclaimer is used for both text and description, with no
            // icon.
            textView.text = disclaimerSodium.disclaimer
            textView.contentDescription = disclaimerSodium.disclaimer
        }
    }
}

@BindingAdapter(value = ["isComplete"])
fun setAnimationReverse(imageView: LottieAnimationView, visible: Boolean) {
    // true makes the animation play forward and then backward on each repeat; false restarts it
    // from the first frame. Playback itself is not started or stopped here.
    imageView.repeatMode = if (visible) LottieDrawable.REVERSE else LottieDrawable.RESTART
}

// ============ LOADING ANIMATION (Shimmer) ============
@BindingAdapter("isLoading")
fun setShimmerActive(shimmerLayout: ShimmerFrameLayout, isLoading: Boolean?) {
    // A null value is treated as not loading and stops the shimmer.
    if (isLoading == true) {
        shimmerLayout.startShimmer()
    } else {
        shimmerLayout.stopShimmer()
    }
}

/**
 * Both attributes are optional; the second is passed in as the placeholder resource, with
 * placeholder_image used when it is null.
 */
@BindingAdapter(value = ["imageUrl", "handOffType"], requireAll = false)
fun loadImageWithPlaceholder(view: ImageView, url: String?, placeholder: Int?) {
    if (url.isNullOrEmpty()) {
        // setPlaceholderTint checks this tag to skip tinting a view that shows the placeholder.
        view.tag = "placeholder"
        view.setImageResource(placeholder ?: R.drawable.placeholder_image)
    } else {
        // The placeholder is shown at once so a reused view does not keep its old image while
        // Glide loads; the same resource also serves as the error image.
        view.setImageResource(placeholder ?: R.drawable.placeholder_image)
        Glide.with(view.context).asDrawable().load(url)
            .placeholder(placeholder ?: R.drawable.placeholder_image)
            .error(placeholder ?: R.drawable.placeholder_image)
            .skipMemoryCache(true)
            .into(view)
    }
}

@BindingAdapter("handOffType")
fun setHandOffBadge(view: ImageView, handOffType: HandOffType?) {
    // Only DELIVERY gets the bike badge; PICKUP, any other type and null all show the bag badge.
    when (handOffType) {
        HandOffType.DELIVERY -> view.setImageResource(R.drawable.bike_2)
        else-> view.setImageResource(R.drawable.bag_2)
    }
}

@BindingAdapter(value = ["imageUrl"], requireAll = false)
fun loadImage(view: ImageView, url: String?) {
    if (url.isNullOrEmpty()) {
        // Only hides; each caller sets the view's visibility from its own flag just before, so a
        // rebound view with a URL is shown again there.
        view.visibility = View.GONE
    } else {
        // skipMemoryCache(true) makes Glide bypass its in-memory cache, so each bind reloads from
        // the disk cache or the network.
        Glide.with(view.context).asDrawable().load(url).skipMemoryCache(true).into(view)
    }
}

@BindingAdapter(value = ["handOffType"])
fun setHandOffIcon(view: ImageView, handOffType: HandOffType?) {
    // Unlike setHandOffBadge, PICKUP gets its own receipt icon; only unlisted types and null fall
    // back to the bag.
    when (handOffType) {
        HandOffType.DELIVERY -> view.setImageResource(R.drawable.bike)
        HandOffType.PICKUP -> view.setImageResource(R.drawable.receipt)
        else -> view.setImageResource(R.drawable.bag)
    }
}

@BindingAdapter(value = ["favorites", "viewModel"], requireAll = true)
fun setFavoriteItems(recyclerView: RecyclerView, viewModel: MenuViewModel?, favorites: List<Favorite>?) {
    // Each bind replaces the layout manager and adapter, so the list is rebuilt from scratch and
    // its scroll position resets.
    if (viewModel == null || favorites == null) return
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    val adapter = GroupAdapter<GroupieViewHolder>()
    val favoriteSection = Section()

    for (favorite in favorites) {
        // Fully qualified because the imported FavoriteItem is the app.favorites type used by
        // setFavoritesList.
        val item = app.menu.FavoriteItem(
            viewModel,
            favorite,
        )
        val holder = FavoriteItemHolder(item)
        val expandableItem = ExpandableGroup(holder)
        favoriteSection.add(expandableItem)
    }
    adapter.add(favoriteSection)
    recyclerView.adapter = adapter
}

@BindingAdapter(value = ["favorites", "viewModel"], requireAll = true)
fun setFavoritesList(recyclerView: RecyclerView, viewModel: FavoritesViewModel?, favorites: List<Favorite>?) {
    // Like setFavoriteItems, this rebuilds the whole list on every bind; each favorite gets its
    // own item view model.
    if (viewModel == null || favorites == null) return
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    val adapter = GroupAdapter<GroupieViewHolder>()
    val favoriteSection = Section()

    for (favorite in favorites) {
        val item = FavoriteItem(
            FavoriteItemViewModel(viewModel, favorite),
        )
        val expandableItem = ExpandableGroup(item)
        favoriteSection.add(expandableItem)
    }
    adapter.add(favoriteSection)
    recyclerView.adapter = adapter

    // The delay lets the RecyclerView lay out the new adapter before the smooth scroll starts.
    android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
        scrollToSelectedFavorite(viewModel, favorites, recyclerView)
    }, 100)
}

private fun scrollToSelectedFavorite(
    viewModel: FavoritesViewModel,
    favorites: List<Favorite>,
    recyclerView: RecyclerView
) {
    // The pending id is read through consumePendingFavoriteId, then matched against favorite ids.
    val pendingFavoriteId = viewModel.consumePendingFavoriteId()
    if (pendingFavoriteId != null) {
        val index = favorites.indexOfFirst { it.id == pendingFavoriteId }
        // Index 0 is already at the top and -1 means no match, so only later rows scroll; e.g. a
        // match at the third favorite gives index 2, and the scroller brings row 2 to the top.
        if (index > 0) {
            val smoothScroller = FavoriteScroller(recyclerView.context)
            smoothScroller.targetPosition = index
            recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
        }
    }
}

@BindingAdapter(value = ["binding_recentOrders", "binding_cardViewModel"], requireAll = true)
fun setRecentOrders(recyclerView: RecyclerView, viewModel: RecentOrdersViewModel?, recents: List<RecentOrder>?) {
    // Same rebuild-then-scroll sequence as setFavoritesList, keyed by orderRef instead of favorite
    // id.
    if (viewModel == null || recents == null) return
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    val adapter = GroupAdapter<GroupieViewHolder>()
    val recentOrderSection = Section()

    for (recentOrder in recents) {
        val item = RecentOrderItem(
            RecentOrderItemViewModel(
                viewModel,
                recentOrder,
                ),
        )
        val expandableItem = ExpandableGroup(item)
        recentOrderSection.add(expandableItem)
    }
    adapter.add(recentOrderSection)
    recyclerView.adapter = adapter

    android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
        scrollToRecentOrder(viewModel, recents, recyclerView)
    }, 100)
}

private fun scrollToRecentOrder(
    viewModel: RecentOrdersViewModel,
    recents: List<RecentOrder>,
    recyclerView: RecyclerView
) {
    val pendingOrderId = viewModel.consumePendingOrderId()
    if (pendingOrderId != null) {
        val index = recents.indexOfFirst { it.orderRef == pendingOrderId }
        // As with favorites, no scroll happens for a missing order (-1) or one already first (0).
        if (index > 0) {
            val smoothScroller = RecentOrderScroller(recyclerView.context)
            smoothScroller.targetPosition = index
            recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
        }
    }
}

@BindingAdapter("cardEnabled")
fun setCardEnabled(card: MaterialCardView, enabled: Boolean) {
    card.isEnabled = enabled
}

@BindingAdapter(value = ["loadColor"], requireAll = true)
fun setCardSelectedStroke(materialCardView: MaterialCardView, selectedItemStroke: Boolean) {
    // Selected cards get a 3 dp stroke in the theme's selected-item colour; unselected cards get a
    // 1 dp gray_B5 stroke.
    if (selectedItemStroke) {
        materialCardView.run {
            this.setStrokeColor(ColorStateList.valueOf(this.context.getColorFromAttr(R.attr.cardViewSelectedItemStrokeColor)))
            this.strokeWidth = 3.dpToPx()
        }
    } else {
        materialCardView.run {
            this.setStrokeColor(ColorStateList.valueOf(ResourcesCompat.getColor(this.resources, R.color.gray_B5, null)))
            this.strokeWidth = 1.dpToPx()
        }
    }
}

@BindingAdapter(value = ["cardSelectedStrokeColor"], requireAll = true)
fun setCardButtonSelection(materialCardView: MaterialCardView, isSelected: Boolean) {
    // Selected uses a 3 dp stroke in the theme accent highlight; unselected uses a 1 dp gray_80
    // stroke.
    if (isSelected) {
        materialCardView.run {
            this.setStrokeColor(ColorStateList.valueOf(this.context.getColorFromAttr(R.attr.customAccentHighlight500)))
            this.strokeWidth = 3.dpToPx()
        }
    } else {
        materialCardView.run {
            this.setStrokeColor(ColorStateList.valueOf(ResourcesCompat.getColor(this.resources, R.color.gray_80, null)))
            this.strokeWidth = 1.dpToPx()
        }
    }
    // Each bind installs a new delegate, replacing the old one; the "button" role is set whatever
    // the selection state.
    ViewCompat.setAccessibilityDelegate(materialCardView, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.roleDescription = "button"
        }
    })
}

// Spaces out the order number so screen readers announce it character by character.
fun setOrderNumberContentDescription(textView: TextView, orderNumber: String?) {
    // A null number leaves the current content description unchanged.
    if (orderNumber != null) {
        val context = textView.context
        // Each character is followed by a space, e.g. "A12" becomes "A 1 2 " before it is
        // formatted into the string resource.
        val spacedOrderNumber = StringBuilder().apply {
            for (character in orderNumber) {
                append("$character ")
            }
        }
        textView.contentDescription = context.getString(R.string.order_number_content_description, spacedOrderNumber.toString())
    }
}

// Debounces clicks through the view's lifecycle scope when one is available.
fun setDebouncedClickListener(view: Button, onClickListener: View.OnClickListener) {
    // The lifecycle owner is looked up at bind time; a view with no owner up its tree falls back
    // to a plain, undebounced listener.
    val scope = view.findViewTreeLifecycleOwner()?.lifecycleScope
    if (scope != null) {
        // The wrapped call always passes the bound view, not the view handed to the debounced
        // function.
        val debouncedClick = debounce<View>(scope = scope) { onClickListener.onClick(view) }
        view.setOnClickListener { debouncedClick(it) }
        return
    }
    view.setOnClickListener { onClickListener.onClick(view) }
}

@BindingAdapter("rightBarDrawable")
fun setPlaceholderTint(imageView: ImageView, isRightBarLoading: Boolean) {
    // The tag comes from loadImageWithPlaceholder, so only views showing a loaded image are tinted
    // white while the right bar is loading.
    val isPlaceholder = imageView.tag == "placeholder"

    if (isRightBarLoading && !isPlaceholder) {
        imageView.setColorFilter(ContextCompat.getColor(imageView.context, R.color.white))
    } else {
        imageView.clearColorFilter()
    }
}

@BindingAdapter(value = ["visibleIfTrue"])
fun setVisibleIfTrue(view: View, value: Boolean?) {
    // Null counts as false, and hiding uses GONE, so the view gives up its layout space.
    view.visibility = if (value == true) View.VISIBLE else View.GONE
}

@BindingAdapter("setAdapter", "menuItems", "recentOrderCallback", requireAll = false)
fun setRecentOrderAdapter(
    recyclerView: RecyclerView,
    recentOrder: List<RecentOrder>?,
    recentOrderCallBack: MenuItemCallback,
    menu: List<Product>?
) {
    // The first bind creates the layout manager and adapter; later binds reuse the adapter, which
    // must be a RecentListAdapter for the casts below.
    if (recyclerView.adapter == null) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = RecentListAdapter(
            recentOrder ?: ArrayList(),
            recentOrderCallBack,
            menu ?: emptyList(),
        )
    } else {
        (recyclerView.adapter as RecentListAdapter).recentOrder = recentOrder ?: ArrayList()
        (recyclerView.adapter as RecentListAdapter).callBack = recentOrderCallBack
        (recyclerView.adapter as RecentListAdapter).menu = menu ?: emptyList()
        (recyclerView.adapter as RecentListAdapter).notifyDataSetChanged()
    }
}

@BindingAdapter("uiState")
fun updateFragmentConstraints(container: FrameLayout, state: UiState?) {
    // Needs a ConstraintLayout parent that holds the cardCategoryFragmentContainerView sibling;
    // without either, the adapter does nothing.
    val parent = container.parent as? ConstraintLayout ?: return
    val recyclerView = parent.findViewById<androidx.fragment.app.FragmentContainerView>(R.id.cardCategoryFragmentContainerView) ?: return
    val loadingSpinner = state as? UiState.LoadingSpinner

    when (state) {
        is UiState.LoadingSpinner -> {
            // Margins and constraints change only while the container is not yet visible, so
            // repeated spinner states do not reapply them.
            if (container.visibility != View.VISIBLE) {
                val top = loadingSpinner?.dpTop ?: 0.dpToPx()
                val bottom = loadingSpinner?.dpBottom ?: 0.dpToPx()

                // e.g. a current top margin of 0 with a requested 48 means the constraints are
                // rebuilt; when both margins already match, the constraint set is skipped.
                val topChanged = ((container.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) != top
                val bottomChanged = ((container.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) != bottom

                if (topChanged || bottomChanged) {
                    // The container is pinned to all four edges of the fragment container with the
                    // requested top and bottom offsets; applying the set writes these margins into
                    // its layout params, so the next comparison finds them equal.
                    val constraintSet = ConstraintSet().apply {
                        clone(parent)

                        connect(container.id, ConstraintSet.START, recyclerView.id, ConstraintSet.START)
                        connect(container.id, ConstraintSet.END, recyclerView.id, ConstraintSet.END)

                        // スピナーの上部の空白を変更
                        connect(container.id, ConstraintSet.TOP, recyclerView.id, ConstraintSet.TOP, top)

                        // スピナーの下部間隔を変更
                        connect(container.id, ConstraintSet.BOTTOM, recyclerView.id, ConstraintSet.BOTTOM, bottom)
                    }

                    parent.setConstraintSet(constraintSet)
                }

                container.visibility = View.VISIBLE
                // Focus moves to the spinner once it is shown.
                container.requestFocus()
            }
        }

        else -> {
            // Only Idle hides the spinner; any other non-spinner state leaves its visibility as it
            // is.
            if (container.visibility == View.VISIBLE && state is UiState.Idle) {
                container.visibility = View.GONE
            }
        }
    }
}

@BindingAdapter("isPickerEnabled")
fun setPickerEnabledColor(picker: NumberPicker, isEnabled: Boolean) {
    // Only the text colour changes; whether the picker accepts input is left as it is.
    if (isEnabled) {
        picker.setTextColor(picker.context.getColor(R.color.textColorPrimary))
    } else {
        picker.setTextColor(picker.context.getColor(R.color.disabled_text))
    }
}

@BindingAdapter(value = ["gitCardItems"], requireAll = false)
fun setGiftCards(recyclerView: RecyclerView, giftCardItem: List<GiftCardItem>?) {
    // Binding is ignored unless a GiftCardAdapter is already attached, so the adapter has to be
    // set on the list before this runs.
    if (giftCardItem == null || recyclerView.adapter !is GiftCardAdapter) return
    (recyclerView.adapter as GiftCardAdapter).submitList(giftCardItem)
}
