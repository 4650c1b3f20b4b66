/*
 * Describes each kind of message that can be composed: a name resource, a title resource, an icon,
 * which user types may pick it, whether attendance can be required, the ordered view tags for its
 * form fields, and resource ids for date labels. getTemplates filters the constants by user type.
 * The lookups resolve a template either from its localized name through a Context or from a fixed
 * English tag, and two helpers fall back to UNDEFINED when no name matches. The position helpers
 * index values() directly, so they depend on declaration order. Constants pass 0 for resources
 * they lack, such as EMERGENCY's title and MEETING's icon.
 */
package com.eldatro.schoolfox.data.enums;

import android.content.Context;

import com.eldatro.schoolfox.R;

import java.util.ArrayList;
import java.util.List;

public enum MessageTemplate {
    /**
     * Uses the nine-argument constructor, whose arguments are: name, title, icon, teacher flag,
     * parent flag, attendance flag, view tags, due-date label and appointment-date label. Here the
     * due label is 0 and the appointment label is "start".
     */
    SCHOOL_EVENT(R.string.enum_template_school_event, R.string.msg_template_school_event, R.drawable.ic_msg_school_event, true, false, false,
            new int[]{R.string.msg_field_tag_topic, R.string.msg_field_tag_place, R.string.msg_field_tag_starts, R.string.msg_field_tag_ends, R.string.msg_field_tag_textfield},
            0, R.string.start),
    EXCURSION(R.string.enum_template_excursion, R.string.msg_template_excursion, R.drawable.ic_msg_excursion, true, false, false,
            new int[]{R.string.msg_field_tag_topic, R.string.msg_field_tag_place, R.string.msg_field_tag_starts, R.string.msg_field_tag_ends, R.string.msg_field_tag_textfield},
            0, R.string.start),
    CHANGE_OF_TIMETABLE(R.string.enum_template_timetable_change, R.string.msg_template_timetable_change, R.drawable.ic_msg_timetable_change, true, false, false,
            new int[]{R.string.msg_field_tag_topic, R.string.msg_field_tag_old, R.string.msg_field_tag_new, R.string.msg_field_tag_textfield},
            0, R.string.start),
    HOMEWORK(R.string.enum_template_homework, R.string.msg_template_homework, R.drawable.ic_msg_homework, true, false, false,
            new int[]{R.string.msg_field_tag_topic, R.string.msg_field_tag_subject, R.string.msg_field_tag_due, R.string.msg_field_tag_textfield},
            R.string.msg_field_hint_due, R.string.event_appointment_date_due),
    /**
     * This is the only constant whose attendance flag is true, so canAttendanceRequired returns
     * true only here.
     */
    BEHAVIOR_IN_CLASS(R.string.enum_template_behavior, R.string.msg_template_behavior, R.drawable.ic_msg_behavior, true, false, true,
            new int[]{R.string.msg_field_tag_topic, R.string.msg_field_tag_due, R.string.msg_field_tag_textfield},
            R.string.msg_field_hint_appointment, R.string.event_appointment_date_due),
    MEDICAL_INFORMATION(R.string.enum_template_medical_info, R.string.msg_template_medical_info, R.drawable.ic_msg_medical_info, true, false, false,
            new int[]{R.string.msg_field_tag_topic, R.string.msg_field_tag_due, R.string.msg_field_tag_textfield},
            R.string.msg_field_hint_due_when, R.string.event_appointment_date_due),
    /**
     * The teacher flag is false and the parent flag true, so only parents are offered this
     * template.
     */
    ILLNES(R.string.enum_template_illness, R.string.msg_template_illness, R.drawable.ic_msg_illness, false, true, false,
            new int[]{R.string.msg_field_tag_topic, R.string.msg_field_tag_due, R.string.msg_field_tag_textfield},
            R.string.msg_field_hint_due_illness, R.string.event_appointment_date_due),
    /**
     * This is the only constant built with the eleven-argument constructor. Its due and
     * appointment labels are 0, and it alone gets start and end labels.
     */
    ABSENCE(R.string.enum_template_absence, R.string.absence, R.drawable.ic_absence, true, false, false,
            new int[]{R.string.msg_field_tag_all_day, R.string.msg_field_tag_starts, R.string.msg_field_tag_ends},
            0, 0, R.string.absence_from, R.string.absence_until),
    COMING_LEAVING_TIME(R.string.enum_template_coming_leaving_time, R.string.msg_template_coming_leaving_time, R.drawable.ic_msg_coming_leaving_time, false, true, false,
            new int[]{R.string.msg_field_tag_topic, R.string.msg_field_tag_due, R.string.msg_field_tag_textfield},
            R.string.msg_field_hint_due_when, R.string.event_appointment_date_due),
    /**
     * Both user flags are true, as for SURVEY and UNDEFINED, so teachers and parents alike receive
     * it from getTemplates.
     */
    APPOINTMENT(R.string.enum_template_appointment, R.string.msg_template_appointment, R.drawable.ic_msg_appointment, true, true, false,
            new int[]{R.string.msg_field_tag_topic, R.string.msg_field_tag_place, R.string.msg_field_tag_due, R.string.msg_field_tag_textfield},
            R.string.msg_field_hint_due_when, R.string.event_appointment_date_due),
    EMERGENCY(R.string.enum_template_emergency, 0, R.drawable.ic_alert_triangle, true, false, false,
            new int[]{R.string.msg_field_tag_topic, R.string.msg_field_tag_place, R.string.msg_field_tag_textfield},
            0, 0),
    EVENT(R.string.enum_template_event, 0, R.drawable.ic_calendar_new, true, false, false,
            new int[]{R.string.msg_field_tag_topic, R.string.msg_field_tag_place, R.string.msg_field_tag_textfield, R.string.msg_field_tag_starts, R.string.msg_field_tag_ends},
            R.string.msg_field_hint_due_when, R.string.start),
    /**
     * The view tag array is empty, so no tagged form fields are listed for a survey.
     */
    SURVEY(R.string.enum_template_survey, R.string.msg_error_title, R.drawable.ic_pie_chart_new, true, true, false,
            new int[]{},
            R.string.msg_field_hint_due_when, R.string.event_appointment_date_due),
    /**
     * Serves as the fallback when a localized name is not found. Its tags add the load-template
     * and save-as-template fields around the usual topic, due and text fields.
     */
    UNDEFINED(R.string.enum_template_undefined, R.string.msg_error_title, R.drawable.ic_file_new, true, true, false,
            new int[]{R.string.msg_field_tag_load_template, R.string.msg_field_tag_topic, R.string.msg_field_tag_due, R.string.msg_field_tag_textfield, R.string.msg_field_tag_save_as_template},
            R.string.msg_field_hint_due_when, R.string.event_appointment_date_due),
    /**
     * Both user flags are false, so getTemplates never returns it.
     */
    MEETING(R.string.enum_template_meeting, 0, 0, false, false, false,
            new int[]{},
            0, R.string.start);

