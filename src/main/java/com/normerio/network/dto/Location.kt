/*
 * Holds a latitude and longitude pair as two non-null doubles.
 */
package com.normerio.network.dto

data class Location(
    val lat: Double,
    val lng: Double
)
