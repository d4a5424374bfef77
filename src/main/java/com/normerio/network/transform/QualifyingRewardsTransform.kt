/*
 * Maps a qualifying reward from the network into the domain QualifyingReward, copying every field
 * one to one and only renaming fields to camel case where the domain names differ.
 */
package com.normerio.network.transform

import com.normerio.domain.model.QualifyingReward
import com.normerio.network.dto.basket.QualifyingRewardDto

// Network -> Domain
fun QualifyingRewardDto.transformQualifyingReward(): QualifyingReward {
    // Matches the field list used by transformReward for applied rewards, so a field added to
    // QualifyingReward has to be filled in both places to keep the two conversions alike.
    return QualifyingReward(
        applied = applied,
        availableOffline = availableoffline,
        availableOnline = availableonline,
        categories = categories,
        description = description,
        expirationDate = expirationdate,
        externalReference = externalreference,
        finePrint = fineprint,
        imageurl = imageurl,
        items = items,
        label = label,
        membershipid = membershipid,
        quantityApplied = quantityapplied,
        quantityAvailable = quantityavailable,
        reference = reference,
        rewardid = rewardid,
        type = type,
        validMinutes = validminutes,
        value = value,
        vendorRefs = vendorrefs
    )
}
