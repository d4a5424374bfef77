package com.normerio

import android.content.Context
import com.normerio.infrastructure.sharedprefs.NormerioEncrypted
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs

class SharedPrefsInitializer : W2.a_2<Any?> {
    /**
     * Has no dependencies, so it can run before KoinInitializer.
     */
    override fun a(): List<Class<out W2.a_2<*>>> = emptyList()

    override fun b(context: Context) = initEncryptedPrefs(context)

    /**
     * The plain preferences must be initialised first, because the encrypted wrapper is built from
     * them.
     */
    fun initEncryptedPrefs(context: Context) {
        val sharedPrefs = NormerioSharedPrefs.init(context)
        NormerioEncrypted(sharedPrefs).build()
    }
}
