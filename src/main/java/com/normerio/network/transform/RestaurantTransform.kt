/*
 * Converts restaurant and calendar network DTOs into domain models. transformRestaurantList sends
 * each RestaurantDto through transformRestaurant, which copies most fields directly and hands
 * calendars, labels, custom fields and metadata to helpers. Calendar ranges go through
 * rangeToDayStartEnd and transformStringToLocalDate, which parse API timestamps with the shared
 * fromApiFormatter and yield null for missing or unparseable text. Absent lists mostly become
 * empty lists, though custom fields and metadata stay null. The only shared state is the immutable
 * formatter, so the functions can be called in any order.
 */
package com.normerio.network.transform

import com.normerio.domain.model.ContextualPricing
import com.normerio.domain.model.CustomField
import com.normerio.domain.model.DayStartEnd
import com.normerio.domain.model.DeliveryMode
import com.normerio.domain.model.Label
import com.normerio.domain.model.MetaData
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.RestaurantCalendar
import com.normerio.network.dto.CustomFieldDto
import com.normerio.network.dto.LabelDto
import com.normerio.network.dto.MetadataDto
import com.normerio.network.dto.RestaurantDto
import com.normerio.network.dto.RestaurantsDtos
import com.normerio.network.dto.basket.CalendarDto
import com.normerio.network.dto.basket.DateRangeDto
import com.normerio.network.dto.basket.RestaurantCalendarsDto
import timber.log.Timber as AppLogger
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Pattern for API timestamps: an eight-digit year-month-day block, a space, then 24-hour hours and
 * minutes. DateTimeFormatter is immutable, so one shared instance serves every parse.
 */
val fromApiFormatter: DateTimeFormatter =
    DateTimeFormatter.ofPattern("yyyyMMdd HH:mm")

/**
 * Each bound is parsed on its own, so a range with a valid start and a malformed end yields a
 * DayStartEnd with only its start set.
 */
fun rangeToDayStartEnd(range: DateRangeDto): DayStartEnd =
    DayStartEnd(
        transformStringToLocalDate(range.start),
        transformStringToLocalDate(range.end)
    )

/**
 * Searches the enum entries for an exact, case-sensitive match on each entry's string and returns
 * null when none matches, which callers replace with a default.
 */
fun stringToDeliveryMode(stringIn: String?): DeliveryMode? =
    DeliveryMode.entries.find { it.string == stringIn }

// Unknown calendar types fall back to curbside
fun transformCalendar(dto: List<CalendarDto>?): List<RestaurantCalendar> =
    dto?.map {
        // A calendar with no ranges still produces an entry, just with an empty days list.
        RestaurantCalendar(
            type = stringToDeliveryMode(it.type) ?: DeliveryMode.CURBSIDE,
            label = it.label,
            days = it.ranges?.map { range -> rangeToDayStartEnd(range) } ?: emptyList()
        )
    } ?: emptyList()

/**
 * A missing key or value becomes an empty string, so every Label has non-null text.
 */
fun transformLabel(dto: LabelDto): Label =
    Label(
        key = dto.key.orEmpty(),
        value = dto.value.orEmpty()
    )

fun transformLabels(listDto: List<LabelDto>?): List<Label> =
    listDto?.map { transformLabel(it) } ?: emptyList()

/**
 * Calendars always become a mutable list, empty when the DTO has none. customFields and metadata
 * are mapped into new mutable lists only when present and otherwise stay null, while labels fall
 * back to an empty list.
 */
