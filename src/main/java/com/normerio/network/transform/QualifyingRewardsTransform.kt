package com.normerio.network.transform

import com.normerio.domain.model.QualifyingReward
import com.normerio.network.dto.basket.QualifyingRewardDto

// Network -> Domain
fun QualifyingRewardDto.transformQualifyingReward(): QualifyingReward {
    // Every field is copied as is with no defaults, so nullability follows the DTO; this mirrors
    // AppliedrewardDto.transformReward and the two must be kept in step.
    return QualifyingReward(
        applied = applied,
        availableoffline = availableoffline,
        availableonline = availableonline,
        categories = categories,
        description = description,
        expirationdate = expirationdate,
        externalreference = externalreference,
        fineprint = fineprint,
        imageurl = imageurl,
        items = items,
        label = label,
        membershipid = membershipid,
        quantityapplied = quantityapplied,
        quantityavailable = quantityavailable,
        reference = reference,
        rewardid = rewardid,
        type = type,
        validminutes = validminutes,
        value = value,
        vendorrefs = vendorrefs
    )
}
