// Stand-in for the app's back end: one small in-memory server that answers the app's five HTTP APIs
// (network/retrofit: OloApiClient, AuthApiClient, LoyaltyApiClient, MessagingHubClient, BrazeApiClient)
// and the sign-in service's web-login endpoints. It is not the real service. It starts from
// backend-seed.json and computes every answer from that seed and from the requests it has seen.
package com.normerio.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

typealias Json = MutableMap<String, Any?>

/** One request as the handlers see it: path variables, query, headers (lower-case names) and JSON body. */
class Call(
    val method: String,
    val vars: Map<String, String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: Any?,
) {
    fun v(name: String) = vars.getValue(name)
    @Suppress("UNCHECKED_CAST")
    val json: Map<String, Any?> get() = body as? Map<String, Any?> ?: emptyMap()
    /** The bearer token of an Authorization header, if any. */
    val bearer: String? get() = headers["authorization"]?.removePrefix("Bearer ")?.trim()
}

/** An answer: status and a body that Moshi writes (maps, lists, strings, numbers, booleans), or none; a page's text as it is. */
class Reply(val status: Int, val body: Any?, val empty: Boolean = false, val headers: Map<String, String> = emptyMap())

fun ok(body: Any?) = Reply(200, body)
fun noContent() = Reply(200, null, empty = true)
fun fail(status: Int, body: Any?) = Reply(status, body)
/** The sign-in service's web pages and redirects (its browser steps). */
fun page(html: String) = Reply(200, html, headers = mapOf("Content-Type" to "text/html; charset=utf-8"))
fun redirect(location: String) = Reply(302, null, empty = true, headers = mapOf("Location" to location))

class BackendServer private constructor(seed: Map<String, Any?>) {

    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /** The same API over https, for the sign-in SDK, which reaches its service over https only. */
    private val https: HttpsServer = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        .apply { httpsConfigurator = HttpsConfigurator(Certificates.serverContext()) }
    private val routes = mutableListOf<Triple<String, List<String>, (Call) -> Reply>>()
    internal val moshi: Moshi = Moshi.Builder().build()
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java)

    /** The state every API shares (accounts, tokens, baskets, orders, rewards, bookings). */
    val store = Store(seed)
    private val auth = AuthApi(this)

    /** The sign-in code last sent to this account's phone by the MFA step (what its owner would read there). */
    fun mfaCode(email: String): String? = synchronized(store) { auth.sentCode(email) }

    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"
    /** Base URLs for the app's environment settings, one per API (each ends with '/'). */
    val oloBaseUrl: String get() = baseUrl + "olo/"
    val authBaseUrl: String get() = baseUrl + "auth/"
    /** Loyalty paths start with '/', so this API (and the messaging hub beside it) lives at the root. */
    val loyaltyBaseUrl: String get() = baseUrl
    val messagingHubBaseUrl: String get() = baseUrl
    val brazeBaseUrl: String get() = baseUrl + "braze/"
    /** The log service's ingest URL, to which the app posts each API call's log as it is (no base URL). */
    val logsUrl: String get() = baseUrl + "axiom/ingest"
    /** Host of the sign-in service's web-login endpoints (/authorize, /oauth/token, /userinfo), on the https side. */
    val authDomain: String get() = "127.0.0.1:${https.address.port}"

    init {
        OrderingApi(this).register()
        auth.register()
        LoyaltyApi(this).register()
        PlacesApi(this).register()
        TripsApi(this).register()
        LogsApi(this).register()
        val executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-server").apply { isDaemon = true } }
        listOf(http, https).forEach {
            it.executor = executor
            it.createContext("/", HttpHandler { exchange -> try { serve(exchange) } finally { exchange.close() } })
        }
    }

    /** Adds a route such as ("GET", "olo/restaurants/{id}"); a `{name}` segment is a path variable. */
    fun route(method: String, pattern: String, handler: (Call) -> Reply) {
        routes += Triple(method, pattern.trim('/').split('/'), handler)
    }

    fun stop() {
        http.stop(0)
        https.stop(0)
    }

    private fun serve(exchange: HttpExchange) {
        val segments = exchange.requestURI.rawPath.trim('/').split('/').map(::decode)
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            decode(it.substringBefore('=')) to decode(it.substringAfter('=', ""))
        }
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val text = exchange.requestBody.readBytes().decodeToString()
        val reply = try {
            val form = headers["content-type"].orEmpty().startsWith("application/x-www-form-urlencoded")
            val body = if (text.isBlank()) null else if (form) formFields(text) else anyAdapter.fromJson(text)
            val match = routes.firstNotNullOfOrNull { (method, pattern, handler) ->
                matchVars(pattern, segments)?.takeIf { method == exchange.requestMethod }?.let { it to handler }
            }
            match?.let { (vars, handler) ->
                synchronized(store) { handler(Call(exchange.requestMethod, vars, query, headers, body)) }
            } ?: fail(404, mapOf("num" to 404, "message" to "No such endpoint", "code" to 404,
                "error" to "not_found", "type" to "NotFound"))
        } catch (e: Exception) {
            fail(400, mapOf("num" to 400, "message" to (e.message ?: "Bad request"), "code" to 400,
                "error" to "invalid_request", "type" to "BadRequest"))
        }
        val bytes = if (reply.empty) ByteArray(0) else (reply.body as? String)?.takeIf { "Content-Type" in reply.headers }?.toByteArray()
            ?: anyAdapter.toJson(plain(reply.body)).toByteArray()
        mapOf("Content-Type" to "application/json; charset=utf-8").plus(reply.headers).forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    /** Drops the server's own "_" keys and writes whole numbers without a fraction. */
    private fun plain(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.filterKeys { !(it as String).startsWith("_") }.mapValues { plain(it.value) }
        is List<*> -> value.map(::plain)
        is Double -> if (value % 1 == 0.0 && Math.abs(value) < 1e15) value.toLong() else value
        else -> value
    }

    private fun matchVars(pattern: List<String>, segments: List<String>): Map<String, String>? {
        if (pattern.size != segments.size) return null
        val vars = mutableMapOf<String, String>()
        pattern.zip(segments).forEach { (p, s) ->
            if (p.startsWith("{")) vars[p.trim('{', '}')] = s else if (p != s) return null
        }
        return vars
    }

    private fun decode(s: String) = URLDecoder.decode(s.replace("+", "%2B"), Charsets.UTF_8)

    /** A web form's fields, as a browser posts them. */
    private fun formFields(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
    }

    companion object {
        /** Starts a server on 127.0.0.1 at a free port, loaded from the seed file on the class path. */
        @JvmStatic
        @JvmOverloads
        fun start(seedResource: String = "/backend-seed.json"): BackendServer {
            val text = BackendServer::class.java.getResourceAsStream(seedResource)!!.use { it.readBytes().decodeToString() }
            @Suppress("UNCHECKED_CAST")
            val seed = Moshi.Builder().build().adapter(Any::class.java).fromJson(text) as Map<String, Any?>
            return BackendServer(seed).also { it.http.start(); it.https.start() }
        }
    }
}

