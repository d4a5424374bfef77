/*
 * Converts between text and java.time values across many fixed patterns, and checks order,
 * reservation and calendar times against the device clock. Most helpers build a new
 * DateTimeFormatter or SimpleDateFormat on each call through small private factories, so calls
 * share no formatter state. Parsing helpers throw on malformed input, except
 * dataToDateVisitedFormat, which returns today's date, and formatReorderDate, which returns null.
 * Time-window checks compare against LocalDateTime.now() or LocalTime.now() in the system default
 * zone, without converting zones.
 */
package com.normerio.domain.logic

import timber.log.Timber as AppLogger
import com.normerio.domain.model.DeliveryMode
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.RestaurantCalendar
import com.normerio.domain.model.reservation.Reservation
import com.normerio.domain.util.dateOfDay
import com.normerio.domain.util.dayOfWeek
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

const val DATE_FORMAT_12_HOURS = "h:mm a"

private const val DATE_FORMAT = "MM/dd"

private const val DATE_AT_TIME = "MM/dd 'at' h:mm a"

private const val DATE_FORMAT_ALL = "yyyy-MM-dd'T'HH:mm:ss"

private const val DATE_ALL_FORMAT = "M/d/yy"

private const val DATE_ALL_COMPLETE_FORMAT = "MM/dd/yyyy"

private const val DATE_VISITED_FORMAT = "M/d/yyyy"

/**
 * Minutes taken off today's end time in isAcceptingOrdersToday, so orders stop 15 minutes before
 * close.
 */
private const val DECLINE_ORDERS_WINDOW_TIME: Long = 15

private const val ANALYTICS_FORMAT = "MM/dd/yy"

private const val MONTH_YEAR_FORMAT = "MM/yy"

private const val HOURS_MIN_FORMAT = "HH:mm"

private const val MONTH_DAY_YEAR_FORMAT = "M/d/yy"

private const val YEAR_MONTH_DAY_FORMAT = "yyyy-MM-dd"

/**
 * Expands to "EEEE M/d/yy", a full weekday name followed by a short date, e.g. "Friday 3/7/25".
 */
private const val WEEKDAY_DATE_FORMAT = "EEEE $MONTH_DAY_YEAR_FORMAT"

/**
 * Shape of RecentOrder.timePlaced and readyTime text as read by apiDateFormatter, e.g. "20250307
 * 18:30".
 */
private const val RECENT_ORDER_READY_TIME_FORMAT = "yyyyMMdd HH:mm"

private const val DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm"

/**
 * Built once at file level because DateTimeFormatter is immutable; "M/d/yyyy" accepts both
 * "3/7/2025" and "03/07/2025".
 */
private val dateVisitedFormatter =
	DateTimeFormatter.ofPattern(DATE_VISITED_FORMAT)

/**
 * Uses MONTH_DAY_YEAR_FORMAT, so 2025-03-07T18:30 becomes "3/7/25".
 */
fun LocalDateTime.formatDateReservation(): String {
	return format(dateReservationFormat())
}

fun LocalDateTime.formatTimeHours(): String {
	// 24-hour clock with seconds dropped: 18:05:40 gives "18:05".
	return toLocalTime().format(DateTimeFormatter.ofPattern(HOURS_MIN_FORMAT))
}

/**
 * With the default pattern the result looks like "03/07 at 6:30 PM"; the English locale fixes the
 * AM/PM text whatever the device locale is.
 */
fun LocalDateTime.formatDateReservationOpenTable(formatDate: String = DATE_AT_TIME): String {
	return format(dateReservationOpenTableFormat(formatDate))
}

fun LocalDateTime.fromDateTimeToString(): String {
	// Always prints seconds, unlike LocalDateTime.toString, which leaves them out when they are
	// zero.
	return dateFormatterAll().format(this)
}

fun String?.formatDateByString(): String? {
	// Null or empty gives null; otherwise expects MMddyyyy digits: "03072025" becomes
	// "03/07/2025", then 2025-03-07, then "2025-03-07".
	return if (this?.isNotEmpty() == true) {
		this.mountDateString().toLocalDate().toYearMonthDayString()
	} else {
		null
	}
}

fun String.mountDateString(): String {
	// Needs at least four characters or substring throws; the year is whatever follows, of any
	// length.
	val month = this.substring(0, 2)
	val day = this.substring(2, 4)
	val year = this.substring(4)
	return "$month/$day/$year"
}

