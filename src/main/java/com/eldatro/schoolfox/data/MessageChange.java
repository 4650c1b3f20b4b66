package com.eldatro.schoolfox.data;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "Changes" array in a message's properties JSON: when the note was added and its
 * text. The JSON keys are "Date" and "Text".
 */
public class MessageChange {

    @SerializedName("Date")
    public String date;

    @SerializedName("Text")
    public String text;
}
