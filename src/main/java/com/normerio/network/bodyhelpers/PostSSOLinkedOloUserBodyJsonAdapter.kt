/*
 * Moshi adapter that converts JSON to PostSSOLinkedOloUserBody and back, keeping the data class's
 * Kotlin defaults when keys are absent. fromJson uses a bitmask to record which defaulted
 * parameters it read. If it read all of them, it calls the constructor directly. Otherwise it
 * passes the mask to the synthetic defaults constructor by reflection, so Kotlin fills in the
 * missing values. toJson writes all eight keys in declaration order.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class PostSSOLinkedOloUserBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PostSSOLinkedOloUserBody>() {
  /**
   * Key order fixes the indexes that selectName returns, and the when branches in fromJson rely on
   * them; reordering keys here without renumbering those branches would store values in the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("basketid", "contactnumber",
      "emailaddress", "firstname", "lastname", "providertoken", "provider", "provideruserid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "basketid")

  /**
   * Used for providertoken, provider and provideruserid; when it yields null for one of them,
   * fromJson throws unexpectedNull instead of storing null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "providertoken")

  /**
   * Defaults constructor, found by reflection the first time a body with a missing defaulted key
   * is read, then reused.
   */
  @Volatile
  private var constructorRef: Constructor<PostSSOLinkedOloUserBody>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("PostSSOLinkedOloUserBody").append(')')
  }

  override fun fromJson(reader: JsonReader): PostSSOLinkedOloUserBody {
    var basketid: String? = null
    var contactnumber: String? = null
    var emailaddress: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var providertoken: String? = null
    var provider: String? = null
    var provideruserid: String? = null
    // Starts with every bit set. Bits 0-4 stand for basketid through lastname, bit 6 for provider
    // and bit 7 for provideruserid, and each is cleared once its key is read. Bit 5
    // (providertoken) is never cleared because that parameter has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Consumes the unknown name and its whole value so the reader stays aligned on the next
          // key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          basketid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          contactnumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          emailaddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          firstname = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          lastname = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        // providertoken has no mask bit. An explicit null throws here, while a missing key is
        // caught only when the object is built.
        5 -> providertoken = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("providertoken", "providertoken", reader)
        6 -> {
          provider = stringAdapter.fromJson(reader) ?: throw
              JsonFieldExceptions.unexpectedNull("provider", "provider", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          provideruserid = stringAdapter.fromJson(reader) ?: throw
              JsonFieldExceptions.unexpectedNull("provideruserid", "provideruserid", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff20 is the start mask with bits 0-4, 6 and 7 cleared, meaning every defaulted key was
    // read, so provider and provideruserid cannot be null here. For example, JSON without provider
    // leaves bit 6 set, giving 0xffffff60 and taking the reflective path.
    return if (mask0 == 0xffffff20.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PostSSOLinkedOloUserBody(
        basketid = basketid,
        contactnumber = contactnumber,
        emailaddress = emailaddress,
        firstname = firstname,
        lastname = lastname,
        providertoken = providertoken ?: throw
            JsonFieldExceptions.missingProperty("providertoken", "providertoken", reader),
        provider = provider!!,
        provideruserid = provideruserid!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PostSSOLinkedOloUserBody> = this.constructorRef ?:
          PostSSOLinkedOloUserBody::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // Arguments follow declaration order, then the mask, whose set bits tell the synthetic
      // constructor which parameters get their defaults, then null in the DefaultConstructorMarker
      // slot.
      localConstructor.newInstance(
          basketid,
          contactnumber,
          emailaddress,
          firstname,
          lastname,
          providertoken ?: throw
              JsonFieldExceptions.missingProperty("providertoken", "providertoken", reader),
          provider,
          provideruserid,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all eight names in a fixed order, sending nullable fields through the nullable adapter;
   * a null body is rejected instead of being written.
   */
  override fun toJson(writer: JsonWriter, value_: PostSSOLinkedOloUserBody?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("basketid")
    nullableStringAdapter.toJson(writer, value_.basketid)
    writer.name("contactnumber")
    nullableStringAdapter.toJson(writer, value_.contactnumber)
    writer.name("emailaddress")
    nullableStringAdapter.toJson(writer, value_.emailaddress)
    writer.name("firstname")
    nullableStringAdapter.toJson(writer, value_.firstname)
    writer.name("lastname")
    nullableStringAdapter.toJson(writer, value_.lastname)
    writer.name("providertoken")
    stringAdapter.toJson(writer, value_.providertoken)
    writer.name("provider")
    stringAdapter.toJson(writer, value_.provider)
    writer.name("provideruserid")
    stringAdapter.toJson(writer, value_.provideruserid)
    writer.endObject()
  }
}
