/*
 * Maps Braze user-deletion and message-schedule DTOs into domain models by copying their fields
 * one to one. Each function is independent and keeps no state.
 */
package com.normerio.network.transform

import com.normerio.domain.model.braze.CreateSchedule
import com.normerio.domain.model.braze.DeleteUserBraze
import com.normerio.domain.model.braze.MessageSchedule
import com.normerio.network.dto.braze.CreateScheduleDto
import com.normerio.network.dto.braze.DeleteScheduleDto
import com.normerio.network.dto.braze.DeleteUserBrazeDto

fun transformDeleteUserBraze(deleteUserBrazeDto: DeleteUserBrazeDto): DeleteUserBraze {
    return DeleteUserBraze(
        deleted = deleteUserBrazeDto.deleted,
        message = deleteUserBrazeDto.message
    )
}

/**
 * Only the message field is carried over from the schedule DTO.
 */
fun transformMessageSchedule(deleteScheduleDto: DeleteScheduleDto): MessageSchedule {
    return MessageSchedule(
        message = deleteScheduleDto.message
    )
}

fun transformCreateSchedule(createScheduleDto: CreateScheduleDto): CreateSchedule {
    return CreateSchedule(
        dispatchId = createScheduleDto.dispatchId,
        scheduleId = createScheduleDto.scheduleId,
        message = createScheduleDto.message
    )
}