fun String.extractTimeHours(): String {
	// "2025-03-07T18:30" gives "18:30"; text with no "T", or with more than one, yields the
	// current local time's toString, which includes seconds.
	val fields = this.split("T");
	if (fields.size == 2)
		return fields[1]
	return LocalTime.now().toString()
}

fun String.toLocalDate(): LocalDate {
	// Strict two-digit month and day, which matches what mountDateString produces.
	return LocalDate.parse(this, localDateFormatter())
}

fun LocalTime.toTime12Hours(): String {
	return format(localTimeFormatter())
}

fun LocalDateTime?.formattedTime(pattern: String): String {
	// A null receiver yields an empty string rather than an exception.
	if (this == null) {
		return ""
	}
	val formatter = DateTimeFormatter.ofPattern(pattern)
	return formatter.format(this)
}

/**
 * Offset of the system zone at this instant, in whole minutes: UTC-05:00 gives -300.0.
 */
fun String.getUTCOffset(): Double {
	val currentTimeMillis = Instant.now()
	val defaultZoneId = ZoneId.systemDefault()
	val offset: ZoneOffset = defaultZoneId.rules.getOffset(currentTimeMillis)
	return (offset.totalSeconds / 60).toDouble()
}

fun String.dataToDateVisitedFormat(): LocalDate {
	return try {
		LocalDate.parse(this, dateVisitedFormatter)
	} catch (_: Exception) {
		// Any parse failure becomes today's date, so callers cannot tell bad input from a real
		// date of today.
		LocalDate.now()
	}

}

private fun buildDateFormatter(): DateTimeFormatter {
	return DateTimeFormatter.ofPattern("yyyyMMdd")
}

fun LocalDate.formatBuildDate(): String {
	return format(buildDateFormatter())
}

fun LocalDate?.toYearMonthDayString(): String {
	return yearMonthDayFormat().format(this)
}

fun LocalDateTime?.toYearMonthDayString(): String {
	return yearMonthDayFormat().format(this)
}

fun LocalDate.isOnOrBefore(date: LocalDate): Boolean {
	return this.isBefore(date) || this == date
}

fun LocalDate.isOnOrAfter(date: LocalDate): Boolean {
	return this.isAfter(date) || this == date
}

fun daysBetween(startDate: LocalDate, endDate: LocalDate): Long {
	// Signed count based on epoch days: from 2025-03-01 to 2025-03-07 gives 6, and the reverse
	// order gives -6.
	return endDate.toEpochDay() - startDate.toEpochDay()
}

fun LocalDateTime.isSameDay(dateTime: LocalDateTime): Boolean {
	return this.toLocalDate() == dateTime.toLocalDate()
}

fun LocalDateTime.isSameDayOfWeek(dateTime: LocalDateTime): Boolean {
	return dayOfWeek(this) == dayOfWeek(dateTime)
}

fun currentUTCTime(): String {
	val currentTimeMillis = Instant.now()
	// ISO-8601 in UTC with a trailing Z, e.g. "2025-03-07T18:30:00Z".
	return currentTimeMillis.toString()
}

fun currentUTCFormat(): String {
	val currentTimeMillis = Instant.now()
	// The date is taken in UTC, so around local midnight it can differ from LocalDate.now().
	val currentDateTime: LocalDateTime = LocalDateTime.ofInstant(currentTimeMillis, ZoneOffset.UTC) // Convert to LocalDateTime

	val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern(YEAR_MONTH_DAY_FORMAT)
	return currentDateTime.format(formatter).toString()
}

fun String?.formatOpenTableBookingDate(): String {
	val outputFormatter = DateTimeFormatter.ofPattern(WEEKDAY_DATE_FORMAT, Locale.ENGLISH)
	// The input must include hours and minutes ("yyyy-MM-dd'T'HH:mm"); the time is then dropped:
	// "2025-03-07T19:00" gives "Friday 3/7/25".
	val date = LocalDate.parse(this, dateYearMonthDayFormat())
	return date.format(outputFormatter)
}

fun String.formatAnalyticsDate(): String {
	// Takes ISO local date-time text: "2025-03-07T18:30:00" gives "03/07/25".
	return LocalDateTime.parse(this).format(DateTimeFormatter.ofPattern(ANALYTICS_FORMAT))
}

fun LocalDateTime.toLocalTimeString(): String {
	return localTimeFormatter().format(this)
}

