package com.eldatro.schoolfox;

import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.workers.SyncMessageByIdWorker;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The main screen and drawer, system messages, apps tab, team class, plan gates and expiry
 * screens, e-mail links, push messages, workers, push registration,
 * tracking, with the rules they rest on. Users, schools and classes of seed-main.json.
 */
public class MainScreenTest extends RunningApp {

    /** Logs in, chooses an item of the drawer and closes what a first visit shows over it (hints, blockers' back). */
    private String enter(String email, String password, String item) {
        logIn(email, password);
        return choose(item);
    }

    /** Chooses an item in the drawer (the login's drawer or the main screen's), then closes the hints over it. */
    private String choose(String item) {
        String screen = perform("tap \"" + item + "\"");
        return closeHints(screen);
    }

    private String closeHints(String screen) {
        for (int i = 0; i < 6 && app.current().getClass().getPackage().getName().endsWith(".hint"); i++) {
            screen = perform("back");
        }
        return screen;
    }

    private String screenName() {
        return app.current().getClass().getSimpleName();
    }

    /** A teacher chooses a class, opens the drawer and switches to another class; the header and tabs follow. */
    @Test
    public void teacherSwitchesClassesInTheDrawer() throws Exception {
        start();
        String drawer = logIn("kim@pine.example", "Teacher123");
        assertTrue(drawer, drawer.contains("5E") && drawer.contains("6F") && drawer.contains("Staff room"));
        String screen = choose("5E");
        assertScreen("MainActivity");
        assertTrue(screen, screen.contains("#tv_title \"5E\"") && screen.contains("#tab_checklists"));
        screen = closeHints(perform("tap iv_action"));
        assertTrue(screen, screen.contains("#fcv_inventory_container") && screen.contains("#iv_has_unread_messages"));
        screen = closeHints(perform("tap \"6F\""));
        assertScreen("MainActivity");
        assertTrue(screen, screen.contains("#tv_title \"6F\"") && screen.contains("#tab_messages desc=\"Messages\" [tap] [selected]"));
        assertFalse(screen, screen.contains("#fcv_inventory_container"));
    }

    /** A reload of the drawer while the server cannot be reached keeps the stored classes and schools. */
    @Test
    public void aFailedReloadKeepsTheStoredClasses() throws Exception {
        start();
        logIn("kim@pine.example", "Teacher123");
        PersistenceFacade store = PersistenceFacade_.getInstance_(app.current());
        int stored = store.getInventories().size();
        assertTrue(stored > 0);
        int port = server.port();
        server.stop();
        try {
            perform("tap iv_reload");
        } finally {
            server.start(port);
        }
        assertEquals(stored, store.getInventories().size());
    }

    /** The team class has its own tabs (no messages, no lists); on Basic its first tab is gated, apps open. */
    @Test
    public void teamClassShowsItsTabsAndFallsBackToAppsOnBasic() throws Exception {
        start();
        logIn("kim@pine.example", "Teacher123");
        perform("tap \"Staff room\"");
        assertScreen("DisabledFeatureListToContactSalesActivity");
        String screen = closeHints(perform("tap iv_close"));
        assertScreen("MainActivity");
        assertTrue(screen, screen.contains("#tv_title \"Staff room\"") && screen.contains("#tab_apps desc=\"Apps\" [tap] [selected]"));
        assertFalse(screen, screen.contains("#tab_messages") || screen.contains("#tab_checklists"));
        assertTrue(screen, screen.contains("Apps not activated"));
    }

    /** The apps tab of a class whose school has no apps activated. */
    @Test
    public void appsTabTellsThatNoAppsAreActivated() throws Exception {
        start();
        enter("kim@pine.example", "Teacher123", "5E");
        String screen = closeHints(perform("tap tab_apps"));
        assertScreen("MainActivity");
        assertTrue(screen, screen.contains("Apps not activated") && screen.contains("#tab_apps desc=\"Apps\" [tap] [selected]"));
    }

    /** A parent: a child's class has no lists tab; its Plus tabs lead a parent to the parent's disabled-feature screen. */
    @Test
    public void parentChoosesAChildAndMeetsTheParentBlocker() throws Exception {
        start();
        String screen = enter("parent@school.example", "Parent123", "Mia Novak (1A)");
        assertScreen("MainActivity");
        assertTrue(screen, screen.contains("#tab_messages") && !screen.contains("#tab_checklists"));
        perform("tap tab_discussions");
        assertScreen("DisabledFeatureParentActivity");
        screen = closeHints(perform("tap btn_ok"));
        assertScreen("MainActivity");
        assertTrue(screen, screen.contains("#tab_messages desc=\"Messages\" [tap] [selected]"));
    }

