package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.auth.AuthRepository
import com.eldatro.schoolfox.data.source.auth.local.AuthLocalDataSource
import com.eldatro.schoolfox.data.source.auth.remote.AuthRemoteDataSource
import com.eldatro.schoolfox.data.source.countries.CountriesRepository
import com.eldatro.schoolfox.data.source.countries.local.CountriesLocalDataSource
import com.eldatro.schoolfox.data.source.countries.remote.CountriesRemoteDataSource
import com.eldatro.schoolfox.data.source.discussions.DiscussionsRepository
import com.eldatro.schoolfox.data.source.discussions.local.DiscussionsLocalDataSource
import com.eldatro.schoolfox.data.source.discussions.remote.DiscussionsRemoteDataSource
import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.foxdrive.local.FoxDriveLocalDataSource
import com.eldatro.schoolfox.data.source.foxdrive.remote.FoxDriveRemoteDataSource
import com.eldatro.schoolfox.data.source.inventory.InventoryRepository
import com.eldatro.schoolfox.data.source.inventory.local.InventoryLocalDataSource
import com.eldatro.schoolfox.data.source.inventory.remote.InventoryRemoteDataSource
import com.eldatro.schoolfox.data.source.meetings.MeetingsRepository
import com.eldatro.schoolfox.data.source.meetings.local.MeetingsLocalDataSource
import com.eldatro.schoolfox.data.source.meetings.remote.MeetingsRemoteDataSource
import com.eldatro.schoolfox.data.source.meetings.videocall.MeetingVideoCallRemoteDataSource
import com.eldatro.schoolfox.data.source.meetings.videocall.MeetingVideoCallRepository
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.data.source.messages.local.MessagesLocalDataSource
import com.eldatro.schoolfox.data.source.messages.remote.MessagesRemoteDataSource
import com.eldatro.schoolfox.data.source.pupils.PupilsRepository
import com.eldatro.schoolfox.data.source.pupils.local.PupilsLocalDataSource
import com.eldatro.schoolfox.data.source.pupils.remote.PupilsRemoteDataSource
import com.eldatro.schoolfox.data.source.registration.RegistrationRepository
import com.eldatro.schoolfox.data.source.registration.local.RegistrationLocalDataSource
import com.eldatro.schoolfox.data.source.registration.remote.RegistrationRemoteDataSource
import com.eldatro.schoolfox.data.source.school.SchoolRepository
import com.eldatro.schoolfox.data.source.school.remote.SchoolRemoteDataSource
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.schoolclass.memory.SchoolClassMemoryDataSource
import com.eldatro.schoolfox.data.source.schoolclass.remote.SchoolClassRemoteDataSource
import com.eldatro.schoolfox.data.source.schoolclassesshort.SchoolClassesShortRepository
import com.eldatro.schoolfox.data.source.schoolclassesshort.local.SchoolClassesShortLocalDataSource
import com.eldatro.schoolfox.data.source.schoolclassesshort.remote.SchoolClassesShortRemoteDataSource
import com.eldatro.schoolfox.data.source.schoolinfo.SchoolInfoRepository
import com.eldatro.schoolfox.data.source.schoolinfo.local.SchoolInfoLocalDataSource
import com.eldatro.schoolfox.data.source.schoolinfo.remote.SchoolInfoRemoteDataSource
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.settings.local.SettingsLocalDataSource
import com.eldatro.schoolfox.data.source.systemMessages.SystemMessagesRepository
import com.eldatro.schoolfox.data.source.systemMessages.local.SystemMessagesLocalDataSource
import com.eldatro.schoolfox.data.source.systemMessages.remote.SystemMessagesRemoteDataSource
import com.eldatro.schoolfox.data.source.teachers.TeachersRepository
import com.eldatro.schoolfox.data.source.teachers.local.TeachersLocalDataSource
import com.eldatro.schoolfox.data.source.teachers.remote.TeachersRemoteDataSource
import com.eldatro.schoolfox.data.source.teachertoclass.TeacherToClassRepository
import com.eldatro.schoolfox.data.source.teachertoclass.local.TeacherToClassLocalDataSource
import com.eldatro.schoolfox.data.source.teachertoclass.remote.TeacherToClassRemoteDataSource
import com.eldatro.schoolfox.data.source.timetable.TimetableItemsRepository
import com.eldatro.schoolfox.data.source.timetable.local.TimetableItemsLocalDataSource
import com.eldatro.schoolfox.data.source.timetable.remote.TimetableItemsRemoteDataSource
import com.eldatro.schoolfox.data.source.tracking.TrackingRepository
import com.eldatro.schoolfox.data.source.tracking.local.TrackingLocalDataSource
import com.eldatro.schoolfox.data.source.tracking.remote.TrackingRemoteDataSource
import com.eldatro.schoolfox.data.source.user.UserRemoteDataSource
import com.eldatro.schoolfox.data.source.user.UserRepository
import com.eldatro.schoolfox.settings.SettingsFacade

