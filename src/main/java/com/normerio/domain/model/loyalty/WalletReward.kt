/*
 * Holds a wallet reward for display. conceptsNames turns its concept codes into a comma-separated
 * list of names through a fixed lookup table in the companion.
 */
package com.normerio.domain.model.loyalty

import java.time.LocalDateTime

data class WalletReward(
    val expirationDate: LocalDateTime?,
    val name: String,
    val id: Long,
    val walletCode: Int,
    val cheetahRewardNumber: Long,
    val description: String?,
    val details: String?,
    val frontBody: String?,
    val backBody: String?,
    val rewardValue: Double,
    val concepts: List<String>,
    val conceptName: String,
) {
    /**
     * Each of the four known codes maps through CONCEPT_MAP, and any other code becomes an empty
     * entry. For example, ["OBS", "XYZ"] yields the OBS name, then ", ", then nothing; an empty
     * list yields an empty string.
     */
    fun conceptsNames(): String =
        concepts.joinToString(", ") {
            when (it) {
                OBS -> CONCEPT_MAP[it]
                BFG -> CONCEPT_MAP[it]
                CIG -> CONCEPT_MAP[it]
                FPS -> CONCEPT_MAP[it]
                else -> ""
            } as String
        }

    companion object {
        private const val OBS = "OBS"
        private const val BFG = "BFG"
        private const val CIG = "CIG"
        private const val FPS = "FPS"
        private val CONCEPT_MAP =
            mapOf(
                OBS to "Redgum Chophouse",
                BFG to "Saltwater Kitchen",
                CIG to "Nonna's Trattoria",
                FPS to "Ashford Supper Club",
            )
    }
}
