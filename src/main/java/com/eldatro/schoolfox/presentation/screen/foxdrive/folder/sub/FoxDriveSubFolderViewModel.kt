/*
 * Drives one folder screen of the Fox Drive browser. The folder being shown is held in
 * currentItem, which is set only when loadFolder succeeds. The empty-state, FAB, folder-info and
 * access LiveData are all recomputed from it together with the user's role. User actions (open,
 * back, upload, rename, download, add) call use cases in viewModelScope. Each outcome is reported
 * through one-shot action LiveData or the shared progress, disable-UI and error streams. Most
 * failures with a known server code show a dialog and then call onRefresh to reload the folder.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.sub

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.pm.PackageManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.common.extension.toGigabytes
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType
import com.eldatro.schoolfox.data.enums.PurchasedFeatureType
import com.eldatro.schoolfox.data.enums.SortType
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveFile
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveFileUploadResult
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveItemFileUseCase
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveItemUseCase
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveSizeUseCase
import com.eldatro.schoolfox.domain.foxdrive.RenameFoxDriveItemUseCase
import com.eldatro.schoolfox.domain.foxdrive.SetFoxDriveSortingOrderUseCase
import com.eldatro.schoolfox.domain.foxdrive.UploadFileToFoxDriveUseCase
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.valueOrNull
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.presentation.dialog.AddFileBottomSheetDialog
import com.eldatro.schoolfox.presentation.model.foxdrive.FoxDriveItem
import com.eldatro.schoolfox.presentation.model.foxdrive.WebFeature
import com.eldatro.schoolfox.presentation.screen.foxdrive.BaseFoxDriveViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class FoxDriveSubFolderViewModel(
	private val setFoxDriveSortingOrderUseCase: SetFoxDriveSortingOrderUseCase,
	private val getFoxDriveItemUseCase: GetFoxDriveItemUseCase,
	private val uploadFileToFoxDriveUseCase: UploadFileToFoxDriveUseCase,
	private val renameFoxDriveItemUseCase: RenameFoxDriveItemUseCase,
	private val getFoxDriveItemFileUseCase: GetFoxDriveItemFileUseCase,
) : BaseFoxDriveViewModel() {


	/**
	 * Holds the folder on screen; a failed load leaves the previous value in place, so the derived
	 * state keeps describing the last folder that loaded.
	 */
	private val currentItem = MutableLiveData<FoxDriveItem>()
	private val returnToMainFolderActionLiveData = ActionLiveData<Any>()
	/**
	 * Emits the request code so the screen can ask for permissions and pass the same code back to
	 * onRequestPermissionsResult.
	 */
	private val requestPermissionsActionLiveData = ActionLiveData<Int>()
	private val fileDownloadedActionLiveData = ActionLiveData<DownloadedFileInfo>()
	private val openFolderParticipantsActionLiveData = ActionLiveData<String>()
	/**
	 * Carries the names of the files that failed inside an upload that otherwise succeeded.
	 */
	private val showUploadFilesErrorActionLiveData = ActionLiveData<List<String>>()
	private val showPopUpWindowActionLiveData = ActionLiveData<Any>()

	/**
	 * Decides which empty-folder message fits this role and access, and bundles the organisation's
	 * employee and participant types for its wording.
	 */
	val emptyState: LiveData<EmptyStateInfo> = CombinedLiveData(
		liveDatas = arrayOf(currentItem, isParent, employeesType, participantsType),
	) { array ->
		val item = array[0] as FoxDriveItem
		val isParent = array[1] as Boolean
		val employeesType = array[2] as OrganizationEmployeesType
		val participantsType = array[3] as OrganizationParticipantsType

		val accessType = item.accessType
		val itemSubType = item.itemSubType
		// Branch order matters: for a non-parent, a submission folder yields TEACHER_SUBMISSION
		// before access is checked, so a FULL submission folder never reaches TEACHER_READ_EDIT. A
		// parent whose access is neither FULL nor READ_ONLY falls through to TEACHER_READ.
		val state = when {
			isParent && accessType == FoxDriveItem.AccessType.FULL -> {
				EmptyState.PARENT_READ_EDIT
			}
			isParent && accessType == FoxDriveItem.AccessType.READ_ONLY -> {
				EmptyState.PARENT_READ
			}
			!isParent && itemSubType == FoxDriveItem.ItemSubType.SUBMISSION_FOLDER -> {
				EmptyState.TEACHER_SUBMISSION
			}
			!isParent && accessType == FoxDriveItem.AccessType.FULL -> {
				EmptyState.TEACHER_READ_EDIT
			}
			else -> EmptyState.TEACHER_READ
		}
		EmptyStateInfo(
			employeesType = employeesType,
			participantsType = participantsType,
			state = state
		)
	}

	/**
	 * Only FULL access shows a FAB; a parent gets PARENT_FAB whatever the subtype, and a
	 * non-parent's FAB depends on whether the folder is a submission folder.
	 */
	val fabState: LiveData<FabState> = CombinedLiveData(
		liveDatas = arrayOf(currentItem, isParent),
	) { array ->
		val item = array[0] as FoxDriveItem
		val isParent = array[1] as Boolean

		val accessType = item.accessType
		val itemSubType = item.itemSubType
		when {
			isParent && accessType == FoxDriveItem.AccessType.FULL -> {
				FabState.PARENT_FAB
			}
			!isParent && accessType == FoxDriveItem.AccessType.FULL &&
					itemSubType != FoxDriveItem.ItemSubType.SUBMISSION_FOLDER -> {
				FabState.TEACHER_FAB
			}
			!isParent && accessType == FoxDriveItem.AccessType.FULL &&
					itemSubType == FoxDriveItem.ItemSubType.SUBMISSION_FOLDER -> {
				FabState.TEACHER_SUBMISSION_FAB
			}
			else -> FabState.NONE
		}
	}

	val folderInfo: LiveData<FolderInfo> = Transformations.map(currentItem) {
		FolderInfo(
			name = it.name,
			numberOfParticipants = it.numberOfParticipants
		)
	}

	/**
	 * For example, a parent with FULL access to a submission folder gets SUBMISSION, a teacher in
	 * the same folder gets READ_EDIT, and anyone without FULL access gets READ.
	 */
	val folderAccess: LiveData<FolderAccess> = CombinedLiveData(
		liveDatas = arrayOf(currentItem, isParent)
	) { array ->
		val item = array[0] as FoxDriveItem
		val isParent = array[1] as Boolean

		val accessType = item.accessType
		val itemSubType = item.itemSubType
		when {
			isParent && accessType == FoxDriveItem.AccessType.FULL &&
					itemSubType == FoxDriveItem.ItemSubType.SUBMISSION_FOLDER -> {
				FolderAccess.SUBMISSION
			}
			!isParent && accessType == FoxDriveItem.AccessType.FULL &&
					itemSubType == FoxDriveItem.ItemSubType.SUBMISSION_FOLDER -> {
				FolderAccess.READ_EDIT
			}
			accessType == FoxDriveItem.AccessType.FULL &&
					itemSubType != FoxDriveItem.ItemSubType.SUBMISSION_FOLDER -> {
				FolderAccess.READ_EDIT
			}
			else -> FolderAccess.READ
		}
	}

	/**
	 * Combines the size and plan flows, so a value appears once both have emitted; the plan alone
	 * decides isUnlimited, only for MAX.
	 */
	val storageSize: LiveData<StorageSize> = sizeLiveData.combine(schoolPlanLiveData) { size, plan ->
		StorageSize(
			used = size.used.toGigabytes(),
			max = size.max.toGigabytes(),
			isUnlimited = plan == PurchasedFeatureType.MAX
		)
	}.asLiveData()

	//actions
	val returnToMainFolderAction: LiveData<Any>
		get() = returnToMainFolderActionLiveData

	val featureOnlyForWebAction: LiveData<WebFeature>
		get() = featureOnlyForWebLiveData

	val requestPermissionsAction: LiveData<Int>
		get() = requestPermissionsActionLiveData

	val fileDownloadedAction: LiveData<DownloadedFileInfo>
		get() = fileDownloadedActionLiveData

	val openFolderParticipantsAction: LiveData<String>
		get() = openFolderParticipantsActionLiveData

	val showUploadFilesErrorAction: LiveData<List<String>>
		get() = showUploadFilesErrorActionLiveData

	val showPopUpWindowAction: LiveData<Any>
		get() = showPopUpWindowActionLiveData


	/**
	 * Reloads the current folder with server sync, then refreshes the storage usage shown in
	 * storageSize.
	 */
	override fun onRefresh() {
		viewModelScope.launch {
			val isNetworkAvailable = isInternetAvailable

			// The no-internet notice is only shown here; the reload below still runs.
			if (!isNetworkAvailable) {
				showNoInternetConnectionActionLiveData.value = Any()
			}

			// Before any folder has loaded there is nothing to refresh, so the size reload is
			// skipped too.
			val id = currentItem.value?.id ?: return@launch

			loadFolder(id = id, refresh = true)

			getFoxDriveSizeUseCase(GetFoxDriveSizeUseCase.Params())
				.valueOrNull
				?.let { sizeLiveData.emit(it) }
		}
	}

	//actions

	fun onSortingOrderChange(sortType: SortType) {
		// Runs on the IO dispatcher, which is why the trigger below uses postValue rather than
		// setting value.
		viewModelScope.launch(Dispatchers.IO) {
			setFoxDriveSortingOrderUseCase(SetFoxDriveSortingOrderUseCase.Params(sortType))

			val item = currentItem.value ?: return@launch
			// Re-queries the current folder's children in the new order, without sync or progress.
			triggerLiveData.postValue(TriggerItems(withSync = false, progress = false, parentId = item.id))
		}
	}

	/**
	 * Folders open in place, notes and links open their editors, and every other file is
	 * downloaded and opened; other item types do nothing.
	 */
	fun onItemClicked(item: FoxDriveItem) {
		when (item.itemType) {
			FoxDriveItem.ItemType.FOLDER -> openFolder(item.id)
			FoxDriveItem.ItemType.FILE -> {
				when (item.itemSubType) {
					FoxDriveItem.ItemSubType.NOTE -> {
						// A note or link must have a parent id here; a null parentItemId throws.
						EditNoteData(
							id = item.id,
							parentId = item.parentItemId!!
						).also {
							editNoteActionLiveData.value = it
						}
					}
					FoxDriveItem.ItemSubType.LINK -> {
						EditLinkData(
							id = item.id,
							parentId = item.parentItemId!!
						).also {
							editLinkActionLiveData.value = it
						}
					}
					else -> saveItem(item, openDetails = true)
				}
			}
			else -> {
			}
		}
	}

	/**
	 * Null or empty ids are ignored. With loading false, as on back navigation, the connectivity
	 * check is skipped and no progress or UI lock is shown.
	 */
	fun openFolder(id: String?, loading: Boolean = true) {
		id ?: return
		if (id.isEmpty()) return

		viewModelScope.launch {
			// Short-circuits, so isInternetAvailable is only read when loading is true.
			val isNetworkAvailable = !loading || isInternetAvailable

			if (!isNetworkAvailable) {
				showNoInternetConnectionActionLiveData.value = Any()
				return@launch
			}

			showProgressLiveData.value = loading
			disableUILiveData.value = loading
			loadFolder(id = id, loading = loading, refresh = false)
		}
	}

	fun onBackPressed() {
		val parentId = currentItem.value?.parentItemId

		// A folder without a parent is a top-level folder, so back leaves the sub-folder screen
		// instead of opening another folder.
		if (parentId == null) {
			returnToMainFolderActionLiveData.value = Any()
		} else {
			openFolder(parentId, loading = false)
		}
	}

	/**
	 * Uploads the picked files into the current folder; nothing happens until a folder has loaded.
	 */
	fun onFilesUpload(files: List<AddFileBottomSheetDialog.FileItem>) {
		val parentId = currentItem.value?.id ?: return

		disableUILiveData.value = true
		showProgressLiveData.value = true

		val filesToUpload = files.map { FoxDriveFile(path = it.path, name = it.name) }
		val params = UploadFileToFoxDriveUseCase.Params(
			parentId = parentId,
			files = filesToUpload
		)

		// Results arrive through the callback. A success may still hold per-file errors, so the
		// folder is refreshed first and the failed names are reported afterwards.
		uploadFileToFoxDriveUseCase(scope = viewModelScope, params = params) { result ->
			when (result) {
				is Result.Success -> {
					onRefresh()
					val errors = result.value.filterIsInstance<FoxDriveFileUploadResult.Error>()
					if (errors.isNotEmpty()) {
						showUploadFilesErrorActionLiveData.value = errors.map { error -> error.fileName }
					}
				}
				is Result.Failure<*> -> {
					// Only a BAD_REQUEST is read by its message text. Any other failure goes to
					// the shared handleError.
					if (result is Result.Failure.MobileServiceError && result.errorCode == MobileServiceCodes.BAD_REQUEST) {
						onRefresh()

						val isParent = isParent.value ?: false
						val msg = result.errorMsg

						// Matching is a case-insensitive substring test taken in this order. A
						// message matching none of them only refreshes the folder and shows no
						// dialog.
						when {
							msg.contains("foxdrive_full", true) ->
								showErrorActionLiveData.value = DialogInfo(
									messageResId = if (isParent) R.string.fox_drive_error_full_parent else R.string.fox_drive_error_full)

							msg.contains("already_exists", true) ->
								showErrorActionLiveData.value = DialogInfo(messageResId = R.string.fox_drive_already_exists)

							msg.contains("file too big", true) ->
								showErrorActionLiveData.value = DialogInfo(messageResId = R.string.error_message_file_too_big)
						}

					} else handleError(failure = result)
				}
			}
		}
	}

	/**
	 * Only the first grant result is checked. On success, the item stored by onSaveItemClicked is
	 * downloaded without opening its details.
	 */
	fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		if (requestCode != REQUEST_STORAGE_FOR_DOWNLOAD) return

		if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			itemToDownload?.let { saveItem(item = it, openDetails = false) }
		}
	}


	/**
	 * Without permission, the item is kept in itemToDownload until the permission result comes
	 * back.
	 */
	fun onSaveItemClicked(item: FoxDriveItem, isPermissionsGranted: Boolean) {
		if (isPermissionsGranted) {
			saveItem(item = item, openDetails = false)
		} else {
			itemToDownload = item
			requestPermissionsActionLiveData.value = REQUEST_STORAGE_FOR_DOWNLOAD
		}
	}

	fun onItemNameChange(item: FoxDriveItem, newName: String) {
		// The name being edited excludes the extension, so an unchanged base name does nothing.
		// Items without a parent cannot be renamed.
		if (item.nameWithoutExtension != newName) {
			val parentItemId = item.parentItemId
			if (parentItemId.isNullOrEmpty()) return
			val isNetworkAvailable = isInternetAvailable

			if (!isNetworkAvailable) {
				showNoInternetConnectionActionLiveData.value = Any()
				return
			}

			viewModelScope.launch {
				showProgressLiveData.value = true
				disableUILiveData.value = true

				// The extension is put back on the new name, for example "report.pdf" renamed to
				// "final" is sent as "final.pdf".
				val params = RenameFoxDriveItemUseCase.Params(
					parentId = parentItemId,
					itemId = item.id,
					newName = newName + item.extensionWithDot,
				)

				// A BAD_REQUEST is shown as a name clash and NOT_FOUND as a missing item, and both
				// reload the folder. Other failures go to handleError.
				when (val result = renameFoxDriveItemUseCase(params = params)) {
					is Result.Success -> onRefresh()
					is Result.Failure<*> -> {
						if (result is Result.Failure.MobileServiceError && result.errorCode == MobileServiceCodes.BAD_REQUEST) {
							showErrorActionLiveData.value = DialogInfo(
								messageResId = R.string.fox_drive_already_exists)
							onRefresh()
						} else if (result is Result.Failure.MobileServiceError && result.errorCode == MobileServiceCodes.NOT_FOUND) {
							showErrorActionLiveData.value = DialogInfo(
								messageResId = R.string.fox_drive_not_found)
							onRefresh()
						} else handleError(failure = result)
					}
				}
			}
		}
	}

	override fun onAddFolderClicked() {
		editFolderActionLiveData.value = EditFolderData(parentId = currentItem.value?.id)
	}

	fun onAddLinkClicked() {
		val parentId = currentItem.value?.id
		if (parentId.isNullOrEmpty()) return

		editLinkActionLiveData.value = EditLinkData(parentId = parentId, isEdit = true)
	}

	fun onAddNoteClicked() {
		val parentId = currentItem.value?.id
		if (parentId.isNullOrEmpty()) return

		editNoteActionLiveData.value = EditNoteData(parentId = parentId, isEdit = true)
	}

	//private

	private fun saveItem(item: FoxDriveItem, openDetails: Boolean) {
		// The connectivity check runs before the coroutine, so an offline tap never shows
		// progress.
		val isNetworkAvailable = isInternetAvailable

		if (!isNetworkAvailable) {
			showNoInternetConnectionActionLiveData.value = Any()
			return
		}

		viewModelScope.launch {
			showProgressLiveData.value = true
			disableUILiveData.value = true

			val params = GetFoxDriveItemFileUseCase.Params(item = item)
			// On success, the progress and UI lock are cleared here, and the screen gets the local
			// file path to save or open.
			when (val result = getFoxDriveItemFileUseCase(params = params)) {
				is Result.Success -> {
					showProgressLiveData.value = false
					disableUILiveData.value = false

					fileDownloadedActionLiveData.value = DownloadedFileInfo(
						name = item.name,
						path = result.value.absolutePath,
						openDetails = openDetails
					)
				}
				is Result.Failure<*> -> {
					// A file missing on the server shows a dialog and reloads the folder, so the
					// stale entry disappears.
					if (result is Result.Failure.MobileServiceError && result.errorCode == MobileServiceCodes.NOT_FOUND) {
						showErrorActionLiveData.value = DialogInfo(
							messageResId = R.string.fox_drive_not_found)
						onRefresh()
					} else handleError(failure = result)
				}
			}
		}
	}

	/**
	 * Both the children listing and the folder itself are driven from here. For example,
	 * openFolder gives loading true and refresh false: the children trigger syncs, but the folder
	 * fetch does not and no progress is shown. onRefresh gives both true and syncs both; back
	 * navigation gives loading false and syncs neither.
	 */
	private suspend fun loadFolder(id: String, loading: Boolean = true, refresh: Boolean = false) {
		showProgressLiveData.value = loading && refresh
		// Sets the trigger before the folder fetch, so the children list starts loading for the
		// new id even if the fetch below fails.
		triggerLiveData.value = TriggerItems(withSync = loading, progress = loading, parentId = id)

		val params = GetFoxDriveItemUseCase.Params(
			itemId = id,
			withSync = loading && refresh
		)

		val result = getFoxDriveItemUseCase(params = params)
		if (result is Result.Success) {
			currentItem.value = result.value
		}
	}

	/**
	 * Deleting returns BAD_REQUEST when the user may not delete the item. That case gets its own
	 * message and a reload, and other failures go to handleError.
	 */
	override fun handleDeleteError(failure: Result.Failure<*>) {
		if (failure is Result.Failure.MobileServiceError && failure.errorCode == MobileServiceCodes.BAD_REQUEST) {
			showErrorActionLiveData.value = DialogInfo(
				messageResId = R.string.fox_drive_not_allowed_to_delete)
			onRefresh()
		} else handleError(failure)
	}

	fun onToolbarClicked() {
		// Emits null if no folder has loaded yet.
		openFolderParticipantsActionLiveData.value = currentItem.value?.id
	}

	fun onFabMenuClick() {
		showPopUpWindowActionLiveData.value = Any()
	}

	//entities

	enum class EmptyState {
		PARENT_READ,
		PARENT_READ_EDIT,
		TEACHER_READ,
		TEACHER_READ_EDIT,
		TEACHER_SUBMISSION
	}

	/**
	 * Everything the screen needs to pick and word the empty-folder message.
	 */
	data class EmptyStateInfo(
		val employeesType: OrganizationEmployeesType,
		val participantsType: OrganizationParticipantsType,
		val state: EmptyState
	)

	data class FolderInfo(
		val name: String,
		val numberOfParticipants: Int
	)

	/**
	 * With openDetails true the screen opens the file after download; with false it only saves it.
	 */
	data class DownloadedFileInfo(
		val name: String,
		val path: String,
		val openDetails: Boolean = false
	)

	/**
	 * What the user may do inside the folder, as worked out in folderAccess.
	 */
	enum class FolderAccess {
		READ, READ_EDIT, SUBMISSION
	}

	/**
	 * Which floating button, if any, the folder shows, as worked out in fabState.
	 */
	enum class FabState {
		TEACHER_FAB, TEACHER_SUBMISSION_FAB, PARENT_FAB, NONE
	}


	/**
	 * Holds the item between the permission request and its result. It is not cleared after
	 * download.
	 */
	private var itemToDownload: FoxDriveItem? = null


	companion object {
		/**
		 * Identifies the storage permission request so onRequestPermissionsResult can ignore other
		 * requests.
		 */
		const val REQUEST_STORAGE_FOR_DOWNLOAD = 111
		val REQUIRED_PERMISSIONS = arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
	}
}
