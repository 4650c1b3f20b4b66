/*
 * Tests meeting-slot booking, a teacher's meeting view, timetable, school info, pupils and
 * absences, pupil profiles and class settings by driving the running app and reading the server's
 * store. loginAndOpen starts the app, logs in and optionally taps a drawer item. act runs each
 * action, fails on any error in the printout and closes the system message, hints or news dialog
 * that come up between actions. field reads a live row's column as a string or null, and setPlan
 * writes purchasedFeature on a row of any table to open or close the gated features. Tests that
 * rename a row or change its year, sort order or deadline restore it in finally blocks.
 */
package com.eldatro.schoolfox;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Booking and cancelling a meeting slot, a teacher's meeting schedule, timetable, school info,
 * pupils and absences, pupil profile, class settings, the child's class, with the plan
 * gates and the rules they rest on. Rows that a test changes are those of seed-meetings.json (Hillside School,
 * class 3C, teacher3 and parent3); the seed's school 1 stays on the Basic plan.
 */
public class ClassAndMeetingsTest extends RunningApp {

    /**
     * The slot table: each row holds booked, pupilId and start, which the tests read and
     * overwrite.
     */
    private static final String SLOTS = "ParentTeacherMeetingSlots";

    /** Logs in from the app's start and opens a drawer item; the notices that come up on their own are closed. */
    private String loginAndOpen(String email, String password, String item) throws Exception {
        start();
        // tv_skip passes the start screen, and the 2 s wait lets the login finish before the next
        // action.
        act("tap tv_skip", "type et_email_login " + email, "type et_password_login " + password, "tap btn_login", "wait 2000");
        // With a null item the test stays on the screen reached after login, and its printout is
        // returned.
        return item == null ? act("print") : act("tap \"" + item + "\"", "wait 1000");
    }

    /** Runs the actions (each must succeed), closing the system message, hints and news dialog that come up. */
    private String act(String... actions) {
        // Holds the latest printout, which is returned; with no actions it stays empty.
        String printed = "";
        for (String action : actions) {
            printed = app.perform(action);
            // An error line in any printout fails the test at once, with the printout as the
            // message.
            assertFalse(printed, printed.contains("\nerror: ") || printed.contains("app error: "));
            // Up to eight popups are closed after each action. The loop stops at the first screen
            // that is none of them, and each close replaces printed, so the caller gets the screen
            // underneath.
            for (int i = 0; i < 8; i++) {
                String screen = app.current().getClass().getSimpleName();
                if (screen.equals("SystemMessageActivity_")) {
                    printed = app.perform("tap btn_ok");
                } else if (screen.startsWith("Hint")) {
                    printed = app.perform("back");
                } else if (printed.contains("#tv_new_app") && printed.contains("#btn_close")) {
                    printed = app.perform("tap btn_close");
                } else {
                    break;
                }
            }
        }
        return printed;
    }

    private static String field(String table, String id, String name) {
        // A JSON null column maps to Java null so tests can assert null. Booleans and numbers come
        // back as text, for example "false".
        JsonObject row = server.store().live(table, id);
        return row.get(name).isJsonNull() ? null : row.get(name).getAsString();
    }

    private static void setPlan(String table, String id, String plan) {
        JsonObject change = new JsonObject();
        change.addProperty("purchasedFeature", plan);
        // The table is a parameter, so the same call sets a school's plan or a class's plan.
        server.store().updateRow(table, id, change);
    }

    // ----- parent-teacher meetings

