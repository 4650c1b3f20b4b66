/*
 * Field-less event signalling an unauthorized error; it carries no status or message.
 */
package com.eldatro.schoolfox.data.events;

public class UnauthorizedErrorEvent {

    public UnauthorizedErrorEvent() {

    }
}
