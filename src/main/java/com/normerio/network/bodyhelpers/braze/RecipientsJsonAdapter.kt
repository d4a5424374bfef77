package com.normerio.network.bodyhelpers.braze

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

public class RecipientsJsonAdapter(moshi: Moshi) : JsonAdapter<Recipients>() {
  public override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("Recipients").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("user_alias")


  private val userAliasAdapter: JsonAdapter<UserAlias> = moshi.adapter(UserAlias::class.java,
      emptySet(), "userAlias")


  /**
   * Reads an object whose only known key is "user_alias"; other keys are skipped, and the result
   * always has a non-null alias.
   */
  public override fun fromJson(reader: JsonReader): Recipients {
    var userAlias_: UserAlias? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here rather than being kept, because the property is
        // non-null.
        0 -> userAlias_ = userAliasAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("userAlias", "user_alias", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A missing "user_alias" key leaves the local null, so construction throws instead of building
    // a partial object.
    return Recipients(
        userAlias = userAlias_ ?: throw JsonFieldExceptions.missingProperty("userAlias", "user_alias", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: Recipients?) {
    if (value == null) {
      // Writing a null throws; callers must wrap this adapter with nullSafe() to emit JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_alias")
    userAliasAdapter.toJson(writer, value.userAlias)
    writer.endObject()
  }
}