    private int enumNameRes;
    private int msgTempTitleRes;
    private int iconRes;
    private boolean isForTeacher, isForParent, attendanceCanRequired;
    /**
     * Ordered string resource ids naming the form fields to show. getViewTags returns this same
     * array, so writing into the result changes the constant for every caller.
     */
    private int[] viewTags;
    /**
     * The start and end labels are set only by the eleven-argument constructor and stay 0 for
     * every other constant.
     */
    private int startDateLabelRes, endDateLabelRes, dueDateLabelRes, appointmentDateLabelRes;

    MessageTemplate(int enumNameRes, int msgTempTitleRes, int iconRes, boolean isForTeacher, boolean isForParent, boolean attendanceCanRequired, int[] viewTags, int dueDateLabelRes, int appointmentDateLabelRes) {
        this.enumNameRes = enumNameRes;
        this.msgTempTitleRes = msgTempTitleRes;
        this.iconRes = iconRes;
        this.isForTeacher = isForTeacher;
        this.isForParent = isForParent;
        this.attendanceCanRequired = attendanceCanRequired;
        this.viewTags = viewTags;
        this.dueDateLabelRes = dueDateLabelRes;
        this.appointmentDateLabelRes = appointmentDateLabelRes;
        this.startDateLabelRes = 0;
        this.endDateLabelRes = 0;
    }

    MessageTemplate(int enumNameRes, int msgTempTitleRes, int iconRes, boolean isForTeacher, boolean isForParent, boolean attendanceCanRequired, int[] viewTags,
                    int dueDateLabelRes, int appointmentDateLabelRes, int startDateLabelRes, int endDateLabelRes) {
        // Delegates first, because that constructor zeroes the start and end labels; they are set
        // only after it returns.
        this(enumNameRes, msgTempTitleRes, iconRes, isForTeacher, isForParent, attendanceCanRequired, viewTags, dueDateLabelRes, appointmentDateLabelRes);
        this.startDateLabelRes = startDateLabelRes;
        this.endDateLabelRes = endDateLabelRes;
    }

    public int getEnumNameRes() {
        return enumNameRes;
    }

    public String getEnumName(Context ctx) {
        return ctx.getString(enumNameRes);
    }

    public int getMsgTempTitleRes() {
        return msgTempTitleRes;
    }

