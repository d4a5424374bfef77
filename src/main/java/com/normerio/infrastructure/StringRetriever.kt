/*
 * Resolves string resources through the application context, optionally formatting one string
 * argument into them.
 */
package com.normerio.infrastructure

import android.content.Context

class StringRetriever(
    val applicationContext: Context,
) {

    fun getString(id: Int) =
        applicationContext.getString(id)

    fun getString(id: Int, variable: String) =
        applicationContext.getString(id, variable)

}
