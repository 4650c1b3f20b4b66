/*
 * Drives the running app through account flows (start, login, SSO, registration with codes, demo
 * class, password mail, profile, logout and rating) and checks each result both on screen and in
 * the stub server's store. Each test calls start(), then feeds perform() a script of tap, type,
 * back, wait and print commands and gets back a text dump of the current screen, which the asserts
 * search for strings and view ids. Server effects are read from the inherited server's store by
 * collection and field, including the _Mail records that hold each mail's link and text. Because
 * the app writes and changes screens in the background, until() and waitFor() poll for up to 10 s,
 * and http() lets a test act outside the app, as a browser following a mail link or posting a form
 * would.
 */
package com.eldatro.schoolfox;

import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Account jobs: start and session, a parent logs in, SSO, registration, codes, demo class, password help,
 * profile, log out, rating. Accounts, pupils and codes of
 * stubs/data/seed-accounts.json, so other areas' data stays as it is.
 */
public class AccountTest extends RunningApp {

    // ----- start and session, a parent logs in

    @Test
    public void anEmptyPasswordIsRefusedBeforeAskingTheServer() throws Exception {
        start();
        // Only the email is typed, so the password field is still empty when btn_login is tapped;
        // tv_skip first moves past the start screen to the login form.
        String screen = perform("tap tv_skip", "type et_email_login acc.parent@school.example", "tap btn_login");
        assertScreen("LoginActivity_");
        // The dump is passed as the assertion message so a failure shows what was on screen.
        assertTrue(screen, screen.contains(app.current().getString(R.string.empty_field_error)));
    }

    @Test
    public void aParentLogsInAsParentAndSeesHerChild() throws Exception {
        start();
        // The new-version notice can cover the drawer after a login, so it is closed before the
        // checks; the child is listed with its class in brackets.
        String screen = closeNewVersionDialog(logIn("acc.parent@school.example", "Parent123"));
        assertScreen("InventoryActivity_");
        assertTrue(screen, screen.contains("Lena Huber (9K)"));
        // Besides the screen, the role kept in the app's settings must be PARENT.
        assertEquals(RoleType.PARENT, SettingsFacade_.getInstance_(app.current()).getActiveRole());
    }

    @Test
    public void openedAgainAfterALoginTheAppGoesStraightToTheClassItWasOn() throws Exception {
        start();
        closeNewVersionDialog(logIn("acc.teacher@school.example", "Teacher123"));
        openClass("9K");
        // A second start() reopens the app without logging in again; it must skip login and land
        // on MainActivity.
        start();
        waitFor("MainActivity");
        String screen = perform("print");
        // The class name shows up quoted in the print dump, as a view's text.
        assertTrue(screen, screen.contains("\"9K\""));
    }

    // ----- SSO

    @Test
    public void ssoSignInOnTheSchoolPageLogsTheUserIn() throws Exception {
        start();
        // This path ends in a web view showing the school's sign-in page, whose last loaded URL
        // carries the session id.
        perform("tap tv_skip", "tap btn_log_in_with_sso", "tap iv_pods");
        assertScreen("WebSsoActivity");
        String page = Shadows.shadowOf((android.webkit.WebView) app.current().findViewById(R.id.web_view)).getLastLoadedUrl();
        String id = page.replaceAll(".*[?&]id=([^&]+).*", "$1");
        // the user signs in on the school's page in the web view
        http("POST", server.url() + "/api/Sso", "id=" + id + "&email=acc.teacher%40school.example&password=Teacher123");
        // Going back hands control to the app, which then needs a moment to finish the login
        // before the drawer is checked.
        perform("back");
        perform("wait 500");
        assertScreen("InventoryActivity_");
    }

    @Test
    public void leavingTheSsoPageWithoutSigningInIsRefused() throws Exception {
        start();
        perform("tap tv_skip", "tap btn_log_in_with_sso", "tap iv_pods");
        // Backing out with no sign-in posted must keep the user on the SSO screen and show the SSO
        // error.
        String screen = perform("back");
        assertScreen("LoginWithSsoActivity");
        assertTrue(screen, screen.contains(app.current().getString(R.string.login_sso_error)));
    }

    // ----- registration with a code

