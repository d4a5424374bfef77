/*
 * Exposes a nullable deeplink destination as a StateFlow that observers can collect.
 */
package com.normerio.services.braze

import kotlinx.coroutines.flow.StateFlow

interface BrazeDeeplinkManager {

    val deeplink: StateFlow<DeeplinkDestination?>

}
