/*
 * Field-less event whose type alone asks for the inventory to reload.
 */
package com.eldatro.schoolfox.data.events;

public class ReloadInventoryEvent {

    public ReloadInventoryEvent() {

    }
}
