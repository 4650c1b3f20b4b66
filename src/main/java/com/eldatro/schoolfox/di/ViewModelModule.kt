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
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each get() resolves when the view model is created, not when the module loads, so a use case
 * missing from every loaded module fails only once that screen opens.
 */
val viewModelModule = module {
    viewModel { StartViewModel() }
    viewModel { EmailPasswordViewModel() }
    viewModel { OrganizationInfoViewModel()}
    // Callers must pass parametersOf(Boolean). The instance stays in the owner's ViewModelStore,
    // so a later request with a different subscribe value gets the existing model unchanged.
    viewModel {(subscribe: Boolean) ->
        RegistrationViewModel(
            subscribe = subscribe,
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
    // callers must pass exactly one String.
    viewModel { (countryId: String) ->
        ChooseCountryViewModel(
            selectedCountryId = countryId,
            getAllCountriesUseCase = get()
        )
    }

    // profile module
    viewModel { (email: String, phone: String) ->
        PupilProfileViewModel(
            email = email,
            phone = phone,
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
        PupilsAndAbsencesViewModel(
            checkIsFeatureEnabledForClassUseCase = get(),
            currentInventoryFlowUseCase = get()
        )
    }

    // These three view models share currentInventoryFlowUseCase. Whether they see the same state
    // depends on how that use case is scoped in its own module.
    viewModel {
        PupilsListViewModel(
            getPupilsFromClassUseCase = get(),
            getCurrentTeacherToClassUseCase = get(),
            currentInventoryFlowUseCase = get()
        )
    }

    viewModel {
        AbsencesListViewModel(
            getTodayAbsenceMessagesUseCase = get(),
            currentInventoryFlowUseCase = get()
        )
    }

    //meeting module

    viewModel {
        (date: String) ->
        BookingMeetingSlotsViewModel(
            date = date,
            getMeetingUseCase = get(),
            getMeetingSlotsByMeetingIdUseCase = get(),
            bookMeetingSlotUseCase = get(),
            getCurrentUserInfoUseCase = get()
        )
    }

}
