/*
 * Loads one discussion's attachments as display items. When online it optionally syncs the
 * discussion, syncs its attachment list and downloads files as needed, returning a download
 * IOException as an error Result. It then reads the discussion and its attachments locally and
 * builds each item with a file path in the discussion's directory. Delete rights are set unless
 * the discussion is closed, and items before the last seen attachment are flagged as new.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AttachmentFile;
import com.eldatro.schoolfox.data.entities.DiscussionAttachments;
import com.eldatro.schoolfox.data.entities.DiscussionAttachmentsItem;
import com.eldatro.schoolfox.data.entities.Discussions;
import com.eldatro.schoolfox.data.entities.TeacherToClasses;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.utils.FileUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DiscussionAttachmentsLoader
        extends OneTimeLoader<DiscussionAttachmentsLoader.Result>
{
    private final String discussionId;
    /**
     * When true, the discussion record itself is synced before its attachments.
     */
    private final boolean syncDiscussion;

    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;
    private final SettingsFacade settingsFacade;

    public DiscussionAttachmentsLoader(Context context, String discussionId, boolean syncDiscussion)
    {
        super(context);

        this.discussionId = discussionId;

        persistenceFacade = PersistenceFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
        settingsFacade = SettingsFacade_.getInstance_(context);

        this.syncDiscussion = syncDiscussion;
    }

    @Override
    public Result loadInBackground()
    {
        if (NetworkUtil.isInternetAvailable(getContext()))
        {
            if (syncDiscussion)
            {
                remoteFacade.syncDiscussion(discussionId);
            }

            remoteFacade.syncDiscussionAttachments(discussionId);

            try
            {
                remoteFacade.downloadDiscussionAttachmentsIfNeeded(discussionId);
            }
            catch (IOException e)
            {
                // A failed download ends the load with no local data returned, even though the
                // attachment list was already synced.
                return new Result(e);
            }
        }

        Discussions discussion = persistenceFacade.getDiscussion(discussionId);

        if (discussion == null)
        {
            // A missing discussion yields an error Result with a localized not-found message
            // rather than null.
            return new Result(new Exception(getContext().getString(R.string.error_not_found)));
        }

        List<DiscussionAttachments> discussionAttachments
                = persistenceFacade.getDiscussionAttachments(discussionId);

        List<DiscussionAttachmentsItem> discussionAttachmentsItems = new ArrayList<>();

        Users user = settingsFacade.getUser();

        File discussionDir = FileUtils.getDiscussionDir(getContext(), discussionId);

        TeacherToClasses teacherToClasses = persistenceFacade.getTeacherToClassesByUserId(
                settingsFacade.getCurrentClassId(), user.getId());

        // Stays 0 when lastSeenAttachmentId is set but matches no attachment, which leaves no item
        // flagged new.
        int lastSeenAttachmentIndex = 0;

        boolean isUserTeacher = settingsFacade.isTeacher();

        // Teachers may delete every attachment if they created the discussion or hold the Admin
        // role in the current class. Everyone else may delete only their own attachments.
        boolean userHasRulesToDeleteAny = isUserTeacher && (discussion.getCreatedBy().equals(
                user.getId()) || teacherToClasses.getTeacherRole().equals("Admin"));

        for (int i = 0; i < discussionAttachments.size(); i++)
        {
            DiscussionAttachments discussionAttachment = discussionAttachments.get(i);

            DiscussionAttachmentsItem discussionAttachmentsItem = new DiscussionAttachmentsItem();

            // Records the position of the last seen attachment in list order.
            if (discussionAttachment.getId().equals(discussion.getLastSeenAttachmentId()))
            {
                lastSeenAttachmentIndex = i;
            }

            // The local path is built from the discussion directory, a slash and the attachment
            // name. Size and name come from the stored record.
            discussionAttachmentsItem.setAttachmentFile(
                    new AttachmentFile(discussionDir + "/" + discussionAttachment.getName(),
                            discussionAttachment.getSize(), discussionAttachment.getName()));

            discussionAttachmentsItem.setCreatedAt(discussionAttachment.getCreatedAt());
            discussionAttachmentsItem.setId(discussionAttachment.getId());
            discussionAttachmentsItem.setName(discussionAttachment.getName());

            // For a closed discussion the delete flag is left unset on the item.
            if (!discussion.isClosed())
            {
                boolean isCurrentUserCreator = discussionAttachment.getCreatedBy()
                        .equals(user.getId());

                discussionAttachmentsItem.setHasRulesToDelete(
                        userHasRulesToDeleteAny || isCurrentUserCreator);
            }

            discussionAttachmentsItems.add(discussionAttachmentsItem);
        }

        if (discussion.getLastSeenAttachmentId() == null)
        {
            // With no last seen attachment, every item counts as new. For 5 items the index
            // becomes 5, and the loop flags indices 0 to 4.
            lastSeenAttachmentIndex = discussionAttachmentsItems.size();
        }

        // Items ahead of the last seen attachment are marked as new
        for (int i = 0; i < lastSeenAttachmentIndex && i < discussionAttachmentsItems.size(); i++)
        {
            // Example: with 5 items and the last seen one at index 2, items 0 and 1 are flagged
            // new and items 2 to 4 are not.
            discussionAttachmentsItems.get(i).setNew(true);
        }

        return new Result(discussion, discussionAttachmentsItems);
    }

    /**
     * Holds either an error or the discussion with its items. hasError tells which, and the data
     * fields are null in the error case.
     */
    public class Result
    {
        private final Discussions discussion;
        private final List<DiscussionAttachmentsItem> discussionAttachmentsItems;
        private final Throwable error;

        public Result(Throwable error)
        {
            this.error = error;

            this.discussion = null;
            this.discussionAttachmentsItems = null;
        }

        public Result(Discussions discussion,
                List<DiscussionAttachmentsItem> discussionAttachmentsItems)
        {
            this.discussion = discussion;
            this.discussionAttachmentsItems = discussionAttachmentsItems;

            this.error = null;
        }

        public Discussions getDiscussion()
        {
            return discussion;
        }


        public List<DiscussionAttachmentsItem> getDiscussionAttachmentsItems()
        {
            return discussionAttachmentsItems;
        }

        public Throwable getError()
        {
            return error;
        }

        public boolean hasError()
        {
            return error != null;
        }
    }
}
