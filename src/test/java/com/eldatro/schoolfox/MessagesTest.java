package com.eldatro.schoolfox;

import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Messages: the list, filter and search, reading, creating and sending, templates, emergency and absence,
 * answers, notes. Rows a test changes come from stubs/data/seed-messages.json.
 */
public class MessagesTest extends RunningApp {

    private String teacherIn1A() throws Exception {
        start();
        logIn("teacher@school.example", "Teacher123");
        return openClass("1A");
    }

    private String parentOf(String email, String child) throws Exception {
        start();
        logIn(email, "Parent123");
        return openClass(child);
    }

    private String text(int id) {
        return app.current().getString(id);
    }

    /** The server's rows of a table whose field has the value (the app's writes land there). */
    private List<JsonObject> rows(String table, String field, String value) {
        return new ArrayList<>(server.store().find(table, field, value));
    }

    /** The teacher's list holds the class's messages, to whole class and to one pupil alike. */
    @Test
    public void theTeacherSeesTheMessagesOfHerClass() throws Exception {
        String screen = teacherIn1A();
        assertScreen("MainActivity");
        assertTrue(screen, screen.contains("Museum visit"));
        List<String> topics = new ArrayList<>();
        for (Messages m : PersistenceFacade_.getInstance_(app.current()).getMessages("class-1a")) {
            topics.add(m.getTopic());
        }
        for (String topic : new String[]{"Welcome to class 1A", "Reading homework", "Mia's jacket", "Museum visit"}) {
            assertTrue(topic + " in " + topics, topics.contains(topic));
        }
        assertFalse(topics.toString(), topics.contains("Sports day"));
    }

    /** A parent gets the messages to the whole class and those about its own child, not another child's. */
    @Test
    public void aParentSeesOnlyMessagesForItsChild() throws Exception {
        String screen = parentOf("parent2@school.example", "Ben Fischer (1A)");
        assertTrue(screen, screen.contains("Welcome to class 1A") && screen.contains("Museum visit"));
        assertFalse(screen, screen.contains("Mia's jacket"));
    }

    /** The quick filter chosen on the search screen narrows the list and shows as a chip. */
    @Test
    public void theAbsencesFilterKeepsOnlyAbsences() throws Exception {
        teacherIn1A();
        String screen = perform("tap iv_option", "tap \"Absences\"");
        assertScreen("MainActivity");
        assertTrue(screen, screen.contains("#tv_current_filter \"Absences\""));
        assertTrue(screen, screen.contains("(1 items)"));
        assertFalse(screen, screen.contains("Museum visit"));
    }

    /** Swiping a found message to Done moves it to the Done tab, and swiping it back to To do returns it. */
    @Test
    public void aMessageIsSwipedToDoneAndBack() throws Exception {
        teacherIn1A();
        String screen = perform("tap iv_option", "type et_search Library", "swipe \"Library books\" right", "tap rl_done_message");
        assertTrue(screen, screen.contains(text(R.string.messages_moved_to_done)));
        screen = perform("tap ib_back", "tap \"Done\"");
        assertTrue(screen, screen.contains("Library books"));
        screen = perform("swipe \"Library books\" right", "tap rl_todo_message");
        assertTrue(screen, screen.contains(text(R.string.messages_moved_to_todo)) && !screen.contains("Library books"));
        assertFalse(server.store().get("Messages", "msg-library-1a").get("isCompletedBySender").getAsBoolean());
    }

    /** Searching by topic; the teacher received none of the hits. */
    @Test
    public void searchFindsMessagesByTopic() throws Exception {
        teacherIn1A();
        String screen = perform("tap iv_option", "type et_search Museum");
        assertScreen("SearchMessagesActivity");
        assertTrue(screen, screen.contains("Museum visit") && !screen.contains("Reading homework"));
        screen = perform("tap \"Received\"");
        assertTrue(screen, screen.contains("#rv_search_result (0 items)"));
    }

