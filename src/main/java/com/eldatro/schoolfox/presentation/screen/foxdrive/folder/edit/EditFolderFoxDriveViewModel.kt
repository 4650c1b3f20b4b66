/*
 * Backs a screen that creates a new drive folder or edits an existing one, and lets the user
 * choose which pupils and teachers are in it. The constructor launches onPrepare. It loads the
 * parent folder's participant ids and, for an existing folder, the folder's own participants,
 * name, creator and access levels into MutableLiveData fields. Derived LiveData combine the class
 * pupils and teachers with the selected ids and parent-folder ids into checkable lists, counts and
 * flags. The screen switches between a content step and a participant step through contentType:
 * pressing back on the participant step restores the last committed selection, while
 * onSaveParticipantsClicked commits it. onSaveFolderClicked sends the checked ids, the initially
 * loaded ids and the mapped access types to the save use case.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.entities.TeacherToClasses
import com.eldatro.schoolfox.data.helpers.StringsHelper
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveFolderParticipantIdsUseCase
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveItemUseCase
import com.eldatro.schoolfox.domain.foxdrive.SaveFoxDriveFolderUseCase
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.domain.pupil.GetPupilsFromClassUseCase
import com.eldatro.schoolfox.domain.schoolclass.GetCurrentTeacherToClassUseCase
import com.eldatro.schoolfox.domain.schoolclass.GetTeacherToClassByUserIdUseCase
import com.eldatro.schoolfox.domain.schoolclass.GetTeachersToClassUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseSchoolClassViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.presentation.model.foxdrive.FoxDriveItem
import com.eldatro.schoolfox.presentation.model.participants.SelectableParticipant
import com.eldatro.schoolfox.presentation.model.pupils.SortingOrder
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.tab.ChooseFoxDriveFolderPupilsFragment
import com.eldatro.schoolfox.ui.adapters.ViewPagerAdapter

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EditFolderFoxDriveViewModel(
    id: String?,
    parentId: String?,
    getTeacherToClassByUserIdUseCase: GetTeacherToClassByUserIdUseCase,
    getCurrentTeacherToClassUseCase: GetCurrentTeacherToClassUseCase,
    private val getPupilsFromClassUseCase: GetPupilsFromClassUseCase,
    private val getTeachersToClassUseCase: GetTeachersToClassUseCase,
    private val getFoxDriveItemUseCase: GetFoxDriveItemUseCase,
    private val getFoxDriveFolderParticipantIdsUseCase: GetFoxDriveFolderParticipantIdsUseCase,
    private val saveFoxDriveFolderUseCase: SaveFoxDriveFolderUseCase
) : BaseSchoolClassViewModel() {
    /**
     * SUBMISSION is stored as FULL parent access plus isSubmission in saveFolder, and is loaded
     * back from a folder whose subtype is SUBMISSION_FOLDER.
     */
    enum class ParentAccess { READ_ONLY, FULL, SUBMISSION }
    enum class TeacherAccess { READ_ONLY, FULL }
    /**
     * Says which step the screen shows; Participants carries the team-class flag read from
     * isTeamSchoolClass when the step is opened.
     */
    sealed class ContentType {
        object Content : ContentType()
        data class Participants(val isTeamClass: Boolean) : ContentType()
    }

    private val _contentTypeLiveData = MutableLiveData<ContentType>()
    val contentType: LiveData<ContentType> get() = _contentTypeLiveData

    private val _returnBackActionLiveData = ActionLiveData<Boolean>()
    val returnBackAction: LiveData<Boolean> get() = _returnBackActionLiveData

    /**
     * Fires when an existing folder's parent access is moved away from SUBMISSION; see
     * onParentAccessChanged.
     */
    private val _showChangedFromSubmissionDialogActionLiveData = ActionLiveData<Any>()
    val showChangedFromSubmissionDialog: LiveData<Any> get() = _showChangedFromSubmissionDialogActionLiveData


    private val _folderNameLiveData = MutableLiveData("")
    val folderName: LiveData<String> get() = _folderNameLiveData

    private val _parentAccessLiveData = MutableLiveData<ParentAccess>()
    val parentAccess: LiveData<ParentAccess> get() = _parentAccessLiveData

    private val _teacherAccessLiveData = MutableLiveData<TeacherAccess>()
    val teacherAccess: LiveData<TeacherAccess> get() = _teacherAccessLiveData

    /**
     * Set from the loaded item's creatorId in onPrepare, and read only through
     * creatorTeacherIdLiveData while isEdit is true.
     */
    internal val folderCreatedByIdLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * Stays an empty ids object when there is no parentId or the lookup fails, so the
     * parent-folder maps below still emit lists.
     */
    private val _parentFolderParticipantIdsLiveData =
        MutableLiveData<GetFoxDriveFolderParticipantIdsUseCase.PupilsAndTeachersIds>()

    /**
     * Participants as first loaded for an existing folder, sent as oldPupilIds and oldTeacherIds
     * on save; for a new folder they stay empty.
     */
    private var initialPupilIds: List<String> = listOf()
    private var initialTeacherIds: List<String> = listOf()

    /**
     * Snapshot that onBackPressed restores when the participant step is left without saving. Its
     * defaults match the access values onPrepare sets for a new folder.
     */
    private var lastSavedSelectedPupilIds: List<String> = listOf()
    private var lastSavedSelectedTeacherIds: List<String> = listOf()
    private var lastSavedParentAccess = ParentAccess.READ_ONLY
    private var lastSavedTeacherAccess = TeacherAccess.FULL

    /**
     * A liveData builder runs its block only once it has an active observer, so idLiveData.value,
     * which saveFolder reads, is set after isEdit or another dependent is observed.
     */
    private val idLiveData = liveData {
        emit(id)
    }

    /**
     * saveFolder treats a null value here as "" and then sends it as a null parentItemId.
     */
    private val parentIdLiveData: LiveData<String> = liveData {
        emitParentId(parentId)
    }

    /**
     * A failed lookup becomes an empty list, which the teachers combiner turns into a null result.
     */
    private val teachersLiveData = liveData {
        emit(getTeachersToClassUseCase(GetTeachersToClassUseCase.Params(isInternetAvailable))
            .getValueOrNull() ?: listOf())
    }
    private val pupilsLiveData = liveData {
        emit(getPupilsFromClassUseCase(GetPupilsFromClassUseCase.Params())
            .getValueOrNull() ?: listOf())
    }

    /**
     * Feeds both the current teacher id, used for the ownership check, and the comparator used to
     * sort pupils.
     */
    private val currentTeacherToClassLiveData: LiveData<TeacherToClasses> =
        liveData { emitCurrentTeacherToClass(getCurrentTeacherToClassUseCase) }

    internal val currentTeacherToClassIdLiveData: LiveData<String?> =
        currentTeacherToClassLiveData.map { it?.teacherId }

    private val pupilsSortingOrder: LiveData<SortingOrder> =
        currentTeacherToClassLiveData.map { TeacherToClassesToSortingOrderFunction().apply(it) }

    private val parentFolderPupilIdsLiveData =
        _parentFolderParticipantIdsLiveData.map { it.pupilIds }
    private val parentFolderTeacherIdsLiveData =
        _parentFolderParticipantIdsLiveData.map { it.teacherIds }

    /**
     * Working selection, replaced with a new list on every change. It is null until onPrepare
     * fills it, and it is left unset when there is no connection.
     */
    private val selectedPupilIdsLiveData = MutableLiveData<List<String>>()
    private val selectedTeacherIdsLiveData = MutableLiveData<List<String>>()

    /**
     * An empty string counts as a new folder, the same as null.
     */
    val isEdit: LiveData<Boolean> = idLiveData.map { id ->
        !id.isNullOrEmpty()
    }
    /**
     * folderName starts as "", so the next action is disabled until a name is typed.
     */
    val isNextActionForEditContentEnabled: LiveData<Boolean> =
        folderName.map { name -> name.isNotEmpty() }
    // The folder creator is only known when an existing folder is edited
    private val creatorTeacherIdLiveData: LiveData<String?> = isEdit.switchMap { isEdit ->
        return@switchMap if (isEdit) {
            // The creator's user id is mapped to a teacher id so it can be compared with teacherId
            // in the teachers list. A failed lookup emits "" (no creator), as CombinedLiveData waits
            // for non-null values.
            folderCreatedByIdLiveData.switchMap { creatorId ->
                liveData {
                    emit(
                        getTeacherToClassByUserIdUseCase(GetTeacherToClassByUserIdUseCase.Params(creatorId))
                            .getValueOrNull()?.teacherId.orEmpty()
                    )
                }
            }
        } else liveData { emit("") }
    }
    // Combined values arrive in the order of the source LiveData
    val pupils: LiveData<List<SelectableParticipant>> =
        CombinedLiveData(
            arrayOf(pupilsLiveData, selectedPupilIdsLiveData,
            parentFolderPupilIdsLiveData, parentIdLiveData, isEdit, pupilsSortingOrder)
        ) { values ->
            val pupils = values[0] as List<Pupils>?
            val selectedPupilIds = values[1] as List<String>?
            val parentFolderPupilIds = values[2] as List<String>?
            val parentId = values[3] as String?
            val isEdit = values[4] == true
            val pupilsSortingOrder = values[5] as SortingOrder?
            if (pupils.isNullOrEmpty()) return@CombinedLiveData null
            // True only when a new folder is created inside a parent folder; in that case pupils
            // already in the parent are disabled.
            val isParentEdit = !isEdit && !parentId.isNullOrEmpty()
            val selected = selectedPupilIds ?: listOf()
            // An empty selection falls back to the parent folder's ids, and when both are missing
            // every pupil is checked through the ?: true below. Example: selected [] and parent
            // ["a"] gives only pupil "a" checked.
            val includedPupilIds = if (selected.isNotEmpty()) selected else parentFolderPupilIds
            val checkPupil = { pupil: Pupils ->
                !isParentEdit || parentFolderPupilIds == null || !parentFolderPupilIds.contains(
                    pupil.id
                )
            }
            // Each class pupil is wrapped; pupils outside both id lists stay in the list
            // unchecked.
            val selectable = pupils.map {
                SelectableParticipant(
                    it,
                    enabled = checkPupil(it),
                    checked = includedPupilIds?.contains(it.id) ?: true
                )
            }
            // Pupils are ordered by the comparator from the current teacher's sorting order;
            // teachers below keep their source order.
            return@CombinedLiveData selectable.sortedWith(pupilsSortingOrder!!.comparator)
        }

    val teachers: LiveData<List<SelectableParticipant>> =
        CombinedLiveData(
            arrayOf(teachersLiveData, selectedTeacherIdsLiveData,
            parentFolderTeacherIdsLiveData, creatorTeacherIdLiveData, parentIdLiveData, isEdit)
        ) { values ->
            val teachers = values[0] as List<TeacherToClasses>?
            val selectedTeacherIds = values[1] as List<String>?
            val parentFolderTeacherIds = values[2] as List<String>?
            val creatorTeacherId = values[3] as String?
            val parentId = values[4] as String?
            val isEdit = values[5] == true
            if (teachers.isNullOrEmpty()) return@CombinedLiveData null
            // The same new-subfolder rule as for pupils, with the creator check added for
            // teachers.
            val isParentEdit = !isEdit && !parentId.isNullOrEmpty()
            val selected = selectedTeacherIds ?: listOf()
            val includedTeacherIds = if (selected.isNotEmpty()) selected else parentFolderTeacherIds
            // Because && binds tighter than ||, outside the new-subfolder case every teacher is
            // enabled. Inside it, a teacher is enabled only if it is not in the parent folder and
            // is not the creator. Example: parent teachers ["t1"] disables t1 and leaves t2
            // enabled.
            fun checkTeacher(teacher: TeacherToClasses) = !isParentEdit ||
                    (parentFolderTeacherIds == null || !parentFolderTeacherIds.contains(teacher.teacherId)) &&
                    teacher.teacherId != creatorTeacherId
            // Teachers are matched by teacherId, not by person id as pupils are.
            return@CombinedLiveData teachers.map {
                SelectableParticipant(
                    it,
                    enabled = checkTeacher(it),
                    checked = includedTeacherIds?.contains(it.teacherId) ?: true
                )
            }
        }

    /**
     * Sums the checked entries of both lists; a null list counts as 0. Example: 3 checked pupils
     * and 1 checked teacher give 4.
     */
    val participantsCount: LiveData<Int> =
        CombinedLiveData(arrayOf(pupils, teachers)) { values ->
            val pupils = values[0] as List<SelectableParticipant>?
            val teachers = values[1] as List<SelectableParticipant>?
            return@CombinedLiveData (pupils?.count { it.checked } ?: 0) +
                    (teachers?.count { it.checked } ?: 0)
        }

    /**
     * Enabled as soon as at least one pupil or teacher is checked, counting checks that come from
     * the parent-folder fallback.
     */
    val isSaveParticipantsActionEnabled: LiveData<Boolean> =
        CombinedLiveData(arrayOf(pupils, teachers)) { values ->
            val pupils = values[0] as List<SelectableParticipant>?
            val teachers = values[1] as List<SelectableParticipant>?
            return@CombinedLiveData pupils?.any { it.checked } == true ||
                    teachers?.any { it.checked } == true
        }

    /**
     * True when no creator is known, which covers a new folder and a failed creator lookup that
     * emits "", or when the creator's teacher id equals the current teacher's id.
     */
    val isFolderOwner: LiveData<Boolean> = CombinedLiveData(
        arrayOf(creatorTeacherIdLiveData, currentTeacherToClassIdLiveData)
    ) { values ->
        val creatorId = values[0] as String?
        val teacherId = values[1] as String?
        return@CombinedLiveData creatorId.isNullOrEmpty() || creatorId == teacherId
    }

    /**
     * Shows the placeholder when the pupils value is null or empty, which includes a class with no
     * pupils.
     */
    val showPupilsPlaceHolder: LiveData<Boolean> = pupils.map {
        it.isNullOrEmpty()
    }

    /**
     * A mapped LiveData only updates while it is observed; isAdapterTabsAndTitleInit lists it as a
     * source, so the title can be computed before setAdapterParticipantsTitle reads its value.
     */
    private val adapterParticipantsTitle: LiveData<String> = participantsType.map { type ->
        StringsHelper.getString(context, R.string.parents, null, type, null)
    }

    private val isAdapterTabsInitLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val isAdapterTabsInit: LiveData<Boolean> = isAdapterTabsInitLiveData

    /**
     * Only the tab flag decides the result; the title is a source so that, per the non-null wait
     * noted above, nothing is emitted before a title exists.
     */
    val isAdapterTabsAndTitleInit: LiveData<Boolean> =
        CombinedLiveData(arrayOf(isAdapterTabsInit, adapterParticipantsTitle)) { values ->
            return@CombinedLiveData values[0] == true
        }

    /**
     * Filled at the start of onPrepare; a null value is treated as false when the participant step
     * opens.
     */
    private var isTeamSchoolClass: Boolean? = false

    /**
     * Loading starts on construction, so the id and parentId passed in are the only inputs for
     * this screen.
     */
    init {
        onPrepare(id, parentId)
    }

    /**
     * True when the adapter has at least one page.
     */
    fun isAdapterTabsInit(adapter: ViewPagerAdapter) {
        isAdapterTabsInitLiveData.value = adapter.count > 0
    }

    /**
     * Only page 0 gets the title, and only when it is the pupils fragment; the title may still be
     * null if it has not been computed.
     */
    fun setAdapterParticipantsTitle(adapter: ViewPagerAdapter) {
        val title = adapterParticipantsTitle.value
        val fragment = adapter.getItem(0)
        if (fragment is ChooseFoxDriveFolderPupilsFragment) adapter.setTitle(0, title)
    }

    /**
     * On the participant step, back discards unsaved changes by restoring the lastSaved snapshot
     * and returns to the content step. Otherwise it asks to leave with false, while a successful
     * save sends true.
     */
    fun onBackPressed() {
        if (contentType.value is ContentType.Participants) {
            _contentTypeLiveData.value = ContentType.Content
            selectedPupilIdsLiveData.value = lastSavedSelectedPupilIds
            selectedTeacherIdsLiveData.value = lastSavedSelectedTeacherIds
            _parentAccessLiveData.value = lastSavedParentAccess
            _teacherAccessLiveData.value = lastSavedTeacherAccess
        } else {
            _returnBackActionLiveData.value = false
        }
    }

    /**
     * The keyboard is hidden before the step changes.
     */
    fun openChooseParticipants() {
        hideKeyboardActionLiveData.value = Any()
        _contentTypeLiveData.value = ContentType.Participants(isTeamSchoolClass ?: false)
    }

    /**
     * Commits the current selection and access locally for later back presses; nothing is sent
     * until the folder is saved.
     */
    fun onSaveParticipantsClicked() {
        lastSavedSelectedPupilIds = selectedPupilIdsLiveData.value ?: listOf()
        lastSavedSelectedTeacherIds = selectedTeacherIdsLiveData.value ?: listOf()
        lastSavedParentAccess = parentAccess.value ?: ParentAccess.READ_ONLY
        lastSavedTeacherAccess = teacherAccess.value ?: TeacherAccess.FULL
        _contentTypeLiveData.value = ContentType.Content
    }

    fun onFolderNameChanged(name: String) {
        _folderNameLiveData.value = name
    }

    /**
     * saveFolder does not run when the no-connection action is posted.
     */
    fun onSaveFolderClicked() {
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
            return
        }
        saveFolder()
    }

    /**
     * Toggles the teacher's id in a copied list and ignores participants that are not teachers; a
     * new list is assigned so the combiners recompute.
     */
    fun onTeacherCheckChanged(participant: SelectableParticipant) {
        val teacherId = (participant.person as? TeacherToClasses)?.teacherId ?: return
        val ids = selectedTeacherIdsLiveData.value?.toMutableList() ?: mutableListOf()
        if (ids.contains(teacherId)) ids.remove(teacherId) else ids.add(teacherId)
        selectedTeacherIdsLiveData.value = ids.toList()
    }

    /**
     * Toggles by person id, the same key the pupils combiner checks against.
     */
    fun onPupilCheckChanged(participant: SelectableParticipant) {
        val pupilId = participant.person.id
        val ids = selectedPupilIdsLiveData.value?.toMutableList() ?: mutableListOf()
        if (ids.contains(pupilId)) ids.remove(pupilId) else ids.add(pupilId)
        selectedPupilIdsLiveData.value = ids.toList()
    }

    /**
     * If the selection already holds every enabled teacher it is cleared, otherwise it becomes
     * exactly the enabled ones. Example: enabled [t1, t2] and selected [t1] gives [t1, t2], and a
     * second click gives []. A cleared selection then falls back to the parent folder's ids.
     */
    fun onAllTeachersClicked() {
        val ids = teachers.value?.filter { it.enabled }
            ?.map { (it.person as TeacherToClasses).teacherId } ?: listOf()
        selectedTeacherIdsLiveData.value = if (selectedTeacherIdsLiveData.value?.containsAll(ids) == true) {
            listOf()
        } else {
            ids
        }
    }

    /**
     * The same toggle for enabled pupils, keyed by person id.
     */
    fun onAllPupilsClicked() {
        val ids = pupils.value?.filter { it.enabled }
            ?.map { it.person.id } ?: listOf()
        selectedPupilIdsLiveData.value = if (selectedPupilIdsLiveData.value?.containsAll(ids) == true) {
            listOf()
        } else {
            ids
        }
    }

    fun onTeacherAccessChanged(access: TeacherAccess) {
        _teacherAccessLiveData.value = access
    }

    /**
     * The dialog is only raised when editing and leaving SUBMISSION; the new access is applied
     * either way.
     */
    fun onParentAccessChanged(access: ParentAccess) {
        if (access != ParentAccess.SUBMISSION && parentAccess.value == ParentAccess.SUBMISSION && isEdit.value == true) {
            _showChangedFromSubmissionDialogActionLiveData.value = Any()
        }
        _parentAccessLiveData.value = access
    }

    /**
     * The parent folder's ids are loaded first, because a new folder starts with them selected.
     * Without a connection only the team flag is set and an error is shown.
     */
    private fun onPrepare(id: String?, parentId: String?): Job = viewModelScope.launch {
        isTeamSchoolClass = isTeamClass()

        if (!isInternetAvailable) {
            showErrorActionLiveData.value = DialogInfo(R.string.no_internet_connection, false)
            return@launch
        }

        showProgressLiveData.value = true

        // No parent, or a failed parent lookup, gives empty id lists rather than null.
        val parentFolderIds =  if (parentId.isNullOrEmpty()) {
            GetFoxDriveFolderParticipantIdsUseCase.PupilsAndTeachersIds()
        } else {
            getFoxDriveFolderParticipantIdsUseCase(
                GetFoxDriveFolderParticipantIdsUseCase.Params(parentId)
            ).getValueOrNull() ?: GetFoxDriveFolderParticipantIdsUseCase.PupilsAndTeachersIds()
        }
        _parentFolderParticipantIdsLiveData.value = parentFolderIds

        // New folder: the parent's participants are preselected with the default access, and
        // loading ends here without touching the lastSaved snapshot.
        if (id.isNullOrEmpty()) {
            selectedTeacherIdsLiveData.value = parentFolderIds.teacherIds
            selectedPupilIdsLiveData.value = parentFolderIds.pupilIds
            _parentAccessLiveData.value = ParentAccess.READ_ONLY
            _teacherAccessLiveData.value = TeacherAccess.FULL
            showProgressLiveData.value = false
            return@launch
        }

        // Editing: the folder's own participant ids become the snapshot, the initial ids and the
        // current selection.
        val idsResult = getFoxDriveFolderParticipantIdsUseCase(
            GetFoxDriveFolderParticipantIdsUseCase.Params(id)
        )
        if (idsResult is Result.Success.Value) {
            val ids = idsResult.value
            lastSavedSelectedTeacherIds = ids.teacherIds
            lastSavedSelectedPupilIds = ids.pupilIds
            initialPupilIds = lastSavedSelectedPupilIds
            initialTeacherIds = lastSavedSelectedTeacherIds

            selectedTeacherIdsLiveData.value = lastSavedSelectedTeacherIds
            selectedPupilIdsLiveData.value = lastSavedSelectedPupilIds
        } else {
            // A Failure shows an error and stops before the item is loaded. Any other non-value
            // result leaves both selections empty and continues.
            if (idsResult is Result.Failure<*>) {
                handleError(idsResult)
                return@launch
            }
            selectedTeacherIdsLiveData.value = listOf()
            selectedPupilIdsLiveData.value = listOf()
        }
        // The item supplies the name, the creator, which triggers the creator lookup, and both
        // access levels.
        val itemResult = getFoxDriveItemUseCase(
            GetFoxDriveItemUseCase.Params(id)
        )
        if (itemResult is Result.Success.Value) {
            val item = itemResult.value
            _folderNameLiveData.value = item.name
            folderCreatedByIdLiveData.value = item.creatorId
            // The submission subtype wins over parentsAccessType; otherwise only FULL maps to FULL
            // and every other type maps to READ_ONLY.
            lastSavedParentAccess =
                if (item.itemSubType == FoxDriveItem.ItemSubType.SUBMISSION_FOLDER) {
                    ParentAccess.SUBMISSION
                } else {
                    if (item.parentsAccessType == FoxDriveItem.AccessType.FULL) {
                        ParentAccess.FULL
                    } else {
                        ParentAccess.READ_ONLY
                    }
                }
            // Only READ_ONLY maps to READ_ONLY; any other access type, including null, gives FULL.
            lastSavedTeacherAccess = when (item.teachersAccessType) {
                FoxDriveItem.AccessType.READ_ONLY -> TeacherAccess.READ_ONLY
                else -> TeacherAccess.FULL
            }
            _parentAccessLiveData.value = lastSavedParentAccess
            _teacherAccessLiveData.value = lastSavedTeacherAccess
        } else if (itemResult is Result.Failure<*>) {
            handleError(itemResult)
        }
        showProgressLiveData.value = false
    }

    /**
     * Ids are taken from the checked entries of the derived lists, not from the raw selection, so
     * parent-folder fallbacks and default checks are saved too.
     */
    private fun saveFolder() {
        val folderId = idLiveData.value
        val parentId = parentIdLiveData.value ?: ""
        val folderName = folderName.value ?: ""

        val pupilIds = pupils.value?.filter { it.checked }?.map { it.person.id } ?: listOf()
        val teacherIds = teachers.value?.filter { it.checked }
            ?.map { (it.person as TeacherToClasses).teacherId }
            ?: listOf()

        // With no pupils the parent access is null and isSubmission is false. READ_ONLY stays
        // READ_ONLY, while FULL and SUBMISSION both become FULL. Example: SUBMISSION with two
        // pupils sends FULL and isSubmission true.
        val parents = if (pupilIds.isEmpty()) null else {
            if (parentAccess.value == ParentAccess.READ_ONLY) FoxDriveItem.AccessType.READ_ONLY
            else FoxDriveItem.AccessType.FULL
        }
        // A null teacher access is sent as FULL.
        val teachers = when (teacherAccess.value) {
            TeacherAccess.READ_ONLY -> FoxDriveItem.AccessType.READ_ONLY
            else -> FoxDriveItem.AccessType.FULL
        }

        // An empty parent id is sent as null; a null folderId is passed as it stands.
        val params = SaveFoxDriveFolderUseCase.Params(
            id = folderId,
            parentItemId = parentId.ifEmpty { null },
            name = folderName,
            pupilIds = pupilIds,
            teacherIds = teacherIds,
            oldPupilIds = initialPupilIds,
            oldTeacherIds = initialTeacherIds,
            parentAccessType = parents,
            teacherAccessType = teachers,
            isSubmission = parentAccess.value == ParentAccess.SUBMISSION && parents != null
        )

        showProgressLiveData.value = true
        // Success asks to leave with true. An "already_exists" service error shows its own dialog
        // and returns to the content step so the name can be changed. Every other failure goes to
        // handleError.
        saveFoxDriveFolderUseCase(viewModelScope, params) { result ->
            showProgressLiveData.value = false
            if (result is Result.Success) {
                _returnBackActionLiveData.value = true
            } else if (result is Result.Failure<*>) {
                if (result is Result.Failure.MobileServiceError && result.errorMsg.contains("already_exists")) {
                    showErrorActionLiveData.value = DialogInfo(R.string.fox_drive_folder_already_exists)
                    _contentTypeLiveData.value = ContentType.Content
                } else {
                    handleError(result)
                }
            }
        }
    }

    /**
     * Progress is hidden first, because onPrepare returns right after calling this. Service errors
     * with one of the three listed codes use a two-argument dialog; every other failure shows the
     * generic server error.
     */
    private fun handleError(error: Result.Failure<*>) {
        showProgressLiveData.value = false

        if (error is Result.Failure.MobileServiceError) {
            showErrorActionLiveData.value = when (error.errorCode) {
                MobileServiceCodes.UNAUTHORIZED -> DialogInfo(R.string.error_alert_unauthorized, false)
                MobileServiceCodes.FORBIDDEN -> DialogInfo(R.string.fox_drive_forbidden, false)
                MobileServiceCodes.NOT_FOUND -> DialogInfo(R.string.fox_drive_not_found, false)
                else -> DialogInfo(R.string.server_error_message)
            }
        } else {
            showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
        }
    }
}