    @Test
    public void parentBooksAMeetingSlotAndCancelsIt() throws Exception {
        loginAndOpen("parent3@school.example", "Parent123", "Emil Weber (3C)");
        act("tap \"Events\"", "wait 1000", "tap vg_parent_teacher_meeting");
        assertScreen("BookMeetingsActivity_");
        String screen = act("tap \"Lena Wolf (Class teacher)\"", "wait 1000");
        assertScreen("BookingMeetingSlotsActivity");
        // Without the filter, only free slots are listed.
        assertFalse(screen, screen.contains("14:15 - 14:30"));  // Nora's slot is not offered
        screen = act("tap tv_filter");
        assertTrue(screen, screen.contains("\"14:15 - 14:30 (booked)\" [x] [tap] [disabled]"));  // but shown as taken
        act("tap tv_filter");
        // Choosing a free slot and saving books it for the child, and the Events tab then shows
        // the meeting.
        screen = act("tap \"14:00 - 14:15\"", "tap action_save", "wait 1000", "tap \"Events\"", "wait 1000");
        assertScreen("MainActivity");
        assertEquals("pupil-emil", field(SLOTS, "slot-3c-1", "pupilId"));
        assertTrue(screen, screen.contains("\"Lena Wolf\""));

        // Choosing the child's own booked slot again and saving cancels it: booked goes to false
        // and pupilId to null.
        act("tap vg_parent_teacher_meeting", "tap \"Lena Wolf (Class teacher)\"", "wait 1000");
        act("tap \"14:00 - 14:15\"", "tap action_save", "wait 1000");
        assertScreen("MainActivity");
        assertEquals("false", field(SLOTS, "slot-3c-1", "booked"));
        assertEquals(null, field(SLOTS, "slot-3c-1", "pupilId"));
    }

    @Test
    public void aSlotTakenOrClosedMeanwhileIsRefusedAndAnotherSlotMovesTheBooking() throws Exception {
        loginAndOpen("parent3@school.example", "Parent123", "Emil Weber (3C)");
        act("tap \"Events\"", "wait 1000", "tap vg_parent_teacher_meeting", "tap \"Lena Wolf (Class teacher)\"", "wait 1000");
        JsonObject other = new JsonObject();  // another parent books 14:30 meanwhile
        other.addProperty("booked", true);
        other.addProperty("pupilId", "pupil-paul");
        other.addProperty("pupilName", "Paul Brandt");
        // The store is changed behind the app, which still shows the slot as free when the parent
        // taps it.
        server.store().updateRow(SLOTS, "slot-3c-3", other);
        String screen = act("tap \"14:30 - 14:45\"", "tap action_save", "wait 1000");
        assertScreen("BookingMeetingSlotsActivity");
        // The save is refused with the "already closed" message, and the other pupil keeps the
        // slot.
        assertTrue(screen, screen.contains(app.current().getString(R.string.meeting_slot_was_already_closed)));
        assertEquals("pupil-paul", field(SLOTS, "slot-3c-3", "pupilId"));

        JsonObject closed = new JsonObject();  // the teacher closes 14:45 meanwhile
        // Booked with no pupil counts as closed by the teacher, which gives a different message
        // from a slot another pupil has taken.
        closed.addProperty("booked", true);
        server.store().updateRow(SLOTS, "slot-3c-4", closed);
        screen = act("tap \"OK\"", "wait 1000", "tap \"14:45 - 15:00\"", "tap action_save", "wait 1000");
        assertTrue(screen, screen.contains(app.current().getString(R.string.meeting_slot_was_closed_by_teacher)));
        assertEquals(null, field(SLOTS, "slot-3c-4", "pupilId"));

        // A slot that is still free is accepted after the two refusals.
        act("tap \"OK\"", "wait 1000", "tap \"14:00 - 14:15\"", "tap action_save", "wait 1000");
        assertEquals("pupil-emil", field(SLOTS, "slot-3c-1", "pupilId"));
        act("tap \"Events\"", "tap vg_parent_teacher_meeting", "tap \"Lena Wolf (Class teacher)\"", "wait 1000");
        act("tap \"15:00 - 15:15\"", "tap action_save", "wait 1000");  // one slot per child: 14:00 is given back
        assertEquals("pupil-emil", field(SLOTS, "slot-3c-5", "pupilId"));
        assertEquals("false", field(SLOTS, "slot-3c-1", "booked"));
    }

