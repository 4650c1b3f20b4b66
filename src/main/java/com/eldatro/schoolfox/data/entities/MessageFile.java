package com.eldatro.schoolfox.data.entities;

/**
 * One attachment of a message as the server lists it: the file name and its size in bytes.
 */
public class MessageFile {

    private String name;

    private long size;

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
