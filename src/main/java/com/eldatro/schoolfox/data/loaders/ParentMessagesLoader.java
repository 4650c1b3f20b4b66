/*
 * Message loader for the parent side. It reads either one stored message by id or the stored
 * messages for the current pupil, one page when pageNumber is non-negative. From the full read it
 * keeps only messages that carry a pupil name. Syncing goes through the remote facade with the
 * current class and pupil ids from settings. Owned messages get an all-teachers label; all others
 * get a null label.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;
import android.text.TextUtils;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.MessagesInfo;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType;
import com.eldatro.schoolfox.data.helpers.StringsHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ParentMessagesLoader extends MessagesLoader {

    public ParentMessagesLoader(Context context, boolean withSync, String messageId, int pageNumber) {
        super(context);
        this.withSync = withSync;
        this.messageId = messageId;
        this.pageNumber = pageNumber;
    }

    @Override
    protected List<MessagesInfo> getMessages() {

        List<MessagesInfo> messages = new ArrayList<>();

        // Branches on null, not emptiness, so an empty messageId is looked up as an id here while
        // the base load treats it as no id.
        if (messageId != null) {
            MessagesInfo messagesInfo = getSingleMessage(messageId);
            // A message missing from storage yields an empty list rather than null.
            if (messagesInfo != null) {
                messages.add(messagesInfo);
            }
        } else {
            messages.addAll(getAllMessages());
        }

        return messages;
    }

    /**
     * Returns null when persistence has no message with this id. This path skips the pupil-name
     * filter used by getAllMessages.
     */
    private MessagesInfo getSingleMessage(String messageId) {
        Messages message = persistenceFacade.getMessagesById(messageId);
        MessagesInfo messagesInfo = null;
        if (message != null) {
            messagesInfo = new MessagesInfo();
            messagesInfo.setMessage(message);
        }

        return messagesInfo;
    }

    private Collection<MessagesInfo> getAllMessages() {

        List<MessagesInfo> messages = new ArrayList<>();
        List<Messages> dbMessages;
        // A pageNumber of 0 or more reads one page; the default -1 reads through the no-argument
        // overload.
        if(pageNumber >= 0){
            dbMessages = persistenceFacade.getMessagesByPupilId(pageNumber);
        }else{
            dbMessages = persistenceFacade.getMessagesByPupilId();
        }
        for (Messages message : dbMessages) {

            // Messages with a null or empty pupil name are dropped from the list.
            if (!TextUtils.isEmpty(message.getPupilName())) {
                MessagesInfo messagesInfo = new MessagesInfo();
                messagesInfo.setMessage(message);
                messages.add(messagesInfo);
            }
        }
        return messages;
    }

    @Override
    protected OrganizationEmployeesType getEmployeesType() {
        return settingsFacade.getOrganizationEmployeesType();
    }

    @Override
    protected OrganizationParticipantsType getParticipantsType() {
        return settingsFacade.getOrganizationParticipantsType();
    }

    @Override
    protected String getRecipientsByType(MessagesInfo messagesInfo, OrganizationEmployeesType employeesType, OrganizationParticipantsType participantsType) {
        String recipients = null;
        Messages messages = messagesInfo.getMessage();
        // Only owned messages get a label, built from the all-teachers string and the organization
        // types; others keep null.
        if (messages.isOwned()) {
            recipients = StringsHelper.getString(getContext(), R.string.all_teachers_label,
                    employeesType, participantsType, null);
        }

        return recipients;
    }

    @Override
    protected void syncMessages() {
        // Both ids are read from settings when the sync runs, so they reflect the current
        // selection at load time.
        remoteFacade.syncMessagesByPupilId(settingsFacade.getCurrentClassId(), settingsFacade.getCurrentPupilId());
    }
}
