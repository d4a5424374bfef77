/*
 * A closed set of one-off outcomes that the delete-account screen reacts to.
 */
package app.deleteaccount

sealed class AccountDeletionState{
    object DeletionSucceeded : AccountDeletionState()
    object DeletionFailed : AccountDeletionState()
    object NavigateBack : AccountDeletionState()
}
