/*
 * Reads and writes AccountsDto as a JSON object with the single key billingaccounts, passing each
 * list element to the adapter Moshi supplies for AccountDto. The one field is optional, so neither
 * a missing key nor a null value raises an error here.
 */
package com.normerio.network.dto.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AccountsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AccountsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("billingaccounts")

  /**
   * A parameterized List<AccountDto> type lets Moshi resolve the element adapter as well as the
   * list adapter.
   */
  private val nullableListOfAccountDtoAdapter: JsonAdapter<List<AccountDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AccountDto::class.java),
      emptySet(), "billingaccounts")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AccountsDto").append(')') }

  override fun fromJson(reader: JsonReader): AccountsDto {
    var billingaccounts: List<AccountDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // With no required field, an empty object {} yields AccountsDto(null).
        0 -> billingaccounts = nullableListOfAccountDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AccountsDto(
        billingaccounts = billingaccounts
    )
  }

  override fun toJson(writer: JsonWriter, value_: AccountsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is always written, with a null value when the list is null.
    writer.name("billingaccounts")
    nullableListOfAccountDtoAdapter.toJson(writer, value_.billingaccounts)
    writer.endObject()
  }
}
