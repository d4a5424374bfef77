/*
 * Copies an Olo authorization DTO's lowercase fields into the camel-case domain model unchanged.
 */
package com.normerio.network.transform

import com.normerio.domain.model.OloAuthorization
import com.normerio.network.dto.user.OloAuthorizationDto

fun transform(oloAuthorizationDto: OloAuthorizationDto): OloAuthorization =
    OloAuthorization(
        authToken = oloAuthorizationDto.authtoken,
        contactNumber = oloAuthorizationDto.contactnumber,
        firstName = oloAuthorizationDto.firstname,
        lastName = oloAuthorizationDto.lastname,
        emailAddress = oloAuthorizationDto.emailaddress,
    )
