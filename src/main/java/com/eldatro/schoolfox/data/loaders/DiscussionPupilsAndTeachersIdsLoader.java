/*
 * Gathers the pupil ids and teacher ids of a discussion's participants, plus the current user's
 * teacher id within a class. Without internet it returns an error Result at once. It then syncs
 * the class's teacher-to-class mapping from the server, so the local lookups that turn participant
 * user ids into teacher ids can use it. Sets remove duplicate ids before they are copied into the
 * lists of the Result. A null discussionId gives empty id lists, but the current teacher id is
 * still resolved.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.Participant;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DiscussionPupilsAndTeachersIdsLoader extends OneTimeLoader<DiscussionPupilsAndTeachersIdsLoader.Result> {
    private final String discussionId;
    private final String classId;
    private final RemoteFacade remoteFacade;
    private final PersistenceFacade persistenceFacade;
    private final SettingsFacade settingsFacade;

    public DiscussionPupilsAndTeachersIdsLoader(Context context, String discussionId, String classId) {
        super(context);

        this.discussionId = discussionId;
        this.classId = classId;
        remoteFacade = RemoteFacade_.getInstance_(context);
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        settingsFacade = SettingsFacade_.getInstance_(context);
    }

    @Override
    public Result loadInBackground() {
        // Offline, the caller gets a Result holding a bare Exception with no message, and no sync
        // is attempted.
        if (!NetworkUtil.isInternetAvailable(getContext()))
            return new Result(new Exception());

        // This call sits outside the try block, so an exception thrown here leaves
        // loadInBackground instead of being wrapped in a Result.
        remoteFacade.syncTeacherToClasses(classId);

        try {
            Set<String> teacherIds = new HashSet<>();
            Set<String> pupilIds = new HashSet<>();
            // The empty default makes the loop below a no-op when no discussion id is given.
            Participant[] participants = new Participant[0];

            if (discussionId != null) {
                participants = remoteFacade.getDiscussionParticipants(discussionId);
            }

            for (Participant participant : participants) {
                if (!participant.isDeleted()) {
                    if (RoleType.TEACHER.getValue().equalsIgnoreCase(participant.getActorType())) {
                        // A teacher's user id is mapped through the class's teacher records, so
                        // teacherIds holds teacher ids, not user ids.
                        teacherIds.add(persistenceFacade
                                .getTeacherToClassesByUserId(classId, participant.getUserId()).getTeacherId());
                    } else {
                        // Every other actor type, parents included, adds its pupil id. Duplicates
                        // collapse in the set.
                        pupilIds.add(participant.getPupilId());
                    }
                }
            }

            String userId = settingsFacade.getUser().getId();
            // The logged-in user is resolved through the same class mapping as the teacher
            // participants.
            String currentTeacherId =
                    persistenceFacade.getTeacherToClassesByUserId(classId, userId).getTeacherId();

            // The HashSets are copied into lists, so the order of the ids is unspecified.
            return new Result(new ArrayList<>(pupilIds), new ArrayList<>(teacherIds), currentTeacherId);
        } catch (Exception e) {
            return new Result(e);
        }
    }

    /**
     * A non-static inner class, so each instance is tied to its loader. It holds either the three
     * id values or an error, never both.
     */
    public class Result {

        private final List<String> pupilIds;
        private final List<String> teacherIds;
        private final String currentTeacherId;
        private final Throwable error;

        public Result(List<String> pupilIds, List<String> teacherIds, String currentTeacherId) {
            this.pupilIds = pupilIds;
            this.teacherIds = teacherIds;
            this.currentTeacherId = currentTeacherId;

            error = null;
        }

        public Result(Throwable error) {
            this.error = error;

            pupilIds = null;
            teacherIds = null;
            currentTeacherId = null;
        }

        public List<String> getPupilIds() {
            return pupilIds;
        }

        public List<String> getTeacherIds() {
            return teacherIds;
        }

        public String getCurrentTeacherId() {
            return currentTeacherId;
        }

        public Throwable getError() {
            return error;
        }

        public boolean hasError() {
            return error != null;
        }
    }
}
