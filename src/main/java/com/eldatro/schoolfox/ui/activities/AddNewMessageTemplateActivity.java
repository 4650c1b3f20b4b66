/*
 * Screen for writing a new message template from a topic and a message body. Saving checks both
 * fields and builds the template for the current user; if stored duplicates exist, it asks whether
 * to replace them. The save result goes to saveMessageTemplateCallback, whose success starts a
 * full sync, and syncCallback ends the flow. A progress dialog stays up from the save until the
 * save fails or the sync ends. On full success the screen closes with RESULT_OK.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.common.util.concurrent.FutureCallback;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.MessageTemplates;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.utils.DialogUtils;

import java.util.Date;
import java.util.List;

public class AddNewMessageTemplateActivity extends ToolbarActivity {

    protected RemoteFacade remoteFacade;
    protected PersistenceFacade persistenceFacade;

    protected SettingsFacade settingsFacade;

    protected EditText etTopic;
    protected EditText etMessage;

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflates the save action that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_add_new_message_template, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveMessageTemplate();
            return true;
        } else {

            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        // The navigation icon, shown as a close sign, routes to onBackPressed.
        Toolbar toolbar = findViewById(R.id.nc_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_new);
        actionBar.setTitle(R.string.new_template);
    }

    private void saveMessageTemplate() {
        // The topic is checked before the message, so when both are empty only the topic error is
        // shown.
        if (TextUtils.isEmpty(etTopic.getText())) {
            DialogUtils.createAndShowDialog(AddNewMessageTemplateActivity.this,
                    getString(R.string.msg_error_message_topic),
                    getString(R.string.new_template));
            return;
        }

        if (TextUtils.isEmpty(etMessage.getText())) {
            DialogUtils.createAndShowDialog(AddNewMessageTemplateActivity.this,
                    getString(R.string.msg_error_message_content),
                    getString(R.string.new_template));
            return;
        }

        // The current user is both creator and updater, and both timestamps are set at the moment
        // of saving.
        final Users users = settingsFacade.getUser();
        final MessageTemplates messageTemplate = new MessageTemplates();
        messageTemplate.setContent(etMessage.getText().toString());
        messageTemplate.setTopic(etTopic.getText().toString());
        messageTemplate.setCreatedAt(new Date());
        messageTemplate.setUpdatedAt(new Date());
        messageTemplate.setCreatedBy(users.getId());
        messageTemplate.setUpdatedBy(users.getId());
        messageTemplate.setActive(true);

        // The lookup uses the filled-in template; any match triggers the replace prompt.
        final List<MessageTemplates> duplicateMessageTemplates = persistenceFacade.findDuplicatesForMessageTemplate(messageTemplate);
        if (!duplicateMessageTemplates.isEmpty()) {
            DialogUtils.createAndShowDialog(this, getString(R.string.new_template), getString(R.string.replace_message_template),
                    R.string.replace, R.string.cancel, new DialogUtils.YesNoListener() {
                        @Override
                        public boolean onPositiveButtonClick() {
                            DialogUtils.showProgressDialog(getSupportFragmentManager());
                            // Only the first duplicate is removed before the new template is
                            // saved.
                            persistenceFacade.removeMessageTemplate(duplicateMessageTemplates.get(0).getId());
                            persistenceFacade.saveMessageTemplate(messageTemplate, saveMessageTemplateCallback);
                            return true;
                        }

                        @Override
                        public boolean onNegativeButtonClick() {

                            // Cancel leaves the form open, and nothing is saved.
                            return true;
                        }
                    });
            return;
        }

        // The progress dialog opened here is closed by one of the two callbacks.
        DialogUtils.showProgressDialog(getSupportFragmentManager());
        persistenceFacade.saveMessageTemplate(messageTemplate, saveMessageTemplateCallback);
    }


    // Callback that will be used to #save method from persistence facade
    private final FutureCallback<MessageTemplates> saveMessageTemplateCallback = new FutureCallback<MessageTemplates>() {
        @Override
        public void onSuccess(final MessageTemplates result) {
            // Saving alone does not end the flow: success starts remoteFacade.syncAll, and the
            // progress dialog stays open until syncCallback runs.
            remoteFacade.syncAll(syncCallback);
        }

        @Override
        public void onFailure(final Throwable throwable) {
            DialogUtils.hideProgressDialog(getSupportFragmentManager());
            // When onHandleError reports the error as handled, the generic server error dialog is
            // skipped.
            if (onHandleError(throwable)) {
                return;
            }
            DialogUtils.createAndShowDialog(AddNewMessageTemplateActivity.this, getString(R.string.server_error_message),
                    getString(R.string.new_template));
        }
    };

    // Callback that will be called from #syncAll method from remote facade
    private final FutureCallback<Void> syncCallback = new FutureCallback<Void>() {

        @Override
        public void onSuccess(final Void result) {
            DialogUtils.hideProgressDialog(getSupportFragmentManager());
            // RESULT_OK tells the launching screen that a template was added.
            setResult(Activity.RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(final Throwable throwable) {
            // Dialog work is posted with runOnUiThread so it runs on the main thread, whichever
            // thread reports the failure; the form stays open for another try.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    DialogUtils.hideProgressDialog(getSupportFragmentManager());
                    DialogUtils.createAndShowDialog(AddNewMessageTemplateActivity.this, getString(R.string.server_error_message),
                            getString(R.string.new_template));
                }
            });
        }

    };
}
