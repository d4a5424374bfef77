/*
 * Converts QualifiedVisitsItem objects to and from JSON with Moshi, routing all seven fields
 * through one shared String adapter. Reading matches keys against a name table and clears one mask
 * bit for each field seen. It then calls the plain constructor when every field was present, or a
 * cached reflective default-filling constructor otherwise. Writing emits all seven fields in a
 * fixed order.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class QualifiedVisitsItemJsonAdapter(moshi: Moshi) : JsonAdapter<QualifiedVisitsItem>() {
    /**
     * Index i in this table is what selectName returns for that key, and it also selects mask bit
     * 1 shl i, so reordering the names means changing both the branches and the bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "concept", "locationNameAddress", "location", "locationState", "transactionDate",
      "locationCode", "expirationDate"
    )

    /**
     * One adapter serves all seven fields because every field has type String.
     */
    private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "concept")

    @Volatile
    private var constructorRef: Constructor<QualifiedVisitsItem>? = null

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("QualifiedVisitsItem").append(')')
    }

    override fun fromJson(reader: JsonReader): QualifiedVisitsItem {
        var concept: String? = null
        var locationNameAddress: String? = null
        var location: String? = null
        var locationState: String? = null
        var transactionDate: String? = null
        var locationCode: String? = null
        var expirationDate: String? = null
        // Each bit still set marks a field that was absent and takes its default
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra keys do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default; only an
                    // absent key keeps the default, and a repeated key overwrites the earlier
                    // value.
                    concept = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull(
                            "concept", "concept", reader
                        )
                    mask = mask and 1.inv()
                }
                1 -> {
                    locationNameAddress = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull(
                            "locationNameAddress", "locationNameAddress", reader
                        )
                    mask = mask and 2.inv()
                }
                2 -> {
                    location = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull(
                            "location", "location", reader
                        )
                    mask = mask and 4.inv()
                }
                3 -> {
                    locationState = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull(
                            "locationState", "locationState", reader
                        )
                    mask = mask and 8.inv()
                }
                4 -> {
                    transactionDate = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull(
                            "transactionDate", "transactionDate", reader
                        )
                    mask = mask and 16.inv()
                }
                5 -> {
                    locationCode = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull(
                            "locationCode", "locationCode", reader
                        )
                    mask = mask and 32.inv()
                }
                6 -> {
                    expirationDate = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull(
                            "expirationDate", "expirationDate", reader
                        )
                    mask = mask and 64.inv()
                }
            }
        }
        reader.endObject()
        // With all seven bits cleared, -1 becomes -128, which equals 0b01111111.inv(). Every local
        // then holds a non-null value, so the casts succeed and the direct constructor is used.
        if (mask == 0b01111111.inv()) {
            return QualifiedVisitsItem(
                concept = concept as String,
                locationNameAddress = locationNameAddress as String,
                location = location as String,
                locationState = locationState as String,
                transactionDate = transactionDate as String,
                locationCode = locationCode as String,
                expirationDate = expirationDate as String
            )
        }
        // Example: if only "location" was missing, bit 2 stays set and mask is -124, so this path
        // runs and the constructor fills that field from its default.
        var constructor: Constructor<QualifiedVisitsItem>? = constructorRef
        if (constructor == null) {
            // Looks up the Kotlin default-arguments constructor: the seven strings, then an Int
            // mask, then the marker type.
            constructor = QualifiedVisitsItem::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = constructor
        }
        // Absent fields are passed as null, and the mask tells the constructor which of them to
        // replace with their empty-string defaults; the trailing null fills the marker parameter.
        return constructor.newInstance(
            concept,
            locationNameAddress,
            location,
            locationState,
            transactionDate,
            locationCode,
            expirationDate,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: QualifiedVisitsItem?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every field is written, empty strings included, in name-table order, so the output
        // always has all seven keys.
        writer.beginObject()
        writer.name("concept")
        stringAdapter.toJson(writer, value.concept)
        writer.name("locationNameAddress")
        stringAdapter.toJson(writer, value.locationNameAddress)
        writer.name("location")
        stringAdapter.toJson(writer, value.location)
        writer.name("locationState")
        stringAdapter.toJson(writer, value.locationState)
        writer.name("transactionDate")
        stringAdapter.toJson(writer, value.transactionDate)
        writer.name("locationCode")
        stringAdapter.toJson(writer, value.locationCode)
        writer.name("expirationDate")
        stringAdapter.toJson(writer, value.expirationDate)
        writer.endObject()
    }
  }
