/*
 * Describes a car by make, model and color, each possibly unknown.
 */
package com.normerio.domain.model

data class CarDetails(
    val make: String?,
    val model: String?,
    val color: String?,
)
