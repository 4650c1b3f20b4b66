/*
 * Lets the user add files by camera, gallery or document picker, and hands the caller a list of
 * FileItem entries that point at copies in the app's temp folder. A tap first checks storage
 * permissions. If they are missing, it requests them with a code for each action, and
 * onRequestPermissionsResult maps that code back to the same action. performAction launches the
 * matching intent, and onActivityResult collects the returned URIs and converts each one through
 * getFileItemFromUri. photoUri is state shared across these steps: it is set before the camera
 * launches and is read when the result comes back.
 */
package com.eldatro.schoolfox.presentation.dialog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import butterknife.OnClick

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.toDDMMYYYY_HHMMSSZ
import com.eldatro.schoolfox.presentation.base.dialog.BaseBottomSheetDialog
import com.eldatro.schoolfox.utils.FileUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Date

class AddFileBottomSheetDialog : BaseBottomSheetDialog() {

    /**
     * path is the absolute path of the local copy, and name is the display name with any directory
     * part removed.
     */
    data class FileItem(
        val path: String,
        val name: String
    )

    enum class Action {
        TAKE_PHOTO, IMAGE, DOCUMENT
    }

    private var callback: ((List<FileItem>) -> Unit)? = null

    /**
     * When false, the document picker is limited to the listed MIME types and to a single
     * selection.
     */
    private var allTypesAllowed: Boolean = true

    /**
     * Set only when the camera is launched; getFileItemFromUri compares against it to recognise
     * the camera's output.
     */
    private var photoUri: Uri? = null

    companion object {
        const val TAG = "AddFileBottomSheetDialog"

        /**
         * Permission codes and activity-result codes are separate, and each permission code maps
         * back to exactly one action.
         */
        private const val REQUEST_PERMISSIONS_FOR_TAKE_PHOTO = 11
        private const val REQUEST_TAKE_PHOTO = 111

        private const val REQUEST_PERMISSIONS_FOR_GALLERY = 22
        private const val REQUEST_IMAGE = 222

        private const val REQUEST_PERMISSIONS_FOR_DOCUMENT = 33
        private const val REQUEST_DOCUMENT = 333

        private val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        fun newInstance(
            allTypesAllowed: Boolean = true,
            callback: ((List<FileItem>) -> Unit)? = null
        ): BottomSheetDialogFragment =
            AddFileBottomSheetDialog().apply {
                this.callback = callback
                this.allTypesAllowed = allTypesAllowed
            }
    }

    @OnClick(R.id.tv_take_photo, R.id.tv_image, R.id.tv_document)
    fun onClick(view: View) {
        // Both storage permissions must be granted before an action is launched.
        if (isPermissionsGranted()) {
            val action = when (view.id) {
                R.id.tv_take_photo -> Action.TAKE_PHOTO
                R.id.tv_image -> Action.IMAGE
                R.id.tv_document -> Action.DOCUMENT
                else -> throw UnsupportedOperationException()
            }
            performAction(action)
        } else {
            val requestCode = when (view.id) {
                R.id.tv_take_photo -> REQUEST_PERMISSIONS_FOR_TAKE_PHOTO
                R.id.tv_image -> REQUEST_PERMISSIONS_FOR_GALLERY
                R.id.tv_document -> REQUEST_PERMISSIONS_FOR_DOCUMENT
                else -> throw UnsupportedOperationException()
            }
            // The result arrives in onRequestPermissionsResult with this code, which resumes the
            // action that was tapped.
            requestPermissions(REQUIRED_PERMISSIONS, requestCode)
        }
    }

    override fun getLayoutId(): Int = R.layout.bottom_sheet_dialog_add_file

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves the sheet open and the callback is not called.
        if (resultCode != Activity.RESULT_OK) return

        val files = ArrayList<FileItem>()

        // The camera result is found through photoUri, not through data. If conversion fails, the
        // callback still receives a list, but an empty one.
        if (requestCode == REQUEST_TAKE_PHOTO && photoUri != null) {
            getFileItemFromUri(photoUri!!)?.also {
                files.add(it)
            }
            callback?.invoke(files)
            dismiss()
            return
        }

        // A result with no intent returns without calling the callback or dismissing.
        if (data == null) return