fun String.toTime12Hours(): String {
	val formatter = timeFormatter()
	// The input is 24-hour and the output adds seconds: "18:30" gives "18:30:00".
	val time = LocalTime.parse(this, DateTimeFormatter.ofPattern("HH:mm"))
	val localTime = time.format(formatter)
	return localTime
}

/**
 * Input is 12-hour "h:mm a" parsed with the English locale. Output is "HH:mm".
 */
fun String.toTime24Hours(): String {
	val formatter = timeHoursMinFormatter()
	// The English locale is what lets the "AM"/"PM" marker parse on any device locale: "6:30 PM"
	// gives "18:30".
	val time = LocalTime.parse(this, DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH))
	val localTime = time.format(formatter)
	return localTime
}

fun LocalDateTime.isToday(): Boolean {
	val date = LocalDateTime.now()
	return dateOfDay(this) == dateOfDay(date)
}

fun LocalDateTime.isAfterTime(date: LocalDateTime): Boolean {
	// Inclusive, so an equal value counts as after.
	return this.isAfter(date) || this == date
}

fun LocalDateTime.formatRecentOrderDate(): String {
	return format(getMonthDayYearFormat())
}

fun LocalDateTime.formatVisitDate(): String {
	return format(dateVisitedFormat())
}

fun LocalDateTime.formatLoyaltyRewardExpirationDate(): String {
	return loyaltyExpirationDateFormatter().format(this)
}

fun hideDayPartDefaultTime(): LocalDateTime {
	return LocalDate.now().atTime(22, 0)
}

fun String.toFormatCustomDateTime(time: String?): String {
	return if (time != null) {
		val times = time.split(":")
		// Takes a "HH:mm" time: "2025-03-07T00:00" with "18:30" gives "2025-03-07T18:30". A time
		// with no ":" makes times[1] throw.
		dateStringToLocalDateTime().withHour(times[0].toInt()).withMinute(times[1].toInt())
			.toCustomDateTimeString()
			?: dateStringToLocalDateTime().toCustomDateTimeString()
	} else {
		dateStringToLocalDateTime().toCustomDateTimeString()
	}
}

fun String.dateStringToLocalDateTime(): LocalDateTime {
	// ISO_LOCAL_DATE_TIME requires the 'T' plus at least hours and minutes.
	return LocalDateTime.parse(this)
}

fun String.getDateTimeZeroHoursAndMin(): String {
	// Zeroes the hour and minute; the output pattern also drops seconds: "2025-03-07T18:30:15"
	// gives "2025-03-07T00:00".
	return this.toCustomLocalDateTime().withHour(0).withMinute(0).toCustomDateTimeString()
}

fun dateTimeTime3pm(): LocalDateTime {
	return LocalDate.now().atTime(15, 0)
}

fun String.toCustomLocalDateTime(): LocalDateTime {
	return LocalDateTime.parse(this)
}

fun RecentOrder.timePlacedToDateTime(): LocalDateTime {
	return LocalDateTime.parse(this.timePlaced, apiDateFormatter())
}

fun RecentOrder.readyDateToDateTime(): LocalDateTime {
	return LocalDateTime.parse(this.readyTime, apiDateFormatter())
}

fun RecentOrder.readyTimePassed(window: Long): Boolean {
	// True only strictly after readyTime plus window minutes: ready at 18:30 with a window of 10
	// becomes true after 18:40.
	return LocalDateTime.now().isAfter(this.readyDateToDateTime().plusMinutes(window))
}

fun RecentOrder.readyTimeExpired(): Boolean {
	return LocalDateTime.now().isAfter(this.readyDateToDateTime().plusMinutes(30))
}

fun RecentOrder.brareZaPending(): Boolean {
	// True from before the ready time until two hours after it.
	return LocalDateTime.now().isBefore(this.readyDateToDateTime().plusHours(2))
}

fun formatDate(inputDate: String): String {
	val inputFormat = SimpleDateFormat(YEAR_MONTH_DAY_FORMAT, Locale.US)
	val outputFormat = SimpleDateFormat(DATE_FORMAT, Locale.US)

	// Only the part before "T" is parsed; SimpleDateFormat is lenient by default.
	// "2025-03-07T18:30" gives "03/07".
	val date: Date? = inputFormat.parse(inputDate.split("T")[0])

	return outputFormat.format(date)

}