    @Test
    public void aMeetingPastItsDeadlineOnlyTellsTheDeadline() throws Exception {
        JsonObject deadline = new JsonObject();
        // The stored instant appears on the screen in day.month.year form.
        deadline.addProperty("deadline", "2026-01-10T12:00:00.000Z");
        server.store().updateRow("ParentTeacherMeetings", "ptm-lena-3c", deadline);
        try {
            loginAndOpen("parent3@school.example", "Parent123", "Emil Weber (3C)");
            String screen = act("tap \"Events\"", "wait 1000", "tap vg_parent_teacher_meeting", "tap \"Lena Wolf (Class teacher)\"");
            assertScreen("BookMeetingsActivity_");
            assertTrue(screen, screen.contains("Appointments can be booked until 10.01.2026"));
        } finally {
            // Runs even when an assertion fails, and puts back a deadline copied from another
            // seeded meeting.
            deadline.addProperty("deadline", server.store().live("ParentTeacherMeetings", "ptm-anna-1a").get("deadline").getAsString());
            server.store().updateRow("ParentTeacherMeetings", "ptm-lena-3c", deadline);
        }
    }

    @Test
    public void teacherSeesTheBookedMeetingsOfHerClass() throws Exception {
        loginAndOpen("teacher3@school.example", "Teacher123", "3C");
        String screen = act("tap \"Events\"", "wait 1000");
        assertTrue(screen, screen.contains("\"Nora Lang\""));
        // Formatted in the device's default zone to match the app's label, so the check holds in
        // any time zone. A start late in the UTC evening can fall on the next local day.
        String day = DateTimeFormatter.ofPattern("dd.MM.yyyy").withZone(ZoneId.systemDefault())
                .format(Instant.parse(field(SLOTS, "slot-3c-2", "start")));
        assertTrue(screen, screen.contains("#tv_appointment_date \"Starts " + day + ", 14:15 - 14:30\""));
        screen = act("tap vg_parent_teacher_meeting");
        assertScreen("TeacherSideInterviewActivity_");
        assertTrue(screen, screen.contains(app.current().getString(R.string.teacher_side_interview_info)));
    }

    // ----- timetable and school info (school items of the drawer, gated by the school's plan)

    @Test
    public void onTheBasicPlanTimetableAndSchoolInfoShowTheBlocker() throws Exception {
        // School 1 keeps the Basic plan, so both school buttons lead to the blocker.
        loginAndOpen("teacher@school.example", "Teacher123", null);
        act("tap btn_timetable", "wait 1000");
        assertScreen("DisabledFeatureListToBlockerActivity");
        act("back", "tap btn_news", "wait 1000");
        assertScreen("DisabledFeatureListToBlockerActivity");
    }

    @Test
    public void timetableOfTheClassAndChanges() throws Exception {
        // The school's row is set to Plus, not the class's, to open the timetable.
        setPlan("Schools", "school-2", "Plus");
        loginAndOpen("teacher3@school.example", "Teacher123", null);
        String screen = act("tap btn_timetable", "wait 1000");
        assertScreen("TimetableActivity");
        assertTrue(screen, screen.contains("\"My timetable\"") && screen.contains("\"3C, 2.04\""));
        screen = act("tap v_choose_timetable", "wait 1000");
        if (!screen.contains("#rv_choose_timetable_type")) {  // the first tap may only bring the hint
            screen = act("tap v_choose_timetable", "wait 1000");
        }
        act("tap \"Classes\"", "wait 1000");
        screen = act("tap \"3C\"", "wait 1000");
        // Choosing "Classes" and then the class shows that class's timetable instead of the user's
        // own.
        assertTrue(screen, screen.contains("#tv_class_name \"3C\"") && screen.contains("\"Lena Wolf, 2.04\""));
        // Lena is away for the coming week: her lessons are open to their changes
        assertFalse(screen, screen.contains("#cl_timetable [tap] [disabled]"));
        // The timetable is tappable here, and the tap lists the changes for the lessons.
        screen = act("tap cl_timetable", "wait 1000");
        assertTrue(screen, screen.contains("#rv_timetable_changes") && screen.contains("\"Monday, 08:00 - 08:50\""));
    }

