/*
 * Shows the user's message templates in a pull-to-refresh list fed by a LoaderManager loader, and
 * lets the user pick, delete or add a template. init() must run after the views and facades are
 * assigned. It builds the adapter and starts the loader with the spinner showing, and
 * templatesCallbacks then fills the adapter and toggles the empty text. A swipe, or a successful
 * return from the add screen, restarts the same loader. Deleting a template removes it locally and
 * from the adapter at once, then syncs with the server behind a progress dialog.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.util.concurrent.FutureCallback;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.MessageTemplates;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.loaders.MessageTemplatesLoader;
import com.eldatro.schoolfox.ui.adapters.MessageTemplatesListAdapter;
import com.eldatro.schoolfox.utils.DialogUtils;

import java.util.List;

/**
 * Lists the user's saved message templates. Tapping one returns it to the caller as
 * EXTRA_MESSAGE_TEMPLATE; new templates are written on AddNewMessageTemplateActivity.
 */
public class ChooseMessageTemplateActivity extends ToolbarActivity
        implements MessageTemplatesListAdapter.MessageTemplatesListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String EXTRA_MESSAGE_TEMPLATE = "EXTRA_MESSAGE_TEMPLATE";
    /**
     * The request code and the loader id are both 1, but they are looked up in separate places and
     * never collide.
     */
    private static final int REQUEST_CODE_NEW_TEMPLATE = 1;
    private static final int TEMPLATES_LOADER_ID = 1;

    /**
     * These fields are assigned from outside before init() runs. Until then they are null.
     */
    protected PersistenceFacade persistenceFacade;
    protected RemoteFacade remoteFacade;

    protected SwipeRefreshLayout srlTemplates;
    protected RecyclerView rvTemplates;
    protected TextView tvEmptyTemplates;

    /**
     * Created in init(). onLoadFinished and removeTemplate assume it already exists.
     */
    private MessageTemplatesListAdapter adapter;

    /**
     * One callbacks object serves both initLoader and restartLoader, so every load ends in the
     * same onLoadFinished.
     */
    private final LoaderManager.LoaderCallbacks<List<MessageTemplates>> templatesCallbacks = new LoaderManager.LoaderCallbacks<List<MessageTemplates>>() {
        @NonNull
        @Override
        public Loader<List<MessageTemplates>> onCreateLoader(int id, @Nullable Bundle args) {
            return new MessageTemplatesLoader(ChooseMessageTemplateActivity.this);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<List<MessageTemplates>> loader, List<MessageTemplates> data) {
            // Clears the spinner that was started by init(), by a swipe or by onActivityResult.
            srlTemplates.setRefreshing(false);
            adapter.setResources(data);
            // Calls isEmpty on data, so the loader is expected to deliver a list, possibly an
            // empty one, rather than null.
            tvEmptyTemplates.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<List<MessageTemplates>> loader) {
        }
    };

    void init() {
        adapter = new MessageTemplatesListAdapter(this);
        rvTemplates.setLayoutManager(new LinearLayoutManager(this));
        rvTemplates.setAdapter(adapter);
        srlTemplates.setOnRefreshListener(this);

        srlTemplates.setRefreshing(true);
        // After a configuration change, initLoader reuses the existing loader with this id and
        // delivers its last result without reloading.
        LoaderManager.getInstance(this).initLoader(TEMPLATES_LOADER_ID, null, templatesCallbacks);
    }

    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        Toolbar toolbar = findViewById(R.id.nc_toolbar);
        // Sends navigation through onBackPressed, so closing with the toolbar button plays the
        // same slide-out animation.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_new);
        actionBar.setTitle(R.string.msg_field_tag_load_template);
    }

    @Override
    public void onRefresh() {
        // restartLoader drops the old loader's data and loads afresh, unlike initLoader.
        LoaderManager.getInstance(this).restartLoader(TEMPLATES_LOADER_ID, null, templatesCallbacks);
    }

    protected void onNewTemplateClicked() {
        // The request code is matched in onActivityResult, where a RESULT_OK answer triggers a
        // reload.
        AddNewMessageTemplateActivity_.intent(this).startForResult(REQUEST_CODE_NEW_TEMPLATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved template has already been pushed, so the list is reloaded to show it.
        if (requestCode == REQUEST_CODE_NEW_TEMPLATE && resultCode == Activity.RESULT_OK) {
            // A reload started from code does not show the spinner by itself, unlike a swipe, so
            // it is switched on here.
            srlTemplates.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onTemplateClick(MessageTemplates messageTemplate) {
        Intent data = new Intent();
        data.putExtra(EXTRA_MESSAGE_TEMPLATE, messageTemplate);
        setResult(Activity.RESULT_OK, data);
        finish();
        // Called after finish so that the exit uses the slide-up animation.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_up);
    }

    @Override
    public void onTemplateRemove(MessageTemplates messageTemplate) {
        DialogUtils.createAndShowDialog(this, getString(R.string.msg_field_tag_load_template),
                getString(R.string.delete_message_template), R.string.delete, R.string.cancel,
                new DialogUtils.YesNoListener() {
                    @Override
                    public boolean onPositiveButtonClick() {
                        removeTemplate(messageTemplate);
                        return true;
                    }

                    @Override
                    public boolean onNegativeButtonClick() {
                        return true;
                    }
                });
    }

    /**
     * The template is deleted in the local store, and the deletion is pushed to the server before
     * the list is reloaded.
     */
    private void removeTemplate(MessageTemplates messageTemplate) {
        DialogUtils.showProgressDialog(getSupportFragmentManager());
        // The local delete and the adapter update happen before the sync. If the sync fails, the
        // template is still gone from the list and from the local store.
        persistenceFacade.removeMessageTemplate(messageTemplate.getId());
        adapter.removeItem(messageTemplate);
        tvEmptyTemplates.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        // The callbacks switch to the UI thread with runOnUiThread before touching dialogs.
        remoteFacade.syncAll(new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                runOnUiThread(() -> DialogUtils.hideProgressDialog(getSupportFragmentManager()));
            }

            @Override
            public void onFailure(@NonNull Throwable throwable) {
                runOnUiThread(() -> {
                    DialogUtils.hideProgressDialog(getSupportFragmentManager());
                    // When onHandleError returns true, the error is considered handled and the
                    // generic server-error dialog is skipped.
                    if (onHandleError(throwable)) {
                        return;
                    }
                    DialogUtils.createAndShowDialog(ChooseMessageTemplateActivity.this,
                            getString(R.string.server_error_message),
                            getString(R.string.msg_field_tag_load_template));
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Matches the slide-out animation used by onTemplateClick.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_up);
    }
}
