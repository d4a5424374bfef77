/*
 * Has no startup dependencies; it sets up NormerioSharedPrefs from the context, then passes the
 * result to NormerioEncrypted and calls build.
 */
package com.normerio

import android.content.Context
import com.normerio.infrastructure.sharedprefs.NormerioEncrypted
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import androidx.startup.Initializer

class SharedPrefsInitializer : Initializer<Any?> {
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    /**
     * initEncryptedPrefs returns nothing, so this initializer's startup result is Unit rather than
     * an object.
     */
    override fun create(context: Context) = initEncryptedPrefs(context)

    fun initEncryptedPrefs(context: Context) {
        val sharedPrefs = NormerioSharedPrefs.init(context)
        NormerioEncrypted(sharedPrefs).build()
    }
}