    @Test
    public void theSchoolAdministratorsTimetableSettingsAreWebOnly() throws Exception {
        setPlan("Schools", "school-2", "Plus");
        // A principal of the same school, whose settings icon leads to the web-only notice.
        loginAndOpen("principal3@school.example", "Principal123", null);
        act("tap btn_timetable", "wait 1000");
        assertScreen("TimetableActivity");
        act("tap iv_settings", "wait 1000");
        assertScreen("FeatureOnlyForWebActivity_");
    }

    @Test
    public void schoolInfoPageShowsTheSchoolsItems() throws Exception {
        setPlan("Schools", "school-2", "Plus");
        loginAndOpen("teacher3@school.example", "Teacher123", null);
        String screen = act("tap btn_news", "wait 1000");
        assertScreen("SchoolInfoActivity");
        assertTrue(screen, screen.contains("Secretariat") && screen.contains("Lunch is served from 12:00 in the hall."));
        assertFalse(screen, screen.contains("School office"));  // another school's item
    }

    // ----- pupils and absences

    @Test
    public void teacherSeesPupilsAndTodaysAbsences() throws Exception {
        // The absences tab needs the class on Plus.
        setPlan("SchoolClasses", "class-3c", "Plus");
        loginAndOpen("teacher3@school.example", "Teacher123", "3C");
        String screen = act("tap v_open_class", "wait 1000");
        assertScreen("PupilsAndAbsencesActivity");
        assertTrue(screen, screen.indexOf("Emil Weber") < screen.indexOf("Nora Lang")
                && screen.indexOf("Nora Lang") < screen.indexOf("Paul Brandt"));  // the teacher's order: by first name
        // Switching tabs stays in the same activity but swaps the menu.
        screen = act("tap \"Absences\"", "wait 1000");
        assertScreen("PupilsAndAbsencesActivity");
        assertTrue(screen, screen.contains("Emil Weber"));
        assertFalse(screen, screen.contains("#action_search") || screen.contains("#action_settings"));  // the pupils' menu group
    }

    @Test
    public void onTheBasicPlanTheAbsencesTabShowsTheBlocker() throws Exception {
        loginAndOpen("teacher@school.example", "Teacher123", "1A");
        act("tap v_open_class", "wait 1000", "tap \"Absences\"", "wait 1000");
        assertScreen("DisabledFeatureListToContactSalesActivity");  // the class is not connected to a principal
    }

    // ----- pupil profile

    @Test
    public void teacherEditsAPupilsAddressAndSeesItsParents() throws Exception {
        loginAndOpen("teacher3@school.example", "Teacher123", "3C");
        String screen = act("tap v_open_class", "wait 1000", "tap \"Emil Weber\"", "wait 1000");
        assertScreen("PupilProfileActivity");
        // The seeded country is shown in its German form.
        assertTrue(screen, screen.contains("\"Österreich\"") && screen.contains("\"Boy\""));
        act("type et_address 5 Park Lane", "tap et_country");
        assertScreen("ChooseCountryActivity");
        // The German name is chosen from the list, and the store gets the English name, as checked
        // below.
        act("tap \"Deutschland\"");
        assertScreen("PupilProfileActivity");
        screen = act("tap \"Parents\"");
        assertTrue(screen, screen.contains("#tv_profile_first_name \"Sara\"") && screen.contains("#tv_profile_role \"Mother\""));
        // The notes field is filled on the parents tab, and its text is saved as
        // emergencyComments.
        act("type et_notes Call the grandmother first", "tap action_save", "wait 1000");
        assertEquals("5 Park Lane", field("Pupils", "pupil-emil", "address"));
        assertEquals("Germany", field("Pupils", "pupil-emil", "country"));
        assertEquals("Call the grandmother first", field("Pupils", "pupil-emil", "emergencyComments"));
    }

