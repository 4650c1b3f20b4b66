/*
 * Lets the user build a list of file attachments within a count limit and a size limit, and hands
 * the final list back to the caller as a result. init fills the list adapter from the
 * EXTRA_ATTACHMENTS extra, sorted by name. The add button goes through onAddFileClicked, a
 * bottom-sheet picker and addFile; a confirmed delete removes the file from disk and from the
 * list. Each change to the list is followed by updateEmptyState so the placeholder matches the
 * adapter. Back returns the adapter's current list under the same extra key.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AttachmentFile;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.presentation.dialog.AddFileBottomSheetDialog;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.tracking.TrackingEvent;
import com.eldatro.schoolfox.ui.adapters.AddAttachmentsListAdapter;
import com.eldatro.schoolfox.utils.Constants;
import com.eldatro.schoolfox.utils.DialogUtils;
import com.eldatro.schoolfox.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * This activity is used to add attachments
 */
public class AddAttachmentsActivity extends BaseActivity {

    /**
     * Default size cap in megabytes. It applies to each file and, when shouldCheckTotalFilesSize
     * is set, to the sum of all files.
     */
    private static final long MAX_FILE_SIZE_IN_MB = 10;
    private static final int REQUEST_CODE_PICK_FILE_ID = 1;
    private static final int REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 1;
    public static final String EXTRA_ATTACHMENTS = "EXTRA_ATTACHMENTS";
    /**
     * Default count cap, copied into attachmentsLimit.
     */
    private static final int ATTACHMENTS_LIMIT = 10;

    protected ViewGroup emptyState;
    protected RecyclerView rvAttachments;
    protected AddAttachmentsListAdapter adapter;
    protected Toolbar toolbar;
    /**
     * True only when a current class is found and it is Plus, Plus demo or Max; a missing class
     * counts as false.
     */
    protected boolean isPlusOrMax;
    protected String lastFilename;

    protected SettingsFacade settingsFacade;

    protected PersistenceFacade persistenceFacade;

    // Use this to customize attachments limit of the current activity
    protected int attachmentsLimit = ATTACHMENTS_LIMIT;
    /**
     * Like attachmentsLimit, these defaults can be overridden by launch extras before init runs.
     */
    protected long maxFileSizeInMb = MAX_FILE_SIZE_IN_MB;
    protected boolean shouldCheckTotalFilesSize = true;

