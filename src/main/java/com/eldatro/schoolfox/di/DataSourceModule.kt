/*
 * Registers the app's data layer in one Koin module: three facades, and for each feature one or
 * two data sources plus a repository, all as singletons. Each definition lambda hands its Scope
 * and DefinitionParameters to a private create function below, which delegates to a builder and
 * fixes, through its declared return type, the type the entry is registered under. The data
 * sources of one feature share that feature's interface type and are told apart only by a
 * qualifier made from their concrete class. Repositories and facades are keyed by their type
 * alone. No definition sets createdAtStart, so each instance is built on its first lookup and
 * reused after that.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.auth.AuthDataSource
import com.eldatro.schoolfox.data.source.auth.AuthRepository
import com.eldatro.schoolfox.data.source.auth.local.AuthLocalDataSource
import com.eldatro.schoolfox.data.source.auth.remote.AuthRemoteDataSource
import com.eldatro.schoolfox.data.source.countries.CountriesDataSource
import com.eldatro.schoolfox.data.source.countries.CountriesRepository
import com.eldatro.schoolfox.data.source.countries.local.CountriesLocalDataSource
import com.eldatro.schoolfox.data.source.countries.remote.CountriesRemoteDataSource
import com.eldatro.schoolfox.data.source.discussions.DiscussionsDataSource
import com.eldatro.schoolfox.data.source.discussions.DiscussionsRepository
import com.eldatro.schoolfox.data.source.discussions.local.DiscussionsLocalDataSource
import com.eldatro.schoolfox.data.source.discussions.remote.DiscussionsRemoteDataSource
import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveDataSource
import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.foxdrive.local.FoxDriveLocalDataSource
import com.eldatro.schoolfox.data.source.foxdrive.remote.FoxDriveRemoteDataSource
import com.eldatro.schoolfox.data.source.inventory.InventoryDataSource
import com.eldatro.schoolfox.data.source.inventory.InventoryRepository
import com.eldatro.schoolfox.data.source.inventory.local.InventoryLocalDataSource
import com.eldatro.schoolfox.data.source.inventory.remote.InventoryRemoteDataSource
import com.eldatro.schoolfox.data.source.meetings.MeetingsDataSource
import com.eldatro.schoolfox.data.source.meetings.MeetingsRepository
import com.eldatro.schoolfox.data.source.meetings.local.MeetingsLocalDataSource
import com.eldatro.schoolfox.data.source.meetings.remote.MeetingsRemoteDataSource
import com.eldatro.schoolfox.data.source.meetings.videocall.MeetingVideoCallDataSource
import com.eldatro.schoolfox.data.source.meetings.videocall.MeetingVideoCallRemoteDataSource
import com.eldatro.schoolfox.data.source.meetings.videocall.MeetingVideoCallRepository
import com.eldatro.schoolfox.data.source.messages.MessagesDataSource
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.data.source.messages.local.MessagesLocalDataSource
import com.eldatro.schoolfox.data.source.messages.remote.MessagesRemoteDataSource
import com.eldatro.schoolfox.data.source.pupils.PupilsDataSource
import com.eldatro.schoolfox.data.source.pupils.PupilsRepository
import com.eldatro.schoolfox.data.source.pupils.local.PupilsLocalDataSource
import com.eldatro.schoolfox.data.source.pupils.remote.PupilsRemoteDataSource
import com.eldatro.schoolfox.data.source.registration.RegistrationDataSource
import com.eldatro.schoolfox.data.source.registration.RegistrationRepository
import com.eldatro.schoolfox.data.source.registration.local.RegistrationLocalDataSource
import com.eldatro.schoolfox.data.source.registration.remote.RegistrationRemoteDataSource
import com.eldatro.schoolfox.data.source.school.SchoolDataSource
import com.eldatro.schoolfox.data.source.school.SchoolRepository
import com.eldatro.schoolfox.data.source.school.remote.SchoolRemoteDataSource
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassDataSource
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.schoolclass.memory.SchoolClassMemoryDataSource
import com.eldatro.schoolfox.data.source.schoolclass.remote.SchoolClassRemoteDataSource
import com.eldatro.schoolfox.data.source.schoolclassesshort.SchoolClassesShortDataSource
import com.eldatro.schoolfox.data.source.schoolclassesshort.SchoolClassesShortRepository
import com.eldatro.schoolfox.data.source.schoolclassesshort.local.SchoolClassesShortLocalDataSource
import com.eldatro.schoolfox.data.source.schoolclassesshort.remote.SchoolClassesShortRemoteDataSource
import com.eldatro.schoolfox.data.source.schoolinfo.SchoolInfoDataSource
import com.eldatro.schoolfox.data.source.schoolinfo.SchoolInfoRepository
import com.eldatro.schoolfox.data.source.schoolinfo.local.SchoolInfoLocalDataSource
import com.eldatro.schoolfox.data.source.schoolinfo.remote.SchoolInfoRemoteDataSource
import com.eldatro.schoolfox.data.source.settings.SettingsDataSource
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.settings.local.SettingsLocalDataSource
import com.eldatro.schoolfox.data.source.systemMessages.SystemMessagesDataSource
import com.eldatro.schoolfox.data.source.systemMessages.SystemMessagesRepository
import com.eldatro.schoolfox.data.source.systemMessages.local.SystemMessagesLocalDataSource
import com.eldatro.schoolfox.data.source.systemMessages.remote.SystemMessagesRemoteDataSource
import com.eldatro.schoolfox.data.source.teachers.TeachersDataSource
import com.eldatro.schoolfox.data.source.teachers.TeachersRepository
import com.eldatro.schoolfox.data.source.teachers.local.TeachersLocalDataSource
import com.eldatro.schoolfox.data.source.teachers.remote.TeachersRemoteDataSource
import com.eldatro.schoolfox.data.source.teachertoclass.TeacherToClassDataSource
import com.eldatro.schoolfox.data.source.teachertoclass.TeacherToClassRepository
import com.eldatro.schoolfox.data.source.teachertoclass.local.TeacherToClassLocalDataSource
import com.eldatro.schoolfox.data.source.teachertoclass.remote.TeacherToClassRemoteDataSource
import com.eldatro.schoolfox.data.source.timetable.TimetableItemsDataSource
import com.eldatro.schoolfox.data.source.timetable.TimetableItemsRepository
import com.eldatro.schoolfox.data.source.timetable.local.TimetableItemsLocalDataSource
import com.eldatro.schoolfox.data.source.timetable.remote.TimetableItemsRemoteDataSource
import com.eldatro.schoolfox.data.source.tracking.TrackingDataSource
import com.eldatro.schoolfox.data.source.tracking.TrackingRepository
import com.eldatro.schoolfox.data.source.tracking.local.TrackingLocalDataSource
import com.eldatro.schoolfox.data.source.tracking.remote.TrackingRemoteDataSource
import com.eldatro.schoolfox.data.source.user.UserDataSource
import com.eldatro.schoolfox.data.source.user.UserRemoteDataSource
import com.eldatro.schoolfox.data.source.user.UserRepository
import com.eldatro.schoolfox.settings.SettingsFacade

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Inside every lambda, this is the Scope resolving the entry and it is the DefinitionParameters
 * supplied by whoever called get or inject, and both reach the create function unchanged. Koin
 * resolves a dependency when it is looked up, not in declaration order, so entries can be moved
 * around the block without changing which instance a lookup returns.
 */
