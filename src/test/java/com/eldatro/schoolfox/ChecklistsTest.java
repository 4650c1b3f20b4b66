/*
 * Drives the running app through the checklists screens with text actions, then checks the printed
 * screen and the rows the test server stores. Every test except the Basic-plan one begins with
 * openChecklists, which sets the class to Plus in the server data before logging in, opens the tab
 * and waits out the hints. The @After method sets both classes back to Basic after each test.
 * Screens are compared as printed text, and row, quoted, until and skipHints turn that text and
 * the activity on top into values the assertions can check.
 */
package com.eldatro.schoolfox;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The checklists tab, creating and editing a checklist (choosing its pupils, resetting it), ticking, commenting,
 * reminding, deleting, on the lists of stubs/data/seed-checklists.json. Checklists are a Plus feature: the tests
 * put the class on Plus in the server's data and back on Basic after.
 */
public class ChecklistsTest extends RunningApp {

    @After
    public void backToBasic() {
        // Runs after every test, including failed ones, and resets both classes whichever one the
        // test used.
        plan("class-1a", "Basic");
        plan("class-2b", "Basic");
    }

    @Test
    public void theTabShowsTheClassListsWithTheirMarks() throws Exception {
        String screen = openChecklists("class-1a", "1A");
        // The row is the three quoted texts that follow the name line, so the author and mark
        // count are checked together.
        assertEquals(screen, "\"Library books\" \"by Anna Berger\" \"1/3 Marked students\"", row(screen, "Library books"));
    }

    @Test
    public void aNewListIsForTheChosenPupils() throws Exception {
        openChecklists("class-1a", "1A");
        // a new list is for all pupils of the class: the other two are taken off
        perform("tap fab_create_checklist", "type et_checklist_name Field trip form", "tap btn_students_edit",
                "tap \"Ben Fischer\"", "tap \"Clara Huber\"", "tap action_save");
        // After the chooser is saved, the settings screen shows how many pupils are left, here
        // one.
        assertTrue(perform("print").contains("#tv_students_count \"1\""));
        // Saving can bring hints over the details screen, so until waits for that screen before
        // the store is read.
        String screen = until("PupilsChecklistDetailsActivity_", "tap action_save");
        assertTrue(screen, screen.contains("Mia Novak") && !screen.contains("Ben Fischer"));
        JsonObject list = server.store().first("PupilsLists", "name", "Field trip form");
        assertEquals("user-teacher", list.get("createdBy").getAsString());
        // pupilsOf sorts the ids, so the comparison does not depend on the order in which the
        // store returns items.
        assertEquals("[pupil-mia]", pupilsOf(list.get("id").getAsString()).toString());
    }

    @Test
    public void aListIsRenamedGivenOtherPupilsAndReset() throws Exception {
        openChecklists("class-1a", "1A");
        open("Trip money");
        perform("tap action_edit", "type et_checklist_name Trip money paid", "tap btn_students_edit",
                "tap \"Clara Huber\"", "tap action_save");
        until("PupilsChecklistDetailsActivity_", "tap action_save");
        assertEquals("Trip money paid", server.store().get("PupilsLists", "list-trip-money").get("name").getAsString());
        assertEquals("[pupil-ben, pupil-mia]", pupilsOf("list-trip-money").toString());

        // Reset asks for confirmation, and android:button1 is the dialog's positive button.
        perform("tap action_edit", "tap btn_reset_checklist");
        String screen = until("PupilsChecklistDetailsActivity_", "tap android:button1");
        assertFalse(screen, screen.contains("[x]") || screen.contains("paid in cash"));
        // Every stored item of the list is checked, not only the rows on screen: none selected,
        // and each comment cleared to JSON null.
        for (JsonObject item : server.store().find("PupilsListItems", "pupilsListId", "list-trip-money")) {
            assertFalse(item.get("isSelected").getAsBoolean());
            assertTrue(item.get("comment").isJsonNull());
        }
    }

