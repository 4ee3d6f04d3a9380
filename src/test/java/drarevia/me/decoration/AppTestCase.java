/*
 * Base class for app tests run in Robolectric. Before each test it makes sure one backend is
 * running, points the app at it through a system property and clears shared singletons so no state
 * leaks between tests. Subclasses open screens with launch and follow, drive views with type and
 * click, and wait for asynchronous backend replies with waitUntil or waitForToast. Every screen
 * opened through launch is torn down after its test.
 */
package drarevia.me.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import backend.DecorationBackend;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import de.greenrobot.event.EventBus;
import drarevia.me.decoration.util.UserUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the backend stand-in, started once on a free port and
 * named through the decoration.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Static, so it is started on the first test and shared by all later ones. Subclasses read the
     * codes, users, uploads and feedback it records.
     */
    protected static DecorationBackend backend;
    /**
     * JUnit creates a new instance for each test, so this list holds only the current test's
     * screens.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            // Port 0 lets the backend take any free port, which port() then reports.
            backend = DecorationBackend.start(0);
        }
        // Set again before every test so the app always reads the current backend address.
        System.setProperty("decoration.server", "http://127.0.0.1:" + backend.port());
        // singletons of the app and its libraries that would carry one test's state into the next
        setStatic(UserUtil.class, "singleton", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // Resets library state that tests change, such as the share outcome that CaseTest switches
        // to success.
        Platform.signIn(null);
        OnekeyShare.setShareSucceeds(false);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : controllers) {
            // Runs the remaining lifecycle steps so each activity is destroyed before the next
            // test starts.
            controller.pause().stop().destroy();
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible lets the private static fields be cleared.
        field.setAccessible(true);
        field.set(null, value);
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when
        // launch returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Opens the screen that the app last started, as the system would, and checks its class. */
    protected <T extends Activity> T follow(Class<T> type) {
        return follow(type, nextStarted());
    }

    protected <T extends Activity> T follow(Class<T> type, Intent intent) {
        // Compares the target class name. An intent without a component would fail here with a
        // NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    protected Intent nextStarted() {
        // Takes the oldest started intent not yet consumed, so each call moves one step along the
        // queue of started screens.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** Runs the main looper until the condition holds, for replies that come from the backend. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Ten-second limit. On timeout the latest toast text goes into the failure message, since
        // screens report errors by toast.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Idling runs the work queued on the main looper, such as callbacks posted from
            // backend replies. The short sleep gives other threads time to deliver more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idles after the click so work the click posted has run before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
