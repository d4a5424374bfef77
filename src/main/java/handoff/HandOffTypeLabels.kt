/*
 * Maps each handoff type to its localized label. The when has no else branch, so adding a
 * HandOffType value stops compilation here until that value is given a string.
 */
package handoff

import android.content.Context
import com.normerio.R
import com.normerio.domain.model.HandOffType

/**
 * The name shown for each handoff type.
 */
object HandOffTypeLabels {
    fun getLabel(context: Context, type: HandOffType): String = context.getString(
        when (type) {
            HandOffType.PICKUP -> R.string.handoff_pickup
            HandOffType.CURBSIDE -> R.string.handoff_curbside
            HandOffType.DELIVERY -> R.string.handoff_delivery
        }
    )
}
