/*
 * Defines the contract the rest of the app uses for FoxDrive items. It mirrors FoxDriveDataSource
 * method for method, except that the two reads, getItems and getItem, also take a force flag.
 * Unlike the data source, it has no default bodies, so every implementation must supply all of its
 * methods.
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

interface FoxDriveRepository {
    /**
     * force defaults to false, and RealFoxDriveRepository then reads only the local source;
     * passing true sends the call to the remote source.
     */
    suspend fun getItems(
        schoolClassId: String,
        parentItemId: String,
        pupilId: String,
        force: Boolean = false
    ): List<FoxDriveItems>

    /**
     * The force rule is the same as for getItems: it is false by default, and in
     * RealFoxDriveRepository that means the local source is asked first.
     */
    suspend fun getItem(
        itemId: String,
        force: Boolean = false
    ): FoxDriveItems

    suspend fun renameItem(
        parentId: String,
        itemId: String,
        newName: String
    )

    suspend fun deleteItem(id: String)

    suspend fun createFolder(
        folder: FoxDriveFolder
    )

    suspend fun updateFolder(
        folder: FoxDriveFolder
    )

    suspend fun createLink(
        folderId: String,
        name: String,
        url: String,
        description: String,
        pupilId: String,
    ): FoxDriveItems

    suspend fun updateLink(
        id: String,
        folderId: String,
        name: String,
        url: String,
        description: String,
        pupilId: String,
    ): FoxDriveItems

    suspend fun createNote(
        folderId: String,
        name: String,
        content: String,
        pupilId: String
    ): FoxDriveItems

    suspend fun updateNote(
        id: String,
        folderId: String,
        name: String,
        content: String,
        pupilId: String
    ): FoxDriveItems

    /**
     * Returns the downloaded content as a File, and size is passed to the data source unchanged.
     */
    suspend fun downloadItem(
        id: String,
        parentId: String,
        classId: String,
        size: Long
    ): File

    suspend fun getLink(
        id: String,
        parentId: String,
        classId: String,
        size: Long
    ): FoxDriveLink

    suspend fun getNote(
        id: String,
        parentId: String,
        classId: String,
        size: Long
    ): FoxDriveNote


    suspend fun getFolderParticipants(id: String): List<Participant>

    suspend fun uploadFiles(parentId: String, files: List<FoxDriveFile>): List<FoxDriveFileUploadResult>
}
