/*
 * Turns the login model into JSON, encrypts it with AES-GCM under a key from the Android keystore,
 * and stores the Base64 cipher text and IV through NormerioSharedPrefs. build makes the alias on
 * first use and makes the key when the keystore lacks it. saveToken and getToken then use that
 * key. Calling either before build throws, because key is lateinit.
 */
package com.normerio.infrastructure.sharedprefs

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.normerio.domain.model.LoginModel
import java.security.KeyStore
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * The auth tokens, encrypted with an AES key of the Android keystore (its alias kept in [prefs])
 * and stored as cipher text and IV in [prefs]. [build] must run before the other members.
 */
class NormerioEncrypted(private val prefs: NormerioSharedPrefs) {
    private lateinit var key: SecretKey

    fun build(): NormerioEncrypted {
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
        // The alias is random but persisted, so later starts look up the same keystore entry.
        val alias = prefs.getKeyAlias() ?: UUID.randomUUID().toString().also { prefs.saveKeyAlias(it) }
        // When the saved alias has no key in the keystore, a new key is generated under that same
        // alias.
        key = keyStore.getKey(alias, null) as? SecretKey
            ?: KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE).run {
                init(
                    KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build()
                )
                generateKey()
            }
        return this
    }

    fun saveToken(loginModel: LoginModel) {
        // Initialising without parameters lets the provider choose a new IV each time; it is read
        // back from cipher.iv and stored beside the cipher text.
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, key) }
        val encrypted = cipher.doFinal(prefs.gson.toJson(loginModel).toByteArray())
        prefs.saveEncryptedToken(Pair(encrypted.encode(), cipher.iv.encode()))
    }

    /** Null when no token is stored. */
    fun getToken(): LoginModel? {
        val (token, iv) = prefs.getEncryptedToken()
        if (token == null || iv == null) return null
        val cipher = Cipher.getInstance(TRANSFORMATION)
            .apply { init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv.decode())) }
        return prefs.gson.fromJson(String(cipher.doFinal(token.decode())), LoginModel::class.java)
    }

    fun clear() = prefs.clearEncryptedToken()

    /**
     * NO_WRAP keeps the Base64 on one line, and decode uses the same flag so the text round-trips.
     */
    private fun ByteArray.encode() = Base64.encodeToString(this, Base64.NO_WRAP)
    private fun String.decode() = Base64.decode(this, Base64.NO_WRAP)

    private companion object {
        const val ANDROID_KEYSTORE = "AndroidKeyStore"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
    }
}
