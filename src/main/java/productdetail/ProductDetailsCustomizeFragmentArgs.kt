/*
 * Holds the customize screen's three arguments and rebuilds them from a navigation Bundle.
 * fromBundle reads each key in turn. productId must be present. basketProductData falls back to
 * null when absent. entryPoint falls back to ProductDetailsEntryPoint.MENU when absent but may not
 * be null when present. equals, hashCode and toString cover the same three fields.
 */
package productdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.normerio.domain.model.ProductDetailsEntryPoint
import com.normerio.domain.model.productdetail.BasketProductDefaults
import java.io.Serializable

class ProductDetailsCustomizeFragmentArgs(
    val productId: Long,
    val basketProductData: BasketProductDefaults?,
    val entryPoint: ProductDetailsEntryPoint
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ProductDetailsCustomizeFragmentArgs

        if (productId != other.productId) return false
        if (basketProductData != other.basketProductData) return false
        if (entryPoint != other.entryPoint) return false

        return true
    }


    override fun hashCode(): Int {
        var result = productId.hashCode()
        // A null basketProductData adds 0 to the hash, so two args with null data still hash
        // alike.
        result = 31 * result + (basketProductData?.hashCode() ?: 0)
        result = 31 * result + entryPoint.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProductDetailsCustomizeFragmentArgs(productId=$productId, basketProductData=$basketProductData, entryPoint=$entryPoint)"
    }


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductDetailsCustomizeFragmentArgs {
            // The class loader is set before any read, so that Parcelable or Serializable values
            // of app classes can be unmarshalled from the bundle.
            bundle.classLoader = ProductDetailsCustomizeFragmentArgs::class.java.classLoader
            val productId: Long
            // productId has no default. A missing key throws IllegalArgumentException, and a
            // present key is read with getLong.
            if (bundle.containsKey("productId")) {
                productId = bundle.getLong("productId")
            } else {
                throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an" +
                    " android:defaultValue")
            }

            val basketProductData: BasketProductDefaults?
            if (bundle.containsKey("basketProductData")) {
                // The check looks at the declared class, not the stored value, so it gives the
                // same result on every call. If it fails, the argument cannot be read and
                // UnsupportedOperationException is thrown.
                if (Parcelable::class.java.isAssignableFrom(BasketProductDefaults::class.java) ||
                    Serializable::class.java.isAssignableFrom(BasketProductDefaults::class.java)) {
                    // The cast is to a nullable type, so a key stored as null yields a null
                    // basketProductData, while a value of another type throws ClassCastException.
                    basketProductData = bundle.get("basketProductData") as BasketProductDefaults?
                } else {
                    throw UnsupportedOperationException(BasketProductDefaults::class.java.name + " must implement" +
                        " Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key gives null here rather than an error.
                basketProductData = null
            }
            val entryPoint: ProductDetailsEntryPoint
            // An absent key defaults to MENU, so a bundle holding only productId=7 gives (7, null,
            // MENU).
            entryPoint = if (bundle.containsKey("entryPoint")) {
                if (Parcelable::class.java.isAssignableFrom(ProductDetailsEntryPoint::class.java) ||
                    Serializable::class.java.isAssignableFrom(ProductDetailsEntryPoint::class.java)) {
                    // Unlike basketProductData, an entryPoint that is present but null is rejected
                    // with IllegalArgumentException.
                    bundle.get("entryPoint") as ProductDetailsEntryPoint? ?:
                    throw IllegalArgumentException("Argument \"entryPoint\" is marked as non-null but was passed a null value.")
                } else throw UnsupportedOperationException("${ProductDetailsEntryPoint::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            } else ProductDetailsEntryPoint.MENU
            return ProductDetailsCustomizeFragmentArgs(productId, basketProductData, entryPoint)
        }
    }
}
