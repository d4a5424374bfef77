/*
 * Defines the Compose TextStyle constants for the app: three private font families, numbered
 * styles, Material-style named styles, and aliases that reuse those objects. Several named styles
 * are made with copy from a base, changing only weight or decoration, so editing a base's size or
 * line height carries into its Bold and link variants. An alias is the same instance as its
 * target, so bodyStyle, bodyTextStyle and textStyle16 are one object. Properties initialize in
 * declaration order, so aliases and copies sit below the styles they read, except where a function
 * defers the read.
 */
package app.theme

import androidx.compose.ui.text.TextStyle
import com.normerio.R
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

object TextStyles {
    /**
     * Each family wraps a single Font declared with the default weight, so a style's fontWeight
     * cannot select a different font file from these families.
     */
    private val shape1: FontFamily = FontFamily(Font(R.font.roboto_regular))
    private val shape2: FontFamily = FontFamily(Font(R.font.roboto_medium))
    private val shape3: FontFamily = FontFamily(Font(R.font.roboto_condensed_medium))
    /**
     * Styles pair a font size with a larger line height, usually 4 to 6 units more, e.g. 20 over
     * 24 here and 16 over 20 for textStyle7.
     */
    val textStyle1: TextStyle = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = shape1,
            lineHeight = 24.sp
        )
    val textStyle2: TextStyle = TextStyle(
            fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = shape1, lineHeight = 20.sp
        )
    val textStyle3: TextStyle = TextStyle(
            fontSize = 30.sp, fontWeight = FontWeight.Normal, fontFamily = shape1, lineHeight = 36.sp
        )
    val textStyle4: TextStyle = TextStyle(
            fontSize = 24.sp, fontWeight = FontWeight.Normal, fontFamily = shape1, lineHeight = 28.sp
        )
    val textStyle5: TextStyle = TextStyle(
            fontSize = 24.sp, fontWeight = FontWeight.Normal, fontFamily = shape2, lineHeight = 28.sp
        )
    val textStyle6: TextStyle = TextStyle(
            fontSize = 20.sp, fontWeight = FontWeight.Normal, fontFamily = shape2, lineHeight = 24.sp
        )
    val textStyle7: TextStyle = TextStyle(
            fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = shape2, lineHeight = 20.sp
        )
    val textStyle8: TextStyle = TextStyle(
            fontSize = 32.sp, fontWeight = FontWeight.Normal, fontFamily = shape1, lineHeight = 36.sp
        )
    /**
     * From here on, every numbered style except textStyle11 sets no fontFamily, leaving it
     * unspecified so that it comes from whatever style it is merged with.
     */
    val textStyle9: TextStyle = TextStyle(
            fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp
        )
    val textStyle10: TextStyle = TextStyle(
            fontSize = 18.sp, fontWeight = FontWeight.Normal, lineHeight = 24.sp
        )

    val textStyle11: TextStyle = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = shape3,
            lineHeight = 20.sp
        )
    val textStyle12: TextStyle = TextStyle(
            fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 18.sp
        )
    val textStyle13: TextStyle = TextStyle(
            fontSize = 18.sp, fontWeight = FontWeight.Bold, lineHeight = 24.sp
        )
    val textStyle14: TextStyle = TextStyle(
            fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 20.sp
        )
    val textStyle15: TextStyle = TextStyle(
            fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = 18.sp
        )
    /**
     * Same size, weight and line height as textStyle2 (16/20), but without shape1, so the two can
     * render in different fonts.
     */
    val textStyle16: TextStyle = TextStyle(
            fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp
        )
    val textStyle17: TextStyle = TextStyle(
            fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 18.sp
        )
    /**
     * textStyle12, textStyle17 and this style hold identical values (14/18, normal); they are
     * separate instances but compare equal, because TextStyle equality is by value.
     */
    val textStyle18: TextStyle = TextStyle(
            fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 18.sp
        )
    val textStyle19: TextStyle = TextStyle(
            fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp
        )
    val textStyle20: TextStyle = TextStyle(
            fontSize = 12.sp, fontWeight = FontWeight.Light, lineHeight = 16.sp
        )
    /**
     * All fields are left unspecified, so applying it changes nothing in the style it is merged
     * with; textStyle24 to textStyle26 are the same.
     */
    val textStyle21: TextStyle = TextStyle()
    val textStyle22: TextStyle = TextStyle(
            fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 14.sp
        )
    val textStyle23: TextStyle = TextStyle(
            fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp
        )

    val textStyle24: TextStyle = TextStyle()
    val textStyle25: TextStyle = TextStyle()
    val textStyle26: TextStyle = TextStyle()
    /**
     * titleStyle resolves to 16/20 in shape2, and bodyStyle chains through bodyTextStyle to
     * textStyle16, 16/20 with no font family.
     */
    val titleStyle: TextStyle = textStyle7
    val bodyTextStyle: TextStyle = textStyle16
    val bodyStyle: TextStyle = bodyTextStyle
    /**
     * Because it is a function, it reads bodyLarge only when called, after the object has finished
     * initializing, even though bodyLarge is declared further down.
     */
    fun messageText(): TextStyle = bodyLarge

    // Named styles read by the Compose kit and the component showcase
    val displayLarge: TextStyle = TextStyle(fontSize = 57.sp, fontWeight = FontWeight.Normal, fontFamily = shape1, lineHeight = 64.sp)
    val displayMedium: TextStyle = TextStyle(fontSize = 45.sp, fontWeight = FontWeight.Normal, fontFamily = shape1, lineHeight = 52.sp)
    val displaySmall: TextStyle = TextStyle(fontSize = 36.sp, fontWeight = FontWeight.Normal, fontFamily = shape1, lineHeight = 44.sp)
    val headlineLarge: TextStyle = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Normal, fontFamily = shape1, lineHeight = 40.sp)
    val headlineMedium: TextStyle = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Normal, fontFamily = shape1, lineHeight = 36.sp)
    val headlineSmall: TextStyle = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Normal, fontFamily = shape1, lineHeight = 32.sp)
    val titleLarge: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Medium, fontFamily = shape2, lineHeight = 28.sp)
    val titleMedium: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = shape2, lineHeight = 24.sp)
    val titleSmall: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = shape2, lineHeight = 20.sp)
    val bodyLarge: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = shape1, lineHeight = 24.sp)
    /**
     * Keeps bodyLarge's 16/24 size and shape1 family and changes only the weight to Bold; the
     * Medium and Small bold variants follow the same pattern.
     */
    val bodyLargeBold: TextStyle = bodyLarge.copy(fontWeight = FontWeight.Bold)
    val bodyMedium: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = shape1, lineHeight = 20.sp)
    val bodyMediumBold: TextStyle = bodyMedium.copy(fontWeight = FontWeight.Bold)
    /**
     * priceStyle and noPriceStyle differ only in weight: bold versus normal, both 14/20.
     */
    val priceStyle: TextStyle = bodyMediumBold
    val noPriceStyle: TextStyle = bodyMedium
    val bodySmall: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = shape1, lineHeight = 16.sp)
    val bodySmallBold: TextStyle = bodySmall.copy(fontWeight = FontWeight.Bold)
    val labelLarge: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = shape2, lineHeight = 20.sp)
    val labelMedium: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = shape2, lineHeight = 16.sp)
    val labelSmall: TextStyle = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = shape2, lineHeight = 16.sp)
    val caption: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = shape1, lineHeight = 16.sp)
    val captionBold: TextStyle = caption.copy(fontWeight = FontWeight.Bold)
    /**
     * The only style here that sets letterSpacing, at 1.5 sp.
     */
    val overline: TextStyle = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = shape2, lineHeight = 16.sp, letterSpacing = 1.5.sp)
    val buttonLarge: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = shape3, lineHeight = 20.sp)
    val buttonMedium: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = shape3, lineHeight = 18.sp)
    val buttonSmall: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = shape3, lineHeight = 16.sp)
    /**
     * bodyMedium (14/20) with an underline added.
     */
    val link: TextStyle = bodyMedium.copy(textDecoration = TextDecoration.Underline)
    val title: TextStyle = titleLarge
    val subtitle: TextStyle = titleSmall
    val body: TextStyle = bodyMedium
    // Read by the rewards programme screen (app/rewards/RewardsScreen.kt)
    val topBarText: TextStyle = textStyle6
    val topBarTextBlack: TextStyle = textStyle5
    val subtitleMain: TextStyle = textStyle16
    val subtitleBold: TextStyle = textStyle14
    val subtitleLegalTerm: TextStyle = textStyle19
    val sectionTitle: TextStyle = titleMedium
    val sectionSubtitle: TextStyle = bodyMedium
    val buttonText: TextStyle = textStyle11
    /**
     * buttonText and buttonTextStyle both point to the same textStyle11 instance, which matches
     * buttonLarge's values.
     */
    val buttonTextStyle: TextStyle = textStyle11
    val outlinedButtonText: TextStyle = textStyle16
    /**
     * All playfair_ styles use shape1, the regular family; the number in playfair_16 and
     * playfair_13 matches their fontSize, and the title and 20b styles request Bold.
     */
    val playfair_title: TextStyle = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = shape1, lineHeight = 28.sp)
    val playfair_20b: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = shape1, lineHeight = 24.sp)
    val playfair_16: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = shape1, lineHeight = 20.sp)
    val playfair_13: TextStyle = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Normal, fontFamily = shape1, lineHeight = 16.sp)
}
