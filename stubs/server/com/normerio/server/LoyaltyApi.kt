// Stand-in for the app's back end: the loyalty and reservations API (LoyaltyApiClient) at the server
// root. Rewards history, registration, missing visits, account deactivation, table reservations,
// wait-list places and special events with their sessions, booked and cancelled in memory against
// the seed's time slots and capacities. Not the real service.
package com.normerio.server

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset

class LoyaltyApi(private val server: BackendServer) {
    private val store = server.store
    private val seed = store.seed

    private fun error(status: Int, code: Long, message: String, type: String) =
        fail(status, mapOf("code" to code, "error" to message, "type" to type))
    private val notFound get() = error(404, 404, "Not found", "NotFound")
    private val unauthorized get() = error(401, 401, "Sign-in required", "Unauthorized")

    private val dateRegex = Regex("(\\d{4})-?(\\d{2})-?(\\d{2})")
    private val timeRegex = Regex("(\\d{1,2}):(\\d{2})(?::\\d{2})?\\s*([AaPp][Mm])?")
    private fun dateOf(text: String?) = text?.let { dateRegex.find(it) }?.destructured?.let { (y, m, d) -> LocalDate.of(y.toInt(), m.toInt(), d.toInt()) }
    /** The time in a text such as "2025-03-07T18:30:00", "18:30" or "6:30 PM", as "HH:mm". */
    private fun timeOf(text: String?): String? {
        val t = text?.let { s -> dateRegex.find(s)?.let { s.substring(it.range.last + 1) } ?: s } ?: return null
        val (h, m, ampm) = timeRegex.find(t)?.destructured ?: return null
        var hour = h.toInt() % if (ampm.isEmpty()) 24 else 12
        if (ampm.lowercase() == "pm") hour += 12
        return "%02d:%s".format(hour, m)
    }

    private fun areas() = seed.list("areas").map { it.toString() }

    // Capacity: each restaurant seats `tableCapacity` parties per slot and area.
    private fun active(r: Map<String, Any?>) = store.reservations.values.filter { it["status"] == "Booked" && it["location"] == r.str("locationCode") }
    private fun freeSlots(r: Map<String, Any?>, date: LocalDate, area: String?, except: String? = null): List<String> {
        val now = LocalDateTime.now()
        return seed.list("timeSlots").map { it.toString() }.filter { slot ->
            date.atTime(LocalTime.parse(slot)).isAfter(now) &&
                active(r).count { it["date"] == date.toString() && it["time"] == slot && (area == null || it["area"] == area) && it["id"] != except } <
                (r.int("tableCapacity") ?: 1) * (if (area == null) areas().size.coerceAtLeast(1) else 1)
        }
    }
    private fun waiting(r: Map<String, Any?>) = store.reservations.values.count { it["status"] == "Waiting" && it["location"] == r.str("locationCode") }
    private fun waitMinutes(r: Map<String, Any?>) = (waiting(r) * (seed.int("waitMinutesPerParty") ?: 10)).toString()

    /** Books a table or a wait-list place; returns the booking, or the reason it can't be made. */
    private fun book(r: Map<String, Any?>, j: Map<String, Any?>, waitlist: Boolean, id: String? = null): Any {
        val party = j.int("partySize") ?: return "Party size is required"
        if (party < 1) return "Party size is required"
        if (!waitlist && party > (r.int("maxPartySize") ?: party)) return "No table seats $party guests"
        val booking = mutableMapOf<String, Any?>("id" to (id ?: ((if (waitlist) "W" else "R") + store.nextId())),
            "location" to r.str("locationCode"), "concept" to r.str("conceptId"), "unit" to r.str("unitId"), "partySize" to party,
            "firstName" to j.str("firstName").orEmpty(), "lastName" to j.str("lastName").orEmpty(),
            "email" to j.str("email", "emailAddress").orEmpty(), "mobileNumber" to j.str("mobileNumber").orEmpty(),
            "occasion" to j.str("occasion", "specialOccasion").orEmpty(), "specialRequest" to j.str("specialRequest").orEmpty(),
            "promotions" to (j.bool("receivePromotions", "marketingOptIn") == true), "source" to j.str("source").orEmpty())
        if (waitlist) {
            if (r.bool("hasWaitList") != true) return "This restaurant has no wait list"
            booking["quote"] = ((waiting(r) + 1) * (seed.int("waitMinutesPerParty") ?: 10)).toString()
            booking["date"] = LocalDate.now().toString()
            booking["time"] = LocalTime.now().withSecond(0).withNano(0).toString()
            booking["status"] = "Waiting"
        } else {
            if (r.bool("hasReservations") != true) return "This restaurant takes no reservations"
            val date = dateOf(j.str("reservationDate")) ?: return "A reservation date is required"
            val time = timeOf(j.str("timeSlot")) ?: timeOf(j.str("reservationDate")) ?: return "A time is required"
            val area = j.str("reservationArea")?.takeIf { it.isNotBlank() } ?: areas().firstOrNull()
            if (time !in freeSlots(r, date, area, id)) return "That time is no longer available"
            booking.putAll(mapOf("date" to date.toString(), "time" to time, "area" to area, "status" to "Booked"))
        }
        store.reservations[booking["id"] as String] = booking
        return booking
    }

