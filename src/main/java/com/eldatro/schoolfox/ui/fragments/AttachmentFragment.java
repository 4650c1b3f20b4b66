/*
 * Fills one attachment page from the parcelled AttachmentFile argument: the name, a formatted size
 * and a preview picked from the content type guessed from the name. The underscore subclass reads
 * the argument, binds the views and wires both taps, then calls init(), so init() runs only after
 * the view exists and the fields are set. A preview tap forwards the file to the listener given
 * through setListener. A save tap checks two storage permissions and either saves at once or asks
 * for them and saves from the granted result.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AttachmentFile;
import com.eldatro.schoolfox.ui.adapters.AttachmentsAdapter;
import com.eldatro.schoolfox.utils.FileUtils;
import com.eldatro.schoolfox.utils.NewFileUtils;

import java.io.File;

/**
 * One page of a message's attachment pager: a preview (the image itself, or the icon of the file
 * type), the name and the size. Tapping the page reports the file to the listener; the save icon
 * copies it to the Downloads folder.
 */
public class AttachmentFragment extends BaseFragment {

    /**
     * Request code that ties the permission result back to the save tap;
     * onRequestPermissionsResult ignores any other code.
     */
    private static final int REQUEST_PERMISSIONS_SAVE_ATTACHMENT = 1;

    protected ImageView ivPreview;
    protected ImageView ivSave;
    protected TextView tvName;
    protected TextView tvSize;

    /**
     * Set from the fragment arguments in onCreate, before init() and before either tap handler
     * reads it.
     */
    protected AttachmentFile attachmentFile;

    /**
     * May stay null, in which case preview taps do nothing.
     */
    private AttachmentsAdapter.AttachmentListener listener;

    /**
     * Builds the underscore subclass, because only it reads the argument back and binds the views.
     */
    public static AttachmentFragment getInstance(AttachmentFile attachmentFile) {
        return AttachmentFragment_.builder()
                .attachmentFile(attachmentFile)
                .build();
    }

    public void setListener(AttachmentsAdapter.AttachmentListener listener) {
        this.listener = listener;
    }

    void init() {
        tvName.setText(attachmentFile.getName());
        tvSize.setText(FileUtils.formatSize(requireContext(), attachmentFile.getFileSize()));

        // Stays null when the guess throws or finds nothing, which sends the preview to the type
        // icon branch below.
        String mimeType = null;
        try {
            mimeType = NewFileUtils.guessContentTypeFromName(attachmentFile.getName());
        } catch (Exception e) {
            // an unknown type shows the file icon
        }
        // A type such as "image/png" contains "image", so the file on disk is shown itself; if
        // Glide cannot load it the generic file icon shows instead.
        if (mimeType != null && mimeType.contains("image")) {
            Glide.with(this)
                    .load(new File(attachmentFile.getFilePath()))
                    .error(R.drawable.ic_file_new)
                    .into(ivPreview);
        } else {
            // The icon is looked up by name from the extension, for example "pdf" gives
            // ic_file_pdf; getIdentifier returns 0 when no drawable has that name.
            int idDrawable = getResources().getIdentifier("ic_file_" + attachmentFile.getExtension(),
                    "drawable", requireContext().getPackageName());
            Glide.with(this)
                    .load(idDrawable)
                    .placeholder(R.drawable.ic_file_new)
                    .into(ivPreview);
        }
    }

    void onPreviewClick() {
        if (listener != null) {
            listener.onAttachmentClick(attachmentFile);
        }
    }

    void onSaveClick() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // As soon as one permission is missing, both are requested and the method returns, so the
        // save waits for onRequestPermissionsResult.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, REQUEST_PERMISSIONS_SAVE_ATTACHMENT);
                return;
            }
        }
        saveAttachment();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is cancelled, saves nothing.
        if (requestCode == REQUEST_PERMISSIONS_SAVE_ATTACHMENT && grantResults.length != 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveAttachment();
        }
    }

    private void saveAttachment() {
        // Failure shows a short error toast; success shows the success text with the fixed folder
        // name and the file name on a second line.
        if (!FileUtils.saveFile(requireContext(), attachmentFile.getFilePath(), attachmentFile.getName())) {
            Toast.makeText(requireContext(), getString(R.string.attachment_save_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(requireContext(), String.format("%s\n%s/%s", getString(R.string.attachment_save_success),
                    "SchoolFox", attachmentFile.getName()), Toast.LENGTH_SHORT).show();
        }
    }
}
