/*
 * Supplies the book-meetings base loader with the stored meetings for the given class and today's
 * date, passing null as the second filter argument of the persistence query.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings;
import com.eldatro.schoolfox.utils.DateTimeUtils;

import java.util.List;

public class PupilBookMeetingsLoader extends AbstractBookMeetingsLoader {

    public PupilBookMeetingsLoader(final Context context, final String classId) {
        super(context, classId);
    }

    @Override
    protected List<ParentTeacherMeetings> getMeetings() {
        return persistenceFacade.getMeetings(classId, null, DateTimeUtils.getToday());
    }

}
