/*
 * Defines the events that can be tracked. Each one carries a display label and a category string.
 * Two enums supply the fixed sets of screens and user actions, and each enum sets its category
 * once.
 */
package com.eldatro.schoolfox.tracking

interface TrackingEvent {
    /**
     * Label text given per constant, with spaces and punctuation, separate from the enum
     * constant's own name.
     */
    val eventName: String
    /**
     * Category shared by all constants of one enum: "Screen" or "Action".
     */
    val type: String

    /**
     * Screens that were shown; eventName comes from each constant's argument, and type comes from
     * the body below.
     */
    enum class Screen(
        override val eventName: String
    ) : TrackingEvent {
        LOGIN("Login"),
        REGISTRATION("Registration"),
        PUPIL_PROFILE("Pupil's profile"),
        MESSAGES_LIST("Messages list"),
        SIGNATURES("Signatures"),
        ATTENDANCES("Attendances"),
        MESSAGE_TEMPLATES("Message templates"),
        MESSAGE_CREATION("Message creation"),
        MESSAGE_DETAILS("Message details"),
        PUPILS_LIST("Pupils list"),
        USER_PROFILE("User profile");

        /**
         * Declared in the enum body, so it is the same for every Screen constant and is not a
         * constructor argument.
         */
        override val type = "Screen"
    }

    /**
     * User actions, built the same way as Screen, so constants of either enum can be passed
     * wherever a TrackingEvent is expected.
     */
    enum class Action(
        override val eventName: String
    ) : TrackingEvent {
        APP_START("App Start"),
        CREATE_ACCOUNT("Create account"),
        QUIT_REGISTRATION("Quit a registration"),
        EDIT_PUPIL_INFO("Edit pupil’s info"),
        SAVE_PUPIL_INFO("Save pupil’s info"),
        DONE_MESSAGE("Mark messages as done"),
        TODO_MESSAGE("Mark messages as todo"),
        CHECK_SIGNATURES("Check signatures"),
        CHECK_ATTENDANCES("Check attendances"),
        OPEN_MESSAGE("Open a message"),
        OPEN_EVENTS("Open Events"),
        SEARCH_MESSAGE("Search message"),
        FILTER_BY_TIME("Filter messages by time"),
        FILTER_BY_STATUS("Filter messages by sent/received"),
        FILTER_BY_TOPIC("Filter messages by topic"),
        SEND_REMINDER("Send a signature reminder"),
        CHECK_NOT_SIGNED("Open 'not signed' tab"),
        CHECK_NOT_ATTENDING("Open 'not attending' tab"),
        CHOOSE_TEMPLATE("Choose message template"),
        ADD_ATTACHMENT("Add attachment"),
        SIGN_MESSAGE("Sign message"),
        OPEN_ATTACHMENT("Open attachment"),
        SEARCH_PUPIL("Search pupil"),
        FILTER_PUPILS_BY_GENDER("Filter pupils by gender"),
        USER_ADD_NUMBER("User add a phone number"),
        EDIT_PUPIL_NOTE("User edit pupil's note"),
        EDIT_PARENT_NOTE("Teacher edit parent's note"),
        MESSAGE_SENT("Message sent");

        override val type = "Action"
    }

}
