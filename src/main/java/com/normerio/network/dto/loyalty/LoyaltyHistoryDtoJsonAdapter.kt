/*
 * Converts LoyaltyHistoryDto to and from JSON with Moshi, mapping 29 named fields. The init block
 * resolves one delegate adapter per distinct field type, and fromJson and toJson pass each field
 * through those adapters. fromJson matches each key by its position in the options table and
 * records in an int bit mask which defaulted parameters were seen. After the loop it either calls
 * the primary constructor directly or, when values are missing, looks up and caches the
 * constructor that fills in Kotlin defaults. For each name, its index in options, its branch
 * number in fromJson, the bit it clears and the constant checked after the loop must stay in step.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor
import java.time.LocalDateTime

/**
 * Keeps no per-call state besides the cached constructor, so one instance can serve repeated
 * fromJson and toJson calls. Every delegate adapter is fixed once in init from the Moshi instance
 * passed in.
 */
internal class LoyaltyHistoryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LoyaltyHistoryDto>() {
    /**
     * Name table for selectName. A name's index here is its branch number in fromJson and, for
     * parameters tracked in mask0, its bit position.
     */
    private val options: Options
    /**
     * Shared by visitsUntilReward, pointsUntilReward and maximumPointsLimit. A JSON null for any
     * of them ends parsing with an exception.
     */
    private val intAdapter: JsonAdapter<Int>
    /**
     * Read for every plain String field. fromJson turns a JSON null for any of these fields into
     * an unexpectedNull exception.
     */
    private val stringAdapter: JsonAdapter<String>
    private val nullableListOfRewardsWalletsItemAdapter:
            JsonAdapter<List<RewardsWalletsItem>?>
    private val nullableListOfTimeLineDtoAdapter: JsonAdapter<List<TimeLineDto>?>
    private val nullableListOfQualifiedVisitsItemAdapter:
            JsonAdapter<List<QualifiedVisitsItem>?>
    /**
     * Used for both visitCount and pointsCount, which accept JSON null. Only pointsCount clears a
     * mask bit when it is read.
     */
    private val nullableIntAdapter: JsonAdapter<Int?>
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?>
    private val booleanAdapter: JsonAdapter<Boolean>
    private val nullableListOfRewardsItemDtoAdapter: JsonAdapter<List<RewardsItemDto>?>
    private val doubleAdapter: JsonAdapter<Double>
    private val nullableDoubleAdapter: JsonAdapter<Double?>
    /**
     * The lookup in init fails unless the Moshi instance passed in can supply an adapter for
     * LocalDateTime, so that instance decides how dates are read and written.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?>

    /**
     * Filled lazily by the first fromJson call that needs defaults. Volatile makes a stored
     * constructor visible to other threads. Two threads may both do the lookup, and each stores a
     * constructor for the same signature.
     */
    @Volatile
    private var constructorRef: Constructor<LoyaltyHistoryDto>? = null

    init {
        // Order matters. selectName returns the index of the matched name, so inserting or moving
        // a name shifts every later branch number and mask bit, and the constant compared after
        // the loop.
        val options = Options.of("visitsUntilReward", "lastName", "rewardsWallets", "postalCode",
                "dateOfBirth", "tierLabel", "source", "timeLine", "rewardStatus",
                "printedCardNumber", "qualifiedVisits", "firstName", "visitCount", "phone",
                "favoriteLocation", "referralCode", "referrerEmail", "tierCode", "isRegistered",
                "activatedDate", "email", "rewards", "pointsUntilReward", "maximumPointsLimit",
                "pointsTrackerDescription", "pointsRewardAmount", "totalRewardAmount", "pointsCount",
                "earliestPointsToExpireDate")

        this.options = options

        // No qualifier annotations are used, so each lookup asks Moshi for the plain adapter of
        // the type.
        val emptySet = emptySet<Annotation>()

        // The third argument only names a field for Moshi's error messages. The adapter returned
        // here is reused for other fields of the same type.
        val intAdapter: JsonAdapter<Int> =
                moshi.adapter(Int::class.javaPrimitiveType, emptySet, "visitsUntilReward")

        this.intAdapter = intAdapter

        val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet, "lastName")

        this.stringAdapter = stringAdapter

        // The element type is given as a parameterized List type so that Moshi builds an adapter
        // for the element class, not for a raw List.
        val type = Types.newParameterizedType(List::class.java, RewardsWalletsItem::class.java)

