/*
 * Declares Retrofit POST endpoints that create and delete triggered campaign schedules and delete
 * users on the messaging service. Every call suspends and returns the raw Response, leaving status
 * checks to the caller.
 */
package com.normerio.network.retrofit

import com.normerio.network.bodyhelpers.braze.CreateScheduleBody
import com.normerio.network.bodyhelpers.braze.DeleteScheduleBody
import com.normerio.network.bodyhelpers.braze.DeleteUserBrazeBody
import com.normerio.network.dto.braze.CreateScheduleDto
import com.normerio.network.dto.braze.DeleteScheduleDto
import com.normerio.network.dto.braze.DeleteUserBrazeDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface BrazeApiClient {

    @POST("campaigns/trigger/schedule/create")
    suspend fun createSchedule(@Body createScheduleBody: CreateScheduleBody): Response<CreateScheduleDto>

    @POST("campaigns/trigger/schedule/delete")
    suspend fun deleteSchedule(@Body deleteScheduleBody: DeleteScheduleBody): Response<DeleteScheduleDto>

    /**
     * User deletion goes through POST with a body, not HTTP DELETE.
     */
    @POST("users/delete")
    suspend fun deleteUserBraze(@Body deleteUserBrazeBody: DeleteUserBrazeBody): Response<DeleteUserBrazeDto>

}
