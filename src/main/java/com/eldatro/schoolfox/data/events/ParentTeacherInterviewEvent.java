/*
 * Event carrying the ids of the parent-teacher interviews concerned. The list reference is stored
 * and returned as given, so changes made by the sender show through.
 */
package com.eldatro.schoolfox.data.events;

import java.util.List;

public class ParentTeacherInterviewEvent {

    private final List<String> teacherInterviewIds;

    public ParentTeacherInterviewEvent(List<String> teacherInterviewIds) {
        this.teacherInterviewIds = teacherInterviewIds;
    }

    public List<String> getTeacherInterviewIds() {
        return teacherInterviewIds;
    }
}
