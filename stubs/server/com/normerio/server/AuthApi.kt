// Stand-in for the app's back end: sign-in (AuthApiClient and the sign-in service's web-login
// endpoints), the messaging hub (MessagingHubClient) and the marketing service (BrazeApiClient).
// Sign-in is a plain stand-in: it accepts the accounts the server holds and issues tokens.
package com.normerio.server

class AuthApi(private val server: BackendServer) {
    private val store = server.store

    private fun authError(error: String, description: String, mfaToken: String? = null) =
        fail(403, mapOf("error" to error, "error_description" to description, "mfa_token" to mfaToken))

    /** LoginDto as the app's adapter reads it. */
    private fun login(s: Session) = mapOf("accessToken" to s.accessToken, "refreshToken" to s.refreshToken,
        "idToken" to s.idToken, "scope" to "openid profile email offline_access",
        "expiresIn" to store.accessTokenSeconds.toInt(), "tokenType" to "Bearer")

    /** The same tokens in the sign-in service's own (web-login) form. */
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
        server.route("POST", "auth/api/login") { c -> passwordGrant(c.json.str("email"), c.json.str("password")) { ok(login(it)) } }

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
            ok(login(store.openSession(store.account(ch["email"] as String)!!)))
        }

        server.route("POST", "auth/api/signup") { c ->
            val b = c.json
            val email = b.str("email").orEmpty()
            fun error(code: String, description: String) =
                fail(400, mapOf("error" to "Bad Request", "name" to "BadRequestError", "code" to code,
                    "description" to description, "statusCode" to 400))
            when {
                store.account(email) != null -> error("user_exists", "The user already exists.")
                !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) -> error("invalid_signup", "Invalid email address.")
                b.str("password").orEmpty().length < 8 -> error("invalid_password", "Password is too weak.")
                else -> {
                    val a = store.addAccount(email, b.str("password")!!, b.str("firstName").orEmpty(), b.str("lastName").orEmpty(),
                        b.str("phoneNumber", "phone_number").orEmpty(), b.str("dateOfBirth", "date_of_birth"), "", false, 0, true)
                    ok(mapOf("userId" to a.userId, "email" to a.email, "emailVerified" to false, "username" to a.email,
                        "appMetadata" to mapOf("loyaltyData" to mapOf("cheetahMemberId" to a.printedCardNumber, "cheetahUserCreated" to true)),
                        "userMetadata" to mapOf("givenName" to a.firstName, "familyName" to a.lastName)))
                }
            }
        }

        server.route("POST", "auth/api/user/forgot-password") { c ->
            // Answers alike for known and unknown addresses; only a known one gets a reset request.
            store.account(c.json.str("email"))?.let { store.resetRequests += it.email }
            noContent()
        }

        server.route("POST", "auth/api/session/refresh-token") { c -> refresh(c.json.str("refreshToken", "refresh_token")) { ok(login(it)) } }

        // Web login (the sign-in SDK's own endpoints at the service root).
        server.route("POST", "oauth/token") { c ->
            val b = c.json
            when (b.str("grant_type")) {
                "password", "http://auth0.com/oauth/grant-type/password-realm" ->
                    passwordGrant(b.str("username"), b.str("password")) { ok(oauth(it)) }
                "refresh_token" -> refresh(b.str("refresh_token")) { ok(oauth(it)) }
                else -> authError("unsupported_grant_type", "Unsupported grant type.")
            }
        }
        server.route("GET", "userinfo") { c ->
            val a = store.accountOfToken(c.bearer) ?: return@route fail(401, mapOf("error" to "invalid_token", "error_description" to "Invalid token."))
            ok(mapOf("sub" to a.userId, "email" to a.email, "email_verified" to true, "given_name" to a.firstName,
                "family_name" to a.lastName, "name" to "${a.firstName} ${a.lastName}", "nickname" to a.firstName,
                "https://dine-Rewards/mobileNum" to a.phone, "https://dine-Rewards/loyaltyId" to a.printedCardNumber.takeIf { a.loyalty }))
        }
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
            val campaign = c.json.str("campaignId", "campaign_id")
            val time = c.json.obj("schedule").str("time")
            if (campaign.isNullOrBlank() || time.isNullOrBlank())
                return@route fail(400, mapOf("code" to 400, "error" to "invalid_request", "message" to "campaign_id and schedule.time are required"))
            val id = store.guid()
            store.schedules[id] = mutableMapOf("campaign" to campaign, "time" to time,
                "aliases" to c.json.objs("recipients").map { it.obj("userAlias", "user_alias").str("userAliasName", "alias_name") })
            ok(mapOf("dispatchId" to store.guid(), "scheduleId" to id, "message" to "success"))
        }
        server.route("POST", "braze/campaigns/trigger/schedule/delete") { c ->
            val id = c.json.str("scheduleId", "schedule_id")
            if (store.schedules[id]?.get("campaign") != c.json.str("campaignId", "campaign_id") || store.schedules.remove(id) == null)
                return@route fail(400, mapOf("code" to 400, "error" to "invalid_request", "message" to "Unknown schedule"))
            ok(mapOf("message" to "success"))
        }
        server.route("POST", "braze/users/delete") { c ->
            val aliases = c.json.objs("userAliases", "user_aliases").mapNotNull { it.str("userAliasName", "alias_name") }.toSet()
            store.schedules.values.forEach { s ->
                @Suppress("UNCHECKED_CAST")
                s["aliases"] = (s["aliases"] as List<String?>).filter { it !in aliases }
            }
            ok(mapOf("deleted" to aliases.size, "message" to "success"))
        }
    }

    private fun refresh(token: String?, issue: (Session) -> Reply): Reply {
        val old = store.sessions.firstOrNull { it.refreshToken == token && it.accessToken !in store.revoked }
            ?: return authError("invalid_grant", "Unknown or revoked refresh token.")
        store.revoked += old.accessToken
        return issue(store.openSession(old.account))
    }
}
