package app.upsell

import android.content.Context
import app.basket.state.CheckoutViewModel
import com.normerio.domain.model.Item

/** The upsell item the user tapped and how many of it go into the bag. */
data class UpsellQuantity(val item: Item, val quantity: Int) {
    companion object {
        fun from(item: Item, quantity: Int, context: Context, owner: CheckoutViewModel) = UpsellQuantity(item, quantity)
    }
}
