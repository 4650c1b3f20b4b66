package com.eldatro.schoolfox.ui.activities;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.SendMessageInfo;
import com.eldatro.schoolfox.ui.fragments.ChooseRecipientsFragment;

/**
 * Second step of writing a message: hosts ChooseRecipientsFragment for the message built on the
 * create screen, which then sends it.
 */
public class ChooseRecipientsActivity extends ToolbarActivity {

    Toolbar toolbar;

    /**
     * The message and its attachments from the create screen.
     */
    protected SendMessageInfo messageInfo;

    void init() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // After recreation the fragment manager restores the fragment under its tag.
        if (getSupportFragmentManager().findFragmentByTag(ChooseRecipientsFragment.TAG) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragmentContainer, ChooseRecipientsFragment.getInstance(messageInfo), ChooseRecipientsFragment.TAG)
                    .commit();
        }
    }

    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        actionBar.setTitle(R.string.msg_error_title);
        super.onToolbarCreated(actionBar);
    }
}
