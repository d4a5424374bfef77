/*
 * Data-binding adapters that turn booleans, enums and lists from layout expressions into
 * drawables, tints, visibility and content descriptions on ImageViews. Each function is @JvmStatic
 * inside an object so the generated binding classes can call it statically. The extension-function
 * adapters receive the view as their receiver, and the others take it as their first argument. The
 * adapters keep no state and do not call one another, so a call's effect comes from its arguments
 * and the view's context, plus a random pick for the reward image.
 */
package app.ui.binding2

import com.normerio.R
import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import app.lto.ui.getCategoryTagIcon
import com.normerio.domain.logic.CategoryItemType
import com.normerio.domain.logic.UserPaymentType
import com.normerio.domain.logic.getColorFromAttr
import com.normerio.domain.model.HandOffStatus
import com.normerio.domain.model.HandOffType
import androidx.core.content.ContextCompat
import androidx.appcompat.content.res.AppCompatResources as DrawableLoader

object ImageViewBindings {

    /**
     * Writes the view's background rather than its image source; true picks the filled star and
     * false the empty star.
     */
    @BindingAdapter("changeIcon")
    @JvmStatic
    fun ImageView.setBackgroundIcon(changeIcon: Boolean) {
        this.setBackgroundResource(if (changeIcon) R.drawable.ic_star else R.drawable.ic_empty_star)
    }

    @BindingAdapter("active")
    @JvmStatic
    fun setActiveIcon(view: ImageView, changeIcon: Boolean) {
        // True gives the same star as changeIcon, but false picks ic_favorites rather than the
        // empty star, and this sets the image instead of the background.
        val backgroundIconActive = if (changeIcon) R.drawable.ic_star else R.drawable.ic_favorites

        view.setImageResource(backgroundIconActive)
    }

    @BindingAdapter("availabilityToScheduleChecked")
    @JvmStatic
    fun setCheckedIcon(view: ImageView, isActive: Boolean?) {
        // A null value is treated the same as false, giving the unchecked radio icon.
        val checkedIcon = if (isActive == true) R.drawable.ic_radio_on else R.drawable.ic_radio_off

        view.setImageResource(checkedIcon)
    }

    @BindingAdapter("RandomDineRewardImage")
    @JvmStatic
    @SuppressLint("UseCompatLoadingForDrawables")
    fun ImageView.setRandomRewardImage(cardBrareZaImages: List<Int>) {
        // Picks one resource id at random on every bind, so a rebind can show a different image;
        // random() throws NoSuchElementException when the list is empty.
        val randomImage = cardBrareZaImages.random()

        this.setImageDrawable(DrawableLoader.getDrawable(this.context, randomImage))
    }

    @BindingAdapter("isAddedToFavorite")
    @JvmStatic
    fun ImageView.setFavoriteIcon(
        isFavorite: Boolean,
    ) {
        val favoriteIcon = if (isFavorite) R.drawable.ic_favorites_selected else R.drawable.ic_favorites_unselected

        this.setImageResource(favoriteIcon)
    }

    @BindingAdapter("isOpenNow")
    @JvmStatic
    fun setOpenIndicator(
        view: ImageView,
        isOpen: Boolean,
    ) {
        // The closed state sets the storefront image; when open, the image is cleared so an
        // earlier bind does not stay.
        if (!isOpen)
            view.setImageResource(R.drawable.ic_storefront)
        else
            view.setImageDrawable(null)
    }

    @BindingAdapter("handOffIcon")
    @JvmStatic
    fun setHandOffIcon(
        view: ImageView,
        handOffType: HandOffType?,
    ) {
        // A null type falls back to CURBSIDE, which the when below sends to the car icon, along
        // with every other type that is not PICKUP or DELIVERY.
        val handOff = handOffType ?: HandOffType.CURBSIDE

        val drawable = when (handOff) {
            HandOffType.PICKUP -> R.drawable.ic_order_pickup
            HandOffType.DELIVERY -> R.drawable.ic_timer
            else -> R.drawable.ic_car
        }

        view.setImageResource(drawable)
    }

    @BindingAdapter("badgeIcon")
    @JvmStatic
    fun setHandOffBadge(
        view: ImageView,
        handOffType: HandOffType?,
    ) {
        // Uses the same null default and type-to-icon mapping as handOffIcon; only the attribute
        // name differs.
        val handOff = handOffType ?: HandOffType.CURBSIDE

        val drawable = when (handOff) {
            HandOffType.PICKUP -> R.drawable.ic_order_pickup
            HandOffType.DELIVERY -> R.drawable.ic_timer
            else -> R.drawable.ic_car
        }

        view.setImageResource(drawable)
    }

