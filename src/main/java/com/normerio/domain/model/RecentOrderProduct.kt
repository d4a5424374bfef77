package com.normerio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents a product that was part of a recent order.
 *
 * @property chainProductId The identifier of the product within the chain.
 * @property choices The list of [RecentOrderChoice] objects chosen for this product.
 * @property productId The identifier of the product.
 * @property customPassThroughData Custom data passed through for the product.
 * @property name The name of the product.
 * @property quantity The quantity of this product ordered.
 * @property specialInstructions Any special instructions for the product.
 * @property totalCost The total cost for this product.
 * @property image The image of the product.
 */
@Parcelize
data class RecentOrderProduct(
  val chainProductId: Long? = null,
  val choices: List<RecentOrderChoice>? = null,
  val productId: Long? = null,
  val customPassThroughData: String? = null,
  val name: String? = null,
  val quantity: Int? = null,
  val specialInstructions: String? = null,
  val totalCost: Float? = null,
  val image: String? = null,
) : Parcelable
