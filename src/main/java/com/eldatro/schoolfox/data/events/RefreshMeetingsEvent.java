/*
 * Field-less event whose type alone asks for meetings to be refreshed.
 */
package com.eldatro.schoolfox.data.events;

public class RefreshMeetingsEvent {

    public RefreshMeetingsEvent() {

    }
}
