package com.eldatro.schoolfox;



import com.google.gson.JsonObject;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.eldatro.schoolfox.data.entities.Discussions;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;

import org.junit.Test;


import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Discussions (the tab, unread marks, search; edit, messages, files, delete, participants, video room), on class 3D of seed-discussions.json. */
public class DiscussionsTest extends RunningApp {

    /** Puts class 3D on a plan (the billing side of the server: tests only). */
    private static void plan(String feature) {
        JsonObject changes = new JsonObject();
        changes.addProperty("purchasedFeature", feature);
        server.store().updateRow("SchoolClasses", "class-3d", changes);
    }

    /** Logs in, opens class 3D and its Discussions tab (closing the hints of a first visit). */
    private String openDiscussions(String email, String password) throws Exception {
        start();
        logIn(email, password);
        openClass("3D");
        perform("tap tab_discussions");
        return skipHints();
    }

    private String skipHints() {
        String screen = perform("print");
        while (app.current().getClass().getPackage().getName().endsWith(".hint")) {
            screen = perform("back");
        }
        return screen;
    }

    /** As a teacher of class 3D (on Plus), opens a discussion through the search. */
    private String openDiscussion(String topic) throws Exception {
        plan("Plus");
        openDiscussions("teacher@school.example", "Teacher123");
        perform("tap iv_option", "type csv_search " + topic);
        String screen = perform("tap tv_discussion_topic");
        // the click reads the user first (in the background): on a busy machine the details may take a moment
        for (int i = 0; i < 10 && !app.current().getClass().getSimpleName().equals("DiscussionDetailsActivity_"); i++) {
            screen = perform("wait 500");
        }
        assertScreen("DiscussionDetailsActivity_");
        return screen;
    }

    private static List<JsonObject> rows(String table, String field, String value) {
        return server.store().find(table, field, value);
    }

