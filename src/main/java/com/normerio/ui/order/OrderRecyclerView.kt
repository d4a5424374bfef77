/*
 * Reacts when V0 receives state 0 by working out a settled position from the LinearLayoutManager.
 * It tells the OrderAdapter about that position once per change, and currentPosition keeps the
 * last value for the comparison.
 */
package com.normerio.ui.order

import adapters.OrderAdapter
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OrderRecyclerView(context: Context,attrs: AttributeSet) : RecyclerView(context,attrs)
{
    var currentPosition : Int? = null

    override fun V0(state: Int)
    {
        if (state == 0) {
            val position = (layoutManager as LinearLayoutManager).a2()

            // When a2 yields -1 the code falls back to e2; for example, a2 = -1 and e2 = 3 gives a
            // target of 3.
            val targetPosition = if (position != -1) {
                position
            } else {
                (layoutManager as LinearLayoutManager).e2()
            }

            // Notify the adapter only when the settled position changed
            if ((currentPosition != targetPosition) && (targetPosition >= 0)) {
                (adapter as OrderAdapter?)?.onCurrentPositionChanged(targetPosition)
            }
            // Stored even when negative, so a later non-negative target always differs and
            // triggers a notification.
            currentPosition = targetPosition
        }
    }
}
