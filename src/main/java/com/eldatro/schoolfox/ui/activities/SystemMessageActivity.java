package com.eldatro.schoolfox.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.JsonElement;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.SystemMessages;
import com.eldatro.schoolfox.data.events.InternetAvailableEvent;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.utils.DialogUtils;

/**
 * Shows a NOTIFICATION system message: its topic and text, and a button that opens the message's
 * link when it has one. Back is disabled, so OK, which marks the message as read, is the only way
 * out.
 */
public class SystemMessageActivity extends BaseActivity {

    protected TextView tvSystemMessageTopic;
    protected TextView tvSystemMessageContent;
    protected Button btnInformation;

    protected SystemMessages message;

    protected RemoteFacade remoteFacade;

    void init() {
        tvSystemMessageTopic.setText(message.getTopic());
        tvSystemMessageContent.setText(message.getContent());
        btnInformation.setVisibility(TextUtils.isEmpty(message.getLink()) ? View.GONE : View.VISIBLE);
    }

    /**
     * The screen is shown over others, so it ignores the connectivity banner.
     */
    @Override
    public void onInternetAvailableEvent(InternetAvailableEvent event) {
    }

    @Override
    public void onBackPressed() {
    }

    void onInformationClick() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.getLink())));
        } catch (ActivityNotFoundException e) {
            DialogUtils.createAndShowDialog(this, getString(R.string.please_install_web_browser), message.getTopic());
        }
    }

    void onOkClick() {
        // Marking as read is fire-and-forget; the screen closes either way and an unread message
        // comes back with the next sync.
        remoteFacade.markSystemMessageAsRead(message.getId(), new FutureCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement result) {
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
            }
        });
        finish();
    }
}