        // Multiple selections arrive in clipData and a single one in data. Items that fail
        // conversion are skipped, so the list can be shorter than the selection, or empty.
        if (data.clipData != null) {
            val count = data.clipData!!.itemCount
            for (i in 0 until count) {
                val item = data.clipData!!.getItemAt(i)
                getFileItemFromUri(item.uri)?.also {
                    files.add(it)
                }
            }
        } else if (data.data != null) {
            data.data?.also {
                getFileItemFromUri(it)?.also {
                    files.add(it)
                }
            }
        }
        callback?.invoke(files)
        dismiss()
    }

    private fun getFileItemFromUri(uri: Uri): FileItem? {
        // A null cursor falls through to the final return null.
        val returnCursor = requireContext().contentResolver.query(uri, null, null, null, null)
        returnCursor?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor.moveToFirst()
            // A null display name also ends in null.
            val returnedName = cursor.getString(nameIndex)
            returnedName?.also {
                // Only the last path segment is kept, so "a/b/report.pdf" becomes "report.pdf". An
                // empty result is rejected.
                val fileName = File(returnedName).name
                if (fileName.isEmpty()) return null
                // Two items with the same display name map to the same temp file; the later copy
                // overwrites the earlier one, because FileOutputStream truncates the file.
                val file = File(FileUtils.getTempFolder(requireContext()), fileName)
                // The camera's photo already lies in the temp folder under this name.
                if (uri == photoUri) return FileItem(file.absolutePath, fileName)
                try {
                    file.createNewFile()

                    FileUtils.copyStream(requireContext().contentResolver.openInputStream(uri), FileOutputStream(file))
                } catch (e: IOException) {
                    // A failed copy drops this item from the result list.
                    return null
                }
                return FileItem(file.absolutePath, fileName)
            }
        }
        return null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked. A denial returns silently and leaves the sheet
        // open.
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return
        }

        val action = when (requestCode) {
            REQUEST_PERMISSIONS_FOR_TAKE_PHOTO -> Action.TAKE_PHOTO
            REQUEST_PERMISSIONS_FOR_GALLERY -> Action.IMAGE
            REQUEST_PERMISSIONS_FOR_DOCUMENT -> Action.DOCUMENT
            else -> throw UnsupportedOperationException()
        }
        performAction(action)
    }

    private fun performAction(action: Action) {
        // Used only by the DOCUMENT branch, and only when allTypesAllowed is false.
        val mimeTypes = arrayOf(
            "application/pdf",
            "image/jpg",
            "image/jpeg",
            "image/png",
            "application/msword", "application/vnd.ms-excel", "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.oasis.opendocument.formula", "application/vnd.oasis.opendocument.presentation", "application/vnd.oasis.opendocument.spreadsheet", "application/vnd.oasis.opendocument.text",
            "application/zip"
        )
        when (action) {
            Action.TAKE_PHOTO -> {
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
                    // Ensure that there's a camera activity to handle the intent
                    takePictureIntent.resolveActivity(requireContext().packageManager)?.also {
                        // Create the File where the photo should go
                        val photoFile: File? = try {
                            // The file is named after the current date and time, with a .jpg
                            // extension. A creation failure yields null, and the camera is then
                            // not launched.
                            FileUtils.getTempFile(requireContext(), "${Date().toDDMMYYYY_HHMMSSZ()}.jpg")
                        } catch (ex: IOException) {
                            null
                        }
                        // Continue only if the File was successfully created
                        photoFile?.also {
                            // The camera writes into this FileProvider content URI through
                            // EXTRA_OUTPUT. It is stored before launch so that onActivityResult
                            // can find the photo.
                            photoUri = FileProvider.getUriForFile(
                                requireContext(),
                                getString(R.string.file_provider_authority),
                                it
                            )
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                            startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
                        }
                    }
                }
            }
            Action.IMAGE -> {
                // An openable, local-only GET_CONTENT request allowing multiple images. Results
                // can therefore be opened with openInputStream.
                Intent().apply {
                    type = "image/*"
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                    addCategory(Intent.CATEGORY_OPENABLE)
                    this.action = Intent.ACTION_GET_CONTENT
                }.also { intent ->
                    startActivityForResult(Intent.createChooser(intent, ""), REQUEST_IMAGE)
                }
            }
            Action.DOCUMENT -> {
                Intent().apply {
                    type = "*/*"
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                    addCategory(Intent.CATEGORY_OPENABLE)
                    this.action = Intent.ACTION_GET_CONTENT
                    if (!allTypesAllowed) {
                        putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                    }
                }.also { intent ->
                    startActivityForResult(Intent.createChooser(intent, ""), REQUEST_DOCUMENT)
                }
            }
        }
    }

    /**
     * Returns false at the first permission that is not granted, and true only when every listed
     * permission is granted.
     */
    private fun isPermissionsGranted(): Boolean {
        for (permission in REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }
}
