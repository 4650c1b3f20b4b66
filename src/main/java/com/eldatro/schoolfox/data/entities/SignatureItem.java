package com.eldatro.schoolfox.data.entities;

import java.util.Date;

/**
 * A recipient as shown to a parent: who signed or is asked to sign, and when they signed (null
 * while not signed).
 */
public class SignatureItem {
    private final String userId;
    private final String name;
    private final Date date;

    public SignatureItem(String userId, String name, Date date) {
        this.userId = userId;
        this.name = name;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public Date getDate() {
        return date;
    }
}
