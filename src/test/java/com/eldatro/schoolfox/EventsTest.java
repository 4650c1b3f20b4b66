package com.eldatro.schoolfox;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Events, video lessons, surveys, signatures and attendance, in class 5E of the events seed
 * (events.teacher@school.example, events.parent@school.example with Noah). Events, video lessons and surveys are Plus
 * features: class 5E is on the unpaid Basic plan, and the tests of what lies behind the blocker set it to Plus
 * in the server's data (and back).
 */
public class EventsTest extends RunningApp {

    private static final String TEACHER = "events.teacher@school.example";
    private static final String PARENT = "events.parent@school.example";

    private void plan(String feature) {
        JsonObject change = new JsonObject();
        change.addProperty("purchasedFeature", feature);
        server.store().updateRow("SchoolClasses", "class-ev-5e", change);
    }

    @After
    public void backToBasic() {
        plan("Basic");
    }

    private void openClassAs(String email, String password, String name) throws Exception {
        start();
        logIn(email, password);
        openClass(name);
    }

    private JsonObject message(String topic) {
        List<JsonObject> found = server.store().find("Messages", "topic", topic);
        assertEquals(topic, 1, found.size());
        return found.get(0);
    }

    @Test
    public void eventsSurveysAndVideoLessonsShowTheirBlockerOnTheBasicPlan() throws Exception {
        openClassAs(TEACHER, "Teacher123", "5E");
        for (String option : new String[]{"cl_option_create_event", "cl_option_create_survey", "cl_option_video_lesson"}) {
            perform("tap fab_add_menu_messages", "tap " + option);
            assertScreen("DisabledFeatureListToContactSalesActivity");
            perform("back");
        }
    }

    /** A new event with its participation step and recipients. */
    @Test
    public void teacherCreatesAnEvent() throws Exception {
        plan("Plus");
        openClassAs(TEACHER, "Teacher123", "5E");
        perform("tap fab_add_menu_messages", "tap cl_option_create_event", "type et_topic Science fair",
                "type et_message Come and see our experiments.", "tap vg_from_date", "tap android:button1", "tap android:button1",
                "tap action_next", "tap sw_invite_parents", "tap cl_number_of_parent_participants", "tap btn_save",
                "tap action_next", "tap tv_select_all");
        String screen = perform("tap action_send", "wait 1000");
        assertScreen("MainActivity");
        assertTrue(screen, screen.contains("Science fair"));
        JsonObject event = message("Science fair");
        assertEquals("Event", event.get("messageType").getAsString());
        assertTrue(event.get("areParentsInvited").getAsBoolean());
        assertEquals(1, event.get("maxParentParticipants").getAsInt());
        assertEquals(3, event.get("recipientsCount").getAsInt());
    }

    /** Types into the n-th option row of a survey and ends with the keyboard's done key, as a user does (AppHost's type reaches the first row only). */
    private void typeOption(int n, String text) {
        RecyclerView options = app.current().findViewById(R.id.rv_options);
        EditText option = options.getChildAt(n - 1).findViewById(R.id.et_option);
        option.requestFocus();
        option.setText(text);
        option.onEditorAction(EditorInfo.IME_ACTION_DONE);
        perform("print");
    }

    private List<String> optionTexts(String messageId) {
        List<String> texts = new ArrayList<>();
        for (JsonObject o : server.store().find("MessageSurveyOptions", "messageId", messageId)) {
            texts.add(o.get("optionOrder").getAsInt() + ":" + o.get("optionText").getAsString());
        }
        java.util.Collections.sort(texts);
        return texts;
    }

    /** A new survey with three options, saved on the server with them. */
    @Test
    public void teacherCreatesASurveyWithItsOptions() throws Exception {
        plan("Plus");
        openClassAs(TEACHER, "Teacher123", "5E");
        perform("tap fab_add_menu_messages", "tap cl_option_create_survey", "type etTopic Trip destination",
                "type etMessage Where shall we go?", "tap action_next");
        typeOption(1, "Zoo");
        // one option is no choice: Next stays off
        assertTrue(perform("print").contains("#action_next \"Next\" [tap] [disabled]"));
        typeOption(2, "Museum");
        typeOption(3, "Forest");
        perform("tap action_next", "tap tv_select_all", "tap action_send", "wait 1000");
        assertScreen("MainActivity");
        JsonObject survey = message("Trip destination");
        assertEquals("Survey", survey.get("messageType").getAsString());
        assertEquals("[1:Zoo, 2:Museum, 3:Forest]", optionTexts(survey.get("id").getAsString()).toString());
    }

