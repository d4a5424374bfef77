/*
 * Converts network DTOs for loyalty, special events, reservations and restaurant locations into
 * domain models, mostly field by field, replacing null counters, flags and strings with 0, false
 * or "". Loyalty history splits wallet rewards by the current brand and flattens the timeline
 * through transformLoyaltyTimeLineEvents, then transformSingleTimeLineItemToMultipleEvents, then
 * addReward, giving one event per transaction. Event details keep only active, future sessions and
 * nest them by date label, then time label, with sold-out suffixes. No state is shared; results
 * depend only on the inputs, the current clock and the default locale.
 */
package com.normerio.network.transform

import com.normerio.domain.logic.dateStringToLocalDateTime
import com.normerio.domain.logic.formatDateAllComplete
import com.normerio.domain.logic.toLocalTimeString
import com.normerio.domain.model.Registration
import com.normerio.domain.model.loyalty.ClaimVisit
import com.normerio.domain.model.loyalty.LoyaltyHistory
import com.normerio.domain.model.loyalty.TimeLineEvent
import com.normerio.domain.model.loyalty.TimeSlots
import com.normerio.domain.model.loyalty.Transaction
import com.normerio.domain.model.loyalty.WalletCode
import com.normerio.domain.model.loyalty.WalletReward
import com.normerio.domain.model.reservation.DayPart
import com.normerio.domain.model.reservation.Hour
import com.normerio.domain.model.reservation.Reservation
import com.normerio.domain.model.reservation.RestaurantLocation
import com.normerio.domain.model.reservation.TmsExternalSystemIdEnum
import com.normerio.domain.model.dorveto.Event
import com.normerio.domain.model.dorveto.EventDetails
import com.normerio.domain.model.dorveto.Guests
import com.normerio.domain.model.dorveto.Session
import com.normerio.domain.util.isNotNullOrEmpty
import com.normerio.network.dto.RegistrationDto
import com.normerio.network.dto.loyalty.ClaimVisitDto
import com.normerio.network.dto.loyalty.DayPartDto
import com.normerio.network.dto.loyalty.EventDetailsDto
import com.normerio.network.dto.loyalty.GuestsDto
import com.normerio.network.dto.loyalty.HourDto
import com.normerio.network.dto.loyalty.LoyaltyHistoryDto
import com.normerio.network.dto.loyalty.ReservationDto
import com.normerio.network.dto.loyalty.RestaurantLocationDto
import com.normerio.network.dto.loyalty.RewardsWalletsItem
import com.normerio.network.dto.loyalty.SessionDto
import com.normerio.network.dto.loyalty.SpecialEvent
import com.normerio.network.dto.loyalty.TimeLineDto
import com.normerio.network.dto.loyalty.TimeSlotsDto
import com.normerio.network.dto.loyalty.TransactionDto

import java.time.LocalDateTime
import java.util.Locale

/**
 * Only the given transaction of the timeline item is mapped. A null transaction yields an event
 * with an empty, still mutable list. Null counters and flags become 0, false or "".
 */
private fun addReward(events: MutableList<TimeLineEvent>, timeLineDto: TimeLineDto, transaction: TransactionDto?) {
    // The list holds at most one transaction, so each call produces an event for exactly one
    // transaction of the timeline item.
    val mappedTransaction = transaction?.let {
        mutableListOf(
            Transaction(
                creatorType = it.creatorType.orEmpty(),
                detailMessage = it.detailMessage.orEmpty(),
                redeemed = it.redeemed,
                hasRedeemedOffer = it.hasOfferRedeemed ?: false,
                rewardId = it.reward.orEmpty(),
                accrued = it.accrued ?: 0,
                transactionType = it.transactionType.orEmpty(),
                walletCode = WalletCode.resolve(it),
                rewardValue = it.rewardValue
            )
        )
    } ?: mutableListOf()

    // Every event repeats all the shared fields of its timeline item, so an item with three
    // transactions yields three events with identical activity, dates and location.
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
            transactions = mappedTransaction
        )
    )
}

/**
 * Brand matching compares concept entries against the uppercased brand, case-sensitively. For
 * brand "abc", concepts ["ABC"] or null or [] go to rewards and ["XYZ"] goes to
 * notAvailableRewards. The two filters are complementary, so each wallet item lands in exactly one
 * list. A null rewardsWallets gives two empty lists.
 */
