/*
 * Row model for a participant list that is either a header without text or a normal row with text,
 * created only through the two factories because the constructor is private.
 */
package com.eldatro.schoolfox.data.entities;

public class ParticipantItem {
    private final String text;
    private final Type type;

    private ParticipantItem(String text, Type type) {
        this.text = text;
        this.type = type;
    }

    public static ParticipantItem normal(String text) {
        return new ParticipantItem(text, Type.NORMAL);
    }

    /**
     * Headers always have null text, so callers check getType before using getText.
     */
    public static ParticipantItem header() {
        return new ParticipantItem(null, Type.HEADER);
    }

    public String getText() {
        return text;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        HEADER,
        NORMAL
    }
}