internal val dataSourceModule = module {
    // Facades
    single<SettingsFacade> { createSettingsFacade(this, it) } bind SettingsFacade::class
    // PersistenceFacade and RemoteFacade are keyed by type with no qualifier, so a second
    // unqualified single of either type in any loaded module would claim the same key as these.
    single<PersistenceFacade> { createPersistenceFacade(this, it) }
    // A single caches the first instance it builds. Only the parameters of the first lookup of
    // RemoteFacade ever reach createRemoteFacade, and parameters passed on later lookups are
    // ignored; the same holds for every entry in this block.
    single<RemoteFacade> { createRemoteFacade(this, it) }

    // Settings
    single(qualifier<SettingsLocalDataSource>()) { createSettingsLocalDataSource(this, it) }
    // Settings has a local source only. This repository is the module's single unqualified
    // SettingsRepository entry, so get<SettingsRepository>() resolves here unless another loaded
    // module registers the same type.
    single<SettingsRepository> { createSettingsRepository(this, it) }

    // SchoolClass
    single(qualifier<SchoolClassMemoryDataSource>()) { createSchoolClassMemoryDataSource(this, it) }
    // The memory and remote sources are both SchoolClassDataSource entries. Example:
    // get<SchoolClassDataSource>(qualifier<SchoolClassRemoteDataSource>()) returns the instance
    // built by createSchoolClassRemoteDataSource, while the same call with no qualifier matches
    // neither entry in this module.
    single(qualifier<SchoolClassRemoteDataSource>()) { createSchoolClassRemoteDataSource(this, it) }
    // SchoolClass pairs a memory source with the remote one instead of a local source, so this
    // module offers no SchoolClassLocalDataSource qualifier for it.
    single<SchoolClassRepository> { createSchoolClassRepository(this, it) }

    // FoxDrive
    single(qualifier<FoxDriveLocalDataSource>()) { createFoxDriveLocalDataSource(this, it) }
    // The qualifier is built from the concrete class, but the entry's type is FoxDriveDataSource.
    // This module registers nothing under FoxDriveRemoteDataSource itself, so asking for the
    // concrete class does not find this instance.
    single(qualifier<FoxDriveRemoteDataSource>()) { createFoxDriveRemoteDataSource(this, it) }
    single<FoxDriveRepository> { createFoxDriveRepository(this, it) }

    // Meetings
    single(qualifier<MeetingsLocalDataSource>()) { createMeetingsLocalDataSource(this, it) }
    // Dropping either qualifier in a pair like this one would put both Meetings sources on the
    // same unqualified MeetingsDataSource key, and one definition would then displace or clash
    // with the other, depending on Koin's override setting.
    single(qualifier<MeetingsRemoteDataSource>()) { createMeetingsRemoteDataSource(this, it) }
    // This Meetings repository is separate from the video-call repository further down; the two
    // groups register no entry in common.
    single<MeetingsRepository> { createMeetingsRepository(this, it) }

    // Messages
    single(qualifier<MessagesLocalDataSource>()) { createMessagesLocalDataSource(this, it) }
    single(qualifier<MessagesRemoteDataSource>()) { createMessagesRemoteDataSource(this, it) }
    single<MessagesRepository> { createMessagesRepository(this, it) }

    // TeacherToClass
    single(qualifier<TeacherToClassLocalDataSource>()) { createTeacherToClassLocalDataSource(this, it) }
    // Like the other pairs, the TeacherToClass sources differ only in qualifier; the create
    // functions give both of them the TeacherToClassDataSource type.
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
    // Auth lists its remote source before its local one. The order has no effect, because each
    // lookup names the qualifier it wants.
    single(qualifier<AuthLocalDataSource>()) { createAuthLocalDataSource(this, it) }
    single<AuthRepository> { createAuthRepository(this, it) }

    // Discussions
    single(qualifier<DiscussionsLocalDataSource>()) { createDiscussionsLocalDataSource(this, it) }
    single(qualifier<DiscussionsRemoteDataSource>()) { createDiscussionsRemoteDataSource(this, it) }
    single<DiscussionsRepository> { createDiscussionsRepository(this, it) }

    // Inventory
    single(qualifier<InventoryLocalDataSource>()) { createInventoryLocalDataSource(this, it) }
    // Inventory keeps the usual local-plus-remote shape, so a lookup needs both the
    // InventoryDataSource type and one of these two class qualifiers.
    single(qualifier<InventoryRemoteDataSource>()) { createInventoryRemoteDataSource(this, it) }
    single<InventoryRepository> { createInventoryRepository(this, it) }

    // School
    single(qualifier<SchoolRemoteDataSource>()) { createSchoolRemoteDataSource(this, it) }
    // School registers only a remote source. A SchoolDataSource lookup with any qualifier other
    // than SchoolRemoteDataSource finds no entry in this module.
    single<SchoolRepository> { createSchoolRepository(this, it) }

    // Tracking
    single(qualifier<TrackingLocalDataSource>()) { createTrackingLocalDataSource(this, it) }
    single(qualifier<TrackingRemoteDataSource>()) { createTrackingRemoteDataSource(this, it) }
    single<TrackingRepository> { createTrackingRepository(this, it) }

    // SchoolInfo
    single(qualifier<SchoolInfoLocalDataSource>()) { createSchoolInfoLocalDataSource(this, it) }
    // SchoolInfo uses its own SchoolInfoDataSource type, separate from School's SchoolDataSource.
    // The two features' qualifiers therefore never compete for a key even though the names
    // overlap.
    single(qualifier<SchoolInfoRemoteDataSource>()) { createSchoolInfoRemoteDataSource(this, it) }
    single<SchoolInfoRepository> { createSchoolInfoRepository(this, it) }

    // Teachers
    single(qualifier<TeachersLocalDataSource>()) { createTeachersLocalDataSource(this, it) }
    single(qualifier<TeachersRemoteDataSource>()) { createTeachersRemoteDataSource(this, it) }
    single<TeachersRepository> { createTeachersRepository(this, it) }

    // TimetableItems
    single(qualifier<TimetableItemsLocalDataSource>()) { createTimetableItemsLocalDataSource(this, it) }
    // Both TimetableItems sources are typed TimetableItemsDataSource by their create functions, so
    // these two qualifiers are the only thing that separates them.
    single(qualifier<TimetableItemsRemoteDataSource>()) { createTimetableItemsRemoteDataSource(this, it) }
    single<TimetableItemsRepository> { createTimetableItemsRepository(this, it) }

    // SchoolClassesShort
    single(qualifier<SchoolClassesShortLocalDataSource>()) { createSchoolClassesShortLocalDataSource(this, it) }
    single(qualifier<SchoolClassesShortRemoteDataSource>()) { createSchoolClassesShortRemoteDataSource(this, it) }
    single<SchoolClassesShortRepository> { createSchoolClassesShortRepository(this, it) }

    // Video call
    single(qualifier<MeetingVideoCallRemoteDataSource>()) { createMeetingVideoCallRemoteDataSource(this, it) }
    // Video call, like User below, has a remote source only. Its data source type is
    // MeetingVideoCallDataSource, not MeetingsDataSource, so the Meetings qualifiers above cannot
    // reach it.
    single<MeetingVideoCallRepository> { createMeetingVideoCallRepository(this, it) }

    // User
    single(qualifier<UserRemoteDataSource>()) { createUserRemoteDataSource(this, it) }
    // User has no local source here; UserRemoteDataSource is the only qualifier registered for
    // UserDataSource in this module.
    single<UserRepository> { createUserRepository(this, it) }

    // SystemMessages
    single(qualifier<SystemMessagesLocalDataSource>()) { createSystemMessagesLocalDataSource(this, it) }
    single(qualifier<SystemMessagesRemoteDataSource>()) { createSystemMessagesRemoteDataSource(this, it) }
    // A new feature follows the same pattern: qualified local and/or remote singles typed as the
    // feature's data-source interface, then one unqualified repository single, each backed by a
    // create function below that declares the matching return type.
    single<SystemMessagesRepository> { createSystemMessagesRepository(this, it) }
}