    private long getMaxFileSizeInBytes() {
        return maxFileSizeInMb * Constants.ONE_MEGABYTE_IN_BYTES; // convert MB to bytes
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives the edited list, even when it is empty.
        final Intent intent = new Intent();
        intent.putParcelableArrayListExtra(EXTRA_ATTACHMENTS, (ArrayList<? extends Parcelable>) adapter.getResources());
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_up);
    }

    /**
     * Needs the views and both facades assigned first; AddAttachmentsActivity_.onViewChanged binds
     * them and then calls this once.
     */
    protected void init() {
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener((v) -> onBackPressed());

        final SchoolClasses schoolClass = persistenceFacade.getClassById(settingsFacade.getCurrentClassId());
        isPlusOrMax = schoolClass != null && (schoolClass.isPlus() || schoolClass.isPlusDemo() || schoolClass.isMax());

        adapter = new AddAttachmentsListAdapter(new AddAttachmentsListAdapter.AttachmentsListener() {
            @Override
            public void onAttachmentClick(int i, AttachmentFile attachmentFile) {
                getTrackingClient().trackEvent(TrackingEvent.Action.OPEN_ATTACHMENT);
                // Opens the viewer with the whole current list and the tapped index, so it can
                // page through every attachment.
                AttachmentActivity_.intent(AddAttachmentsActivity.this)
                        .attachmentList((ArrayList<AttachmentFile>) adapter.getResources())
                        .currentPosition(i)
                        .start();
            }

            @Override
            public void onAttachmentRemove(AttachmentFile attachmentFile) {
                showAttachmentDeleteConfirmDialog(attachmentFile);
            }
        });

        ArrayList<AttachmentFile> attachments = getIntent().getParcelableArrayListExtra(EXTRA_ATTACHMENTS);
        // Names are compared with String.compareTo, so the order is case-sensitive; this sort runs
        // only on the list passed in at launch.
        Collections.sort(attachments, (o1, o2) -> o1.getName().compareTo(o2.getName()));
        adapter.setResources(attachments);

        rvAttachments.setLayoutManager(new LinearLayoutManager(this));
        rvAttachments.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvAttachments.setAdapter(adapter);

        updateEmptyState();
    }

    protected void onAddFileClicked() {
        // The count is checked before the picker opens; with the default limit of 10, a list that
        // already has 10 items shows the limit dialog instead.
        if (adapter.getItemCount() >= attachmentsLimit) {
            showAttachmentsLimitDialog();
            return;
        }

        pickFile();
    }

    // For pick a file
    private void pickFile() {
        // The picker passes the chosen items to addFile.
        AddFileBottomSheetDialog dialog = (AddFileBottomSheetDialog) AddFileBottomSheetDialog.Companion.newInstance(false, this::addFile);
        dialog.show(getSupportFragmentManager(), "AddFileBottomSheetDialog");
    }

    // Add file path to adapter
    private Unit addFile(List<AddFileBottomSheetDialog.FileItem> fileItems) {
        // Returns Unit because the picker takes a Kotlin function. Only the first picked item is
        // used, and a null or empty list is ignored.
        if (fileItems != null && fileItems.size() >= 1) {
            String fileName = fileItems.get(0).getName();
            if (!fileItems.get(0).getPath().isEmpty()) {
                File file = new File(fileItems.get(0).getPath());
                if (file.exists()) {
                    long fileSize = file.length();
                    // Rejects a file that exceeds the cap on its own or, with the total check on,
                    // one that would push the sum past it. For example, with a 10 MB cap, 7 MB
                    // already listed plus a 4 MB file gives 11 MB, and the dialog is shown.
                    if (fileSize > getMaxFileSizeInBytes() || (shouldCheckTotalFilesSize && (adapter.getTotalFilesSize() + fileSize) > getMaxFileSizeInBytes())) {
                        showAttachmentsSizeLimitDialog();
                        return Unit.INSTANCE;
                    }

                    adapter.addAttachment(fileItems.get(0).getPath(), fileName);
                    updateEmptyState();
                } else {
                    // The path names no existing file; an empty path gets the same toast below.
                    Toast.makeText(this, R.string.attachment_file_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, R.string.attachment_file_error, Toast.LENGTH_SHORT).show();
            }
        }
        return Unit.INSTANCE;
    }

    // Update empty state of the screen
    private void updateEmptyState() {
        emptyState.setVisibility(adapter.getResources().isEmpty() ? View.VISIBLE : View.GONE);
    }

    // Use for delete attachment file
    private void showAttachmentDeleteConfirmDialog(AttachmentFile attachment) {
        DialogUtils.createAndShowDialog(this,
                getString(R.string.attachments),
                getString(R.string.you_sure_to_delete_attachment),
                new DialogUtils.YesNoListener() {
                    @Override
                    public boolean onPositiveButtonClick() {
                        // The file is deleted from disk before its entry is removed from the list.
                        FileUtils.deleteRecursively(new File(attachment.getFilePath()));
                        adapter.removeItem(attachment);
                        updateEmptyState();
                        return true;
                    }

                    @Override
                    public boolean onNegativeButtonClick() {
                        return true;
                    }
                });
    }

    // Use for show attachment dialog count limit
    private void showAttachmentsLimitDialog() {
        // The message is formatted with the active limit, so an overridden limit is shown
        // correctly; the size dialog below does the same with maxFileSizeInMb.
        DialogUtils.createAndShowDialog(this,
                getString(R.string.attachment_limit_dialog_message, attachmentsLimit),
                getString(R.string.attachment_dialog_title));
    }

    // Use for show attachment dialog sized limit
    private void showAttachmentsSizeLimitDialog() {
        DialogUtils.createAndShowDialog(this,
                getString(R.string.attachment_size_limit_dialog_message, maxFileSizeInMb),
                getString(R.string.attachment_dialog_title));
    }

}
