/*
 * Lists the API sources a log can name, each with its apiName string.
 */
package com.normerio.services.logger.utils

enum class LoggerApplication(val apiName: String) {
    BBI("bbi"),
    BRAZE_API("brazeApi"),
    NATIVE_AUTH("nativeAuth"),
    OLO("olo"),
    UNKNOWN("unknown"),
    AUTH0_SDK("auth0SDK")
}