    @Test
    public void pupilsAreTickedOffAndCommentedOn() throws Exception {
        openChecklists("class-1a", "1A");
        open("Sports kit");
        // The wait gives the tick and the comment time to reach the server before the test leaves
        // the screen.
        perform("tap \"Clara Huber\"", "tap btn_comment 1", "type et_text forgot shoes", "tap btn_save", "wait 1500");
        String screen = until("MainActivity", "tap \"Back\"");
        // The mark count on the main screen's row must include the new tick.
        assertTrue(screen, row(screen, "Sports kit").endsWith("\"1/3 Marked students\""));
        assertTrue(item("item-sports-kit-clara").get("isSelected").getAsBoolean());
        assertEquals("forgot shoes", item("item-sports-kit-ben").get("comment").getAsString());
        assertFalse(item("item-sports-kit-ben").get("isSelected").getAsBoolean());
    }

    @Test
    public void theParentsOfPupilsNotTickedOffAreReminded() throws Exception {
        openChecklists("class-1a", "1A");
        open("Library books");
        String screen = perform("tap action_remind_missing");
        // The preview dialog comes after a delay, so the screen is polled up to ten times at 300
        // ms, about 3 s, before the assertion.
        for (int i = 0; i < 10 && !screen.contains("Reminder preview"); i++) {
            screen = perform("wait 300");
        }
        assertTrue(screen, screen.contains("2 are still missing on the list \"Library books\" of Anna Berger."));
        // Confirming sends the reminders, which are read back from the store's _Mail rows as
        // "recipient: text" strings.
        perform("tap android:button1");
        List<String> texts = new ArrayList<>();
        for (JsonObject mail : server.store().find("_Mail", "subject", "Reminder: Library books")) {
            texts.add(mail.get("to").getAsString() + ": " + mail.get("text").getAsString());
        }
        assertTrue(texts.toString(), texts.contains("parent@school.example: Mia Novak is still missing on the list"
                + " \"Library books\" of Anna Berger. Please take care of it."));
        // The second parent's address must not appear in any reminder.
        assertFalse(texts.toString(), texts.toString().contains("parent2@school.example"));
    }

    @Test
    public void aListIsDeleted() throws Exception {
        openChecklists("class-1a", "1A");
        open("Old forms");
        perform("tap action_edit", "tap btn_delete_checklist");
        until("MainActivity", "tap android:button1");
        // The row stays in the store with deleted set to true; reopening the tab checks that the
        // list is no longer shown.
        assertTrue(server.store().get("PupilsLists", "list-old-forms").get("deleted").getAsBoolean());
        assertFalse(perform("tap tab_checklists").contains("Old forms"));
    }

    /** Choosing no pupil is not taken, and a list without a name is not saved. */
    @Test
    public void aListNeedsPupilsAndAName() throws Exception {
        openChecklists("class-1a", "1A");
        // Counted before the attempt so the test can show afterwards that no row was added.
        int lists = server.store().find("PupilsLists", "schoolClassId", "class-1a").size();
        // The new list starts with every pupil chosen, so these three taps leave none.
        perform("tap fab_create_checklist", "tap btn_students_edit", "tap \"Ben Fischer\"", "tap \"Clara Huber\"",
                "tap \"Mia Novak\"", "tap action_save");
        assertScreen("CheckListChoosePupilsActivity");
        perform("back");
        // Back on settings with no name typed, saving shows the app's own empty-field string.
        String screen = perform("tap action_save");
        assertScreen("PupilsChecklistSettingsActivity_");
        assertTrue(screen, screen.contains(app.current().getString(R.string.empty_field_error)));
        assertEquals(lists, server.store().find("PupilsLists", "schoolClassId", "class-1a").size());
    }

    @Test
    public void onTheBasicPlanTheTabShowsTheBlocker() throws Exception {
        // The class keeps the seeded Basic plan here, so the tab leads to the blocker.
        login("1A");
        perform("tap tab_checklists");
        assertScreen("DisabledFeatureListToContactSalesActivity");
    }

