/*
 * Rebuilds the product detail screen's navigation arguments from a Bundle and checks the required
 * keys on the way. fromBundle reads productId, an optional basket defaults object and a required
 * entry point. It throws IllegalArgumentException when productId or entryPoint is absent, or when
 * entryPoint is null. It throws UnsupportedOperationException if either custom type is neither
 * Parcelable nor Serializable.
 */
package app.productdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.normerio.domain.model.ProductDetailsEntryPoint
import com.normerio.domain.model.productdetail.BasketProductDefaults
import java.io.Serializable

data class ProductDetailFragmentArgs(
    val productId: Long,
    val entryPoint: ProductDetailsEntryPoint,
    val basketProductData: BasketProductDefaults?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductDetailFragmentArgs {
            // Setting the class loader lets the Bundle unparcel the custom values using this
            // module's classes.
            bundle.classLoader = ProductDetailFragmentArgs::class.java.classLoader
            // getLong returns 0 for a missing key, so the containsKey check is what tells a
            // missing id apart from an id of 0.
            val productId = if (bundle.containsKey("productId")) {
                bundle.getLong("productId")
            } else {
                throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
            }
            // Both a missing key and a key stored with null give null here, so basket defaults
            // stay optional.
            val data : BasketProductDefaults? = if (bundle.containsKey("basketProductData")) {
                if (Parcelable::class.java.isAssignableFrom(BasketProductDefaults::class.java) ||
                    Serializable::class.java.isAssignableFrom(BasketProductDefaults::class.java)
                ) {
                    // Bundle.get returns Any?, so this nullable cast passes null through and
                    // throws ClassCastException for a value of another type.
                    bundle.get("basketProductData") as BasketProductDefaults?
                } else {
                    throw UnsupportedOperationException(
                        BasketProductDefaults::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                null
            }
            if (!bundle.containsKey("entryPoint")) {
                throw IllegalArgumentException("Required argument \"entryPoint\" is missing and does not have an android:defaultValue")
            }
            val entryPoint : ProductDetailsEntryPoint?
            if (Parcelable::class.java.isAssignableFrom(ProductDetailsEntryPoint::class.java) ||
                Serializable::class.java.isAssignableFrom(ProductDetailsEntryPoint::class.java)
            ) {
                entryPoint = bundle.get("entryPoint") as ProductDetailsEntryPoint?
            } else {
                throw UnsupportedOperationException(
                    ProductDetailsEntryPoint::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The key can be present while holding null, so the presence check above is not enough
            // for the non-null entryPoint property.
            if (entryPoint == null) {
                throw IllegalArgumentException("Argument \"entryPoint\" is marked as non-null but was passed a null value.")
            }
            return ProductDetailFragmentArgs(
                productId = productId,
                entryPoint = entryPoint,
                basketProductData = data
            )
        }
    }

}
