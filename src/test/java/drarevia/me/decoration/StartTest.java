/*
 * Checks start-up: the splash screen opens the welcome screen only on the first start, then login,
 * and opens nothing if it is left early.
 */
package drarevia.me.decoration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import drarevia.me.decoration.activity.LogActivity;
import drarevia.me.decoration.activity.SplashActivity;
import drarevia.me.decoration.activity.WelcomeActivity;
import drarevia.me.decoration.util.Prefs;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestCase {

    @Test
    public void firstStartShowsWelcomeOnceThenLogin() {
        SplashActivity splash = launch(SplashActivity.class);
        // Moves the main looper clock ahead two seconds so the splash screen's delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        WelcomeActivity welcome = follow(WelcomeActivity.class);
        // The first-start flag is already cleared while the welcome screen shows, so the second
        // start below skips it.
        assertFalse(Prefs.with(welcome).getBoolean("PREFS_FIRSTSTART", true));
        click(welcome, R.id.btn_enter);
        follow(LogActivity.class);

        // Second start within the same test: with the flag cleared, the splash screen goes
        // straight to login.
        launch(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        follow(LogActivity.class);
    }

    @Test
    public void leavingTheSplashScreenEarlyOpensNothing() {
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        // The same delay passes after destroy, and no started intent may appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
