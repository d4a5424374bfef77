package com.normerio.domain.model

import java.time.LocalTime

abstract class Cache(cachedTime: LocalTime = LocalTime.now()) {

    val cachedTime: LocalTime

    companion object {
        private const val cacheTimeMaxLimit: Long = 3600
    }

    init {
        this.cachedTime = cachedTime
    }

    /**
     * Compares time of day only, not dates. For example, an entry cached at 10:00 counts as fresh
     * until 11:00.
     */
    fun isWithinCacheTime(): Boolean {
        return LocalTime.now().minusSeconds(cacheTimeMaxLimit)
            .isBefore(cachedTime)
    }
}
