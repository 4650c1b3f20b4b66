package com.eldatro.schoolfox;

import com.google.gson.JsonObject;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J30 (the discussions tab, unread marks, search), J30a-f (edit, messages, files, delete, participants, video room), on class 3D of seed-discussions.json. */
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

    @Test
    public void theTabListsTheDiscussionsTheTeacherTakesPartIn() throws Exception {
        plan("Plus");
        String screen = openDiscussions("teacher@school.example", "Teacher123");
        assertScreen("MainActivity");
        assertTrue(screen, screen.contains("Class trip to the zoo") && screen.contains("Choir concert"));
        assertFalse(screen, screen.contains("Report cards"));
        // Tom's second message of the zoo trip is unread: the tab carries the unread badge
        BottomNavigationView bar = app.current().findViewById(R.id.bnv_navigation_bar);
        assertNotNull(bar.getBadge(R.id.tab_discussions));
    }

    @Test
    public void searchFindsADiscussionByItsTopic() throws Exception {
        plan("Plus");
        openDiscussions("teacher@school.example", "Teacher123");
        perform("tap iv_option");
        assertScreen("SearchDiscussionsActivity");
        String screen = perform("type csv_search choir", "wait 500");
        assertTrue(screen, screen.contains("Choir concert"));
        assertFalse(screen, screen.contains("Class trip to the zoo"));
    }

    @Test
    public void onTheBasicPlanTheTabShowsTheBlocker() throws Exception {
        plan("Basic");
        openDiscussions("teacher@school.example", "Teacher123");
        assertScreen("DisabledFeatureListToContactSalesActivity");
    }
}
