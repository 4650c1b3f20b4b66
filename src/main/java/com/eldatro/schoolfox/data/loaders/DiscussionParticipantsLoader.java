/*
 * Fetches a discussion's participants from the remote facade and turns them into an ordered list
 * of display rows. Deleted participants are dropped first. The rest are split into teachers,
 * parents and all other participants, the last being pupil or subject entries. Parent rows come
 * first, then teacher rows, then a header followed by the subject rows, each group sorted on its
 * own. The organization's participant type decides whether labels carry the pupil name, and the
 * active role decides whether the subject section appears. A failed remote call is returned inside
 * the Result instead of being thrown.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.Participant;
import com.eldatro.schoolfox.data.entities.ParticipantItem;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DiscussionParticipantsLoader extends OneTimeLoader<DiscussionParticipantsLoader.Result> {
    private final String discussionId;
    private final RemoteFacade remoteFacade;
    private final SettingsFacade settingsFacade;

    public DiscussionParticipantsLoader(Context context, String discussionId) {
        super(context);

        this.discussionId = discussionId;
        remoteFacade = RemoteFacade_.getInstance_(context);
        settingsFacade = SettingsFacade_.getInstance_(context);
    }

    @Override
    public Result loadInBackground() {
        List<Participant> participants;

        try {
            // The array is copied into an ArrayList because the fixed-size list from Arrays.asList
            // would throw UnsupportedOperationException on the iterator.remove below.
            participants =
                    new ArrayList<>(Arrays.asList(remoteFacade.getDiscussionParticipants(discussionId)));
        } catch (Exception e) {
            // Any exception from the fetch ends the load here, before settings are read, and the
            // caller sees it through Result.hasError.
            return new Result(e);
        }

        // This flag only changes how parent and subject labels are worded, not which participants
        // are listed.
        boolean parents = settingsFacade.getOrganizationParticipantsType().isParents();
        boolean parentRole = settingsFacade.getActiveRole() == RoleType.PARENT;
        List<Participant> parentParticipants = new ArrayList<>();
        List<ParticipantItem> subjectItems = new ArrayList<>();
        List<ParticipantItem> teacherItems = new ArrayList<>();
        Iterator<Participant> iterator = participants.iterator();

        // Deleted entries are removed before classification, so they neither appear nor count as a
        // second holder of a pupil in the uniqueness check.
        while (iterator.hasNext()) {
            if (iterator.next().isDeleted()) {
                iterator.remove();
            }
        }

        for (Participant participantOne : participants) {
            if (RoleType.TEACHER.getValue().equalsIgnoreCase(participantOne.getActorType())) {
                teacherItems.add(ParticipantItem.normal(participantOne.getUserFullName()));
            } else if (RoleType.PARENT.getValue().equalsIgnoreCase(participantOne.getActorType())) {
                parentParticipants.add(participantOne);
            } else {
                // Only list a pupil/subject if no other participant shares the same pupil
                boolean uniquePupil = true;

                // Every remaining participant is compared, teachers and parents included. For
                // example, a subject entry and a parent entry that share pupil "p1" but have
                // different ids cause the subject entry to be skipped. The same happens to two
                // subject entries for one pupil, so neither is shown.
                for (Participant participantTwo : participants) {
                    boolean samePupil = participantOne.getPupilId().equals(participantTwo.getPupilId());
                    boolean sameParticipant = participantOne.getId().equals(participantTwo.getId());

                    if (samePupil && !sameParticipant) {
                        uniquePupil = false;
                        break;
                    }
                }

                if (uniquePupil) {
                    subjectItems.add(
                            ParticipantItem.normal(
                                    parents
                                            ? getContext().getString(R.string.recipient_parents,
                                            participantOne.getPupilOrSubjectName())
                                            : participantOne.getPupilOrSubjectName()));
                }
            }
        }

        List<ParticipantItem> participantItems = new ArrayList<>();

        Collections.sort(parentParticipants,
                (one, two) -> {
                    // Parents are ordered by pupil or subject name first, then by their own name.
                    // So (pupil "Anna", parent "Zoe") sorts before (pupil "Ben", parent "Adam").
                    int result = one.getPupilOrSubjectName().compareTo(two.getPupilOrSubjectName());

                    if (result == 0) {
                        return one.getUserFullName().compareTo(two.getUserFullName());
                    } else {
                        return result;
                    }
                });

        for (Participant participant : parentParticipants) {
            participantItems.add(ParticipantItem.normal(parents
                    ? String.format("%s - (%s)", participant.getUserFullName(),
                    participant.getPupilOrSubjectName())
                    : participant.getUserFullName()));
        }

        // String.compareTo is case-sensitive, so names that start with an uppercase letter sort
        // before those that start with a lowercase one.
        Collections.sort(teacherItems, (one, two) -> one.getText().compareTo(two.getText()));

        participantItems.addAll(teacherItems);

        // The header row is added only when there is at least one subject row to follow it, and
        // the whole section is hidden for users in the parent role.
        if (!subjectItems.isEmpty() && !parentRole) {
            Collections.sort(subjectItems, (one, two) -> one.getText().compareTo(two.getText()));

            participantItems.add(ParticipantItem.header());
            participantItems.addAll(subjectItems);
        }

        return new Result(participantItems);
    }

    /**
     * Holds either the participant rows or an error, and the other field is null. Callers should
     * check hasError before reading the rows.
     */
    public static class Result {

        private final List<ParticipantItem> participantItems;
        private final Throwable error;

        public Result(Throwable error) {
            this.error = error;

            participantItems = null;
        }

        public Result(List<ParticipantItem> participantItems) {
            this.participantItems = participantItems;

            error = null;
        }

        public List<ParticipantItem> getParticipantItems() {
            return participantItems;
        }

        public Throwable getError() {
            return error;
        }

        public boolean hasError() {
            return error != null;
        }
    }
}