    private fun reservationDto(b: Map<String, Any?>, r: Map<String, Any?>, slots: List<String>? = null) = mapOf(
        "conceptId" to r.str("conceptId"), "unitId" to r.str("unitId"), "locationCode" to r.str("locationCode"),
        "email" to b.str("email").orEmpty(), "firstName" to b.str("firstName").orEmpty(), "lastName" to b.str("lastName").orEmpty(),
        "mobileNumber" to b.str("mobileNumber").orEmpty(), "occasion" to b.str("occasion", "specialOccasion").orEmpty(),
        "specialOccasion" to b.str("occasion", "specialOccasion").orEmpty(), "partyKey" to b["id"], "partySize" to b.str("partySize").orEmpty(),
        "receivePromotions" to (b["promotions"] ?: b.bool("receivePromotions")),
        "reservationDate" to (b["date"]?.let { "${it}T${b["time"]}:00" } ?: b.str("reservationDate").orEmpty()),
        "saveInfo" to false, "timeSlots" to slots, "waitQuote" to b["quote"], "storePhoneNumber" to r.str("telephone"),
        "postalCode" to r.str("zip"), "errorMessage" to null)

    /** A TMS booking as the app reads it (reservation or special event). */
    private fun tmsDto(b: Map<String, Any?>, r: Map<String, Any?>) = mapOf(
        "reservationDate" to "${b["date"]}T${b["time"]}:00", "partySize" to b["partySize"], "locationCode" to r.str("locationCode"),
        "externalLocationId" to r.str("extref"), "externalSystemId" to "TWS", "reservationId" to b["id"],
        "message" to if (b["status"] == "Waiting") "You are on the list" else "Your reservation is confirmed",
        "specialRequest" to b.str("specialRequest").orEmpty(), "manageReservationUrl" to "${server.baseUrl}reservations/${b["id"]}",
        "status" to b["status"], "errors" to emptyList<String>(), "requestId" to store.guid(),
        "metadata" to mapOf("arriveTime" to b["time"], "callAhead" to (b["status"] == "Waiting"), "eventId" to b.str("eventId").orEmpty(),
            "eventSessionId" to b["sessionId"], "eventVersion" to b["eventVersion"], "firstName" to b["firstName"],
            "lastName" to b["lastName"], "mobileNumber" to b["mobileNumber"], "occasion" to b.str("occasion").orEmpty(),
            "shareEmails" to "", "shareMessage" to null, "source" to b.str("source").orEmpty()))

