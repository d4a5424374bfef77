/*
 * Converts AccountDto to and from a JSON object through Moshi. The constructor asks the given
 * Moshi for one delegate adapter per field type, and both fromJson and toJson walk the same nine
 * property names. Reading fills a nullable local per field in whatever order the keys arrive and
 * builds the object only after the closing brace. A required field that is explicitly null
 * therefore fails as soon as it is read, and one that is absent fails at construction.
 */
package com.normerio.network.dto.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class AccountDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AccountDto>() {
  /**
   * selectName returns the index in this list, so the when branches in fromJson must keep this
   * order; for example "cardtype" yields 4 and an unlisted key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountid", "accounttype",
      "balance", "cardsuffix", "cardtype", "description", "expiration", "isdefault", "removable")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "accountid")

  /**
   * This one adapter serves all five nullable string fields, not only accounttype.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accounttype")

  private val nullableBalanceDtoAdapter: JsonAdapter<BalanceDto?> =
      moshi.adapter(BalanceDto::class.java, emptySet(), "balance")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isdefault")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("AccountDto").append(')') }

  override fun fromJson(reader: JsonReader): AccountDto {
    // Every local starts null, so after the loop a null means the key never appeared or was read
    // as null.
    var accountid: Long? = null
    var accounttype: String? = null
    var balance: BalanceDto? = null
    var cardsuffix: String? = null
    var cardtype: String? = null
    var description: String? = null
    var expiration: String? = null
    var isdefault: Boolean? = null
    var removable: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field throws here, before the rest of the object is
        // read.
        0 -> accountid = longAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("accountid",
            "accountid", reader)
        1 -> accounttype = nullableStringAdapter.fromJson(reader)
        2 -> balance = nullableBalanceDtoAdapter.fromJson(reader)
        3 -> cardsuffix = nullableStringAdapter.fromJson(reader)
        4 -> cardtype = nullableStringAdapter.fromJson(reader)
        5 -> description = nullableStringAdapter.fromJson(reader)
        6 -> expiration = nullableStringAdapter.fromJson(reader)
        7 -> isdefault = booleanAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("isdefault",
            "isdefault", reader)
        8 -> removable = booleanAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("removable",
            "removable", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"accountid":5,"isdefault":true} ends in missingProperty for removable, while
    // the absent balance and strings simply stay null.
    return AccountDto(
        accountid = accountid ?: throw JsonFieldExceptions.missingProperty("accountid", "accountid", reader),
        accounttype = accounttype,
        balance = balance,
        cardsuffix = cardsuffix,
        cardtype = cardtype,
        description = description,
        expiration = expiration,
        isdefault = isdefault ?: throw JsonFieldExceptions.missingProperty("isdefault", "isdefault", reader),
        removable = removable ?: throw JsonFieldExceptions.missingProperty("removable", "removable", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AccountDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine keys are written every time, with null values written for empty nullable fields
    // rather than the keys being dropped.
    writer.beginObject()
    writer.name("accountid")
    longAdapter.toJson(writer, value_.accountid)
    writer.name("accounttype")
    nullableStringAdapter.toJson(writer, value_.accounttype)
    writer.name("balance")
    nullableBalanceDtoAdapter.toJson(writer, value_.balance)
    writer.name("cardsuffix")
    nullableStringAdapter.toJson(writer, value_.cardsuffix)
    writer.name("cardtype")
    nullableStringAdapter.toJson(writer, value_.cardtype)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("expiration")
    nullableStringAdapter.toJson(writer, value_.expiration)
    writer.name("isdefault")
    booleanAdapter.toJson(writer, value_.isdefault)
    writer.name("removable")
    booleanAdapter.toJson(writer, value_.removable)
    writer.endObject()
  }
}
