// Stand-in for the app's back end: the ordering API (OloApiClient) under <base>/olo/. Restaurants
// searched by position, menus and option groups, baskets with totals computed from prices,
// quantities and options, coupons, rewards, tips, handoff, time wanted, payments, orders, favourites
// and saved products, all in memory. Not the real service.
package com.normerio.server

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Serves the ordering routes from shared in-memory state: register() installs every handler on the
 * server, and each handler reads its call's query or JSON body and works on the store's tokens,
 * restaurants, baskets, orders, gift cards and accounts. Most user routes need an auth token
 * first, and olo/users/getorcreate issues one by mapping a provider token to its account. Basket
 * routes go through withBasket, which refuses unknown or already submitted baskets. Each basket
 * reply is rebuilt by basketDto, which recomputes totals from the current lines, coupon, rewards,
 * tip and mode. Submitting runs check, then pay, then placeOrder, which copies the basket into an
 * order map, marks the basket submitted and awards loyalty to its owner. Orders and favourites
 * keep copies of their lines under a hidden "_lines" key, and linesOf reads that key back when a
 * new basket is built from either.
 */
class OrderingApi(private val server: BackendServer) {
    private val store = server.store
    private val seed = store.seed
    private val extras = setOf("deliveryRadius", "open", "close", "conceptId", "unitId", "locationCode", "hasReservations",
        "hasWaitList", "tableCapacity", "unavailableProducts", "private", "cardsByOloPay")

    private fun error(message: String, num: Int = 1) = fail(400, mapOf("num" to num, "code" to num, "message" to message))
    /** An unknown or stale user token: code 101 makes the app refresh its token and retry. */
    private val unauthorized get() = fail(400, mapOf("num" to 101, "code" to 101, "message" to "Invalid authtoken"))

    private fun user(token: String?) = token?.let { store.oloTokens[it] }

