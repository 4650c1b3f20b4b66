package com.eldatro.schoolfox.data.entities;

/**
 * A calendar on the device that events can be added to: its calendar provider id and the name
 * shown to the user.
 */
public class UserCalender {

    private final long id;

    private final String name;

    public UserCalender(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