    private JsonObject state(String messageId, String pupilId) {
        return server.store().get("_RelatedPupils", messageId + ":" + pupilId);
    }

    /** A parent confirms the survey, then answers it (an answer without a choice is refused). */
    @Test
    public void parentAnswersASurvey() throws Exception {
        plan("Plus");
        openClassAs(PARENT, "Parent123", "Noah Weber (5E)");
        perform("tap \"Day of the class party\"");
        String screen = perform("tap \"Survey\"");
        assertTrue(screen, screen.contains(app.current().getString(R.string.please_sign)));
        perform("tap android:button3", "tap sign_message_btn", "tap android:button1", "wait 500", "tap \"Survey\"");
        screen = perform("tap btn_send");
        assertTrue(screen, screen.contains(app.current().getString(R.string.survey_select_at_least_one_option)));
        perform("tap \"Saturday\"", "tap btn_send", "wait 500");
        assertScreen("MainActivity");
        List<String> chosen = new ArrayList<>();
        for (JsonObject a : server.store().find("MessageSurveyOptionAnswers", "messageId", "msg-ev-survey")) {
            if ("pupil-ev-noah".equals(a.get("pupilId").getAsString())) {
                chosen.add(a.get("surveyOptionId").getAsString() + " by " + a.get("creatorFullName").getAsString());
            }
        }
        assertEquals("[opt-ev-party-sat by Sara Weber]", chosen.toString());
    }

    /** The teacher sees how many chose each option, and who. */
    @Test
    public void teacherSeesTheSurveyResults() throws Exception {
        plan("Plus");
        openClassAs(TEACHER, "Teacher123", "5E");
        perform("tap \"Day of the class party\"");
        String screen = perform("tap \"Survey\"");
        assertTrue(screen, screen.contains("#survey_option \"Friday\""));
        screen = perform("tap \"Friday\"");
        assertScreen("MessageSurveyOptionAnswersActivity_");
        assertTrue(screen, screen.contains("Parents of Finn Bauer") && screen.contains("Tom Bauer on"));
    }