    @Test
    public void aParentRegistersWithHerChildsCodeConfirmsHerMailAndLogsIn() throws Exception {
        start();
        // This code belongs to a pupil, so the parent path follows: confirm the child, then pick
        // the relationship, both chosen by their visible text.
        perform("tap tv_skip", "tap btn_registration", "type et_code IDW123", "tap btn_continue", "wait 300",
                "tap cb_accept_info", "tap btn_continue", "wait 300",
                "tap confirmation_select", "tap \"Yes\"", "tap relationship_select", "tap \"Mother\"", "tap btn_continue");
        enterEmailAndName("ida.mother@mail.example");
        waitFor("ConfirmationEmailActivity_");
        // The store must hold a Parent user, linked to the seeded pupil with the relationship
        // chosen on screen.
        JsonObject user = server.store().first("Users", "email", "ida.mother@mail.example");
        assertEquals("Parent", user.get("actorType").getAsString());
        JsonObject link = server.store().first("ParentsToChildren", "parentUserId", user.get("id").getAsString());
        assertEquals("pupil-acc-ida", link.get("childId").getAsString());
        assertEquals("Mother", link.get("relationType").getAsString());

        // Opening the mail's link confirms the address; the login below is only tried after it.
        http("GET", mailLink("ida.mother@mail.example"), null);
        perform("tap btn_to_login", "type et_email_login ida.mother@mail.example", "type et_password_login Secret123", "tap btn_login");
        // A system message may come up after the first login; it is closed only when it is the
        // current screen.
        if (app.current().getClass().getSimpleName().equals("SystemMessageActivity_")) {
            perform("tap btn_ok");
        }
        assertScreen("InventoryActivity_");
    }

    @Test
    public void aTeacherRegistersWithAClassCode() throws Exception {
        start();
        // A class code skips the child and relationship steps that a pupil's code asks for.
        perform("tap tv_skip", "tap btn_registration", "type et_code JOIN9K2025", "tap btn_continue", "wait 300",
                "tap cb_accept_info", "tap btn_continue");
        enterEmailAndName("new.teacher@mail.example");
        waitFor("ConfirmationEmailActivity_");
        JsonObject user = server.store().first("Users", "email", "new.teacher@mail.example");
        assertEquals("Teacher", user.get("actorType").getAsString());
        // The new Teacher must be linked to the class the code belongs to.
        assertEquals("class-acc-9k", server.store().first("TeacherToClasses", "teacherUserId", user.get("id").getAsString())
                .get("classId").getAsString());
    }

    @Test
    public void anEmptyOrUnknownCodeIsRefused() throws Exception {
        start();
        perform("tap tv_skip", "tap btn_registration");
        // The first tap goes with an empty code field; the second try waits 300 ms for the server
        // to reject an unknown code.
        String screen = perform("tap btn_continue");
        assertTrue(screen, screen.contains(app.current().getString(R.string.empty_field_error)));
        screen = perform("type et_code NOPE99", "tap btn_continue", "wait 300");
        assertTrue(screen, screen.contains(app.current().getString(R.string.this_code_is_invalid)));
    }

    @Test
    public void anEmailInUseIsRefused() throws Exception {
        start();
        perform("tap tv_skip", "tap btn_registration", "type et_code JOIN9K2025", "tap btn_continue", "wait 300",
                "tap cb_accept_info", "tap btn_continue");
        String screen = perform("type et_email acc.teacher@school.example", "type et_password Secret123",
                "type et_confirm_password Secret123", "tap btn_continue", "wait 300");
        assertTrue(screen, screen.contains(app.current().getString(R.string.error_alert_email_already_in_use)));
        // A count of exactly one shows the refused registration created no second user with that
        // address.
        assertEquals(1, server.store().find("Users", "email", "acc.teacher@school.example").size());
    }

    @Test
    public void aChildWithAllItsParentsTakesNoMore() throws Exception {
        start();
        String screen = perform("tap tv_skip", "tap btn_registration", "type et_code TMB123", "tap btn_continue", "wait 300",
                "tap cb_accept_info", "tap btn_continue", "wait 300");
        assertTrue(screen, screen.contains(app.current().getString(R.string.error_alert_all_parents_connected)));
        // The pupil still has exactly its two seeded parent links after the refusal.
        assertEquals(2, server.store().find("ParentsToChildren", "childId", "pupil-acc-tim").size());
    }

    // ----- adding a child or class with a code