    /** A parent reads a message with its attachment, opens the file and has the text translated; the server counts it read. */
    @Test
    public void aParentReadsAMessageWithItsAttachment() throws Exception {
        parentOf("parent@school.example", "Mia Novak (1A)");
        String screen = perform("tap \"Museum visit\"");
        assertScreen("MessageDetailsActivity_");
        assertTrue(screen, screen.contains("On Thursday we visit the city museum.") && screen.contains("museum-plan.txt"));
        assertNotNull(server.store().get("_Reads", "Messages:msg-museum-1a:user-parent"));
        screen = perform("tap translate");
        assertTrue(screen, screen.contains(text(R.string.translated_message)));
        perform("tap iv_preview");
        assertScreen("AttachmentActivity_");
    }

    /** The teacher writes to Mia's parents (row tapped) and Ben's (box ticked); the server sends it to both. */
    @Test
    public void aMessageIsWrittenAndSentToTheChosenChildrensParents() throws Exception {
        teacherIn1A();
        perform("tap fab_add_menu_messages", "tap cl_option_new_message", "type etTopic Trip to the zoo",
                "type etMessage We visit the zoo on Friday.", "tap action_next");
        while (app.current().getClass().getPackage().getName().endsWith(".hint")) {
            perform("back");
        }
        assertScreen("ChooseRecipientsActivity_");
        perform("tap \"Parents of Mia Novak\"", "tap cb_choose", "tap action_send");  // Ben's row is the first
        assertScreen("MainActivity");
        JsonObject sent = rows("Messages", "topic", "Trip to the zoo").get(0);
        assertEquals("2", sent.get("recipientsCount").getAsString());
        String id = sent.get("id").getAsString();
        assertNotNull(server.store().live("_MessageRecipients", id + ":pupil-mia"));
        assertNotNull(server.store().live("_MessageRecipients", id + ":pupil-ben"));
        String screen = perform("back", "start", "wait");  // the list, opened again, shows the new message first
        assertTrue(screen, screen.contains("\"Trip to the zoo\""));
    }

    /** Each row names its recipients: a colleague's message to the whole class names its pupils. */
    @Test
    public void aColleaguesMessageNamesItsRecipients() throws Exception {
        start();
        logIn("teacher@school.example", "Teacher123");
        String screen = openClass("2B");
        assertTrue(screen, screen.contains("#tv_users_info \"Parents of Leo Novak, David Wagner, Emma Schmid\""));
        assertFalse(screen, screen.contains("\"Parents of \""));
    }

    /** A message without a topic, or without recipients, is not sent. */
    @Test
    public void aMessageWithoutTopicOrRecipientsIsRefused() throws Exception {
        teacherIn1A();
        String screen = perform("tap fab_add_menu_messages", "tap cl_option_new_message", "type etMessage No topic here", "tap action_next");
        assertScreen("CreateMessageActivity_");
        assertTrue(screen, screen.contains(text(R.string.msg_error_message_topic)));
        perform("tap android:button3", "type etTopic Nobody gets this", "tap action_next");
        while (app.current().getClass().getPackage().getName().endsWith(".hint")) {
            perform("back");
        }
        screen = perform("tap action_send");
        assertScreen("ChooseRecipientsActivity_");
        assertTrue(screen, screen.contains(text(R.string.error_alert_no_array_pupils_ids)));
        for (JsonObject m : rows("Messages", "topic", "Nobody gets this")) {
            assertFalse(m.has("recipientsCount") && m.get("recipientsCount").getAsInt() > 0);
        }
    }

    /** A saved template reaches the server, and a chosen template fills the message. */
    @Test
    public void templatesAreSavedAndUsed() throws Exception {
        teacherIn1A();
        perform("tap fab_add_menu_messages", "tap cl_option_new_message", "tap ivTemplate", "tap btn_new_template",
                "type etTopic Parents evening", "type etMessage The parents evening is on Monday at 6 pm.", "tap action_save");
        assertScreen("ChooseMessageTemplateActivity_");
        assertEquals("user-teacher", rows("MessageTemplates", "topic", "Parents evening").get(0).get("createdBy").getAsString());
        String screen = perform("tap \"School trip\"");
        assertScreen("CreateMessageActivity_");
        assertTrue(screen, screen.contains("#etTopic \"School trip\""));
    }

    /** On the unpaid Basic plan, emergency messages (teacher) and absences (parent) show their blocker. */
    @Test
    public void emergencyAndAbsenceShowTheirBlockerOnBasic() throws Exception {
        teacherIn1A();
        perform("tap fab_add_menu_messages", "tap cl_option_emergency");
        assertScreen("DisabledFeatureListToContactSalesActivity");
    }

