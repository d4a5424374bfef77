/*
 * Data binding adapters that set text, colors, typefaces, spans and visibility on TextViews, plus
 * one FrameLayout, a plain View and a CVV view. Their inputs are restaurant hours, store status,
 * addresses, reservations, prices and wait times. The data binding layer calls each top-level
 * adapter with the bound attribute values, and most adapters fill resource strings with format
 * arguments and write the result as the view's text. Span work is shared: hand-off hours text goes
 * through setHandOffHoursSpans, highlightHoursAndStatus and applyHighlightSpans, and
 * store-distance text goes through highlightWords. The adapters keep no shared state, but several
 * compare against LocalDateTime.now(), so their output depends on when binding runs.
 */
@file:JvmName("TextViewBindings2")

package app.ui.binding2

import com.normerio.R
import androidx.core.view.ViewCompat
import io.radar.sdk.model.RadarAddress as LocationModel
import ui.currentorder.RecentOrderItem
import app.locations.RestaurantStatus
import app.reservation.ui2.ReservationDetailsViewModel
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.normerio.domain.logic.dateStringToLocalDateTime
import com.normerio.domain.logic.daysBetween
import com.normerio.domain.logic.extractTimeHours
import com.normerio.domain.logic.formatDate
import com.normerio.domain.logic.formatDateAll
import com.normerio.domain.logic.formatDateAllComplete
import com.normerio.domain.logic.getHandOffHoursAndStatus
import com.normerio.domain.logic.hasExclamation
import com.normerio.domain.logic.isRestaurantOpen
import com.normerio.domain.logic.isSameDay
import com.normerio.domain.logic.supportsAdvanceOrders
import com.normerio.domain.logic.toLocalTime
import com.normerio.domain.logic.toTime12Hours
import com.normerio.domain.model.BaseAddress
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.DayStartEnd
import com.normerio.domain.model.DeliveryMode
import com.normerio.domain.model.HandOffHoursStatus
import com.normerio.domain.model.HandOffStatus
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.toAddressComplete
import com.normerio.domain.model.toDeliveryMode
import com.normerio.domain.util.abbreviatedDayOfWeek
import com.normerio.domain.util.dayOfWeek
import com.normerio.domain.util.formatMoney
import com.normerio.domain.util.formatPriceWithoutCents
import com.normerio.domain.util.formatRestaurantTimes
import com.normerio.domain.util.linkifySubstring
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selnonex.olopay.controls.PaymentCardCvvView
import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import java.time.LocalDateTime
import kotlin.math.abs

/**
 * Picks one of two color resources by the flag and sets it as the text color; text and typeface
 * are left alone.
 */
@BindingAdapter("enableTextColor")
fun TextView.setEnabledTextColor(isEnabled: Boolean) {
    if (isEnabled) setTextColor(context.getColor(2131100482)) else setTextColor(
        context.getColor(
            2131099763
        )
    )
}

@BindingAdapter("setHandOffHours")
fun TextView.setHandOffHoursText(handOffHoursStatus: HandOffHoursStatus?) {
    // A null status changes nothing, so the view keeps whatever text and colors it already had.
    if (handOffHoursStatus != null) {
        // OPEN and ORDER_AHEAD share one status color, CLOSED and CLOSED_FOR_DINE_IN share
        // another, CLOSING_SOON has its own, and any other status falls back to a default
        // resource.
        val colorStatus: Int = when (handOffHoursStatus.status) {
            HandOffStatus.OPEN -> context.getColor(2131099767)
            HandOffStatus.CLOSING_SOON -> context.getColor(2131099675)
            HandOffStatus.CLOSED -> context.getColor(2131099764)
            HandOffStatus.CLOSED_FOR_DINE_IN -> context.getColor(2131099764)
            HandOffStatus.ORDER_AHEAD -> context.getColor(2131099767)
            else -> context.getColor(2131100627)
        }
        // The hours color differs only for the two closed statuses, which use the same color
        // resource as the status fallback above.
        val colorText: Int = when (handOffHoursStatus.status) {
            HandOffStatus.CLOSED -> context.getColor(2131100627)
            HandOffStatus.CLOSED_FOR_DINE_IN -> context.getColor(2131100627)
            else -> context.getColor(2131100625)
        }
        val deliveryMode =
            getDeliveryModeLabel(handOffHoursStatus.deliveryMode, context)
        // Two spaces separate the hours from the status. For example, label "Pickup", hours "10-8"
        // and status "Open" give "Pickup 10-8  Open". The span step later finds the hours and
        // status by searching this string.
        val text =
            deliveryMode + " " + handOffHoursStatus.contentHours + "  " + handOffHoursStatus.status.value
        setHandOffHoursSpans(handOffHoursStatus, text, colorStatus, colorText)
    }
}