// Each create function builds its entry with the matching di/XxxDefinition or di/XxxFactory. A data
// source is returned as its feature's data-source interface, the type under which the repositories
// ask for it with its qualifier.

private fun createSettingsFacade(scope: Scope, parameters: DefinitionParameters): SettingsFacade =
    SettingsFacadeFactory(scope, parameters)

/**
 * Passes the definition's scope and parameters through unchanged. The declared return type, not
 * the builder's own type, sets the key the single above is stored under.
 */
private fun createPersistenceFacade(scope: Scope, parameters: DefinitionParameters): PersistenceFacade =
    PersistenceFacadeDefinition(scope, parameters)

private fun createRemoteFacade(scope: Scope, parameters: DefinitionParameters): RemoteFacade =
    RemoteFacadeDefinition(scope, parameters)

/**
 * Returning SettingsDataSource rather than the concrete local class is what makes the qualified
 * single a SettingsDataSource entry. Narrowing this return type would move the entry to a
 * different key, and lookups by the interface would stop finding it.
 */
private fun createSettingsLocalDataSource(scope: Scope, parameters: DefinitionParameters): SettingsDataSource =
    SettingsLocalDataSourceDefinition(scope, parameters)

/**
 * Runs at most once per Koin container: calling get<SettingsRepository>() twice invokes this
 * function on the first call, and the second call gets the cached result.
 */