// Reading JSON values: Moshi reads numbers as Double; keys of request bodies are matched ignoring case.
@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.any(vararg keys: String): Any? = keys.firstNotNullOfOrNull { k ->
    this[k] ?: entries.firstOrNull { it.key.equals(k, ignoreCase = true) }?.value
}
/** Only the keys written exactly so: for a body whose declared wire names are to be told apart from other spellings. */
fun Map<String, Any?>.exactly(vararg keys: String): Map<String, Any?> = filterKeys { it in keys }
fun Map<String, Any?>.str(vararg keys: String): String? = any(*keys)?.let { if (it is Double && it % 1 == 0.0) it.toLong().toString() else it.toString() }
fun Map<String, Any?>.dbl(vararg keys: String): Double? = any(*keys)?.let { (it as? Number)?.toDouble() ?: it.toString().toDoubleOrNull() }
fun Map<String, Any?>.long(vararg keys: String): Long? = dbl(*keys)?.toLong()
fun Map<String, Any?>.int(vararg keys: String): Int? = dbl(*keys)?.toInt()
fun Map<String, Any?>.bool(vararg keys: String): Boolean? = any(*keys)?.let { it as? Boolean ?: it.toString().toBoolean() }
@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.list(vararg keys: String): List<Any?> = any(*keys) as? List<Any?> ?: emptyList()
@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.objs(vararg keys: String): List<Map<String, Any?>> = list(*keys).filterIsInstance<Map<String, Any?>>()
@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.obj(vararg keys: String): Map<String, Any?> = any(*keys) as? Map<String, Any?> ?: emptyMap()

fun money(value: Double) = Math.round(value * 100) / 100.0
