package com.eldatro.schoolfox;

import org.junit.Test;

/** J00 (start, route by session) and J03 (tutorial). */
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
}
