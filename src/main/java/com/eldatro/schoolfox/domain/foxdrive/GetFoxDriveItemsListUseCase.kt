/*
 * Loads FoxDrive items for the current class and pupil, gives each one with a preview an
 * authenticated preview URL, then filters and orders the list. run first reads class, pupil,
 * active role, tokens and sort order from settings, because the role picks the token and the sort
 * order drives the first sort pass. The list is sorted by the chosen key and then stably by item
 * type ordinal, so items are grouped by type while keeping the chosen order within each group.
 */
package com.eldatro.schoolfox.domain.foxdrive

import com.eldatro.schoolfox.BuildConfig
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.enums.SortType
import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.model.foxdrive.FoxDriveItem
import com.eldatro.schoolfox.presentation.model.foxdrive.toFoxDriveItem
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class GetFoxDriveItemsListUseCase(
    private val settingsRepository: SettingsRepository,
    private val foxDriveRepository: FoxDriveRepository
) : BaseUseCase<List<FoxDriveItem>, GetFoxDriveItemsListUseCase.Params>() {

    data class Params(val withSync: Boolean, val parentItemId: String? = null)

    override suspend fun run(params: Params): Result<List<FoxDriveItem>> {
        val parentItemId = params.parentItemId
        /**
         * A missing class id becomes an empty string rather than null, and the same holds for the
         * pupil id on the next line.
         */
        val classId = settingsRepository.getCurrentClassId().first().orEmpty()
        val pupilId = settingsRepository.getCurrentPupilId().first().orEmpty()
        /**
         * filterNotNull().first() suspends until a non-null role is emitted.
         */
        val currentRole = settingsRepository.getActiveRole().filterNotNull().first()
        val tokens = settingsRepository.getTokens()
        /**
         * With no token stored for the role, the auth header is still sent, carrying an empty
         * string.
         */
        val currentToken = tokens.getOrElse(currentRole, defaultValue = { "" })
        /**
         * Only the PARENT role counts as organization-global, and the result is passed to
         * toFoxDriveItem as isParent.
         */
        val isOrganizationGlobalRole = currentRole == RoleType.PARENT
        val sortType = settingsRepository.getFoxDriveSortingOrder().filterNotNull().first()
        val items = foxDriveRepository.getItems(
            classId,
            parentItemId.orEmpty(),
            pupilId,
            force = params.withSync
        ).map {
            // Only items with a preview get an authenticated preview URL
            val previewUrl = if (it.isHasPreview) {
                // The headers travel inside the GlideUrl, so Glide sends the token with each
                // preview request.
                val previewUrlHeaders = LazyHeaders.Builder()
                    .addHeader("ZUMO-API-VERSION", "2.0.0")
                    .addHeader("X-ZUMO-AUTH", currentToken)
                    .build()
                GlideUrl(
                    String.format(
                        BuildConfig.server("https://api.portal.example/api/FoxDriveItems/%s/DownloadPreview/%s"),
                        it.parentItemId,
                        it.id
                    ),
                    previewUrlHeaders
                )
            } else {
                null
            }
            it.toFoxDriveItem(
                isParent = isOrganizationGlobalRole,
                glideUrl = previewUrl
            )
        }.toMutableList()

        /**
         * At root level (null or empty parent id), only items without a parentItemId are kept.
         */
        if (parentItemId.isNullOrEmpty()) {
            items.removeAll { fileFoxFavorite -> fileFoxFavorite.parentItemId != null }
        }
        /**
         * With a pupil selected, items tied to another pupil are dropped. For example, with
         * pupilId "7", an item with pupilId "3" is removed while one with null stays.
         */
        if (pupilId.isNotEmpty()) {
            items.removeAll { fileFoxFavorite -> fileFoxFavorite.pupilId != null && fileFoxFavorite.pupilId != pupilId }
        }

        when (sortType) {
            SortType.NAME_ASCENDING -> {
                if (items.size > 1) {
                    items.sortBy { it.name }
                }
            }
            SortType.NAME_DESCENDING -> {
                if (items.size > 1) {
                    items.sortByDescending { it.name }
                }
            }
            SortType.LAST_EDITED_ASCENDING -> {
                if (items.size > 1) {
                    items.sortBy { it.lastEdited }
                }
            }
            SortType.LAST_EDITED_DESCENDING -> {
                if (items.size > 1) {
                    items.sortByDescending { it.lastEdited }
                }

            }
        }

        /**
         * sortBy is stable, so items of the same type keep the order from the name or date sort
         * above.
         */
        if (items.size > 1) {
            items.sortBy { it.itemType.ordinal }
        }

        return Result.Success.Value(items)
    }
}