    // Special events: sessions on seed days ahead at seed times, each holding `capacity` guests.
    private fun events(location: String? = null) = seed.objs("specialEvents").filter { location == null || it.str("locationCode") == location }
    private fun sessions(e: Map<String, Any?>): List<Map<String, Any?>> =
        e.list("daysAhead").flatMapIndexed { di, days ->
            e.list("sessionTimes").mapIndexed { ti, time ->
                val at = LocalDate.now().plusDays((days as Number).toLong()).atTime(LocalTime.parse(time.toString()))
                val id = e.int("eventId")!! * 1000 + di * 10 + ti
                val left = (e.int("capacity") ?: 0) - store.eventBookings.values.filter { it["sessionId"] == id && it["status"] == "Booked" }
                    .sumOf { it.int("partySize") ?: 0 }
                mapOf("sessionId" to id, "sessionDateTime" to at.format(Store.ISO), "area" to areas(), "hasCapReached" to (left <= 0),
                    "isActive" to (left > 0), "errorMessage" to null,
                    "numberOfGuestList" to (1..minOf(left, e.int("maxParty") ?: left)).map { mapOf("value" to it, "option" to "$it Guests") },
                    "_left" to left)
            }
        }
    private fun eventDto(e: Map<String, Any?>, withSessions: Boolean) = mapOf("eventId" to e["eventId"], "eventID" to e["eventId"],
        "eventName" to e["eventName"], "eventType" to e["eventType"], "eventDescription" to e["eventDescription"],
        "version" to e["version"], "isActive" to sessions(e).any { it["isActive"] == true }, "locationCode" to e["locationCode"],
        "externalLocationId" to store.restaurantByCode(e.str("locationCode")!!)?.str("extref"), "externalSystemId" to "TWS",
        "availableDates" to sessions(e).map { it.str("sessionDateTime")!!.take(10) }.distinct(), "errorMessage" to null,
        "sessions" to if (withSessions) sessions(e) else emptyList())

    /** Books seats in a special-event session; returns the booking, or the reason it can't be made. */
    private fun bookEvent(e: Map<String, Any?>, sessionId: Int?, j: Map<String, Any?>): Any {
        val session = sessions(e).firstOrNull { it["sessionId"] == sessionId } ?: return "Unknown session"
        val party = j.int("partySize") ?: 0
        if (party < 1 || party > (e.int("maxParty") ?: party) || party > (session["_left"] as Int)) return "Not enough seats left for $party guests"
        val id = "E" + store.nextId()
        val at = LocalDateTime.parse(session.str("sessionDateTime"))
        return mutableMapOf<String, Any?>("id" to id, "eventId" to e.int("eventId"), "eventVersion" to e.int("version"), "sessionId" to sessionId,
            "partySize" to party, "status" to "Booked", "date" to at.toLocalDate().toString(), "time" to at.toLocalTime().toString(),
            "firstName" to j.str("firstName"), "lastName" to j.str("lastName"), "email" to j.str("email", "emailAddress"),
            "mobileNumber" to j.str("mobileNumber"), "occasion" to j.str("occasion").orEmpty(), "source" to j.str("source").orEmpty(),
            "specialRequest" to j.str("specialRequest").orEmpty()).also { store.eventBookings[id] = it }
    }

    private fun locationDto(r: Map<String, Any?>) = mapOf("locationCode" to r.str("locationCode"), "name" to r.str("name"),
        "displayName" to r.str("name"), "address1" to r.str("streetaddress"), "city" to r.str("city"), "state" to r.str("state"),
        "postalCode" to r.str("zip"), "zip" to r.str("zip"), "country" to r.str("country"), "phoneNumber" to r.str("telephone"),
        "conceptId" to r.int("conceptId"), "unitId" to r.int("unitId"), "conceptShortName" to r.str("brand"),
        "latitude" to r.dbl("latitude"), "longitude" to r.dbl("longitude"), "utcOffset" to r.dbl("utcoffset"), "gmtOffset" to r.dbl("utcoffset"),
        "distance" to 0.0, "hasBrareZa" to (r.bool("supportsloyalty") == true), "hasReservations" to (r.bool("hasReservations") == true),
        "hasWaitList" to (r.bool("hasWaitList") == true), "sevenRoomsHasWaitList" to false, "hasTakeaway" to (r.bool("canpickup") == true),
        "isPosAvailable" to true, "waitTime" to waitMinutes(r), "tmsExternalSystemId" to (r.str("tmsExternalSystemId") ?: "TWS"), "status" to "Open", "health" to "Healthy",
        "hours" to (1..7).map { d -> mapOf("dayOfWeek" to d, "dayParts" to listOf(mapOf("key" to "Dinner", "beginsAt" to r.str("open"), "endsAt" to r.str("close")))) },
        "comingSoon" to false, "hasCallAhead" to (r.bool("hasWaitList") == true), "hasEarlyDining" to false, "hasGlutenFree" to false,
        "hasLunch" to true, "hasPrivateDining" to false, "hasWeekendLunch" to true, "isFranchise" to false, "isShownOnWebsite" to true,
        "isTemporarilyClosed" to false)

