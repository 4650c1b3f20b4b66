/*
 * Registers the app's use cases with Koin so that other components can receive them by type. Every
 * entry is a factory, so each request builds a new instance and none is shared. The first block
 * calls the use-case constructors directly and lets Koin fill in each argument. The rest hand
 * construction to helper functions from this same package, passing the scope doing the resolving
 * and the caller's parameters. No lambda here runs when the module loads: each one runs only when
 * its type is requested, so declaration order does not matter and a missing dependency shows up
 * only at that request.
 */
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
 * This module must be in the module list given to Koin at startup, or none of these use cases can
 * be resolved.
 */
val useCaseModule = module {
    // Each get() resolves the constructor parameter in that position by its declared type. The
    // number of get() calls must therefore match the constructor's arity, and every parameter type
    // needs its own binding somewhere in the graph.
    factory { ClearUserInfoUseCase(get(), get()) }
    // If a parameter is added to this constructor, a matching get() must be added here too, or
    // this line stops compiling.
    factory { SyncTeacherAbsencesUseCase(get()) }

    factory { GetCurrentUserInfoUseCase(get()) }
    factory { GetMeetingSlotsByUserIdUseCase(get(), get()) }
    factory { GetParentTeachersInterviewUseCase(get(), get()) }
    factory { GetParentTeacherMeetingsUseCase(get(), get()) }
    // The three dependencies are looked up again on every request. Whether they are shared across
    // instances depends only on how each of them is declared.
    factory { GetMessagesUseCase(get(), get(), get()) }
    factory { MarkMessageAsDoneUseCase(get()) }
    factory { GetUnreadMessagesInfoUseCase(get(), get()) }
    factory { MarkSystemMessageAsReadUseCase(get()) }
    factory { GetFoxDriveItemFileUseCase(get(), get()) }
    factory { GetUpdatingAppStatusUseCase(get()) }

    // Use cases built by their di/XxxDefinition and di/XxxFactory objects, grouped by domain
    // package.
    // auth
    factory { CheckLinkDataUseCaseFactory(this, it) }
    // From here on, this is the Koin Scope doing the resolution and it is the ParametersHolder
    // passed by the caller, which is empty when no parameters are given. Each helper can therefore
    // resolve its own dependencies and also read arguments supplied at injection time.
    factory { CheckTokenUseCaseDefinition(this, it) }
    factory { ClearDataUseCaseFactory(this, it) }
    factory { GetFcmTokenFlowUseCaseDefinition(this, it) }
    factory { LoginUseCaseDefinition(this, it) }
    factory { LoginWithSsoUseCaseDefinition(this, it) }

    // childclassinfo
    factory { GetChildClassInfoUseCaseDefinition(this, it) }

    // common
    factory { CurrentLanguageFlowUseCaseDefinition(this, it) }
    // The binding key is the return type of the helper call. A consumer must request exactly that
    // type, and two helpers returning the same type would register the same key.
    factory { GetActiveRoleUseCaseDefinition(this, it) }
    factory { GetAllCountriesUseCaseDefinition(this, it) }
    factory { GetAllUserIdsUseCaseDefinition(this, it) }
    factory { GetCountryByNameUseCaseDefinition(this, it) }
    // Helpers ending in Factory and those ending in Definition are called with the same two
    // arguments. From this module's point of view they are interchangeable, and the suffix does
    // not change how Koin treats the entry.
    factory { GetCurrentUserFlowUseCaseFactory(this, it) }
    factory { GetInternetConnectiveStatusFlowUseCaseDefinition(this, it) }
    factory { IsNeededShowTutorialUseCaseDefinition(this, it) }
    factory { IsParentRoleFlowUseCaseDefinition(this, it) }
    factory { IsParentRoleUseCaseDefinition(this, it) }
    factory { IsTeacherRoleUseCaseDefinition(this, it) }
    factory { ResetCurrentClassAndPupilUseCaseDefinition(this, it) }
    factory { SetInventoryIdsUseCaseDefinition(this, it) }

    // discussions
    factory { GetDiscussionsUseCaseDefinition(this, it) }
    factory { IsHasUnreadDiscussionsUseCaseDefinition(this, it) }

    // foxdrive
    factory { CreateFoxDriveLinkUseCaseFactory(this, it) }
    // Arguments given with parametersOf(...) at the injection site reach the helper unchanged as
    // it.
    factory { CreateFoxDriveNoteUseCaseFactory(this, it) }
    factory { DeleteFoxDriveItemUseCaseDefinition(this, it) }
    factory { GetFoxDriveFolderParticipantIdsUseCaseDefinition(this, it) }
    factory { GetFoxDriveFolderParticipantItemsUseCaseDefinition(this, it) }
    factory { GetFoxDriveItemUseCaseFactory(this, it) }
    factory { GetFoxDriveItemsListUseCaseDefinition(this, it) }
    factory { GetFoxDriveLinkUseCaseFactory(this, it) }
    factory { GetFoxDriveNoteUseCaseFactory(this, it) }
    factory { GetFoxDriveSizeUseCaseDefinition(this, it) }
    factory { GetFoxDriveSortingOrderUseCaseDefinition(this, it) }
    factory { RenameFoxDriveItemUseCaseDefinition(this, it) }
    factory { SaveFoxDriveFolderUseCaseFactory(this, it) }
    factory { SetFoxDriveSortingOrderUseCaseDefinition(this, it) }
    factory { UpdateFoxDriveLinkUseCaseFactory(this, it) }
    factory { UpdateFoxDriveNoteUseCaseFactory(this, it) }
    factory { UploadFileToFoxDriveUseCaseDefinition(this, it) }

    // hint
    factory { GetIsHintShownUseCaseDefinition(this, it) }
    factory { SetIsHintShownUseCaseDefinition(this, it) }

    // inventory
    factory { CurrentInventoryFlowUseCaseDefinition(this, it) }
    factory { CurrentInventoryIdFlowUseCaseDefinition(this, it) }
    factory { GetDialogReadStatusUseCaseDefinition(this, it) }
    factory { GetInventoriesUseCaseDefinition(this, it) }
    factory { GetUserRoleUseCaseDefinition(this, it) }
    factory { InitSyncWorkersUseCaseDefinition(this, it) }
    factory { SetDialogReadStatusUseCaseDefinition(this, it) }

    // main
    factory { GetHeaderDataUseCaseDefinition(this, it) }

    // meeting
    factory { BookMeetingSlotUseCaseDefinition(this, it) }
    // A consumer that omits parameters a helper reads from it will fail only when this entry is
    // resolved, not when the module is declared.
    factory { GetMeetingSlotsByMeetingIdUseCaseFactory(this, it) }
    factory { GetMeetingUseCaseDefinition(this, it) }
    factory { GetMeetingVideoCallUseCaseDefinition(this, it) }

    // messages
    factory { GetMessageUseCaseFactory(this, it) }
    factory { GetSurveyOptionsUseCaseDefinition(this, it) }
    factory { GetTodayAbsenceMessagesUseCaseFactory(this, it) }
    factory { LoadMessageAttachmentsUseCaseFactory(this, it) }
    factory { SaveMessageUseCaseDefinition(this, it) }
    factory { SendMessageAfterSaveUseCaseDefinition(this, it) }
    factory { SendMessageUseCaseFactory(this, it) }
    factory { SendSurveyOptionsUseCaseDefinition(this, it) }
    factory { UpdateMessageUseCaseFactory(this, it) }

    // pupil
    factory { GetPupilParentsUseCaseDefinition(this, it) }
    factory { GetPupilUseCaseDefinition(this, it) }
    factory { GetPupilsFromClassUseCaseDefinition(this, it) }
    factory { UpdatePupilUseCaseDefinition(this, it) }

    // pupilschecklists
    factory { GetPupilsCheckListsUseCaseDefinition(this, it) }

    // purchase
    factory { CheckExpirationUseCaseFactory(this, it) }
    // Any exception thrown inside a helper is raised from the get or inject call that triggered
    // it. Because nothing is cached, a later request runs the helper again.
    factory { CheckIsFeatureEnabledForClassUseCaseDefinition(this, it) }
    factory { CheckIsFeatureEnabledForSchoolUseCaseDefinition(this, it) }
    factory { SetExpirationPopupSkipDateUseCaseFactory(this, it) }
    factory { SubmitPurchasedFeatureChangeRequestUseCaseFactory(this, it) }

    // registration
    factory { ConnectParentUseCaseDefinition(this, it) }
    factory { ConnectTeacherUseCaseDefinition(this, it) }
    factory { CreateDemoClassUseCaseDefinition(this, it) }
    factory { GetPackageForInvitationCodeErrorUseCaseDefinition(this, it) }
    factory { GetPupilByParentCodeUseCaseDefinition(this, it) }
    factory { IsEmailAlreadyUsedUseCaseDefinition(this, it) }
    factory { RegisterParentUseCaseDefinition(this, it) }
    factory { RegisterTeacherUseCaseDefinition(this, it) }
    factory { ResendDemoClassEmailUseCaseDefinition(this, it) }
    factory { ValidateInvitationCodeUseCaseDefinition(this, it) }

    // schoolclass
    factory { CurrentSchoolClassUseCaseFactory(this, it) }
    // Passing the resolving scope, rather than a global lookup, means a use case requested from a
    // child scope resolves its dependencies there first and falls back to the root scope.
    factory { GetAppsIntegrationsEnabledUseCaseFactory(this, it) }
    factory { GetCurrentTeacherToClassUseCaseDefinition(this, it) }
    factory { GetOrganizationEmployeesTypeUseCaseDefinition(this, it) }
    factory { GetOrganizationParticipantsTypeUseCaseDefinition(this, it) }
    factory { GetTeacherToClassByUserIdUseCaseDefinition(this, it) }
    factory { GetTeachersToClassUseCaseDefinition(this, it) }
    factory { IsSchoolClassBasicUseCaseDefinition(this, it) }
    factory { IsSchoolClassPlusDemoUseCaseFactory(this, it) }
    factory { IsSchoolClassPlusUseCaseFactory(this, it) }
    factory { IsTeamSchoolClassUseCaseDefinition(this, it) }
    factory { SetEmployeesParticipantsTypeUseCaseDefinition(this, it) }
    factory { SyncSchoolClassUseCaseDefinition(this, it) }

    // schoolinfo
    factory { GetSchoolInfoUseCaseDefinition(this, it) }

    // systemmessages
    factory { GetSystemMessagesUseCaseDefinition(this, it) }

    // timetable
    factory { GetChooseTimetableClassItemsUseCaseDefinition(this, it) }
    factory { GetChooseTimetableTeacherItemsUseCaseDefinition(this, it) }
    // The domain group comments are for reading only. Grouping and order have no effect on
    // resolution, so a new use case can go in any group without changing behaviour.
    factory { GetCurrentTimeTableUseCaseDefinition(this, it) }
    factory { GetTimetableItemsUseCaseDefinition(this, it) }
    factory { GetTimetableTypesUseCaseDefinition(this, it) }
    factory { SetCurrentTimetableUseCaseDefinition(this, it) }
    factory { SyncLessonTimesUseCaseDefinition(this, it) }

    // tracking
    factory { SendLogUseCaseDefinition(this, it) }
    // Removing an entry still compiles wherever its type is injected; the break appears only when
    // that injection runs and Koin finds no definition.
    factory { TrackErrorUseCaseDefinition(this, it) }
    factory { TrackEventUseCaseDefinition(this, it) }
    factory { TrackLastActivityUseCaseDefinition(this, it) }

    // user
    factory { GetSupportLoginCodeUseCaseDefinition(this, it) }
    // The last group follows the same contract as the others: the scope and parameters are passed
    // in, and a new instance is built on each request.
    factory { ResetPasswordUseCaseDefinition(this, it) }
    factory { UpdateUserUseCaseDefinition(this, it) }
}