    /** A co-teacher sees the lists shared with it, read only where so shared, and not the others. */
    @Test
    public void aCoTeacherOnlyReadsAListSharedReadOnly() throws Exception {
        String screen = openChecklists("class-2b", "2B");
        assertTrue(screen, screen.contains("Music instruments") && !screen.contains("Tom's notes"));
        screen = open("Music instruments");
        assertTrue(screen, screen.contains("Shared with co-teachers (read only)"));
        assertFalse(screen, screen.contains("action_edit") || screen.contains("action_remind_missing"));
        // The tap on a pupil in a read-only list must not change the stored item.
        perform("tap \"David Wagner\"", "wait 1500");
        assertFalse(item("item-tom-readonly-david").get("isSelected").getAsBoolean());
    }

    // ----- helpers

    private void plan(String classId, String plan) {
        // Only the purchasedFeature field of the class row is written.
        JsonObject change = new JsonObject();
        change.addProperty("purchasedFeature", plan);
        server.store().updateRow("SchoolClasses", classId, change);
    }

    /** Logs in as the seed's teacher and chooses the class in the drawer. */
    private void login(String className) throws Exception {
        start();
        logIn("teacher@school.example", "Teacher123");
        openClass(className);
    }

    private String openChecklists(String classId, String className) throws Exception {
        // The plan is written before logging in, so the class is already Plus when it is opened.
        plan(classId, "Plus");
        login(className);
        perform("tap tab_checklists");
        skipHints();
        return perform("print");
    }

    private String open(String listName) {
        perform("tap \"" + listName + "\"");
        skipHints();
        return perform("print");
    }

    /** The app's first-run hints, over the screen they explain (they come a moment after it). */
    private void skipHints() {
        // Eight rounds: each one closes a hint with back or waits 200 ms. This is about 1.6 s when
        // no hint comes, so a late hint is still caught.
        for (int i = 0; i < 8; i++) {
            perform(current().startsWith("Hint") ? "back" : "wait 200");
        }
    }

    /** Runs the action, then waits until the activity is on top (past the hints over it); returns the screen. */
    private String until(String activity, String action) {
        perform(action);
        // The loop can stop only from the third round on (i > 1), once the activity is on top,
        // which gives a screen that was just launched time to settle. At 20 rounds of 300 ms it
        // waits about 6 s before assertScreen fails.
        for (int i = 0; i < 20 && !(i > 1 && current().equals(activity)); i++) {
            perform(current().startsWith("Hint") ? "back" : "wait 300");
        }
        assertScreen(activity);
        return perform("print");
    }

    /** The texts of the list row that shows this name (name, author, marks). */
    private static String row(String screen, String name) {
        String[] lines = screen.split("\n");
        // i + 2 < lines.length keeps both following lines in bounds, so a name in the last two
        // lines yields no row.
        for (int i = 0; i + 2 < lines.length; i++) {
            if (lines[i].contains("#tv_checklist_name \"" + name + "\"")) {
                // Each line is cut to start at its first quote, which drops the view id, and the
                // three parts are joined with spaces.
                return (quoted(lines[i]) + " " + quoted(lines[i + 1]) + " " + quoted(lines[i + 2])).trim();
            }
        }
        // An empty result makes the equality checks fail with the screen as the message.
        return "";
    }

    private static String quoted(String line) {
        int start = line.indexOf('"');
        // A line without a quote adds an empty part.
        return start < 0 ? "" : line.substring(start);
    }

    private String current() {
        // The simple class name keeps any trailing underscore, as the expected names with "_"
        // show.
        return app.current().getClass().getSimpleName();
    }

    private static JsonObject item(String id) {
        return server.store().get("PupilsListItems", id);
    }

    private static List<String> pupilsOf(String listId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject item : server.store().find("PupilsListItems", "pupilsListId", listId)) {
            ids.add(item.get("pupilId").getAsString());
        }
        // A null comparator sorts the ids in their natural string order.
        ids.sort(null);
        return ids;
    }
}
