/*
 * Holds what the profile screen renders and the callbacks it invokes: a flow of user details, the
 * edit-profile URL and three click handlers. Equality, hashing and the text form are written by
 * hand over all five fields.
 */
package app.profile2

import com.normerio.domain.model.UserProfileDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ViewProfileFragmentState(
    val userDetails: StateFlow<UserProfileDetails?> = MutableStateFlow<UserProfileDetails?>(UserProfileDetails(firstName = "Joe", lastName = "Doe", email = "joedoe@test.com", phoneNumber = "205 555-5555")),
    val urlEditProfile: String = "",
    val onDeleteAccountClicked: () -> Unit = { },
    val onEditAccountClicked: () -> Unit = { },
    val onLogoutClicked: () -> Unit = { },
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewProfileFragmentState) return false

        // Compares the flow holders themselves, not a snapshot of their current values.
        if (userDetails != other.userDetails) return false
        if (urlEditProfile != other.urlEditProfile) return false
        // Lambdas compare by identity, so two states built with separately created handlers are
        // unequal even when the handlers behave the same.
        if (onDeleteAccountClicked != other.onDeleteAccountClicked) return false
        if (onEditAccountClicked != other.onEditAccountClicked) return false
        if (onLogoutClicked != other.onLogoutClicked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userDetails.hashCode()
        // Folds each field in declaration order with the usual 31 multiplier, covering the same
        // fields that equals checks.
        result = 31 * result + urlEditProfile.hashCode()
        result = 31 * result + onDeleteAccountClicked.hashCode()
        result = 31 * result + onEditAccountClicked.hashCode()
        result = 31 * result + onLogoutClicked.hashCode()
        return result
    }

    override fun toString(): String {
        return "ViewProfileFragmentState(userDetails=$userDetails, urlEditProfile=$urlEditProfile" +
                ", onDeleteAccountClicked=$onDeleteAccountClicked" +
                ", onEditAccountClicked=$onEditAccountClicked" +
            ", onLogoutClicked=$onLogoutClicked)"
    }
}
