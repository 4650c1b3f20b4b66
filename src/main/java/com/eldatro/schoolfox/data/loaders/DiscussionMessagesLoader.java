/*
 * Loads one discussion's messages as display items for the current user. When online it optionally
 * syncs the discussion and always syncs its messages, then reads both locally. A missing
 * discussion returns an error Result with a localized not-found message. Each message is wrapped
 * in an item that may carry a last-read flag and, for the first item only, the discussion's
 * first-message modification time.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.DiscussionMessages;
import com.eldatro.schoolfox.data.entities.DiscussionMessagesItem;
import com.eldatro.schoolfox.data.entities.Discussions;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscussionMessagesLoader
        extends OneTimeLoader<DiscussionMessagesLoader.Result>
{
    private final String discussionId;

    /**
     * When true, the discussion record is synced before its messages.
     */
    private final boolean syncDiscussion;

    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;
    private final SettingsFacade settingsFacade;


    public DiscussionMessagesLoader(Context context, String discussionId, boolean syncDiscussion)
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

            remoteFacade.syncDiscussionMessages(discussionId);
        }

        // Read before the discussion lookup and returned in the Result, so the caller has the user
        // id alongside the items.
        String userId = settingsFacade.getUser().getId();

        Discussions discussion = persistenceFacade.getDiscussion(discussionId);

        if (discussion == null)
        {
            return new Result(new Exception(getContext().getString(R.string.error_not_found)));
        }

        // An empty message list still yields a successful Result with an empty item list.
        List<DiscussionMessages> discussionMessages =
                persistenceFacade.getDiscussionMessages(discussionId);

        List<DiscussionMessagesItem> discussionMessagesItems = new ArrayList<>();

        for (int i = 0; i < discussionMessages.size(); i++)
        {
            DiscussionMessagesItem discussionMessagesItem = new DiscussionMessagesItem();

            DiscussionMessages discussionMessage = discussionMessages.get(i);

            discussionMessagesItem.setMessage(discussionMessage);

            // The last item never gets the last-read flag. With 3 messages and the last read id
            // matching index 2, no item is flagged, while a match at index 1 flags item 1.
            if (i < discussionMessages.size() - 1)
            {
                discussionMessagesItem.setLastReadMessage(
                        discussionMessage.getId().equals(discussion.getLastReadMessageId()));
            }

            // Only index 0 receives firstMessageModifiedAt, so an empty message list sets it
            // nowhere.
            if (i == 0)
            {
                discussionMessagesItem.setFirstMessageModifiedAt(
                        discussion.getFirstMessageModifiedAt());
            }

            discussionMessagesItems.add(discussionMessagesItem);
        }

        // Items keep the order returned by getDiscussionMessages.
        return new Result(userId, discussion, discussionMessagesItems);
    }

    /**
     * Holds either the userId, discussion and items, or only an error. hasError tells the two
     * apart.
     */
    public class Result
    {
        private final String userId;
        private final Discussions discussion;
        private final List<DiscussionMessagesItem> discussionMessagesItems;
        private final Throwable error;

        public Result(String userId, Discussions discussion,
                List<DiscussionMessagesItem> discussionMessagesItems)
        {
            this.userId = userId;
            this.discussion = discussion;
            this.discussionMessagesItems = discussionMessagesItems;
            error = null;
        }

        public Result(Throwable error)
        {
            this.userId = null;
            this.discussion = null;
            this.discussionMessagesItems = null;
            this.error = error;
        }

        public String getUserId()
        {
            return userId;
        }

        public Discussions getDiscussion()
        {
            return discussion;
        }

        public List<DiscussionMessagesItem> getDiscussionMessagesItems()
        {
            return discussionMessagesItems;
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
