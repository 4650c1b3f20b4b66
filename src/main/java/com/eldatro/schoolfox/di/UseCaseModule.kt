package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.common.GetCurrentUserInfoUseCase
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveItemFileUseCase
import com.eldatro.schoolfox.domain.inventory.GetUpdatingAppStatusUseCase
import com.eldatro.schoolfox.domain.meeting.GetMeetingSlotsByUserIdUseCase
import com.eldatro.schoolfox.domain.messages.GetMessagesUseCase
import com.eldatro.schoolfox.domain.messages.GetParentTeacherMeetingsUseCase
import com.eldatro.schoolfox.domain.messages.GetParentTeachersInterviewUseCase
import com.eldatro.schoolfox.domain.messages.GetUnreadMessagesInfoUseCase
import com.eldatro.schoolfox.domain.messages.MarkMessageAsDoneUseCase
import com.eldatro.schoolfox.domain.messages.MarkSystemMessageAsReadUseCase
import com.eldatro.schoolfox.domain.timetable.SyncTeacherAbsencesUseCase
import com.eldatro.schoolfox.domain.user.ClearUserInfoUseCase
import org.koin.dsl.module

/**
 * Koin definitions for the use cases. Each factory builds a new instance on every injection, so no
 * instance is shared between callers.
 */
val useCaseModule = module {
    // Each get() resolves one constructor argument by type from the Koin graph when the use case
    // is requested. A type with no definition fails then, not at startup.
    factory { ClearUserInfoUseCase(get(), get()) }
    factory { SyncTeacherAbsencesUseCase(get()) }

    factory { GetCurrentUserInfoUseCase(get()) }
    factory { GetMeetingSlotsByUserIdUseCase(get(), get()) }
    factory { GetParentTeachersInterviewUseCase(get(), get()) }
    factory { GetParentTeacherMeetingsUseCase(get(), get()) }
    factory { GetMessagesUseCase(get(), get(), get()) }
    factory { MarkMessageAsDoneUseCase(get()) }
    factory { GetUnreadMessagesInfoUseCase(get(), get()) }
    factory { MarkSystemMessageAsReadUseCase(get()) }
    factory { GetFoxDriveItemFileUseCase(get(), get()) }
    factory { GetUpdatingAppStatusUseCase(get()) }
}
