package com.normerio.services

/** Raised in place of a token refresh when no refresh service has been set. */
class TokenRefreshException : Exception("Unable to refresh the authorization token: no refresh service is set.")