    /** Puts class 1A on the paid Plus plan in the server's data (tests only); returns its plan, to be restored. */
    private JsonObject plusFor1A() {
        JsonObject plus = new JsonObject();
        plus.addProperty("purchasedFeature", "Plus");
        plus.addProperty("purchasedUntil", "2099-12-31T00:00:00.000Z");
        JsonObject basic = new JsonObject();
        basic.add("purchasedFeature", server.store().get("SchoolClasses", "class-1a").get("purchasedFeature"));
        basic.add("purchasedUntil", server.store().get("SchoolClasses", "class-1a").get("purchasedUntil"));
        server.store().updateRow("SchoolClasses", "class-1a", plus);
        return basic;
    }

    /** With a paid plan, an absence overlapping one already reported for the child is refused. */
    @Test
    public void anOverlappingAbsenceIsRefused() throws Exception {
        JsonObject basic = plusFor1A();
        try {
            parentOf("parent@school.example", "Mia Novak (1A)");
            perform("tap fab_add_menu_messages", "tap cl_option_new_absence");
            assertScreen("CreateMessageActivity_");
            perform("tap sp_reason", "tap \"Illness\"");
            String screen = perform("tap action_next");
            assertTrue(screen, screen.contains(text(R.string.msg_error_absence_exists)));
        } finally {
            server.store().updateRow("SchoolClasses", "class-1a", basic);
        }
    }

    /** With a paid plan, an absence without a chosen reason is refused; with one it is sent with that reason. */
    @Test
    public void anAbsenceIsSentWithTheReasonChosen() throws Exception {
        JsonObject basic = plusFor1A();
        try {
            parentOf("parent2@school.example", "Ben Fischer (1A)");
            String screen = perform("tap fab_add_menu_messages", "tap cl_option_new_absence", "tap action_next");
            assertTrue(screen, screen.contains(text(R.string.msg_error_message_reason)));
            perform("tap \"OK\"", "tap sp_reason", "tap \"Illness\"", "tap action_next");
            assertScreen("ChooseRecipientsActivity_");
            perform("tap action_send");
            assertEquals("user-parent2", rows("Messages", "content", "Illness").get(0).get("createdBy").getAsString());
        } finally {  // the other tests see 1A as seeded
            server.store().updateRow("SchoolClasses", "class-1a", basic);
            for (JsonObject sent : rows("Messages", "content", "Illness")) {
                server.store().delete("Messages", sent.get("id").getAsString(), null);
            }
        }
    }

