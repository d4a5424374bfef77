/*
 * Keeps the login tokens and their expiry in an encrypted preferences file named auth_prefs. init
 * must run before anything else, since every other method uses the lateinit field and throws until
 * it is set. saveToken stores four strings, getToken rebuilds a LoginModel from them, and clear
 * removes every entry.
 */
package com.normerio.infrastructure.sharedprefs

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.normerio.domain.model.LoginModel

import java.io.IOException
import java.security.GeneralSecurityException
import java.time.LocalDateTime

object NormerioEncryptedSharedPrefs {
    private lateinit var sharedPreferences: SharedPreferences

    @Throws(IOException::class, GeneralSecurityException::class)
    fun init(context: Context) {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        sharedPreferences = EncryptedSharedPreferences.create(
            context,
            "auth_prefs",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    fun getToken(): LoginModel? {
        // Returns null as soon as any of the four stored values is missing, so a partly saved
        // login yields no model at all.
        val accessToken = sharedPreferences.getString("access_token", null) ?: return null
        val refreshToken = sharedPreferences.getString("refresh_token", null) ?: return null
        val idToken = sharedPreferences.getString("id_token", null) ?: return null
        val expiresInRaw = getExpiredDate() ?: return null

        return LoginModel(
            accessToken = accessToken,
            refreshToken = refreshToken,
            idToken = idToken,
            expiresIn = expiresInRaw
        )
    }

    fun saveToken(loginModel: LoginModel) {
        try {
            // apply commits in the background; the expiry is stored via toString so that
            // getExpiredDate can read it back with LocalDateTime.parse.
            sharedPreferences.edit()
                .putString("access_token", loginModel.accessToken)
                .putString("id_token", loginModel.idToken)
                .putString("refresh_token", loginModel.refreshToken)
                .putString("expired_date", loginModel.expiresIn.toString())
                .apply()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun getExpiredDate(): LocalDateTime? {
        val raw = sharedPreferences.getString("expired_date", null)
        // A stored string that does not parse throws DateTimeParseException instead of returning
        // null.
        return raw?.let { LocalDateTime.parse(it) }
    }
}
