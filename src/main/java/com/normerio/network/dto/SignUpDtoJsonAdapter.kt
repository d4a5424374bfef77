/*
 * Converts SignUpDto to and from JSON with Moshi, using the keys user_id, email, email_verified,
 * username, app_metadata and user_metadata. fromJson walks the object once, sends each known key
 * by its index in options to the matching adapter, and skips any other key. A JSON null for a
 * known key fails immediately. After the object ends, each local still null raises a
 * missing-property error, in declaration order. The two metadata objects go through adapters Moshi
 * resolves for their own classes, so those classes' rules apply inside this one. toJson writes all
 * six keys in the same order.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SignUpDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SignUpDto>() {
    /**
     * Each index here is the when branch number below, from 0 for user_id to 5 for user_metadata;
     * reordering one requires reordering the other.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "user_id",
            "email",
            "email_verified",
            "username",
            "app_metadata",
            "user_metadata",
        )

    /**
     * One String adapter serves userId, email and username.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "emailVerified")

    private val appMetadataDtoAdapter: JsonAdapter<AppMetadataDto> =
        moshi.adapter(AppMetadataDto::class.java, emptySet(), "appMetadata")

    private val userMetadataDtoAdapter: JsonAdapter<UserMetadataDto> =
        moshi.adapter(UserMetadataDto::class.java, emptySet(), "userMetadata")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("SignUpDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SignUpDto {
        var userId: String? = null
        var email: String? = null
        // The local is nullable so that "never seen" can be told apart from false.
        var emailVerified: Boolean? = null
        var username: String? = null
        var appMetadata: AppMetadataDto? = null
        var userMetadata: UserMetadataDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // skipValue consumes a whole value, including nested objects or arrays, so
                    // unknown keys of any shape are passed over.
                    reader.skipValue()
                }

                0 -> {
                    // unexpectedNull gets both the Kotlin property name and the JSON key, so the
                    // error can name each.
                    userId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "userId",
                            "user_id",
                            reader,
                        )
                }

                1 -> {
                    email =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "email",
                            "email",
                            reader,
                        )
                }

                2 -> {
                    emailVerified =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "emailVerified",
                            "email_verified",
                            reader,
                        )
                }

                3 -> {
                    username =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "username",
                            "username",
                            reader,
                        )
                }

                4 -> {
                    // The nested object is parsed entirely by its own adapter, and any exception
                    // it throws propagates out of this method.
                    appMetadata =
                        appMetadataDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "appMetadata",
                            "app_metadata",
                            reader,
                        )
                }

                5 -> {
                    userMetadata =
                        userMetadataDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "userMetadata",
                            "user_metadata",
                            reader,
                        )
                }
            }
        }

        reader.endObject()

        // The checks run only after endObject, so the whole object has been consumed. Their order
        // decides which missing key is reported: JSON lacking both email and username reports
        // email.
        if (userId == null) {
            throw Util.missingProperty("userId", "user_id", reader)
        }
        if (email == null) {
            throw Util.missingProperty("email", "email", reader)
        }
        if (emailVerified == null) {
            throw Util.missingProperty("emailVerified", "email_verified", reader)
        }
        if (username == null) {
            throw Util.missingProperty("username", "username", reader)
        }
        if (appMetadata == null) {
            throw Util.missingProperty("appMetadata", "app_metadata", reader)
        }
        if (userMetadata == null) {
            throw Util.missingProperty("userMetadata", "user_metadata", reader)
        }

        // Every local has passed its null check, so each is smart-cast to non-null here.
        return SignUpDto(
            userId = userId,
            email = email,
            emailVerified = emailVerified,
            username = username,
            appMetadata = appMetadata,
            userMetadata = userMetadata,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SignUpDto?) {
        if (value_ == null) {
            // Null is refused rather than written, as in the other adapters here.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // These are the same keys fromJson reads, so output written here parses back into an equal
        // SignUpDto.
        writer.name("user_id")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("email_verified")
        booleanAdapter.toJson(writer, value_.emailVerified)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("app_metadata")
        appMetadataDtoAdapter.toJson(writer, value_.appMetadata)
        writer.name("user_metadata")
        userMetadataDtoAdapter.toJson(writer, value_.userMetadata)
        writer.endObject()
    }
}