private fun createSettingsRepository(scope: Scope, parameters: DefinitionParameters): SettingsRepository =
    settingsRepositoryDefinition(scope, parameters)

/**
 * Typed as SchoolClassDataSource like the remote builder below, so both instances live under one
 * type and only their qualifiers differ.
 */
private fun createSchoolClassMemoryDataSource(scope: Scope, parameters: DefinitionParameters): SchoolClassDataSource =
    schoolClassMemoryDataSourceDefinition(scope, parameters)

private fun createSchoolClassRemoteDataSource(scope: Scope, parameters: DefinitionParameters): SchoolClassDataSource =
    SchoolClassRemoteDataSourceDefinition(scope, parameters)

private fun createSchoolClassRepository(scope: Scope, parameters: DefinitionParameters): SchoolClassRepository =
    SchoolClassRepositoryDefinition(scope, parameters)

private fun createFoxDriveLocalDataSource(scope: Scope, parameters: DefinitionParameters): FoxDriveDataSource =
    FoxDriveLocalDataSourceDefinition(scope, parameters)

/**
 * The local and remote FoxDrive builders both return FoxDriveDataSource, which keeps the two
 * qualified singles on the same type.
 */
private fun createFoxDriveRemoteDataSource(scope: Scope, parameters: DefinitionParameters): FoxDriveDataSource =
    FoxDriveRemoteDataSourceFactory(scope, parameters)