import org.koin.core.qualifier.qualifier
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Every entry below is a Koin single: one instance per started Koin container, built lazily on
 * first lookup. The create function gets the resolving scope as this and any parameters passed to
 * the lookup as it.
 */
internal val dataSourceModule = module {
    // Facades
    single<SettingsFacade> { createSettingsFacade(this, it) } bind SettingsFacade::class
    // An unqualified single, so every lookup of PersistenceFacade in this container returns the
    // same instance for the container's lifetime.
    single<PersistenceFacade> { createPersistenceFacade(this, it) }
    // Same rule as the persistence facade: one shared RemoteFacade per container, created on first
    // request.
    single<RemoteFacade> { createRemoteFacade(this, it) }

    // Settings
    single(qualifier<SettingsLocalDataSource>()) { createSettingsLocalDataSource(this, it) }
    // Settings registers only a local data source; no remote counterpart is declared for it in
    // this module.
    single<SettingsRepository> { createSettingsRepository(this, it) }

    // SchoolClass
    single(qualifier<SchoolClassMemoryDataSource>()) { createSchoolClassMemoryDataSource(this, it) }
    // Data sources are registered under a type qualifier built from their own class. A consumer
    // must ask for that same qualifier<...>() to reach them; a plain unqualified get of the type
    // does not match these entries.
    single(qualifier<SchoolClassRemoteDataSource>()) { createSchoolClassRemoteDataSource(this, it) }
    // Repositories carry no qualifier and are keyed by their declared type alone, so callers
    // inject them by type. A second unqualified single of the same type in this module would land
    // on the same key.
    single<SchoolClassRepository> { createSchoolClassRepository(this, it) }

    // FoxDrive
    single(qualifier<FoxDriveLocalDataSource>()) { createFoxDriveLocalDataSource(this, it) }
    // Local and remote sources of one feature are keyed by different qualifiers. They therefore
    // stay separate entries even if their create functions return a shared supertype.
    single(qualifier<FoxDriveRemoteDataSource>()) { createFoxDriveRemoteDataSource(this, it) }
    // The parameters given to a repository lookup reach only its own create function; the data
    // sources it resolves receive whatever that function passes on.
    single<FoxDriveRepository> { createFoxDriveRepository(this, it) }

    // Meetings
    single(qualifier<MeetingsLocalDataSource>()) { createMeetingsLocalDataSource(this, it) }
    single(qualifier<MeetingsRemoteDataSource>()) { createMeetingsRemoteDataSource(this, it) }
    single<MeetingsRepository> { createMeetingsRepository(this, it) }

    // Messages
    single(qualifier<MessagesLocalDataSource>()) { createMessagesLocalDataSource(this, it) }
    single(qualifier<MessagesRemoteDataSource>()) { createMessagesRemoteDataSource(this, it) }
    single<MessagesRepository> { createMessagesRepository(this, it) }

    // TeacherToClass
    single(qualifier<TeacherToClassLocalDataSource>()) { createTeacherToClassLocalDataSource(this, it) }
    single(qualifier<TeacherToClassRemoteDataSource>()) { createTeacherToClassRemoteDataSource(this, it) }
    single<TeacherToClassRepository> { createTeacherToClassRepository(this, it) }

    // Pupils
    single(qualifier<PupilsLocalDataSource>()) { createPupilsLocalDataSource(this, it) }
    single(qualifier<PupilsRemoteDataSource>()) { createPupilsRemoteDataSource(this, it) }
    single<PupilsRepository> { createPupilsRepository(this, it) }

    // Countries
    single(qualifier<CountriesLocalDataSource>()) { createCountriesLocalDataSource(this, it) }
    single(qualifier<CountriesRemoteDataSource>()) { createCountriesRemoteDataSource(this, it) }
    single<CountriesRepository> { createCountriesRepository(this, it) }

    // Registration
    single(qualifier<RegistrationLocalDataSource>()) { createRegistrationLocalDataSource(this, it) }
    single(qualifier<RegistrationRemoteDataSource>()) { createRegistrationRemoteDataSource(this, it) }
    single<RegistrationRepository> { createRegistrationRepository(this, it) }

    // Auth
    single(qualifier<AuthRemoteDataSource>()) { createAuthRemoteDataSource(this, it) }
    // Auth lists its remote source before its local one. Declaration order inside the module has
    // no effect on construction, because Koin builds each definition only when it is first
    // requested.
    single(qualifier<AuthLocalDataSource>()) { createAuthLocalDataSource(this, it) }
    single<AuthRepository> { createAuthRepository(this, it) }

    // Discussions
    single(qualifier<DiscussionsLocalDataSource>()) { createDiscussionsLocalDataSource(this, it) }
    single(qualifier<DiscussionsRemoteDataSource>()) { createDiscussionsRemoteDataSource(this, it) }
    single<DiscussionsRepository> { createDiscussionsRepository(this, it) }

    // Inventory
    single(qualifier<InventoryLocalDataSource>()) { createInventoryLocalDataSource(this, it) }
    single(qualifier<InventoryRemoteDataSource>()) { createInventoryRemoteDataSource(this, it) }
    single<InventoryRepository> { createInventoryRepository(this, it) }

    // School
    single(qualifier<SchoolRemoteDataSource>()) { createSchoolRemoteDataSource(this, it) }
    // School, video call and user register only a remote data source, with no local entry beside
    // it.
    single<SchoolRepository> { createSchoolRepository(this, it) }

    // Tracking
    single(qualifier<TrackingLocalDataSource>()) { createTrackingLocalDataSource(this, it) }
    single(qualifier<TrackingRemoteDataSource>()) { createTrackingRemoteDataSource(this, it) }
    single<TrackingRepository> { createTrackingRepository(this, it) }

    // SchoolInfo
    single(qualifier<SchoolInfoLocalDataSource>()) { createSchoolInfoLocalDataSource(this, it) }
    single(qualifier<SchoolInfoRemoteDataSource>()) { createSchoolInfoRemoteDataSource(this, it) }
    single<SchoolInfoRepository> { createSchoolInfoRepository(this, it) }

    // Teachers
    single(qualifier<TeachersLocalDataSource>()) { createTeachersLocalDataSource(this, it) }
    single(qualifier<TeachersRemoteDataSource>()) { createTeachersRemoteDataSource(this, it) }
    single<TeachersRepository> { createTeachersRepository(this, it) }

    // TimetableItems
    single(qualifier<TimetableItemsLocalDataSource>()) { createTimetableItemsLocalDataSource(this, it) }
    single(qualifier<TimetableItemsRemoteDataSource>()) { createTimetableItemsRemoteDataSource(this, it) }
    single<TimetableItemsRepository> { createTimetableItemsRepository(this, it) }

    // SchoolClassesShort
    single(qualifier<SchoolClassesShortLocalDataSource>()) { createSchoolClassesShortLocalDataSource(this, it) }
    single(qualifier<SchoolClassesShortRemoteDataSource>()) { createSchoolClassesShortRemoteDataSource(this, it) }
    single<SchoolClassesShortRepository> { createSchoolClassesShortRepository(this, it) }

    // Video call
    single(qualifier<MeetingVideoCallRemoteDataSource>()) { createMeetingVideoCallRemoteDataSource(this, it) }
    single<MeetingVideoCallRepository> { createMeetingVideoCallRepository(this, it) }

    // User
    single(qualifier<UserRemoteDataSource>()) { createUserRemoteDataSource(this, it) }
    single<UserRepository> { createUserRepository(this, it) }

    // SystemMessages
    single(qualifier<SystemMessagesLocalDataSource>()) { createSystemMessagesLocalDataSource(this, it) }
    single(qualifier<SystemMessagesRemoteDataSource>()) { createSystemMessagesRemoteDataSource(this, it) }
    single<SystemMessagesRepository> { createSystemMessagesRepository(this, it) }
}
