/*
 * Opens HomeActivity directly on the Me tab (select 3) and checks the name shown and where the
 * tab's three entries lead. With no saved user, the name shows the 账号名称 placeholder and every
 * entry opens LogActivity. With user 1 saved, the entries open MeActivity, ProgressActivity and
 * FeedbackActivity, and the feedback intent carries the saved ID in its id extra.
 */
package drarevia.me.decoration.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import drarevia.me.decoration.AppTestCase;
import drarevia.me.decoration.R;
import drarevia.me.decoration.activity.FeedbackActivity;
import drarevia.me.decoration.activity.HomeActivity;
import drarevia.me.decoration.activity.LogActivity;
import drarevia.me.decoration.activity.MeActivity;
import drarevia.me.decoration.activity.ProgressActivity;
import drarevia.me.decoration.util.UserUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MeTabTest extends AppTestCase {

    /**
     * Waits for the name view, because the tab's views appear only after the activity has started.
     */
    private HomeActivity openMeTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("select", 3);
        HomeActivity home = launch(HomeActivity.class, intent);
        waitUntil(() -> home.findViewById(R.id.tvUserName) != null);
        return home;
    }

    /**
     * Compares only the component class name, and returns the intent so callers can inspect its
     * extras.
     */
    private Intent tap(HomeActivity home, int id, Class<?> expected) {
        click(home, id);
        Intent intent = nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void loggedOutEveryEntryOpensLogin() {
        HomeActivity home = openMeTab();
        // With no saved user, the placeholder text is shown instead of a name.
        assertEquals("账号名称", ((TextView) home.findViewById(R.id.tvUserName)).getText().toString());
        tap(home, R.id.layoutZiliao, LogActivity.class);
        tap(home, R.id.layoutProcess, LogActivity.class);
        tap(home, R.id.layoutFeedback, LogActivity.class);
    }

    @Test
    public void loggedInShowsTheNameAndOpensProfileProgressAndFeedback() {
        // A name containing zeros is saved and must appear unchanged.
        UserUtil.with(RuntimeEnvironment.getApplication()).saveId("1").saveUsername("zhangsan2000");
        HomeActivity home = openMeTab();
        assertEquals("zhangsan2000", ((TextView) home.findViewById(R.id.tvUserName)).getText().toString());
        tap(home, R.id.layoutZiliao, MeActivity.class);
        tap(home, R.id.layoutProcess, ProgressActivity.class);
        // FeedbackActivity receives the saved ID as a string extra.
        assertEquals("1", tap(home, R.id.layoutFeedback, FeedbackActivity.class).getStringExtra("id"));
    }
}
