/*
 * Two singleton cases that tell a newly created basket apart from a reordered one.
 */
package com.normerio.services.basket

sealed class BasketAnalyticsType {
    data object Created : BasketAnalyticsType()
    data object ReOrder : BasketAnalyticsType()
}
