/*
 * Converts RestaurantLocationDto values to and from JSON objects using Moshi's streaming
 * JsonReader and JsonWriter. The constructor fetches one child adapter per value type from the
 * given Moshi instance. fromJson routes each incoming key through the options table to one of
 * those adapters and collects the results in locals. Only after the closing brace does it check
 * required fields and build the DTO. toJson writes every property under the same key names, in the
 * same order as the options table, and the adapter keeps no per-call state between reads or
 * writes.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Field-by-field adapter for RestaurantLocationDto. Each JSON key is spelled exactly like the
 * DTO's constructor parameter, so renaming a key means editing three places together: the options
 * entry, its fromJson branch and its toJson name call.
 */
@Suppress("ktlint:standard:filename", "ktlint:standard:property-naming")
class RestaurantLocationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RestaurantLocationDto>() {
    /**
     * Key table for selectName. A name's position in this list is the number that fromJson's when
     * branches match on; for example "hours" sits at index 13 and "tmsExternalSystemId" at 64.
     * Adding or removing an entry shifts every later index, so a new key belongs at the end, or
     * every later branch must be renumbered. Options.of encodes the names once up front, so a
     * known key is matched more cheaply than reading it with nextName.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "address1",
            "address2",
            "asOf",
            "city",
            "conceptId",
            "conceptShortName",
            "direction",
            "directions",
            "distance",
            "hasBrareZa",
            "hasReservations",
            "hasTakeaway",
            "hasWaitList",
            "hours",
            "isPosAvailable",
            "locationCode",
            "managingPartner",
            "name",
            "phoneNumber",
            "postalCode",
            "state",
            "takeAwayVendorUrl",
            "waitTime",
            "latitude",
            "longitude",
            "utcOffset",
            "gmtOffset",
            "venueId",
            "status",
            "health",
            "unitId",
            "sevenRoomsHasWaitList",
            "displayName",
            "email",
            "dinnerMenu",
            "brunchMenu",
            "cateringName",
            "cateringEmail",
            "cateringPhone",
            "cateringMenu",
            "comingSoon",
            "glutenFreeMenu",
            "greeting",
            "greeting2",
            "hasCallAhead",
            "hasEarlyDining",
            "hasGlutenFree",
            "hasLunch",
            "hasPrivateDining",
            "hasWeekendLunch",
            "isFranchise",
            "isShownOnWebsite",
            "isTemporarilyClosed",
            "kidsMenu",
            "lunchMenu",
            "marketingManager",
            "plannedOpenDate",
            "privateDinningMenu",
            "specialFeatures",
            "specialMenu",
            "takeawayVendorName",
            "temporaryClosureText",
            "zip",
            "country",
            "tmsExternalSystemId",
        )

    /**
     * Shared by every String-typed key, not only address1; the last argument only labels the field
     * Moshi reports if no adapter can be found. Looking up the String class yields an adapter that
     * reads JSON null as Kotlin null, which is what lets all the optional text fields accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "address1",
        )

    /**
     * Int::class.java is the primitive int class, so this adapter expects a JSON number. It serves
     * both conceptId and unitId, and a JSON null for either ends in a JsonDataException rather
     * than a stored null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "conceptId",
        )

    /**
     * Serves distance, latitude, longitude, utcOffset and gmtOffset. Like intAdapter, it is looked
     * up by the primitive type, so null input for any of them fails instead of being stored.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(
            Double::class.java,
            emptySet(),
            "distance",
        )

    /**
     * Primitive Boolean adapter used for every required flag, such as hasReservations and
     * isTemporarilyClosed. A JSON null for any of them fails with a JsonDataException naming the
     * key and the reader path.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "hasBrareZa",
        )

    /**
     * javaObjectType asks for java.lang.Boolean instead of the primitive, giving an adapter that
     * passes JSON null through as null. hasWaitList is the only key read and written with it,
     * which is why that flag alone may be null in the DTO.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "hasWaitList",
        )

    /**
     * The class literal List::class carries no element type, so newParameterizedType spells out
     * List<HourDto>. Moshi can then pick a collection adapter that hands each element to the
     * HourDto adapter. hours is required, so a missing key and a null array both throw.
     */
    private val listOfHourDtoAdapter: JsonAdapter<List<HourDto>> =
        moshi.adapter<List<HourDto>>(
            Types.newParameterizedType(
                List::class.java,
                HourDto::class.java,
            ),
            emptySet(),
            "hours",
        )

