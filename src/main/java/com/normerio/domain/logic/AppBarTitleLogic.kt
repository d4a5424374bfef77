/*
 * Builds the home screen title from string resources, greeting the user by first name when one is
 * known and adding "!" when the showExclamation flag is set.
 */
package com.normerio.domain.logic

import android.content.Context
import com.normerio.domain.model.UserProfileDetails
import resources.BoolResIds
import resources.StringResIds

fun generateHomeFragmentTitle(context: Context, userDetails: UserProfileDetails?): String =
    userDetails?.firstName?.let { context.getString(StringResIds.homeTitleWithName, it) + hasExclamation(context) }
        ?: (context.getString(StringResIds.homeTitleDefault) + hasExclamation(context))

fun hasExclamation(context: Context) =
    if (context.resources.getBoolean(BoolResIds.showExclamation)) "!" else ""
