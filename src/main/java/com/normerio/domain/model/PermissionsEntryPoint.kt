/*
 * Enumerates the three permission kinds a permission flow can start from.
 */
package com.normerio.domain.model

enum class PermissionsEntryPoint {
    NOTIFICATION,
    FINE_LOCATION,
    BACKGROUND_LOCATION
}