@BindingAdapter("setMoneyText")
fun setMoneyText(view: TextView, moneyDouble: Double) {
    view.text = formatMoney(moneyDouble)
}

@BindingAdapter("setSpannableText")
fun setSpannableText(view: TextView, spannable: SpannableStringBuilder?) {
    // A null builder leaves the current text in place rather than clearing it.
    spannable?.let {
        view.text = spannable
    }
}

@BindingAdapter("setPredictionText")
fun setPredictionText(view: TextView, prediction: LocationModel) {
    val title = prediction.formattedAddress
    val spannableString = SpannableString(title)
    // The bold span runs from 0 to the address length, so the whole formatted address is bold.
    title?.let {
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD), 0, it.length, 0
        )
    }
    view.text = spannableString
}

@BindingAdapter("textAppearance")
fun setRequiredTextAppearance(view: TextView, isRequired: Boolean) {
    // Chooses between two text appearance style resources by the required flag.
    if (isRequired) {
        view.setTextAppearance(2132082719)
    } else {
        view.setTextAppearance(2132082716)
    }
}

@BindingAdapter("handOffHoursStatusVisibility")
fun TextView.setHandOffStatusVisibility(handOffHoursStatus: HandOffHoursStatus?) {
    if (handOffHoursStatus != null) {
        // Only CLOSING_SOON and CLOSED show the view. Every other status hides it with GONE, so it
        // takes no layout space.
        when (handOffHoursStatus.status) {
            HandOffStatus.CLOSING_SOON -> {
                this.visibility = View.VISIBLE
                // CLOSING_SOON shows the status's own value text, whereas CLOSED shows a fixed
                // resource string.
                this.text = handOffHoursStatus.status.value
                this.setTextColor(context.getColor(2131099762))
            }

            HandOffStatus.CLOSED -> {
                this.visibility = View.VISIBLE
                this.text = context.getString(2132017440)
                this.setTextColor(context.getColor(2131099764))
            }

            else -> {
                this.visibility = View.GONE
            }
        }
    }
}

