package com.eldatro.schoolfox.data.enums;

import android.content.Context;

import com.eldatro.schoolfox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Reasons a parent can give for an absence. The value is stored as the content of the absence
 * message; the title is what the user sees. Declaration order is the spinner order.
 */
public enum AbsenceReason {
    ILLNESS("Illness", R.string.absence_reason_illness),
    DOCTOR_APPOINTMENT("DoctorAppointment", R.string.absence_reason_doctor_appointment),
    FAMILY_REASONS("FamilyReasons", R.string.absence_reason_family_reasons),
    OTHER("Other", R.string.absence_reason_other);

    private final String value;
    private final int titleResId;

    AbsenceReason(String value, int titleResId) {
        this.value = value;
        this.titleResId = titleResId;
    }

    public String getValue() {
        return value;
    }

    public int getTitleResId() {
        return titleResId;
    }

    /**
     * Unknown or null values (for example free text from an older message) map to OTHER.
     */
    public static AbsenceReason get(String value) {
        for (AbsenceReason reason : values()) {
            if (reason.value.equalsIgnoreCase(value)) {
                return reason;
            }
        }
        return OTHER;
    }

    /**
     * One title per reason, in declaration order. The list is mutable so callers can append a
     * placeholder.
     */
    public static List<String> getTitles(Context context) {
        List<String> titles = new ArrayList<>();
        for (AbsenceReason reason : values()) {
            titles.add(context.getString(reason.titleResId));
        }
        return titles;
    }
}