        val nullableListOfRewardsWalletsItemAdapter: JsonAdapter<List<RewardsWalletsItem>?> =
                moshi.adapter(type, emptySet, "rewardsWallets")

        this.nullableListOfRewardsWalletsItemAdapter = nullableListOfRewardsWalletsItemAdapter

        val type2 = Types.newParameterizedType(List::class.java, TimeLineDto::class.java)

        val nullableListOfTimeLineDtoAdapter: JsonAdapter<List<TimeLineDto>?> =
                moshi.adapter(type2, emptySet, "timeLine")

        this.nullableListOfTimeLineDtoAdapter = nullableListOfTimeLineDtoAdapter

        val type3 = Types.newParameterizedType(List::class.java, QualifiedVisitsItem::class.java)

        val nullableListOfQualifiedVisitsItemAdapter: JsonAdapter<List<QualifiedVisitsItem>?> =
                moshi.adapter(type3, emptySet, "qualifiedVisits")

        this.nullableListOfQualifiedVisitsItemAdapter = nullableListOfQualifiedVisitsItemAdapter

        // javaObjectType requests the boxed Integer adapter, which returns null for a JSON null.
        // The primitive adapter from javaPrimitiveType has no null to return.
        val nullableIntAdapter: JsonAdapter<Int?> =
                moshi.adapter(Int::class.javaObjectType, emptySet(), "visitCount")

        this.nullableIntAdapter = nullableIntAdapter

        val type4 = Types.newParameterizedType(List::class.java, String::class.java)

        val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
                moshi.adapter(type4, emptySet(), "referrerEmail")

        this.nullableListOfStringAdapter = nullableListOfStringAdapter

        val booleanAdapter: JsonAdapter<Boolean> =
                moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isRegistered")

        this.booleanAdapter = booleanAdapter

        val type5 = Types.newParameterizedType(List::class.java, RewardsItemDto::class.java)

        val nullableListOfRewardsItemDtoAdapter: JsonAdapter<List<RewardsItemDto>?> =
                moshi.adapter(type5, emptySet(), "rewards")

        this.nullableListOfRewardsItemDtoAdapter = nullableListOfRewardsItemDtoAdapter

