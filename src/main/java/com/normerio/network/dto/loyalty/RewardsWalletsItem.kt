/*
 * Holds one rewards wallet entry for Moshi JSON conversion; expirationDate and rewardValue lack
 * defaults, so code constructing it must pass both.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class RewardsWalletsItem(
  val name: String = "",
  val walletCode: Int = 0,
  val expirationDate: LocalDateTime?,
  val id: Long = 0,
  val description: String? = "",
  val details: String? = "",
  val frontBody: String? = "",
  val backBody: String? = "",
  val rewardValue: Double?,
  val concepts: List<String>? = emptyList(),
  val conceptName: String? = ""
)
