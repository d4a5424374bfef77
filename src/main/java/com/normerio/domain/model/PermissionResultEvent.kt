/*
 * Permission requests, with or without a rationale, each carrying the callbacks to notify with the
 * result.
 */
package com.normerio.domain.model

sealed class PermissionResultEvent(open val callbacks: PermissionResultCallbacks) {

    data class Request(override val callbacks: PermissionResultCallbacks) : PermissionResultEvent(callbacks)

    data class RequestWithoutRationale(override val callbacks: PermissionResultCallbacks) : PermissionResultEvent(callbacks)
}
