/*
 * Shows a set of attachment files as swipeable pages with a page indicator, and lets the user
 * share the visible file or save it to storage, with the choice of opening it afterwards. The view
 * and data fields are filled by the subclass, which calls init() once the views are bound. Saving
 * first checks the storage permissions. If they are missing it requests them under a request code
 * that records whether to open the file afterwards, and onRequestPermissionsResult picks up from
 * there. Opening builds a FileProvider URI for an ACTION_VIEW intent, or shows a dialog when no
 * app can handle the file.
 */
package com.eldatro.schoolfox.ui.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AttachmentFile;
import com.eldatro.schoolfox.ui.adapters.AttachmentsPagerAdapter;
import com.eldatro.schoolfox.ui.views.AttachmentsPagerItem;
import com.eldatro.schoolfox.utils.FileUtils;
import com.eldatro.schoolfox.utils.IntentUtils;
import com.eldatro.schoolfox.utils.NewFileUtils;

import java.io.File;
import java.util.ArrayList;

public class AttachmentActivity extends ToolbarActivity {

    /**
     * The two request codes let the permission callback tell a plain save apart from a save
     * followed by opening the file.
     */
    private static final int REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE_TO_SAVE = 1;
    private static final int REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE_TO_OPEN = 2;

    Toolbar toolbar;
    ViewPager attachmentsPager;
    CirclePageIndicator pageIndicator;

    /**
     * Index into attachmentList of the page shown first; it is also used for the first toolbar
     * title.
     */
    int currentPosition;

    ArrayList<AttachmentFile> attachmentList;

    void init() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The adapter's save callback always requests save-and-open, and the saving works on the
        // pager's current item.
        attachmentsPager.setAdapter(new AttachmentsPagerAdapter(AttachmentActivity.this, attachmentList,
                file -> checkPermissionsToSave(true)));

        attachmentsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Leaving a page resets the zoom on its neighbours, which are found by tag
                // "attachmentView" plus the index. For example, selecting page 2 resets the views
                // tagged 1 and 3; the bounds checks skip the neighbour that does not exist at
                // either end.
                if (i > 0) {
                    AttachmentsPagerItem item = (AttachmentsPagerItem) attachmentsPager.findViewWithTag("attachmentView" + (i - 1));
                    // findViewWithTag returns null when no view with that tag exists at present.
                    if (item != null) {
                        item.resetScale();
                    }
                }

                if (i < attachmentList.size() - 1) {
                    AttachmentsPagerItem item = (AttachmentsPagerItem) attachmentsPager.findViewWithTag("attachmentView" + (i + 1));
                    if (item != null) {
                        item.resetScale();
                    }
                }
                setToolbarTitle(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        pageIndicator.setViewPager(attachmentsPager);
        // A single attachment needs no indicator, so the indicator is hidden.
        pageIndicator.setVisibility(attachmentList.size() == 1 ? View.GONE : View.VISIBLE);
        attachmentsPager.setCurrentItem(currentPosition);
        // The title for the starting page is set directly here, without waiting on the page
        // listener.
        setToolbarTitle(currentPosition);
    }

    private void setToolbarTitle(int position) {
        // Without an action bar there is nowhere to show the title, so nothing is done.
        if (getSupportActionBar() == null)
            return;
        // position must be a valid index, or get throws IndexOutOfBoundsException.
        AttachmentFile attachmentFile = attachmentList.get(position);
        getSupportActionBar().setTitle(attachmentFile.getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_attachments, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share_attachment:
                shareFile();
                return true;
            case R.id.save_attachment:
                checkPermissionsToSave(false);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. A denial, or an empty array from a cancelled
        // request, leaves the file unsaved with no message.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE_TO_SAVE)
                saveAttachment(false);
            else if (requestCode == REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE_TO_OPEN)
                saveAttachment(true);
        }
    }

    private void checkPermissionsToSave(boolean openAfterSave) {
        String[] permissions =
                {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        boolean permissionsGranted = true;

        // The loop stops at the first permission that is not granted; both permissions are
        // requested together either way.
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsGranted = false;
                break;
            }

        if (!permissionsGranted) {
            int permissionRequestCode =
                    openAfterSave ?
                            REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE_TO_OPEN :
                            REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE_TO_SAVE;
            // The request is asynchronous, and the outcome comes back in
            // onRequestPermissionsResult with the code chosen above.
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        } else
            saveAttachment(openAfterSave);
    }

    private void saveAttachment(boolean openAfterSave) {
        // The file saved is the one on the visible page, which can differ from currentPosition
        // after swiping.
        AttachmentFile file = attachmentList.get(attachmentsPager.getCurrentItem());
        if (!FileUtils.saveFile(this, file.getFilePath())) {
            Toast.makeText(this, getString(R.string.attachment_save_error), Toast.LENGTH_SHORT).show();
        } else {
            // The success toast shows the message and, on a new line, "SchoolFox/" followed by the
            // file name.
            Toast.makeText(this, String.format("%s\n%s/%s", getString(R.string.attachment_save_success), "SchoolFox", file.getName()), Toast.LENGTH_SHORT).show();

            if (openAfterSave) {
                String mimeType = null;
                try {
                    // If guessing the type throws, mimeType stays null and the intent is sent with
                    // no type.
                    mimeType = NewFileUtils.guessContentTypeFromName(file.getName());
                } catch (Exception e) {
                    // do nothing
                }
                openFile(new File(file.getFilePath()), mimeType);
            }
        }
    }

    private void openFile(File file, String mimeType) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the paths
        // configured for that authority.
        Uri uri = FileProvider.getUriForFile(
                this,
                getString(R.string.file_provider_authority),
                file);
        intent.setDataAndType(uri, mimeType);
        // setFlags replaces any existing flags. The read grant lets the viewer app open the
        // content URI, and NO_HISTORY keeps the viewer out of the back stack.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
        // resolveActivity returns null when no installed app handles this URI and type, which is
        // the case that leads to the dialog.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            TextView title = new TextView(this);
            title.setText(getString(R.string.attachment_no_app_to_open_file));
            title.setTextColor(ContextCompat.getColor(this, android.R.color.black));
            // 24 dp is converted to pixels for the screen density; at a density of 2.0 this gives
            // 48 px of padding on each side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            title.setPadding(padding, padding, padding, padding);

            new AlertDialog.Builder(this)
                    .setCustomTitle(title)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    private void shareFile() {
        AttachmentFile file = attachmentList.get(attachmentsPager.getCurrentItem());
        Intent shareFileIntent = IntentUtils.getShareAppFileIntent(this, file.getFilePath());
        // The share helper may return null, and then nothing happens.
        if (shareFileIntent != null)
            startActivity(shareFileIntent);
    }


}