    private fun historyDto(a: Account, source: String?): Map<String, Any?> {
        val per = seed.int("pointsPerReward") ?: 100
        val wallet = a.wallet.map { w ->
            mapOf("id" to w["id"], "name" to w["name"], "walletCode" to (w.long("id")!! % 100000).toInt(), "expirationDate" to w["expires"],
                "description" to w["name"], "details" to "Use on your next order", "frontBody" to w["name"], "backBody" to w["reference"],
                "rewardValue" to w["value"], "concepts" to listOf("NORMERIO"), "conceptName" to "Normerio")
        }
        val coupons = a.wallet.map { w ->
            mapOf("code" to w["reference"], "serialNumber" to w["reference"], "compReason" to "Points", "mediaURL" to "",
                "couponExpirationDate" to w["expires"], "customerNotification" to "", "description" to w["name"], "compValue" to w.dbl("value")!!.toInt(),
                "customerNotificationDate" to w["earned"], "title" to w["name"], "termsAndConditions" to "One per visit.", "compType" to "Amount",
                "redeemedDate" to "", "subtitle" to "", "isLoyaltyCoupon" to true, "conceptID" to 1, "couponStartDate" to w["earned"],
                "startDate" to w["earned"], "expirationDate" to w["expires"])
        }
        val timeline = a.timeline.map { t ->
            val at = LocalDateTime.parse(t.str("date"))
            mapOf("conceptName" to "Normerio", "activity" to t["activity"], "transactionMonth" to at.month.name.lowercase().replaceFirstChar(Char::uppercase),
                "formattedDate" to at.toLocalDate().toString(), "location" to t["location"], "transactionDate" to t["date"],
                "expirationDate" to at.plusYears(1).format(Store.ISO), "locationCode" to t["locationCode"], "brand" to "normerio",
                "transactions" to listOf(mapOf("transactionType" to "Accrual", "accrued" to t["accrued"], "redeemed" to 0, "walletCode" to t["walletCode"],
                    "detailMessage" to t["activity"], "isQualified" to true, "isExpired" to false, "isOffer" to false, "isVoided" to false)))
        }
        return mapOf("email" to a.email, "firstName" to a.firstName, "lastName" to a.lastName, "phone" to a.phone,
            "postalCode" to a.postalCode, "dateOfBirth" to a.dateOfBirth.orEmpty(), "printedCardNumber" to a.printedCardNumber,
            "isRegistered" to a.loyalty, "rewardStatus" to "Active", "tierLabel" to "Member", "tierCode" to "MEMBER",
            "source" to source.orEmpty(), "activatedDate" to "", "favoriteLocation" to "", "referralCode" to a.printedCardNumber.takeLast(6),
            "referrerEmail" to emptyList<String>(), "visitCount" to a.visits, "visitsUntilReward" to 0, "qualifiedVisits" to emptyList<Any>(),
            "pointsCount" to a.points, "pointsUntilReward" to per - a.points, "maximumPointsLimit" to per,
            "pointsTrackerDescription" to "${per - a.points} points until your next reward", "pointsRewardAmount" to (seed.dbl("rewardValue") ?: 10.0),
            "totalRewardAmount" to a.wallet.sumOf { it.dbl("value") ?: 0.0 }, "rewardsWallets" to wallet, "rewards" to coupons, "timeLine" to timeline)
    }