    @Test
    public void aLoggedInParentAddsAnotherChildWithItsCode() throws Exception {
        start();
        closeNewVersionDialog(logIn("acc.parent@school.example", "Parent123"));
        perform("tap btn_add_code", "type et_code MXG123", "tap btn_continue", "wait 300",
                "tap cb_accept_info", "tap btn_continue", "wait 300",
                "tap confirmation_select", "tap \"Yes\"", "tap relationship_select", "tap \"Father\"", "tap btn_continue",
                "wait 500");
        waitFor("InventoryActivity_");
        // The new link must point at the logged-in parent's seeded user id, not at a new user.
        JsonObject link = server.store().first("ParentsToChildren", "childId", "pupil-acc-max");
        assertEquals("user-acc-parent", link.get("parentUserId").getAsString());
        String screen = perform("wait 500");
        assertTrue(screen, screen.contains("Max Gruber (9K)"));
    }

    @Test
    public void aLoggedInTeacherJoinsAnotherClassWithItsCode() throws Exception {
        start();
        closeNewVersionDialog(logIn("acc.teacher@school.example", "Teacher123"));
        perform("tap btn_add_code", "type et_code JOIN9L2025", "tap btn_continue", "wait 300",
                "tap cb_accept_info", "tap btn_continue");
        waitFor("InventoryActivity_");
        // Two links: the teacher's seeded class plus the one just joined.
        assertEquals(2, server.store().find("TeacherToClasses", "teacherUserId", "user-acc-teacher").size());
        String screen = perform("wait 500");
        assertTrue(screen, screen.contains("\"9L\""));
    }

    // ----- demo class

    @Test
    public void aDemoClassIsSentToTheEmailEntered() throws Exception {
        start();
        perform("tap tv_skip", "tap btn_registration", "tap btn_no_code", "tap btn_create_demo_class");
        String screen = perform("type et_email demo.teacher@mail.example");
        // The dump marks the continue button [disabled] until cb_agree is ticked.
        assertTrue(screen, screen.contains("#btn_continue \"Continue\" [tap] [disabled]"));
        screen = perform("tap cb_agree", "tap btn_continue");
        // The demo record is written in the background, so the store is polled before it is read.
        until(() -> !server.store().find("_Demos", "email", "demo.teacher@mail.example").isEmpty());
        List<JsonObject> demos = server.store().find("_Demos", "email", "demo.teacher@mail.example");
        assertEquals(screen, 1, demos.size());
        // The code of the stored demo must appear in the mail's text.
        assertTrue(mailText("demo.teacher@mail.example").contains(demos.get(0).get("code").getAsString()));
        // "sent again" only after Resend
        screen = perform("print");
        // Right after sending, only the resend button shows; the sent note appears only once
        // resend is tapped.
        assertTrue(screen, screen.contains("#btn_resend") && !screen.contains("#tv_sent"));
        screen = perform("tap btn_resend");
        assertTrue(screen, screen.contains("#tv_sent"));
    }

    // ----- password help

    @Test
    public void forgotPasswordSendsAResetMail() throws Exception {
        start();
        // The typed email is carried over to the forgotten-password screen, so btn_send needs no
        // further input.
        perform("tap tv_skip", "type et_email_login acc.parent@school.example", "tap tv_cant_login", "tap vg_forgot_password");
        perform("tap btn_send");
        until(() -> !server.store().find("_Mail", "to", "acc.parent@school.example").isEmpty());
        String screen = perform("wait 300");
        assertTrue(screen, screen.contains(app.current().getString(R.string.sent_email_known)));
        assertNotNull(mailLink("acc.parent@school.example"));
    }

    @Test
    public void anUnconfirmedAccountGetsItsConfirmationMailAgain() throws Exception {
        start();
        perform("tap tv_skip", "type et_email_login acc.pending@school.example", "tap tv_cant_login", "tap vg_confirm_email");
        perform("tap btn_send");
        until(() -> !server.store().find("_Mail", "to", "acc.pending@school.example").isEmpty());
        // A confirmation link, not a reset link, is told apart by its /ConfirmEmail/ path.
        assertTrue(mailLink("acc.pending@school.example").contains("/ConfirmEmail/"));
    }

    // ----- profile

