/*
 * Feature tiers identified by their string value, with a reverse lookup map that is built once
 * when the enum class loads. Lookups are exact and case-sensitive, and any unknown string,
 * including null, resolves to BASIC.
 */
package com.eldatro.schoolfox.data.enums;

import java.util.HashMap;
import java.util.Map;

public enum PurchasedFeatureType {
    PLUS("Plus"),
    BASIC("Basic"),
    /**
     * DEMO's string differs from its constant name, so get("PlusDemo") returns DEMO while
     * get("DEMO") returns BASIC.
     */
    DEMO("PlusDemo"),
    MAX("Max");

    private static final Map<String, PurchasedFeatureType>  lookup = new HashMap<>();
    private final String value;

    static {
        for (PurchasedFeatureType s : PurchasedFeatureType.values()) {
            lookup.put(s.getValue(), s);
        }
    }

    PurchasedFeatureType(String value) {
        this.value = value;
    }

    public String getValue() { return value; }

    public static PurchasedFeatureType get(String value) {
        PurchasedFeatureType res = lookup.get(value);
        return res == null ? PurchasedFeatureType.BASIC : res;
    }
}