        val doubleAdapter: JsonAdapter<Double> =
                moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "pointsRewardAmount")

        this.doubleAdapter = doubleAdapter

        val nullableDoubleAdapter: JsonAdapter<Double?> =
                moshi.adapter(Double::class.javaObjectType, emptySet(), "totalRewardAmount")

        this.nullableDoubleAdapter = nullableDoubleAdapter

        val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
                moshi.adapter(LocalDateTime::class.java, emptySet(), "earliestPointsToExpireDate")

        this.nullableLocalDateTimeAdapter = nullableLocalDateTimeAdapter
    }

    /**
     * The capacity of 39 is the exact length of the text built: 21 characters for the prefix, 17
     * for the class name and 1 for the closing parenthesis.
     */
    @OptIn(ExperimentalStdlibApi::class)

    override fun toString(): String = buildString(39) {

        append("GeneratedJsonAdapter(").append("LoyaltyHistoryDto").append(')')
    }

    /**
     * Reads one JSON object into a LoyaltyHistoryDto. Keys may arrive in any order and may repeat:
     * a later occurrence overwrites the earlier value, and its mask bit stays cleared. Unknown
     * keys are skipped. A missing key is left to the constructor's defaults, while a JSON null for
     * a non-null field throws.
     */
    override fun fromJson(reader: JsonReader): LoyaltyHistoryDto {

        // Primitive parameters start at 0, false or 0.0 rather than null because a reflective call
        // cannot pass null into a primitive slot. When the key is absent, its set mask bit makes
        // the constructor ignore this placeholder and use the default.
        var visitsUntilReward: Int? = 0

        var lastName: String? = null

        // Nullable lists start as null and are never recorded in mask0. A missing key and an
        // explicit JSON null therefore both reach the constructor as null.
        var rewardsWallets: List<RewardsWalletsItem>? = null

        var postalCode: String? = null

        var dateOfBirth: String? = null

        var tierLabel: String? = null

        var source: String? = null

        var timeLine: List<TimeLineDto>? = null

        var rewardStatus: String? = null

        var printedCardNumber: String? = null

        var qualifiedVisits: List<QualifiedVisitsItem>? = null

        var firstName: String? = null

        // Behaves like the lists: visitCount never touches mask0, so absence and JSON null both
        // give null.
        var visitCount: Int? = null

        var phone: String? = null

        var favoriteLocation: String? = null

        var referralCode: String? = null

        var referrerEmail: List<String>? = null

        var tierCode: String? = null

        var isRegistered: Boolean? = false

        var activatedDate: String? = null

        var email: String? = null

        var rewards: List<RewardsItemDto>? = null

        var pointsUntilReward: Int? = 0

        var maximumPointsLimit: Int? = 0

        var pointsTrackerDescription: String? = null

        var pointsRewardAmount: Double? = 0.0

        // totalRewardAmount, pointsCount and earliestPointsToExpireDate are nullable but still
        // tracked in mask0. An explicit JSON null replaces their default, while a missing key
        // keeps it.
        var totalRewardAmount: Double? = null

        var pointsCount: Int? = null

        var earliestPointsToExpireDate: LocalDateTime? = null

        // Each bit cleared here marks a defaulted parameter that was present in the JSON.
        var mask0 = -1

        // beginObject throws if the next token is not an object, so an array or a primitive at
        // this position is rejected before any field is read.
        reader.beginObject()

        while (reader.hasNext()) {

            // selectName compares the next name with options and returns its index, or -1 for a
            // name that is not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // The branch either stores a non-null value or throws, so the variable is
                    // non-null whenever bit 0 is cleared.
                    visitsUntilReward = intAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                        "visitsUntilReward", "visitsUntilReward", reader)

                    // Clears only bit 0. Starting from -1, the value is -1 and (1 shl 0).inv(),
                    // which is -1 and -2, giving -2. Each later branch clears its own index the
                    // same way.
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    lastName = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                        "lastName", "lastName", reader)

                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    // No mask update here. A present rewardsWallets, even when null, does not
                    // change which constructor is chosen.
                    rewardsWallets = nullableListOfRewardsWalletsItemAdapter.fromJson(reader)
                }

                3 -> {
                    postalCode = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                        "postalCode", "postalCode", reader)

                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    dateOfBirth = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                        "dateOfBirth", "dateOfBirth", reader)

                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    tierLabel = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                        "tierLabel", "tierLabel", reader)

                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    source = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                        "source", "source", reader)

                    mask0 = mask0 and (1 shl 6).inv()
                }

                7 -> {
                    timeLine = nullableListOfTimeLineDtoAdapter.fromJson(reader)
                }

                8 -> {
                    rewardStatus = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                        "rewardStatus", "rewardStatus", reader)

                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> {
                    printedCardNumber = stringAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull(
                                    "printedCardNumber", "printedCardNumber", reader)

                    mask0 = mask0 and (1 shl 9).inv()
                }

                10 -> {
                    qualifiedVisits = nullableListOfQualifiedVisitsItemAdapter.fromJson(reader)
                }

                11 -> {
                    firstName = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                        "firstName", "firstName", reader)

                    mask0 = mask0 and (1 shl 11).inv()
                }

                12 -> {
                    // There is no null check and no mask update. Unlike pointsCount, this field
                    // plays no part in the choice of constructor.
                    visitCount = nullableIntAdapter.fromJson(reader)
                }

                13 -> {
                    phone = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                        "phone", "phone", reader)

                    mask0 = mask0 and (1 shl 13).inv()
                }

                14 -> {
                    favoriteLocation = stringAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull(
                                    "favoriteLocation", "favoriteLocation", reader)

                    mask0 = mask0 and (1 shl 14).inv()
                }

                15 -> {
                    referralCode = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                        "referralCode", "referralCode", reader)

                    mask0 = mask0 and (1 shl 15).inv()
                }

                16 -> {
                    referrerEmail = nullableListOfStringAdapter.fromJson(reader)
                }

                17 -> {
                    tierCode = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                        "tierCode", "tierCode", reader)

                    mask0 = mask0 and (1 shl 17).inv()
                }

                18 -> {
                    isRegistered = booleanAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                        "isRegistered", "isRegistered", reader)

                    mask0 = mask0 and (1 shl 18).inv()
                }

                19 -> {
                    activatedDate = stringAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull(
                                    "activatedDate", "activatedDate", reader)

                    mask0 = mask0 and (1 shl 19).inv()
                }

                20 -> {
                    email = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                        "email", "email", reader)

                    mask0 = mask0 and (1 shl 20).inv()
                }

                21 -> {
                    rewards = nullableListOfRewardsItemDtoAdapter.fromJson(reader)
                }

                22 -> {
                    pointsUntilReward = intAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull(
                                    "pointsUntilReward", "pointsUntilReward", reader)

                    mask0 = mask0 and (1 shl 22).inv()
                }

                23 -> {
                    maximumPointsLimit = intAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull(
                                    "maximumPointsLimit", "maximumPointsLimit", reader)

                    mask0 = mask0 and (1 shl 23).inv()
                }

                24 -> {
                    pointsTrackerDescription = stringAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull("pointsTrackerDescription",
                                    "pointsTrackerDescription", reader)

                    mask0 = mask0 and (1 shl 24).inv()
                }

                25 -> {
                    pointsRewardAmount = doubleAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull(
                                    "pointsRewardAmount", "pointsRewardAmount", reader)

                    mask0 = mask0 and (1 shl 25).inv()
                }

                26 -> {
                    // Unlike the String branches there is no null check, yet the bit is still
                    // cleared, so a JSON null is kept as this field's value instead of its
                    // default.
                    totalRewardAmount = nullableDoubleAdapter.fromJson(reader)

                    mask0 = mask0 and (1 shl 26).inv()
                }

                27 -> {
                    // Uses the same adapter as visitCount in branch 12, but clears bit 27, so a
                    // default applies only when the key is absent.
                    pointsCount = nullableIntAdapter.fromJson(reader)

                    mask0 = mask0 and (1 shl 27).inv()
                }

                28 -> {
                    earliestPointsToExpireDate =
                            nullableLocalDateTimeAdapter.fromJson(reader)

                    mask0 = mask0 and (1 shl 28).inv()
                }
            }
        }

        // Consumes the closing brace so the reader is left positioned after this object for the
        // caller.
        reader.endObject()

        // Every defaulted parameter was present, so the primary constructor can be used directly.
        if (mask0 == -534702972) {
            // Each variable whose bit is cleared was given a non-null value in its branch, and the
            // !! and as casts below rely on that. A field that never touches mask0, such as
            // rewards, is passed as it stands, possibly null.
            @Suppress("UNCHECKED_CAST")

            return LoyaltyHistoryDto(visitsUntilReward =
                visitsUntilReward as Int, lastName = lastName!!,
                rewardsWallets = rewardsWallets, postalCode = postalCode!!, dateOfBirth =
                        dateOfBirth!!, tierLabel = tierLabel!!, source = source!!,
                timeLine = timeLine, rewardStatus =
                        rewardStatus!!, printedCardNumber = printedCardNumber!!,
                qualifiedVisits = qualifiedVisits, firstName
                = firstName!!, visitCount = visitCount, phone = phone!!, favoriteLocation =
                        favoriteLocation!!, referralCode = referralCode!!, referrerEmail =
                        referrerEmail, tierCode = tierCode!!, isRegistered
                = isRegistered!!, activatedDate = activatedDate!!, email =
                        email!!, rewards = rewards,
                pointsUntilReward = pointsUntilReward as Int, maximumPointsLimit =
                        maximumPointsLimit as Int, pointsTrackerDescription =
                        pointsTrackerDescription!!, pointsRewardAmount =
                        pointsRewardAmount as Double, totalRewardAmount =
                        totalRewardAmount, pointsCount = pointsCount,
                earliestPointsToExpireDate = earliestPointsToExpireDate)
        } else {
            // Some values are missing; use the synthetic constructor that fills defaults from the mask.
            @Suppress("UNCHECKED_CAST")

            var localConstructor = this.constructorRef

            // The lookup runs only while constructorRef is empty. Later calls on this adapter
            // instance reuse the cached constructor.
            if (localConstructor == null) {
                // Parameter types match the properties in order, using primitives for non-null
                // Int, Boolean and Double. They are followed by one Int for the mask and the
                // marker class that identifies the defaults-filling constructor. Any change to
                // property types or order in LoyaltyHistoryDto must be mirrored here, or
                // getDeclaredConstructor throws NoSuchMethodException.
                localConstructor = LoyaltyHistoryDto::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, List::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, List::class.java, String::class.java,
                    String::class.java, List::class.java, String::class.java,
                    Int::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, List::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java, String::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, Double::class.javaPrimitiveType,
                    Double::class.javaObjectType, Int::class.javaObjectType,
                    LocalDateTime::class.java, Int::class.javaPrimitiveType,
                    JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER
                ).also {

                    this.constructorRef = it
                }
            }

            // Arguments follow the order of the lookup, and the final null fills the marker slot.
            // For example, if lastName is absent, bit 1 is still set in mask0, so the constructor
            // ignores the null passed for lastName and uses its default.
            return localConstructor.newInstance(visitsUntilReward, lastName, rewardsWallets,
                    postalCode, dateOfBirth, tierLabel, source, timeLine, rewardStatus,
                    printedCardNumber, qualifiedVisits, firstName, visitCount, phone,
                    favoriteLocation, referralCode, referrerEmail, tierCode, isRegistered,
                    activatedDate, email,
                    rewards, pointsUntilReward, maximumPointsLimit, pointsTrackerDescription,
                    pointsRewardAmount, totalRewardAmount, pointsCount, earliestPointsToExpireDate,
                    mask0, null)
        }
    }

    /**
     * Writes all 29 names on every call, in the options order. Each value goes through the same
     * adapter that fromJson reads it with. A nullable field holding null is sent to the writer as
     * a null value, and the writer's serializeNulls setting decides whether its name appears.
     */
    override fun toJson(writer: JsonWriter, value_: LoyaltyHistoryDto?) {
        // A null DTO is refused instead of being written as JSON null. The message points to
        // nullSafe(), which wraps this adapter to handle null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("visitsUntilReward")

        intAdapter.toJson(writer, value_.visitsUntilReward)

        writer.name("lastName")

        stringAdapter.toJson(writer, value_.lastName)

        writer.name("rewardsWallets")

        nullableListOfRewardsWalletsItemAdapter.toJson(writer, value_.rewardsWallets)

        writer.name("postalCode")

        stringAdapter.toJson(writer, value_.postalCode)

        writer.name("dateOfBirth")

        stringAdapter.toJson(writer, value_.dateOfBirth)

        writer.name("tierLabel")

        stringAdapter.toJson(writer, value_.tierLabel)

        writer.name("source")

        stringAdapter.toJson(writer, value_.source)

        writer.name("timeLine")

        nullableListOfTimeLineDtoAdapter.toJson(writer, value_.timeLine)

        writer.name("rewardStatus")

        stringAdapter.toJson(writer, value_.rewardStatus)

        writer.name("printedCardNumber")

        stringAdapter.toJson(writer, value_.printedCardNumber)

        writer.name("qualifiedVisits")

        nullableListOfQualifiedVisitsItemAdapter.toJson(writer, value_.qualifiedVisits)

        writer.name("firstName")

        stringAdapter.toJson(writer, value_.firstName)

        writer.name("visitCount")

        nullableIntAdapter.toJson(writer, value_.visitCount)

        writer.name("phone")

        stringAdapter.toJson(writer, value_.phone)

        writer.name("favoriteLocation")

        stringAdapter.toJson(writer, value_.favoriteLocation)

        writer.name("referralCode")

        stringAdapter.toJson(writer, value_.referralCode)

        writer.name("referrerEmail")

        nullableListOfStringAdapter.toJson(writer, value_.referrerEmail)

        writer.name("tierCode")

        stringAdapter.toJson(writer, value_.tierCode)

        writer.name("isRegistered")

        // Goes through the primitive boolean adapter, so the value is always written as true or
        // false.
        booleanAdapter.toJson(writer, value_.isRegistered)

        writer.name("activatedDate")

        stringAdapter.toJson(writer, value_.activatedDate)

        writer.name("email")

        stringAdapter.toJson(writer, value_.email)

        writer.name("rewards")

        nullableListOfRewardsItemDtoAdapter.toJson(writer, value_.rewards)

        writer.name("pointsUntilReward")

        intAdapter.toJson(writer, value_.pointsUntilReward)

        writer.name("maximumPointsLimit")

        intAdapter.toJson(writer, value_.maximumPointsLimit)

        writer.name("pointsTrackerDescription")

        stringAdapter.toJson(writer, value_.pointsTrackerDescription)

        writer.name("pointsRewardAmount")

        doubleAdapter.toJson(writer, value_.pointsRewardAmount)

        writer.name("totalRewardAmount")

        nullableDoubleAdapter.toJson(writer, value_.totalRewardAmount)

        writer.name("pointsCount")

        nullableIntAdapter.toJson(writer, value_.pointsCount)

        writer.name("earliestPointsToExpireDate")

        // The date text written here comes from the LocalDateTime adapter that the Moshi instance
        // supplied in init, so it matches what fromJson accepts through that same adapter.
        nullableLocalDateTimeAdapter.toJson(writer, value_.earliestPointsToExpireDate)

        // Closes the object opened at the top, leaving the writer ready for whatever the caller
        // writes next.
        writer.endObject()
    }
}
