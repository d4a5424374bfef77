package com.normerio.domain.util

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

object MoshiConverter {
    /**
     * Built once with KotlinJsonAdapterFactory, so every conversion in the app shares the same adapters.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    fun <T> fromJson(json: String, type: Type): T {
        val adapter = moshi.adapter<T>(type)
        // The unchecked cast lets a JSON null come back as null even when T is non-null; callers
        // should expect that.
        return adapter.fromJson(json) as T
    }
    fun <T> toJson(value: T, type: Type): String {
        val adapter = moshi.adapter<T>(type)
        return adapter.toJson(value)
    }
}
