/*
 * Drives registration, password setting and password reset against the backend. It reads the
 * verification codes the backend records under keys made of a prefix and the number. Each test
 * uses its own number so accounts made in one test do not clash with another. The tests check both
 * what the screens refuse and what the backend stored.
 */
package drarevia.me.decoration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import drarevia.me.decoration.AppTestCase;
import drarevia.me.decoration.R;
import drarevia.me.decoration.util.UserUtil;

import org.junit.Test;

public class AccountTest extends AppTestCase {

    /** Has the register screen send a code to a free number and returns the code the backend got. */
    private String requestCode(RegisterActivity reg, String mobile) {
        type(reg, R.id.et_phone, mobile);
        click(reg, R.id.btn_yanzh);
        waitForToast("验证码已发送，请注意查收!");
        // Keyed as "register:" plus the number. The value is null if the backend recorded no code
        // for that number.
        return backend.codes.get("register:" + mobile);
    }

    /** Registers the number with the code the backend got, sets the password, and returns that screen. */
    private SetPwdActivity register(String mobile, String pwd) {
        RegisterActivity reg = launch(RegisterActivity.class);
        String code = requestCode(reg, mobile);
        // The code received is expected to be four characters long.
        assertEquals(4, code.length());
        type(reg, R.id.et_yanzh, code);
        click(reg, R.id.btn_register);

        SetPwdActivity setPwd = follow(SetPwdActivity.class);
        type(setPwd, R.id.et_pwd, pwd);
        type(setPwd, R.id.et_repwd, pwd);
        click(setPwd, R.id.btn_confirm);
        // The password screen finishes once the backend accepts the password, so this waits for
        // that reply.
        waitUntil(setPwd::isFinishing);
        return setPwd;
    }

    @Test
    public void registerWithTheSentCodeCreatesTheAccount() {
        SetPwdActivity setPwd = register("13900000001", "secret1");
        // A finished registration opens MeActivity. The stored user must match both the number and
        // the id saved locally.
        follow(MeActivity.class);
        assertEquals("13900000001", UserUtil.with(setPwd).getMobile());
        assertNotNull(backend.users.stream().filter(u -> u.get("user_mobile").equals("13900000001")
                && u.get("user_id").equals(UserUtil.with(setPwd).getID())).findFirst().orElse(null));
    }

    @Test
    public void registerRefusesTakenAndShortNumbersWrongCodesAndUnequalPasswords() {
        // This number is expected to be registered on the backend already.
        RegisterActivity reg = launch(RegisterActivity.class);
        type(reg, R.id.et_phone, "13800138000");
        click(reg, R.id.btn_yanzh);
        waitForToast("该手机号已注册");
        // no code was sent yet
        type(reg, R.id.et_phone, "13900000002");
        type(reg, R.id.et_yanzh, "0");
        click(reg, R.id.btn_register);
        waitForToast("验证码不正确！");
        assertFalse(reg.isFinishing());

        // A real code is now sent for this number and kept for the check with a different number
        // below.
        String code = requestCode(reg, "13900000002");
        // A seven-digit number fails the length check before any code is compared.
        type(reg, R.id.et_phone, "1390000");
        type(reg, R.id.et_yanzh, "1234");
        click(reg, R.id.btn_register);
        waitForToast("请填写11位手机号！");
        // the code was sent to another number
        type(reg, R.id.et_phone, "13900000004");
        type(reg, R.id.et_yanzh, code);
        click(reg, R.id.btn_register);
        // No toast is awaited here. The check is only that a code sent to another number does not
        // finish the screen.
        assertFalse(reg.isFinishing());
        type(reg, R.id.et_phone, "13900000002");
        type(reg, R.id.et_yanzh, "0");
        click(reg, R.id.btn_register);
        waitForToast("验证码不正确！");

        // Opened directly, without registering first, to test only the check that the two
        // passwords are equal.
        SetPwdActivity setPwd = launch(SetPwdActivity.class);
        type(setPwd, R.id.et_pwd, "secret1");
        type(setPwd, R.id.et_repwd, "secret2");
        click(setPwd, R.id.btn_confirm);
        waitForToast("两次密码不一致");
    }

    @Test
    public void forgottenPasswordIsResetAndLoginWorksWithTheNewOne() {
        register("13900000003", "old-pwd");

        ForgetActivity forget = launch(ForgetActivity.class);
        type(forget, R.id.et_phone, "13900000003");
        click(forget, R.id.btn_yanzh);
        waitForToast("验证码已发送");
        // The checks run in this order: unequal passwords, then a wrong code, then the code the
        // backend recorded under "find_pwd:".
        type(forget, R.id.et_pwd, "new-pwd");
        type(forget, R.id.et_repwd, "other");
        click(forget, R.id.btn_confirm);
        waitForToast("密码不相同!");
        type(forget, R.id.et_repwd, "new-pwd");
        type(forget, R.id.et_yanzh, "0");
        click(forget, R.id.btn_confirm);
        waitForToast("验证码不正确!");
        type(forget, R.id.et_yanzh, backend.codes.get("find_pwd:13900000003"));
        click(forget, R.id.btn_confirm);
        waitForToast("密码修改成功!");

        LogActivity log = launch(LogActivity.class);
        type(log, R.id.et_username, "13900000003");
        type(log, R.id.et_password, "new-pwd");
        click(log, R.id.btn_direct_log);
        // The login screen finishing shows that the new password was accepted.
        waitUntil(log::isFinishing);
    }

    @Test
    public void forgottenPasswordOfAnUnknownNumberLeadsToRegister() {
        ForgetActivity forget = launch(ForgetActivity.class);
        type(forget, R.id.et_phone, "13900000009");
        click(forget, R.id.btn_yanzh);
        waitForToast("您还没有注册,请注册!");
        follow(RegisterActivity.class);
    }
}
