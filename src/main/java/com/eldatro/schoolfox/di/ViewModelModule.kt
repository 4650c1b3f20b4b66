/*
 * Registers a Koin factory for each screen's view model, so a screen can ask for its model by
 * type. When a model is requested, the matching block builds it and fills each get() from the
 * definitions registered for the parameter's type, usually use cases from other modules. Blocks
 * that take arguments destructure the ParametersHolder the screen passes, in order. The later
 * blocks hand construction to separate definition objects, passing them the resolving scope and
 * those parameters. This module must be loaded together with the modules that provide the use
 * cases, or a get() fails when the model is first built.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.countries.ChooseCountryViewModel
import com.eldatro.schoolfox.presentation.screen.meeting.BookingMeetingSlotsViewModel
import com.eldatro.schoolfox.presentation.screen.pupilprofile.PupilProfileViewModel
import com.eldatro.schoolfox.presentation.screen.pupilsabsences.PupilsAndAbsencesViewModel
import com.eldatro.schoolfox.presentation.screen.pupilsabsences.tabs.absences.AbsencesListViewModel
import com.eldatro.schoolfox.presentation.screen.pupilsabsences.tabs.pupils.PupilsListViewModel
import com.eldatro.schoolfox.presentation.screen.registration.RegistrationViewModel
import com.eldatro.schoolfox.presentation.screen.registration.steps.emailpassword.EmailPasswordViewModel
import com.eldatro.schoolfox.presentation.screen.registration.steps.organizationinfo.OrganizationInfoViewModel
import com.eldatro.schoolfox.presentation.screen.start.StartViewModel
import com.eldatro.schoolfox.presentation.screen.teamclass.TeamClassViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The module lambda only records the factories, and each factory runs only when its view model is
 * requested, so a missing dependency shows up at that point and not at startup.
 */
