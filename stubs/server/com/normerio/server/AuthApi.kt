// Stand-in for the app's back end: sign-in (AuthApiClient and the sign-in service's web-login
// endpoints), the messaging hub (MessagingHubClient) and the marketing service (BrazeApiClient).
// Sign-in is a plain stand-in: it accepts the accounts the server holds and issues tokens. Its web login (the
// SDK's browser flow) is a plain page that logs in or signs up, then hands the app a code for its tokens.
package com.normerio.server

import java.net.URLEncoder
import java.security.MessageDigest
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.util.Base64

class AuthApi(private val server: BackendServer) {
    private val store = server.store
    /** Web login's authorization codes: the authorize request each answers and the email of its account. */
    private val codes = mutableMapOf<String, Map<String, String?>>()

    private fun authError(error: String, description: String, mfaToken: String? = null) =
        fail(403, mapOf("error" to error, "error_description" to description, "mfa_token" to mfaToken))

    /** The tokens under LoginDto's declared names, which are also the sign-in service's own (web-login) form. */
    private fun oauth(s: Session) = mapOf("access_token" to s.accessToken, "refresh_token" to s.refreshToken,
        "id_token" to s.idToken, "scope" to "openid profile email offline_access",
        "expires_in" to store.accessTokenSeconds.toInt(), "token_type" to "Bearer")

    private fun checkPassword(email: String?, password: String?): Account? =
        store.account(email)?.takeIf { it.password == password }

    private fun passwordGrant(email: String?, password: String?, issue: (Session) -> Reply): Reply {
        val account = checkPassword(email, password) ?: return authError("invalid_grant", "Wrong email or password.")
        if (account.mfa) {
            val mfaToken = store.token()
            store.mfaChallenges[mfaToken] = mutableMapOf("email" to account.email)
            return authError("mfa_required", "Multifactor authentication required", mfaToken)
        }
        return issue(store.openSession(account))
    }

    private fun challenge(call: Call) = call.headers["mfa_token"]?.let { store.mfaChallenges[it] }

    /** The code last sent to this account by the MFA step (what the user would read on the phone). */
    fun sentCode(email: String): String? =
        store.mfaChallenges.values.lastOrNull { it["email"] == email.lowercase() && it["code"] != null }?.get("code") as String?

