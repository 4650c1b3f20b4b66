/*
 * Backs a pupil profile screen: it loads a pupil and that pupil's parents when created, holds each
 * editable field in its own observable holder, derives validation and visibility flags from those
 * holders, and saves the current values through UpdatePupilUseCase. Data flows from init through
 * onPreLoad into onGetPupilSuccess, which fills the field holders. The UI's change callbacks then
 * overwrite the same holders, and the derived LiveData recompute from them. onSaveClicked reads
 * whatever the holders contain at that moment, so saving before loading has filled first and last
 * name does nothing.
 */
package com.eldatro.schoolfox.presentation.screen.pupilprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.app.SchoolFoxApplication_
import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.common.extension.fromDDMMYYYYwithSlashes
import com.eldatro.schoolfox.common.extension.toDDMMYYYYwithSlashes
import com.eldatro.schoolfox.data.entities.Countries
import com.eldatro.schoolfox.data.entities.ParentUser
import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.events.ReloadClassOrChildFragmentEvent
import com.eldatro.schoolfox.data.events.ReloadInventoryEvent
import com.eldatro.schoolfox.domain.common.GetCountryByNameUseCase
import com.eldatro.schoolfox.domain.common.GetCurrentUserInfoUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.pupil.GetPupilParentsUseCase
import com.eldatro.schoolfox.domain.pupil.GetPupilUseCase
import com.eldatro.schoolfox.domain.pupil.UpdatePupilUseCase
import com.eldatro.schoolfox.domain.schoolclass.GetCurrentTeacherToClassUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseSchoolClassViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.presentation.model.parents.ConnectedParentItem
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * When pupilId is null, both loading and saving resolve the id from the current user's info
 * instead.
 */