    @Test
    public void theProfileSavesNamePhoneAndQuietHoursOnTheServer() throws Exception {
        start();
        closeNewVersionDialog(logIn("acc.teacher@school.example", "Teacher123"));
        // Both switches start off for this user, so one tap each turns quiet hours and quiet
        // weekends on.
        perform("tap btn_profile", "wait 300", "type et_profile_first_name Evelyn", "type et_profile_teacher_phone 6641234567",
                "tap sw_quiet_hours", "tap sw_mute_on_weekends", "tap action_save");
        waitFor("InventoryActivity_");
        JsonObject user = server.store().get("Users", "user-acc-teacher");
        assertEquals("Evelyn", user.get("firstName").getAsString());
        assertEquals("6641234567", user.get("phoneNumber1").getAsString());
        // Quiet hours count as saved when their start time is no longer JSON null.
        assertTrue(user.toString(), user.get("quietOnWeekends").getAsBoolean() && !user.get("quietHoursFromUtc").isJsonNull());
    }

    @Test
    public void theSalutationChosenInTheProfileComesBackAfterANewLogin() throws Exception {
        start();
        closeNewVersionDialog(logIn("acc.teacher@school.example", "Teacher123"));
        perform("tap btn_profile", "wait 300", "tap acs_profile_salutation_edit", "tap \"Mr\"", "tap action_save");
        waitFor("InventoryActivity_");
        assertEquals("Mr", server.store().get("Users", "user-acc-teacher").get("title").getAsString());
        // Logging out and in again makes the profile load from the server, not from what was just
        // typed.
        perform("tap btn_profile", "wait 300", "tap btn_logout_button");
        waitFor("LoginActivity_");
        closeNewVersionDialog(perform("type et_email_login acc.teacher@school.example", "type et_password_login Teacher123", "tap btn_login"));
        perform("tap btn_profile", "wait 300");
        // The spinner's selected item is compared to the string, so the salutation must be
        // restored from the user record.
        assertEquals("Mr", ((android.widget.Spinner) app.current().findViewById(R.id.acs_profile_salutation_edit)).getSelectedItem());
    }

    @Test
    public void theAppLanguageChosenInTheProfileIsStoredOnTheUser() throws Exception {
        start();
        closeNewVersionDialog(logIn("acc.parent3@school.example", "Parent123"));
        perform("tap btn_profile", "wait 300", "tap tv_profile_app_language", "tap \"Deutsch\"", "tap action_save");
        // The language is saved in the background; if it never turns "de", until() still returns
        // and the assert below fails.
        until(() -> "de".equals(server.store().get("Users", "user-acc-parent3").get("appLanguageCode").getAsString()));
        assertEquals("de", server.store().get("Users", "user-acc-parent3").get("appLanguageCode").getAsString());
    }

    @Test
    public void theProfileRefusesAnEmailInUse() throws Exception {
        start();
        closeNewVersionDialog(logIn("acc.parent@school.example", "Parent123"));
        String screen = perform("tap btn_profile", "wait 300", "type et_profile_email acc.teacher@school.example",
                "tap action_save", "wait 500");
        assertTrue(screen, screen.contains(app.current().getString(R.string.error_alert_email_already_in_use)));
        assertEquals("acc.parent@school.example", server.store().get("Users", "user-acc-parent").get("email").getAsString());
    }

    @Test
    public void theSupportLoginCodeShownIsTheServersCodeForTheUser() throws Exception {
        start();
        closeNewVersionDialog(logIn("acc.parent@school.example", "Parent123"));
        perform("tap btn_profile", "wait 300", "tap tv_generate_support_login_code");
        until(() -> !server.store().find("_SupportCodes", "userId", "user-acc-parent").isEmpty());
        // The code shown must be the id of the support-code record the server made for this user.
        String code = server.store().first("_SupportCodes", "userId", "user-acc-parent").get("id").getAsString();
        String screen = perform("wait 300");
        assertTrue(screen, screen.contains(code));
    }

    // ----- log out

    @Test
    public void logoutFromTheProfileLeadsBackToTheLogin() throws Exception {
        start();
        closeNewVersionDialog(logIn("acc.parent@school.example", "Parent123"));
        // The profile gets a longer wait here before logging out.
        perform("tap btn_profile", "wait 1000", "tap btn_logout_button");
        waitFor("LoginActivity_");
        // Logout must clear the stored user, not only change the screen.
        assertNull(SettingsFacade_.getInstance_(app.current()).getUser());
    }

