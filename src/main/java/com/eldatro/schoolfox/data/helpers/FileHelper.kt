/*
 * Manages per-message attachment folders under the external cache directory, one subfolder per
 * message below a files folder, created on demand. getFilePathToSend copies attachments in and
 * then clears the temp folders, while the two listing methods report what a folder holds. Every
 * path goes through getMessageDir, which yields null without an external cache directory, so
 * callers then return empty lists.
 */
package com.eldatro.schoolfox.data.helpers

import android.content.Context
import com.eldatro.schoolfox.data.entities.AttachmentFile
import com.eldatro.schoolfox.utils.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

class FileHelper(
    private val context: Context,
) {

    private fun getCacheDir(): File? {
        val dir: File? = context.externalCacheDir
        if (dir != null && !dir.exists()) {
            dir.mkdirs()
        }
        // Runs on every lookup, so a .nomedia marker is ensured in the cache root; an existing
        // marker or an IOException is ignored.
        createNoMediaFile(dir)
        return dir
    }

    private fun createNoMediaFile(dir: File?) {
        if (dir != null && dir.exists()) {
            try {
                File(dir, NO_MEDIA).createNewFile()
            } catch (ignored: IOException) {
            }
        }
    }

    private fun getFileDir(): File? {
        val cacheDir: File? = getCacheDir()
        val savedFileDir: File? = if (cacheDir != null) {
            // FILES_DIR starts with a slash, so a cache dir of /x gives /x/files.
            File(cacheDir.path + FILES_DIR)
        } else null

        if (savedFileDir != null && !savedFileDir.exists()) {
            savedFileDir.mkdirs()
        }
        return savedFileDir
    }

    fun getMessageDir(messageId: String): File? {
        val fileDir: File? = getFileDir()
        var fileDirByMessage: File? = null
        if (fileDir != null) {
            if (fileDir.exists()) {
                // For messageId abc and cache dir /x this is /x/files/abc; it is created if
                // missing, so listings see an existing, possibly empty folder.
                fileDirByMessage = File(fileDir.path + "/" + messageId)
                if (!fileDirByMessage.exists()) {
                    fileDirByMessage.mkdirs()
                }
            }
        }
        return fileDirByMessage
    }

    private fun getTempFolder(): File {
        val dir = File(context.externalCacheDir, "$TEMP_FILES_DIR/")
        dir.parentFile?.mkdirs()
        return dir
    }

    private fun getTempResizedFolder(): File {
        val dir = File(context.externalCacheDir, TEMP_RESIZED)
        dir.parentFile?.mkdirs()
        return dir
    }

    /**
     * Returns one new path per attachment that copied without error; an attachment whose copy
     * throws is skipped silently, so the list can be shorter than fileList.
     */
    fun getFilePathToSend(messageId: String, fileList: List<AttachmentFile>): List<String> {
        val fileDirByMessage: File? = getMessageDir(messageId)

        val files = mutableListOf<String>()

        if (fileDirByMessage != null) {
            for (file in fileList) {
                val fileUri = file.filePath
                val fileOld: File? = File(fileUri)

                try {
                    // Names are lowercased with the default locale, so names differing only in
                    // case share one target file and the later copy overwrites the earlier.
                    val fileNew = File(fileDirByMessage.path + "/" + file.name.lowercase(Locale.getDefault()))
                    fileNew.createNewFile()

                    val input: InputStream = FileInputStream(fileOld)
                    val out: OutputStream = FileOutputStream(fileNew)
                    FileUtils.copyStream(input, out)
                    files.add(fileNew.path)
                } catch (ignored: Exception) {
                }
            }
            // Temp folders are cleared only after all copies and only when the message folder was
            // available.
            FileUtils.deleteRecursively(getTempFolder())
            FileUtils.deleteRecursively(getTempResizedFolder())
        }

        return files
    }

    fun getFilesForMessage(messageId: String): List<String> {
        val files = arrayListOf<String>()
        val fileDirByMessage: File? = getMessageDir(messageId)
        if (fileDirByMessage != null) {
            if (fileDirByMessage.exists()) {
                val listOfFiles = fileDirByMessage.listFiles()
                if (listOfFiles != null) {
                    for (file in listOfFiles) {
                        files.add(file.path)
                    }
                }
            }
        }
        return files
    }

    fun getAttachmentFilesForMessage(messageId: String): List<File> {
        val fileDirByMessage: File? = getMessageDir(messageId)

        // A missing folder, a null listing or an empty listing all give an empty list.
        fileDirByMessage?.let { dir ->
            if (dir.exists()) {
                dir.listFiles()?.let { array ->
                    if (array.isEmpty()) return emptyList()

                    return array.asList()
                }
            } else {
                return emptyList()
            }
        }

        return emptyList()
    }
}
