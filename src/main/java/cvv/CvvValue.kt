/*
 * Carries a raw CVV string as card parameters.
 */
package cvv

import cardform.CardParams

class CvvValue(
    val value: String
) : CardParams
