package com.eldatro.schoolfox.data.enums;

/**
 * Who a message goes to: everyone, everyone except some, or one.
 */
public enum RecipientType {
    All,        // Все

    NotAll,     // Все, кроме...

    Single      // Только
}
