/*
 * Converts DeleteUserBrazeBody to and from a JSON object holding one required array under
 * user_aliases. Each element is converted by whatever adapter the Moshi instance supplies for
 * UserAlias, reached through a parameterized List type. Other keys in the input are skipped.
 */
package com.normerio.network.bodyhelpers.braze

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

public class DeleteUserBrazeBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeleteUserBrazeBody>() {
  /**
   * A one-name table, so selectName returns only 0 or -1 here.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_aliases")

  private val listOfUserAliasAdapter: JsonAdapter<List<UserAlias>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserAlias::class.java), emptySet(),
      "userAliases")

  /**
   * 41 is the exact length of the result: 21 for the prefix, 19 for DeleteUserBrazeBody and 1 for
   * the parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DeleteUserBrazeBody").append(')') }

  /**
   * An empty list is accepted. Only a JSON null or a missing user_aliases key fails.
   */
  public override fun fromJson(reader: JsonReader): DeleteUserBrazeBody {
    var userAliases: List<UserAlias>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userAliases = listOfUserAliasAdapter.fromJson(reader) ?: throw
              JsonFieldExceptions.unexpectedNull("userAliases", "user_aliases", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject runs before the missing-key check, so an object holding only unknown keys is fully
    // consumed and then rejected.
    reader.endObject()
    return DeleteUserBrazeBody(
        userAliases = userAliases ?: throw JsonFieldExceptions.missingProperty("userAliases", "user_aliases",
            reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DeleteUserBrazeBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_aliases")
    listOfUserAliasAdapter.toJson(writer, value_.userAliases)
    writer.endObject()
  }
}