class PupilProfileViewModel(
    private val pupilId: String?,
    pupilName: String?,
    getCountryByNameUseCase: GetCountryByNameUseCase,
    getCurrentTeacherToClassUseCase: GetCurrentTeacherToClassUseCase,
    private val updatePupilUseCase: UpdatePupilUseCase,
    private val getCurrentUserInfoUseCase: GetCurrentUserInfoUseCase,
    private val getPupilUseCase: GetPupilUseCase,
    private val getPupilParentsUseCase: GetPupilParentsUseCase
) : BaseSchoolClassViewModel() {

    /**
     * For a parent this resolves to false without any request; otherwise it calls the
     * teacher-to-class use case each time isParent changes, and falls back to false when the
     * result is not Success.Value or the value is null.
     */
    private val isBlockCallerIdLiveData = isParent.switchMap { isParent ->
        if (isParent) liveData { emit(false) }
        else liveData {
            val params = GetCurrentTeacherToClassUseCase.Params()
            val result = getCurrentTeacherToClassUseCase(params)
            val teacherToClass = (result as? Result.Success.Value)?.value
            emit(teacherToClass?.isBlockCallerId ?: false)
        }
    }

    /**
     * The country action carries the current country name, and the block-caller action carries the
     * schoolClassId of the current user.
     */
    private val selectCountryActionLiveData = ActionLiveData<String>()
    private val showBlockCallerSettingsActionLiveData = ActionLiveData<String>()

    private val firstNameLiveData = MutableLiveData<String>()
    private val lastNameLiveData = MutableLiveData<String>()
    private val birthdayLiveData = MutableLiveData<Date?>()
    private val genderLiveData = MutableLiveData<String?>()
    private val addressLiveData = MutableLiveData<String?>()
    private val zipCodeLiveData = MutableLiveData<String?>()
    private val placeLiveData = MutableLiveData<String?>()
    /**
     * Held as a StateFlow rather than LiveData so it can feed the suspending lookup in country and
     * the Flow combine in isCountryValid; because a StateFlow ignores an equal consecutive value,
     * setting the same name twice does not repeat the lookup.
     */
    private val countryNameLiveData = MutableStateFlow<String?>(null)
    private val notesLiveData = MutableLiveData<String?>()
    private val emergencyNotesLiveData = MutableLiveData<String?>()

    /**
     * Shows the name passed in, or an empty string, until onGetPupilSuccess replaces it with
     * pupil.fullName.
     */
    private val fullNameLiveData = MutableLiveData(pupilName ?: "")
    /**
     * Starts at page 0, the one page on which isSaveActionVisible shows the save action to parents
     * as well.
     */
    private val selectedPageLiveData = MutableLiveData(0)
    private val parentsLiveData = MutableLiveData<List<ParentUser>>()

    private val showDatePickerActionLiveData = ActionLiveData<Date>()

    // Raw values
    val isBlockCallerId: LiveData<Boolean> = isBlockCallerIdLiveData

    val fullName: LiveData<String> = fullNameLiveData
    val firstName: LiveData<String> = firstNameLiveData
    val lastName: LiveData<String> = lastNameLiveData
    val birthday: LiveData<Date?> = birthdayLiveData
    val gender: LiveData<String?> = genderLiveData
    val address: LiveData<String?> = addressLiveData
    val zipCode: LiveData<String?> = zipCodeLiveData
    val place: LiveData<String?> = placeLiveData
    val notes: LiveData<String?> = notesLiveData
    val emergencyNotes: LiveData<String?> = emergencyNotesLiveData

    // Actions
    val selectCountryAction: LiveData<String> = selectCountryActionLiveData
    val showBlockCallerSettingsAction: LiveData<String> = showBlockCallerSettingsActionLiveData
    val showDatePickerAction: LiveData<Date> = showDatePickerActionLiveData

    // Calculated values
    val isEditEnabled: LiveData<Boolean> = isParent.map { !it }

    val isFirstNameValid: LiveData<Boolean> = firstNameLiveData.map { it.isNotBlank() }
    val isLastNameValid: LiveData<Boolean> = lastNameLiveData.map { it.isNotBlank() }
    /**
     * The indices in data follow the order of the array, so reordering the sources means changing
     * the casts below too.
     */
    val parents: LiveData<List<ConnectedParentItem>> = CombinedLiveData(
        arrayOf(parentsLiveData,
        isBlockCallerIdLiveData,
        isParent)
    ) { data ->
        @Suppress("UNCHECKED_CAST")
        val parents = data[0] as List<ParentUser>
        val isBlockCallerId = data[1] as Boolean
        val isParent = data[2] as Boolean
        // Parents with relation "Other" are listed after all the others
        val otherParents = parents.filter { it.relation == "Other" }
        // Because filter keeps the original order within each group, relations [Other A, Mother B,
        // Other C] come out as [Mother B, Other A, Other C].
        val otherRelatives = parents.filter { it.relation != "Other" }
        (otherRelatives + otherParents).map {
            ConnectedParentItem(it.user, it.relation, isBlockCallerId, isParent, it.isCurrentUser)
        }
    }
    /**
     * A null or blank name, or a failed lookup, emits nothing, so country keeps its last resolved
     * value rather than clearing.
     */
    val country: LiveData<Countries> = countryNameLiveData
        .mapNotNull { countryName ->
            if (countryName.isNullOrBlank()) return@mapNotNull null
            val params = GetCountryByNameUseCase.Params(countryName)
            val result = getCountryByNameUseCase(params)
            (result as? Result.Success.Value)?.value
        }
        .asLiveData()

    /**
     * A zip code is required only once an address is entered: an address of "Main St 1" with zip
     * "" gives false, while an empty address gives true whatever the zip is.
     */
    val isZipCodeValid: LiveData<Boolean> = CombinedLiveData(
        arrayOf(addressLiveData,
        zipCodeLiveData)
    ) { data ->
        val address = data[0] as String?
        val zipCode = data[1] as String
        address.isNullOrBlank() || zipCode.isNotBlank()
    }

    /**
     * This applies the same address-dependent rule to the place field.
     */
    val isPlaceValid: LiveData<Boolean> = CombinedLiveData(
        arrayOf(addressLiveData,
        placeLiveData)
    ) { data ->
        val address = data[0] as String?
        val place = data[1] as String
        address.isNullOrBlank() || place.isNotBlank()
    }

    /**
     * This applies the same rule to the country, built with Flow combine because the name lives in
     * a StateFlow; combine emits nothing until both sources have produced a value.
     */
    val isCountryValid: LiveData<Boolean> = combine(
        countryNameLiveData,
        addressLiveData.asFlow()
    ) { countryName, address ->
        address.isNullOrBlank() || !countryName.isNullOrBlank()
    }.asLiveData()

    /**
     * Non-parents see save on every page and parents only on page 0; for example, a parent on page
     * 1 gets false.
     */
    val isSaveActionVisible: LiveData<Boolean> = CombinedLiveData(
        arrayOf(selectedPageLiveData,
        isParent)
    ) { data ->
        val page = data[0] as Int
        val isParent = data[1] as Boolean
        page == 0 || !isParent
    }

    /**
     * Save is enabled only when all five checks are true at once.
     */
    val isSaveActionEnabled: LiveData<Boolean> = CombinedLiveData(
        arrayOf(isFirstNameValid,
        isLastNameValid,
        isZipCodeValid,
        isPlaceValid,
        isCountryValid)
    ) { data ->
        val firstNameValid = data[0] as Boolean
        val lastNameValid = data[1] as Boolean
        val zipCodeValid = data[2] as Boolean
        val placeValid = data[3] as Boolean
        val countryValid = data[4] as Boolean
        firstNameValid && lastNameValid && zipCodeValid && placeValid && countryValid
    }

    /**
     * Loading starts as soon as the ViewModel is built, before any UI callback can run.
     */
    init {
        onPreLoad(pupilId)
    }

    /**
     * Changing page also asks for the keyboard to be hidden through the shared action.
     */
    fun onPageSelected(position: Int) {
        selectedPageLiveData.value = position
        hideKeyboardActionLiveData.value = Any()
    }

    /**
     * Offline, this only signals no connection and saves nothing. Otherwise it resolves the id the
     * same way onPreLoad does and returns silently if that fails or if first or last name has
     * never been set. Missing optional text is sent as "", gender defaults to "Male", and birthday
     * and country may be sent as null.
     */
    fun onSaveClicked() = viewModelScope.launch {
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
            return@launch
        } else {
            val pupilId = pupilId ?: run {
                val result = getCurrentUserInfoUseCase(Any())
                val userInfo = (result as? Result.Success.Value)?.value ?: return@launch
                userInfo.pupilId ?: return@launch
            }
            val firstName = firstNameLiveData.value ?: return@launch
            val lastName = lastNameLiveData.value ?: return@launch
            val gender = genderLiveData.value ?: "Male"
            val birthday = birthdayLiveData.value
            val country = countryNameLiveData.value
            val address = addressLiveData.value ?: ""
            val city = placeLiveData.value ?: ""
            val emergencyComments = emergencyNotesLiveData.value ?: ""
            val postCode = zipCodeLiveData.value ?: ""
            val pupilComments = notesLiveData.value ?: ""

            val params = UpdatePupilUseCase.Params(
                pupilId, firstName, lastName, gender, birthday, address, postCode,
                city, country, pupilComments, emergencyComments
            )
            // Success pops the screen and Failure shows the save error dialog; any other result
            // type does neither, but the progress flag is cleared in every case.
            showProgressLiveData.value = true
            val result = updatePupilUseCase(params)
            if (result is Result.Success) {
                popActionLiveData.value = true
            } else if (result is Result.Failure<*>) {
                showErrorActionLiveData.value = DialogInfo(R.string.save_dialog_error_message)
            }
            showProgressLiveData.value = false

            // Both sticky events are posted whatever the update returned, so listeners reload even
            // after a failed save.
            SchoolFoxApplication_.getEventBus().postSticky(ReloadInventoryEvent())
            SchoolFoxApplication_.getEventBus().postSticky(ReloadClassOrChildFragmentEvent(pupilId))
        }
    }

    /**
     * Unlike saving, loading continues offline and passes the network flag to both use cases. Each
     * early exit clears the progress flag that was set before it. Parents are fetched only after
     * the pupil step, and a Failure in either step shows the server error and stops.
     */
    private fun onPreLoad(pupilId: String?) = viewModelScope.launch {
        val isNetworkAvailable = isInternetAvailable

        if (!isNetworkAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
        }

        showProgressLiveData.value = true

        val pupilId = pupilId ?: run {
            val result = getCurrentUserInfoUseCase(Any())
            val userInfo = (result as? Result.Success.Value)?.value ?: run {
                showProgressLiveData.value = false
                return@launch
            }
            userInfo.pupilId ?: run {
                showProgressLiveData.value = false
                return@launch
            }
        }

        val pupilResult = getPupilUseCase(GetPupilUseCase.Params(pupilId, isNetworkAvailable))
        // A result that is neither Success.Value nor Failure skips onGetPupilSuccess and does not
        // stop the load, so parents are still requested.
        if (pupilResult is Result.Success.Value) {
            onGetPupilSuccess(pupilResult.value)
        } else if (pupilResult is Result.Failure<*>) {
            showErrorActionLiveData.value = DialogInfo(R.string.server_error_message, false)
            showProgressLiveData.value = false
            return@launch
        }

        val parentsResult = getPupilParentsUseCase(GetPupilParentsUseCase.Params(pupilId, isNetworkAvailable))
        if (parentsResult is Result.Success.Value) {
            parentsLiveData.value = parentsResult.value
        } else if (parentsResult is Result.Failure<*>) {
            showErrorActionLiveData.value = DialogInfo(R.string.server_error_message, false)
            showProgressLiveData.value = false
            return@launch
        }

        showProgressLiveData.value = false
    }

    /**
     * Runs on the coroutine started by viewModelScope, whose main dispatcher allows these direct
     * value assignments; setting the country name here also triggers the country lookup.
     */
    private fun onGetPupilSuccess(pupil: Pupils) {
        firstNameLiveData.value = pupil.firstName
        lastNameLiveData.value = pupil.lastName
        birthdayLiveData.value = pupil.birthday
        genderLiveData.value = pupil.gender
        addressLiveData.value = pupil.address
        zipCodeLiveData.value = pupil.postCode
        placeLiveData.value = pupil.city
        notesLiveData.value = pupil.pupilComments
        emergencyNotesLiveData.value = pupil.emergencyComments
        countryNameLiveData.value = pupil.country
        fullNameLiveData.value = pupil.fullName
    }

    fun onFirstNameChanged(text: String) {
        firstNameLiveData.value = text
    }

    fun onLastNameChanged(text: String) {
        lastNameLiveData.value = text
    }

    /**
     * Text that does not format back to exactly the same string, or that fails to parse at all,
     * sets birthday to null; a later save then sends no birthday.
     */
    fun onBirthdayTextChanged(text: String) {
        try {
            val date = text.fromDDMMYYYYwithSlashes { isLenient = true }
            // Only accept the text if it round-trips to the same formatted date
            if (date.toDDMMYYYYwithSlashes() == text) {
                birthdayLiveData.value = date
            } else {
                birthdayLiveData.value = null
            }
        } catch (e: Exception) {
            birthdayLiveData.value = null
        }
    }

    fun onAddressChanged(text: String) {
        addressLiveData.value = text
    }

    fun onZipCodeChanged(text: String) {
        zipCodeLiveData.value = text
    }

    fun onPlaceChanged(text: String) {
        placeLiveData.value = text
    }

    fun onNotesChanged(text: String) {
        notesLiveData.value = text
    }

    fun onGenderSelected(text: String) {
        genderLiveData.value = text
    }

    fun onBirthdayDateChanged(date: Date) {
        birthdayLiveData.value = date
    }

    fun onEmergencyNotesChanged(text: String) {
        emergencyNotesLiveData.value = text
    }

    /**
     * Passing null clears the name, which makes isCountryValid false whenever an address is set,
     * while country itself keeps its previous value.
     */
    fun onCountryChanged(text: String?) {
        countryNameLiveData.value = text
    }

    fun onSelectCountryClicked() {
        // This sends the name of the last resolved country, or an empty string if no lookup has
        // succeeded yet.
        selectCountryActionLiveData.value = country.value?.name.orEmpty()
    }

    fun onBlockCallerIdClicked() {
        // The user info is fetched again on every click, and nothing is emitted when the result is
        // not Success.Value.
        getCurrentUserInfoUseCase(viewModelScope, Any()) { result ->
            if (result is Result.Success.Value) {
                showBlockCallerSettingsActionLiveData.value = result.value.schoolClassId
            }
        }
    }

    fun onDateClicked() {
        // Opens the picker on the current birthday, or on the current time when none is set.
        showDatePickerActionLiveData.value = birthdayLiveData.value ?: Date()
    }
}