    private static boolean takesPart(String discussionId, String userId) {
        for (JsonObject p : rows("_DiscussionParticipants", "discussionId", discussionId)) {
            if (userId.equals(p.has("userId") && !p.get("userId").isJsonNull() ? p.get("userId").getAsString() : null)
                    && !p.get("left").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The tab lists the discussions Anna takes part in (not Tom's own one); an unread one marks the tab. */
    @Test
    public void theTabListsTheDiscussionsTheTeacherTakesPartIn() throws Exception {
        plan("Plus");
        String screen = openDiscussions("teacher@school.example", "Teacher123");
        assertScreen("MainActivity");
        List<String> topics = new ArrayList<>();
        for (Discussions d : PersistenceFacade_.getInstance_(app.current()).getDiscussions("class-3d", null)) {
            topics.add(d.getTopic());
        }
        assertTrue(topics.toString(), topics.contains("Class trip to the zoo") && topics.contains("Lunch menu"));
        assertFalse(topics.toString(), topics.contains("Report cards"));
        assertTrue(screen, screen.contains("#rv_discussions") && !screen.contains("Report cards"));
        // Tom's answer in the lunch menu discussion is unread: the tab carries the unread badge
        BottomNavigationView bar = app.current().findViewById(R.id.bnv_navigation_bar);
        assertNotNull(bar.getBadge(R.id.tab_discussions));
    }

    /** Search. */
    @Test
    public void searchFindsADiscussionByItsTopic() throws Exception {
        plan("Plus");
        openDiscussions("teacher@school.example", "Teacher123");
        perform("tap iv_option");
        assertScreen("SearchDiscussionsActivity");
        String screen = perform("type csv_search choir");
        assertTrue(screen, screen.contains("Choir concert"));
        assertFalse(screen, screen.contains("Class trip to the zoo"));
    }

    /** The discussions tab is a Plus feature. */
    @Test
    public void onTheBasicPlanTheTabShowsTheBlocker() throws Exception {
        plan("Basic");
        openDiscussions("teacher@school.example", "Teacher123");
        assertScreen("DisabledFeatureListToContactSalesActivity");
    }

    /** A new discussion with a pupil; the teacher who starts it takes part. */
    @Test
    public void aTeacherStartsADiscussionWithAPupil() throws Exception {
        plan("Plus");
        openDiscussions("teacher@school.example", "Teacher123");
        perform("tap fab_create_discussion", "type et_topic Bake sale", "type et_content We sell cakes on Monday.",
                "tap action_continue", "tap \"Parents of Lena Huber\"");
        String screen = perform("tap action_save");
        assertScreen("DiscussionDetailsActivity_");
        assertTrue(screen, screen.contains("We sell cakes on Monday."));
        JsonObject created = server.store().first("Discussions", "topic", "Bake sale");
        String id = created.get("id").getAsString();
        assertEquals("user-teacher", created.get("createdBy").getAsString());
        assertTrue(takesPart(id, "user-teacher"));
        assertEquals(1, rows("_DiscussionParticipants", "pupilId", "pupil-lena").stream()
                .filter(p -> id.equals(p.get("discussionId").getAsString())).count());
    }

    /** The topic and the text are needed. */
    @Test
    public void aDiscussionWithoutTopicIsRefused() throws Exception {
        plan("Plus");
        openDiscussions("teacher@school.example", "Teacher123");
        String screen = perform("tap fab_create_discussion", "type et_content No topic here.", "tap action_continue");
        assertScreen("DiscussionEditActivity_");
        assertTrue(screen, screen.contains(app.current().getString(R.string.msg_error_message_topic)));
        assertNull(server.store().first("Discussions", "firstMessageContent", "No topic here."));
    }

    /** The creator edits the topic and the text, which shows as edited. */
    @Test
    public void theCreatorEditsADiscussion() throws Exception {
        openDiscussion("Museum visit");
        perform("tap action_edit", "type et_topic Museum visit in May", "type et_content The museum visit moves to May.");
        String screen = perform("tap action_save_discussion");
        assertScreen("DiscussionDetailsActivity_");
        assertTrue(screen, screen.contains("Museum visit in May") && screen.contains("The museum visit moves to May."));
        JsonObject row = server.store().get("Discussions", "disc-museum-3d");
        assertEquals("Museum visit in May", row.get("topic").getAsString());
        assertFalse(row.get("firstMessageModifiedAt").isJsonNull());
    }

    /** Closing stops new messages (and the video room); reopening allows them again. */
    @Test
    public void theCreatorClosesAndReopensADiscussion() throws Exception {
        openDiscussion("Sports kit");
        String screen = perform("tap action_close_discussion");
        assertTrue(screen, screen.contains(app.current().getString(R.string.discussion_closed_message)));
        assertFalse(screen, screen.contains("#et_answer"));
        assertTrue(server.store().get("Discussions", "disc-sports-3d").get("isClosed").getAsBoolean());
        screen = perform("tap \"" + app.current().getString(R.string.discussion_video_room) + "\"");
        assertTrue(screen, screen.contains(app.current().getString(R.string.discussion_video_room_closed)));
        screen = perform("tap action_reopen_discussion");
        assertTrue(screen, screen.contains("#btn_enter_video_room"));
        assertFalse(server.store().get("Discussions", "disc-sports-3d").get("isClosed").getAsBoolean());
    }

    /** A participant who did not start the discussion may leave it (and may not edit it). */
    @Test
    public void aParticipantLeavesADiscussion() throws Exception {
        String screen = openDiscussion("Library books");
        assertFalse(screen, screen.contains("#action_edit"));
        perform("tap action_leave_discussion");
        perform("tap \"" + app.current().getString(R.string.leave_discussion) + "\" 2");
        assertFalse(takesPart("disc-library-3d", "user-teacher"));
        assertTrue(takesPart("disc-library-3d", "user-teacher2"));
        // back on the search, which syncs again: the discussion has gone from the device
        assertScreen("SearchDiscussionsActivity");
        assertNull(PersistenceFacade_.getInstance_(app.current()).getDiscussion("disc-library-3d"));
    }

    /** Messages are read and written; the discussion then counts as read. */
    @Test
    public void aParticipantReadsAndWritesMessages() throws Exception {
        String screen = openDiscussion("Class trip to the zoo");
        assertTrue(screen, screen.contains("The bus leaves at 8:15."));
        screen = perform("type et_answer I can come along.", "tap btn_send");
        assertTrue(screen, screen.contains("I can come along."));
        JsonObject sent = server.store().first("DiscussionMessages", "content", "I can come along.");
        assertEquals("disc-zoo-3d", sent.get("discussionId").getAsString());
        assertEquals("Anna Berger", sent.get("creatorName").getAsString());
        assertNotNull(server.store().get("_Reads", "DiscussionMessages:dmsg-zoo-2:user-teacher"));
    }

    /** The messages after the last one read stand under the new-messages marker. */
    @Test
    public void newMessagesStandUnderTheMarker() throws Exception {
        JsonObject answer = new JsonObject();
        answer.addProperty("discussionId", "disc-choir-3d");
        answer.addProperty("content", "I can play the piano.");
        answer.addProperty("creatorName", "Tom Keller");
        answer.addProperty("schoolClassId", "class-3d");
        answer.addProperty("isActive", true);
        server.store().insert("DiscussionMessages", answer, "user-teacher2");
        String screen = openDiscussion("Choir concert");
        int marker = screen.indexOf("#tv_new_messages");
        assertTrue(screen, screen.indexOf("Let us plan the rehearsals.") < marker && marker < screen.indexOf("I can play the piano."));
    }

    /** Picks a file of these contents in the add-file sheet (the document picker of another app). */
    private String pickFile(String name, String contents) throws Exception {
        File dir = Files.createTempDirectory("discussion-files").toFile();
        File file = new File(dir, name);
        Files.write(file.toPath(), contents.getBytes(StandardCharsets.UTF_8));
        perform("tap tv_document", "allow");
        return perform("pick " + file.getAbsolutePath());
    }

    /** A file is uploaded, listed and deleted again; the server keeps and then drops it. */
    @Test
    public void aParticipantUploadsAndDeletesAFile() throws Exception {
        openDiscussion("Class photos");
        perform("tap \"" + app.current().getString(R.string.discussion_attachments) + "\"", "tap btn_add_file");
        String screen = pickFile("photo-list.txt", "Row 1: Anna, Ben");
        assertTrue(screen, screen.contains("photo-list.txt"));
        JsonObject file = server.store().first("DiscussionAttachments", "name", "photo-list.txt");
        assertEquals(16, file.get("size").getAsLong());
        assertEquals("disc-photos-3d", file.get("discussionId").getAsString());
        perform("tap iv_delete");
        perform("tap android:button1");
        assertNull(server.store().first("DiscussionAttachments", "name", "photo-list.txt"));
    }

    /** The creator deletes a discussion on its edit screen; it leaves the list and the server. */
    @Test
    public void theCreatorDeletesADiscussion() throws Exception {
        openDiscussion("Painting project");
        perform("tap action_edit", "tap ll_delete_discussion");
        perform("tap android:button1");
        assertTrue(server.store().get("Discussions", "disc-paint-3d").get("deleted").getAsBoolean());
        assertNull(PersistenceFacade_.getInstance_(app.current()).getDiscussion("disc-paint-3d"));
    }

    /** A delete the server refuses (the discussion changed there meanwhile) ends the loading; the edit screen stays. */
    @Test
    public void aRefusedDeleteEndsTheLoading() throws Exception {
        openDiscussion("Painting project");
        JsonObject changes = new JsonObject();
        changes.addProperty("topic", "Painting project (new room)");
        server.store().updateRow("Discussions", "disc-paint-3d", changes);
        perform("tap action_edit", "tap ll_delete_discussion");
        String screen = perform("tap android:button1");
        assertScreen("DiscussionEditActivity_");
        assertFalse(screen, screen.contains("#fl_progress_layout"));
        assertFalse(server.store().get("Discussions", "disc-paint-3d").get("deleted").getAsBoolean());
    }

    /** The participants of a discussion. */
    @Test
    public void theParticipantsAreListed() throws Exception {
        openDiscussion("Sports kit");
        String screen = perform("tap action_discussion_participants");
        assertScreen("DiscussionParticipantsActivity_");
        assertTrue(screen, screen.contains("Anna Berger") && screen.contains("Tom Keller"));
    }

    /** The video room of a discussion opens the video lesson screen, which asks the server for the room's link. */
    @Test
    public void theVideoRoomLeadsToTheRoomsLink() throws Exception {
        openDiscussion("Class photos");
        perform("tap \"" + app.current().getString(R.string.discussion_video_room) + "\"", "tap btn_enter_video_room");
        assertScreen("StartVideoLessonActivity_");
        // the link came back (a failure shows the server error) and goes to the browser
        String screen = perform("tap btn_go_to_video_lesson");
        assertTrue(screen, screen.contains("act=android.intent.action.VIEW dat=http://127.0.0.1"));
        assertScreen("DiscussionDetailsActivity_");
    }
}
