/*
 * Serves FoxDrive data by pairing a remote facade with a local persistence facade, running every
 * call on the IO dispatcher. Reads follow a sync-then-query path: the remote facade syncs the
 * items for a class, parent and pupil, and the result is then read back from persistence rather
 * than taken from the sync call. Creates, updates, renames, deletes, participant lookups and
 * uploads go straight to the remote facade and return its result. Links and notes are fetched as
 * downloaded files and parsed with the injected Gson instance.
 */
package com.eldatro.schoolfox.data.source.foxdrive.remote

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.eldatro.schoolfox.data.entities.FoxDriveItems
import com.eldatro.schoolfox.data.entities.Participant
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveFile
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveFileUploadResult
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveFolder
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveLink
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveNote
import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveDataSource
import java.io.File
import java.io.FileReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Concrete implementation to load [FoxDrive] data from the data source.
 */
class FoxDriveRemoteDataSource(
        private val gson: Gson,
        private val persistenceFacade: PersistenceFacade,
        private val remoteFacade: RemoteFacade) : FoxDriveDataSource {
    override suspend fun getItem(itemId: String): FoxDriveItems =
            withContext(Dispatchers.IO) {
                // The cached item is read first only to learn its class, parent and pupil ids,
                // which drive the sync. This relies on the item already being present in
                // persistence.
                val itemFromCache = persistenceFacade.getFoxDriveItem(itemId)
                remoteFacade.syncFoxDriveItems(
                        itemFromCache.schoolClassId,
                        itemFromCache.parentItemId,
                        itemFromCache.pupilId
                )
                // The item is read again after the sync so the caller gets the refreshed copy;
                // returning itemFromCache would give the values from before the sync.
                persistenceFacade.getFoxDriveItem(itemFromCache.id)
            }

    override suspend fun getItems(
            schoolClassId: String,
            parentItemId: String,
            pupilId: String
    ): List<FoxDriveItems> =
            withContext(Dispatchers.IO) {
                // Syncing before the query makes the returned list reflect the remote state for
                // that class, folder and pupil, not only what was cached earlier.
                remoteFacade.syncFoxDriveItems(schoolClassId, parentItemId, pupilId)
                persistenceFacade.getFoxDriveItemsList(schoolClassId, parentItemId, pupilId)
            }

    /**
     * This and the following mutations pass straight through to the remote facade; this class does
     * not write to persistence itself.
     */
    override suspend fun renameItem(parentId: String, itemId: String, newName: String) =
            withContext(Dispatchers.IO) { remoteFacade.renameFoxDriveItem(parentId, itemId, newName) }

    override suspend fun deleteItem(id: String) =
            withContext(Dispatchers.IO) { remoteFacade.deleteFoxDriveItem(id) }

    override suspend fun createFolder(folder: FoxDriveFolder) =
            withContext(Dispatchers.IO) { remoteFacade.createFoxDriveFolder(folder) }

    override suspend fun updateFolder(folder: FoxDriveFolder) =
            withContext(Dispatchers.IO) { remoteFacade.updateFoxDriveFolder(folder) }

    override suspend fun createLink(
            folderId: String,
            name: String,
            url: String,
            description: String,
            pupilId: String
    ): FoxDriveItems =
            withContext(Dispatchers.IO) {
                remoteFacade.createFoxDriveLink(folderId, name, url, description, pupilId)
            }

    override suspend fun updateLink(
            id: String,
            folderId: String,
            name: String,
            url: String,
            description: String,
            pupilId: String
    ): FoxDriveItems =
            withContext(Dispatchers.IO) {
                remoteFacade.updateFoxDriveLink(id, folderId, name, url, description, pupilId)
            }

    override suspend fun createNote(
            folderId: String,
            name: String,
            content: String,
            pupilId: String
    ): FoxDriveItems =
            withContext(Dispatchers.IO) {
                remoteFacade.createFoxDriveNote(folderId, name, content, pupilId)
            }

    override suspend fun updateNote(
            id: String,
            folderId: String,
            name: String,
            content: String,
            pupilId: String
    ): FoxDriveItems =
            withContext(Dispatchers.IO) {
                remoteFacade.updateFoxDriveNote(id, folderId, name, content, pupilId)
            }

    override suspend fun downloadItem(
            id: String,
            parentId: String,
            classId: String,
            size: Long
    ): File =
            withContext(Dispatchers.IO) {
                // The facade takes class, parent and item id in that order, which reverses this
                // method's parameter order. The final argument is false here, while getLink and
                // getNote pass true.
                File(remoteFacade.downloadFoxDriveItem(classId, parentId, id, size, false))
            }

    override suspend fun getLink(
            id: String,
            parentId: String,
            classId: String,
            size: Long
    ): FoxDriveLink =
            withContext(Dispatchers.IO) {
                // The link is downloaded to a file with the final flag set to true, then that file
                // is read as JSON into a FoxDriveLink.
                val downloaded = remoteFacade.downloadFoxDriveItem(classId, parentId, id, size, true)
                val jsonReader = JsonReader(FileReader(downloaded))
                // use closes the JsonReader, and through it the FileReader, even when parsing
                // throws.
                jsonReader.use { gson.fromJson(it, FoxDriveLink::class.java) }
            }

    override suspend fun getNote(
            id: String,
            parentId: String,
            classId: String,
            size: Long
    ): FoxDriveNote =
            withContext(Dispatchers.IO) {
                // This follows the same download-and-parse path as getLink, but the JSON is read
                // into a FoxDriveNote.
                val downloaded = remoteFacade.downloadFoxDriveItem(classId, parentId, id, size, true)
                val jsonReader = JsonReader(FileReader(downloaded))
                jsonReader.use { gson.fromJson(it, FoxDriveNote::class.java) }
            }

    override suspend fun getFolderParticipants(id: String): List<Participant> =
            withContext(Dispatchers.IO) {
                // toList turns the facade's result into the List this method returns.
                remoteFacade.getFoxDriveFolderParticipants(id).toList()
            }

    override suspend fun uploadFiles(
            parentId: String,
            files: List<FoxDriveFile>
    ): List<FoxDriveFileUploadResult> =
            withContext(Dispatchers.IO) { remoteFacade.uploadFileToFoxDrive(parentId, files) }
}
