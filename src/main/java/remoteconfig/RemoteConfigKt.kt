package remoteconfig

import bb.o_2
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

fun Firebase.remoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

/**
 * Runs init on a new o_2.b_2 and returns its c() result.
 */
fun buildSettings(init: o_2.b_2.() -> Unit): o_2 =
    o_2.b_2().apply(init).c()
