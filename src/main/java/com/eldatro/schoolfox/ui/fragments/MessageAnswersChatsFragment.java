/*
 * Shows the reply chat groups of one message as a list under a two-tab header, and lets the
 * message's owner switch instant replies on or off from the options menu. An instance gets
 * answersInfo, groupId and listener from getInstance, and init runs once the views are bound: it
 * builds the tabs, fills the list through updateUI and opens the chat group named by groupId if
 * one matches. On every resume, and after a confirmed enable/disable request succeeds, a
 * MessageDetailsLoader under loader id 0 reloads the message. Its onLoadFinished copies the
 * instant-messages flag into answersInfo and redraws. answersInfo is the shared state that the
 * menu, the list, the tab label and the chat launch all read.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.JsonElement;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.entities.AnswersInfo;
import com.eldatro.schoolfox.data.entities.InstantMessageGroups;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.MessagesInfo;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.events.ReloadInstanceMessageGroupEvent;
import com.eldatro.schoolfox.data.events.ReloadMessageEvent;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.loaders.MessageDetailsLoader;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.ui.activities.InstantMessageChatActivity_;
import com.eldatro.schoolfox.ui.activities.MessageDetailsActivity;
import com.eldatro.schoolfox.ui.adapters.InstantMessageGroupListAdapter;
import com.eldatro.schoolfox.ui.dividers.SimpleDividerItemDecoration;
import com.eldatro.schoolfox.utils.DialogUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageAnswersChatsFragment extends BaseNeedAuthorizationFragment implements InstantMessageGroupListAdapter.ItemMessageGroupClickListener {

    public static final String TAG = "MessageAnswersChatsFragment";
    protected RecyclerView answersChatsRecyclerView;
    protected AppCompatTextView infoTextView;
    protected AnswersInfo answersInfo;
    protected TabLayout tlTabs;
    protected String groupId;
    protected RemoteFacade remoteFacade;
    protected SettingsFacade settingsFacade;
    /**
     * Set only through getInstance and not written to saved state, so it is null in an instance
     * recreated from a Bundle.
     */
    private MessageDetailsActivity.MessageDetailsLayoutListener listener;
    /**
     * The value confirmed in the dialog, held until the server call succeeds; the success callback
     * copies it into answersInfo rather than reading anything from the JsonElement result.
     */
    private boolean requestedRepliesEnabled;

    /**
     * Result handler for remoteFacade.enableInstantMessages in setRepliesEnabled.
     */
    FutureCallback<JsonElement> enableInstantMessageAnswersCallback = new FutureCallback<JsonElement>() {
        @Override
        public void onSuccess(JsonElement result) {
            // Posted sticky so subscribers that register after this point still receive the reload
            // request for this message id.
            answersInfo.setInstantMessagesAllowed(requestedRepliesEnabled);
            SchoolFoxApplication
                    .getEventBus().postSticky(new ReloadMessageEvent(answersInfo.getMessageId()));
            // The response can arrive after the fragment is detached; the local flag and the event
            // are still applied, but no loader is started.
            if (getActivity() == null) return;
            // Uses the same loader id 0 as getMessageCallback, so restartLoader replaces whichever
            // of the two loaders is running.
            getActivity().getSupportLoaderManager().restartLoader(0, null, updateMessageCallback);
        }

        @Override
        public void onFailure(Throwable t) {
            // When the base handler reports true, it has dealt with the error; otherwise the text
            // depends on connectivity: server error when online, connection dialog when offline.
            if (onHandleError(t)) return;
            String error =
                    NetworkUtil.isInternetAvailable(requireContext())
                            ? getString(R.string.server_error_message)
                            : getString(R.string.internet_connection_dialog);
            showDialog(error);
        }
    };

    /**
     * Differs from getMessageCallback only in the third MessageDetailsLoader argument, true here
     * and false there.
     */
    LoaderManager.LoaderCallbacks<MessagesInfo> updateMessageCallback = new LoaderManager.LoaderCallbacks<MessagesInfo>() {
        @Override
        public Loader<MessagesInfo> onCreateLoader(int id, Bundle args) {
            return new MessageDetailsLoader(getActivity(), answersInfo.getMessageId(), true);
        }

        @Override
        public void onLoadFinished(Loader<MessagesInfo> loader, MessagesInfo data) {
            // A null result leaves answersInfo and the screen unchanged.
            if (data != null) {
                answersInfo.setInstantMessagesAllowed(data.getMessage().isInstantMessagesAllowed());
                updateUI();
            }
        }

        @Override
        public void onLoaderReset(Loader<MessagesInfo> loader) {

        }
    };
    LoaderManager.LoaderCallbacks<MessagesInfo> getMessageCallback = new LoaderManager.LoaderCallbacks<MessagesInfo>() {
        @Override
        public Loader<MessagesInfo> onCreateLoader(int id, Bundle args) {
            return new MessageDetailsLoader(getActivity(), answersInfo.getMessageId(), false);
        }

        @Override
        public void onLoadFinished(Loader<MessagesInfo> loader, MessagesInfo data) {
            if (data != null) {
                answersInfo.setInstantMessagesAllowed(data.getMessage().isInstantMessagesAllowed());
                updateUI();
            }
        }

        @Override
        public void onLoaderReset(Loader<MessagesInfo> loader) {

        }
    };

    /**
     * Fields are assigned directly instead of through arguments. Only answersInfo and groupId are
     * restored later from saved state.
     */
    public static MessageAnswersChatsFragment getInstance(AnswersInfo answersInfo, String groupId, MessageDetailsActivity.MessageDetailsLayoutListener listener) {
        MessageAnswersChatsFragment fragment = MessageAnswersChatsFragment_.builder().build();
        fragment.answersInfo = answersInfo;
        fragment.groupId = groupId;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called.
        setHasOptionsMenu(true);
    }

    /**
     * Replaces the whole info object, so the list, tab count and menu are all rebuilt from the new
     * data.
     */
    public void setNewInstantMessageGroupsInfo(AnswersInfo data) {
        this.answersInfo = data;
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the message on each resume so the reply switch reflects the loaded message.
        getActivity().getSupportLoaderManager().restartLoader(0, null, getMessageCallback);
    }

    /**
     * Called from the subclass's onViewChanged once the views are bound; it dereferences tlTabs
     * and answersChatsRecyclerView, so it must not run earlier.
     */
    protected void init() {
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.nc_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        tlTabs.addTab(tlTabs.newTab().setText(R.string.message));
        tlTabs.addTab(tlTabs.newTab().setText(R.string.answers));
        // Tab 1 is Answers. It is selected before the listener is attached at the next step, so
        // this initial selection does not request a layout change.
        tlTabs.selectTab(tlTabs.getTabAt(1));
        // A recreated instance has no listener and so no other layout to switch to: the tabs are
        // hidden.
        if (listener == null) tlTabs.setVisibility(View.GONE);
        final MessageAnswersChatsFragment fragment = this;
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The only other tab is Message, so selecting it asks the host to swap this
                // fragment for the message layout.
                listener.onLayoutChangeRequest(fragment);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        updateUI();
        // Runs after updateUI so the list is already shown behind the chat screen that may open.
        openChatGroupIfNeeded();
    }

    @Override
    public void onClickMessageGroup(int position) {
        // The position indexes the same list that updateUI handed to the adapter.
        openChatGroup(answersInfo.getInstantMessageGroups().get(position));
    }

    /**
     * Sticky delivery means an event posted before registration is still received. The first group
     * with a matching id is marked read, the list is refreshed, and the event is removed so it is
     * not delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReloadInstanceMessageGroup(ReloadInstanceMessageGroupEvent event) {
        InstantMessageGroupListAdapter adapter = (InstantMessageGroupListAdapter) answersChatsRecyclerView.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            InstantMessageGroups group = adapter.getGroups().get(i);
            if (group.getId().equals(event.getGroupId())) {
                group.setHasUnread(false);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        SchoolFoxApplication.getEventBus()
                .removeStickyEvent(event);
    }

    private void openChatGroup(InstantMessageGroups group) {

        // Draft lookup: the group's own id first, else the entry under "-1". With a map
        // {"g1":"hi","-1":"x"}, group g1 gets "hi" and group g2 gets "x"; with neither key present
        // the value is null.
        String lastNonSendMessage = answersInfo.getLastNonSendMessages().get(group.getId()) != null ?
                answersInfo.getLastNonSendMessages().get(group.getId()) :
                answersInfo.getLastNonSendMessages().get("-1");

        InstantMessageChatActivity_
                .intent(getContext())
                .instantMessageGroupId(group.getId())
                .instantMessageGroup(group)
                .instantMessagesAllowed(answersInfo.isInstantMessagesAllowed())
                .messageId(group.getMessageId())
                .pupilId(group.getPupilId())
                .schoolClassId(group.getSchoolClassId())
                .pupilFullName(group.getPupilFullName())
                .hasUnreadInstantMessages(group.isHasUnread())
                .lastNonSendMessage(lastNonSendMessage)
                .startForResult(235);
    }

    /**
     * Does nothing when groupId is null or empty or no group has that id; only the first match is
     * opened.
     */
    private void openChatGroupIfNeeded() {
        if (TextUtils.isEmpty(groupId))
            return;

        InstantMessageGroups groups = null;
        for (InstantMessageGroups group : answersInfo.getInstantMessageGroups()) {
            if (group.getId().equals(groupId)) {
                groups = group;
                break;
            }
        }

        if (groups == null)
            return;

        openChatGroup(groups);
    }

    /**
     * Skipped while detached. Invalidating the menu makes onPrepareOptionsMenu re-run with the
     * current flag. A fresh adapter is built on each call.
     */
    private void updateUI() {
        if (getActivity() == null) return;
        requireActivity().invalidateOptionsMenu();
        answersChatsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        answersChatsRecyclerView.setAdapter(new InstantMessageGroupListAdapter(answersInfo.getInstantMessageGroups(), this));
        SimpleDividerItemDecoration divider = new SimpleDividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        // updateUI runs repeatedly, so old dividers are removed first; otherwise each call would
        // stack another divider.
        while (answersChatsRecyclerView.getItemDecorationCount() > 0) {
            answersChatsRecyclerView.removeItemDecorationAt(0);
        }
        answersChatsRecyclerView.addItemDecoration(divider);
        // Answers tab label carries the instant-message count from answersInfo.
        tlTabs.getTabAt(1).setText(getString(R.string.answers_with_count, answersInfo.getInstantMessagesCount()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_message_replies, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both reply items only open a confirmation through setRepliesEnabled; nothing changes
        // until the dialog is confirmed.
        switch (item.getItemId()) {
            case R.id.action_activate_replies:
                setRepliesEnabled(true);
                return true;
            case R.id.action_deactivate_replies:
                setRepliesEnabled(false);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Messages message = persistenceFacade.getMessagesById(answersInfo.getMessageId());
        Users user = settingsFacade.getUser();
        // Owner means the creator id equals the current user's id and the role parsed from the
        // lowercased actor type equals the active role.
        boolean isOwner = message.getCreatedBy().equals(user.getId()) &&
                RoleType.get(message.getCreatedAsActorType().toLowerCase()) == settingsFacade.getActiveRole();

        // At most one item is visible. Example: replies off, owner, not a parent → only activate
        // shows; replies on → only deactivate shows; a parent sees neither.
        menu.findItem(R.id.action_activate_replies)
                .setVisible(!answersInfo.isInstantMessagesAllowed() && isOwner && !settingsFacade.isParent());
        menu.findItem(R.id.action_deactivate_replies)
                .setVisible(answersInfo.isInstantMessagesAllowed() && isOwner && !settingsFacade.isParent());

        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Repeats the ownership check and also requires the active role not to be PARENT before
     * showing the confirmation dialog.
     */
    private void setRepliesEnabled(final boolean enable) {
        Users user = settingsFacade.getUser();
        Messages message = persistenceFacade.getMessagesById(answersInfo.getMessageId());
        boolean isOwner = message.getCreatedBy().equals(user.getId()) &&
                RoleType.get(message.getCreatedAsActorType().toLowerCase()) == settingsFacade.getActiveRole();

        if (isOwner && settingsFacade.getActiveRole() != RoleType.PARENT) {
            DialogUtils.createAndShowDialog(getActivity(), "", getString(enable ? R.string.enabling_answers : R.string.disabling_answers),
                    enable ? R.string.enable : R.string.disable, R.string.cancel,
                    new DialogUtils.YesNoListener() {
                        @Override
                        public boolean onPositiveButtonClick() {
                            // Stored before the request so enableInstantMessageAnswersCallback
                            // knows which value to apply on success.
                            requestedRepliesEnabled = enable;
                            remoteFacade.enableInstantMessages(answersInfo.getMessageId(),
                                    enable, enableInstantMessageAnswersCallback);
                            return true;
                        }

                        @Override
                        public boolean onNegativeButtonClick() {
                            return true;
                        }
                    });
        }
    }

    /**
     * A null or empty message falls back to the default send-error text.
     */
    protected void showDialog(String errorMessage) {
        DialogUtils.createAndShowDialog(getActivity(),
                TextUtils.isEmpty(errorMessage) ? getString(R.string.send_msg_dialog_error)
                        : errorMessage,
                getString(R.string.send_msg_dialog_title));
    }

}