fun transformRestaurant(dto: RestaurantDto): Restaurant =
    Restaurant(
        acceptsOrdersBeforeOpening = dto.acceptsordersbeforeopening,
        acceptsOrdersUntilClosing = dto.acceptsordersuntilclosing,
        advanceOnly = dto.advanceonly,
        advanceOrderDays = dto.advanceorderdays,
        allowHandOffChoiceAtManualFire = dto.allowhandoffchoiceatmanualfire,
        attributes = dto.attributes,
        availabilityMessage = dto.availabilitymessage,
        brand = dto.brand,
        calendars = transformCalendar(dto.calendars).toMutableList(),
        canDeliver = dto.candeliver,
        canPickup = dto.canpickup,
        city = dto.city,
        contextualPricing = dto.contextualpricing.transformContextualPricing(),
        country = dto.country,
        crossStreet = dto.crossstreet,
        customerFacingMessage = dto.customerfacingmessage,
        customFields = dto.customfields?.mapTo(mutableListOf()) { transformCustomFields(it) },
        deliveryArea = dto.deliveryarea,
        deliveryFee = dto.deliveryfee,
        distance = dto.distance,
        extRef = dto.extref,
        hasOloPass = dto.hasolopass,
        id = dto.id,
        isAvailable = dto.isavailable,
        isCurrentlyOpen = dto.iscurrentlyopen,
        labels = transformLabels(dto.labels),
        latitude = dto.latitude,
        longitude = dto.longitude,
        maximumPayInStoreOrder = dto.maximumpayinstoreorder,
        metadata = dto.metadata?.mapTo(mutableListOf()) { transformMetaDatum(it) },
        minimumDeliveryOrder = dto.minimumdeliveryorder,
        minimumPickupOrder = dto.minimumpickuporder,
        mobileUrl = dto.mobileurl,
        name = dto.name,
        productRecipientNameLabel = dto.productrecipientnamelabel,
        requiresPhoneNumber = dto.requiresphonenumber,
        showCalories = dto.showcalories,
        slug = dto.slug,
        specialInstructionsMaxLength = dto.specialinstructionsmaxlength,
        state = dto.state,
        storeName = dto.storename,
        streetAddress = dto.streetaddress,
        suggestedTipPercentage = dto.suggestedtippercentage,
        supportedCardTypes = dto.supportedcardtypes,
        supportedCountries = dto.supportedcountries,
        supportedTimeModes = dto.supportedtimemodes,
        supportsBasketTransfers = dto.supportsbaskettransfers,
        supportsCoupons = dto.supportscoupons,
        supportsCurbside = dto.supportscurbside,
        supportsDineIn = dto.supportsdinein,
        supportsDispatch = dto.supportsdispatch,
        supportsDriveThru = dto.supportsdrivethru,
        supportsFeedback = dto.supportsfeedback,
        supportsGroupOrders = dto.supportsgrouporders,
        supportsGuestOrdering = dto.supportsguestordering,
        supportsLoyalty = dto.supportsloyalty,
        supportsManualFire = dto.supportsmanualfire,
        supportsNationalMenu = dto.supportsnationalmenu,
        supportsOnlineOrdering = dto.supportsonlineordering,
        supportsProductRecipientNames = dto.supportsproductrecipientnames,
        supportsSpecialInstructions = dto.supportsspecialinstructions,
        supportsSplitPayments = dto.supportssplitpayments,
        supportsTip = dto.supportstip,
        telephone = dto.telephone,
        url = dto.url,
        utcOffSet = dto.utcoffset,
        zip = dto.zip
    )

/**
 * A null restaurants list yields an empty result instead of failing.
 */
fun transformRestaurantList(input: RestaurantsDtos): List<Restaurant> =
    input.restaurants?.map { transformRestaurant(it) } ?: emptyList()

fun transformStringToLocalDate(stringIn: String?): LocalDateTime? =
    if (stringIn != null) {
        // Any exception from parsing is caught, logged at debug level and turned into null, so one
        // bad timestamp does not abort the surrounding restaurant or calendar mapping.
        try {
            LocalDateTime.parse(stringIn, fromApiFormatter)
        } catch (e: Exception) {
            AppLogger.d("Could not parse date time $stringIn")
            null
        }
    } else {
        null
    }

/**
 * Same mapping as the list-based transformCalendar, but it reads the list from a
 * RestaurantCalendarsDto wrapper; a null calendar field gives an empty list and unknown types
 * become CURBSIDE.
 */
fun transformCalendar(dto: RestaurantCalendarsDto): List<RestaurantCalendar> =
    dto.calendar?.map {
        RestaurantCalendar(
            type = stringToDeliveryMode(it.type) ?: DeliveryMode.CURBSIDE,
            label = it.label,
            days = it.ranges?.map { range -> rangeToDayStartEnd(range) } ?: emptyList()
        )
    } ?: emptyList()
