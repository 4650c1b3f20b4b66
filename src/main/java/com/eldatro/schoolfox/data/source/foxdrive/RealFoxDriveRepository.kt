/*
 * Implements FoxDriveRepository by routing each call to one of two FoxDriveDataSource instances
 * given at construction, one local and one remote. Only getItems and getItem consult the local
 * source, and only when force is false. Every write, download, link or note fetch, participant
 * lookup and upload goes straight to remote. Nothing here copies remote results into local, so a
 * forced refresh does not change what a later unforced read returns unless the data sources handle
 * that themselves. Each method returns or throws whatever the chosen source does.
 */
package com.eldatro.schoolfox.data.source.foxdrive

import com.eldatro.schoolfox.data.entities.FoxDriveItems
import com.eldatro.schoolfox.data.entities.Participant
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveFile
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveFileUploadResult
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveFolder
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveLink
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveNote
import java.io.File

/**
 *
 * Always remote -> createLink, createNote, updateLink, updateNote
 *
 */

class RealFoxDriveRepository(
    private val local: FoxDriveDataSource,
    private val remote: FoxDriveDataSource,
) : FoxDriveRepository {

    /** Get a single item */
    override suspend fun getItem(itemId: String, force: Boolean): FoxDriveItems {
        // With force true, the local source is skipped entirely; with force false, local is asked
        // first.
        return when (force) {
            true -> remote.getItem(itemId)
            false -> {
                local.getItem(itemId) ?: remote.getItem(itemId)
            }
        }
    }

    /** Get a list of items stored in a folder */
    override suspend fun getItems(
        schoolClassId: String,
        parentItemId: String,
        pupilId: String,
        force: Boolean
    ): List<FoxDriveItems> {
        // An unforced read comes only from local, and remote is not asked. If local holds nothing
        // for this folder, the caller gets whatever local returns or throws.
        return if (force) {
            remote.getItems(schoolClassId, parentItemId, pupilId)
        } else {
            // Read from the local source
            local.getItems(schoolClassId, parentItemId, pupilId)
        }
    }

    /** Rename a folder or a file */
    override suspend fun renameItem(
        parentId: String,
        itemId: String,
        newName: String
    ) {
        // The rename goes only to remote, so this call leaves any local copy of the item
        // unchanged.
        remote.renameItem(
            parentId, itemId, newName
        )
    }

    /** Delete an item i.e folder, link, note or file */
    override suspend fun deleteItem(id: String) {
        // Only remote is told about the delete. A following unforced getItems reads local, which
        // this call does not touch, so it may still show the item.
        remote.deleteItem(id)
    }

    /** Create a new folder */
    override suspend fun createFolder(
        folder: FoxDriveFolder
    ) {
        remote.createFolder(folder)
    }

    override suspend fun updateFolder(folder: FoxDriveFolder) {
        remote.updateFolder(folder)
    }

    override suspend fun createLink(
        folderId: String,
        name: String,
        url: String,
        description: String,
        pupilId: String
    ): FoxDriveItems {
        return remote.createLink(
            folderId,
            name,
            url,
            description,
            pupilId
        )
    }

    override suspend fun updateLink(
        id: String,
        folderId: String,
        name: String,
        url: String,
        description: String,
        pupilId: String
    ): FoxDriveItems {
        return remote.updateLink(
            id,
            folderId,
            name,
            url,
            description,
            pupilId
        )
    }

    override suspend fun createNote(
        folderId: String,
        name: String,
        content: String,
        pupilId: String
    ): FoxDriveItems {
        return remote.createNote(
            folderId,
            name,
            content,
            pupilId
        )
    }

    override suspend fun updateNote(
        id: String,
        folderId: String,
        name: String,
        content: String,
        pupilId: String
    ): FoxDriveItems {
        return remote.updateNote(id, folderId, name, content, pupilId)
    }

    override suspend fun downloadItem(
        id: String,
        parentId: String,
        classId: String,
        size: Long
    ): File {
        // Downloads always come from remote, and the caller receives the File that the remote
        // source produces.
        return remote.downloadItem(id, parentId, classId, size)
    }

    override suspend fun getLink(
        id: String,
        parentId: String,
        classId: String,
        size: Long
    ): FoxDriveLink {
        return remote.getLink(id, parentId, classId, size)
    }

    override suspend fun getNote(
        id: String,
        parentId: String,
        classId: String,
        size: Long
    ): FoxDriveNote {
        return remote.getNote(id, parentId, classId, size)
    }

    override suspend fun getFolderParticipants(id: String) =
        remote.getFolderParticipants(id)

    /**
     * Sends every file in a single remote call and returns the remote results as they are.
     */
    override suspend fun uploadFiles(parentId: String, files: List<FoxDriveFile>): List<FoxDriveFileUploadResult> =
        remote.uploadFiles(parentId, files)
}
