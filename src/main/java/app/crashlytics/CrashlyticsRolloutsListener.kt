/*
 * Converts each rollout assignment in an incoming rollouts state into a rollout assignment entry,
 * passes the full list to the user metadata, and then logs once.
 */
package app.crashlytics

import eb.RolloutAssignment
import eb.RolloutsState
import eb.RolloutsStateListener
import pa.RolloutAssignmentEntry
import pa.UserMetadata

/**
 * Listener implementation for Crashlytics rollouts state changes.
 */
class CrashlyticsRolloutsListener(private val userMetadata: UserMetadata) : RolloutsStateListener {

    override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
        // The five values go to create by position: rollout id, parameter key, parameter value,
        // template version, variant id. An empty state yields an empty list.
        val rolloutAssignments =
            rolloutsState.rolloutAssignments.map { assignment: RolloutAssignment ->
                RolloutAssignmentEntry.create(
                    assignment.rolloutId,
                    assignment.parameterKey,
                    assignment.parameterValue,
                    assignment.templateVersion,
                    assignment.variantId
                )
            }

        userMetadata.setRolloutAssignments(rolloutAssignments)
        CrashlyticsLogger.get().log("Updated Crashlytics Rollout State")
    }
}
