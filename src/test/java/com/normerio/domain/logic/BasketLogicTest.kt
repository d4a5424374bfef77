/*
 * Checks Basket's extension functions on baskets built by one helper. Every parameter of the
 * helper defaults to empty or null, so each test sets only what it exercises. Products take their
 * ids from their position and a unit price of 5.0, so the quantities list alone sets the count.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.Basket
import com.normerio.domain.model.BasketProduct
import com.normerio.domain.model.CarDetails
import com.normerio.domain.model.CustomField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDateTime

class BasketLogicTest {
    private fun basket(
        total: Float? = null, tip: Float? = null, quantities: List<Int> = emptyList(), storeNumber: Long? = null,
        fields: List<CustomField>? = null, readyTime: LocalDateTime? = null, leadTime: Long? = null,
    ) = Basket(
        vendorOnline = true, specialInstructions = null, total = total, tip = tip, storeNumber = storeNumber,
        products = quantities.mapIndexed { i, q -> BasketProduct(i.toLong(), 10L + i, "item", q, 5.0, 5.0 * q, null, null, null, emptyList()) },
        customfields = fields, earliestReadyTime = readyTime, leadTimeEstimateMinutes = leadTime,
    )

    @Test
    fun totalsLeaveOutTheTipAndCountsAddQuantities() {
        // 25.5 minus a 3.25 tip gives 22.25, and a null basket totals 0 instead of failing.
        assertEquals(22.25f, basket(total = 25.5f, tip = 3.25f).calculateTotalWithoutTip())
        assertEquals(0f, null.calculateTotalWithoutTip())
        assertEquals(4, basket(quantities = listOf(3, 1)).getProductCount())
        assertEquals(0, basket().getProductCount())
        assertFalse(basket(quantities = emptyList()).isTransferEligible())
        assertTrue(basket(storeNumber = 12).hasSelectedVendor())
        // A store number of 0 counts as no vendor chosen.
        assertFalse(basket(storeNumber = 0).hasSelectedVendor())
    }

    @Test
    fun carDetailsAreReadFromCustomFieldsByLabel() {
        // The labels differ in case and in the Vehicle prefix, yet all three land in CarDetails in
        // make, model, colour order.
        val fields = listOf(
            CustomField(label = "Vehicle COLOR", value = "Red"),
            CustomField(label = "vehicle model", value = "Civic"),
            CustomField(label = "Make", value = "Honda"),
        )
        assertEquals(CarDetails("Honda", "Civic", "Red"), basket(fields = fields).getCarDetails())
        // A basket without custom fields gives null, not empty car details.
        assertEquals(null, basket().getCarDetails())
    }

    @Test
    fun earliestAdvanceTimeAddsTheLeadTimeAndSnapsToAQuarterHour() {
        val ready = LocalDateTime.of(2026, 3, 7, 12, 2, 30)
        // 12:02:30 plus a 20 minute lead is 12:22:30, which rounds up to the next quarter hour,
        // 12:30. Without a lead time, 12:02:30 rounds up to 12:15, and without a ready time the
        // result is null.
        assertEquals(LocalDateTime.of(2026, 3, 7, 12, 30), basket(readyTime = ready, leadTime = 20).getEarliestOrderAdvanceERT())
        assertEquals(LocalDateTime.of(2026, 3, 7, 12, 15), basket(readyTime = ready).getEarliestOrderAdvanceERT())
        assertEquals(null, basket(leadTime = 20).getEarliestOrderAdvanceERT())
    }
}
