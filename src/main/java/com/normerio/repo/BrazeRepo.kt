/*
 * Sends three requests to the Braze client, each run inside safeBrazeApiCall and mapped through
 * transformData with a matching transform function into a domain type.
 */
package com.normerio.repo

import com.normerio.domain.model.braze.CreateSchedule
import com.normerio.domain.model.braze.DeleteUserBraze
import com.normerio.domain.model.braze.MessageSchedule
import com.normerio.network.bodyhelpers.braze.CreateScheduleBody
import com.normerio.network.bodyhelpers.braze.DeleteScheduleBody
import com.normerio.network.bodyhelpers.braze.DeleteUserBrazeBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.BrazeApiClient
import com.normerio.network.retrofit.transformData
import com.normerio.network.transform.transformCreateSchedule
import com.normerio.network.transform.transformDeleteUserBraze
import com.normerio.network.transform.transformMessageSchedule

/**
 * The injected client is the only field, so no state carries between the three methods.
 */
class BrazeRepo(private val apiClientBraze: BrazeApiClient) : BaseRepo() {

    /**
     * The result is created only through transformData, so the caller receives an ApiResult of
     * CreateSchedule rather than the raw client response.
     */
    suspend fun createSchedule(createScheduleBody: CreateScheduleBody): ApiResult<CreateSchedule> {
        return safeBrazeApiCall {
            apiClientBraze.createSchedule(createScheduleBody)
        }.transformData { transformCreateSchedule(it) }
    }

    /**
     * The response is mapped with transformMessageSchedule, so deleting a schedule yields a
     * MessageSchedule rather than a delete-specific type.
     */
    suspend fun deleteSchedule(deleteScheduleBody: DeleteScheduleBody): ApiResult<MessageSchedule> {
        return safeBrazeApiCall {
            apiClientBraze.deleteSchedule(deleteScheduleBody)
        }.transformData { transformMessageSchedule(it) }
    }

    suspend fun deleteUserBraze(deleteUserBrazeBody: DeleteUserBrazeBody): ApiResult<DeleteUserBraze> {
        return safeBrazeApiCall {
            apiClientBraze.deleteUserBraze(deleteUserBrazeBody)
        }.transformData { transformDeleteUserBraze(it) }
    }

}