    @Test
    public void aPupilProfileWithoutFirstNameIsNotSaved() throws Exception {
        loginAndOpen("teacher3@school.example", "Teacher123", "3C");
        // The first name is typed over with a blank.
        act("tap v_open_class", "wait 1000", "tap \"Nora Lang\"", "wait 1000", "type et_first_name  ");
        String screen = act("tap \"Parents\"");
        // A blank first name leaves Save disabled, so the stored name stays as seeded.
        assertTrue(screen, screen.contains("#action_save \"Save\" [tap] [disabled]"));
        assertEquals("Nora", field("Pupils", "pupil-nora", "firstName"));
    }

    @Test
    public void theGenderChosenInAPupilProfileIsSaved() throws Exception {
        loginAndOpen("teacher3@school.example", "Teacher123", "3C");
        // The spinner offers "Boy", and the store keeps "Male".
        act("tap v_open_class", "wait 1000", "tap \"Nora Lang\"", "wait 1000", "tap spinner_gender_edit", "tap \"Boy\"",
                "tap action_save", "wait 1000");
        assertEquals("Male", field("Pupils", "pupil-nora", "gender"));
        // Reopening the profile checks that the saved gender is what the spinner shows.
        String screen = act("tap \"Nora Lang\"", "wait 1000");
        assertTrue(screen, screen.contains("\"Boy\"") && !screen.contains("\"Girl\""));
    }

    // ----- class settings

    @Test
    public void teacherChangesClassSettings() throws Exception {
        loginAndOpen("teacher3@school.example", "Teacher123", "3C");
        act("tap iv_settings", "wait 1000");
        assertScreen("ClassSettingsActivity_");
        try {
            // Class name, the teacher's subject and sharing are saved together. The first goes to
            // the class row, and the other two go to the teacher-to-class row.
            act("type et_class_name 3C Hillside", "type et_teacher_subject Music", "tap sw_share_with_teachers",
                    "tap action_save", "wait 2000");
            assertEquals("3C Hillside", field("SchoolClasses", "class-3c", "name"));
            assertEquals("Music", field("TeacherToClasses", "ttc-lena-3c", "subject"));
            // The stored boolean is read back as text.
            assertEquals("true", field("TeacherToClasses", "ttc-lena-3c", "ShareMessageWithColleagues"));
        } finally {  // the other tests find the class by its name
            JsonObject name = new JsonObject();
            name.addProperty("name", "3C");
            server.store().updateRow("SchoolClasses", "class-3c", name);
        }
    }

    @Test
    public void teacherChoosesTheSchoolYearAndThePupilOrder() throws Exception {
        loginAndOpen("teacher@school.example", "Teacher123", "2B");
        try {
            act("tap iv_settings", "wait 1000", "tap school_year_edit_spinner", "tap \"2024/2025\"",
                    "tap class_order_of_students_spinner", "tap \"Last name\"", "tap action_save", "wait 2000");
            // The chosen school year is stored as its start year, and the last-name order is
            // stored as ByLastName.
            assertEquals("2024", field("SchoolClasses", "class-2b", "schoolYearStart"));
            assertEquals("ByLastName", field("TeacherToClasses", "ttc-anna-2b", "pupilSortOrder"));
        } finally {  // as seeded
            JsonObject year = new JsonObject();
            // Stored as a number, as seeded, not as text.
            year.addProperty("schoolYearStart", 2025);
            server.store().updateRow("SchoolClasses", "class-2b", year);
            JsonObject order = new JsonObject();
            order.addProperty("pupilSortOrder", "ByFirstName");
            server.store().updateRow("TeacherToClasses", "ttc-anna-2b", order);
        }
    }

