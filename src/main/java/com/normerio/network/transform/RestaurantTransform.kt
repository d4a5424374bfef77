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
 * Parses API timestamps: eight date digits, a space, then 24-hour hours and minutes. There are no
 * seconds or zone, so the result is a local time.
 */
val fromApiFormatter: DateTimeFormatter =
    DateTimeFormatter.ofPattern("yyyyMMdd HH:mm")

/**
 * Start and end are parsed on their own, so either one can be null while the other is set.
 */
fun rangeToDayStartEnd(range: DateRangeDto): DayStartEnd =
    DayStartEnd(
        transformStringToLocalDate(range.start),
        transformStringToLocalDate(range.end)
    )

/**
 * Returns the first entry whose string equals the input exactly (case-sensitive), or null when
 * none match.
 */
fun stringToDeliveryMode(stringIn: String?): DeliveryMode? =
    DeliveryMode.entries.find { it.string == stringIn }

// Unknown calendar types fall back to curbside
fun transformCalendar(dto: List<CalendarDto>?): List<RestaurantCalendar> =
    dto?.map {
        // A calendar with null ranges gets an empty list, so callers can iterate without a null
        // check.
        RestaurantCalendar(
            type = stringToDeliveryMode(it.type) ?: DeliveryMode.CURBSIDE,
            label = it.label,
            ranges = it.ranges?.map { range -> rangeToDayStartEnd(range) } ?: emptyList()
        )
    } ?: emptyList()

/**
 * A missing key or value becomes an empty string, so a Label never holds null.
 */
fun transformLabel(dto: LabelDto): Label =
    Label(
        key = dto.key.orEmpty(),
        value = dto.value.orEmpty()
    )

/**
 * A null list gives an empty list.
 */
fun transformLabels(listDto: List<LabelDto>?): List<Label> =
    listDto?.map { transformLabel(it) } ?: emptyList()

/**
 * Calendars and labels become empty lists when absent. Custom fields and metadata stay null, so
 * callers must tell null apart from empty for those two.
 */
fun transformRestaurant(dto: RestaurantDto): Restaurant =
    Restaurant(
        acceptsordersbeforeopening = dto.acceptsordersbeforeopening,
        acceptsordersuntilclosing = dto.acceptsordersuntilclosing,
        advanceonly = dto.advanceonly,
        advanceorderdays = dto.advanceorderdays,
        allowhandoffchoiceatmanualfire = dto.allowhandoffchoiceatmanualfire,
        attributes = dto.attributes,
        availabilitymessage = dto.availabilitymessage,
        brand = dto.brand,
        calendars = transformCalendar(dto.calendars),
        candeliver = dto.candeliver,
        canpickup = dto.canpickup,
        city = dto.city,
        contextualpricing = transformContextualPricing(dto.contextualpricing),
        country = dto.country,
        crossstreet = dto.crossstreet,
        customerfacingmessage = dto.customerfacingmessage,
        customfields = dto.customfields?.map { transformCustomFields(it) },
        deliveryarea = dto.deliveryarea,
        deliveryfee = dto.deliveryfee,
        distance = dto.distance,
        extref = dto.extref,
        hasolopass = dto.hasolopass,
        id = dto.id,
        isavailable = dto.isavailable,
        iscurrentlyopen = dto.iscurrentlyopen,
        labels = transformLabels(dto.labels),
        latitude = dto.latitude,
        longitude = dto.longitude,
        maximumpayinstoreorder = dto.maximumpayinstoreorder,
        metadata = dto.metadata?.map { transformMetaDatum(it) },
        minimumdeliveryorder = dto.minimumdeliveryorder,
        minimumpickuporder = dto.minimumpickuporder,
        mobileurl = dto.mobileurl,
        name = dto.name,
        productrecipientnamelabel = dto.productrecipientnamelabel,
        requiresphonenumber = dto.requiresphonenumber,
        showcalories = dto.showcalories,
        slug = dto.slug,
        specialinstructionsmaxlength = dto.specialinstructionsmaxlength,
        state = dto.state,
        storename = dto.storename,
        streetaddress = dto.streetaddress,
        suggestedtippercentage = dto.suggestedtippercentage,
        supportedcardtypes = dto.supportedcardtypes,
        supportedcountries = dto.supportedcountries,
        supportedtimemodes = dto.supportedtimemodes,
        supportsbaskettransfers = dto.supportsbaskettransfers,
        supportscoupons = dto.supportscoupons,
        supportscurbside = dto.supportscurbside,
        supportsdinein = dto.supportsdinein,
        supportsdispatch = dto.supportsdispatch,
        supportsdrivethru = dto.supportsdrivethru,
        supportsfeedback = dto.supportsfeedback,
        supportsgrouporders = dto.supportsgrouporders,
        supportsguestordering = dto.supportsguestordering,
        supportsloyalty = dto.supportsloyalty,
        supportsmanualfire = dto.supportsmanualfire,
        supportsnationalmenu = dto.supportsnationalmenu,
        supportsonlineordering = dto.supportsonlineordering,
        supportsproductrecipientnames = dto.supportsproductrecipientnames,
        supportsspecialinstructions = dto.supportsspecialinstructions,
        supportssplitpayments = dto.supportssplitpayments,
        supportstip = dto.supportstip,
        telephone = dto.telephone,
        url = dto.url,
        utcoffset = dto.utcoffset,
        zip = dto.zip
    )

/**
 * A null restaurant list gives an empty result instead of failing.
 */
fun transformRestaurantList(input: RestaurantsDtos): List<Restaurant> =
    input.restaurants?.map { transformRestaurant(it) } ?: emptyList()

/**
 * Returns null for null input and for any string that fails to parse. Parse failures are logged,
 * not thrown, so one bad timestamp never aborts mapping a whole restaurant.
 */
fun transformStringToLocalDate(stringIn: String?): LocalDateTime? =
    if (stringIn != null) {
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
 * Does the same mapping as the list overload above. Change both together or the two paths will
 * disagree on types and ranges.
 */
fun transformCalendar(dto: RestaurantCalendarsDto): List<RestaurantCalendar> =
    dto.calendar?.map {
        RestaurantCalendar(
            type = stringToDeliveryMode(it.type) ?: DeliveryMode.CURBSIDE,
            label = it.label,
            ranges = it.ranges?.map { range -> rangeToDayStartEnd(range) } ?: emptyList()
        )
    } ?: emptyList()
