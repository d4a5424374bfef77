/*
 * Closed set of exit outcomes: a plain exit, or one carrying an Intent.
 */
package com.normerio

import android.content.Intent

sealed class ExitEvent {
    data object Exit : ExitEvent()
    data class ExitWithUriEvent(val intent: Intent): ExitEvent()
}
