/*
 * Declares the single Retrofit endpoint that posts registration info to sign a user up for emails,
 * returning the raw Response.
 */
package com.normerio.network.retrofit

import com.normerio.network.bodyhelpers.RegisterInfoBody
import com.normerio.network.dto.RegistrationDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface MessagingHubClient {

    @POST("digital/messaginghub/ecomm")
    suspend fun signupForEmails(@Body registerInfoBody: RegisterInfoBody): Response<RegistrationDto>
}