    @Test
    public void aSessionTheServerEndedLogsTheUserOut() throws Exception {
        start();
        closeNewVersionDialog(logIn("acc.parent2@school.example", "Parent123"));
        // a password changed elsewhere ends the sessions
        perform("tap btn_profile", "wait 300", "tap tv_reset_password", "wait 300");
        // Posting a new password through the reset link from outside the app ends this login's
        // session on the server.
        http("POST", mailLink("acc.parent2@school.example"), "password=Changed123");
        // Reloading makes the app call the server with the ended session, which must bring up the
        // session-expired message.
        String screen = perform("tap \"OK\"", "back", "tap iv_reload", "wait 500");
        assertTrue(screen, screen.contains(app.current().getString(R.string.session_expired)));
        perform("tap \"OK\"");
        waitFor("LoginActivity_");
        assertNull(SettingsFacade_.getInstance_(app.current()).getUser());
    }

    // ----- rating

    /** Rated twice in one login (the second with the user of the login): both are stored, and the app still syncs. */
    @Test
    public void ratingsWithACommentAreStoredOnTheUser() throws Exception {
        start();
        closeNewVersionDialog(logIn("acc.teacher@school.example", "Teacher123"));
        // The same login rates twice; each pass checks that the newest comment reached the user
        // record.
        for (String comment : new String[]{"Too many mails", "Still too many"}) {
            perform("tap btn_feedback", "tap iv_bad", "type et_text " + comment, "tap btn_submit", "wait 2000");
            // toString() of the JSON value keeps its quotes, which does not matter for a contains
            // check.
            until(() -> server.store().get("Users", "user-acc-teacher").get("ratingComment").toString().contains(comment));
            JsonObject user = server.store().get("Users", "user-acc-teacher");
            assertEquals("Bad", user.get("applicationRating").getAsString());
            assertTrue(user.get("ratingComment").getAsString().contains(comment));
        }
        // Opening a class after both ratings shows the app still syncs without the server-error
        // message.
        String screen = openClass("9K");
        assertTrue(screen, screen.contains("#tv_title \"9K\""));
        assertFalse(screen, screen.contains(app.current().getString(R.string.server_error_message)));
    }

    // ----- helpers

    /** The app writes in the background: gives it up to 10 s to reach the server. */
    private void until(BooleanSupplier serverState) {
        // Polls up to 20 times at 500 ms, so at most 10 s; it never fails itself, so a check must
        // follow it.
        for (int i = 0; i < 20 && !serverState.getAsBoolean(); i++) {
            perform("wait 500");
        }
    }

    /** Background work (clearing the local data) ends the screen a little later: waits up to 10 s for it. */
    private void waitFor(String activity) {
        // Same 10 s bound as until(), but ends with an assertion, so a screen that never appears
        // fails the test here.
        for (int i = 0; i < 20 && !app.current().getClass().getSimpleName().equals(activity); i++) {
            perform("wait 500");
        }
        assertScreen(activity);
    }

    private void enterEmailAndName(String email) {
        // Fills the shared registration steps: address and password, two continue pages, then
        // title and names.
        perform("type et_email " + email, "type et_password Secret123", "type et_confirm_password Secret123",
                "tap btn_continue", "wait 300", "tap btn_continue",
                "tap cs_title", "tap \"Mrs\"", "type et_first_name Nora", "type et_last_name Wolf", "tap btn_complete", "wait 500");
    }

    /** The new-version notice may come over the drawer after a login: closed as a user does. */
    private String closeNewVersionDialog(String screen) {
        // Closes the notice only when the dump shows btn_close; otherwise the given dump is handed
        // back unchanged.
        return screen.contains("#btn_close") ? perform("tap btn_close") : screen;
    }

    private static JsonObject lastMail(String to) {
        // When several mails went to one address, the last record in the store is the one used.
        List<JsonObject> mails = server.store().find("_Mail", "to", to);
        assertTrue("no mail to " + to, !mails.isEmpty());
        return mails.get(mails.size() - 1);
    }

    private static String mailLink(String to) {
        return lastMail(to).get("link").getAsString();
    }

    private static String mailText(String to) {
        return lastMail(to).get("text").getAsString();
    }

    private static void http(String method, String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        // Redirects are not followed, so a 3xx answer counts as success, e.g. 302 passes and 404
        // fails the check below.
        c.setInstanceFollowRedirects(false);
        // A null form sends no body, as for the GET of a confirmation link.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                // The form is sent URL-encoded as UTF-8, so callers must encode characters such as
                // @ themselves.
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the status code makes the request and waits for the answer before the connection
        // is closed.
        int status = c.getResponseCode();
        c.disconnect();
        assertTrue(method + " " + url + ": " + status, status < 400);
    }
}
