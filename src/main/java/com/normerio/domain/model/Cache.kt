package com.normerio.domain.model

import java.time.LocalDateTime

abstract class Cache(cachedTime: LocalDateTime = LocalDateTime.now()) {

    val cachedTime: LocalDateTime

    companion object {
        private const val cacheTimeMaxLimit: Long = 3600
    }

    init {
        this.cachedTime = cachedTime
    }

    /**
     * Compares date and time. For example, an entry cached at 10:00 counts as fresh until 11:00 on
     * the same day.
     */
    fun isWithinCacheTime(): Boolean {
        return LocalDateTime.now().minusSeconds(cacheTimeMaxLimit)
            .isBefore(cachedTime)
    }
}
