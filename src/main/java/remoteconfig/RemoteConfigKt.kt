package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings as o_2
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

fun Firebase.remoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

/**
 * Runs init on a new o_2.Builder and returns its build() result.
 */
fun buildSettings(init: o_2.Builder.() -> Unit): o_2 =
    o_2.Builder().apply(init).build()