val viewModelModule = module {
    // These three models take no constructor arguments, so they draw nothing from the Koin graph
    // and ignore any parameters a caller passes.
    viewModel { StartViewModel() }
    viewModel { EmailPasswordViewModel() }
    viewModel { OrganizationInfoViewModel()}
    // Callers must pass parametersOf(Boolean). The instance stays in the owner's ViewModelStore,
    // so a later request with a different isFromAddCode value gets the existing model unchanged.
    viewModel {(isFromAddCode: Boolean) ->
        RegistrationViewModel(
            isFromAddCode = isFromAddCode,
            validateInvitationCodeUseCase = get(),
            getPupilByParentCodeUseCase = get(),
            connectParentUseCase = get(),
            connectTeacherUseCase = get(),
            isEmailAlreadyUsedUseCase = get(),
            registerParentUseCase = get(),
            registerTeacherUseCase = get(),
            loginUseCase = get(),
            getPackageForInvitationCodeErrorUseCase = get(),
            gson = get(),
        )
    }

    // countryId is the preselected country. Destructured parameters are matched by position, so
    // callers must pass exactly one String (or null).
    viewModel { (countryId: String?) ->
        ChooseCountryViewModel(
            selectedCountry = countryId,
            getAllCountriesUseCase = get()
        )
    }

    // profile module
    viewModel { (pupilId: String?, pupilName: String?) ->
        PupilProfileViewModel(
            pupilId = pupilId,
            pupilName = pupilName,
            getCountryByNameUseCase = get(),
            getCurrentTeacherToClassUseCase = get(),
            updatePupilUseCase = get(),
            getCurrentUserInfoUseCase = get(),
            getPupilUseCase = get(),
            getPupilParentsUseCase = get(),
        )
    }

    //absences module

    viewModel {
        // Each get() is resolved by the type of the named constructor parameter, so the order of
        // the named arguments does not matter.
        PupilsAndAbsencesViewModel(
            checkIsFeatureEnabledForClassUseCase = get(),
            currentInventoryFlowUseCase = get()
        )
    }

    // No parameters are destructured here, so the pupil list is built only from use cases; any
    // parametersOf value the screen passes is ignored.
    viewModel {
        // This model and the two next to it all receive currentInventoryFlowUseCase, and each gets
        // whatever the graph registers for that type.
        PupilsListViewModel(
            getPupilsFromClassUseCase = get(),
            getCurrentTeacherToClassUseCase = get(),
            currentInventoryFlowUseCase = get()
        )
    }

    // Like the pupil list, this block takes no caller parameters and builds its model only from
    // use cases.
    viewModel {
        // Two use cases are taken: one for today's absence messages and the inventory flow shared
        // with the sibling tab models.
        AbsencesListViewModel(
            getTodayAbsenceMessagesUseCase = get(),
            currentInventoryFlowUseCase = get()
        )
    }

    //meeting module

    viewModel {
        (meetingId: String) ->
        BookingMeetingSlotsViewModel(
            meetingId = meetingId,
            getMeetingUseCase = get(),
            getMeetingSlotsByMeetingIdUseCase = get(),
            bookMeetingSlotUseCase = get(),
            getCurrentUserInfoUseCase = get()
        )
    }

    // View models built by their di/XxxDefinition objects; parameters given by the screen reach the
    // definition as it.
    viewModel { AccessDemoClassViewModelDefinition(this, it) }
    // Here this is the Koin Scope the definition resolves its dependencies from. If the screen
    // passes no parameters, it is an empty ParametersHolder, so a definition that reads a value
    // needs its screen to pass one.
    viewModel { ActivatedAppsViewModelDefinition(this, it) }
    viewModel { BlockerViewModelDefinition(this, it) }
    viewModel { ChildClassInfoViewModelDefinition(this, it) }
    viewModel { ContactSalesViewModelDefinition(this, it) }
    viewModel { CreateEditMessageViewModelDefinition(this, it) }
    viewModel { CriticalUpdateViewModelDefinition(this, it) }
    viewModel { DiscussionsListViewModelDefinition(this, it) }
    viewModel { EditEventMessageViewModelDefinition(this, it) }
    viewModel { EditFolderFoxDriveViewModelDefinition(this, it) }
    viewModel { EditLinkFoxDriveViewModelDefinition(this, it) }
    viewModel { EditNoteFoxDriveViewModelDefinition(this, it) }
    viewModel { EditSurveyViewModelDefinition(this, it) }
    viewModel { EnterNameViewModelDefinition(this, it) }
    viewModel { FoxDriveFolderParticipantsViewModelDefinition(this, it) }
    viewModel { FoxDriveMainFolderViewModelDefinition(this, it) }
    viewModel { FoxDriveSubFolderViewModelDefinition(this, it) }
    viewModel { InventoryViewModelDefinition(this, it) }
    viewModel { LinkFoxDriveViewModelDefinition(this, it) }
    viewModel { LoginWithSsoViewModelDefinition(this, it) }
    viewModel { MainViewModelDefinition(this, it) }
    viewModel { MeetingVideoCallViewModelDefinition(this, it) }
    viewModel { MessagesViewModelDefinition(this, it) }
    viewModel { NoteFoxDriveViewModelDefinition(this, it) }
    viewModel { PupilsCheckListsViewModelDefinition(this, it) }
    viewModel { SchoolInfoViewModelDefinition(this, it) }
    viewModel { SearchDiscussionsViewModelDefinition(this, it) }
    viewModel { SearchMessagesViewModelDefinition(this, it) }
    viewModel { StartVideoMeetingViewModelDefinition(this, it) }
    viewModel { TimetableViewModelDefinition(this, it) }
    viewModel { UserProfileViewModelDefinition(this, it) }
    viewModel { WebSsoViewModelDefinition(this, it) }

    // The single constructor argument is passed by position and resolved by that parameter's type.
    viewModel { TeamClassViewModel(get()) }

    // The search screen that DiscussionsListFragment opens (presentation.screen.discussions) has its
    // own view model beside the one SearchDiscussionsViewModelDefinition builds.
    viewModel {
        // The fully qualified name refers to this class without an import. Koin registers the
        // factory under this exact class, so requests must use it and not a class from another
        // package with the same simple name.
        com.eldatro.schoolfox.presentation.screen.discussions.SearchDiscussionsViewModel(
            getDiscussionsUseCase = get(),
            getCurrentUserInfoUseCase = get()
        )
    }
}
