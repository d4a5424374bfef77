/*
 * Exposes connectivity as a StateFlow, so observers get the current value and every later change.
 */
package com.normerio.infrastructure

import kotlinx.coroutines.flow.StateFlow

interface NetworkMonitorService {
    val isNetworkConnected: StateFlow<Boolean>
}
