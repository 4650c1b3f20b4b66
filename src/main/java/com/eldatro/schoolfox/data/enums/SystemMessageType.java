/*
 * Kinds of system message keyed by their exact string value, with UNKNOWN as the result for
 * anything unrecognised. get scans all constants on each call instead of using a map.
 */
package com.eldatro.schoolfox.data.enums;

public enum SystemMessageType {
    NOTIFICATION("Notification"),
    PURCHASED_FEATURE_CHANGED("PurchasedFeatureChanged"),
    PLUS_DEMO_EXPIRES("PlusDemoExpires"),
    CRITICAL_UPDATE("CriticalUpdate"),
    PARENT_TEACHER_INTERVIEW("ParentTeacherInterview"),
    RESET_DATA("ResetData"),
    UNKNOWN("");

    private final String value;

    SystemMessageType(String value) {
        this.value = value;
    }

    public String getValue() { return value; }

    public static SystemMessageType get(String value) {
        SystemMessageType res = null;
        for (SystemMessageType s : SystemMessageType.values()) {
            // The scan does not stop at a match, but the values are distinct, so at most one
            // constant matches. Comparison is case-sensitive, and a null input matches nothing and
            // becomes UNKNOWN.
            if(s.value.equals(value))
                res = s;
        }
        return res == null ? SystemMessageType.UNKNOWN : res;
    }
}