private fun createFoxDriveRepository(scope: Scope, parameters: DefinitionParameters): FoxDriveRepository =
    FoxDriveRepositoryFactory(scope, parameters)

private fun createMeetingsLocalDataSource(scope: Scope, parameters: DefinitionParameters): MeetingsDataSource =
    MeetingsLocalDataSourceFactory(scope, parameters)

private fun createMeetingsRemoteDataSource(scope: Scope, parameters: DefinitionParameters): MeetingsDataSource =
    MeetingsRemoteDataSourceFactory(scope, parameters)

private fun createMeetingsRepository(scope: Scope, parameters: DefinitionParameters): MeetingsRepository =
    MeetingsRepositoryFactory(scope, parameters)

private fun createMessagesLocalDataSource(scope: Scope, parameters: DefinitionParameters): MessagesDataSource =
    MessagesLocalDataSourceFactory(scope, parameters)

private fun createMessagesRemoteDataSource(scope: Scope, parameters: DefinitionParameters): MessagesDataSource =
    MessagesRemoteDataSourceFactory(scope, parameters)

private fun createMessagesRepository(scope: Scope, parameters: DefinitionParameters): MessagesRepository =
    MessagesRepositoryFactory(scope, parameters)

private fun createTeacherToClassLocalDataSource(scope: Scope, parameters: DefinitionParameters): TeacherToClassDataSource =
    TeacherToClassLocalDataSourceFactory(scope, parameters)

private fun createTeacherToClassRemoteDataSource(scope: Scope, parameters: DefinitionParameters): TeacherToClassDataSource =
    TeacherToClassRemoteDataSourceFactory(scope, parameters)

private fun createTeacherToClassRepository(scope: Scope, parameters: DefinitionParameters): TeacherToClassRepository =
    TeacherToClassRepositoryDefinition(scope, parameters)

private fun createPupilsLocalDataSource(scope: Scope, parameters: DefinitionParameters): PupilsDataSource =
    PupilsLocalDataSourceDefinition(scope, parameters)

private fun createPupilsRemoteDataSource(scope: Scope, parameters: DefinitionParameters): PupilsDataSource =
    PupilsRemoteDataSourceDefinition(scope, parameters)

