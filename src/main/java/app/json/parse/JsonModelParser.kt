/*
 * Defines the contract for building a ModifierPath model from a JSONObject, with a helper that
 * turns a JSONArray into strings.
 */
package app.json.parse

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import tc.ModifierPath

interface JsonModelParser<ModelType: ModifierPath> {

  @Throws(JSONException::class)
  fun parse(json: JSONObject): ModelType

  companion object JsonUtils {
    /**
     * A null array gives an empty list.
     */
    fun JSONArray?.toStringList(): List<String> =
      this?.let {
        (0 until it.length()).map { index ->
          it.getString(index)
        }
      } ?: listOf()
  }

}
