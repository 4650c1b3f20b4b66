/*
 * Field-less event whose type alone asks for pupil list details to reload.
 */
package com.eldatro.schoolfox.data.events;

public class ReloadPupilsListsDetailsEvent {

    public ReloadPupilsListsDetailsEvent() {
    }
}
