/*
 * Drives the account features through the app's own screens against the stub server: registering
 * with the SMS code, logging in, resetting and changing the password, and hiding and refreshing
 * from the my page tab. What each request did is read back through server.store(), and logsIn
 * posts straight to the server to prove which password now works. signUp creates an account on the
 * server only, while logIn also stores the login record in the app, so pages start logged in.
 */
package com.ly.mzk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentTabHost;

import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.CommonActivity;
import com.ly.mzk.CommonFragmentInfo;
import com.ly.mzk.R;
import com.ly.mzk.activity.MainActivity;
import com.ly.mzk.activity.SettingModifyActivity;
import com.ly.mzk.activity.UserDataActivity;
import com.ly.mzk.host.ServerTest;
import com.ly.mzk.utils.MD5Util;
import com.ly.mzk.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The account jobs from the app's start: MainActivity, then the 我的 tab. */
public class AccountJobsTest extends ServerTest {
    private static final String PHONE = "13912345678";

    /**
     * Expected texts come from the app's string resources, so the assertions compare against the
     * same strings the app shows.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** My page → avatar (logged out) → the login page. */
    private Activity openLoginPage() throws Exception {
        // Tab 3 is the my page; tapping the avatar while logged out asks for the login page, which
        // follow() then starts.
        MainActivity main = startOnTab(3);
        click(main, R.id.user_icon);
        return follow(main);
    }

    private boolean logsIn(String password) throws Exception {
        // A return_code of 1 counts as a successful login; this check goes straight to the server,
        // not through the app.
        return call("phone_login/doLogin.do", "phone", PHONE, "pwd", MD5Util.MD5(password))
                .getIntValue("return_code") == 1;
    }

    @Test
    public void registerWithTheSmsCode() throws Exception {
        Activity login = openLoginPage();
        click(login, R.id.register);
        Activity register = follow(login);
        type(register, R.id.et_phone_number_register, PHONE);
        click(register, R.id.btn_verification_register);
        waitForToast(string(R.string.verification_code_sended));
        // Right after the code is sent, the send button must be disabled.
        assertTrue(!register.findViewById(R.id.btn_verification_register).isEnabled());

        // Picks a code certain to differ from the stored one: if the store holds 000000 it types
        // 111111, otherwise 000000.
        type(register, R.id.et_verification_register, "000000".equals(server.store().codeFor(PHONE)) ? "111111" : "000000");
        type(register, R.id.et_phone_password_register, "abc123");
        click(register, R.id.btn_register);
        waitForToast("验证码错误");

        type(register, R.id.et_verification_register, server.store().codeFor(PHONE));
        click(register, R.id.btn_register);
        waitForToast(string(R.string.register_success));
        assertTrue(register.isFinishing());
        // The account is only proven to exist if the server now accepts the password typed during
        // registration.
        assertTrue(logsIn("abc123"));
    }

    @Test
    public void registerRefusesAnEmptyCode() throws Exception {
        Activity login = openLoginPage();
        click(login, R.id.register);
        Activity register = follow(login);
        type(register, R.id.et_phone_number_register, PHONE);
        type(register, R.id.et_phone_password_register, "abc123");
        click(register, R.id.btn_register);
        waitForToast(string(R.string.verification_code_null));
        // The refusal must leave the store without any account for the phone.
        assertEquals(null, server.store().byPhone(PHONE));
    }

