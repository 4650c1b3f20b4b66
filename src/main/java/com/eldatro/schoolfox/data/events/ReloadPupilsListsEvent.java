/*
 * Field-less event whose type alone asks for the pupil lists to reload.
 */
package com.eldatro.schoolfox.data.events;

public class ReloadPupilsListsEvent {

    public ReloadPupilsListsEvent() {
    }
}
