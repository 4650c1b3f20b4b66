/*
 * Lists the features of the plan comparison, each with a title string resource, an icon drawable
 * and the flag returned by isPlus. values() yields them in declaration order, so a list built from
 * it shows the six features with isPlus false before the six with it true. The constructor stores
 * the three values unchanged.
 */
package com.eldatro.schoolfox.data.enums;

import com.eldatro.schoolfox.R;

/**
 * Features shown in the plan comparison lists. isPlus marks the ones that the Basic plan does not
 * include. Declaration order is the display order.
 */
public enum FeatureType {
    /**
     * The third argument is isPlus, and the first six constants pass false.
     */
    MESSAGES(R.string.feature_messages, R.drawable.ic_messages, false),
    SIGNATURES(R.string.feature_signatures, R.drawable.ic_signature, false),
    TRANSLATION(R.string.feature_translation, R.drawable.ic_message_translate, false),
    PARENT_TEACHER_MEETINGS(R.string.parent_teacher_meetings, R.drawable.ic_handshake, false),
    CHECKLISTS(R.string.feature_checklists, R.drawable.ic_tab_checklist, false),
    DISCUSSIONS(R.string.feature_discussions, R.drawable.ic_discussions, false),
    /**
     * Every constant from here to the end passes true, so none of the last six is in the Basic
     * plan.
     */
    EVENTS(R.string.feature_events, R.drawable.event, true),
    SURVEYS(R.string.feature_surveys, R.drawable.survey, true),
    ABSENCES(R.string.absences, R.drawable.ic_absence, true),
    EMERGENCY_SMS(R.string.emergency_sms, R.drawable.ic_alert_triangle, true),
    VIDEO_LESSONS(R.string.video_lessons, R.drawable.ic_calendar_new, true),
    CLOUD_STORAGE(R.string.cloud_storage, R.drawable.ic_folder, true);

    private final int titleResId;
    private final int drawableResId;
    private final boolean isPlus;

    /**
     * Resource ids are stored as given and are not checked here.
     */
    FeatureType(int titleResId, int drawableResId, boolean isPlus) {
        this.titleResId = titleResId;
        this.drawableResId = drawableResId;
        this.isPlus = isPlus;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public boolean isPlus() {
        return isPlus;
    }
}
