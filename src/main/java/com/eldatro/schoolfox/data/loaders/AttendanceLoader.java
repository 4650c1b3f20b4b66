/*
 * Builds an AttendanceInfo for one message: it optionally syncs the message, reads it locally,
 * then pairs each pupil linked to the message with its Pupils record in an Attendance entry. It
 * returns null when the message is not stored locally, so callers must handle a null result.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.Attendance;
import com.eldatro.schoolfox.data.entities.AttendanceInfo;
import com.eldatro.schoolfox.data.entities.MessageRelatedPupils;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.Pupils;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class AttendanceLoader extends OneTimeLoader<AttendanceInfo>
{
    private final String messageId;
    /**
     * When false, the message is not synced, but the per-pupil fetch below can still reach the
     * remote side.
     */
    private final boolean withSync;

    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;


    public AttendanceLoader(Context context, String messageId, boolean withSync)
    {
        super(context);
        this.messageId = messageId;
        this.withSync = withSync;

        persistenceFacade = PersistenceFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
    }

    @Override
    public AttendanceInfo loadInBackground()
    {
        if (withSync && NetworkUtil.isInternetAvailable(getContext()))
        {
            remoteFacade.syncMessage(messageId, true);
        }

        Messages message = persistenceFacade.getMessagesById(messageId);

        // Checked after the optional sync, so a message fetched by that sync is found here.
        if (message == null)
        {
            return null;
        }

        AttendanceInfo attendanceInfo = new AttendanceInfo();

        attendanceInfo.setMessages(message);

        List<MessageRelatedPupils> messageRelatedPupils =
                persistenceFacade.getMessageRelatedPupils(messageId);
        List<Attendance> attendanceList = new ArrayList<>();

        for (MessageRelatedPupils messageRelatedPupil : messageRelatedPupils)
        {
            Attendance attendance = new Attendance();
            attendance.setRelatedPupils(messageRelatedPupil);

            Pupils pupil = persistenceFacade.getPupilById(messageRelatedPupil.getPupilId());

            // A linked pupil missing locally is fetched on its own and read again, whatever
            // withSync is. If it is still absent, the Attendance keeps a null pupil.
            if (pupil == null)
            {
                remoteFacade.syncPupilById(messageRelatedPupil.getPupilId());
                pupil = persistenceFacade.getPupilById(messageRelatedPupil.getPupilId());
            }
            attendance.setPupil(pupil);
            // Entries follow the order returned by getMessageRelatedPupils. An empty link list
            // yields an empty attendance list, not null.
            attendanceList.add(attendance);
        }


        attendanceInfo.setAttendanceList(attendanceList);

        return attendanceInfo;
    }

}
