package com.eldatro.schoolfox;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J31a-J31i: FoxDrive, on the class 4D of stubs/data/seed-foxdrive.json (teacher Eva Lang, co-teacher Max
 * Roth, pupils Ida and Jan; Ida's mother Olga Brandt). The seed's class is on the Basic plan, where the Drive
 * tab shows the blocker; the other tests set a paid plan in the server's data first.
 */
public class FoxDriveTest extends RunningApp {

    static final String TEACHER = "drive.teacher@school.example";
    static final String PARENT = "drive.parent@school.example";

    /** Sets the class's plan in the server's data (the server's billing side). */
    static void plan(String plan) {
        JsonObject c = new JsonObject();
        c.addProperty("purchasedFeature", plan);
        server.store().updateRow("SchoolClasses", "class-4d", c);
    }

    /** Logs in, chooses 4D (the class, or the parent's child Ida) and taps the Drive tab; returns the screen. */
    String openDrive(String email, String password, String entry) throws Exception {
        start();
        logIn(email, password);
        openClass(entry);
        perform("tap tab_fox_drive");
        while (app.current().getClass().getPackage().getName().endsWith(".hint")) {
            perform("back");
        }
        return perform("print");
    }

    String openTeacherDrive() throws Exception {
        plan("Plus");
        return openDrive(TEACHER, "Teacher123", "4D");
    }

    static void assertOrder(String screen, String... texts) {
        int last = -1;
        for (String t : texts) {
            int at = screen.indexOf('"' + t + '"', last + 1);
            assertTrue(t + " after the one before it in:\n" + screen, at > last);
            last = at;
        }
    }

    /** J31a on the seed's Basic plan: the Drive tab leads to the blocker screen. */
    @Test
    public void onTheBasicPlanTheDriveTabShowsTheBlocker() throws Exception {
        plan("Basic");
        openDrive(TEACHER, "Teacher123", "4D");
        assertScreen("DisabledFeatureListToContactSalesActivity");
    }

    /** J31a: the folders, the storage size, a sort order that the subfolders keep. */
    @Test
    public void driveListsFoldersWithStorageAndKeepsTheSortOrder() throws Exception {
        String screen = openTeacherDrive();
        assertScreen("MainActivity");
        assertOrder(screen, "Art projects", "Homework");
        assertTrue(screen, screen.contains("0 of 50 used"));
        perform("tap ll_sorting_order");
        screen = perform("tap vg_name_descending");
        assertOrder(screen, "Worksheets", "Homework");
        screen = perform("tap \"Worksheets\"");
        assertScreen("FoxDriveSubFolderActivity");
        assertOrder(screen, "Worksheets", "Supplies.txt", "Fractions.pdf");
    }

    static JsonObject item(String name) {
        for (JsonObject row : server.store().find("FoxDriveItems", "schoolClassId", "class-4d")) {
            if (name.equals(row.get("name").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** J31b: a new folder shared with Ida's parents (full access) and Max, then renamed and given Jan as well. */
    @Test
    public void teacherCreatesAFolderWithParticipantsAndEditsIt() throws Exception {
        openTeacherDrive();
        perform("tap fab_add", "type et_name Reading", "tap action_continue");
        perform("tap \"Parents of Ida Brandt\"", "tap rb_full_access", "tap \"Colleagues\"", "tap tv_name 2");
        String screen = perform("tap action_save");
        assertScreen("MainActivity");
        assertTrue(screen, screen.contains("\"Reading\""));
        JsonObject folder = item("Reading");
        assertEquals("[\"pupil-fd-ida\"]", folder.get("pupilIds").toString());
        assertEquals("[\"teacher-fd-max\"]", folder.get("teacherIds").toString());
        assertEquals("Full", folder.get("parentsAccessType").getAsString());

        int row = screen.substring(0, screen.indexOf("\"Reading\"")).split("#iv_more").length - 1;
        perform("tap iv_more " + row, "tap tv_edit");
        screen = perform("type et_name Reading club");
        assertTrue(screen, screen.contains("#tv_shared_count \"2\""));
        perform("tap btn_shared_edit", "tap \"Parents of Jan Vogel\"");
        screen = perform("tap action_done", "tap action_save");
        assertScreen("MainActivity");
        assertTrue(screen, screen.contains("\"Reading club\""));
        folder = item("Reading club");
        assertEquals("[\"pupil-fd-ida\",\"pupil-fd-jan\"]", folder.get("pupilIds").toString());
    }

    /** J31b: a name is needed to go on, and one a folder there has already is refused. */
    @Test
    public void aFolderNeedsANewName() throws Exception {
        openTeacherDrive();
        String screen = perform("tap fab_add");
        assertTrue(screen, screen.contains("#action_continue \"Continue\" [tap] [disabled]"));
        perform("type et_name Homework", "tap action_continue", "tap \"Parents of Jan Vogel\"");
        screen = perform("tap action_save");
        assertScreen("EditFolderFoxDriveActivity");
        assertTrue(screen, screen.contains(app.current().getString(R.string.fox_drive_folder_already_exists)));
        assertEquals(1, server.store().find("FoxDriveItems", "name", "Homework").size());
    }
}
