/*
 * Maps the action strings of parent-teacher meetings to constants through a HashMap that a static
 * block fills from each constant's string.
 */
package com.eldatro.schoolfox.data.enums;

import java.util.HashMap;
import java.util.Map;

public enum ParentTeacherMeetingAction {
    CREATED("Created"),
    CHANGED("Changed"),
    CANCELLED("Cancelled"),
    UNKNOWN("");

    private final String action;

    ParentTeacherMeetingAction(String action) {
        this.action = action;
    }

    /**
     * Enum constants are built before this static field and block run, so values() is complete
     * when the map is filled.
     */
    private static final Map<String, ParentTeacherMeetingAction> lookup = new HashMap<String, ParentTeacherMeetingAction>();
    static {
        for (ParentTeacherMeetingAction s : ParentTeacherMeetingAction.values()) {
            lookup.put(s.action, s);
        }
    }

    public static ParentTeacherMeetingAction value(String name) {
        ParentTeacherMeetingAction action = lookup.get(name);
        // A null name gives UNKNOWN, and "" finds UNKNOWN through the map. Any other unknown
        // string gets the map's null back unchanged.
        return name == null ? UNKNOWN : action;
    }
}
