/*
 * Reads a bundled asset file, by name, fully into a string.
 */
package com.normerio.infrastructure

import android.app.Application

class FileExtractor(
    private val application: Application
) {
    fun retrieveFile(fileName: String): String {
        // use closes the reader even when readText throws, and also on the early return.
        application.applicationContext.assets.open(fileName).bufferedReader().use {
            return it.readText()
        }
    }
}
