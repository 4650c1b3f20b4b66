package com.eldatro.schoolfox;

import androidx.work.impl.WorkManagerImpl;

import com.eldatro.schoolfox.data.facades.CustomApiFacade_;
import com.eldatro.schoolfox.data.facades.MSClient_;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.host.AppHost;
import com.eldatro.schoolfox.host.PlayServicesDevice;
import com.eldatro.schoolfox.host.RelaunchedActivity;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.stubserver.StubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.greenrobot.eventbus.EventBus;
import org.junit.runner.RunWith;
import org.koin.core.context.ContextFunctionsKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Base of the tests that run the app as its start command does: the stand-in server (one per test JVM), the
 * app's own Application and Koin modules, the manifest's providers and launcher activity, driven by a user's
 * actions through {@link AppHost}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp", shadows = {PlayServicesDevice.class, RelaunchedActivity.class})
public abstract class RunningApp {

    protected static StubServer server;

    protected AppHost app;

    /** Starts the stand-in server (once) and points the app at it, before the app is created. */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer();
            server.start(0);
            System.setProperty("schoolfox.server", server.url());
        }
    }

    /** Starts the app from its launcher activity, and waits (a little) until the start screen has handed over. */
    protected AppHost start() throws Exception {
        app = new AppHost();
        app.boot();
        for (int i = 0; i < 10 && app.current().getClass().getSimpleName().equals("StartActivity"); i++) {
            perform("wait 500");
        }
        return app;
    }

    /** Runs the actions one after the other; returns what the last one printed. A failed action or an app error fails the test. */
    protected String perform(String... actions) {
        String printed = "";
        for (String action : actions) {
            printed = app.perform(action);
            assertFalse(printed, java.util.regex.Pattern.compile("(?m)^(error|app error)\\b").matcher(printed).find());
        }
        return printed;
    }

    /**
     * Logs in from the start (tutorial skipped) and closes what comes up after, as a user does: the system
     * messages, then the drawer's what's-new dialog (once per install).
     */
    protected String logIn(String email, String password) {
        String screen = perform("tap tv_skip", "type et_email_login " + email, "type et_password_login " + password, "tap btn_login");
        if (app.current().getClass().getSimpleName().equals("SystemMessageActivity_")) {
            screen = perform("tap btn_ok");
        }
        if (screen.contains("#tv_new_app")) {
            screen = perform("tap btn_close");
        }
        return screen;
    }

    /** Chooses a class (or child) in the drawer and closes the hints of a first visit, as a user does. */
    protected String openClass(String name) {
        String screen = perform("tap \"" + name + "\"");
        while (app.current().getClass().getPackage().getName().endsWith(".hint")) {
            screen = perform("back");
        }
        return screen;
    }

    protected void assertScreen(String activitySimpleName) {
        assertEquals(activitySimpleName, app.current().getClass().getSimpleName());
    }

    /** Koin, WorkManager, the event bus and the app's singletons keep one instance per process; each test starts anew. */
    @After
    public void stopApp() {
        ContextFunctionsKt.stopKoin();
        for (Class<?> singleton : new Class<?>[]{SettingsFacade_.class, MSClient_.class, PersistenceFacade_.class,
                RemoteFacade_.class, CustomApiFacade_.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance_", null);
        }
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(androidx.startup.AppInitializer.class, "sInstance", null);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
    }
}
