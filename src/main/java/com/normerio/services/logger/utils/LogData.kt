/*
 * Holds one API call's log record: request and response maps, call metadata, duration and level,
 * with the stack defaulting to "android".
 */
package com.normerio.services.logger.utils

data class LogData(
    val request: Map<String, Any?>?,
    val response: Map<String, Any?>?,
    val api: String,
    val brand: String,
    val duration: Long?,
    val env: String,
    val flowId: String,
    val level: String?,
    val method: String,
    val url: String,
    val stack: String = "android"
)
