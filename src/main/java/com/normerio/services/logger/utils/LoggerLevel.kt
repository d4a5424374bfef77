/*
 * Lists log severities, each paired with its lowercase level string.
 */
package com.normerio.services.logger.utils

enum class LoggerLevel(val level: String) {
    INFO("info"),
    WARN("warn"),
    ERROR("error")
}
