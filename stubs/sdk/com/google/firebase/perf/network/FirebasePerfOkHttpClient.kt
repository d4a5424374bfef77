// Stand-in for Firebase Performance Monitoring's FirebasePerfOkHttpClient (no registry here serves
// firebase-perf, and it would bring the real Remote Config beside its stand-in): it hands the call
// to OkHttp unmeasured.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Callback

/**
 * Only enqueue exists here; the library also wraps execute.
 */
object FirebasePerfOkHttpClient {
    @JvmStatic
    fun enqueue(call: Call, callback: Callback) = call.enqueue(callback)
}
