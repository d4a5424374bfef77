/*
 * Finds the qualifying reward matching a selected wallet reward. Every wallet reward sharing its
 * name, ignoring case, contributes its reward number, and the first qualifying reward whose
 * digit-only reference is among them wins.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.QualifyingReward
import com.normerio.domain.model.loyalty.WalletReward

fun retrieveQualifyingRewardWithCheetahReward(
    selectedCheetahReward: WalletReward,
    allCheetahRewards: List<WalletReward>,
    qualifyingRewards: List<QualifyingReward>,
): QualifyingReward? {
    val cheetahRewardsForName = allCheetahRewards.filter {
        it.name.equals(selectedCheetahReward.name, ignoreCase = true)
    }
    val qualifyingReferences = cheetahRewardsForName.map {
        it.cheetahRewardNumber
    }
    val selectedQualifyingReward = qualifyingRewards.firstOrNull { qualifyingReward ->
        val qualifyingReference = qualifyingReward.extReferenceAsLong() ?: 0
        qualifyingReference in qualifyingReferences
    }
    return selectedQualifyingReward
}
