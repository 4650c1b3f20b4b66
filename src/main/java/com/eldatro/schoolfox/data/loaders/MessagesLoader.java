/*
 * Base loader for message lists. loadInBackground optionally syncs, asks the subclass for stored
 * messages, and sorts them by update time with this loader's compare. It then stamps each message
 * with a recipients label from the subclass. A non-empty messageId switches to syncing that single
 * message regardless of withSync; otherwise the subclass's syncMessages runs only when withSync is
 * set. The request fields withSync, pageNumber and messageId are copied into the result so the
 * receiver can tell which request it answers. Subclasses set these fields in their constructors,
 * before any load runs.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;
import android.text.TextUtils;

import com.eldatro.schoolfox.data.entities.MessagesInfo;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class MessagesLoader extends OneTimeLoader<MessagesLoader.MessagesList> implements Comparator<MessagesInfo> {


    protected final RemoteFacade remoteFacade;

    protected final SettingsFacade settingsFacade;

    protected final PersistenceFacade persistenceFacade;

    protected boolean withSync;
    protected String messageId;
    /**
     * -1 means no page; subclasses then read all stored messages instead of one page.
     */
    int pageNumber = -1;

    MessagesLoader(Context context) {
        super(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
        settingsFacade = SettingsFacade_.getInstance_(context);
        persistenceFacade = PersistenceFacade_.getInstance_(context);
    }

    public String getMessageId() {
        return messageId;
    }

    @Override
    public MessagesList loadInBackground() {
        if (TextUtils.isEmpty(messageId)) {
            if (withSync) {
                // Sync failures are not caught here; whatever the subclass's sync does on failure
                // decides whether the load continues.
                syncMessages();
            }
        } else {
            remoteFacade.syncMessage(messageId, false);
        }

        MessagesList messagesList = new MessagesList();
        messagesList.messages = getMessages();
        // Sorts the subclass's list in place, so getMessages must return a mutable list.
        Collections.sort(messagesList.messages, this);
        // Labels are assigned after sorting, using the employee and participant types the subclass
        // reads for this load.
        initRecipientsType(messagesList.messages, getEmployeesType(), getParticipantsType());

        messagesList.withSync = withSync;
        messagesList.pageNumber = pageNumber;
        messagesList.messageId = messageId;
        EventBus.clearCaches();

        return messagesList;
    }

    /**
     * Result of one load: the sorted, labelled messages plus the request parameters they were
     * loaded for.
     */
    public class MessagesList {
        public List<MessagesInfo> messages;
        public boolean withSync;
        public int pageNumber;
        public String messageId;
    }

    protected abstract List<MessagesInfo> getMessages();

    protected abstract void syncMessages();
    protected abstract OrganizationEmployeesType getEmployeesType();
    protected abstract OrganizationParticipantsType getParticipantsType();
    protected abstract String getRecipientsByType(MessagesInfo messagesInfo, OrganizationEmployeesType employeesType, OrganizationParticipantsType participantsType);

    /**
     * Overwrites recipientsType on every item, including with null when the subclass returns null.
     */
    private void initRecipientsType(List<MessagesInfo> messages,
                                    OrganizationEmployeesType employeesType,
                                    OrganizationParticipantsType participantsType) {
        for (MessagesInfo messagesInfo : messages) {
            messagesInfo.setRecipientsType(getRecipientsByType(messagesInfo, employeesType, participantsType));
        }
    }

    // Newest updated messages first
    @Override
    public int compare(MessagesInfo lhs, MessagesInfo rhs) {
        // Example: a message updated at 10:00 sorts before one updated at 09:00, because rhs is
        // compared against lhs.
        return rhs.getMessage().getUpdatedAt().compareTo(lhs.getMessage().getUpdatedAt());
    }
}
