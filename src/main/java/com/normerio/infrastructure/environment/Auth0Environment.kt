/*
 * Names the string resources of the production Auth0 tenant and reads the tenant's host, which a
 * system property can override.
 */
package com.normerio.infrastructure.environment

import android.content.Context
import com.normerio.R

/** The string resources that name an environment's web sign-in (Auth0) tenant. */
class Auth0Environment(val schemeRes: Int, val domainRes: Int, val clientidRes: Int)

/**
 * The only environment instance declared here; its three ids point at string resources.
 */
val prodAuth0Environment = Auth0Environment(R.string.auth0_scheme, R.string.auth0_domain, R.string.auth0_client_id)

/** The tenant's host: the setting `normerio.auth0Domain` where one is given (as the other base URLs are), else the resource. */
fun Auth0Environment.domain(context: Context): String = System.getProperty("normerio.auth0Domain") ?: context.getString(domainRes)
