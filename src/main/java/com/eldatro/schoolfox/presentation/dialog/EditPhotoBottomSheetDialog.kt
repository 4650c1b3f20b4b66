/*
 * Offers three photo actions in a bottom sheet: take a picture with the camera, pick one through a
 * gallery chooser, or delete. Camera and gallery taps first check both storage permissions. If
 * either is missing, they request them with a code that records which action to resume once the
 * grant arrives. Camera and gallery results come back through onActivityResult, which copies the
 * image into the app's temp folder, wraps it as a FileItem and passes it to the listener before
 * dismissing. The listener is set only in newInstance and is held in a plain field, so an instance
 * the system recreates has none.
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
import java.util.Date

class EditPhotoBottomSheetDialog : BaseBottomSheetDialog() {

    /**
     * Holds the absolute path of the copy in the temp folder and the display name the content
     * provider reported.
     */
    data class FileItem(val path: String, val name: String)

    override fun getLayoutId() = R.layout.bottom_sheet_dialog_edit_photo

    /**
     * FileProvider URI of the file the camera writes to. It is set just before the camera launches
     * and compared in getFileItemFromUri to skip copying.
     */
    private var photoUri: Uri? = null

    private var listener: Listener? = null

    interface Listener {
        fun onPhotoSelected(photo: FileItem)
        fun onDeleteClicked()
    }

    companion object {
        const val TAG = "EditPhotoBottomSheetDialog"
        /**
         * Permission codes map back to the action to resume; activity codes tell camera results
         * from gallery results.
         */
        private const val REQUEST_PERMISSIONS_FOR_TAKE_PHOTO = 11
        private const val REQUEST_PERMISSIONS_FOR_GALLERY = 22
        private const val REQUEST_TAKE_PHOTO = 111
        private const val REQUEST_IMAGE = 222
        /**
         * isPermissionsGranted returns true only when both of these are granted.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        fun newInstance(listener: Listener): BottomSheetDialogFragment {
            return EditPhotoBottomSheetDialog().apply {
                this.listener = listener
            }
        }
    }

    @OnClick(R.id.tv_take_class_photo, R.id.tv_gallery_photo)
    fun onClick(view: View) {
        // Without permissions, tapping gallery requests both with code 22, and
        // onRequestPermissionsResult maps 22 back to GALLERY_PHOTO.
        if (isPermissionsGranted()) {
            performAction(
                when (view.id) {
                    R.id.tv_take_class_photo -> Action.TAKE_CLASS_PHOTO
                    R.id.tv_gallery_photo -> Action.GALLERY_PHOTO
                    else -> throw UnsupportedOperationException()
                }
            )
        } else {
            requestPermissions(
                REQUIRED_PERMISSIONS,
                when (view.id) {
                    R.id.tv_take_class_photo -> REQUEST_PERMISSIONS_FOR_TAKE_PHOTO
                    R.id.tv_gallery_photo -> REQUEST_PERMISSIONS_FOR_GALLERY
                    else -> throw UnsupportedOperationException()
                }
            )
        }
    }

    @OnClick(R.id.tv_delete_photo)
    fun onDeleteClick() {
        performAction(Action.DELETE_PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled result does nothing, so the sheet stays open for another choice.
        if (resultCode == Activity.RESULT_OK) {
            // The captured image is read from the photoUri passed as EXTRA_OUTPUT, not from the
            // returned intent.
            if (requestCode == REQUEST_TAKE_PHOTO && photoUri != null) {
                getFileItemFromUri(photoUri!!)?.let { listener?.onPhotoSelected(it) }
                dismiss()
                return
            }
            // A null intent leaves the sheet open. A result with a null URI, or one whose copy
            // fails, still dismisses it.
            if (data == null) {
                return
            }
            data.data?.let {
                getFileItemFromUri(it)?.let { photo-> listener?.onPhotoSelected(photo) }
            }

            dismiss()
        }
    }

    /**
     * Reads DISPLAY_NAME from the provider and copies the content under that name into the temp
     * folder. It returns null when the query yields no cursor or the copy throws IOException.
     */
    private fun getFileItemFromUri(uri: Uri): FileItem? {
        // The query, since it only applies to a single document, will only return
        // one row. There's no need to filter, sort, or select fields, since we want
        // all fields for one document.
        return requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // Assumes the cursor has a row and a DISPLAY_NAME column; an index of -1 makes
            // getString fail.
            cursor.moveToFirst()
            cursor.getString(nameIndex)
        }?.let {
            val path = FileUtils.getTempFolder(requireContext()).path
            // Keeps only the last path segment of the display name, so "a/b.jpg" is stored as
            // "b.jpg" in the temp folder.
            val fileName = File(it).name
            val file = File(path, fileName)
            // The camera's photo already lies in the temp folder under this name.
            if (uri == photoUri) return FileItem(file.absolutePath, it)
            try {
                // If a file with this name already exists, createNewFile returns false and
                // FileOutputStream truncates it, so the new copy replaces the old one.
                file.createNewFile()
                FileUtils.copyStream(
                    requireContext().contentResolver.openInputStream(uri),
                    FileOutputStream(file)
                )
            } catch (e: IOException) {
                return null
            }
            file.absolutePath?.let { path -> FileItem(path, it) }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (grantResults.isEmpty()) {
            return
        }
        // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE. A denial leaves the
        // sheet open with nothing launched.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            performAction(
                when (requestCode) {
                    REQUEST_PERMISSIONS_FOR_TAKE_PHOTO -> Action.TAKE_CLASS_PHOTO
                    REQUEST_PERMISSIONS_FOR_GALLERY -> Action.GALLERY_PHOTO
                    else -> throw UnsupportedOperationException()
                }
            )
        }
    }

    private fun performAction(action: Action) {
        when (action) {
            Action.TAKE_CLASS_PHOTO -> {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // With no camera app to handle the intent, the tap does nothing.
                if (takePictureIntent.resolveActivity(requireContext().packageManager) == null) {
                    return
                }

                // The file is named after the current timestamp. If creating it fails, photoUri
                // keeps its previous value and the camera does not start.
                val photoFile: File? = try {
                    FileUtils.getTempFile(requireContext(), "${Date().toDDMMYYYY_HHMMSSZ()}.jpg")
                } catch (ex: IOException) {
                    null
                }

                if (photoFile != null) {
                    // The content URI lets the camera app write into the app's private temp file.
                    // The authority must match the declared FileProvider.
                    photoUri = FileProvider.getUriForFile(
                        requireContext(),
                        getString(R.string.file_provider_authority),
                        photoFile
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
                }
            }
            Action.GALLERY_PHOTO -> {
                val galleryIntent = Intent().apply {
                    type = "image/*"
                    // Requests a single, local, openable image so that openInputStream can read it
                    // later.
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                    putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                    addCategory(Intent.CATEGORY_OPENABLE)
                    this.action = Intent.ACTION_GET_CONTENT
                }
                startActivityForResult(Intent.createChooser(galleryIntent, ""), REQUEST_IMAGE)
            }
            Action.DELETE_PHOTO -> {
                // Deleting needs no permission. The listener is told before the sheet closes.
                listener?.onDeleteClicked()
                dismiss()
            }
        }
    }

    private fun isPermissionsGranted(): Boolean {
        // Stops at the first permission that is not granted.
        for (permission in REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    enum class Action {
        DELETE_PHOTO,
        TAKE_CLASS_PHOTO,
        GALLERY_PHOTO
    }
}
