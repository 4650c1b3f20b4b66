/*
 * Message loader for the teacher side. It reads the current class's stored messages, one page when
 * pageNumber is non-negative, or a single message by id. It keeps only entries that carry a pupil
 * name. In single-message mode each entry is flagged to reload a single message. When withSync is
 * set it posts a sticky FinishEvent after reading. Recipient labels depend on whether the message
 * is owned and on its recipients type.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;
import android.text.TextUtils;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.MessagesInfo;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType;
import com.eldatro.schoolfox.data.helpers.StringsHelper;

import java.util.ArrayList;
import java.util.List;

public class TeacherMessagesLoader extends MessagesLoader {

    public TeacherMessagesLoader(Context context, boolean withSync, String messageId, int pageNumber) {
        super(context);
        this.withSync = withSync;
        this.messageId = messageId;
        this.pageNumber = pageNumber;
    }

    @Override
    protected List<MessagesInfo> getMessages() {

        // The class id is read from settings on each load, so it follows the currently selected
        // class.
        String classId = settingsFacade.getCurrentClassId();
        List<MessagesInfo> messagesInfoList = new ArrayList<>();

        List<Messages> dbMessages;

        // A null id selects the class listing; a non-null id, even an empty one, selects the
        // single lookup.
        if(messageId == null){
            if (pageNumber >= 0) {
                dbMessages = persistenceFacade.getMessages(classId, pageNumber);
            } else {
                dbMessages = persistenceFacade.getMessages(classId);
            }
        }else{
            dbMessages = new ArrayList<>();
            Messages message = persistenceFacade.getMessagesById(messageId);
            if(message != null){
                dbMessages.add(message);
            }
        }

        for (Messages message : dbMessages) {
            final MessagesInfo messagesInfo = new MessagesInfo();
            messagesInfo.setMessage(message);
            // The pupil-name filter also applies in single-message mode, so a stored message
            // without a pupil name gives an empty list.
            if (!TextUtils.isEmpty(message.getPupilName())) {
                messagesInfoList.add(messagesInfo);
            }

            // Set on every entry built in single mode, including ones the filter above leaves out
            // of the list.
            if (messageId != null) {
                messagesInfo.setReloadSingleMessage(true);
            }
        }


        if (withSync) {
            // Posted from inside getMessages, so it fires before the base load sorts and labels
            // the list. Because the post is sticky, a subscriber that registers later still
            // receives the last FinishEvent.
            SchoolFoxApplication.getEventBus().postSticky(new FinishEvent());
        }

        return messagesInfoList;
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
        Messages messages = messagesInfo.getMessage();
        String recipients;
        // Messages the user does not own are labelled with the parent string and the message's
        // pupil name.
        if (!messages.isOwned()) {
            recipients = StringsHelper.getString(getContext(), R.string.recipient_parents,
                    employeesType, participantsType, messages.getPupilName());
        } else {
            // For owned messages, "Single" uses the pupil-specific parent label and "All" uses the
            // all-parents label; any other value falls through to several-parents. For example,
            // "Group" gives several-parents.
            recipients = messages.getRecipientsType().equals("Single")
                    ?
                    StringsHelper.getString(getContext(), R.string.recipient_parents,
                            employeesType, participantsType, messages.getPupilName())
                    :
                    messages.getRecipientsType().equals("All")
                            ?
                            StringsHelper.getString(getContext(), R.string.all_parents,
                                    employeesType, participantsType)
                            :
                            StringsHelper.getString(getContext(), R.string.several_parents,
                                    employeesType, participantsType);
        }
        return recipients;
    }

    @Override
    protected void syncMessages() {
        // Syncs only the current class; the page and message id play no part in the sync.
        remoteFacade.syncMessages(settingsFacade.getCurrentClassId());
    }

    /**
     * Empty marker event; its type alone signals that a synced read finished.
     */
    public class FinishEvent {

    }
}
