/*
 * String constants grouped by feature into nested objects, so callers can refer to each error code
 * by a readable name instead of a raw literal.
 */
package com.eldatro.schoolfox.data.source

object ApiErrors {
    /**
     * Each entry is a const val, so it can be used as a branch label in a when expression or as an
     * annotation argument.
     */
    const val UNAUTHORIZED = "unauthorized"
    const val ALREADY_EXISTS = "already_exists"

    object Registration {
        const val PARENTS_ALREADY_ASSIGNED = "pupil.parent_alredy_assigned"
        const val ALL_PARENTS_CONNECTED = "pupil.no_more_parents"
        const val GET_PUPIL_FAILED = "get_pupil.failed"

        /**
         * These three values use a capitalised Key_ prefix, unlike the other lowercase dotted or
         * snake_case values, so any comparison must use the exact value.
         */
        const val INVALID_CODE_KEY_THERESIANUM = "Key_Theresianum"
        const val INVALID_CODE_KEY_KIDS_FOX = "Key_KidsFox"
        const val INVALID_CODE_KEY_SCHOOL_FOX = "Key_SchoolFox"
    }

    object Interview {
        const val PARENTS_CANT_BOOK = "parents_cant_book"
        const val NO_INTERVIEW_FOR_PUPIL_CLASS = "no_interview_for_pupil_class"
        const val INTERVIEW_SLOT_NOT_FOUND = "interview_slot_not_found"
        const val ALREADY_BOOKED_BY_OTHER_PARENT = "already_booked_by_other_parent"
        const val NO_PERMISSION_FOR_ALLOCATION = "no_permission_for_allocation"
    }

    object Message {
        const val GET_MESSAGE = "get_message.failed"

        const val NO_ARRAY_TEACHERS_IDS = "teacherIds.required"
        const val NO_ARRAY_PUPILS_IDS = "userIds.required"
    }

    object FoxDrive {
        const val FOXDRIVE_FULL = "foxdrive_full"
        /**
         * This value contains spaces rather than underscores, so it only matches a string spelled
         * exactly this way.
         */
        const val FILE_TOO_BIG = "file too big"
    }
}