fun formatDateAll(inputDate: String): String {
	val inputFormat = SimpleDateFormat(YEAR_MONTH_DAY_FORMAT, Locale.US)
	val outputFormat = SimpleDateFormat(DATE_ALL_FORMAT, Locale.US)

	// Same input handling; the output is "3/7/25".
	val date: Date? = inputFormat.parse(inputDate.split("T")[0])

	return outputFormat.format(date)
}

fun formatDateAllComplete(inputDate: String): String {
	val inputFormat = SimpleDateFormat(YEAR_MONTH_DAY_FORMAT, Locale.US)
	val outputFormat = SimpleDateFormat(DATE_ALL_COMPLETE_FORMAT, Locale.US)

	// Same input handling; the output is "03/07/2025".
	val date: Date? = inputFormat.parse(inputDate.split("T")[0])

	return outputFormat.format(date)
}

private fun dateFormatterAll(): DateTimeFormatter {
	return DateTimeFormatter.ofPattern(DATE_FORMAT_ALL, Locale.getDefault())
}

private fun getMonthDayYearFormat(): DateTimeFormatter {
	return DateTimeFormatter.ofPattern(MONTH_DAY_YEAR_FORMAT, Locale.getDefault())
}

private fun dateReservationFormat(): DateTimeFormatter {
	return DateTimeFormatter.ofPattern(MONTH_DAY_YEAR_FORMAT, Locale.getDefault())
}

private fun dateReservationOpenTableFormat(formatDate: String = DATE_AT_TIME): DateTimeFormatter {
	return DateTimeFormatter.ofPattern(formatDate, Locale.ENGLISH)
}

private fun dateVisitedFormat(): DateTimeFormatter {
	return DateTimeFormatter.ofPattern(DATE_VISITED_FORMAT, Locale.getDefault())
}

private fun yearMonthDayFormat(): DateTimeFormatter {
	return DateTimeFormatter.ofPattern(YEAR_MONTH_DAY_FORMAT, Locale.getDefault())
}

private fun dateYearMonthDayFormat(): DateTimeFormatter {
	// Includes hours and minutes; shared by toCustomDateTimeString and formatOpenTableBookingDate.
	return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm", Locale.getDefault())
}

private fun expiryMonthYearFormat(): DateTimeFormatter {
	// An expiry in November 2027 gives "11/27".
	return DateTimeFormatter.ofPattern(MONTH_YEAR_FORMAT, Locale.getDefault())
}

private fun loyaltyExpirationDateFormatter(): DateTimeFormatter {
	return DateTimeFormatter.ofPattern(MONTH_DAY_YEAR_FORMAT, Locale.getDefault())
}

fun LocalDateTime.getMonthYearFormat(): String {
	return this.format(expiryMonthYearFormat())
}

private fun localDateFormatter(): DateTimeFormatter {
	return DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.ENGLISH)
}

private fun localTimeFormatter(): DateTimeFormatter {
	return DateTimeFormatter.ofPattern(DATE_FORMAT_12_HOURS, Locale.ENGLISH)
}

fun String.toLocalTimeFormatter(): LocalTime {
	// Reads English "h:mm a": "6:30 PM" gives 18:30.
	return LocalTime.parse(this, localTimeFormatter())
}

fun String.toLocalTime(): String {
	// Reads ISO local time: "18:30" gives "6:30 PM".
	return localTimeFormatter().format(LocalTime.parse(this))
}

fun String.toLocalTimeString(): String {
	return localTimeFormatter().format(LocalTime.parse(this))
}

fun LocalDateTime?.toCustomDateTimeString(): String {
	return dateYearMonthDayFormat().format(this)
}

fun String.toDateFormat(): Date? {
	// A "HH:mm" string parses to a Date on 1970-01-01 in the default zone; bad input throws
	// ParseException.
	return simpleDateFormat(HOURS_MIN_FORMAT).parse(this)
}

fun String.reviewEnabled(): Boolean {
	val dineStartDate = LocalDateTime.parse(this)
	val now = LocalDateTime.now()

	// Becomes true only once strictly more than two weeks have passed since the parsed start.
	return now.isAfter(dineStartDate.plusWeeks(2))
}

fun String.toLocalDateTime(): LocalDateTime {
	// Seconds are required: "2025-03-07T18:30:00" parses, but "2025-03-07T18:30" does not.
	return LocalDateTime.parse(this, dateFormatterAll())
}

