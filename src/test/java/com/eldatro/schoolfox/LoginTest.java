package com.eldatro.schoolfox;

import com.eldatro.schoolfox.data.entities.Inventory;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Logging in with e-mail and password, the drawer's classes, and the data they bring into the local store. */
public class LoginTest extends RunningApp {

    private static final String[] LOGIN = {"tap tv_skip", "type et_email_login teacher@school.example"};

    @Test
    public void teacherLogsInAndHerClassesComeIntoTheLocalStore() throws Exception {
        start();
        logIn("teacher@school.example", "Teacher123");
        assertScreen("InventoryActivity_");
        PersistenceFacade store = PersistenceFacade_.getInstance_(app.current());
        List<String> names = new ArrayList<>();
        for (Inventory item : store.getInventories()) {
            names.add(item.getName());
        }
        assertTrue(names.toString(), names.contains("1A") && names.contains("2B"));
    }

    /** Choosing a class in the drawer, and its message list from the server. */
    @Test
    public void aClassChosenInTheDrawerShowsItsMessages() throws Exception {
        start();
        logIn("teacher@school.example", "Teacher123");
        String screen = openClass("1A");
        assertScreen("MainActivity");
        assertTrue(screen, screen.contains("Mia's jacket"));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        start();
        perform(LOGIN);
        String screen = perform("type et_password_login wrong", "tap btn_login");
        assertScreen("LoginActivity_");
        assertTrue(screen, screen.contains(app.current().getString(R.string.login_error_message)));
        assertEquals(0, PersistenceFacade_.getInstance_(app.current()).getInventories().size());
    }

    /** Leaving the school's page returns to the login; after an SSO login the login screen is gone from the task. */
    @Test
    public void ssoLoginLeavesNoLoginScreenBelow() throws Exception {
        start();
        perform("tap tv_skip", "tap btn_log_in_with_sso", "tap iv_pods", "back", "back", "back");
        assertScreen("LoginActivity_");
        String screen = perform("tap btn_log_in_with_sso", "tap iv_pods", "web email=acc.teacher@school.example password=Teacher123");
        assertTrue(screen, screen.contains("[task: InventoryActivity_"));
    }
}
