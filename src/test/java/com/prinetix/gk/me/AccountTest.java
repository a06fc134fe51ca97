/*
 * Checks the account flows through the Me tab: registering with an SMS code, completing the
 * profile, logging out, logging in with a wrong and then the right password, and resetting a
 * password. The server's state is read directly for the sent code, the stored profile and the
 * stored password, so each screen step is checked against the server.
 */
package com.prinetix.gk.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.activity.login.PerfectActivity;
import com.prinetix.gk.activity.login.RegisterOrResetActivity;
import com.prinetix.gk.activity.me.setting.SettingActivity;
import com.prinetix.gk.entity.UserInfo;

import org.junit.Test;

public class AccountTest extends MeTestBase {
    /**
     * The same number is used for register and reset; the reset test registers it first through
     * state().
     */
    private static final String PHONE = "13800138000";

    @Test
    public void registerWithSentCodeThenOnlyTheRightPasswordLogsIn() {
        MainActivity main = openMeTab();
        assertEquals("登录/注册", text(main, R.id.tv_login));

        click(main, R.id.tv_login);
        Activity login = next(main);
        click(login, R.id.tv_register);
        Activity register = next(login);
        type(register, R.id.edit_emile, PHONE);
        click(register, R.id.btn_get_captcha);
        // Waits both for the server to hold a code for this number and for the toast that confirms
        // it was sent.
        waitFor(() -> state().code(PHONE) != null && "验证码已发送".equals(lastToast()));

        // Picks a code that surely differs from the sent one: "111111" if the sent code is
        // "000000", otherwise "000000".
        type(register, R.id.edit_captcha, "000000".equals(state().code(PHONE)) ? "111111" : "000000");
        type(register, R.id.edit_password_reset, "abc12345");
        click(register, R.id.btn_register);
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(UserInfo.isLogin());

        type(register, R.id.edit_captcha, state().code(PHONE));
        click(register, R.id.btn_register);
        // A successful register logs in and finishes both the register and login screens, then
        // opens PerfectActivity.
        waitFor(() -> register.isFinishing() && UserInfo.isLogin());
        assertTrue(login.isFinishing());
        Activity perfect = next(register);
        assertTrue(perfect instanceof PerfectActivity);
        type(perfect, R.id.edit_nickname, "小明");
        click(perfect, R.id.btn_save);
        waitFor(perfect::isFinishing);
        // The nickname must reach the server profile, and the Me tab then shows it in place of the
        // login prompt.
        assertEquals("小明", state().account(PHONE).profile.get("nickName"));
        waitFor(() -> "小明".equals(text(main, R.id.tv_login)));

        click(main, R.id.layout_setting);
        Activity setting = next(main);
        assertTrue(setting instanceof SettingActivity);
        click(setting, R.id.btn_quit_login);
        waitFor(setting::isFinishing);
        assertFalse(UserInfo.isLogin());
        assertEquals("登录/注册", text(main, R.id.tv_login));

        click(main, R.id.tv_login);
        Activity again = next(main);
        assertTrue(again instanceof LoginActivity);
        type(again, R.id.edit_account, PHONE);
        // The password differs from the registered one by its last character, and it must be
        // refused with no login.
        type(again, R.id.edit_password, "abc12346");
        click(again, R.id.btn_login);
        waitFor(() -> "账号或密码错误".equals(lastToast()));
        assertFalse(UserInfo.isLogin());

        type(again, R.id.edit_password, "abc12345");
        click(again, R.id.btn_login);
        // The right password finishes the login screen, and the Me tab shows the nickname again.
        waitFor(() -> again.isFinishing() && "小明".equals(text(main, R.id.tv_login)));
    }

    @Test
    public void resetPasswordNeedsAValidPasswordAndThenLogsInWithTheNewOne() {
        // The account is created in the server state directly, so this test skips the register
        // screens.
        state().register(PHONE, "abc12345");
        MainActivity main = openMeTab();
        click(main, R.id.tv_login);
        Activity login = next(main);
        click(login, R.id.tv_forget_pwd);
        Activity reset = next(login);
        assertTrue(reset instanceof RegisterOrResetActivity);
        type(reset, R.id.edit_emile_reset, PHONE);
        click(reset, R.id.btn_get_captcha);
        waitFor(() -> state().code(PHONE) != null && "验证码已发送".equals(lastToast()));
        type(reset, R.id.edit_captcha, state().code(PHONE));
        type(reset, R.id.edit_password_reset, "short");
        click(reset, R.id.btn_register);
        // The length rule is checked before any request is sent, so the toast is read at once with
        // no wait.
        assertEquals("请输入8到20位的字母和数字组合密码", lastToast());

        type(reset, R.id.edit_password_reset, "newpass123");
        click(reset, R.id.btn_register);
        waitFor(() -> reset.isFinishing() && UserInfo.isLogin());
        // The server's stored password is replaced by the new one, and the reset logs the user in
        // and closes the login screen.
        assertEquals("newpass123", state().account(PHONE).password);
        assertTrue(login.isFinishing());
    }
}