fun LocalDateTime.getDateTimeByPreferTime(timeSelected: String): LocalDateTime {
	// Keeps only the date by going through yyyy-MM-dd text; with "7:15 PM" the result is
	// 2025-03-07T19:15.
	val date = LocalDate.parse(this.toYearMonthDayString())
	val preferTime = LocalTime.parse(timeSelected, localTimeFormatter())

	return LocalDateTime.of(date, preferTime)
}

fun LocalDateTime.getDateTimeByTimeSlots(timeSlots: String): String {
	val time = timeSlots.split(":")
	// Seconds are set to 0, so toString leaves them out: "18:30" gives "2025-03-07T18:30".
	return LocalDateTime.of(this.year, this.monthValue, this.dayOfMonth, time[0].toInt(), time[1].toInt(), 0).toString()
}

fun getDateTimeByDorveTo(dateEvent: String, timeEvent: String): String {
	// "3/7/2025" with "6:30 PM" gives "2025-03-07T18:30"; an unreadable date becomes today.
	return LocalDateTime.of(dateEvent.dataToDateVisitedFormat(), timeEvent.toLocalTimeFormatter()).toString()
}

fun List<RestaurantCalendar>?.isAcceptingOrdersToday(): Boolean {
	// A null or empty list means orders are not accepted.
	if (this.isNullOrEmpty()) return false

	// The end time is moved back by DECLINE_ORDERS_WINDOW_TIME and compared as a time of day only:
	// an end at 21:00 gives a cutoff of 20:45, so 20:44 is true and 20:45 is false.
	val closeHours =
		this.getDefaultCalendar().getTodayEndTimeOrDefault().minusMinutes(DECLINE_ORDERS_WINDOW_TIME)
			.toLocalTime()
	val now = LocalTime.now()

	return now.isBefore(closeHours)
}

fun defaultCloseTime(): LocalDateTime {
	return LocalDate.now().atTime(21, 45)
}

fun List<RestaurantCalendar>?.toLatestCloseTime(defaultTime: LocalDateTime): LocalDateTime {
	// Starts at today's midnight so that any later end time replaces it; a null or empty list
	// returns that midnight.
	var endTime: LocalDateTime? = LocalDate.now().atTime(LocalTime.MIN)
	if (this.isNullOrEmpty()) return endTime!!

	(this.filter { (it.type == DeliveryMode.CURBSIDE || it.type == DeliveryMode.PICKUP) && it.type != DeliveryMode.BUSINESS }).forEach { calendar ->
		calendar.days.forEach { it ->
			try {
				// Keeps the latest non-null end time across all days of the pickup and curbside
				// calendars; a day that throws is logged and skipped.
				it.endTime?.let {
					if (it.isAfter(endTime)) {
						endTime = it
					}
				}
			} catch (e: Exception) {
				AppLogger.e(e)
			}
		}
	}

	return endTime ?: defaultTime
}

fun simpleDateFormat(pattern: String): SimpleDateFormat {
	// A new instance on each call, since a SimpleDateFormat carries parse state and is not shared
	// across threads.
	return SimpleDateFormat(pattern, Locale.getDefault())
}

fun String.apiDateStringToLocalDateTime(): LocalDateTime {
	return LocalDateTime.parse(this, apiDateFormatter())
}

fun String.formatReorderDate(): String? {
	return try {
		// "20250307 18:30" gives "3/7/25"; a parse failure is logged and returns null.
		LocalDateTime.parse(this, apiDateFormatter()).formatRecentOrderDate()
	} catch (ex: Exception) {
		AppLogger.e(ex)
		null
	}
}

private fun apiDateFormatter(): DateTimeFormatter {
	return DateTimeFormatter.ofPattern(RECENT_ORDER_READY_TIME_FORMAT, Locale.getDefault())
}

private fun timeFormatter(): DateTimeFormatter {
	return DateTimeFormatter.ofPattern("HH:mm:ss")
}

private fun timeHoursMinFormatter(): DateTimeFormatter {
	return DateTimeFormatter.ofPattern(HOURS_MIN_FORMAT, Locale.ENGLISH)
}

fun Reservation.readyDateToDateTime(): LocalDateTime {
	// reservationDate must be ISO local date-time text.
	return this.reservationDate.dateStringToLocalDateTime()
}

fun Reservation.readyTimeExpired(): Boolean {
	// Becomes true once 30 minutes have passed after the reservation time.
	return LocalDateTime.now().isAfter(this.readyDateToDateTime().plusMinutes(30))
}
