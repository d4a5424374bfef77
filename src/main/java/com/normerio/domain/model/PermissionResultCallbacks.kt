/*
 * Callback pair that receives the outcome of a permission request.
 */
package com.normerio.domain.model

interface PermissionResultCallbacks {

    fun onGranted()
    fun onDenied()
}
