/*
 * Event carrying the id of the message group to reload, fixed at construction.
 */
package com.eldatro.schoolfox.data.events;

public class ReloadInstanceMessageGroupEvent {

    private final String groupId;

    public ReloadInstanceMessageGroupEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
