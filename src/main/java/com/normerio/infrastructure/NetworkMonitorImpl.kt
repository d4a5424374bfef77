/*
 * Tracks whether the device has a usable network and publishes it as a StateFlow. A callback is
 * registered in the constructor for networks with cellular or Wi-Fi transport. Each callback
 * ignores the Network it receives and recomputes the answer from the current active network. The
 * flow starts false and changes only when the system first calls the callback.
 */
package com.normerio.infrastructure

import timber.log.Timber as AppLogger

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NetworkMonitorImpl(
    application: Application,
) : NetworkMonitorService {
    /**
     * Reports false until the first callback runs, even if the device is already online when this
     * object is created.
     */
    private val _isNetworkConnectedFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private var connectivityManager: ConnectivityManager =
        application.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val request: NetworkRequest =
        NetworkRequest
            .Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()

    private val networkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                AppLogger.i("Network available")
                // After onLost the value is recomputed rather than set to false, because another
                // network may still be the active one; onAvailable recomputes for the same reason.
                _isNetworkConnectedFlow.value = isConnectedToNetwork()
            }

            override fun onLost(network: Network) {
                AppLogger.i("Network lost")
                _isNetworkConnectedFlow.value = isConnectedToNetwork()
            }

            override fun onUnavailable() {
                AppLogger.i("Network unavailable")
                _isNetworkConnectedFlow.value = isConnectedToNetwork()
            }
        }

    init {
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    /**
     * Returns false when there is no active network or its capabilities cannot be read; otherwise
     * any Wi-Fi, cellular or Ethernet transport counts as connected.
     */
    private fun isConnectedToNetwork(): Boolean {
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    }

    override val isNetworkConnected: StateFlow<Boolean>
        get() = _isNetworkConnectedFlow
}