    /** A finger's stroke across the signature pad. */
    private void drawSignature() {
        View pad = app.current().findViewById(R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 40, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 20 + 15 * i, 40 + (i % 2) * 20, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 170, 40, 0));
        perform("print");
    }

    /** A message that asks for a signature opens the pad; an empty pad is not sent; the drawn one is. */
    @Test
    public void parentSignsWithTheSignaturePad() throws Exception {
        openClassAs(PARENT, "Parent123", "Noah Weber (5E)");
        perform("tap \"Permission slip\"", "tap sign_message_btn");
        assertScreen("SignaturePadActivity_");
        perform("tap action_done");
        assertScreen("SignaturePadActivity_");
        drawSignature();
        perform("tap action_done", "tap android:button1", "wait 1000");
        JsonObject signed = state("msg-ev-permission", "pupil-ev-noah");
        assertTrue(String.valueOf(signed), signed != null && signed.get("hasSignature").getAsBoolean());
        assertEquals("user-ev-parent", signed.get("signedByUserId").getAsString());
        assertTrue(server.store().get("_Files", "Signatures:msg-ev-permission:pupil-ev-noah") != null);
    }

    /** The teacher's confirmations screen offers a reminder; cancelling it only closes the dialog. */
    @Test
    public void teacherCancelsTheReminderOnTheConfirmationsScreen() throws Exception {
        openClassAs(TEACHER, "Teacher123", "5E");
        perform("tap \"Permission slip\"", "tap signatures");
        assertScreen("SignaturesActivity_");
        String screen = perform("tap remind");
        assertTrue(screen, screen.contains("\"" + app.current().getString(R.string.signatures_reminder_dialog_message) + "\""));
        screen = perform("tap android:button2");
        assertScreen("SignaturesActivity_");
        assertTrue(screen, screen.contains("#remind") && !screen.contains("-- dialog:"));
    }

    /** After confirming the event, a parent answers that the child and two parents take part. */
    @Test
    public void parentAnswersTheEventsAttendance() throws Exception {
        plan("Plus");
        openClassAs(PARENT, "Parent123", "Noah Weber (5E)");
        perform("tap \"Zoo trip\"", "tap sign_message_btn", "tap android:button1", "wait 500", "tap \"Event\"",
                "tap rb_child_yes", "tap rb_parent_yes", "tap \"+\"");
        String screen = perform("tap btn_send");
        assertTrue(screen, screen.contains(app.current().getString(R.string.answer_has_been_sent)));
        JsonObject answer = state("msg-ev-zoo", "pupil-ev-noah");
        assertTrue(answer.get("isPupilAttending").getAsBoolean());
        assertTrue(answer.get("areParentsAttending").getAsBoolean());
        assertEquals(2, answer.get("numberAttendingParents").getAsInt());
    }

    /** The teacher's message list counts who attends her event; its Event tab labels the counts and lists who attends. */
    @Test
    public void teacherSeesWhoAttendsTheEvent() throws Exception {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", "msg-ev-zoo:pupil-ev-lena");
        answer.addProperty("messageId", "msg-ev-zoo");
        answer.addProperty("pupilId", "pupil-ev-lena");
        answer.addProperty("areParentsAttending", true);
        answer.addProperty("numberAttendingParents", 1);
        server.store().insert("_RelatedPupils", answer, "user-ev-parent");
        try {
            openClassAs(TEACHER, "Teacher123", "5E");
            String list = perform("print");
            assertTrue(list, list.matches("(?s).*#tv_attendances \"[1-9][0-9]*\".*"));  // the list row counts them too
            String screen = perform("tap \"Zoo trip\"", "tap \"Event\"");
            for (int id : new int[]{R.string.parents_attending, R.string.attendees_list_title}) {
                assertTrue(screen, screen.contains("\"" + app.current().getString(id) + "\""));
            }
            assertTrue(screen, screen.contains("\"Lena Moser\"") && screen.contains("\"Students: 0, parents: 1\""));
        } finally {
            server.store().delete("_RelatedPupils", "msg-ev-zoo:pupil-ev-lena", null);
        }
    }

    /** The teacher starts the video lesson from its message; the server's link opens outside the app. */
    @Test
    public void teacherStartsTheVideoLesson() throws Exception {
        plan("Plus");
        openClassAs(TEACHER, "Teacher123", "5E");
        perform("tap \"Video lesson: reading\"", "tap btn_video_lesson", "tap btn_video_lesson");
        assertScreen("StartVideoLessonActivity_");
        String screen = perform("tap btn_go_to_video_lesson");
        assertTrue(screen, screen.contains("act=android.intent.action.VIEW dat=" + server.url()));
        assertScreen("MessageDetailsActivity_");
        assertTrue(server.store().first("_VideoRooms", "itemId", "Messages:msg-ev-lesson") != null);
    }

    /** A video lesson is an event whose online switch comes on by itself. */
    @Test
    public void teacherCreatesAVideoLesson() throws Exception {
        plan("Plus");
        openClassAs(TEACHER, "Teacher123", "5E");
        perform("tap fab_add_menu_messages", "tap cl_option_video_lesson", "type et_topic Online maths",
                "type et_message We solve puzzles together.", "tap vg_from_date", "tap android:button1", "tap android:button1");
        String screen = perform("tap action_next");
        assertTrue(screen, screen.contains("#sw_online_video_lesson \"Online video lesson\" [x]"));
        perform("tap action_next", "tap tv_select_all", "tap action_send", "wait 500");
        assertScreen("MainActivity");
        JsonObject lesson = message("Online maths");
        assertTrue(lesson.get("isVideoConference").getAsBoolean());
        assertEquals("Event", lesson.get("messageType").getAsString());
    }

    /** A parent enters the video room of its booked meeting from the Events tab. */
    @Test
    public void parentJoinsTheMeetingsVideoRoom() throws Exception {
        openClassAs(PARENT, "Parent123", "Noah Weber (5E)");
        perform("tap \"Events\"", "tap \"Eva Lang\"");
        assertScreen("MeetingVideoCallActivity");
        perform("tap btn_enter_video_room");
        assertScreen("StartVideoMeetingActivity");
        String screen = perform("tap btn_go_to_video_lesson");
        assertTrue(screen, screen.contains("act=android.intent.action.VIEW dat=" + server.url()));
        assertTrue(server.store().first("_VideoRooms", "itemId", "ParentTeacherMeetingSlots:slot-ev-eva-noah") != null);
    }
}