    /** Basic plan gate for a teacher of a school with a principal: the feature list that leads to the blocker. */
    @Test
    public void basicPlanGateOfATeacherWithAPrincipal() throws Exception {
        start();
        enter("eva@elm.example", "Teacher123", "7G");
        perform("tap tab_fox_drive");
        assertScreen("DisabledFeatureListToBlockerActivity");
    }

    /** Basic plan gate for a teacher of a school without a principal: the feature list with the price calculator. */
    @Test
    public void basicPlanGateOfATeacherWithoutAPrincipal() throws Exception {
        start();
        enter("kim@pine.example", "Teacher123", "5E");
        String screen = perform("tap tab_checklists");
        assertScreen("DisabledFeatureListToContactSalesActivity");
        assertTrue(screen, screen.contains(app.current().getString(R.string.disabled_feature_plus_only)));
    }

    /** On a paid plan (set by this test in the server's data) the Plus tab opens instead of a blocker. */
    @Test
    public void paidPlanOpensThePlusTab() throws Exception {
        JsonObject plus = new JsonObject();
        plus.addProperty("purchasedFeature", "Plus");
        server.store().updateRow("SchoolClasses", "main-class-6f", plus);
        start();
        enter("kim@pine.example", "Teacher123", "6F");
        closeHints(perform("tap tab_discussions"));
        assertScreen("MainActivity");
        assertTrue(perform("print").contains("#tab_discussions desc=\"Discussions\" [tap] [selected]"));
    }

    /** A class of a school that is not valid warns within 7 days, and the warning can be skipped. */
    @Test
    public void expiringClassWarnsAndCanBeSkipped() throws Exception {
        start();
        logIn("lena@oak.example", "Teacher123");
        String screen = perform("tap \"3C\"");
        for (int i = 0; i < 6 && !screenName().equals("BlockerActivity"); i++) {
            screen = perform("back");
        }
        assertScreen("BlockerActivity");
        assertTrue(screen, screen.contains("will be deactivated on") && screen.contains("#iv_close"));
        closeHints(perform("tap bt_skip"));
        assertScreen("MainActivity");
    }

    /** Once a class of a school that is not valid has expired, its blocker (reached from the drawer too) only leads back to the class list. */
    @Test
    public void expiredClassBlocksWithoutSkip() throws Exception {
        start();
        enter("lena@oak.example", "Teacher123", "3C");
        for (int i = 0; i < 6 && !screenName().equals("MainActivity"); i++) {
            closeHints(perform("back"));
        }
        String screen = perform("tap iv_action", "tap \"4D\"");
        for (int i = 0; i < 6 && app.current().getClass().getPackage().getName().endsWith(".hint"); i++) {
            screen = perform("back");
        }
        assertScreen("BlockerActivity");
        assertTrue(screen, screen.contains("was deactivated on") && !screen.contains("#iv_close"));
        perform("tap bt_skip");
        assertScreen("InventoryActivity_");
    }

    /** A principal's school ending within 60 days offers the plan list; "ask me tomorrow" holds it back. */
    @Test
    public void principalIsAskedAboutThePlanUntilAskedTomorrow() throws Exception {
        start();
        logIn("olga@elm.example", "Principal123");
        String screen = perform("tap btn_admin");
        assertScreen("FeatureListToContactSalesActivity");
        assertTrue(screen, screen.contains("Elm Street School") && screen.contains("Your plan ends on"));
        perform("tap tv_ask_tomorrow");
        assertScreen("InventoryActivity_");
        perform("tap btn_admin");
        assertFalse(screenName().equals("FeatureListToContactSalesActivity"));
    }

    /** A purchased-feature change comes up after login and is marked read on the server once confirmed. */
    @Test
    public void changedPlanMessageIsShownAndMarkedRead() throws Exception {
        start();
        String screen = perform("tap tv_skip", "type et_email_login rita@pine.example", "type et_password_login Teacher123", "tap btn_login");
        assertScreen("ChangedPurchasedFeatureActivity_");
        assertTrue(screen, screen.contains("Pine Valley School") && screen.contains("SchoolFox Basic"));
        perform("tap btn_ok");
        assertScreen("InventoryActivity_");
        assertNotNull(server.store().get("_Reads", "SystemMessages:main-sys-plan-rita:main-user-rita"));
    }

    /** A critical update asks to download the new version; Back keeps it. */
    @Test
    public void criticalUpdateAsksForTheNewVersion() throws Exception {
        start();
        String screen = perform("tap tv_skip", "type et_email_login otto@pine.example", "type et_password_login Teacher123", "tap btn_login");
        assertScreen("CriticalUpdateActivity");
        assertTrue(screen, screen.contains("#btn_download_app") && screen.contains(app.current().getString(R.string.critical_update_title)));
        perform("back");
        assertScreen("CriticalUpdateActivity");
    }

