/*
 * Declares the operations a FoxDrive data source can offer: listing and reading items, renaming
 * and deleting them, creating and updating folders, links and notes, downloading, listing folder
 * participants and uploading files. Every method has a default body that throws
 * UnsupportedOperationException, so an implementation overrides only the calls it supports, and
 * any other call fails at run time rather than at compile time. RealFoxDriveRepository holds two
 * of these, one local and one remote, and picks between them for each call.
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

interface FoxDriveDataSource {
    suspend fun getItems(
        schoolClassId: String,
        parentItemId: String,
        pupilId: String
    ): List<FoxDriveItems> {
        // This is reached when an implementation does not override getItems, so the caller gets
        // this exception rather than an empty list.
        throw UnsupportedOperationException()
    }

    /**
     * The return type is non-null, so an implementation with no matching item has to throw rather
     * than return null.
     */
    suspend fun getItem(itemId: String): FoxDriveItems {
        throw UnsupportedOperationException()
    }

    suspend fun renameItem(
        parentId: String,
        itemId: String,
        newName: String
    ) {
        throw UnsupportedOperationException()
    }

    suspend fun deleteItem(id: String) {
        throw UnsupportedOperationException()
    }

    suspend fun createFolder(
        folder: FoxDriveFolder
    ) {
        throw UnsupportedOperationException()
    }

    suspend fun updateFolder(
        folder: FoxDriveFolder
    ) {
        throw UnsupportedOperationException()
    }

    suspend fun createLink(
        folderId: String,
        name: String,
        url: String,
        description: String,
        pupilId: String,
    ): FoxDriveItems {
        throw UnsupportedOperationException()
    }

    suspend fun updateLink(
        id: String,
        folderId: String,
        name: String,
        url: String,
        description: String,
        pupilId: String
    ): FoxDriveItems {
        throw UnsupportedOperationException()
    }

    suspend fun createNote(
        folderId: String,
        name: String,
        content: String,
        pupilId: String,
    ): FoxDriveItems {
        throw UnsupportedOperationException()
    }

    suspend fun updateNote(
        id: String,
        folderId: String,
        name: String,
        content: String,
        pupilId: String
    ): FoxDriveItems {
        throw UnsupportedOperationException()
    }

    suspend fun downloadItem(
        id: String,
        parentId: String,
        classId: String,
        size: Long
    ): File {
        throw UnsupportedOperationException()
    }

    suspend fun getLink(
        id: String,
        parentId: String,
        classId: String,
        size: Long
    ): FoxDriveLink {
        throw UnsupportedOperationException()
    }

    suspend fun getNote(
        id: String,
        parentId: String,
        classId: String,
        size: Long
    ): FoxDriveNote {
        throw UnsupportedOperationException()
    }


    suspend fun getFolderParticipants(id: String): List<Participant> {
        throw UnsupportedOperationException()
    }

    /**
     * Takes several files in one call and returns a list of results; nothing in the signature ties
     * each result to an input or fixes their order.
     */
    suspend fun uploadFiles(parentId: String, files: List<FoxDriveFile>): List<FoxDriveFileUploadResult> {
        throw UnsupportedOperationException()
    }
}