    fun register() {
        server.route("POST", "auth/api/login") { c -> passwordGrant(c.json.str("email"), c.json.str("password")) { ok(oauth(it)) } }

        server.route("GET", "auth/api/mfa") { c ->
            val account = challenge(c)?.let { store.account(it["email"] as String) }
                ?: return@route authError("invalid_grant", "Invalid mfa_token.")
            ok(listOf(mapOf("id" to "sms|${account.userId}", "authenticatorType" to "oob", "active" to true,
                "oobChannel" to "sms", "name" to "XXXXXX" + account.phone.takeLast(4))))
        }

        server.route("POST", "auth/api/mfa") { c ->
            val ch = challenge(c) ?: return@route authError("invalid_grant", "Invalid mfa_token.")
            ch["oob"] = store.token()
            ch["code"] = (100000 + store.nextId() * 7919 % 900000).toString()
            ok(mapOf("challengeType" to "oob", "oobCode" to ch["oob"], "bindingMethod" to "prompt"))
        }

        server.route("POST", "auth/api/login/mfa") { c ->
            val ch = challenge(c) ?: return@route authError("invalid_grant", "Invalid mfa_token.")
            if (ch["oob"] != c.headers["oob_code"] || ch["code"] != c.json.str("code"))
                return@route authError("invalid_grant", "Invalid otp_code.")
            store.mfaChallenges.remove(c.headers["mfa_token"])
            ok(oauth(store.openSession(store.account(ch["email"] as String)!!)))
        }

        server.route("POST", "auth/api/signup") { c ->
            val b = c.json
            val email = b.str("email").orEmpty()
            when (val problem = signUpProblem(email, b.str("password"))) {
                null -> {
                    val a = store.addAccount(email, b.str("password")!!, b.str("firstName").orEmpty(), b.str("lastName").orEmpty(),
                        b.str("phoneNumber", "phone_number").orEmpty(), b.str("dateOfBirth", "date_of_birth"), "", false, 0, true)
                    ok(mapOf("user_id" to a.userId, "email" to a.email, "email_verified" to false, "username" to a.email,
                        "app_metadata" to mapOf("loyalty_data" to mapOf("cheetah_member_id" to a.printedCardNumber, "cheetah_user_created" to true)),
                        "user_metadata" to mapOf("given_name" to a.firstName, "family_name" to a.lastName)))
                }
                else -> fail(400, mapOf("error" to "Bad Request", "name" to "BadRequestError", "code" to problem.first,
                    "description" to problem.second, "statusCode" to 400))
            }
        }

        server.route("POST", "auth/api/user/forgot-password") { c ->
            // Answers alike for known and unknown addresses; only a known one gets a reset request.
            store.account(c.json.str("email"))?.let { store.resetRequests += it.email }
            noContent()
        }

        server.route("POST", "auth/api/session/refresh-token") { c -> refresh(c.json.str("refresh_token")) { ok(oauth(it)) } }

        // Web login (the sign-in SDK's own endpoints at the service root).
        server.route("POST", "oauth/token") { c ->
            val b = c.json
            when (b.str("grant_type")) {
                "password", "http://auth0.com/oauth/grant-type/password-realm" ->
                    passwordGrant(b.str("username"), b.str("password")) { ok(oauth(it)) }
                "refresh_token" -> refresh(b.str("refresh_token")) { ok(oauth(it)) }
                "authorization_code" -> {
                    val request = codes.remove(b.str("code")) ?: return@route authError("invalid_grant", "Invalid authorization code")
                    val verifier = b64.encodeToString(MessageDigest.getInstance("SHA-256").digest(b.str("code_verifier").orEmpty().toByteArray()))
                    val account = store.account(request["email"])
                    if (account == null || request["code_challenge"] != verifier || request["redirect_uri"] != b.str("redirect_uri") ||
                        request["client_id"] != b.str("client_id")) return@route authError("invalid_grant", "Failed to verify code verifier")
                    ok(oauth(webSession(account, request)))
                }
                else -> authError("unsupported_grant_type", "Unsupported grant type.")
            }
        }
        server.route("GET", "userinfo") { c ->
            val a = store.accountOfToken(c.bearer) ?: return@route fail(401, mapOf("error" to "invalid_token", "error_description" to "Invalid token."))
            ok(mapOf("sub" to a.userId, "email" to a.email, "email_verified" to true, "given_name" to a.firstName,
                "family_name" to a.lastName, "name" to "${a.firstName} ${a.lastName}", "nickname" to a.firstName,
                "https://dine-Rewards/mobileNum" to a.phone, "https://dine-Rewards/loyaltyId" to a.printedCardNumber.takeIf { a.loyalty }))
        }
        // The web login's pages: the sign-in page (log in or sign up), which answers with a code for the app; the
        // signing key that the SDK checks the id token with; the sign-out page, which goes back to the app.
        server.route("GET", "authorize") { c -> authorizeProblem(c.query)?.let { fail(400, mapOf("error" to it)) } ?: loginPage() }
        server.route("POST", "authorize") { c ->
            authorizeProblem(c.query)?.let { return@route fail(400, mapOf("error" to it)) }
            val f = c.json
            val email = f.str("email").orEmpty()
            val account = if (f.str("screen") == "signup") {
                signUpProblem(email, f.str("password"))?.let { return@route loginPage(it.second) }
                val phone = f.str("phone_number").orEmpty()
                if (!phone.matches(Regex("\\d{10}"))) return@route loginPage("Enter a 10-digit phone number.")
                store.addAccount(email, f.str("password")!!, f.str("given_name").orEmpty(), f.str("family_name").orEmpty(), phone, null, "", false, 0, true)
            } else checkPassword(email, f.str("password")) ?: return@route loginPage("Wrong email or password.")
            val code = store.token()
            codes[code] = c.query + ("email" to account.email)
            redirect(c.query.getValue("redirect_uri") + "?code=$code&state=" + URLEncoder.encode(c.query["state"].orEmpty(), Charsets.UTF_8))
        }
        server.route("GET", ".well-known/jwks.json") { _ ->
            val key = tokenKeys.public as RSAPublicKey
            fun unsigned(n: java.math.BigInteger) = b64.encodeToString(n.toByteArray().dropWhile { it == 0.toByte() }.toByteArray())
            ok(mapOf("keys" to listOf(mapOf("kty" to "RSA", "use" to "sig", "alg" to "RS256", "kid" to KEY_ID,
                "n" to unsigned(key.modulus), "e" to unsigned(key.publicExponent)))))
        }
        server.route("GET", "v2/logout") { c -> c.query["returnTo"]?.let { redirect(it) } ?: fail(400, mapOf("error" to "returnTo is required")) }
        server.route("POST", "oauth/revoke") { c ->
            val token = c.json.str("token")
            store.sessions.filter { it.refreshToken == token || it.accessToken == token }.forEach { store.revoked += it.accessToken }
            noContent()
        }

        // Messaging hub: marketing e-mail sign-up.
        server.route("POST", "digital/messaginghub/ecomm") { c ->
            val email = c.json.str("emailAddressText", "emailToSend").orEmpty()
            if (!email.contains('@')) return@route fail(400, mapOf("code" to 400, "error" to "Invalid email address", "type" to "Validation"))
            val id = store.guid()
            store.emailSignups[id] = c.json.toMutableMap()
            ok(mapOf("correlationId" to id))
        }

        // Marketing: scheduled messages and user deletion.
        server.route("POST", "braze/campaigns/trigger/schedule/create") { c ->
            val campaign = c.json.str("campaign_id")
            val time = c.json.obj("schedule").str("time")
            if (campaign.isNullOrBlank() || time.isNullOrBlank())
                return@route fail(400, mapOf("code" to 400, "error" to "invalid_request", "message" to "campaign_id and schedule.time are required"))
            val id = store.guid()
            store.schedules[id] = mutableMapOf("campaign" to campaign, "time" to time,
                "aliases" to c.json.objs("recipients").map { it.obj("user_alias").str("alias_name") },
                "trigger" to c.json.obj("trigger_properties"))
            ok(mapOf("dispatchId" to store.guid(), "scheduleId" to id, "message" to "success"))
        }
        server.route("POST", "braze/campaigns/trigger/schedule/delete") { c ->
            val id = c.json.str("schedule_id")
            if (store.schedules[id]?.get("campaign") != c.json.str("campaign_id") || store.schedules.remove(id) == null)
                return@route fail(400, mapOf("code" to 400, "error" to "invalid_request", "message" to "Unknown schedule"))
            ok(mapOf("message" to "success"))
        }
        // Unlike the marketing service's user deletion, which removes user profiles, this drops
        // the given aliases from every stored schedule's recipient list and deletes nothing else,
        // then reports the number of distinct aliases as deleted.
        server.route("POST", "braze/users/delete") { c ->
            val aliases = c.json.objs("user_aliases").mapNotNull { it.str("alias_name") }.toSet()
            store.schedules.values.forEach { s ->
                @Suppress("UNCHECKED_CAST")
                s["aliases"] = (s["aliases"] as List<String?>).filter { it !in aliases }
            }
            ok(mapOf("deleted" to aliases.size, "message" to "success"))
        }
    }