    @Test
    public void aClassWithoutNameIsNotSaved() throws Exception {
        loginAndOpen("teacher3@school.example", "Teacher123", "3C");
        // The class name is typed over with a blank.
        act("tap iv_settings", "wait 1000", "type et_class_name  ");
        String screen = act("tap action_save", "wait 1000");
        assertScreen("ClassSettingsActivity_");
        assertTrue(screen, screen.contains(app.current().getString(R.string.empty_field_error)));
        // The stored name stays unchanged after the refused save.
        assertEquals("3C", field("SchoolClasses", "class-3c", "name"));
    }

    @Test
    public void onTheBasicPlanThePlanRowAndTheLogoShowTheBlocker() throws Exception {
        // Set explicitly because other tests in this class set the class to Plus without setting
        // it back.
        setPlan("SchoolClasses", "class-3c", "Basic");
        loginAndOpen("teacher3@school.example", "Teacher123", "3C");
        String screen = act("tap iv_settings", "wait 1000");
        assertTrue(screen, screen.contains("#tv_class_plan_label_settings \"Basic\""));
        act("tap class_plan_layout", "wait 1000");
        assertScreen("DisabledFeatureListToBlockerActivity");  // Hillside School has its principal
        act("back", "tap frame_logo", "wait 1000");
        assertScreen("DisabledFeatureListToBlockerActivity");
    }

    @Test
    public void onThePlusPlanTheClassAdministratorDeletesTheLogo() throws Exception {
        setPlan("SchoolClasses", "class-3c", "Plus");
        JsonObject logo = new JsonObject();  // a logo uploaded before
        logo.addProperty("id", "logo-3c");
        logo.addProperty("owner", "SchoolClasses:class-3c");
        logo.addProperty("name", "logo.png");
        logo.addProperty("contentType", "image/png");
        logo.addProperty("size", 3);
        logo.addProperty("data", "AAAA");
        // The file row is owned by the class and then linked to it as pictureId.
        server.store().insert("_Files", logo, null);
        JsonObject picture = new JsonObject();
        picture.addProperty("pictureId", "logo-3c");
        server.store().updateRow("SchoolClasses", "class-3c", picture);
        loginAndOpen("teacher3@school.example", "Teacher123", "3C");
        act("tap iv_settings", "wait 1000", "tap frame_logo", "wait 1000");
        assertScreen("ClassSettingsActivity_");
        act("tap tv_delete_photo", "wait 1000");
        // Deleting the photo clears the class's pictureId in the store.
        assertEquals(null, field("SchoolClasses", "class-3c", "pictureId"));
    }

    @Test
    public void aRefusedLogoDeletionLeavesTheSettingsUsable() throws Exception {
        setPlan("SchoolClasses", "class-3c", "Plus");
        JsonObject picture = new JsonObject();  // no logo: the server refuses the deletion
        // Adding a null value stores JSON null, so the class has no logo to delete.
        picture.add("pictureId", null);
        server.store().updateRow("SchoolClasses", "class-3c", picture);
        loginAndOpen("teacher3@school.example", "Teacher123", "3C");
        act("tap iv_settings", "wait 1000", "tap frame_logo", "wait 1000");
        String screen = act("tap tv_delete_photo", "wait 1000");
        assertScreen("ClassSettingsActivity_");
        // No progress overlay is left, and Save ends its line without a [disabled] flag, which
        // shows the screen still works after the refusal.
        assertFalse(screen, screen.contains("#fl_progress_layout"));
        assertTrue(screen, screen.contains("#action_save \"Save\" [tap]\n"));
    }

    // ----- the child's class

    @Test
    public void parentSeesTheTeachersOfTheChildsClass() throws Exception {
        loginAndOpen("parent3@school.example", "Parent123", "Emil Weber (3C)");
        String screen = act("tap v_open_class", "wait 1000");
        assertScreen("ChildClassInfoActivity");
        // The class info screen shows the class teacher and the class name.
        assertTrue(screen, screen.contains("\"Lena Wolf\"") && screen.contains("\"3C\""));
    }
}
