package com.normerio.services

/**
 * Cache lifetime in seconds: 5 * 60 = 300, i.e. five minutes.
 */
const val cacheTimeSeconds = 5 * 60L
