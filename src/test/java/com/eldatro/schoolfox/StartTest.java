package com.eldatro.schoolfox;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The start (routed by the session) and the tutorial. */
public class StartTest extends RunningApp {

    @Test
    public void freshInstallShowsTheTutorialWhichLeadsToLogin() throws Exception {
        start();
        assertScreen("TutorialActivity_");
        perform("tap tv_next");
        assertScreen("TutorialActivity_");
        perform("tap tv_skip");
        assertScreen("LoginActivity_");
    }

    @Test
    public void theTutorialIsShownOnlyOnce() throws Exception {
        start();
        perform("tap tv_skip");
        start();
        assertScreen("LoginActivity_");
    }

    /** The start screen is not kept once it has handed over: back from the class it reopened leaves the app. */
    @Test
    public void backAfterAStartWithASessionLeavesTheApp() throws Exception {
        start();
        logIn("teacher@school.example", "Teacher123");
        openClass("1A");
        perform("back");
        String screen = perform("start");
        assertScreen("MainActivity");
        assertTrue(screen, screen.contains("[task: MainActivity]") && screen.contains("#tv_title \"1A\""));
        assertTrue(perform("back").contains("screen: (no activity)"));
    }
}
