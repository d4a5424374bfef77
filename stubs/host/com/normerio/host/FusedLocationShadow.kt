// The fused location provider on the test host: on a device, Google Play services answers the fused client from the
// platform's location providers; here there are no Play services to bind to (the client's calls fail), so the two
// calls the app makes (the last location, a current fix) answer from Android's LocationManager, which Robolectric
// serves and where a test sets the device's position. The rest of play-services-location stays as served.
package com.normerio.host

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(className = "com.google.android.gms.internal.location.zzbi", isInAndroidSdk = false)
class FusedLocationShadow {
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val locationManager get() = context.getSystemService(LocationManager::class.java)

    /** The freshest fix that an enabled provider holds, or null. */
    @Implementation
    fun getLastLocation(): Task<Location?> = Tasks.forResult(
        locationManager.getProviders(true).mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    )

    /** A fix from the provider that the priority asks for (high accuracy: GPS), or null if none comes in time. */
    @Implementation
    fun getCurrentLocation(priority: Int, token: CancellationToken?): Task<Location?> {
        val result = TaskCompletionSource<Location?>()
        val signal = CancellationSignal()
        token?.onCanceledRequested { signal.cancel() }
        // Here the priority only chooses between GPS and the network provider, with every priority
        // but high accuracy taking the network one, whereas Play services chooses and fuses its
        // own sources.
        val provider = if (priority == Priority.PRIORITY_HIGH_ACCURACY) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
        locationManager.getCurrentLocation(provider, signal, context.mainExecutor) { result.trySetResult(it) }
        return result.task
    }
}
