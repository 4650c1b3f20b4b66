/*
 * Holds fixed string values in nested objects, so callers name them as Constants.Settings.KEY_USER
 * and similar; as const val, each is a compile-time constant usable in annotations and when
 * branches.
 */
package com.eldatro.schoolfox.common

object Constants {

    const val DEFAULT_ID = "00000000-0000-0000-0000-000000000000"

    /**
     * Each value here is an exact key string, so changing a value rather than the constant name
     * makes code look up a different entry than before.
     */
    object Settings {
        const val PREF_NAME = "Settings"
        const val KEY_USER = "user"
        const val KEY_REGISTRATION_ID = "registrationId"
        const val KEY_ROLE = "role"
        const val KEY_VERSION_NAME = "versionName"
        const val KEY_FOX_DRIVE_SORT_TYPE = "foxDriveSortType"
        const val KEY_VERSION_DIALOG = "versionDialog"
        const val KEY_NEED_SHOW_TUTORIAL = "needShowTutorial"
        const val KEY_CURRENT_CLASS_ID = "currentClassId"
        const val KEY_CURRENT_INVENTORY_ID = "currentInventoryId"
        const val KEY_CURRENT_ACTIVITY_NAME = "currentActivityName"
        /**
         * The key text is allActorTypeIds, not the constant name, so any search for saved data
         * must use the value.
         */
        const val KEY_ACTOR_TYPE_ID = "allActorTypeIds"
        const val KEY_CURRENT_PUPIL_ID = "currentPupilId"
        const val KEY_PARTICIPANTS_TYPE = "organizationParticipantsType"
        const val KEY_EMPLOYEES_TYPE = "organizationEmployeesType"
        const val KEY_FCM_TOKEN = "FCMToken"
        const val KEY_LAST_PUSH_REGISTRATION_DATE = "pushRegistrationDate"
        const val KEY_TOKENS = "tokens"
        const val KEY_PLAN_EXPIRATION_NOTIFY_SKIP_DATES = "planExpirationNotifySkipDates"
        const val KEY_CLASS_TIMETABLE = "classTimeTable"
        const val KEY_HINT_IS_SHOWN = "hintIsShown"
    }

    object UserProfile {
        /**
         * The until time is earlier than the from time, so this default span runs across midnight.
         */
        const val DEFAULT_FROM = "18:00"
        const val DEFAULT_UNTIL = "06:00"
    }

    object ParentsRelation {
        const val OTHER = "Other"
    }

    object ApplicationType {
        const val THERESIANUM = "Theresianum"
    }

    object MessageTemplate {
        const val UNDEFINED = "Undefined"
        const val BEHAVIOR = "Behavior"
        const val ABSENCE = "Absence"
        /**
         * Several values differ from their constant names, as here and for MEDICAL, so compare by
         * value when matching strings.
         */
        const val LEAVING_TIME = "ComingLeavingTime"
        const val ILLNESS = "Illness"
        const val MEDICAL = "MedicalInfo"
        const val MEETING = "Meeting"
        const val HOMEWORK = "Homework"
        const val TIMETABLE_CHANGE = "TimetableChange"
        const val EVENT = "Event"
        const val EMERGENCY = "Emergency"
        const val APPOINTMENT = "Appointment"
        const val SCHOOL_EVENT = "SchoolEvent"
        const val EXCURSION = "Excursion"
        const val SURVEY = "Survey"

    }
}
