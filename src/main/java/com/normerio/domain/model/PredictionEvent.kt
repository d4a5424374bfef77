/*
 * States of an address-prediction search: idle, no results, failed with the thrown error, or an
 * array of Radar addresses.
 */
package com.normerio.domain.model

import io.radar.sdk.model.RadarAddress as LocationModel

sealed class PredictionEvent {
    object Idle : PredictionEvent()
    object NoResults : PredictionEvent()
    data class Error(val exception: Throwable) : PredictionEvent()
    data class Results(val list: Array<LocationModel>) : PredictionEvent()
}