private fun createPupilsRepository(scope: Scope, parameters: DefinitionParameters): PupilsRepository =
    PupilsRepositoryDefinition(scope, parameters)

private fun createCountriesLocalDataSource(scope: Scope, parameters: DefinitionParameters): CountriesDataSource =
    CountriesLocalDataSourceDefinition(scope, parameters)

private fun createCountriesRemoteDataSource(scope: Scope, parameters: DefinitionParameters): CountriesDataSource =
    CountriesRemoteDataSourceDefinition(scope, parameters)

private fun createCountriesRepository(scope: Scope, parameters: DefinitionParameters): CountriesRepository =
    CountriesRepositoryDefinition(scope, parameters)

private fun createRegistrationLocalDataSource(scope: Scope, parameters: DefinitionParameters): RegistrationDataSource =
    RegistrationLocalDataSourceDefinition(scope, parameters)

private fun createRegistrationRemoteDataSource(scope: Scope, parameters: DefinitionParameters): RegistrationDataSource =
    RegistrationRemoteDataSourceDefinition(scope, parameters)

private fun createRegistrationRepository(scope: Scope, parameters: DefinitionParameters): RegistrationRepository =
    RegistrationRepositoryDefinition(scope, parameters)

/**
 * The remote and local Auth builders share the AuthDataSource return type, so the two singles
 * differ only by qualifier.
 */
private fun createAuthRemoteDataSource(scope: Scope, parameters: DefinitionParameters): AuthDataSource =
    AuthRemoteDataSourceDefinition(scope, parameters)

private fun createAuthLocalDataSource(scope: Scope, parameters: DefinitionParameters): AuthDataSource =
    AuthLocalDataSourceDefinition(scope, parameters)

private fun createAuthRepository(scope: Scope, parameters: DefinitionParameters): AuthRepository =
    AuthRepositoryDefinition(scope, parameters)

private fun createDiscussionsLocalDataSource(scope: Scope, parameters: DefinitionParameters): DiscussionsDataSource =
    DiscussionsLocalDataSourceDefinition(scope, parameters)

private fun createDiscussionsRemoteDataSource(scope: Scope, parameters: DefinitionParameters): DiscussionsDataSource =
    DiscussionsRemoteDataSourceDefinition(scope, parameters)

private fun createDiscussionsRepository(scope: Scope, parameters: DefinitionParameters): DiscussionsRepository =
    DiscussionsRepositoryDefinition(scope, parameters)

private fun createInventoryLocalDataSource(scope: Scope, parameters: DefinitionParameters): InventoryDataSource =
    InventoryLocalDataSourceDefinition(scope, parameters)

private fun createInventoryRemoteDataSource(scope: Scope, parameters: DefinitionParameters): InventoryDataSource =
    InventoryRemoteDataSourceDefinition(scope, parameters)

private fun createInventoryRepository(scope: Scope, parameters: DefinitionParameters): InventoryRepository =
    InventoryRepositoryDefinition(scope, parameters)

/**
 * The only builder here that returns SchoolDataSource, matching the single remote entry School
 * registers.
 */
private fun createSchoolRemoteDataSource(scope: Scope, parameters: DefinitionParameters): SchoolDataSource =
    SchoolRemoteDataSourceDefinition(scope, parameters)

private fun createSchoolRepository(scope: Scope, parameters: DefinitionParameters): SchoolRepository =
    SchoolRepositoryDefinition(scope, parameters)

private fun createTrackingLocalDataSource(scope: Scope, parameters: DefinitionParameters): TrackingDataSource =
    TrackingLocalDataSourceDefinition(scope, parameters)

private fun createTrackingRemoteDataSource(scope: Scope, parameters: DefinitionParameters): TrackingDataSource =
    TrackingRemoteDataSourceDefinition(scope, parameters)

private fun createTrackingRepository(scope: Scope, parameters: DefinitionParameters): TrackingRepository =
    TrackingRepositoryDefinition(scope, parameters)

private fun createSchoolInfoLocalDataSource(scope: Scope, parameters: DefinitionParameters): SchoolInfoDataSource =
    SchoolInfoLocalDataSourceDefinition(scope, parameters)