    /**
     * Reads one JSON object into a RestaurantLocationDto in a single pass. Required fields are
     * checked twice: once when a null value arrives (unexpectedNull) and again at construction
     * when the key never appeared (missingProperty). Both produce a JsonDataException carrying the
     * reader's path. Keys may come in any order, and a repeated key simply overwrites the earlier
     * value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): RestaurantLocationDto {
        var address1: String? = null
        var address2: String? = null
        var asOf: String? = null
        var city: String? = null
        // Even non-null DTO properties such as conceptId start as nullable locals set to null.
        // This way "key not seen yet" stays visible until the final check.
        var conceptId: Int? = null
        var conceptShortName: String? = null
        var direction: String? = null
        var directions: String? = null
        var distance: Double? = null
        var hasBrareZa: Boolean? = null
        var hasReservations: Boolean? = null
        var hasTakeaway: Boolean? = null
        var hasWaitList: Boolean? = null
        var hours: List<HourDto>? = null
        var isPosAvailable: Boolean? = null
        var locationCode: String? = null
        var managingPartner: String? = null
        var name: String? = null
        var phoneNumber: String? = null
        var postalCode: String? = null
        var state: String? = null
        var takeAwayVendorUrl: String? = null
        var waitTime: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var utcOffset: Double? = null
        var gmtOffset: Double? = null
        var venueId: String? = null
        var status: String? = null
        var health: String? = null
        var unitId: Int? = null
        var sevenRoomsHasWaitList: Boolean? = null
        var displayName: String? = null
        var email: String? = null
        var dinnerMenu: String? = null
        var brunchMenu: String? = null
        var cateringName: String? = null
        var cateringEmail: String? = null
        var cateringPhone: String? = null
        var cateringMenu: String? = null
        var comingSoon: Boolean? = null
        var glutenFreeMenu: String? = null
        var greeting: String? = null
        var greeting2: String? = null
        var hasCallAhead: Boolean? = null
        var hasEarlyDining: Boolean? = null
        var hasGlutenFree: Boolean? = null
        var hasLunch: Boolean? = null
        var hasPrivateDining: Boolean? = null
        var hasWeekendLunch: Boolean? = null
        var isFranchise: Boolean? = null
        var isShownOnWebsite: Boolean? = null
        var isTemporarilyClosed: Boolean? = null
        var kidsMenu: String? = null
        var lunchMenu: String? = null
        var marketingManager: String? = null
        var plannedOpenDate: String? = null
        var privateDinningMenu: String? = null
        var specialFeatures: String? = null
        var specialMenu: String? = null
        var takeawayVendorName: String? = null
        var temporaryClosureText: String? = null
        var zip: String? = null
        var country: String? = null
        var tmsExternalSystemId: String? = null
        // beginObject fails if the next token does not open an object, so a JSON array or null at
        // this position is rejected before any field is read.
        reader.beginObject()
        // hasNext turns false at the closing brace. An empty object {} therefore skips the loop
        // and goes straight to the required-field checks, where conceptId is reported missing
        // first.
        while (reader.hasNext()) {
            // When the key matches, selectName consumes it and returns its index in options. On no
            // match it returns -1 without consuming anything, which is why the -1 branch must skip
            // the name before the value.
            when (reader.selectName(options)) {
                // The string adapter also accepts a JSON number and keeps it in string form, so
                // "address1": 12 reads as "12". A boolean, object or array here throws instead.
                0 -> address1 = nullableStringAdapter.fromJson(reader)
                1 -> address2 = nullableStringAdapter.fromJson(reader)
                2 -> asOf = nullableStringAdapter.fromJson(reader)
                3 -> city = nullableStringAdapter.fromJson(reader)
                4 -> conceptId = intAdapter.fromJson(reader) ?: throw unexpectedNull("conceptId", "conceptId", reader)
                5 -> conceptShortName = nullableStringAdapter.fromJson(reader)
                6 -> direction = nullableStringAdapter.fromJson(reader)
                7 -> directions = nullableStringAdapter.fromJson(reader)
                8 -> distance = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("distance", "distance", reader)
                9 -> hasBrareZa = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hasBrareZa", "hasBrareZa", reader)
                10 -> hasReservations = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hasReservations", "hasReservations", reader)
                11 -> hasTakeaway = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hasTakeaway", "hasTakeaway", reader)
                // There is no elvis throw here, so a JSON null for hasWaitList is kept as null.
                // The neighbouring flags at indices 11 and 14 reject null.
                12 -> hasWaitList = nullableBooleanAdapter.fromJson(reader)
                // A JSON null for hours throws at once. An empty array [] is accepted and yields
                // an empty list.
                13 -> hours = listOfHourDtoAdapter.fromJson(reader) ?: throw unexpectedNull("hours", "hours", reader)
                14 -> isPosAvailable = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isPosAvailable", "isPosAvailable", reader)
                15 -> locationCode = nullableStringAdapter.fromJson(reader)
                16 -> managingPartner = nullableStringAdapter.fromJson(reader)
                17 -> name = nullableStringAdapter.fromJson(reader)
                18 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                19 -> postalCode = nullableStringAdapter.fromJson(reader)
                20 -> state = nullableStringAdapter.fromJson(reader)
                21 -> takeAwayVendorUrl = nullableStringAdapter.fromJson(reader)
                22 -> waitTime = nullableStringAdapter.fromJson(reader)
                // Coordinates are read as doubles, so an integer such as 40 parses as 40.0. Null
                // or a missing key fails, so every location must carry both latitude and
                // longitude.
                23 -> latitude = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("latitude", "latitude", reader)
                24 -> longitude = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("longitude", "longitude", reader)
                // utcOffset and gmtOffset are read independently; neither is derived from the
                // other, and both must be present.
                25 -> utcOffset = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("utcOffset", "utcOffset", reader)
                26 -> gmtOffset = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("gmtOffset", "gmtOffset", reader)
                27 -> venueId = nullableStringAdapter.fromJson(reader)
                28 -> status = nullableStringAdapter.fromJson(reader)
                29 -> health = nullableStringAdapter.fromJson(reader)
                30 -> unitId = intAdapter.fromJson(reader) ?: throw unexpectedNull("unitId", "unitId", reader)
                // sevenRoomsHasWaitList is required and read with the primitive adapter, unlike
                // hasWaitList at index 12, which may be null.
                31 -> sevenRoomsHasWaitList = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("sevenRoomsHasWaitList", "sevenRoomsHasWaitList", reader)
                32 -> displayName = nullableStringAdapter.fromJson(reader)
                33 -> email = nullableStringAdapter.fromJson(reader)
                34 -> dinnerMenu = nullableStringAdapter.fromJson(reader)
                35 -> brunchMenu = nullableStringAdapter.fromJson(reader)
                36 -> cateringName = nullableStringAdapter.fromJson(reader)
                37 -> cateringEmail = nullableStringAdapter.fromJson(reader)
                38 -> cateringPhone = nullableStringAdapter.fromJson(reader)
                39 -> cateringMenu = nullableStringAdapter.fromJson(reader)
                40 -> comingSoon = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("comingSoon", "comingSoon", reader)
                41 -> glutenFreeMenu = nullableStringAdapter.fromJson(reader)
                42 -> greeting = nullableStringAdapter.fromJson(reader)
                43 -> greeting2 = nullableStringAdapter.fromJson(reader)
                // Indices 44 through 52 are required flags. Any one that arrives as null throws at
                // that point, before the remaining keys of the object are read.
                44 -> hasCallAhead = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hasCallAhead", "hasCallAhead", reader)
                45 -> hasEarlyDining = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hasEarlyDining", "hasEarlyDining", reader)
                46 -> hasGlutenFree = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hasGlutenFree", "hasGlutenFree", reader)
                47 -> hasLunch = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hasLunch", "hasLunch", reader)
                48 -> hasPrivateDining = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hasPrivateDining", "hasPrivateDining", reader)
                49 -> hasWeekendLunch = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hasWeekendLunch", "hasWeekendLunch", reader)
                50 -> isFranchise = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isFranchise", "isFranchise", reader)
                51 -> isShownOnWebsite = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isShownOnWebsite", "isShownOnWebsite", reader)
                52 -> isTemporarilyClosed = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isTemporarilyClosed", "isTemporarilyClosed", reader)
                // From here through index 64, every key is optional text; a missing key or a JSON
                // null leaves the property null.
                53 -> kidsMenu = nullableStringAdapter.fromJson(reader)
                54 -> lunchMenu = nullableStringAdapter.fromJson(reader)
                55 -> marketingManager = nullableStringAdapter.fromJson(reader)
                56 -> plannedOpenDate = nullableStringAdapter.fromJson(reader)
                57 -> privateDinningMenu = nullableStringAdapter.fromJson(reader)
                58 -> specialFeatures = nullableStringAdapter.fromJson(reader)
                59 -> specialMenu = nullableStringAdapter.fromJson(reader)
                60 -> takeawayVendorName = nullableStringAdapter.fromJson(reader)
                61 -> temporaryClosureText = nullableStringAdapter.fromJson(reader)
                62 -> zip = nullableStringAdapter.fromJson(reader)
                63 -> country = nullableStringAdapter.fromJson(reader)
                // Index 64 matches the last entry in options. A key appended to options needs a
                // matching 65 branch here, a constructor argument below and a name call in toJson.
                64 -> tmsExternalSystemId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays.
                    // Unrecognised keys are therefore dropped without error, and a read-then-write
                    // round trip loses them. If the reader was configured with failOnUnknown,
                    // skipping throws instead.
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, leaving the reader just past this object so the
        // caller can continue with whatever follows.
        reader.endObject()
        // Required locals are unwrapped in argument order, so when several are missing the error
        // names the first one in this list. For example, JSON lacking both distance and latitude
        // reports distance. Passing the reader lets missingProperty include the current path in
        // the message.
        return RestaurantLocationDto(
            address1 = address1,
            address2 = address2,
            asOf = asOf,
            city = city,
            conceptId = conceptId ?: throw missingProperty("conceptId", "conceptId", reader),
            conceptShortName = conceptShortName,
            direction = direction,
            directions = directions,
            distance = distance ?: throw missingProperty("distance", "distance", reader),
            hasBrareZa = hasBrareZa ?: throw missingProperty("hasBrareZa", "hasBrareZa", reader),
            hasReservations = hasReservations ?: throw missingProperty("hasReservations", "hasReservations", reader),
            hasTakeaway = hasTakeaway ?: throw missingProperty("hasTakeaway", "hasTakeaway", reader),
            hasWaitList = hasWaitList,
            hours = hours ?: throw missingProperty("hours", "hours", reader),
            isPosAvailable = isPosAvailable ?: throw missingProperty("isPosAvailable", "isPosAvailable", reader),
            locationCode = locationCode,
            managingPartner = managingPartner,
            name = name,
            phoneNumber = phoneNumber,
            postalCode = postalCode,
            state = state,
            takeAwayVendorUrl = takeAwayVendorUrl,
            waitTime = waitTime,
            latitude = latitude ?: throw missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw missingProperty("longitude", "longitude", reader),
            utcOffset = utcOffset ?: throw missingProperty("utcOffset", "utcOffset", reader),
            gmtOffset = gmtOffset ?: throw missingProperty("gmtOffset", "gmtOffset", reader),
            venueId = venueId,
            status = status,
            health = health,
            unitId = unitId ?: throw missingProperty("unitId", "unitId", reader),
            sevenRoomsHasWaitList = sevenRoomsHasWaitList ?: throw missingProperty("sevenRoomsHasWaitList", "sevenRoomsHasWaitList", reader),
            displayName = displayName,
            email = email,
            dinnerMenu = dinnerMenu,
            brunchMenu = brunchMenu,
            cateringName = cateringName,
            cateringEmail = cateringEmail,
            cateringPhone = cateringPhone,
            cateringMenu = cateringMenu,
            comingSoon = comingSoon ?: throw missingProperty("comingSoon", "comingSoon", reader),
            glutenFreeMenu = glutenFreeMenu,
            greeting = greeting,
            greeting2 = greeting2,
            hasCallAhead = hasCallAhead ?: throw missingProperty("hasCallAhead", "hasCallAhead", reader),
            hasEarlyDining = hasEarlyDining ?: throw missingProperty("hasEarlyDining", "hasEarlyDining", reader),
            hasGlutenFree = hasGlutenFree ?: throw missingProperty("hasGlutenFree", "hasGlutenFree", reader),
            hasLunch = hasLunch ?: throw missingProperty("hasLunch", "hasLunch", reader),
            hasPrivateDining = hasPrivateDining ?: throw missingProperty("hasPrivateDining", "hasPrivateDining", reader),
            hasWeekendLunch = hasWeekendLunch ?: throw missingProperty("hasWeekendLunch", "hasWeekendLunch", reader),
            isFranchise = isFranchise ?: throw missingProperty("isFranchise", "isFranchise", reader),
            isShownOnWebsite = isShownOnWebsite ?: throw missingProperty("isShownOnWebsite", "isShownOnWebsite", reader),
            isTemporarilyClosed = isTemporarilyClosed ?: throw missingProperty("isTemporarilyClosed", "isTemporarilyClosed", reader),
            kidsMenu = kidsMenu,
            lunchMenu = lunchMenu,
            marketingManager = marketingManager,
            plannedOpenDate = plannedOpenDate,
            privateDinningMenu = privateDinningMenu,
            specialFeatures = specialFeatures,
            specialMenu = specialMenu,
            takeawayVendorName = takeawayVendorName,
            temporaryClosureText = temporaryClosureText,
            zip = zip,
            country = country,
            tmsExternalSystemId = tmsExternalSystemId,
        )
    }

    /**
     * Writes every property of value as one JSON object, in the same key order as options.
     * Nullable properties are handed to their adapters as null. Whether that produces a "key":
     * null pair or drops the key depends on the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value: RestaurantLocationDto?,
    ) {
        // A null value is refused outright. The message points callers to nullSafe(), which wraps
        // this adapter so that null is written as JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each writer.name call below must be followed by exactly one value before the next name.
        // A second name without a value in between makes JsonWriter throw.
        writer.beginObject()
        writer.name("address1")
        nullableStringAdapter.toJson(
            writer,
            value.address1,
        )
        writer.name("address2")
        nullableStringAdapter.toJson(
            writer,
            value.address2,
        )
        writer.name("asOf")
        nullableStringAdapter.toJson(
            writer,
            value.asOf,
        )
        writer.name("city")
        nullableStringAdapter.toJson(
            writer,
            value.city,
        )
        // conceptId is a plain Int here, so it is always written as a number and never as null.
        writer.name("conceptId")
        intAdapter.toJson(
            writer,
            value.conceptId,
        )
        writer.name("conceptShortName")
        nullableStringAdapter.toJson(
            writer,
            value.conceptShortName,
        )
        writer.name("direction")
        nullableStringAdapter.toJson(
            writer,
            value.direction,
        )
        writer.name("directions")
        nullableStringAdapter.toJson(
            writer,
            value.directions,
        )
        writer.name("distance")
        doubleAdapter.toJson(
            writer,
            value.distance,
        )
        writer.name("hasBrareZa")
        booleanAdapter.toJson(
            writer,
            value.hasBrareZa,
        )
        writer.name("hasReservations")
        booleanAdapter.toJson(
            writer,
            value.hasReservations,
        )
        writer.name("hasTakeaway")
        booleanAdapter.toJson(
            writer,
            value.hasTakeaway,
        )
        // hasWaitList is the only flag that can be null at this point. With serializeNulls off, a
        // null value removes the key from the output entirely.
        writer.name("hasWaitList")
        nullableBooleanAdapter.toJson(
            writer,
            value.hasWaitList,
        )
        // hours is written as a JSON array, each element going through the HourDto adapter; an
        // empty list becomes [].
        writer.name("hours")
        listOfHourDtoAdapter.toJson(
            writer,
            value.hours,
        )
        writer.name("isPosAvailable")
        booleanAdapter.toJson(
            writer,
            value.isPosAvailable,
        )
        writer.name("locationCode")
        nullableStringAdapter.toJson(
            writer,
            value.locationCode,
        )
        writer.name("managingPartner")
        nullableStringAdapter.toJson(
            writer,
            value.managingPartner,
        )
        writer.name("name")
        nullableStringAdapter.toJson(
            writer,
            value.name,
        )
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(
            writer,
            value.phoneNumber,
        )
        writer.name("postalCode")
        nullableStringAdapter.toJson(
            writer,
            value.postalCode,
        )
        writer.name("state")
        nullableStringAdapter.toJson(
            writer,
            value.state,
        )
        writer.name("takeAwayVendorUrl")
        nullableStringAdapter.toJson(
            writer,
            value.takeAwayVendorUrl,
        )
        writer.name("waitTime")
        nullableStringAdapter.toJson(
            writer,
            value.waitTime,
        )
        // Doubles go through JsonWriter's double path, which rejects NaN and infinite values
        // unless the writer is lenient. A DTO built with such a coordinate cannot be serialised as
        // is.
        writer.name("latitude")
        doubleAdapter.toJson(
            writer,
            value.latitude,
        )
        writer.name("longitude")
        doubleAdapter.toJson(
            writer,
            value.longitude,
        )
        writer.name("utcOffset")
        doubleAdapter.toJson(
            writer,
            value.utcOffset,
        )
        writer.name("gmtOffset")
        doubleAdapter.toJson(
            writer,
            value.gmtOffset,
        )
        writer.name("venueId")
        nullableStringAdapter.toJson(
            writer,
            value.venueId,
        )
        writer.name("status")
        nullableStringAdapter.toJson(
            writer,
            value.status,
        )
        writer.name("health")
        nullableStringAdapter.toJson(
            writer,
            value.health,
        )
        // unitId, like conceptId, is written as a number with no null case.
        writer.name("unitId")
        intAdapter.toJson(
            writer,
            value.unitId,
        )
        writer.name("sevenRoomsHasWaitList")
        booleanAdapter.toJson(
            writer,
            value.sevenRoomsHasWaitList,
        )
        writer.name("displayName")
        nullableStringAdapter.toJson(
            writer,
            value.displayName,
        )
        writer.name("email")
        nullableStringAdapter.toJson(
            writer,
            value.email,
        )
        writer.name("dinnerMenu")
        nullableStringAdapter.toJson(
            writer,
            value.dinnerMenu,
        )
        writer.name("brunchMenu")
        nullableStringAdapter.toJson(
            writer,
            value.brunchMenu,
        )
        writer.name("cateringName")
        nullableStringAdapter.toJson(
            writer,
            value.cateringName,
        )
        writer.name("cateringEmail")
        nullableStringAdapter.toJson(
            writer,
            value.cateringEmail,
        )
        writer.name("cateringPhone")
        nullableStringAdapter.toJson(
            writer,
            value.cateringPhone,
        )
        writer.name("cateringMenu")
        nullableStringAdapter.toJson(
            writer,
            value.cateringMenu,
        )
        writer.name("comingSoon")
        booleanAdapter.toJson(
            writer,
            value.comingSoon,
        )
        writer.name("glutenFreeMenu")
        nullableStringAdapter.toJson(
            writer,
            value.glutenFreeMenu,
        )
        writer.name("greeting")
        nullableStringAdapter.toJson(
            writer,
            value.greeting,
        )
        writer.name("greeting2")
        nullableStringAdapter.toJson(
            writer,
            value.greeting2,
        )
        writer.name("hasCallAhead")
        booleanAdapter.toJson(
            writer,
            value.hasCallAhead,
        )
        writer.name("hasEarlyDining")
        booleanAdapter.toJson(
            writer,
            value.hasEarlyDining,
        )
        writer.name("hasGlutenFree")
        booleanAdapter.toJson(
            writer,
            value.hasGlutenFree,
        )
        writer.name("hasLunch")
        booleanAdapter.toJson(
            writer,
            value.hasLunch,
        )
        writer.name("hasPrivateDining")
        booleanAdapter.toJson(
            writer,
            value.hasPrivateDining,
        )
        writer.name("hasWeekendLunch")
        booleanAdapter.toJson(
            writer,
            value.hasWeekendLunch,
        )
        writer.name("isFranchise")
        booleanAdapter.toJson(
            writer,
            value.isFranchise,
        )
        writer.name("isShownOnWebsite")
        booleanAdapter.toJson(
            writer,
            value.isShownOnWebsite,
        )
        writer.name("isTemporarilyClosed")
        booleanAdapter.toJson(
            writer,
            value.isTemporarilyClosed,
        )
        writer.name("kidsMenu")
        nullableStringAdapter.toJson(
            writer,
            value.kidsMenu,
        )
        writer.name("lunchMenu")
        nullableStringAdapter.toJson(
            writer,
            value.lunchMenu,
        )
        writer.name("marketingManager")
        nullableStringAdapter.toJson(
            writer,
            value.marketingManager,
        )
        writer.name("plannedOpenDate")
        nullableStringAdapter.toJson(
            writer,
            value.plannedOpenDate,
        )
        writer.name("privateDinningMenu")
        nullableStringAdapter.toJson(
            writer,
            value.privateDinningMenu,
        )
        writer.name("specialFeatures")
        nullableStringAdapter.toJson(
            writer,
            value.specialFeatures,
        )
        writer.name("specialMenu")
        nullableStringAdapter.toJson(
            writer,
            value.specialMenu,
        )
        writer.name("takeawayVendorName")
        nullableStringAdapter.toJson(
            writer,
            value.takeawayVendorName,
        )
        writer.name("temporaryClosureText")
        nullableStringAdapter.toJson(
            writer,
            value.temporaryClosureText,
        )
        writer.name("zip")
        nullableStringAdapter.toJson(
            writer,
            value.zip,
        )
        writer.name("country")
        nullableStringAdapter.toJson(
            writer,
            value.country,
        )
        // This is the last key written. Keeping the toJson sequence aligned with options means
        // output keys always appear in the same order as the table used for reading.
        writer.name("tmsExternalSystemId")
        nullableStringAdapter.toJson(
            writer,
            value.tmsExternalSystemId,
        )
        // Closes the object. If a name above were ever left without a value, JsonWriter would
        // report the dangling name here.
        writer.endObject()
    }

    /**
     * Returns the fixed label GeneratedJsonAdapter(RestaurantLocationDto) instead of the default
     * class name and hash.
     */
    override fun toString(): String =
        buildString(43) {
            // The capacity 43 equals the result's length: 21 characters for
            // "GeneratedJsonAdapter(", 21 for "RestaurantLocationDto" and 1 for ")". The builder
            // therefore never has to grow.
            append("GeneratedJsonAdapter(").append("RestaurantLocationDto").append(')')
        }
}