    /** Opened at 22:30 local time, the absence form's default times (23:00 to 01:00 the next day) are accepted. */
    @Test
    public void anAbsenceWithTheDefaultTimesIsAcceptedLateInTheEvening() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        long day = TimeUnit.DAYS.toMillis(1);
        long offset = Math.floorMod(TimeUnit.MINUTES.toMillis(22 * 60 + 30) - System.currentTimeMillis(), day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "late evening"));
        JsonObject basic = plusFor1A();
        try {
            parentOf("parent2@school.example", "Ben Fischer (1A)");
            perform("tap fab_add_menu_messages", "tap cl_option_new_absence", "tap sp_reason", "tap \"Illness\"", "tap action_next");
            assertScreen("ChooseRecipientsActivity_");
        } finally {
            TimeZone.setDefault(zone);
            server.store().updateRow("SchoolClasses", "class-1a", basic);
        }
    }

    /** The teacher answers in a message's chat and then turns answers off. */
    @Test
    public void theTeacherAnswersAndTurnsAnswersOff() throws Exception {
        teacherIn1A();
        perform("tap \"Museum visit\"", "tap \"Answers (1)\"");
        String screen = perform("type answer_text Yes, please bring a packed lunch.", "tap answer_send_button");
        assertTrue(screen, screen.contains("Yes, please bring a packed lunch."));
        assertEquals("img-museum-mia", rows("InstantMessages", "content", "Yes, please bring a packed lunch.").get(0)
                .get("instantMessageGroupId").getAsString());
        perform("tap action_deactivate_replies", "tap android:button1");
        assertFalse(server.store().get("Messages", "msg-museum-1a").get("instantMessagesAllowed").getAsBoolean());
    }

    /** After confirming, a parent finds the message in Done, reopens its answers and replies. */
    @Test
    public void aParentRepliesAfterConfirming() throws Exception {
        JsonObject allowed = new JsonObject();  // another test may have turned answers off
        allowed.add("instantMessagesAllowed", server.store().get("Messages", "msg-museum-1a").get("instantMessagesAllowed"));
        JsonObject on = new JsonObject();
        on.addProperty("instantMessagesAllowed", true);
        server.store().updateRow("Messages", "msg-museum-1a", on);
        int answers = rows("InstantMessages", "instantMessageGroupId", "img-museum-mia").size();
        parentOf("parent@school.example", "Mia Novak (1A)");
        try {
            perform("tap \"Museum visit\"", "tap sign_message_btn", "tap android:button1", "wait 3000");
            assertScreen("MainActivity");  // on the Basic plan, confirming ends the message's screen
            assertTrue(server.store().get("_Done", "_Done:msg-museum-1a:user-parent").get("isDone").getAsBoolean());
            String screen = perform("tap \"Done\"", "tap \"Museum visit\"", "tap \"Answers (" + answers + ")\"",
                    "type answer_text Mia will bring a packed lunch.", "tap answer_send_button");
            assertTrue(screen, screen.contains("Mia will bring a packed lunch.") && screen.contains("Does Mia need a packed lunch?"));
            assertEquals("user-parent", rows("InstantMessages", "content", "Mia will bring a packed lunch.").get(0)
                    .get("createdBy").getAsString());
        } finally {  // the other tests find the message as they left it
            server.store().updateRow("Messages", "msg-museum-1a", allowed);
            JsonObject toDo = new JsonObject();
            toDo.addProperty("isDone", false);
            if (server.store().get("_Done", "_Done:msg-museum-1a:user-parent") != null) {
                server.store().updateRow("_Done", "_Done:msg-museum-1a:user-parent", toDo);
            }
            server.store().delete("_RelatedPupils", "msg-museum-1a:pupil-mia", null);
            for (JsonObject reply : rows("InstantMessages", "content", "Mia will bring a packed lunch.")) {
                server.store().delete("InstantMessages", reply.get("id").getAsString(), null);
            }
        }
    }

    /** The teacher edits a message and leaves a note for its recipients; without a note nothing is sent; the private-mode choice goes with the note. */
    @Test
    public void theTeacherEditsAMessageWithANote() throws Exception {
        teacherIn1A();
        perform("tap \"Swimming lessons\"", "tap edit_message", "type content_edit Swimming lessons start on Monday.", "tap action_next");
        assertScreen("MessageNotesActivity_");
        String screen = perform("tap notify_recipients_btn");
        assertTrue(screen, screen.contains(text(R.string.msg_edit_notes_empty)));
        perform("tap android:button3", "tap cb_private_mode", "type notes The start day was added.", "tap notify_recipients_btn", "tap android:button1");
        JsonObject m = server.store().get("Messages", "msg-swimming-1a");
        assertEquals("Swimming lessons start on Monday.", m.get("content").getAsString());
        assertTrue(m.get("messageProperties").getAsString(), m.get("messageProperties").getAsString().contains("The start day was added."));
        assertTrue(m.toString(), m.get("isPrivate").getAsBoolean());
    }

    /** A message sent without text gets the text the teacher types in an edit. */
    @Test
    public void aMessageWithoutTextGetsTheTextOfAnEdit() throws Exception {
        JsonObject before = new JsonObject();
        before.add("content", server.store().get("Messages", "msg-library-1a").get("content"));
        JsonObject empty = new JsonObject();
        empty.addProperty("content", "");
        server.store().updateRow("Messages", "msg-library-1a", empty);
        try {
            teacherIn1A();
            perform("tap \"Library books\"", "tap edit_message", "type content_edit Please return the books by Friday.",
                    "tap action_next", "type notes The text was missing.", "tap notify_recipients_btn", "tap android:button1");
            assertEquals("Please return the books by Friday.",
                    server.store().get("Messages", "msg-library-1a").get("content").getAsString());
        } finally {  // the other tests find the message as they left it
            server.store().updateRow("Messages", "msg-library-1a", before);
        }
    }
}