    fun register() {
        val route = server::route

        route("GET", "loyalty/transactions/{email}/history") { c ->
            val me = store.accountOfToken(c.bearer) ?: return@route unauthorized
            val a = store.account(c.v("email"))?.takeIf { it === me && it.loyalty } ?: return@route notFound
            ok(historyDto(a, c.query["source"]))
        }
        route("POST", "loyalty/register") { c ->
            val a = store.account(c.json.str("email")) ?: store.accountOfToken(c.bearer) ?: return@route unauthorized
            val phone = c.json.str("phoneNumber", "phone").orEmpty().filter(Char::isDigit)
            when {
                a.loyalty -> error(400, 400600, "Customer is already registered", "ExistingUser")
                phone.length != 10 -> error(400, 400413, "Invalid phone number", "InvalidPhoneNumber")
                else -> { a.loyalty = true; a.phone = phone; ok(a.printedCardNumber) }
            }
        }
        route("DELETE", "loyalty/users/{card}/deactivate") { c ->
            val me = store.accountOfToken(c.bearer) ?: return@route unauthorized
            if (me.printedCardNumber != c.v("card")) return@route notFound
            store.accounts.remove(me.email)
            store.sessions.filter { it.account === me }.forEach { store.revoked += it.accessToken }
            store.oloTokens.values.removeIf { it === me }
            ok(true)
        }
        route("POST", "loyalty/v2/orders/claim") { c ->
            val j = c.json
            val a = store.accounts.values.firstOrNull { it.printedCardNumber == j.str("brareZaAccountNumber") } ?: store.accountOfToken(c.bearer)
                ?: return@route unauthorized
            val r = store.restaurantByCode(j.str("restaurantNumber").orEmpty())
            // A claim comes with its receipt (check number and total) or with its card (last four digits and amount).
            val byReceipt = !j.str("checkNumber").isNullOrBlank()
            val spend = (if (byReceipt) j.dbl("checkTotalAmount") else j.dbl("paymentAmount")) ?: 0.0
            val check = "${j.str("restaurantNumber")}/${if (byReceipt) j.str("checkNumber") else "card" + j.str("lastFour") + "/" + spend}/${dateOf(j.str("visitDate"))}"
            val (key, title) = when {
                r == null || (!byReceipt && j.str("lastFour") == null) -> "not_found_receipt" to "We couldn't find that receipt"
                !byReceipt && j.str("lastFour").orEmpty().length != 4 -> "not_found_credit_card" to "We couldn't find that card"
                store.accounts.values.any { check in it.claimedChecks } -> "visit_already_claimed" to "This visit was already claimed"
                spend < (seed.dbl("minimumVisitSpend") ?: 10.0) -> "spend_requirement_not_met" to "This visit does not qualify"
                else -> "qualified".also { a.claimedChecks += check; store.award(a, spend, r, "Visit claimed") } to "Visit added"
            }
            ok(mapOf("key" to key, "title" to title, "messageDetail" to title, "supportPhone" to "8005550100", "supportEmail" to "support@example.com"))
        }

        // Reservations and wait list (older API).
        route("PUT", "connectedcustomer/api/reservations/time-slots") { c ->
            val r = store.restaurantByUnit(c.json.str("conceptId").orEmpty(), c.json.str("unitId").orEmpty()) ?: return@route notFound
            val date = dateOf(c.json.str("reservationDate")) ?: LocalDate.now()
            ok(reservationDto(c.json.toMutableMap().apply { put("date", null); put("partySize", c.json.int("partySize")) }, r, freeSlots(r, date, null)))
        }
        route("POST", "connectedcustomer/api/reservations") { c ->
            val r = store.restaurantByUnit(c.json.str("conceptId").orEmpty(), c.json.str("unitId").orEmpty()) ?: return@route notFound
            when (val b = book(r, c.json, c.json.bool("callAhead") == true)) {
                is String -> error(400, 400, b, "Unavailable")
                else -> @Suppress("UNCHECKED_CAST") ok(reservationDto(b as Map<String, Any?>, r))
            }
        }
        route("PATCH", "connectedcustomer/api/reservations") { c ->
            val b = store.reservations[c.json.str("partyKey")]?.takeIf { it["status"] != "Canceled" } ?: return@route notFound
            b["status"] = "Canceled"
            ok(reservationDto(b, store.restaurantByCode(b.str("location")!!)!!))
        }
        route("GET", "connectedcustomer/api/reservations/wait-time/concept/{concept}/unit/{unit}") { c ->
            store.restaurantByUnit(c.v("concept"), c.v("unit"))?.takeIf { it.bool("hasWaitList") == true }?.let { ok(waitMinutes(it)) } ?: notFound
        }
        route("POST", "connectedcustomer/api/reservations/email/type/ShareConfirmation") { c ->
            val emails = c.json.str("shareEmails").orEmpty().split(',', ';').map { it.trim() }.filter { it.isNotEmpty() }
            if (emails.isEmpty() || emails.any { !it.contains('@') }) error(400, 400, "Invalid e-mail address", "Validation") else ok(true)
        }
        route("GET", "connectedcustomer/api/reservations/{unit}/available-time") { c ->
            val r = store.restaurantByCode(c.v("unit")) ?: return@route notFound
            val date = dateOf(c.query["bookingDate"]) ?: LocalDate.now()
            ok(mapOf("bookingDate" to date.toString(), "partySize" to (c.query["partySize"]?.toIntOrNull() ?: 2),
                "locationCd" to r.str("locationCode"), "times" to freeSlots(r, date, null)))
        }
        route("GET", "connectedcustomer/locations/{code}") { c -> store.restaurantByCode(c.v("code"))?.let { ok(locationDto(it)) } ?: notFound }

        // Special events (older API).
        route("GET", "connectedcustomer/api/special-event/events") { ok(events().map { eventDto(it, false) }) }
        route("GET", "connectedcustomer/api/special-event/v2/location/{code}/event/{event}") { c ->
            events(c.v("code")).firstOrNull { it.str("eventId") == c.v("event") }?.let { ok(eventDto(it, true)) } ?: notFound
        }
        route("POST", "connectedcustomer/api/special-event/v2/special-reservation/{session}") { c ->
            val e = events().firstOrNull { it.int("eventId") == c.json.int("eventId") } ?: return@route notFound
            when (val b = bookEvent(e, c.v("session").toIntOrNull(), c.json)) {
                is String -> error(400, 400, b, "Unavailable")
                else -> ok((b as Map<*, *>)["id"])
            }
        }

        // TMS reservations, wait list and special events (specific paths before {reservation}).
        val tms = "digital/tms/api/{concept}/{unit}/reservations"
        fun restaurant(c: Call) = store.restaurantByUnit(c.v("concept"), c.v("unit"))
        route("GET", "$tms/wait-time") { c -> restaurant(c)?.takeIf { it.bool("hasWaitList") == true }?.let { ok(waitMinutes(it)) } ?: notFound }
        route("GET", "$tms/availability") { c ->
            val r = restaurant(c) ?: return@route notFound
            val date = dateOf(c.query["startDateTime"]) ?: LocalDate.now()
            // A party larger than the restaurant's tables (maxPartySize) gets none.
            val seated = (c.query["partySize"]?.toIntOrNull() ?: 2) <= (r.int("maxPartySize") ?: Int.MAX_VALUE)
            val times = areas().filter { seated }.map { mapOf("area" to it, "availableTimes" to freeSlots(r, date, it)) }.filter { (it["availableTimes"] as List<*>).isNotEmpty() }
            val dayEvents = events(r.str("locationCode")).mapNotNull { e ->
                val open = sessions(e).filter { it.str("sessionDateTime")!!.startsWith(date.toString()) && it["isActive"] == true }
                if (open.isEmpty()) null else mapOf("eventId" to e.str("eventId"), "eventName" to e["eventName"], "eventDescription" to e["eventDescription"],
                    "times" to areas().map { a -> mapOf("area" to a, "availableTimes" to open.map { it.str("sessionDateTime")!!.substring(11, 16) }) })
            }
            ok(mapOf("bookingDateTime" to "${date}T${timeOf(c.query["startDateTime"]) ?: "00:00"}", "partySize" to (c.query["partySize"]?.toIntOrNull() ?: 2),
                "storeCode" to r.str("locationCode"), "externalLocationId" to r.str("extref"), "externalSystemId" to "TWS", "times" to times,
                "noAvailabilityReasons" to if (!seated) listOf("PartySize") else if (times.isEmpty()) listOf("NoAvailability") else emptyList(), "status" to "Success",
                "errors" to emptyList<String>(), "requestId" to store.guid(),
                "metadata" to mapOf("specialRequestRequired" to false, "timeSlotLockRequired" to true, "multipleSeatingArea" to (areas().size > 1),
                    "availableEvent" to dayEvents)))
        }
        route("POST", "$tms/lock-availability") { c ->
            val r = restaurant(c) ?: return@route notFound
            val date = dateOf(c.json.str("dateTime")) ?: return@route error(400, 400, "A date is required", "Validation")
            val time = timeOf(c.json.str("dateTime"))
            val area = c.json.str("reservationAttribute")?.takeIf { it in areas() } ?: areas().firstOrNull()
            if (time !in freeSlots(r, date, area)) return@route error(400, 400, "That time is no longer available", "Unavailable")
            val token = store.token()
            val expires = Store.now().plusMinutes(5)
            store.locks[token] = mutableMapOf("date" to date.toString(), "time" to time, "area" to area, "expires" to expires.format(Store.ISO))
            // the hold's end goes out in UTC, as the app reads it
            val expiresUtc = expires.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime()
            ok(mapOf("expiresAt" to expiresUtc.format(Store.ISO), "reservationToken" to token, "storeCode" to r.str("locationCode"),
                "externalSystemId" to "TWS", "externalLocationId" to r.str("extref"), "errors" to emptyList<String>(),
                "requestId" to store.guid(), "status" to "Success"))
        }
        route("POST", tms) { c ->
            val r = restaurant(c) ?: return@route notFound
            val meta = c.json.obj("metadata")
            val event = meta.int("eventId")?.takeIf { it > 0 }?.let { id -> events().firstOrNull { it.int("eventId") == id } }
            val result = if (event != null) bookEvent(event, meta.int("eventSessionId"), c.json) else {
                val token = meta.str("reservationToken")
                val lock = token?.let { store.locks.remove(it) }
                when {
                    token != null && (lock == null || LocalDateTime.parse(lock.str("expires")).isBefore(LocalDateTime.now())) -> "The time hold has expired"
                    else -> book(r, c.json, c.json.bool("callAhead") == true)
                }
            }
            @Suppress("UNCHECKED_CAST")
            if (result is String) error(400, 400, result, "Unavailable") else ok(tmsDto(result as Map<String, Any?>, r))
        }
        route("GET", "$tms/events") { c -> restaurant(c)?.let { r -> ok(events(r.str("locationCode")).map { eventDto(it, false) }) } ?: notFound }
        route("GET", "$tms/events/{event}") { c ->
            val r = restaurant(c) ?: return@route notFound
            events(r.str("locationCode")).firstOrNull { it.str("eventId") == c.v("event") }?.let { ok(eventDto(it, true)) } ?: notFound
        }
        route("PUT", "$tms/{reservation}") { c ->
            val r = restaurant(c) ?: return@route notFound
            val old = store.reservations[c.v("reservation")]?.takeIf { it["status"] == "Booked" } ?: return@route notFound
            when (val b = book(r, c.json, false, old.str("id"))) {
                is String -> error(400, 400, b, "Unavailable")
                else -> @Suppress("UNCHECKED_CAST") ok(tmsDto(b as Map<String, Any?>, r))
            }
        }
        route("DELETE", "$tms/{reservation}") { c ->
            val b = (store.reservations[c.v("reservation")] ?: store.eventBookings[c.v("reservation")])?.takeIf { it["status"] != "Canceled" }
                ?: return@route notFound
            b["status"] = "Canceled"
            ok(true)
        }
        route("GET", "$tms/{reservation}") { c ->
            val r = restaurant(c) ?: return@route notFound
            val b = store.reservations[c.v("reservation")] ?: store.eventBookings[c.v("reservation")] ?: return@route notFound
            ok(mapOf("bookingDateTime" to "${b["date"]}T${b["time"]}:00", "partySize" to b["partySize"], "locationCode" to r.str("locationCode"),
                "externalLocationId" to r.str("extref"), "externalSystemId" to "TWS", "email" to b.str("email").orEmpty(),
                "firstName" to b.str("firstName").orEmpty(), "lastName" to b.str("lastName").orEmpty(), "mobileNumber" to b.str("mobileNumber").orEmpty(),
                "occasion" to b["occasion"], "reservationId" to b["id"], "specialRequest" to b.str("specialRequest").orEmpty(),
                "status" to b["status"], "source" to b["source"], "errors" to null, "requestId" to store.guid()))
        }
    }
}
