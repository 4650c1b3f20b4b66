/*
 * Loads one discussion and decides whether the current user may edit it. When online it syncs the
 * teacher links of the current class and the discussion, then reads the discussion locally. A
 * missing discussion gives a Result with a null discussion and no edit rights, rather than an
 * error.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.Discussions;
import com.eldatro.schoolfox.data.entities.TeacherToClasses;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

public class DiscussionLoader extends OneTimeLoader<DiscussionLoader.Result>
{
    private final String discussionId;

    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;
    private final SettingsFacade settingsFacade;

    public DiscussionLoader(Context context, String discussionId)
    {
        super(context);

        this.discussionId = discussionId;

        persistenceFacade = PersistenceFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
        settingsFacade = SettingsFacade_.getInstance_(context);
    }

    @Override
    public Result loadInBackground()
    {
        if (NetworkUtil.isInternetAvailable(getContext()))
        {
            // Teacher links are refreshed before the role lookup below, so the Admin check uses
            // synced data when a connection exists.
            remoteFacade.syncTeacherToClasses(settingsFacade.getCurrentClassId());

            remoteFacade.syncDiscussion(discussionId);
        }

        Discussions discussion = persistenceFacade.getDiscussion(discussionId);

        if (discussion == null)
        {
            // Callers detect a missing discussion by a null getDiscussion, since this Result has
            // no error field.
            return new Result(null, false);
        }

        Users user = settingsFacade.getUser();

        // Stays false for non-teachers, whoever created the discussion.
        boolean hasRulesToEdit = false;

        if (settingsFacade.isTeacher())
        {
            TeacherToClasses teacherToClasses =
                    persistenceFacade.getTeacherToClassesByUserId(settingsFacade.getCurrentClassId(),
                            user.getId());

            // Edit rights need a teacher link for the current class plus either authorship of the
            // discussion or the Admin role. For example, a teacher with another role who did not
            // create the discussion gets false.
            if (teacherToClasses != null && (discussion.getCreatedBy()
                    .equals(user.getId()) || teacherToClasses.getTeacherRole().equals("Admin")))
            {
                hasRulesToEdit = true;
            }
        }
        return new Result(discussion, hasRulesToEdit);
    }

    public class Result
    {
        private final Discussions discussion;
        private final boolean hasRulesToEdit;

        public Result(Discussions discussion, boolean hasRulesToEdit)
        {
            this.discussion = discussion;
            this.hasRulesToEdit = hasRulesToEdit;
        }

        public Discussions getDiscussion()
        {
            return discussion;
        }

        public boolean isHasRulesToEdit()
        {
            return hasRulesToEdit;
        }
    }
}
