/*
 * Declares only a status string constant, visible solely within this file.
 */
package com.normerio.domain.model.reservation

private const val STATUS_SUCCESS = "Success"