@BindingAdapter(
    value = ["setStoreStatus", "setIsWineDinnerSupported", "setLocationEntryPoint", "setHasOnlineOrderingSupport"]
)
fun setStoreStatusText(
    view: TextView,
    storeStatus: RestaurantStatus?,
    isWineDinnerSupported: Boolean,
    entryPoint: LocationEntryPoint?,
    hasOnlineOrderingSupport: Boolean
) {
    // The branches are tested in order and the first match wins. For example, a PRIVATE store
    // reached from RESERVATION gets the first string even if it is also UNAVAILABLE. A null status
    // leaves the view untouched.
    storeStatus?.let {
        val isTablet = view.resources.getBoolean(2131034143)
        // && binds tighter than ||, so PRIVATE alone makes this true. Otherwise it is true only
        // when online ordering is off and the entry point is not WINE_DINNER.
        val isUnhandledOnlineOrdering = (
                it == RestaurantStatus.PRIVATE || !hasOnlineOrderingSupport && entryPoint != LocationEntryPoint.WINE_DINNER)
        val text: String = if (entryPoint == LocationEntryPoint.RESERVATION && isUnhandledOnlineOrdering) {
            view.resources.getString(2132018210)
        } else if (isUnhandledOnlineOrdering) {
            view.resources.getString(2132018209)
        } else if (it == RestaurantStatus.UNAVAILABLE) {
            view.resources.getString(2132018046)
        } else if (entryPoint == LocationEntryPoint.WINE_DINNER && !isWineDinnerSupported) {
            view.resources.getString(2132018044)
        } else if (it == RestaurantStatus.RESERVATION_UNSUPPORTED && isTablet) {
            view.resources.getString(2132018294)

        } else if (it == RestaurantStatus.RESERVATION_UNSUPPORTED && !isTablet) {
            // This branch alone sets a text color; the other branches leave the color as it was.
            view.setTextColor(ContextCompat.getColor(view.context, 2131100627))
            view.resources.getString(2132018293)

        } else if (storeStatus == RestaurantStatus.ADVANCE_UNSUPPORTED) {
            view.resources.getString(2132018036)
        } else {
            ""
        }
        // An empty string means no branch matched, and it blanks the view instead of keeping the
        // old text.
        view.text = text
    }
}

@BindingAdapter("setAuthorizedTitle")
fun setAuthorizedTitle(view: TextView, isUserAuthorized: Boolean?) {
    // A null flag counts as not authorized, since only true selects the first string.
    val text: String = if (isUserAuthorized == true) {
        view.context.resources.getString(2132017241) + hasExclamation(view.context)
    } else {
        view.context.resources.getString(2132018849) + hasExclamation(view.context)
    }
    // The resource text plus the hasExclamation suffix is parsed as HTML, so markup in the strings
    // renders as styling.
    view.text = Html.fromHtml(text, 0)
}

@BindingAdapter("favoriteButtonText")
fun TextView.setFavoriteButtonText(isFavorite: Boolean) {
    // Holds a string resource ID chosen by the flag, not the text itself.
    val text = if (isFavorite) 2132018240 else 2132018222
    this.text = context.getString(text)
    // The content description reuses the label just set; for example, a label "Save" gives "Save
    // button".
    contentDescription = "${this.text} button"
}

@BindingAdapter(value = ["setStoreCity", "setStoreState"])
fun setAddressText(view: TextView, address: String?, cityState: String?) {
    // A null address or city/state becomes an empty string, so the format resource never receives
    // null.
    view.text = view.resources.getString(2132018859, address ?: "", cityState ?: "")
}

