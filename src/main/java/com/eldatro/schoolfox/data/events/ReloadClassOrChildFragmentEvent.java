/*
 * Event carrying a single id for reloading the class or child fragment.
 */
package com.eldatro.schoolfox.data.events;

public class ReloadClassOrChildFragmentEvent {
    private final String id;

    public ReloadClassOrChildFragmentEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
