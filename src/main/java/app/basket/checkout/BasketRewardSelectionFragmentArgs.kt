/*
 * Rebuilds the reward-selection screen's arguments from a Bundle. Each missing key falls back to
 * the constructor's own default, so an empty Bundle yields a null reward and a false checkout
 * flag.
 */
package app.basket.checkout

import android.os.Bundle
import android.os.Parcelable
import com.normerio.domain.model.QualifyingReward
import java.io.Serializable
import kotlin.jvm.JvmStatic
import androidx.navigation.NavArgs

data class BasketRewardSelectionFragmentArgs(
    val selectedReward: QualifyingReward? = null,
    val isCheckingOut: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BasketRewardSelectionFragmentArgs {
            // Set before any read so the Bundle can rebuild app-defined Parcelable or Serializable
            // values with this class's loader.
            bundle.classLoader = BasketRewardSelectionFragmentArgs::class.java.classLoader
            val __selectedReward : QualifyingReward?
            if (bundle.containsKey("selectedReward")) {
                // The reward type is checked at runtime. When the key is present and the type
                // implements neither interface, the call throws instead of returning.
                if (Parcelable::class.java.isAssignableFrom(QualifyingReward::class.java) ||
                        Serializable::class.java.isAssignableFrom(QualifyingReward::class.java)) {
                    __selectedReward = bundle.get("selectedReward") as QualifyingReward?
                } else {
                    throw UnsupportedOperationException(QualifyingReward::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __selectedReward = null
            }
            val __isCheckingOut : Boolean
            if (bundle.containsKey("isCheckingOut")) {
                __isCheckingOut = bundle.getBoolean("isCheckingOut")
            } else {
                __isCheckingOut = false
            }
            return BasketRewardSelectionFragmentArgs(__selectedReward, __isCheckingOut)
        }
    }
}