private fun createSchoolInfoRemoteDataSource(scope: Scope, parameters: DefinitionParameters): SchoolInfoDataSource =
    SchoolInfoRemoteDataSourceDefinition(scope, parameters)

private fun createSchoolInfoRepository(scope: Scope, parameters: DefinitionParameters): SchoolInfoRepository =
    SchoolInfoRepositoryDefinition(scope, parameters)

private fun createTeachersLocalDataSource(scope: Scope, parameters: DefinitionParameters): TeachersDataSource =
    TeachersLocalDataSourceDefinition(scope, parameters)

private fun createTeachersRemoteDataSource(scope: Scope, parameters: DefinitionParameters): TeachersDataSource =
    TeachersRemoteDataSourceDefinition(scope, parameters)

private fun createTeachersRepository(scope: Scope, parameters: DefinitionParameters): TeachersRepository =
    TeachersRepositoryDefinition(scope, parameters)

/**
 * Its return type is what turns the TimetableItemsLocalDataSource-qualified single into a
 * TimetableItemsDataSource entry.
 */
private fun createTimetableItemsLocalDataSource(scope: Scope, parameters: DefinitionParameters): TimetableItemsDataSource =
    timetableItemsLocalDataSourceDefinition(scope, parameters)

private fun createTimetableItemsRemoteDataSource(scope: Scope, parameters: DefinitionParameters): TimetableItemsDataSource =
    timetableItemsRemoteDataSourceDefinition(scope, parameters)

private fun createTimetableItemsRepository(scope: Scope, parameters: DefinitionParameters): TimetableItemsRepository =
    timetableItemsRepositoryDefinition(scope, parameters)

private fun createSchoolClassesShortLocalDataSource(scope: Scope, parameters: DefinitionParameters): SchoolClassesShortDataSource =
    schoolClassesShortLocalDataSourceDefinition(scope, parameters)

private fun createSchoolClassesShortRemoteDataSource(scope: Scope, parameters: DefinitionParameters): SchoolClassesShortDataSource =
    schoolClassesShortRemoteDataSourceDefinition(scope, parameters)

private fun createSchoolClassesShortRepository(scope: Scope, parameters: DefinitionParameters): SchoolClassesShortRepository =
    schoolClassesShortRepositoryDefinition(scope, parameters)

/**
 * Returns MeetingVideoCallDataSource, an interface separate from MeetingsDataSource, so this
 * instance is never picked up by a MeetingsDataSource lookup.
 */
private fun createMeetingVideoCallRemoteDataSource(scope: Scope, parameters: DefinitionParameters): MeetingVideoCallDataSource =
    meetingVideoCallRemoteDataSourceDefinition(scope, parameters)

private fun createMeetingVideoCallRepository(scope: Scope, parameters: DefinitionParameters): MeetingVideoCallRepository =
    meetingVideoCallRepositoryDefinition(scope, parameters)

/**
 * The only builder typed UserDataSource, so the UserRemoteDataSource qualifier is the only one
 * that reaches a user source in this module.
 */
private fun createUserRemoteDataSource(scope: Scope, parameters: DefinitionParameters): UserDataSource =
    userRemoteDataSourceDefinition(scope, parameters)

private fun createUserRepository(scope: Scope, parameters: DefinitionParameters): UserRepository =
    userRepositoryDefinition(scope, parameters)

private fun createSystemMessagesLocalDataSource(scope: Scope, parameters: DefinitionParameters): SystemMessagesDataSource =
    SystemMessagesLocalDataSourceDefinition(scope, parameters)

private fun createSystemMessagesRemoteDataSource(scope: Scope, parameters: DefinitionParameters): SystemMessagesDataSource =
    SystemMessagesRemoteDataSourceDefinition(scope, parameters)

/**
 * Last of the builders. Each builder's return type must stay equal to the type its single is meant
 * to be found under.
 */
private fun createSystemMessagesRepository(scope: Scope, parameters: DefinitionParameters): SystemMessagesRepository =
    SystemMessagesRepositoryDefinition(scope, parameters)