    @Test
    public void logInShowsMeOnMyPage() throws Exception {
        JSONObject record = signUp(PHONE, "abc123");
        MainActivity main = startOnTab(3);
        // signUp registered the account on the server only, so the app still shows the logged-out
        // name.
        assertEquals(string(R.string.no_login), text(main, R.id.nick_name));
        click(main, R.id.user_icon);
        Activity login = follow(main);

        type(login, R.id.phone_number, PHONE);
        type(login, R.id.pwd, "wrong1");
        click(login, R.id.login);
        waitForToast("密码错误");

        type(login, R.id.pwd, "abc123");
        click(login, R.id.login);
        // The login page finishing is the sign that the reply was handled; the same MainActivity
        // instance is then checked for the logged-in texts.
        waitFor(login::isFinishing);
        assertEquals(record.getString("nickname"), text(main, R.id.nick_name));
        assertEquals(record.getString("account_id"), text(main, R.id.account_id));
        assertEquals(record.getString("account_id"), SPUtils.getCurrentUser(main));
        click(main, R.id.switch_button_is_hide);
        waitForToast(string(R.string.user_hide));
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() throws Exception {
        signUp(PHONE, "abc123");
        Activity login = openLoginPage();
        click(login, R.id.tv_forget_password);
        Activity reset = follow(login);
        type(reset, R.id.et_phone_number, PHONE);
        click(reset, R.id.btn_verification);
        // The code exists only after the app's request reaches the server, so the test waits for
        // it before typing it.
        waitFor(() -> server.store().codeFor(PHONE) != null);
        type(reset, R.id.et_verification_register, server.store().codeFor(PHONE));
        type(reset, R.id.et_phone_pwd, "newpass9");
        click(reset, R.id.btn_get_pwd);
        // The stored code disappearing is taken as the sign that the reset request was handled.
        waitFor(() -> server.store().codeFor(PHONE) == null);
        assertTrue(logsIn("newpass9"));
    }

    @Test
    public void myPageShowsTheStoredRecordAndOpensItsRows() throws Exception {
        // logIn writes the record into the app's preferences before MainActivity starts, so the
        // page starts already showing that account.
        JSONObject record = logIn(PHONE);
        MainActivity main = startOnTab(3);
        assertEquals(record.getString("nickname"), text(main, R.id.nick_name));
        assertEquals(record.getString("attention_num"), text(main, R.id.tv_user_focus));
        assertEquals(record.getString("account_grade"), text(main, R.id.tv_user_level));
        click(main, R.id.rl_user_my_information);
        assertTrue(follow(main) instanceof UserDataActivity);
    }

    @Test
    public void hideMeAndRefresh() throws Exception {
        JSONObject record = logIn(PHONE);
        MainActivity main = startOnTab(3);
        click(main, R.id.switch_button_is_hide);
        waitForToast(string(R.string.user_hide));
        // The server keeps the hidden flag as the strings 1 and 0, and the second tap must turn it
        // back.
        assertEquals("1", server.store().byId(record.getString("account_id")).isHide);
        click(main, R.id.switch_button_is_hide);
        waitForToast(string(R.string.user_un_hide));
        assertEquals("0", server.store().byId(record.getString("account_id")).isHide);

        click(main, R.id.tv_user_refresh_btn);
        waitForToast(string(R.string.user_refresh_ok));
        // A refresh shows up as a non-zero refreshTime on the account.
        assertNotEquals(0, server.store().byId(record.getString("account_id")).refreshTime);
    }

    @Test
    public void changeThePasswordFromTheSettings() throws Exception {
        logIn(PHONE);
        MainActivity main = startOnTab(3);
        click(main, R.id.user_img_setting);
        Activity settings = follow(main);
        click(settings, R.id.tv_setting_modify);
        Activity modify = follow(settings);
        assertTrue(modify instanceof SettingModifyActivity);
        // The wrong old password goes first, so the later success also shows that the refusal left
        // abc123 in place.
        type(modify, R.id.et_old_pwd, "wrong99");
        type(modify, R.id.et_new_pwd, "newpass9");
        click(modify, R.id.btn_change_pwd);
        waitForToast("原密码错误");
        type(modify, R.id.et_old_pwd, "abc123");
        click(modify, R.id.btn_change_pwd);
        waitForToast(string(R.string.update_pwd_success));
        assertTrue(logsIn("newpass9"));
    }

    @Test
    public void loginRegisterAndMyPageLeftBeforeTheirRepliesArrive() throws Exception {
        JSONObject record = logIn(PHONE);
        // While this thread holds the store's monitor, any server code synchronized on the store
        // has to wait, so the three pages send their requests and are destroyed before such code
        // can answer them.
        synchronized (server.store()) {
            ActivityController<CommonActivity> login = openPage(CommonFragmentInfo.LOGIN, null);
            type(login.get(), R.id.phone_number, PHONE);
            type(login.get(), R.id.pwd, "abc123");
            click(login.get(), R.id.login);
            login.pause().stop().destroy();

            ActivityController<CommonActivity> register = openPage(CommonFragmentInfo.REGISTER, null);
            type(register.get(), R.id.et_phone_number_register, "13912345679");
            click(register.get(), R.id.btn_verification_register);
            register.pause().stop().destroy();

            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            ((FragmentTabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(3);
            ShadowLooper.idleMainLooper();
            click(main.get(), R.id.tv_user_refresh_btn);
            main.pause().stop().destroy();
        }
        // The register code and the refresh time show that the held requests went through once the
        // lock was released.
        waitFor(() -> server.store().codeFor("13912345679") != null
                && server.store().byId(record.getString("account_id")).refreshTime != 0);
        // Two more seconds of looper idling let late replies reach the destroyed pages; the test
        // passes if none of them throws.
        long settled = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settled);
    }
}