fun transformLoyaltyHistoryDto(dto: LoyaltyHistoryDto, currentBrand: String) =
    LoyaltyHistory(
        rewards = dto.rewardsWallets?.filter { reward ->
            reward.concepts.isNullOrEmpty() || reward.concepts.contains(currentBrand.uppercase())
        }?.map { transformWalletRewardItem(it) } ?: emptyList(),
        notAvailableRewards = dto.rewardsWallets?.filter { reward ->
            reward.concepts.isNotNullOrEmpty() &&
                    !reward.concepts?.contains(currentBrand.uppercase())!!
        }?.map { transformWalletRewardItem(it) } ?: emptyList(),
        visitsUntilReward = dto.visitsUntilReward,
        visitCount = dto.visitCount ?: 0,
        timelineEvents = transformLoyaltyTimeLineEvents(dto.timeLine),
        printedCardNumber = dto.printedCardNumber,
        pointsUntilReward = dto.pointsUntilReward,
        maximumPointsLimit = dto.maximumPointsLimit,
        pointsTrackerDescription = dto.pointsTrackerDescription,
        pointsRewardAmount = dto.pointsRewardAmount,
        totalRewardAmount = dto.totalRewardAmount ?: 0.0,
        pointsCount = dto.pointsCount ?: 0
    )

/**
 * Appends two spaces and "(Sold Out)" when the flag is set, and otherwise returns the label
 * unchanged.
 */
private fun String.formatDateSoldOut(hasCapReached: Boolean) =
    this + if (hasCapReached) "  (Sold Out)" else ""

/**
 * Keeps only the text after the first 'T' of the date-time, or the whole string if there is none.
 * It then formats that text as a time and uppercases it with the default locale.
 */
private fun String.formatTimeSoldOut(sessionDto: SessionDto): String {
    val text = this.substringAfter('T').toLocalTimeString()
    return text.uppercase(Locale.getDefault()) + if (sessionDto.hasCapReached) "  (Sold Out)" else ""
}

fun <T> List<T>.groupByDateAndTime(
    dateExtractor: (T) -> String
): Map<String, Map<String, Session>> {
    // Despite the generic type, only SessionDto elements that are active and dated after
    // LocalDateTime.now() survive, and all other elements are dropped. groupBy, mapKeys and
    // mapValues keep first-appearance order, so dates and times follow the input order. A date key
    // gets the sold-out suffix only when every surviving session that day is capped. Within a day,
    // a capped and an uncapped session at the same time get different keys, so both are kept.
    return this
        .filter { sessionDto ->
            sessionDto is SessionDto && sessionDto.isActive && sessionDto.sessionDateTime.dateStringToLocalDateTime()
                .isAfter(LocalDateTime.now())
        }
        .groupBy { dateExtractor(it).formatDateAllComplete() }
        .mapKeys { (date, group) -> date.formatDateSoldOut(group.all { (it as SessionDto).hasCapReached }) }
        .mapValues { (_, sessions) ->
            sessions.groupBy { with(it as SessionDto) { sessionDateTime.formatTimeSoldOut(it) } }
                .mapValues { (_, group) ->
                    with(group.last() as SessionDto) {
                        // When several sessions share the same time key, only the last one in
                        // input order is kept.
                        toSession()
                    }
                }
        }
}

/**
 * Copies the session fields and maps its guest options through transformGuest.
 */
private fun SessionDto.toSession(): Session {
    return Session(
        sessionId = this.sessionId,
        sessionDateTime = this.sessionDateTime,
        hasCapReached = this.hasCapReached,
        isActive = this.isActive,
        errorMessage = this.errorMessage,
        numberOfGuestList = transformGuest(this.numberOfGuestList),
    )
}

/**
 * Groups sessions by their sessionDateTime, so dates and times both come from that one field.
 */
fun transformSessions(sessions: List<SessionDto>): Map<String, Map<String, Session>> {
    return sessions.groupByDateAndTime { session ->
        session.sessionDateTime
    }
}

/**
 * all() returns true on an empty list, so no sessions counts as no capacity. That case is already
 * handled by the first error branch.
 */
fun transformEventDetails(dto: EventDetailsDto): EventDetails {
    val noCapacity = dto.sessions.all { it.hasCapReached }

    // Used only to check whether any active future session exists. The sessions field below runs
    // the same transformation again.
    val result = transformSessions(dto.sessions)

    return EventDetails(
        concepId = dto.conceptId,
        unitId = dto.unitId,
        eventId = dto.eventId,
        errorMessage =
            if ((dto.errorMessage.isNullOrEmpty() && result.keys.isEmpty()) || dto.sessions.isEmpty()) {
                "There are no available dates for this event yet. Try again later or choose another restaurant."
            } else {
                // This branch is reached only when sessions is non-empty and either a dto message
                // exists or some session survived filtering. If every session is capped, the dto
                // message wins when present.
                if (noCapacity) {
                    if (dto.errorMessage.isNullOrEmpty())
                        // Safe to call last() because the empty-sessions case returned the fixed
                        // message earlier.
                        dto.sessions.last().errorMessage
                    else dto.errorMessage
                } else dto.errorMessage
            },
        isActive = dto.isActive,
        source = dto.source,
        sessions = transformSessions(dto.sessions),
    )
}

