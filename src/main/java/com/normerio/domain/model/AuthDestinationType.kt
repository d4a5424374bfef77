/*
 * Lists where authentication can lead, with a check for the contact-info destination.
 */
package com.normerio.domain.model

enum class AuthDestinationType {
    ALTERNATE_AUTH, HOME_FRAGMENT, REWARDS_FRAGMENT, ACCOUNT_FRAGMENT, CONTACT_INFO_FRAGMENT, MENU_FRAGMENT;

    fun isContactInfoFragment(): Boolean {
        return this == CONTACT_INFO_FRAGMENT
    }
}
