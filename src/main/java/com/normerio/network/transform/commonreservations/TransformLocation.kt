/*
 * Converts a restaurant location transfer object into the domain RestaurantLocation, copying
 * nearly every field unchanged. Opening hours are the one nested structure:
 * transformRestaurantLocation hands them to transformHours, which calls transformDayPart for each
 * day, and both keep the input order. The only value that is interpreted is the table-management
 * system id, which is resolved to an enum constant with a default.
 */
package com.normerio.network.transform.commonreservations

import com.normerio.domain.model.reservation.DayPart
import com.normerio.domain.model.reservation.Hour
import com.normerio.domain.model.reservation.RestaurantLocation
import com.normerio.domain.model.reservation.TmsExternalSystemIdEnum
import com.normerio.network.dto.loyalty.DayPartDto
import com.normerio.network.dto.loyalty.HourDto
import com.normerio.network.dto.loyalty.RestaurantLocationDto

/**
 * Builds one DayPart per entry, copying key, begin and end as given; an empty list yields an empty
 * list.
 */
fun transformDayPart(dayPartDto: List<DayPartDto>): List<DayPart> {
    val dayParts: MutableList<DayPart> = mutableListOf()

    dayPartDto.forEach {
        dayParts.add(
            DayPart(
                key = it.key,
                beginsAt = it.beginsAt,
                endsAt = it.endsAt
            )
        )
    }
    return dayParts
}


/**
 * Each day keeps its dayOfWeek value and gets its own day parts converted. A week of 7 days with 2
 * parts each therefore yields 7 Hour objects holding 14 DayParts in all.
 */
fun transformHours(hoursDto: List<HourDto>): List<Hour> {
    val hours: MutableList<Hour> = mutableListOf()

    hoursDto.forEach {
        hours.add(
            Hour(
                dayOfWeek = it.dayOfWeek,
                dayParts = transformDayPart(dayPartDto = it.dayParts)
            )
        )
    }
    return hours
}
/**
 * Apart from hours and the system id, every field is passed through with no default, so a value
 * missing from the transfer object stays missing in the domain model.
 */
fun transformRestaurantLocation(dto: RestaurantLocationDto) =
    RestaurantLocation(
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
        hours = transformHours(hoursDto = dto.hours),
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
        unitId = dto.unitId,
        venueId = dto.venueId,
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
        health = dto.health,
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
        privateDinningMenu = dto.privateDinningMenu,
        specialFeatures = dto.specialFeatures,
        specialMenu = dto.specialMenu,
        status = dto.status,
        sevenRoomsHasWaitList = dto.sevenRoomsHasWaitList,
        takeawayVendorName = dto.takeawayVendorName,
        temporaryClosureText = dto.temporaryClosureText,
        zip = dto.zip,
        country = dto.country,
        // Unknown or missing system ids fall back to TWS
        tmsExternalSystemID = dto.tmsExternalSystemId?.let {
            // The incoming text is compared exactly with each constant's name, so text that
            // differs only in letter case does not match.
            TmsExternalSystemIdEnum.entries.firstOrNull { item ->
                item.name == it
            } ?: TmsExternalSystemIdEnum.TWS
        } ?: TmsExternalSystemIdEnum.TWS
    )