/**
 * Copies each special event's id, name, description and active flag, keeping list order.
 */
fun transformEvent(listEvents: List<SpecialEvent>): List<Event> {
    return listEvents.map { event ->
        Event(
            eventID = event.eventID,
            eventName = event.eventName,
            eventDescription = event.eventDescription,
            isActive = event.isActive
        )
    }
}

/**
 * Maps each guest option to a domain Guests, keeping order and size.
 */
fun transformGuest(listGuests: List<GuestsDto>): List<Guests> {
    return listGuests.map { guests ->
        Guests(
            value = guests.value,
            option = guests.option
        )
    }
}

/**
 * Maps each day of the week with its day parts converted through transformDayPart.
 */
fun transformHours(hoursDto: List<HourDto>): List<Hour> {
    return hoursDto.map { hour ->
        Hour(
            dayOfWeek = hour.dayOfWeek,
            dayParts = transformDayPart(hour.dayParts)
        )
    }
}

/**
 * Copies each day part's key and begin and end times unchanged.
 */
fun transformDayPart(dayPartDto: List<DayPartDto>): List<DayPart> {
    return dayPartDto.map { dayPart ->
        DayPart(
            key = dayPart.key,
            beginsAt = dayPart.beginsAt,
            endsAt = dayPart.endsAt
        )
    }
}

/**
 * A straight field copy apart from hours, which go through transformHours. privateDinningMenu
 * feeds privateDiningMenu, and the external system id is resolved to an enum.
 */
fun transformRestaurantLocation(dto: RestaurantLocationDto): RestaurantLocation {
    return RestaurantLocation(
        address1 = dto.address1,
        address2 = dto.address2,
        asOf = dto.asOf,
        city = dto.city,
        conceptId = dto.conceptId,
        conceptShortName = dto.conceptShortName,
        direction = dto.direction,
        directions = dto.directions,
        distance = dto.distance,
        hasBrareZa = dto.hasBrareZa,
        hasReservations = dto.hasReservations,
        hasTakeaway = dto.hasTakeaway,
        hasWaitList = dto.hasWaitList,
        hours = transformHours(dto.hours),
        isPosAvailable = dto.isPosAvailable,
        locationCode = dto.locationCode,
        managingPartner = dto.managingPartner,
        name = dto.name,
        phoneNumber = dto.phoneNumber,
        postalCode = dto.postalCode,
        state = dto.state,
        takeAwayVendorUrl = dto.takeAwayVendorUrl,
        waitTime = dto.waitTime,
        latitude = dto.latitude,
        longitude = dto.longitude,
        utcOffset = dto.utcOffset,
        gmtOffset = dto.gmtOffset,
        venueId = dto.venueId,
        status = dto.status,
        health = dto.health,
        unitId = dto.unitId,
        sevenRoomsHasWaitList = dto.sevenRoomsHasWaitList,
        displayName = dto.displayName,
        email = dto.email,
        dinnerMenu = dto.dinnerMenu,
        brunchMenu = dto.brunchMenu,
        cateringName = dto.cateringName,
        cateringEmail = dto.cateringEmail,
        cateringPhone = dto.cateringPhone,
        cateringMenu = dto.cateringMenu,
        comingSoon = dto.comingSoon,
        glutenFreeMenu = dto.glutenFreeMenu,
        greeting = dto.greeting,
        greeting2 = dto.greeting2,
        hasCallAhead = dto.hasCallAhead,
        hasEarlyDining = dto.hasEarlyDining,
        hasGlutenFree = dto.hasGlutenFree,
        hasLunch = dto.hasLunch,
        hasPrivateDining = dto.hasPrivateDining,
        hasWeekendLunch = dto.hasWeekendLunch,
        isFranchise = dto.isFranchise,
        isShownOnWebsite = dto.isShownOnWebsite,
        isTemporarilyClosed = dto.isTemporarilyClosed,
        kidsMenu = dto.kidsMenu,
        lunchMenu = dto.lunchMenu,
        marketingManager = dto.marketingManager,
        plannedOpenDate = dto.plannedOpenDate,
        privateDiningMenu = dto.privateDinningMenu,
        specialFeatures = dto.specialFeatures,
        specialMenu = dto.specialMenu,
        takeawayVendorName = dto.takeawayVendorName,
        temporaryClosureText = dto.temporaryClosureText,
        zip = dto.zip,
        country = dto.country,
        tmsExternalSystemID = if (dto.tmsExternalSystemId != null) {
            // The lookup needs an exact, case-sensitive match on the enum constant name. Both null
            // and unrecognised ids fall back to TWS.
            TmsExternalSystemIdEnum.entries.find { it.name == dto.tmsExternalSystemId }
                ?: TmsExternalSystemIdEnum.TWS
        } else TmsExternalSystemIdEnum.TWS
    )
}