    /** A system message of one class comes up when that class is chosen (the main screen's sync), not at login. */
    @Test
    public void classSystemMessageComesUpInItsClass() throws Exception {
        start();
        String drawer = logIn("ida@pine.example", "Teacher123");
        assertScreen("InventoryActivity_");
        assertFalse(drawer, drawer.contains("Parents evening moved"));
        String screen = perform("tap \"8H\"");
        for (int i = 0; i < 6 && !screenName().equals("SystemMessageActivity_"); i++) {
            screen = perform("back");
        }
        assertScreen("SystemMessageActivity_");
        assertTrue(screen, screen.contains("Parents evening moved"));
        perform("tap btn_ok");
        assertNotNull(server.store().get("_Reads", "SystemMessages:main-sys-note-8h:main-user-ida"));
    }

    /** The tracked events go to the tracking intake of the server once more than ten are logged. */
    @Test
    public void trackingSendsItsEventsToTheServer() throws Exception {
        int before = server.store().find("_TrackingEvents", "kind", "transaction").size();
        start();
        enter("kim@pine.example", "Teacher123", "5E");
        for (int i = 0; i < 11; i++) {
            closeHints(perform("tap tab_apps"));
            closeHints(perform("tap tab_messages"));
        }
        assertTrue(server.store().find("_TrackingEvents", "kind", "transaction").size() > before);
        assertFalse(server.store().find("_TrackingEvents", "kind", "metadata").isEmpty());
    }

    /** A message link from an e-mail opens the message in its class when the user teaches that class (in the running main screen). */
    @Test
    public void emailLinkOpensTheMessage() throws Exception {
        start();
        enter("kim@pine.example", "Teacher123", "5E");
        String screen = perform("open https://web.example/#/teacher/main-class-6f/messages/main-msg-choir-6f");
        assertScreen("MessageDetailsActivity_");
        assertTrue(screen, screen.contains("[task: MainActivity > MessageDetailsActivity_]"));
        assertTrue(screen, screen.contains("Choir rehearsal") && screen.contains("The choir rehearses on Thursday"));
    }

    /** A push for a new message shows a notification; tapped, it opens the message in its class (twice: one main screen). */
    @Test
    public void pushNotificationOpensTheMessage() throws Exception {
        start();
        enter("kim@pine.example", "Teacher123", "5E");
        String screen = perform("push notificationType=NewMessage messageId=main-msg-choir-6f classId=main-class-6f forActorType=Teacher topic=Choir");
        assertTrue(screen, screen.contains("\"Choir\" \"" + app.current().getString(R.string.notification_new_message) + "\""));
        assertNotNull(PersistenceFacade_.getInstance_(app.current()).getMessagesById("main-msg-choir-6f"));
        screen = perform("notification");
        assertScreen("MessageDetailsActivity_");
        assertTrue(screen, screen.contains("Choir rehearsal") && screen.contains("The choir rehearses on Thursday"));
        perform("back", "push notificationType=NewMessage messageId=main-msg-choir-6f classId=main-class-6f forActorType=Teacher topic=Choir");
        screen = perform("notification", "back");
        assertTrue(screen, screen.contains("[task: MainActivity]"));
    }

    /** The server not answering the session check of an opened notification: the sync screen keeps the user and the local data. */
    @Test
    public void aSessionCheckTheServerDoesNotAnswerKeepsTheUser() throws Exception {
        start();
        enter("kim@pine.example", "Teacher123", "5E");
        perform("push notificationType=NewMessage messageId=main-msg-choir-6f classId=main-class-6f forActorType=Teacher topic=Choir");
        int port = server.port();
        server.stop();
        String screen;
        try {
            screen = perform("notification", "wait 500");
        } finally {
            server.start(port);
        }
        assertScreen("SyncUserDataActivity_");
        assertTrue(screen, screen.contains(app.current().getString(R.string.server_error_message)));
        assertNotNull(SettingsFacade_.getInstance_(app.current()).getUser());
        assertNotNull(PersistenceFacade_.getInstance_(app.current()).getMessagesById("main-msg-choir-6f"));
    }

    /** Notes whether the message of a finished message sync was in the local store when subscribers heard of it. */
    public static class StoredWhenFinished {
        private final PersistenceFacade store;
        volatile Boolean stored;

        StoredWhenFinished(PersistenceFacade store) {
            this.store = store;
        }

        @Subscribe
        public void onFinish(SyncMessageByIdWorker.FinishEvent event) {
            stored = store.getMessagesById(event.getMessageId()) != null;
        }
    }