    public String getMsgTempTitle(Context ctx) {
        return ctx.getString(msgTempTitleRes);
    }

    public int getIconRes() {
        return iconRes;
    }

    public int[] getViewTags() {
        return viewTags;
    }

    /**
     * Compares userType case-insensitively with the toString of UserType.TEACHER and
     * UserType.PARENT. For example "teacher" yields every constant with the teacher flag, in
     * declaration order. A null or unrecognised user type yields an empty list, since
     * equalsIgnoreCase(null) is false.
     */
    public static List<MessageTemplate> getTemplates(String userType) {
        List<MessageTemplate> result = new ArrayList<>();
        for (int i = 0; i < values().length; i++) {
            if ((UserType.TEACHER.toString().equalsIgnoreCase(userType) && values()[i].isForTeacher)
                    || (UserType.PARENT.toString().equalsIgnoreCase(userType) && values()[i].isForParent)) {
                result.add(values()[i]);
            }
        }
        return result;
    }

    /**
     * Falls back to UNDEFINED's icon when the localized name matches no constant.
     */
    public static int getIconResByName(Context ctx, String enumName) {
        MessageTemplate template = getMessageTemplateByName(ctx, enumName);
        return (template != null ? template : MessageTemplate.UNDEFINED).getIconRes();
    }

    /**
     * Compares against the name text in the current resources, case-sensitively, so a name stored
     * in another language will not match. Returns null when nothing matches.
     */
    public static MessageTemplate getMessageTemplateByName(Context ctx, String enumName) {
        for (MessageTemplate item : values()) {
            if (item.getEnumName(ctx).equals(enumName)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Matches a fixed, non-localized tag chosen by switching on each constant's name resource id.
     * For example "Homework" returns HOMEWORK, while "homework" or null returns null because the
     * comparison is exact.
     */
    public static MessageTemplate getMessageTemplateByName(String name) {
        for (MessageTemplate item : values()) {
            String nameTag = "";
            switch (item.enumNameRes) {
                case R.string.enum_template_school_event:
                    nameTag = "SchoolEvent";
                    break;
                case R.string.enum_template_excursion:
                    nameTag = "Excursion";
                    break;
                case R.string.enum_template_timetable_change:
                    nameTag = "TimetableChange";
                    break;
                case R.string.enum_template_homework:
                    nameTag = "Homework";
                    break;
                case R.string.enum_template_behavior:
                    nameTag = "Behavior";
                    break;
                case R.string.enum_template_medical_info:
                    nameTag = "MedicalInfo";
                    break;
                case R.string.enum_template_illness:
                    nameTag = "Illness";
                    break;
                case R.string.enum_template_absence:
                    nameTag = "Absence";
                    break;
                case R.string.enum_template_coming_leaving_time:
                    nameTag = "ComingLeavingTime";
                    break;
                case R.string.enum_template_appointment:
                    nameTag = "Appointment";
                    break;
                case R.string.enum_template_emergency:
                    nameTag = "Emergency";
                    break;
                case R.string.enum_template_event:
                    nameTag = "Event";
                    break;
                case R.string.enum_template_survey:
                    nameTag = "Survey";
                    break;
                case R.string.enum_template_undefined:
                    nameTag = "Undefined";
                    break;
                case R.string.enum_template_meeting:
                    nameTag = "Meeting";
                    break;
            }
            if (nameTag.equals(name))
                return item;
        }
        return null;
    }

    public int getDueDateLabelRes() {
        return dueDateLabelRes;
    }

    public String getDueDateLabel(Context context) {
        return context.getString(dueDateLabelRes);
    }

    /**
     * Position is an index into declaration order, 0 to 14 for the 15 constants; any other value
     * throws ArrayIndexOutOfBoundsException, and reordering the constants changes the mapping.
     */
    public static MessageTemplate getMessageTemplateByPosition(int position) {
        return values()[position];
    }

    public static String getMessageTemplateTitleByPosition(Context context, int position) {
        return values()[position].getMsgTempTitle(context);
    }

    public int getAppointmentDateLabelRes() {
        return appointmentDateLabelRes;
    }

    public int getStartDateLabelRes() {
        return startDateLabelRes;
    }

    public int getEndDateLabelRes() {
        return endDateLabelRes;
    }

    /**
     * Like getIconResByName, this falls back to UNDEFINED when no localized name matches.
     */
    public static int getAppointmentDateLabelResByName(Context ctx, String enumName) {
        MessageTemplate template = getMessageTemplateByName(ctx, enumName);
        return (template != null ? template : MessageTemplate.UNDEFINED).getAppointmentDateLabelRes();
    }

    public boolean canAttendanceRequired() {
        return attendanceCanRequired;
    }
}
