/*
 * Edits the logged-in user's profile through the dialogs behind MeActivity's rows. Each change is
 * checked in two places: the backend record, user, and the local UserUtil store. Setup saves user
 * 1 locally and snapshots the backend record into seed before launching the screen. Teardown
 * copies seed back, so later tests start from the same values. edit opens a row's dialog, fills
 * it, confirms and drains the main looper. waitUntil then covers the asynchronous save that
 * follows.
 */
package drarevia.me.decoration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import drarevia.me.decoration.AppTestCase;
import drarevia.me.decoration.R;
import drarevia.me.decoration.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppTestCase {
    /**
     * The live backend record that the app's update requests change; the assertions read it
     * directly.
     */
    private Map<String, String> user;
    /**
     * A copy of user taken before the test runs. Teardown and the refusal test compare against it.
     */
    private final Map<String, String> seed = new HashMap<>();
    /**
     * Reads the same local store the screens read and write.
     */
    private UserUtil local;
    private MeActivity me;

    @Before
    public void logInAsUser1() {
        // Assumes the first backend user is the account whose ID "1" is saved locally below.
        user = backend.users.get(0);
        seed.putAll(user);
        // as the login saves user 1
        local = UserUtil.with(RuntimeEnvironment.getApplication()).saveId("1").saveUsername("zhangsan")
                .saveSexy("男").saveEmail("zhangsan@example.com");
        // Launched after the local save, so the screen shows the saved name, sex and email.
        me = launch(MeActivity.class);
    }

    @After
    public void restoreUser1() {
        // putAll restores every seeded value but leaves any key added during the test.
        user.putAll(seed);
    }

    /** Opens the dialog behind the row, enters the text (or checks the radio button) and confirms. */
    private void edit(int row, String text) {
        click(me, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The sex row's dialog has radio buttons instead of a text field; any text other than 女
        // checks the male button.
        if (row == R.id.rl_usersex) {
            ((RadioButton) dialog.findViewById(text.equals("女") ? R.id.rb_female : R.id.rb_male)).setChecked(true);
        } else {
            ((EditText) dialog.findViewById(R.id.ed_name)).setText(text);
        }
        dialog.findViewById(R.id.sure).performClick();
        // Runs the work the confirm click posted to the main thread before edit returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nameEmailAndSexAreSavedByTheBackendAndLocally() {
        edit(R.id.rl_username, "lisi");
        waitUntil(() -> "lisi".equals(local.getUsername()));
        assertEquals("lisi", user.get("user_name"));

        edit(R.id.rl_usermaile, "lisi@example.com");
        waitUntil(() -> "lisi@example.com".equals(local.getEmail()));
        assertEquals("lisi@example.com", user.get("user_email"));

        edit(R.id.rl_usersex, "女");
        waitUntil(() -> "女".equals(local.getSexy()));
        assertEquals("女", user.get("user_sex"));
        // The sex update must not overwrite the name changed earlier in this test.
        assertEquals("lisi", user.get("user_name"));
    }

    @Test
    public void aNameWithZerosIsShownAndSavedWhole() {
        local.saveUsername("zhang0");
        // Relaunched because the screen built in setup read the name before this save.
        me = launch(MeActivity.class);
        assertEquals("zhang0", ((TextView) me.findViewById(R.id.tv_username)).getText().toString());
        edit(R.id.rl_usermaile, "zhang0@example.com");
        waitUntil(() -> "zhang0@example.com".equals(local.getEmail()));
        // The name reaching the backend after an email edit shows the update request also carries
        // the stored name, zeros included.
        assertEquals("zhang0", user.get("user_name"));
    }

    @Test
    public void aSexIsSetWhereNoneWasStored() {
        local.saveSexy("");
        edit(R.id.rl_usersex, "女");
        waitUntil(() -> "女".equals(local.getSexy()));
        assertEquals("女", user.get("user_sex"));
    }

    @Test
    public void emptyNameOrEmailIsRefused() {
        // A lone space is expected to count as empty.
        edit(R.id.rl_username, " ");
        waitForToast("用户名不能修改为空");
        edit(R.id.rl_usermaile, "");
        waitForToast("邮箱不能修改为空");
        assertEquals("zhangsan", local.getUsername());
        assertEquals("zhangsan@example.com", local.getEmail());
        // Neither refused edit may change any field of the backend record.
        assertEquals(seed, user);
    }

    @Test
    public void logoutClearsTheUserAndClosesTheScreen() {
        click(me, R.id.tv_logout);
        // Logging out leaves an empty ID, the same value a refused login leaves.
        assertEquals("", local.getID());
        assertTrue(me.isFinishing());
    }
}