    /** Why an address or password can't make an account: an error code and its description, or null. */
    private fun signUpProblem(email: String, password: String?): Pair<String, String>? = when {
        store.account(email) != null -> "user_exists" to "The user already exists."
        !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) -> "invalid_signup" to "Invalid email address."
        password.orEmpty().length < 8 -> "invalid_password" to "Password is too weak."
        else -> null
    }

    private fun authorizeProblem(q: Map<String, String>): String? = when {
        q["response_type"] != "code" -> "unsupported_response_type"
        q["client_id"].isNullOrEmpty() || q["redirect_uri"].isNullOrEmpty() -> "invalid_request"
        q["code_challenge"].isNullOrEmpty() || q["code_challenge_method"] != "S256" -> "invalid_request"
        else -> null
    }

    /** The sign-in page: a form to log in and one to sign up, each posted back to the page's address. */
    private fun loginPage(error: String? = null) = page(
        "<!DOCTYPE html><html><body><h1>Log in</h1>" +
            "<form method=\"post\"><input type=\"hidden\" name=\"screen\" value=\"login\">" +
            "<input type=\"email\" name=\"email\"><input type=\"password\" name=\"password\"><button type=\"submit\">Continue</button></form>" +
            "<h1>Sign up</h1><form method=\"post\"><input type=\"hidden\" name=\"screen\" value=\"signup\">" +
            "<input name=\"given_name\"><input name=\"family_name\"><input type=\"tel\" name=\"phone_number\"><input type=\"email\" name=\"email\">" +
            "<input type=\"password\" name=\"password\"><button type=\"submit\">Sign up</button></form>" +
            error?.let { "<p class=\"error\">$it</p>" }.orEmpty() + "</body></html>")

    /** A web login's session: its id token is what the SDK checks (signed with this server's key, issued for the app and its request). */
    private fun webSession(a: Account, request: Map<String, String?>): Session {
        val now = System.currentTimeMillis() / 1000
        val claims = mapOf("iss" to "https://${server.authDomain}/", "sub" to a.userId, "aud" to request["client_id"], "iat" to now,
            "exp" to now + store.accessTokenSeconds, "nonce" to request["nonce"], "email" to a.email, "given_name" to a.firstName,
            "family_name" to a.lastName, "name" to "${a.firstName} ${a.lastName}")
        val json = server.moshi.adapter(Any::class.java)
        val head = b64.encodeToString(json.toJson(mapOf("alg" to "RS256", "typ" to "JWT", "kid" to KEY_ID)).toByteArray())
        val body = b64.encodeToString(json.toJson(claims).toByteArray())
        val signature = Signature.getInstance("SHA256withRSA").run { initSign(tokenKeys.private); update("$head.$body".toByteArray()); sign() }
        return Session(a, store.token(), "$head.$body." + b64.encodeToString(signature), store.token(), now + store.accessTokenSeconds)
            .also { store.sessions += it }
    }

    private companion object {
        const val KEY_ID = "backend-server"
        val b64: Base64.Encoder = Base64.getUrlEncoder().withoutPadding()
        /** The key that signs the web login's id tokens (one for the JVM's life). */
        val tokenKeys by lazy { Certificates.rsaKeys() }
    }

    private fun refresh(token: String?, issue: (Session) -> Reply): Reply {
        val old = store.sessions.firstOrNull { it.refreshToken == token && it.accessToken !in store.revoked }
            ?: return authError("invalid_grant", "Unknown or revoked refresh token.")
        store.revoked += old.accessToken
        return issue(store.openSession(old.account))
    }
}