/**
 * Null strings become "", receivePromotions defaults to false, and null timeSlots become an empty
 * mutable list. The remaining fields pass through as received.
 */
fun transformReservation(reservationDto: ReservationDto): Reservation {
    return Reservation(
        conceptId = reservationDto.conceptId,
        unitId = reservationDto.unitId,
        locationCode = reservationDto.locationCode,
        email = reservationDto.email,
        errorMessage = reservationDto.errorMessage.orEmpty(),
        firstName = reservationDto.firstName,
        lastName = reservationDto.lastName,
        mobileNumber = reservationDto.mobileNumber,
        occasion = reservationDto.occasion,
        partyKey = reservationDto.partyKey.orEmpty(),
        partySize = reservationDto.partySize,
        receivePromotions = reservationDto.receivePromotions ?: false,
        reservationDate = reservationDto.reservationDate,
        saveInfo = reservationDto.saveInfo,
        specialOccasion = reservationDto.specialOccasion,
        timeSlots = reservationDto.timeSlots ?: mutableListOf(),
        waitQuote = reservationDto.waitQuote.orEmpty(),
        shareEmails = reservationDto.shareEmails.orEmpty(),
        shareMessage = reservationDto.shareMessage.orEmpty(),
        storePhoneNumber = reservationDto.storePhoneNumber.orEmpty(),
        postalCode = reservationDto.postalCode.orEmpty(),
    )
}

/**
 * Copies booking date, party size, location and times with no defaults applied.
 */
fun transformTimeSlots(timeSlotsDto: TimeSlotsDto): TimeSlots {
    return TimeSlots(
        bookingDate = timeSlotsDto.bookingDate,
        partySize = timeSlotsDto.partySize,
        locationCd = timeSlotsDto.locationCd,
        times = timeSlotsDto.times,
    )
}

/**
 * A null input gives an empty list rather than null.
 */
fun transformLoyaltyTimeLineEvents(timeLineEvents: List<TimeLineDto>?): MutableList<TimeLineEvent> {
    val events = mutableListOf<TimeLineEvent>()
    timeLineEvents?.forEach {
        // Items are expanded in order, so events from one item stay contiguous and follow the
        // timeline order.
        events.addAll(transformSingleTimeLineItemToMultipleEvents(it))
    }
    return events
}

/**
 * A direct copy of the claim-visit text and support contact fields.
 */
fun transformationClaimVisit(claimVisitDto: ClaimVisitDto) =
    ClaimVisit(
        key = claimVisitDto.key,
        title = claimVisitDto.title,
        messageDetail = claimVisitDto.messageDetail,
        supportPhone = claimVisitDto.supportPhone,
        supportEmail = claimVisitDto.supportEmail
    )

/**
 * A null dto or a null transactions list yields no events at all. An item with an empty
 * transaction list also yields none.
 */
fun transformSingleTimeLineItemToMultipleEvents(dto: TimeLineDto?): MutableList<TimeLineEvent> {
    val events = mutableListOf<TimeLineEvent>()
    dto?.transactions?.forEach {
        addReward(events, dto, it)
    }
    return events
}

/**
 * programId and walletId both take dto.id. rewardValue defaults to 0.0 and concepts to an empty
 * list. If conceptName is nullable, toString() turns null into the text "null".
 */
fun transformWalletRewardItem(dto: RewardsWalletsItem) = WalletReward(
    expirationDate = dto.expirationDate,
    name = dto.name,
    programId = dto.id,
    walletCode = dto.walletCode,
    walletId = dto.id,
    description = dto.description,
    details = dto.details,
    frontBody = dto.frontBody,
    backBody = dto.backBody,
    rewardValue = dto.rewardValue ?: 0.0,
    concepts = dto.concepts ?: emptyList(),
    conceptName = dto.conceptName.toString()
)

/**
 * Only the correlation id is carried over into the domain Registration.
 */
fun transformRegistration(registrationDto: RegistrationDto): Registration {
    return Registration(registrationDto.correlationId)
}