@BindingAdapter("setAddress")
fun setAddressWithInstructions(view: TextView, address: BaseAddress?) {
    // A name other than "" selects the first format, which leads with the name. Only a name equal
    // to "" selects the second format without it. In both formats, special instructions get a
    // leading newline, or become "" when null or empty, so no blank line is added without them.
    val specialInstructions: SpannableStringBuilder = address?.name.let {
        if (it != "") SpannableStringBuilder().append(view.resources.getString(2132017249,
            address?.name,
            address?.streetAddress ?: "",
            "${address?.city ?: ""}, ${address?.state ?: ""}",
            address?.zip ?: "",
            address?.specialInstructions.let prepend@{
                if (it.isNullOrEmpty()) return@prepend ""
                "\n$it"
            }
        )) else SpannableStringBuilder().append(view.resources.getString(2132017250,
            address!!.streetAddress ?: "",
            "${address.city ?: ""}, ${address.state ?: ""}",
            address.zip ?: "",
            address.specialInstructions.let prepend@{
                if (it.isNullOrEmpty()) return@prepend ""
                "\n$it"
            }
        ))
    }.apply {
        // The style span starts at the first occurrence of the instructions in the built text and
        // covers exactly their length.
        address?.specialInstructions?.let {
            this.setSpan(
                TextAppearanceSpan(view.context, 2132082704),
                this.indexOf(it),
                this.indexOf(it) + it.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }
    }
    view.text = specialInstructions
}

@BindingAdapter("setDayStartEnd")
fun setDayStartEndText(view: TextView, dayStartEnd: DayStartEnd?) {
    // Without an end time, a fixed resource string is shown in one color. Otherwise
    // formatRestaurantTimes supplies the text in another color.
    dayStartEnd?.let {
        val timeOfTheTimeSpan: String
        if (it.endTime == null) {
            view.setTextColor(view.context.getColor(2131099764))
            timeOfTheTimeSpan = view.resources.getString(2132017435)
        } else {
            view.setTextColor(view.context.getColor(2131100628))
            timeOfTheTimeSpan = formatRestaurantTimes(it)
        }
        view.text = timeOfTheTimeSpan
        // Bold only when the start time's day of month equals today's. A null start time never
        // equals it and gives NORMAL.
        view.setTypeface(
            null,
            when (it.startTime?.dayOfMonth == LocalDateTime.now().dayOfMonth) {
                true -> Typeface.BOLD
                false -> Typeface.NORMAL
            }
        )
    }
}

/**
 * Styles text at startText with a text appearance and a foreground color over the same range.
 * EXCLUSIVE_EXCLUSIVE means text inserted at either edge does not pick up the spans.
 */
private fun applyHighlightSpans(
    spannable: Spannable,
    context: Context,
    styleText: Int,
    startText: Int,
    text: String,
    color: Int
) {
    spannable.setSpan(
        TextAppearanceSpan(context, styleText),
        startText, startText + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    spannable.setSpan(
        ForegroundColorSpan(color),
        startText, startText + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

/**
 * colorText goes to the hours and colorStatus to the status, each with its own fixed text
 * appearance, so the two parts inside text are styled separately.
 */
private fun TextView.setHandOffHoursSpans(
    handOffHoursStatus: HandOffHoursStatus,
    text: String,
    colorStatus: Int,
    colorText: Int
) {
    this.text = highlightHoursAndStatus(
        text,
        handOffHoursStatus.contentHours,
        handOffHoursStatus.status.value,
        colorText,
        colorStatus,
        context,
        2132082706,
        2132082713
    )
}

@BindingAdapter("colorIsAdvanceOrder")
fun setAdvanceOrderColor(view: TextView, isAdvanceOrder: Boolean) {
    // Only false sets a color; true leaves whatever color the view already has.
    if (!isAdvanceOrder) view.setTextColor(view.context.getColor(2131100627))
}

@BindingAdapter("setClickableText")
fun TextView.setClickableLinkText(callback: () -> Unit) {
    // Starts from the text already on the view and, through linkifySubstring, turns the part
    // matching the resource string into a clickable span that runs the callback.
    val spannableString = SpannableStringBuilder(text)
    val linkString = context.getString(2132017940)
    spannableString.linkifySubstring(context, linkString, callback, 2132082705)
    // LinkMovementMethod routes touches to clickable spans; without it the link would be drawn but
    // would not respond.
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannableString, TextView.BufferType.SPANNABLE)
    // Exposes the clickable span to accessibility services, so the link can be activated without
    // touch.
    ViewCompat.enableAccessibleClickableSpanSupport(this)
}

@BindingAdapter("setHandOffStatusText")
fun setHandOffStatusText(view: TextView, restaurant: Restaurant?, handOffType: HandOffType?) {
    // A null hand-off type defaults to CURBSIDE, and every mode other than PICKUP or DELIVERY is
    // labelled "Curbside".
    val deliveryMode = handOffType?.toDeliveryMode() ?: DeliveryMode.CURBSIDE
    val handOffLabel = when (deliveryMode) {
        DeliveryMode.PICKUP -> "Pickup"
        DeliveryMode.DELIVERY -> "Delivery"
        else -> "Curbside"
    }
    // The status is computed only when a restaurant is given. The restaurant's calendars evaluate
    // the chosen mode, given whether it can deliver and whether it supports advance orders.
    val handOffStatus: HandOffStatus? = restaurant?.let {
        it.calendars.getHandOffHoursAndStatus(
            deliveryMode,
            it.canDeliver,
            it.supportsAdvanceOrders()
        )
    }?.status

    // For an open restaurant, a CLOSED or UNAVAILABLE hand-off gets a message naming the mode
    // label, and any other status gives "". A closed restaurant gets one fixed string regardless
    // of mode. A null restaurant yields "" through orEmpty.
    view.text = restaurant?.let {
        when {
            it.isRestaurantOpen() -> when (handOffStatus) {
                HandOffStatus.CLOSED -> view.resources.getString(2132017438, handOffLabel)
                HandOffStatus.UNAVAILABLE -> view.resources.getString(2132017439, handOffLabel)
                else -> ""
            }
            else -> view.resources.getString(2132017436)
        }
    }.orEmpty()
}

/**
 * Colors every occurrence found for each non-empty word, and also applies a text appearance when
 * styleId is not null.
 */
fun highlightWords(
    text: String,
    words: ArrayList<String>,
    argb: Int,
    context: Context,
    styleId: Int?
): Spannable {
    val spannable: Spannable = SpannableString(text)
    // The search position carries over from one word to the next
    var start = 0
    for (word in words) {
        // Empty words are skipped, because indexOf("") would match at start every time and the
        // loop would never advance.
        if (word.isEmpty()) continue
        while (true) {
            // Since start is not reset between words, each word is searched only after the
            // previous word's last match. For example, words ["b", "a"] in "ab" color "b" at 1,
            // then find no "a" from index 2.
            val index = text.indexOf(word, start)
            if (index < 0) break
            if (styleId != null) {
                spannable.setSpan(
                    TextAppearanceSpan(context, styleId),
                    index, index + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            spannable.setSpan(
                ForegroundColorSpan(argb),
                index, index + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Jumping past the match means overlapping repeats are not counted: "aa" in "aaa" is
            // found once, at 0.
            start = index + word.length
        }
    }
    return spannable
}

/**
 * Styles the first occurrence of the hours and the first occurrence of the status in text, each
 * with its own appearance and color.
 */
fun highlightHoursAndStatus(
    text: String,
    textHours: String,
    textStatus: String,
    colorHours: Int,
    colorStatus: Int,
    context: Context,
    styleTextHours: Int,
    styleTextStatus: Int
): Spannable {
    val spannableString = SpannableString(text)

    val startIndexHours = text.indexOf(textHours)
    val startIndexStatus = text.indexOf(textStatus)

    // indexOf returns -1 when the part is absent, and that part is then left unstyled instead of
    // getting an invalid span range.
    if (startIndexHours >= 0) {
        applyHighlightSpans(
            spannableString,
            context,
            styleTextHours,
            startIndexHours,
            textHours,
            colorHours
        )
    }
    if (startIndexStatus >= 0) {
        applyHighlightSpans(
            spannableString,
            context,
            styleTextStatus,
            startIndexStatus,
            textStatus,
            colorStatus
        )
    }
    return spannableString
}

@BindingAdapter("backgroundColor")
fun setDayBackgroundColor(view: FrameLayout, dayStartEnd: DayStartEnd?) {
    // The highlight color is used when the start time falls on today's day of month. Any other
    // day, or a null start time, gives white. A null DayStartEnd leaves the background unchanged.
    dayStartEnd?.let {
        val day = LocalDateTime.now().dayOfMonth
        view.setBackgroundColor(
            when (it.startTime?.dayOfMonth == day) {
                true -> view.context.getColor(2131100626)
                false -> view.context.getColor(android.R.color.white)
            }
        )
    }
}

@BindingAdapter("setError")
fun PaymentCardCvvView.setCvvErrorVisibility(isError: Boolean) {
    // Finds the helper text view by ID inside the CVV view and resets its text and gravity on
    // every bind. Only isError decides whether it is shown.
    val helperTextView = this.findViewById<TextView>(2131362517)
    helperTextView.text = context.resources.getString(2132017537)
    helperTextView.gravity = 2
    helperTextView.visibility = if (isError) View.VISIBLE else View.GONE
}

/**
 * requireAll = false lets the adapter run when only one attribute is bound; the missing one
 * arrives as null. Without a date, nothing is changed.
 */
@BindingAdapter(value = ["setDate", "setDayStartEnd"], requireAll = false)
fun setDayOfWeekText(view: TextView, localDateTime: LocalDateTime?, timeDay: DayStartEnd?) {
    if (localDateTime != null) {
        val dayOfWeek: String
        // Uses the same two color resources as setDayStartEndText, keyed on a missing end time.
        // The visible text is the abbreviated day name in both cases.
        if (timeDay?.endTime == null) {
            view.setTextColor(view.context.getColor(2131099764))
            dayOfWeek = abbreviatedDayOfWeek(localDateTime)
        } else {
            view.setTextColor(view.context.getColor(2131100628))
            dayOfWeek = abbreviatedDayOfWeek(localDateTime)
        }
        view.text = dayOfWeek
    }
    if (localDateTime != null) {
        // The accessibility text uses the full day name and, for today, prefixes a resource
        // string, while the visible text stays abbreviated.
        val accessibilityText = when (LocalDateTime.now().isSameDay(localDateTime)) {
            true -> view.resources.getString(2132017407) + dayOfWeek(localDateTime)
            false -> dayOfWeek(localDateTime)
        }
        view.contentDescription = accessibilityText
        // Bold follows the same rule as setDayStartEndText: the same day of month as now.
        view.setTypeface(
            null, when (localDateTime.dayOfMonth == LocalDateTime.now().dayOfMonth) {
                true -> Typeface.BOLD
                false -> Typeface.NORMAL
            }
        )
    }
}

@BindingAdapter("setStoreName")
fun setStoreNameText(view: TextView, compactRestaurant: CompactRestaurant?) {
    view.text = compactRestaurant?.storeName ?: ""
}

@BindingAdapter("setIsOpen")
fun setOpenColor(view: TextView, isOpen: Boolean) {
    // Only false sets black; true keeps the color from the layout or earlier binds.
    if (!isOpen) view.setTextColor(view.context.getColor(android.R.color.black))
}

@BindingAdapter("setCompactRestaurant")
fun setRestaurantAddressText(view: TextView, compactRestaurant: CompactRestaurant?) {
    // A null restaurant gives an empty address rather than leaving old text.
    val address: String = compactRestaurant?.toAddressComplete() ?: ""
    view.text = address
}

/**
 * Bolds the first occurrence of name in text. The RelativeSizeSpan of 1f keeps the size unchanged.
 */
private fun boldSubstring(text: String, name: String): SpannableStringBuilder {
    val spannable = SpannableStringBuilder(text)

    val startIndex = text.indexOf(name)
    spannable.setSpan(
        StyleSpan(Typeface.BOLD), startIndex, startIndex + name.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannable.setSpan(
        RelativeSizeSpan(1f), startIndex, startIndex + name.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannable
}

/**
 * Maps the mode to a string resource, and every mode other than PICKUP, DELIVERY and BUSINESS
 * shares the last one.
 */
private fun getDeliveryModeLabel(deliveryMode: DeliveryMode, context: Context): String {
    val deliveryModeId = when (deliveryMode) {
        DeliveryMode.PICKUP -> 2132018192
        DeliveryMode.DELIVERY -> 2132017532
        DeliveryMode.BUSINESS -> 2132017306
        else -> 2132017502
    }
    return context.getString(deliveryModeId)
}

@BindingAdapter("setOrderReservation")
fun setReservationText(view: TextView, viewModel: RecentOrderItem) {
    // Nothing happens without a reservation. The branches are tested in order: the boolean
    // resource false, then today without a waitlist, then a waitlist, then the dated form.
    viewModel.reservation?.let {
        val now = LocalDateTime.now()
        // The reservation date string is parsed so its calendar day can be compared with now.
        val isToday = now.isSameDay(it.reservationDate.dateStringToLocalDateTime())
        val isTablet = view.resources.getBoolean(2131034134)
        when {
            !isTablet -> {
                view.text = view.resources.getString(2132018288, viewModel.localTime?.toTime12Hours())
                view.contentDescription = view.resources.getString(2132018288, viewModel.localTime?.toTime12Hours())
                return
            }

            isToday && isTablet && !viewModel.hasWaitlist -> {
                val text = view.resources.getString(2132018290, viewModel.localTime?.toTime12Hours())
                // boldSubstring searches the formatted string for the literal "today".
                view.text = boldSubstring(text, "today")
                view.contentDescription = view.resources.getString(2132018290, viewModel.localTime?.toTime12Hours())
                return
            }

            // Reached only when the boolean resource is true and hasWaitlist is set, whatever the
            // date.
            viewModel.hasWaitlist -> {
                view.text = view.resources.getString(2132018875, viewModel.localTime?.toTime12Hours())
                view.contentDescription = view.resources.getString(2132018875, viewModel.localTime?.toTime12Hours())
                return
            }

            else -> {
                val today = now.toLocalDate()
                val targetDate = it.reservationDate.dateStringToLocalDateTime().toLocalDate()
                // abs makes past and future dates positive. For example, a reservation three days
                // ahead gives 3, and "3 days" is then bolded.
                val daysBetween = abs(daysBetween(today, targetDate))
                val text = view.resources.getString(
                    2132018287,
                    formatDateAll(it.reservationDate),
                    viewModel.localTime?.toTime12Hours(),
                    daysBetween.toString()
                )
                view.text = boldSubstring(text, "$daysBetween days")
                // The content description gets the plain string without the bold span.
                view.contentDescription = text
                return
            }
        }
    }
}

@BindingAdapter("setTypeface")
fun setBoldTypeface(view: TextView, isBold: Boolean) {
    if (isBold) view.setTypeface(null, Typeface.BOLD) else view.setTypeface(
        null,
        Typeface.NORMAL
    )
}

@BindingAdapter(value = ["contentDescription"])
fun setContentDescriptionIfPresent(view: View, description: String?) {
    // A null description keeps any existing content description instead of clearing it.
    description?.let { view.contentDescription = it }
}

@BindingAdapter("setCurrentwaitTime")
fun setWaitTimeText(view: TextView, currentWaitTime: String?) {
    // Only the exact string "0" shows the zero-wait message in one color. Any other value is
    // formatted into the wait string in the other color.
    if (currentWaitTime == "0") {
        view.text = view.context.resources.getString(2132017381)
        view.setTextColor(view.context.getColor(2131099767))
        return
    } else {
        view.text =
            view.context.resources.getString(2132018280, currentWaitTime.toString())
        view.setTextColor(view.context.getColor(2131099764))
        return
    }
}

@BindingAdapter("price")
fun setPriceText(view: TextView, price: Float?) {
    val isTablet = view.resources.getBoolean(2131034121)
    view.text = view.resources.getString(
        2132018230, if (isTablet) formatPriceWithoutCents(price ?: 0f)
        else formatMoney(price ?: 0f)
    )
}

@BindingAdapter("viewModel")
fun setConfirmationText(view: TextView, viewModel: ReservationDetailsViewModel) {
    // The time is parsed from the reservation date string and shown in 12-hour form, while the
    // same string feeds formatDateAllComplete for the date part.
    val time = viewModel.reservationDate.dateStringToLocalDateTime().toLocalTime().toTime12Hours()
    view.text = view.resources.getString(
        2132017327,
        viewModel.firstName,
        viewModel.lastName,
        viewModel.restaurantName,
        time,
        formatDateAllComplete(viewModel.reservationDate)
    )
}

@BindingAdapter("viewModel")
fun setWaitlistText(view: TextView, viewModel: app.reservation5.ReservationDetailsViewModel) {
    val isTablet = view.context.resources.getBoolean(2131034134)
    // The first format, with the date, applies only when the boolean resource is true and the
    // guest is not waitlisted. Otherwise a shorter format gets only the time taken by
    // extractTimeHours.
    view.text = when {
        isTablet && !viewModel.isWaitlisted() -> {
            view.resources.getString(
                2132017327,
                viewModel.getFirstName(), viewModel.getLastName(), viewModel.getStoreName(),
                viewModel.getDateAndTime()?.dateStringToLocalDateTime()?.toLocalTime(),
                viewModel.getDateAndTime()?.let { formatDateAllComplete(it) }
            )
        }

        else -> {
            view.resources.getString(
                2132017326,
                viewModel.getFirstName(), viewModel.getLastName(), viewModel.getStoreName(),
                viewModel.getDateAndTime()?.extractTimeHours()?.toLocalTime()
            )
        }
    }
}

@BindingAdapter(value = ["reservationDate", "hasWaitlist"])
fun setReservationTimeText(
    view: TextView,
    reservationDate: String,
    hasWaitlist: Boolean
) {
    // Any exception while parsing or formatting the date hides the view and reports it to
    // Crashlytics, with the message as a custom key, so a malformed date does not stop binding.
    try {
        // When the boolean resource is true, a waitlist shows only the time and otherwise the date
        // and time. When it is false, only the time is shown.
        view.text = when (view.context.resources.getBoolean(2131034134)) {
            true -> {
                when (hasWaitlist) {
                    true -> view.resources.getString(
                        2132018875, reservationDate.extractTimeHours().toLocalTime()
                    )

                    else -> {
                        view.resources.getString(
                            2132018275,
                            formatDate(reservationDate),
                            reservationDate.extractTimeHours().toLocalTime()
                        )
                    }
                }
            }

            else -> {
                view.resources.getString(2132018274, reservationDate.extractTimeHours().toLocalTime())
            }
        }
    } catch (exception: Exception) {
        view.visibility = View.GONE
        FirebaseCrashlytics.getInstance().apply {
            setCustomKey("error reservationDate", exception.message.orEmpty())
            recordException(exception)
        }
    }
}

@BindingAdapter(value = ["reservationDate", "hasWaitlist"])
fun setReservationDateText(
    view: TextView,
    reservationDate: String,
    hasWaitlist: Boolean
) {
    try {
        // Same structure as setReservationTimeText, but dates go through formatDateAll, and the
        // waitlist case shows the date without a time.
        view.text = when (view.context.resources.getBoolean(2131034134)) {
            true -> when (hasWaitlist) {
                true -> view.resources.getString(
                    2132018284, formatDateAll(reservationDate)
                )

                else -> {
                    view.resources.getString(
                        2132018285,
                        formatDateAll(reservationDate),
                        reservationDate.extractTimeHours().toLocalTime()
                    )
                }
            }

            else -> {
                view.resources.getString(2132018288, reservationDate.extractTimeHours().toLocalTime())
            }
        }
    } catch (exception: Exception) {
        view.visibility = View.GONE
        FirebaseCrashlytics.getInstance().apply {
            setCustomKey("error reservationDate", exception.message.orEmpty())
            recordException(exception)
        }
    }
}

@BindingAdapter(value = ["setStoreName", "setStoreDistance"])
fun setStoreNameWithDistance(
    view: TextView,
    storeName: String?,
    storeDistance: String?
) {
    // Nothing is set when storeName is null. For example, "Main St • 2.1 mi" gets "2.1 mi" colored
    // and styled. A null distance becomes an empty word, which highlightWords skips.
    storeName?.let {
        val text = "$storeName • $storeDistance"
        view.text = highlightWords(
            text,
            arrayListOf(storeDistance.orEmpty()),
            view.context.getColor(2131100627),
            view.context,
            2132082708
        )
    }
}