    // Restaurants.
    private fun miles(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val r = 3958.8
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
        return r * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    private fun localNow(r: Map<String, Any?>) = LocalDateTime.now(ZoneOffset.UTC).plusHours(r.long("utcoffset") ?: 0)
    private fun hours(r: Map<String, Any?>) = LocalTime.parse(r.str("open") ?: "00:00") to LocalTime.parse(r.str("close") ?: "23:59")
    private fun isOpen(r: Map<String, Any?>, at: LocalDateTime) = hours(r).let { (o, c) -> !at.toLocalTime().isBefore(o) && at.toLocalTime().isBefore(c) }

    private fun date(text: String?): LocalDate? =
        text?.filter(Char::isDigit)?.takeIf { it.length >= 8 }?.let { LocalDate.parse(it.take(8), DateTimeFormatter.BASIC_ISO_DATE) }

    private fun calendars(r: Map<String, Any?>, from: LocalDate, to: LocalDate): List<Map<String, Any?>> {
        val (open, close) = hours(r)
        val days = generateSequence(from) { it.plusDays(1) }.takeWhile { !it.isAfter(to) }.toList()
        val ranges = days.map {
            mapOf("start" to Store.OLO_TIME.format(it.atTime(open)), "end" to Store.OLO_TIME.format(it.atTime(close)),
                "weekday" to it.dayOfWeek.name.take(3).lowercase().replaceFirstChar(Char::uppercase))
        }
        return listOfNotNull("business" to true, "carryout" to (r.bool("canpickup") == true),
            "curbsidepickup" to (r.bool("supportscurbside") == true), "delivery" to (r.bool("candeliver") == true))
            .filter { it.second }.map { (type, _) -> mapOf("type" to type, "label" to type, "ranges" to ranges) }
    }

    private fun restaurantDto(r: Map<String, Any?>, lat: Double? = null, lng: Double? = null, from: LocalDate? = null, to: LocalDate? = null) =
        r.filterKeys { it !in extras }.toMutableMap().apply {
            this["iscurrentlyopen"] = isOpen(r, localNow(r))
            this["isavailable"] = true
            this["supportedtimemodes"] = listOf("asap", "advance")
            this["advanceorderdays"] = 7
            this["suggestedtippercentage"] = 18
            this["slug"] = r.str("name")?.lowercase()?.replace(Regex("[^a-z0-9]+"), "-")
            if (lat != null && lng != null) this["distance"] = money(miles(lat, lng, r.dbl("latitude")!!, r.dbl("longitude")!!))
            if (from != null && to != null) this["calendars"] = calendars(r, from, to)
        }

    // Menu.
    private fun productDto(p: Map<String, Any?>) = p.filterKeys { it != "optionGroups" }.toMutableMap().apply {
        this["chainproductid"] = p["id"]
        this["minimumquantity"] = "1"
        this["maximumquantity"] = "99"
        this["quantityincrement"] = "1"
    }

    private fun groupDto(g: Map<String, Any?>): Map<String, Any?> = g.toMutableMap().apply {
        this["chainmodifierid"] = g["id"]
        this["supportschoicequantities"] = false
        this["options"] = g.objs("options").map { o ->
            o.toMutableMap().apply {
                this["chainoptionid"] = o["id"]
                this["children"] = o.objs("modifiers").isNotEmpty()
                this["adjustsparentprice"] = (o.dbl("cost") ?: 0.0) > 0
                this["modifiers"] = o.objs("modifiers").map(::groupDto)
            }
        }
    }

    /** Checks a product's chosen options against its groups; returns the problem, or null. */
    private fun checkOptions(product: Map<String, Any?>, chosen: List<Long>): String? {
        val all = store.options(product).mapNotNull { it.long("id") }
        chosen.firstOrNull { it !in all }?.let { return "Option $it does not belong to ${product.str("name")}" }
        fun walk(groups: List<Map<String, Any?>>): String? = groups.firstNotNullOfOrNull { g ->
            val picked = g.objs("options").filter { it.long("id") in chosen }
            val min = g.int("minselects") ?: if (g.bool("mandatory") == true) 1 else 0
            val max = g.int("maxselects") ?: Int.MAX_VALUE
            when {
                picked.size < min -> "Please choose ${g.str("description")}"
                picked.size > max -> "Choose at most $max for ${g.str("description")}"
                else -> picked.firstNotNullOfOrNull { walk(it.objs("modifiers")) }
            }
        }
        return walk(product.objs("optionGroups"))
    }

    // Baskets.
    private class Totals(val subtotal: Double, val coupon: Double, val rewards: Double, val fee: Double, val tax: Double, val total: Double)

    private fun totals(b: Basket): Totals {
        val subtotal = money(b.lines.sumOf { store.unitPrice(it) * it.quantity })
        val coupon = b.coupon?.let { c -> money(minOf(subtotal, c.dbl("amount") ?: (subtotal * (c.dbl("percent") ?: 0.0) / 100))) } ?: 0.0
        val rewards = money(minOf(subtotal - coupon, b.rewards.sumOf { it.dbl("value") ?: 0.0 }))
        val fee = if (b.mode == "delivery") store.restaurant(b.vendorId)?.dbl("deliveryfee") ?: 0.0 else 0.0
        val tax = money((subtotal - coupon - rewards) * store.taxRate)
        return Totals(subtotal, coupon, rewards, fee, tax, money(subtotal - coupon - rewards + tax + b.tip + fee))
    }

    private fun earliestReady(r: Map<String, Any?>): LocalDateTime {
        val now = localNow(r).plusMinutes(seed.long("leadTimeMinutes") ?: 15)
        val (open, _) = hours(r)
        return if (isOpen(r, now)) now else if (now.toLocalTime().isBefore(open)) now.toLocalDate().atTime(open)
        else now.toLocalDate().plusDays(1).atTime(open)
    }

    private fun lineDto(l: Line): Map<String, Any?> {
        val p = store.product(l.productId)
        val opts = p?.let { store.options(it) }.orEmpty().filter { it.long("id") in l.optionIds }
        return mapOf("id" to l.id, "productId" to l.productId, "name" to p?.str("name"), "quantity" to l.quantity,
            "basecost" to (p?.dbl("cost") ?: 0.0), "totalcost" to money(store.unitPrice(l) * l.quantity),
            "specialinstructions" to l.instructions, "recipient" to l.recipient, "customdata" to "",
            "choices" to opts.map { o -> mapOf("id" to o["id"], "optionid" to o["id"], "name" to o["name"], "cost" to (o.dbl("cost") ?: 0.0),
                "quantity" to 1, "indent" to 0) })
    }

    private fun basketDto(b: Basket): Json {
        val r = store.restaurant(b.vendorId)!!
        val t = totals(b)
        return mutableMapOf("id" to b.id, "vendorid" to b.vendorId, "vendoronline" to true, "mode" to "orderahead",
            "products" to b.lines.map(::lineDto), "subtotal" to t.subtotal, "salestax" to t.tax, "tip" to b.tip,
            "total" to t.total, "discount" to money(t.coupon + t.rewards), "coupondiscount" to t.coupon,
            "couponDto" to b.coupon?.let { mapOf("couponcode" to it.str("code"), "description" to it.str("description")) },
            "appliedrewardDtos" to b.rewards.map { rewardDto(it, b.owner, true) },
            "discountDtos" to listOfNotNull(
                b.coupon?.let { mapOf("amount" to t.coupon, "description" to it.str("description"), "type" to "coupon") },
                t.rewards.takeIf { it > 0 }?.let { mapOf("amount" to it, "description" to "Rewards", "type" to "loyalty") }),
            "feeDtos" to if (t.fee > 0) listOf(mapOf("amount" to t.fee, "description" to "Delivery fee", "note" to "")) else emptyList(),
            "totalfees" to t.fee, "customerhandoffcharge" to t.fee,
            "taxes" to listOf(mapOf("label" to "Sales tax", "tax" to t.tax)),
            "deliverymode" to b.mode, "deliveryaddress" to b.address,
            "timemode" to if (b.timeWanted == null) "asap" else "advance", "timewanted" to b.timeWanted,
            "earliestreadytime" to Store.OLO_TIME.format(earliestReady(r)),
            "leadtimeestimateminutes" to (seed.long("leadTimeMinutes") ?: 15),
            "allowstip" to (r.bool("supportstip") == true), "suggestedtippercentage" to 0.18,
            "suggestedtipamount" to money(t.subtotal * 0.18), "isupsellenabled" to true, "wasupsold" to b.wasUpsold,
            "contactnumber" to b.owner?.phone, "validationmessages" to emptyList<Any>(),
            "customfields" to fields(b).map { f -> mapOf("id" to f["id"], "value" to b.customFields[f.long("id")!!].orEmpty(), "label" to f["label"], "isrequired" to true) },
            "contextualpricing" to mapOf("isposvalidated" to false, "issyndicated" to false))
    }

    /** The questions a basket asks: a curbside basket, the vehicle's make, model and colour. */
    private fun fields(b: Basket) = if (b.mode == "curbside") seed.objs("curbsideFields") else emptyList()

    private fun withBasket(c: Call, block: (Basket) -> Reply): Reply {
        val b = store.baskets[c.v("basket")] ?: return error("Basket not found", 2)
        if (b.submitted) return error("This basket has already been submitted", 3)
        return block(b)
    }

    private fun newBasket(vendorId: Long, owner: Account?) =
        Basket(store.guid(), vendorId).also { it.owner = owner; store.baskets[it.id] = it }

    /** Copies lines into a basket; returns the names of the products its restaurant does not offer. */
    private fun copyLines(into: Basket, lines: List<Line>): List<String> {
        val r = store.restaurant(into.vendorId)!!
        val (ok, missing) = lines.partition { store.offers(r, it.productId) }
        ok.forEach { into.lines += Line(store.nextId(), it.productId, it.quantity, it.optionIds, it.instructions, it.recipient) }
        return missing.map { store.product(it.productId)?.str("name") ?: "Product ${it.productId}" }
    }

    private fun linesOf(m: Map<String, Any?>): List<Line> {
        @Suppress("UNCHECKED_CAST")
        return m["_lines"] as List<Line>
    }

    // Rewards.
    private fun rewardDto(w: Map<String, Any?>, owner: Account?, applied: Boolean) = mapOf(
        "rewardid" to w["id"], "reference" to w["reference"], "externalreference" to w["reference"],
        "membershipid" to owner?.printedCardNumber?.toLongOrNull(), "label" to w["name"], "description" to w["name"],
        "value" to (w.dbl("value") ?: 0.0).toInt(), "type" to "amount", "applied" to applied,
        "quantityavailable" to 1, "quantityapplied" to if (applied) 1 else 0, "availableonline" to true,
        "availableoffline" to true, "expirationdate" to w["expires"])

    // Payments.
    private fun schemeDto(s: Map<String, Any?>, b: Basket) = s.toMutableMap().apply {
        val owner = b.owner
        this["accounts"] = if (s.str("type") == "creditcard") owner?.cards.orEmpty() else emptyList()
        // a restaurant whose card payments do not go through the card-payment service takes typed card numbers
        if (s.str("type") == "creditcard" && store.restaurant(b.vendorId)?.bool("cardsByOloPay") == false) this["supportsolopay"] = false
        this["fields"] = if (s.str("type") == "giftcard") listOf(
            mapOf("name" to "number", "label" to "Card number", "type" to "number", "isMandatory" to true, "minlength" to 16, "maxlength" to 19),
            mapOf("name" to "pin", "label" to "PIN", "type" to "number", "isMandatory" to true, "minlength" to 4, "maxlength" to 8))
        else emptyList()
        this["billingsettings"] = s.objs("billingsettings")
        putIfAbsent("supportsfulladdresscollection", false)
    }

    /** Takes one payment of [amount] for [owner]; returns the problem, or null when it is accepted. */
    private fun pay(p: Map<String, Any?>, amount: Double, owner: Account?): String? {
        fun saveCard(suffix: String?, type: String?) {
            if (owner == null || p.str("saveonfile") != "true" || suffix == null) return
            owner.cards.forEach { it["isdefault"] = false }
            owner.cards += mutableMapOf("accountid" to store.nextId(), "accounttype" to "creditcard", "cardtype" to (type ?: "Visa"),
                "cardsuffix" to suffix, "description" to "${type ?: "Card"} x$suffix", "isdefault" to true, "removable" to true,
                "expiration" to "%02d/%d".format(p.int("expirymonth") ?: 12, p.int("expiryyear") ?: 2030))
        }
        return when (p.str("billingmethod")) {
            "creditcard" -> {
                val number = p.str("cardnumber").orEmpty().filter(Char::isDigit)
                if (number.length < 13 || !luhn(number)) "Invalid card number" else null.also { saveCard(number.takeLast(4), p.str("cardtype")) }
            }
            "creditcardtoken", "digitalwallet" ->
                if (p.str("token").isNullOrBlank()) "A payment token is required" else null.also { saveCard(p.str("cardlastfour"), p.str("cardtype")) }
            "billingaccount", "creditcardonfile" ->
                if (owner?.cards?.none { it.long("accountid") == p.long("billingaccountid") } != false) "Unknown billing account" else null
            "storedvalue" -> {
                val fields = p.objs("billingfields").associate { it.str("name") to it.str("value") }
                val card = store.giftCards[fields["number"] ?: p.str("cardnumber")]
                when {
                    card == null || card.str("pin") != fields["pin"] -> "Gift card not found"
                    (card.dbl("balance") ?: 0.0) < amount -> "Insufficient gift card balance"
                    else -> null.also { card["balance"] = money(card.dbl("balance")!! - amount) }
                }
            }
            "cash", "prepaid" -> null
            else -> "Unsupported billing method"
        }
    }

    private fun luhn(n: String) = n.reversed().mapIndexed { i, ch ->
        val d = ch - '0'
        if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum() % 10 == 0

    // Orders.
    private fun placeOrder(b: Basket, body: Map<String, Any?>): Reply {
        val r = store.restaurant(b.vendorId)!!
        val owner = b.owner ?: user(body.str("authtoken"))
        val t = totals(b)
        val placed = localNow(r)
        val ready = b.timeWanted?.let { LocalDateTime.parse(it, Store.OLO_TIME) } ?: earliestReady(r)
        val order = basketDto(b).apply {
            remove("couponDto"); remove("appliedrewardDtos"); remove("discountDtos"); remove("earliestreadytime")
            this["id"] = store.guid()
            this["oloid"] = store.nextId().toString()
            this["orderref"] = body.str("orderref") ?: this["oloid"]
            this["vendorname"] = r.str("name")
            this["vendorextref"] = r.str("extref")
            this["timeplaced"] = Store.OLO_TIME.format(placed)
            this["readytime"] = Store.OLO_TIME.format(ready)
            this["iseditable"] = false
            this["hasolopass"] = false
            this["discounts"] = listOfNotNull(if (t.coupon + t.rewards > 0) mapOf("amount" to money(t.coupon + t.rewards),
                "description" to "Discount", "type" to "discount") else null)
            this["products"] = b.lines.map { l ->
                val line = lineDto(l)
                mapOf("chainproductid" to l.productId, "id" to l.productId, "name" to line["name"], "quantity" to l.quantity,
                    "specialinstructions" to l.instructions, "totalcost" to line["totalcost"], "custompassthroughdata" to "",
                    "choices" to (line["choices"] as List<*>).map { c -> mapOf("name" to (c as Map<*, *>)["name"], "quantity" to 1) })
            }
            this["unavailableproducts"] = emptyList<Any>()
            this["billingaccountid"] = body.str("billingaccountid")
            this["_lines"] = b.lines.toList()
            this["_owner"] = owner?.email
        }
        b.submitted = true
        store.orders[order["id"] as String] = order
        owner?.let { a ->
            a.orders += order["id"] as String
            a.wallet.removeAll { w -> b.rewards.any { it["id"] == w["id"] } }
            store.award(a, t.subtotal - t.coupon - t.rewards, r, "Online order")
        }
        return ok(orderDto(order))
    }

    /** An order as the app reads it; its status follows the clock. */
    private fun orderDto(o: Map<String, Any?>): Map<String, Any?> {
        val r = store.restaurant(o.long("vendorid"))!!
        val ready = LocalDateTime.parse(o.str("readytime"), Store.OLO_TIME)
        return o.toMutableMap().apply { this["status"] = if (localNow(r).isBefore(ready)) "In Progress" else "Completed" }
    }

    fun register() {
        val route = server::route

        route("POST", "olo/users/getorcreate") { c ->
            val b = c.json
            val account = store.accountOfToken(b.str("providertoken")) ?: return@route unauthorized
            val token = store.oloTokens.entries.firstOrNull { it.value == account }?.key ?: store.token().also { store.oloTokens[it] = account }
            b.str("basketid")?.let { store.baskets[it]?.owner = account }
            ok(mapOf("authtoken" to token, "contactnumber" to account.phone, "provider" to (b.str("provider") ?: "auth0"),
                "providertoken" to b.str("providertoken"), "provideruserid" to (b.str("provideruserid") ?: account.userId),
                "firstname" to account.firstName, "lastname" to account.lastName, "emailaddress" to account.email))
        }

        route("GET", "olo/restaurants/near") { c ->
            val lat = c.query["lat"]!!.toDouble()
            val lng = c.query["long"]!!.toDouble()
            val radius = c.query["radius"]?.toDouble() ?: 25.0
            val list = store.restaurants.filter { it.bool("private") != true }
                .map { it to miles(lat, lng, it.dbl("latitude")!!, it.dbl("longitude")!!) }
                .filter { it.second <= radius }.sortedBy { it.second }.take(c.query["limit"]?.toInt() ?: 10)
                .map { restaurantDto(it.first, lat, lng, date(c.query["calendarstart"]), date(c.query["calendarend"])) }
            ok(mapOf("restaurants" to list))
        }

        route("GET", "olo/restaurants/deliveringto") { c ->
            val lat = c.query["lat"]!!.toDouble()
            val lng = c.query["long"]!!.toDouble()
            val list = store.restaurants.filter { it.bool("candeliver") == true && it.bool("private") != true }
                .map { it to miles(lat, lng, it.dbl("latitude")!!, it.dbl("longitude")!!) }
                .filter { it.second <= (it.first.dbl("deliveryRadius") ?: 0.0) }.sortedBy { it.second }
                .take(c.query["limit"]?.toInt() ?: 10).map { restaurantDto(it.first, lat, lng) }
            ok(mapOf("restaurants" to list))
        }

        route("GET", "olo/restaurants/{id}") { c ->
            val r = store.restaurant(c.v("id").toLongOrNull())?.takeIf { it.bool("private") != true || c.query["includePrivate"] == "true" }
                ?: return@route error("Restaurant not found", 4)
            ok(restaurantDto(r))
        }

        route("GET", "olo/restaurants/{id}/calendars") { c ->
            val r = store.restaurant(c.v("id").toLongOrNull()) ?: return@route error("Restaurant not found", 4)
            val from = date(c.query["from"]) ?: LocalDate.now()
            ok(mapOf("calendar" to calendars(r, from, date(c.query["to"]) ?: from.plusDays(6))))
        }

        route("GET", "olo/restaurants/{id}/menu") { c ->
            val r = store.restaurant(c.v("id").toLongOrNull()) ?: return@route error("Restaurant not found", 4)
            ok(mapOf("imagepath" to seed.obj("menu").str("imagepath"), "categories" to store.categories.map { cat ->
                cat.toMutableMap().apply {
                    this["products"] = cat.objs("products").filter { store.offers(r, it.long("id")!!) }.map(::productDto)
                }
            }.filter { (it["products"] as List<*>).isNotEmpty() }))
        }

        route("GET", "olo/restaurants/{id}/disclaimers") { c ->
            store.restaurant(c.v("id").toLongOrNull()) ?: return@route error("Restaurant not found", 4)
            ok(mapOf("imagePath" to seed.obj("menu").str("imagepath"), "disclaimers" to seed.objs("disclaimers")))
        }

        route("GET", "olo/products/{id}/modifiers") { c ->
            val p = store.product(c.v("id").toLongOrNull()) ?: return@route error("Product not found", 5)
            ok(mapOf("optiongroups" to p.objs("optionGroups").map(::groupDto), "imagepath" to seed.obj("menu").str("imagepath")))
        }

        route("POST", "olo/baskets/create") { c ->
            val r = store.restaurant(c.json.exactly("vendorid").long("vendorid")) ?: return@route error("Restaurant not found", 4)
            if (r.bool("supportsonlineordering") != true) return@route error("This restaurant does not take online orders", 6)
            ok(basketDto(newBasket(r.long("id")!!, user(c.json.str("authtoken")))))
        }

        route("GET", "olo/baskets/{basket}") { c -> withBasket(c) { ok(basketDto(it)) } }

        route("POST", "olo/baskets/{basket}/products") { c -> withBasket(c) { b -> putLine(b, null, c.json) } }
        route("PUT", "olo/baskets/{basket}/products/{line}") { c ->
            withBasket(c) { b ->
                val line = b.lines.firstOrNull { it.id.toString() == c.v("line") } ?: return@withBasket error("Product not in basket", 7)
                putLine(b, line, c.json)
            }
        }
        route("DELETE", "olo/baskets/{basket}/products/{line}") { c ->
            withBasket(c) { b ->
                if (!b.lines.removeIf { it.id.toString() == c.v("line") }) error("Product not in basket", 7) else ok(basketDto(b))
            }
        }

        route("PUT", "olo/baskets/{basket}/coupon") { c ->
            withBasket(c) { b ->
                val code = c.json.exactly("couponcode").str("couponcode").orEmpty()
                val coupon = seed.objs("coupons").firstOrNull { it.str("code").equals(code, ignoreCase = true) }
                when {
                    store.restaurant(b.vendorId)?.bool("supportscoupons") != true -> error("Coupons are not accepted at this restaurant", 8)
                    coupon == null -> error("The coupon code $code is not valid", 8)
                    else -> { b.coupon = coupon; ok(basketDto(b)) }
                }
            }
        }
        route("DELETE", "olo/baskets/{basket}/coupon") { c -> withBasket(c) { b -> b.coupon = null; ok(basketDto(b)) } }

        route("PUT", "olo/baskets/{basket}/tip") { c ->
            withBasket(c) { b ->
                val amount = c.json.dbl("amount") ?: 0.0
                when {
                    store.restaurant(b.vendorId)?.bool("supportstip") != true -> error("Tips are not accepted at this restaurant", 9)
                    amount < 0 -> error("Tip cannot be negative", 9)
                    else -> { b.tip = money(amount); ok(basketDto(b)) }
                }
            }
        }

        route("PUT", "olo/baskets/{basket}/deliverymode") { c ->
            withBasket(c) { b ->
                val r = store.restaurant(b.vendorId)!!
                val mode = when (val m = c.json.str("deliverymode")?.lowercase()) { "carryout" -> "pickup"; "curbsidepickup" -> "curbside"; else -> m }
                when {
                    mode == "delivery" && r.bool("candeliver") != true -> error("This restaurant does not deliver", 10)
                    mode == "curbside" && r.bool("supportscurbside") != true -> error("This restaurant has no curbside pickup", 10)
                    mode !in setOf("pickup", "curbside", "delivery", "dispatch") -> error("Unknown handoff mode $mode", 10)
                    else -> { b.mode = mode!!; if (mode != "delivery") b.address = null; ok(basketDto(b)) }
                }
            }
        }

        route("PUT", "olo/baskets/{basket}/timewanted") { c ->
            withBasket(c) { b ->
                val r = store.restaurant(b.vendorId)!!
                val j = c.json
                val wanted = LocalDateTime.of(j.int("year")!!, j.int("month")!!, j.int("day")!!, j.int("hour")!!, j.int("minute")!!)
                when {
                    wanted.isBefore(earliestReady(r)) -> error("The time wanted is earlier than the restaurant can have the order ready", 11)
                    !isOpen(r, wanted) -> error("The restaurant is closed at the time wanted", 11)
                    wanted.isAfter(localNow(r).plusDays(7)) -> error("Orders can be placed at most 7 days ahead", 11)
                    else -> { b.timeWanted = Store.OLO_TIME.format(wanted); ok(basketDto(b)) }
                }
            }
        }
        route("DELETE", "olo/baskets/{basket}/timewanted") { c -> withBasket(c) { b -> b.timeWanted = null; ok(basketDto(b)) } }

        route("PUT", "olo/baskets/{basket}/deliveryaddress") { c ->
            withBasket(c) { b ->
                val owner = user(c.query["authtoken"]) ?: b.owner
                val j = c.json
                if (store.restaurant(b.vendorId)?.bool("candeliver") != true) return@withBasket error("This restaurant does not deliver", 10)
                val saved = owner?.addresses?.firstOrNull { it.long("id") == j.long("id") && j.long("id") != 0L }
                val address = saved ?: mutableMapOf<String, Any?>("id" to store.nextId(),
                    "streetaddress" to j.str("streetAddress", "streetaddress"), "building" to j.str("building"),
                    "city" to j.str("city"), "zipcode" to j.str("zipCode", "zipcode"), "phonenumber" to j.str("phone", "phonenumber"),
                    "specialinstructions" to j.str("deliveryInstructions", "specialinstructions"), "isdefault" to false)
                if (address.str("streetaddress").isNullOrBlank() || address.str("city").isNullOrBlank() || address.str("zipcode").isNullOrBlank())
                    return@withBasket error("Street address, city and zip code are required", 12)
                if (saved == null) owner?.addresses?.add(address)
                b.address = address
                b.mode = "delivery"
                ok(basketDto(b))
            }
        }

        route("PUT", "olo/baskets/{basket}/customfields") { c ->
            withBasket(c) { b ->
                val id = c.json.long("id")
                if (fields(b).none { it.long("id") == id }) error("This basket has no field $id", 12)
                else { b.customFields[id!!] = c.json.str("value").orEmpty(); ok(basketDto(b)) }
            }
        }

        route("GET", "olo/baskets/{basket}/upsell") { c -> withBasket(c) { b -> ok(mapOf("groups" to upsell(b))) } }

        route("POST", "olo/baskets/{basket}/validate") { c ->
            withBasket(c) { b ->
                val r = store.restaurant(b.vendorId)!!
                val t = totals(b)
                when {
                    b.lines.isEmpty() -> error("Your basket is empty", 13)
                    b.mode == "delivery" && b.address == null -> error("A delivery address is required", 13)
                    b.mode == "delivery" && t.subtotal < (r.dbl("minimumdeliveryorder") ?: 0.0) ->
                        error("Delivery orders must be at least $${r.dbl("minimumdeliveryorder")}", 13)
                    b.timeWanted == null && !isOpen(r, earliestReady(r)) -> error("The restaurant is closed; choose a later time", 13)
                    else -> ok(mapOf("basketid" to b.id, "subtotal" to t.subtotal, "tax" to t.tax, "total" to t.total,
                        "taxes" to listOf(mapOf("label" to "Sales tax", "tax" to t.tax)), "customerhandoffcharge" to t.fee,
                        "fees" to basketDto(b)["feeDtos"], "totalfees" to t.fee,
                        "readytime" to (b.timeWanted ?: Store.OLO_TIME.format(earliestReady(r))), "posreferenceresponse" to "",
                        "contextualpricing" to mapOf("isposvalidated" to true, "issyndicated" to false),
                        "upsellgroups" to if (c.json.bool("fetchUpsellItems") == true) upsell(b) else emptyList()))
                }
            }
        }

        route("POST", "olo/baskets/{basket}/transfer") { c ->
            withBasket(c) { b ->
                val r = store.restaurant(c.json.exactly("vendorid").long("vendorid")) ?: return@withBasket error("Restaurant not found", 4)
                val moved = newBasket(r.long("id")!!, b.owner).also { it.mode = if (b.mode == "delivery" && r.bool("candeliver") != true) "pickup" else b.mode }
                val missing = copyLines(moved, b.lines)
                ok(mapOf("basket" to basketDto(moved).apply { this["itemsnottransferred"] = missing }, "itemsnottransferred" to missing))
            }
        }

        route("PUT", "olo/baskets/{basket}/loyaltyrewards/byref") { c ->
            withBasket(c) { b ->
                val owner = store.accounts.values.firstOrNull { it.printedCardNumber == c.json.exactly("membershipid").str("membershipid") }
                    ?: return@withBasket error("Unknown rewards membership", 14)
                val refs = c.json.list("references").map { it.toString() }
                val rewards = owner.wallet.filter { it.str("reference") in refs }
                if (rewards.size != refs.size) return@withBasket error("Reward not available", 14)
                b.owner = b.owner ?: owner
                rewards.filter { w -> b.rewards.none { it["id"] == w["id"] } }.forEach { b.rewards += it }
                ok(basketDto(b))
            }
        }
        route("DELETE", "olo/baskets/{basket}/loyaltyrewards/{reward}") { c ->
            withBasket(c) { b ->
                if (!b.rewards.removeIf { it.str("id") == c.v("reward") }) error("Reward not applied", 14) else ok(basketDto(b))
            }
        }

        route("GET", "olo/baskets/{basket}/billingschemes") { c ->
            withBasket(c) { b -> ok(mapOf("billingschemes" to seed.objs("billingSchemes").map { schemeDto(it, b) })) }
        }
        route("GET", "olo/baskets/{basket}/billingschemes/{scheme}") { c ->
            withBasket(c) { b ->
                seed.objs("billingSchemes").firstOrNull { it.str("id") == c.v("scheme") }?.let { ok(schemeDto(it, b)) }
                    ?: error("Billing scheme not found", 15)
            }
        }
        route("POST", "olo/baskets/{basket}/billingschemes/{scheme}/retrievebalance") { c ->
            withBasket(c) {
                val card = store.giftCards[c.json.str("cardnumber")]?.takeIf { it.str("pin") == c.json.str("pin") }
                ok(mapOf("balance" to (card?.dbl("balance") ?: 0.0), "success" to (card != null),
                    "message" to if (card == null) "Gift card not found" else "Balance retrieved"))
            }
        }

        route("POST", "olo/baskets/{basket}/submit") { c ->
            withBasket(c) { b ->
                val owner = b.owner ?: user(c.json.str("authtoken"))
                val problem = check(b) ?: pay(c.json, totals(b).total, owner)
                problem?.let { error(it, 16) } ?: placeOrder(b, c.json)
            }
        }
        route("POST", "olo/baskets/{basket}/submit/multiplepayments") { c ->
            withBasket(c) { b ->
                val owner = b.owner ?: user(c.json.str("authtoken"))
                val payments = c.json.objs("billingaccounts")
                val total = totals(b).total
                val balances = store.giftCards.mapValues { it.value["balance"] }
                val problem = check(b)
                    ?: if (Math.abs(payments.sumOf { it.dbl("amount") ?: 0.0 } - total) > 0.005) "Payments do not add up to the order total" else null
                    ?: payments.firstNotNullOfOrNull { pay(it, it.dbl("amount") ?: 0.0, owner) }
                // A refused payment undoes what the earlier ones took from gift cards.
                problem?.let { balances.forEach { (card, balance) -> store.giftCards[card]!!["balance"] = balance }; error(it, 16) }
                    ?: placeOrder(b, c.json)
            }
        }

        route("GET", "olo/orders/{order}") { c -> store.orders[c.v("order")]?.let { ok(orderDto(it)) } ?: error("Order not found", 17) }

        route("POST", "olo/baskets/createfromorder") { c ->
            val owner = user(c.query["authtoken"]) ?: return@route unauthorized
            val order = store.orders[c.json.str("id")]?.takeIf { it["_owner"] == owner.email } ?: return@route error("Order not found", 17)
            val b = newBasket(order.long("vendorid")!!, owner)
            val missing = copyLines(b, linesOf(order))
            if (missing.isNotEmpty() && c.json.bool("ignoreunavailableproducts") != true)
                return@route error("Not available: ${missing.joinToString()}", 18)
            ok(basketDto(b))
        }

        // Favourites: a saved copy of a basket's products at its restaurant.
        route("GET", "olo/users/{token}/faves") { c -> user(c.v("token"))?.let { ok(favesDto(it)) } ?: unauthorized }
        route("POST", "olo/users/{token}/faves") { c ->
            val a = user(c.v("token")) ?: return@route unauthorized
            val b = store.baskets[c.json.str("basketGUID", "basketid")] ?: return@route error("Basket not found", 2)
            val name = c.json.str("favoritesDescription", "description").orEmpty()
            when {
                name.isBlank() -> error("A favorite needs a name", 19)
                a.faves.any { it.str("name").equals(name, ignoreCase = true) } -> error("A favorite named $name already exists", 19)
                b.lines.isEmpty() -> error("Your basket is empty", 13)
                else -> {
                    if (c.json.bool("setAsDefault", "isDefault") == true) a.faves.forEach { it["isdefault"] = false }
                    a.faves += mutableMapOf("id" to store.nextId(), "name" to name, "vendorid" to b.vendorId,
                        "isdefault" to (c.json.bool("setAsDefault", "isDefault") == true), "_lines" to b.lines.toList())
                    ok(favesDto(a))
                }
            }
        }
        route("DELETE", "olo/users/{token}/faves/{fave}") { c ->
            val a = user(c.v("token")) ?: return@route unauthorized
            if (a.faves.removeIf { it.str("id") == c.v("fave") }) noContent() else error("Favorite not found", 20)
        }
        route("POST", "olo/baskets/createfromfave") { c ->
            val a = user(c.query["authtoken"]) ?: return@route unauthorized
            val fave = a.faves.firstOrNull { it.long("id") == c.json.long("faveid") } ?: return@route error("Favorite not found", 20)
            val b = newBasket(fave.long("vendorid")!!, a)
            val missing = copyLines(b, linesOf(fave))
            if (missing.isNotEmpty() && c.json.bool("ignoreUnavailableProducts", "ignoreunavailableproducts") == false)
                return@route error("Not available: ${missing.joinToString()}", 18)
            ok(basketDto(b))
        }
        route("POST", "olo/baskets/{basket}/products/byfave") { c ->
            withBasket(c) { b ->
                val a = user(c.query["authtoken"]) ?: return@withBasket unauthorized
                val fave = a.faves.firstOrNull { it.long("id") == c.json.long("faveId", "faveid") } ?: return@withBasket error("Favorite not found", 20)
                val missing = linesOf(fave).filter { !store.offers(store.restaurant(b.vendorId)!!, it.productId) }
                copyLines(b, linesOf(fave))
                ok(mapOf("basket" to basketDto(b), "errors" to missing.map {
                    mapOf("productid" to it.productId, "num" to 18, "message" to "${store.product(it.productId)?.str("name")} is not available")
                }))
            }
        }

        // Saved products.
        route("GET", "olo/users/{token}/savedproducts") { c ->
            val a = user(c.v("token")) ?: return@route unauthorized
            ok(mapOf("imagepath" to seed.obj("menu").str("imagepath"), "savedproducts" to a.savedProducts))
        }
        route("POST", "olo/users/{token}/savedproducts") { c ->
            val a = user(c.v("token")) ?: return@route unauthorized
            val p = c.json.obj("product")
            val product = store.product(p.long("chainproductid")) ?: return@route error("Product not found", 5)
            val choices = p.objs("choices").map { ch ->
                val o = store.options(product).firstOrNull { it.str("id") == ch.str("chainchoiceid") }
                    ?: return@route error("Option ${ch.str("chainchoiceid")} does not belong to ${product.str("name")}", 5)
                mapOf("name" to o["name"], "chainchoiceid" to ch.str("chainchoiceid"), "quantity" to (ch.int("quantity") ?: 1),
                    "choices" to emptyList<Any>(), "customfields" to emptyList<Any>(), "availability" to mapOf("available" to true, "isdeleted" to false))
            }
            val saved = mutableMapOf("name" to c.json.str("name"), "datecreated" to Store.OLO_TIME.format(Store.now()),
                "id" to store.nextId().toString(), "product" to mapOf("name" to product["name"], "chainproductid" to product.str("id"),
                    "recipient" to p.str("recipient").orEmpty(), "specialinstructions" to p.str("specialinstructions").orEmpty(),
                    "quantity" to (p.int("quantity") ?: 1), "choices" to choices,
                    "availability" to mapOf("available" to true, "isdeleted" to false), "images" to emptyList<Any>()))
            a.savedProducts += saved
            ok(saved + ("imagepath" to seed.obj("menu").str("imagepath")))
        }
        route("DELETE", "olo/users/{token}/savedproducts/{id}") { c ->
            val a = user(c.v("token")) ?: return@route unauthorized
            if (a.savedProducts.removeIf { it["id"] == c.v("id") }) noContent() else error("Saved product not found", 21)
        }

        // Delivery addresses, billing accounts, recent orders, qualifying rewards.
        route("GET", "olo/users/{token}/userdeliveryaddresses") { c ->
            user(c.v("token"))?.let { ok(mapOf("deliveryaddresses" to it.addresses)) } ?: unauthorized
        }
        route("DELETE", "olo/users/{token}/userdeliveryaddresses/{id}") { c ->
            val a = user(c.v("token")) ?: return@route unauthorized
            if (a.addresses.removeIf { it.str("id") == c.v("id") }) noContent() else error("Address not found", 22)
        }
        route("PUT", "olo/users/{token}/userdeliveryaddresses/default") { c ->
            val a = user(c.v("token")) ?: return@route unauthorized
            val address = a.addresses.firstOrNull { it.long("id") == c.json.long("id") } ?: return@route error("Address not found", 22)
            a.addresses.forEach { it["isdefault"] = it === address }
            ok(address)
        }
        route("GET", "olo/users/{token}/billingaccounts") { c ->
            user(c.v("token"))?.let { ok(mapOf("billingaccounts" to it.cards)) } ?: unauthorized
        }
        route("DELETE", "olo/users/{token}/billingaccounts/{id}") { c ->
            val a = user(c.v("token")) ?: return@route unauthorized
            if (a.cards.removeIf { it.str("accountid") == c.v("id") }) noContent() else error("Billing account not found", 23)
        }
        route("PUT", "olo/users/{token}/creditcards/{id}") { c ->
            val a = user(c.v("token")) ?: return@route unauthorized
            val card = a.cards.firstOrNull { it.str("accountid") == c.v("id") } ?: return@route error("Billing account not found", 23)
            if (c.json.bool("isDefault", "isdefault") == true) a.cards.forEach { it["isdefault"] = it === card } else card["isdefault"] = false
            noContent()
        }
        route("GET", "olo/users/{token}/recentorders") { c ->
            val a = user(c.v("token")) ?: return@route unauthorized
            ok(mapOf("orders" to a.orders.reversed().take(10).mapNotNull { store.orders[it] }.map(::orderDto)))
        }
        route("GET", "olo/users/{token}/qualifyingrewards") { c ->
            val a = user(c.v("token")) ?: return@route unauthorized
            val r = store.restaurant(c.query["vendorid"]?.toLongOrNull())
            ok(mapOf("rewards" to if (r?.bool("supportsloyalty") == true) a.wallet.map { rewardDto(it, a, false) } else emptyList()))
        }
    }

    private fun check(b: Basket): String? {
        val r = store.restaurant(b.vendorId)!!
        return when {
            b.lines.isEmpty() -> "Your basket is empty"
            b.mode == "delivery" && b.address == null -> "A delivery address is required"
            b.mode == "delivery" && totals(b).subtotal < (r.dbl("minimumdeliveryorder") ?: 0.0) -> "Delivery orders must be at least $${r.dbl("minimumdeliveryorder")}"
            fields(b).any { b.customFields[it.long("id")!!].isNullOrBlank() } -> "Please tell us about your vehicle"
            else -> null
        }
    }

    private fun putLine(b: Basket, line: Line?, j: Map<String, Any?>): Reply {
        val r = store.restaurant(b.vendorId)!!
        val productId = j.long("productId", "productid") ?: line?.productId ?: return error("A product is required", 5)
        val product = store.product(productId)?.takeIf { store.offers(r, productId) } ?: return error("This product is not available here", 5)
        val options = j.str("options").orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() }
        val quantity = j.int("quantity") ?: 1
        if (quantity < 1) return error("Quantity must be at least 1", 5)
        checkOptions(product, options)?.let { return error(it, 5) }
        if (line == null) b.lines += Line(store.nextId(), productId, quantity, options, j.str("specialInstructions"), j.str("recipient"))
        else line.apply { this.productId = productId; this.quantity = quantity; optionIds = options
            instructions = j.str("specialInstructions"); recipient = j.str("recipient") }
        if (line == null && productId in seed.list("upsellProducts").map { (it as Number).toLong() }) b.wasUpsold = true
        return ok(basketDto(b))
    }

    private fun upsell(b: Basket): List<Map<String, Any?>> {
        val r = store.restaurant(b.vendorId)!!
        val items = seed.list("upsellProducts").map { (it as Number).toLong() }
            .filter { id -> store.offers(r, id) && b.lines.none { it.productId == id } }
            .mapNotNull { store.product(it) }
            .map { mapOf("id" to it["id"], "chainProductId" to it["id"], "name" to it["name"], "cost" to "%.2f".format(it.dbl("cost")),
                "shortDescription" to it["description"], "minQuantity" to 1, "maxQuantity" to 99) }
        return if (items.isEmpty()) emptyList() else listOf(mapOf("title" to "Add something extra", "type" to "upsell", "items" to items))
    }

    private fun favesDto(a: Account) = mapOf("faves" to a.faves.map { f ->
        val r = store.restaurant(f.long("vendorid"))!!
        f.toMutableMap().apply {
            this["vendorname"] = r.str("name")
            this["online"] = r.bool("supportsonlineordering") == true
            this["disabled"] = false
            this["products"] = linesOf(f).map { l ->
                val line = lineDto(l)
                mapOf("productid" to l.productId, "name" to line["name"], "quantity" to l.quantity, "recipient" to l.recipient,
                    "specialinstructions" to l.instructions, "disabled" to !store.offers(r, l.productId),
                    "choices" to (line["choices"] as List<*>).map { ch -> (ch as Map<*, *>).let { mapOf("name" to it["name"], "optionid" to it["optionid"], "quantity" to 1) } })
            }
        }
    })
}
