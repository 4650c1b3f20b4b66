/*
 * Builds a new message in a fragment whose subclasses supply the editing view, the validity check
 * and the message itself. Once the base view exists, the subclass view is added into the
 * vgContainer layout. The menu's next action validates the input, asks the subclass for a message,
 * stamps the active role and an empty properties object on it, and then opens the recipient
 * chooser with that message and the attachments list.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AttachmentFile;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.SendMessageInfo;
import com.eldatro.schoolfox.ui.activities.ChooseRecipientsActivity_;
import com.eldatro.schoolfox.ui.listeners.OnBackPressedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCreateMessageFragment extends SendMessageBaseFragment implements OnBackPressedListener {
    public static final String TAG = "BaseCreateMessageFragment";
    protected ViewGroup vgContainer;
    protected List<AttachmentFile> attachments = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup container = view.findViewById(R.id.vgContainer);
        container.addView(getView(container));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked, and the next action never appears
        // in the menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_create_message, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_next:
                // An invalid message still consumes the click by returning true, so the item is
                // not passed on to the superclass.
                if (!isValidMessage()) {
                    return true;
                }

                createMessage();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void createMessage() {
        Messages message = getMessage();

        // A null message from the subclass ends the flow, and the screen stays as it is.
        if (message == null) {
            return;
        }

        message.setCreatedAsActorType(settingsFacade.getActiveRole().getValue(true));
        // Message properties are stored as the JSON text of an empty object, "{}".
        message.setMessageProperties(new JsonObject().toString());
        onMessageCreated(message);
    }

    protected void onMessageCreated(Messages message) {
        SendMessageInfo info = new SendMessageInfo();
        info.message = message;
        // The info gets the same list instance that subclasses fill, not a copy of it.
        info.files = attachments;

        ChooseRecipientsActivity_.intent(getActivity())
                .messageInfo(info)
                .start();
    }

    @NonNull
    protected abstract View getView(ViewGroup container);

    @Nullable
    protected abstract Messages getMessage();

    protected abstract boolean isValidMessage();

}
