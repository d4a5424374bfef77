/*
 * Holds one option group read from JSON, with the lowercase JSON keys mapped onto camel-case
 * properties through the field annotations, and can be written to a Parcel. Identity rests on id
 * alone: equals and hashCode ignore every other property, while toString still shows them all.
 */
package com.normerio.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json as JsonName

/**
 * The minimum and maximum limits and the quantity increment are held as strings, not numbers, so
 * any arithmetic on them needs the caller to parse them first.
 */
@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class OptionGroup (
  val availability: Availability? = null,

  @field:JsonName(name = "chainmodifierid")
  val chainModifierID: Long?,

  @field:JsonName(name = "choicequantityincrement")
  val choiceQuantityIncrement: String? = null,

  val description: String? = null,

  @field:JsonName(name = "explanationtext")
  val explanationText: String?,

  val id: Long,

  val mandatory: Boolean?,

  @field:JsonName(name = "maxaggregatequantity")
  val maxAggregateQuantity: String? = null,

  @field:JsonName(name = "maxchoicequantity")
  val maxChoiceQuantity: String? = null,

  @field:JsonName(name = "maxselects")
  val maxSelects: String? = null,

  val metadata: List<MetaData>? = null,

  @field:JsonName(name = "minaggregatequantity")
  val minAggregateQuantity: String? = null,

  @field:JsonName(name = "minchoicminselectsequantity")
  val minChoicminSelectseQuantity: String? = null,

  @field:JsonName(name = "minselects")
  val minSelects: String? = null,

  val options: List<Option>? = null,

  @field:JsonName(name = "parentchoiceid")
  val parentChoiceID: String? = null,

  @field:JsonName(name = "supportschoicequantities")
  val supportsChoiceQuantities: Boolean? = null
): Parcelable {

  /**
   * Because only id is compared, sets and maps keep one entry per id; for example, two groups with
   * id 7 but different descriptions or options collapse to a single entry in a HashSet.
   */
  override fun equals(other: Any?): Boolean {
    return this === other || (other is OptionGroup && id == other.id)
  }

  /**
   * Only id decides the result, matching equals, so groups with the same id hash alike. For example,
   * with id = 5 the result is 5, whatever the other fields hold.
   */
  override fun hashCode(): Int = id.hashCode()

  /**
   * Lists every property, including the ones equals ignores, so nested options and metadata print
   * through their own toString.
   */
  override fun toString(): String = "OptionGroup(availability=$availability" +
      ", chainModifierID=$chainModifierID, choiceQuantityIncrement=$choiceQuantityIncrement" +
      ", description=$description, explanationText=$explanationText, id=$id, mandatory" +
      "=$mandatory, maxAggregateQuantity=$maxAggregateQuantity, maxChoiceQuantity" +
      "=$maxChoiceQuantity, maxSelects=$maxSelects, metadata=$metadata, minAggregateQuantity" +
      "=$minAggregateQuantity, minChoicminSelectseQuantity=$minChoicminSelectseQuantity" +
      ", minSelects=$minSelects, options=$options, parentChoiceID=$parentChoiceID" +
      ", supportsChoiceQuantities=$supportsChoiceQuantities)"
}
