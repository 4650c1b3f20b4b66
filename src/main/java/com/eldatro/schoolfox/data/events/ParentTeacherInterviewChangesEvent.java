/*
 * Field-less event whose type alone signals that interview data changed.
 */
package com.eldatro.schoolfox.data.events;

public class ParentTeacherInterviewChangesEvent {

    public ParentTeacherInterviewChangesEvent() {

    }
}
