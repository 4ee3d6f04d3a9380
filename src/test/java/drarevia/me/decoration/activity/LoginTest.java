/*
 * Drives LogActivity through password and third-party login and checks what each path saves in the
 * local UserUtil store and which screen opens next. Each test launches the screen and clicks
 * through AppTestCase helpers. It then waits for the screen to finish or for a toast before
 * asserting. A successful login is expected to start HomeActivity with a select extra of 3, the Me
 * tab, and with FLAG_ACTIVITY_CLEAR_TOP set. A refused or cancelled login leaves the saved ID
 * empty.
 */
package drarevia.me.decoration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import drarevia.me.decoration.AppTestCase;
import drarevia.me.decoration.R;
import drarevia.me.decoration.util.UserUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import org.junit.Test;

public class LoginTest extends AppTestCase {

    @Test
    public void passwordLoginLandsOnTheMeTabWithTheName() {
        LogActivity log = launch(LogActivity.class);
        type(log, R.id.et_username, "13800138000");
        type(log, R.id.et_password, "123456");
        click(log, R.id.btn_direct_log);
        // The login completes asynchronously, so the saved ID is read only after the screen has
        // finished.
        waitUntil(log::isFinishing);
        assertEquals("1", UserUtil.with(log).getID());

        Intent intent = nextStarted();
        assertEquals(3, intent.getIntExtra("select", 0));
        // Only the CLEAR_TOP bit is tested, because the intent may carry other flags as well.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        HomeActivity home = follow(HomeActivity.class, intent);
        // The tab's views are built after the activity starts, so the test waits for the name view
        // before reading its text.
        waitUntil(() -> home.findViewById(R.id.tvUserName) != null);
        assertEquals("zhangsan", ((TextView) home.findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() {
        LogActivity log = launch(LogActivity.class);
        // The checks are expected in a fixed order: an empty username, then an empty password,
        // then a wrong password.
        click(log, R.id.btn_direct_log);
        waitForToast("请填写用户名！");
        type(log, R.id.et_username, "zhangsan");
        click(log, R.id.btn_direct_log);
        waitForToast("请填写登陆密码！");
        type(log, R.id.et_password, "654321");
        click(log, R.id.btn_direct_log);
        waitForToast("用户名错误或密码不正确");
        assertEquals("", UserUtil.with(log).getID());
    }

    @Test
    public void thirdPartyLoginSavesTheAccountAndLandsOnTheMeTab() {
        // The PlatformDb given here supplies the WeChat ID and the username asserted below.
        Platform.signIn(new PlatformDb("wx-42", "微信用户", "http://decoration.example/a.png"));
        LogActivity log = launch(LogActivity.class);
        click(log, R.id.btn_weixin);
        waitUntil(log::isFinishing);
        assertEquals("wx-42", UserUtil.with(log).getWeiXinID());
        assertEquals("微信用户", UserUtil.with(log).getUsername());
        assertEquals(3, follow(HomeActivity.class).getIntent().getIntExtra("select", 0));
    }

    @Test
    public void cancelledThirdPartyLoginSavesNothing() {
        LogActivity log = launch(LogActivity.class);
        // Nothing is passed to Platform.signIn in this test, and the QQ login is expected to end
        // with the authorization-cancelled toast.
        click(log, R.id.btn_qq);
        waitForToast("取消授权");
        assertEquals("", UserUtil.with(log).getID());
    }
}
