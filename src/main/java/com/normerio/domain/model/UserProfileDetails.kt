package com.normerio.domain.model

/**
 * A blank name yields a stray space, e.g. "Ann " when lastName is empty.
 */
fun UserProfileDetails.getName() = "$firstName $lastName"
