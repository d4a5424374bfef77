/*
 * Converts loyalty network transfer objects into domain models, filling most missing values with
 * empty strings, zero, false or empty lists. transformLoyaltyHistoryDto is the entry point: it
 * splits reward wallets by the current brand and maps both groups with transformWalletRewardItem.
 * It then flattens the timeline through transformLoyaltyTimeLineEvents, which passes each item to
 * transformSingleTimeLineItemToMultipleEvents and from there to addReward. No state is shared
 * between calls, since each call builds new lists.
 */
package com.normerio.network.transform

import com.normerio.domain.model.Registration
import com.normerio.domain.model.loyalty.ClaimVisit
import com.normerio.domain.model.loyalty.LoyaltyHistory
import com.normerio.domain.model.loyalty.TimeLineEvent
import com.normerio.domain.model.loyalty.Transaction
import com.normerio.domain.model.loyalty.WalletCode
import com.normerio.domain.model.loyalty.WalletReward
import com.normerio.domain.util.isNotNullOrEmpty
import com.normerio.network.dto.RegistrationDto
import com.normerio.network.dto.loyalty.ClaimVisitDto
import com.normerio.network.dto.loyalty.LoyaltyHistoryDto
import com.normerio.network.dto.loyalty.RewardsWalletsItem
import com.normerio.network.dto.loyalty.TimeLineDto

/**
 * Appends one event per transaction of the timeline item; an item with no transactions yields
 * no event.
 */
private fun addReward(events: MutableList<TimeLineEvent>, timeLineDto: TimeLineDto) {
    // Each transaction of the timeline item is mapped to its own event
    timeLineDto.transactions?.forEach {
        // Missing transaction text defaults to an empty string, accrued to 0 and the offer flag to
        // false. The redeemed and rewardValue fields are copied unchanged, and WalletCode.resolve
        // works out the wallet code from the whole transaction.
        val transactions: ArrayList<Transaction> = arrayListOf(
            Transaction(
                creatorType = it.creatorType ?: "",
                detailMessage = it.detailMessage ?: "",
                redeemed = it.redeemed,
                isRedeemed = it.hasOfferRedeemed ?: false,
                reward = it.reward ?: "",
                accrued = it.accrued ?: 0,
                transactionType = it.transactionType ?: "",
                walletCode = WalletCode.resolve(it),
                rewardValue = it.rewardValue
            )
        )
        // Every event repeats the item's date, location and brand fields, so events from one item
        // differ only in their transaction; they are appended in the item's transaction order.
        events.add(
            TimeLineEvent(
                activity = timeLineDto.activity,
                brand = timeLineDto.brand,
                conceptName = timeLineDto.conceptName,
                expirationDate = timeLineDto.expirationDate,
                formattedDate = timeLineDto.formattedDate,
                location = timeLineDto.location,
                locationCode = timeLineDto.locationCode,
                transactionDate = timeLineDto.transactionDate,
                transactionMonth = timeLineDto.transactionMonth,
                transactions = transactions
            )
        )
    }
}


/**
 * The brand is uppercased before matching but concept entries are not. For brand "grill", a wallet
 * listing ["GRILL"] goes to walletRewards and one listing ["BAR"] goes to walletOtherRewards,
 * while an entry "Grill" fails the first test and passes the second.
 */
fun transformLoyaltyHistoryDto(dto: LoyaltyHistoryDto, currentBrand: String): LoyaltyHistory {
    val filteredRewardsWallets = dto.rewardsWallets?.filter {
        // A wallet with null or empty concepts is tied to no brand and is kept with the current
        // brand's rewards.
        if (!it.concepts.isNullOrEmpty()) it.concepts.contains(currentBrand.uppercase())
        else true
    }

    // Wallets limited to concepts other than the current brand
    val arrayListFiltered = dto.rewardsWallets?.filter {
        it.concepts.isNotNullOrEmpty() && !it.concepts!!.contains(currentBrand.uppercase())
    }

    // A null wallet list gives empty reward lists, not null, and missing total, points and visit
    // counts become 0.
    return LoyaltyHistory(
        walletRewards = filteredRewardsWallets?.mapTo(mutableListOf()) { transformWalletRewardItem(it) } ?: mutableListOf(),
        walletOtherRewards = arrayListFiltered?.mapTo(mutableListOf()) { transformWalletRewardItem(it) } ?: mutableListOf(),
        loyaltyEvents = transformLoyaltyTimeLineEvents(dto.timeLine),
        printedCardNumber = dto.printedCardNumber,
        pointsUntilReward = dto.pointsUntilReward,
        maximumPointsLimit = dto.maximumPointsLimit,
        pointsTrackerDescription = dto.pointsTrackerDescription,
        pointsRewardAmount = dto.pointsRewardAmount,
        totalRewardAmount = dto.totalRewardAmount ?: 0.0,
        userPointsCount = dto.pointsCount ?: 0,
        visitsTowardCurrentReward = dto.visitCount ?: 0,
        visitsUntilReward = dto.visitsUntilReward
    )
}

/**
 * Output keeps the timeline order, with each item's events side by side; a null or empty timeline
 * gives an empty list.
 */
fun transformLoyaltyTimeLineEvents(timeLineEvents: List<TimeLineDto>?): List<TimeLineEvent> {
    val allTimeLineEvents: ArrayList<TimeLineEvent> = arrayListOf()

    timeLineEvents?.forEach {
        allTimeLineEvents.addAll(transformSingleTimeLineItemToMultipleEvents(it))
    }

    return allTimeLineEvents
}

/**
 * Emits one event per transaction: an item with 3 transactions gives 3 events, each holding its
 * own transaction. Null dto or null transactions give an empty list.
 */
fun transformSingleTimeLineItemToMultipleEvents(dto: TimeLineDto?): List<TimeLineEvent> {
    val singleTimeLineEvents: ArrayList<TimeLineEvent> = arrayListOf()

    dto?.let {
        addReward(singleTimeLineEvents, it)
    }

    return singleTimeLineEvents
}

/**
 * cheetahRewardNumber is filled from the same id as id. conceptName goes through toString, so a
 * null name becomes the text "null". Missing concepts become an empty list and a missing reward
 * value becomes 0.0.
 */
fun transformWalletRewardItem(dto: RewardsWalletsItem): WalletReward {
    return WalletReward(
        concepts = dto.concepts ?: emptyList(),
        conceptName = dto.conceptName.toString(),
        description = dto.description,
        frontBody = dto.frontBody,
        backBody = dto.backBody,
        expirationDate = dto.expirationDate,
        rewardValue = dto.rewardValue ?: 0.0,
        id = dto.id,
        details = dto.details,
        name = dto.name,
        cheetahRewardNumber = dto.id,
        walletCode = dto.walletCode
    )
}

fun transformRegistration(registrationDto: RegistrationDto): Registration {
    return Registration(
        correlationId = registrationDto.correlationId
    )
}

fun transformationClaimVisit(claimVisitDto: ClaimVisitDto) =
    ClaimVisit(
        key = claimVisitDto.key,
        title =  claimVisitDto.title,
        messageDetail = claimVisitDto.messageDetail,
        supportPhone = claimVisitDto.supportPhone,
        supportEmail = claimVisitDto.supportEmail
    )
