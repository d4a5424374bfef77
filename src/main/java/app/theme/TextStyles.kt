package app.theme

import Z0.TextStyle
import com.normerio.R
import d1.FontFamily
import d1.FontWeight
import d1.n_2
import d1.r_2
import n1.w_2

object TextStyles {
    /**
     * Font families each wrap a single bundled font resource; styles with no fontFamily fall back
     * to the default family.
     */
    private val shape1: FontFamily = n_2.b(r_2.b(R.font.roboto_regular))
    private val shape2: FontFamily = n_2.b(r_2.b(R.font.roboto_medium))
    private val shape3: FontFamily = n_2.b(r_2.b(R.font.roboto_condensed_medium))
    /**
     * Styles pair a font size with a larger line height, usually 4 to 6 units more, e.g. 46 over
     * 52 here and 16 over 20 for textStyle7.
     */
    val textStyle1: TextStyle = TextStyle(
            fontSize = w_2.h(46),
            fontWeight = FontWeight.d(),
            fontFamily = shape1,
            lineHeight = w_2.h(52)
        )
    val textStyle2: TextStyle = TextStyle(
            fontSize = w_2.h(38), fontWeight = FontWeight.d(), fontFamily = shape1, lineHeight = w_2.h(44)
        )
    val textStyle3: TextStyle = TextStyle(
            fontSize = w_2.h(30), fontWeight = FontWeight.d(), fontFamily = shape1, lineHeight = w_2.h(36)
        )
    val textStyle4: TextStyle = TextStyle(
            fontSize = w_2.h(24), fontWeight = FontWeight.d(), fontFamily = shape1, lineHeight = w_2.h(28)
        )
    val textStyle5: TextStyle = TextStyle(
            fontSize = w_2.h(24), fontWeight = FontWeight.d(), fontFamily = shape2, lineHeight = w_2.h(28)
        )
    val textStyle6: TextStyle = TextStyle(
            fontSize = w_2.h(20), fontWeight = FontWeight.d(), fontFamily = shape2, lineHeight = w_2.h(24)
        )
    val textStyle7: TextStyle = TextStyle(
            fontSize = w_2.h(16), fontWeight = FontWeight.d(), fontFamily = shape2, lineHeight = w_2.h(20)
        )
    val textStyle8: TextStyle = TextStyle(
            fontSize = w_2.h(32), fontWeight = FontWeight.d(), fontFamily = shape1, lineHeight = w_2.h(36)
        )
    /**
     * textStyle9 and textStyle23 carry identical values, as do textStyle12, textStyle17 and
     * textStyle18; changing one does not change its twins.
     */
    val textStyle9: TextStyle = TextStyle(
            fontSize = w_2.h(16), fontWeight = FontWeight.e(), lineHeight = w_2.h(20)
        )
    val textStyle10: TextStyle = TextStyle(
            fontSize = w_2.h(18), fontWeight = FontWeight.d(), lineHeight = w_2.h(24)
        )

    val textStyle11: TextStyle = TextStyle(
            fontSize = w_2.h(16),
            fontWeight = FontWeight.b(),
            fontFamily = shape3,
            lineHeight = w_2.h(20)
        )
    val textStyle12: TextStyle = TextStyle(
            fontSize = w_2.h(14), fontWeight = FontWeight.d(), lineHeight = w_2.h(18)
        )
    val textStyle13: TextStyle = TextStyle(
            fontSize = w_2.h(18), fontWeight = FontWeight.a(), lineHeight = w_2.h(24)
        )
    val textStyle14: TextStyle = TextStyle(
            fontSize = w_2.h(16), fontWeight = FontWeight.a(), lineHeight = w_2.h(20)
        )
    val textStyle15: TextStyle = TextStyle(
            fontSize = w_2.h(14), fontWeight = FontWeight.a(), lineHeight = w_2.h(18)
        )
    val textStyle16: TextStyle = TextStyle(
            fontSize = w_2.h(16), fontWeight = FontWeight.d(), lineHeight = w_2.h(20)
        )
    val textStyle17: TextStyle = TextStyle(
            fontSize = w_2.h(14), fontWeight = FontWeight.d(), lineHeight = w_2.h(18)
        )
    val textStyle18: TextStyle = TextStyle(
            fontSize = w_2.h(14), fontWeight = FontWeight.d(), lineHeight = w_2.h(18)
        )
    val textStyle19: TextStyle = TextStyle(
            fontSize = w_2.h(12), fontWeight = FontWeight.d(), lineHeight = w_2.h(16)
        )
    val textStyle20: TextStyle = TextStyle(
            fontSize = w_2.h(12), fontWeight = FontWeight.c(), lineHeight = w_2.h(16)
        )
    /**
     * textStyle21 and textStyle24 to textStyle26 set no attributes, so text using them takes every
     * value from the defaults of TextStyle.
     */
    val textStyle21: TextStyle = TextStyle()
    val textStyle22: TextStyle = TextStyle(
            fontSize = w_2.h(12), fontWeight = FontWeight.d(), lineHeight = w_2.h(14)
        )
    val textStyle23: TextStyle = TextStyle(
            fontSize = w_2.h(16), fontWeight = FontWeight.e(), lineHeight = w_2.h(20)
        )

    val textStyle24: TextStyle = TextStyle()
    val textStyle25: TextStyle = TextStyle()
    val textStyle26: TextStyle = TextStyle()
}
