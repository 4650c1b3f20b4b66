/*
 * Shows one instant message as a list row. bind picks a sender label from the active role and the
 * message direction, colours the divider by direction, and formats the send time relative to
 * today. It then shows the message content with links that respond to taps. None of the view
 * fields or the two facades are assigned in this class, and bind dereferences them, so they must
 * be filled before bind is called.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.InstantMessages;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.helpers.LinkTransformationMethod;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.utils.DateTimeUtils;

import java.util.Date;

public class InstantMessageListItem extends RelativeLayout {

    AppCompatTextView sender_info_text_view;

    AppCompatTextView answer_text_view;

    View dividerView;

    SettingsFacade settingsFacade;

    PersistenceFacade persistenceFacade;

    public InstantMessageListItem(Context context) {
        super(context);
    }

    public InstantMessageListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstantMessageListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this view in every case; a null message changes nothing, so the view keeps whatever
     * it showed before.
     */
    public View bind(InstantMessages answer) {
        if (answer != null) {

            // May be null; each comparison below checks it before reading its id.
            final Users userById = settingsFacade.getUser();
            final boolean isParentRole = settingsFacade.getActiveRole() == RoleType.PARENT;
            String senderDescr = "";

            // For a parent, incoming messages and messages from other users show the creator's
            // full name. Only a message whose creator id matches the current user, ignoring case,
            // shows the localized "me" label.
            if (isParentRole) {
                if (answer.isIncoming()) {
                    senderDescr = answer.getCreatorFullName();
                } else if (userById != null && userById.getId().equalsIgnoreCase(answer.getCreatedBy())) {
                    senderDescr = getContext().getString(R.string.me);
                } else {
                    senderDescr = answer.getCreatorFullName();
                }
            } else {
                // For other roles, an incoming message is labelled with the parents-of-pupil
                // string, built from the class's two organization types and the pupil's name. If
                // the class id is not found, the label stays empty.
                if (answer.isIncoming()) {
                    SchoolClasses schoolClass = persistenceFacade.getClassById(answer.getSchoolClassId());
                    if (schoolClass != null) {
                        senderDescr = StringsHelper.getString( getContext()
                                , R.string.recipient_parents
                                , schoolClass.getOrganizationEmployeesType()
                                , schoolClass.getOrganizationParticipantsType()
                                , answer.getPupilFullName());
                    }
                } else {
                    if (userById != null && userById.getId().equalsIgnoreCase(answer.getCreatedBy())) {
                        senderDescr = getContext().getString(R.string.me);
                    } else {
                        senderDescr = answer.getCreatorFullName();
                    }
                }
            }
            // Incoming messages get the dark grey divider and outgoing ones the primary colour, so
            // direction is visible even without the sender label.
            dividerView.setBackgroundResource(answer.isIncoming() ? R.color.grey_dark : R.color.colorPrimary);

            Date date = answer.getCreatedAt();
            // Today's messages show only "HH:mm". Yesterday's show the localized yesterday label,
            // a comma and the time. Anything older shows "dd.MM.yyyy, HH:mm".
            String sendDate = (DateTimeUtils.isToday(date)) ? DateTimeUtils.getFormattedDate(date, "HH:mm") :
                    ((DateTimeUtils.isYesterday(date)) ? getContext().getString(R.string.yesterday_date) +
                                                         ", " + DateTimeUtils.getFormattedDate(date, "HH:mm") :
                                                         DateTimeUtils.getFormattedDate(date, "dd.MM.yyyy, HH:mm"));

            // Sender and time are joined with " - ", so an empty sender label leaves the line
            // starting with " - ".
            sender_info_text_view.setText(senderDescr + " - " + sendDate);

            int currentApiVersion = android.os.Build.VERSION.SDK_INT;

            // Selection is switched off only for API levels from M up to but not including P;
            // every other level keeps the message text selectable.
            if (currentApiVersion >= Build.VERSION_CODES.M && currentApiVersion < Build.VERSION_CODES.P) {
                answer_text_view.setTextIsSelectable(false);
            } else {
                answer_text_view.setTextIsSelectable(true);
            }

            // The transformation method and LinkMovementMethod are both set before setText, so the
            // new content is shown with tappable links.
            answer_text_view.setTransformationMethod(new LinkTransformationMethod());
            answer_text_view.setMovementMethod(LinkMovementMethod.getInstance());
            answer_text_view.setText(answer.getContent());
        }

        return this;
    }

}