    @BindingAdapter("categoryIcon", "fullSizedAppOnly")
    @JvmStatic
    fun setCategoryIcon(
        view: ImageView,
        categoryItemType: CategoryItemType,
        fullSizedAppOnly: Boolean,
    ) {
        // Hides the icon for GUEST_FAVE on a tablet, whenever fullSizedAppOnly is false, or for
        // NONE. For example, GUEST_FAVE with fullSizedAppOnly true shows on a phone but is gone on
        // a tablet. When hidden, the view keeps whatever image and id it had before.
        if (
            (categoryItemType == CategoryItemType.GUEST_FAVE && view.context.resources.getBoolean(R.bool.is_tablet))
            || !fullSizedAppOnly
            || categoryItemType == CategoryItemType.NONE
        ) {
            view.visibility = View.GONE
        } else {
            // The view's id becomes the category's id and replaces the one from the layout, so
            // lookups by the layout id stop finding this view.
            view.id = categoryItemType.id
            view.setImageResource(getCategoryTagIcon(categoryItemType))
            view.visibility = View.VISIBLE
        }
    }

    @BindingAdapter("categoryIconInverse", "fullSizedAppOnly", requireAll = false)
    @JvmStatic
    fun setCategoryIconInverse(
        view: ImageView,
        categoryItemType: CategoryItemType,
        fullSizedAppOnly: Boolean,
    ) {
        // Mirrors categoryIcon and shows only when fullSizedAppOnly is false. With requireAll =
        // false, an omitted fullSizedAppOnly arrives as false, so the icon shows unless the type
        // is NONE or GUEST_FAVE on a tablet.
        if (
            (categoryItemType == CategoryItemType.GUEST_FAVE && view.context.resources.getBoolean(R.bool.is_tablet))
            || fullSizedAppOnly
            || categoryItemType == CategoryItemType.NONE
        ) {
            view.visibility = View.GONE
        } else {
            view.id = categoryItemType.id
            view.setImageResource(getCategoryTagIcon(categoryItemType))
            view.visibility = View.VISIBLE
        }
    }

    @BindingAdapter("paymentIcon")
    @JvmStatic
    fun setPaymentIcon(
        view: ImageView,
        type: UserPaymentType?,
    ) {
        // Null and any type not named here get the generic credit-card icon.
        val paymentDrawable = when (type) {
            UserPaymentType.VISA -> R.drawable.ic_visa_card
            UserPaymentType.MASTER -> R.drawable.ic_master_card
            UserPaymentType.DISCOVER -> R.drawable.ic_discover_card
            UserPaymentType.AMEX -> R.drawable.ic_amex
            UserPaymentType.RESTAURANT -> R.drawable.ic_restaurant
            UserPaymentType.GOOGLE_PAY -> R.drawable.ic_google_pay
            UserPaymentType.ADD_CARD -> R.drawable.ic_add_card
            else -> R.drawable.ic_credit_card
        }
        view.setImageResource(paymentDrawable)

        // The description is set on every call, so a recycled view does not keep an earlier card's
        // text; ADD_CARD, null and unlisted types share the else branch.
        val description = when (type) {
            UserPaymentType.VISA -> "Visa card"
            UserPaymentType.MASTER -> "Mastercard"
            UserPaymentType.DISCOVER -> "Discover card"
            UserPaymentType.AMEX -> "American Express card"
            UserPaymentType.RESTAURANT -> "Cash payment"
            UserPaymentType.GOOGLE_PAY -> "Google Pay"
            else -> ""
        }
        view.contentDescription = description
    }

    @BindingAdapter("backgroundicon")
    @JvmStatic
    fun setConnectionIcon(view: ImageView, isConnected: Boolean) {
        if (isConnected) {
            view.setBackgroundResource(R.drawable.ic_wifi_connected)
        } else {
            view.setBackgroundResource(R.drawable.ic_wifi_not_connected)
        }
    }

    @BindingAdapter("iconTint")
    @JvmStatic
    fun setIconTint(view: ImageView, enable: Boolean) {
        // Disabled tints with the fixed grey color; enabled uses the color getColorFromAttr
        // returns for the addToCartButtonBackground theme attribute.
        if (!enable) {
            view.setColorFilter(ContextCompat.getColor(view.context, R.color.normerio_grey))
        } else {
            view.setColorFilter(view.context.getColorFromAttr(R.attr.addToCartButtonBackground))
        }
    }

    @BindingAdapter("handOffStatus")
    @JvmStatic
    fun setHandOffStatusTint(view: ImageView, handOffStatus: HandOffStatus?) {
        // Only the two closed states turn grey; null and every other status get red.
        if (handOffStatus == HandOffStatus.CLOSED || handOffStatus == HandOffStatus.CLOSED_FOR_DINE_IN) {
            view.setColorFilter(view.context.getColor(R.color.normerio_grey))
        } else {
            view.setColorFilter(view.context.getColor(R.color.normerio_red))
        }
    }

}
