/*
 * Event carrying the id of the selected meeting slot.
 */
package com.eldatro.schoolfox.data.events;

public class SelectedMeetingSlotEvent {

    private final String slotId;

    public SelectedMeetingSlotEvent(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }
}