    /** A push for a message new on the server: its sync tells the list it finished once the message is stored. */
    @Test
    public void pushSyncFinishesWithTheMessageStored() throws Exception {
        start();
        enter("kim@pine.example", "Teacher123", "5E");
        JsonObject row = server.store().get("Messages", "main-msg-choir-6f").deepCopy();
        row.addProperty("id", "main-msg-concert-6f");
        row.addProperty("topic", "Choir concert");
        server.store().insert("Messages", row, null);
        StoredWhenFinished subscriber = new StoredWhenFinished(PersistenceFacade_.getInstance_(app.current()));
        SchoolFoxApplication.getEventBus().register(subscriber);
        try {
            perform("push notificationType=NewMessage messageId=main-msg-concert-6f classId=main-class-6f forActorType=Teacher topic=Choir");
            assertEquals(Boolean.TRUE, subscriber.stored);
        } finally {  // the other tests find 6F as seeded
            SchoolFoxApplication.getEventBus().unregister(subscriber);
            server.store().delete("Messages", "main-msg-concert-6f", null);
        }
    }

    /** A silent push posts no notification. */
    @Test
    public void silentPushPostsNoNotification() throws Exception {
        start();
        enter("kim@pine.example", "Teacher123", "5E");
        String screen = perform("push notificationType=NewMessage messageId=main-msg-choir-6f classId=main-class-6f forActorType=Teacher topic=Choir silent=true");
        assertFalse(screen, screen.contains("notification "));
        assertEquals(0, ((android.app.NotificationManager) app.current().getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                .getActiveNotifications().length);
    }

    /** A push for a new answer that comes without a message id shows its notification, and the service does not crash. */
    @Test
    public void pushWithoutMessageIdShowsItsNotification() throws Exception {
        start();
        enter("kim@pine.example", "Teacher123", "5E");
        String screen = perform("push notificationType=NewInstantMessage classId=main-class-5e forActorType=Teacher param1=Mia");
        assertTrue(screen, screen.contains(app.current().getString(R.string.notification_new_instant_message, "Mia")));
    }

    /** After login the workers bring the teacher's classes, their schools and pupils into the local store. */
    @Test
    public void workersSyncClassesSchoolsAndPupils() throws Exception {
        start();
        enter("kim@pine.example", "Teacher123", "5E");
        PersistenceFacade store = PersistenceFacade_.getInstance_(app.current());
        assertNotNull(store.getClassById("main-class-5e"));
        assertNotNull(store.getSchoolById("main-school-pine"));
        assertNotNull(store.getPupilById("main-pupil-nina"));
        assertNull(store.getPupilById("pupil-mia"));
    }

    /** A new messaging token registers the device for the user's pushes (Notification Hub stand-in). */
    @Test
    public void newTokenRegistersForPushes() throws Exception {
        start();
        logIn("kim@pine.example", "Teacher123");
        perform("token fcm-token-kim");
        SettingsFacade settings = SettingsFacade_.getInstance_(app.current());
        assertEquals("fcm-token-kim", settings.getFCMToken());
        assertFalse(settings.getPushRegistrationId().isEmpty());
    }

    /** Logging out unregisters the device's pushes and leads to the login. */
    @Test
    public void logoutUnregistersPushes() throws Exception {
        start();
        logIn("kim@pine.example", "Teacher123");
        perform("token fcm-token-out", "tap btn_profile");
        String screen = perform("tap btn_logout_button");
        assertTrue(screen, screen.contains("service: com.eldatro.schoolfox.data.remote.UnRegistrationPushesService_"));
        assertScreen("LoginActivity_");
    }

    /** Logging out from a class's screen ends on the login, with nothing of the cleared task coming back. */
    @Test
    public void logoutFromAClassEndsOnTheLogin() throws Exception {
        start();
        enter("kim@pine.example", "Teacher123", "5E");
        String screen = perform("tap iv_action", "tap btn_profile", "tap btn_logout_button", "wait");
        assertScreen("LoginActivity_");
        assertTrue(screen, screen.contains("[task: LoginActivity_]") && !screen.contains("-- dialog"));
    }

    /** When the app starts again with a session, the user's row is synced from the server into the local store. */
    @Test
    public void restartSyncsTheUser() throws Exception {
        start();
        enter("kim@pine.example", "Teacher123", "5E");
        JsonObject name = new JsonObject();
        name.addProperty("lastName", "Lang-Berg");
        server.store().updateRow("Users", "main-user-kim", name);
        for (int i = 0; i < 6 && !perform("print").contains("screen: (no activity)"); i++) {
            perform("back");
        }
        perform("start");
        closeHints(perform("wait"));
        assertEquals("Lang-Berg", PersistenceFacade_.getInstance_(app.current()).getUser().getLastName());
    }
}
