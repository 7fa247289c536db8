/*
 * Drives login, registration, password reset and password edit through LoginActivity and
 * RegisterActivity in Robolectric, against the harness server and, in one test, a second
 * PlatformServer. Helpers type into fields, click and wait for the reply's toast, and read the
 * verification code the server issued through codeFor. logsIn tells success from failure by
 * whether the login screen finishes. A stored access token makes the next login screen forward
 * straight to MainActivity, so the login helper clears it first. The area-code test moves the
 * app's base host and restores it in finally.
 */
package com.eltalin.bdsh.postman.start;

import static com.eltalin.bdsh.AppHarness.prefs;
import static com.eltalin.bdsh.AppHarness.server;
import static com.eltalin.bdsh.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.eltalin.bdsh.api.ApiCommonConstants;
import com.eltalin.bdsh.bean.TipListBean;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        // Readies the harness server; the helpers read its data and the codes it issued.
        server();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int background(Activity a) {
        // The resource id the login button's background was inflated from, which tells the enabled
        // shape from the disabled one.
        return shadowOf(a.findViewById(R.id.btn_login).getBackground()).getCreatedFromResId();
    }

    /** Clicks and waits for the toast the reply shows. */
    private static String toastAfter(Activity a, int id) throws Exception {
        // Clearing first keeps a toast from an earlier step from ending the wait before this reply
        // arrives.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static RegisterActivity register(Intent intent) {
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static Intent intent(String type) {
        // The "type" extra picks the screen's mode; the tests use register, find and edit.
        return new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", type);
    }

    /** Asks for a code and fills the form with it; the countdown starts. */
    private static void fill(RegisterActivity r, String phone, String password) throws Exception {
        type(r, R.id.edit_username, phone);
        // The code request is asynchronous. The first countdown label appears only once it
        // succeeds, and the code can then be read from the server for that phone.
        r.findViewById(R.id.txt_code).performClick();
        waitFor(() -> text(r, R.id.txt_code).equals("还剩60秒"));
        type(r, R.id.edit_code, server.codeFor(phone));
        type(r, R.id.edit_userpassword, password);
    }

    private static LoginActivity login(String user, String password) {
        // With a stored token the login screen would finish and open MainActivity at once, as the
        // first test shows.
        prefs().putString("access_token", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_username, user);
        type(login, R.id.edit_userpassword, password);
        return login;
    }

    private static boolean logsIn(String user, String password) throws Exception {
        LoginActivity login = login(user, password);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        // The wait ends on whichever comes first: the screen finishing on success or a toast
        // carrying the error.
        waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login.isFinishing();
    }

    private static String newPhone() {
        // nanoTime in microseconds, reduced mod 90000000 and raised by 10000000, always gives
        // eight digits, so the number has eleven. Example: 123456789 µs gives 33456789 + 10000000
        // = 43456789, and the phone is "13943456789".
        return "139" + (10000000 + (System.nanoTime() / 1000) % 90000000);
    }

    private static String addUser() {
        String phone = newPhone();
        synchronized (server) {
            // Adds the account straight to the server data with password "old", under the server's
            // lock, skipping registration.
            server.data.getAsJsonArray("users").add(new Gson().toJsonTree(Map.of("username", phone, "password", "old")));
        }
        return phone;
    }

    @Test
    public void loginStoresTheUserAndOpensTheMainScreen() throws Exception {
        LoginActivity login = login("13800000001", "123456");
        login.findViewById(R.id.btn_login).performClick();
        // Finishing marks success, and the next started activity is the main screen.
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("张三", prefs().getString("name", ""));
        assertEquals("济南市", prefs().getString("logincity", ""));
        // The password is not kept in prefs, while a token is.
        assertEquals("", prefs().getString("password", ""));
        assertFalse(prefs().getString("access_token", "").isEmpty());

        // A second login screen finds the stored token, finishes at once and opens the main
        // screen, with the username filled in and the password empty.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), started(again).getComponent().getClassName());
        assertEquals("13800000001", text(again, R.id.edit_username));
        assertEquals("", text(again, R.id.edit_userpassword));
    }

    @Test
    public void loginChecksTheFieldsAndShowsTheServersError() throws Exception {
        LoginActivity login = login("", "");
        // The button shows the disabled shape until both fields have text, and again once either
        // is emptied. Clicks still reach the field checks, which toast without contacting the
        // server.
        assertEquals(R.drawable.shape_btn_disable, background(login));
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("用户名不允许为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_username, "13800000001");
        assertEquals(R.drawable.shape_btn_disable, background(login));
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不允许为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_userpassword, "bad");
        assertEquals(R.drawable.shape_btn_common, background(login));
        // A wrong password brings the server's error as a toast; the screen stays open and no
        // token is stored.
        assertEquals("密码错误", toastAfter(login, R.id.btn_login));
        assertFalse(login.isFinishing());
        assertEquals("", prefs().getString("access_token", ""));
        type(login, R.id.edit_username, "");
        assertEquals(R.drawable.shape_btn_disable, background(login));
    }

    @Test
    public void registerCreatesAnAccountThatLogsIn() throws Exception {
        String phone = newPhone();
        // With no "type" extra, the screen acts as registration.
        RegisterActivity r = register(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        fill(r, phone, "pw1");
        assertEquals("Registered", toastAfter(r, R.id.btn_login));
        assertTrue(r.isFinishing());
        assertTrue(logsIn(phone, "pw1"));
    }

    @Test
    public void forgotPasswordSetsANewPassword() throws Exception {
        String phone = addUser();
        LoginActivity login = login("", "");
        // The forgot-password button opens RegisterActivity in find mode, and that same intent is
        // used to build it.
        login.findViewById(R.id.btn_password).performClick();
        Intent find = started(login);
        assertEquals("find", find.getStringExtra("type"));
        RegisterActivity r = register(find);
        fill(r, phone, "new");
        assertEquals("Changed", toastAfter(r, R.id.btn_login));
        // After the reset, the old password fails and the new one works.
        assertFalse(logsIn(phone, "old"));
        assertTrue(logsIn(phone, "new"));
    }

    @Test
    public void editChangesTheStoredUsersPassword() throws Exception {
        String phone = addUser();
        // Edit mode takes the username from prefs and disables the field.
        prefs().putString("username", phone);
        RegisterActivity r = register(intent("edit"));
        assertEquals(phone, text(r, R.id.edit_username));
        assertFalse(r.findViewById(R.id.edit_username).isEnabled());
        fill(r, phone, "edited");
        assertEquals("Changed", toastAfter(r, R.id.btn_login));
        assertTrue(logsIn(phone, "edited"));
    }

    @Test
    public void registerChecksItsFieldsCodeAndCountdown() throws Exception {
        RegisterActivity r = register(intent("register"));
        r.findViewById(R.id.txt_code).performClick();
        // With no phone, the check toasts before any request. An already-registered phone gets the
        // server's error, and the countdown does not start.
        assertEquals("The phone number cannot be empty", ShadowToast.getTextOfLatestToast());
        type(r, R.id.edit_username, "13800000001");
        assertEquals("该手机号已注册", toastAfter(r, R.id.txt_code));
        assertEquals("获取验证码", text(r, R.id.txt_code));

        String phone = newPhone();
        // The password is left empty so that the submit check below fails on it.
        fill(r, phone, "");
        String code = server.codeFor(phone);
        // The first tick switches the label to the seconds-left format. Sixty more seconds of
        // looper time end the countdown and restore the request label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Remaining 59 s", text(r, R.id.txt_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(r, R.id.txt_code));

        r.findViewById(R.id.btn_login).performClick();
        assertEquals("Username and password cannot be empty", ShadowToast.getTextOfLatestToast());
        type(r, R.id.edit_userpassword, "pw");
        // With the code cleared, the check toasts about the code. A code that differs from the
        // issued one ("111111" if that is "000000", otherwise "000000") then gets the server's
        // error, and the screen stays open.
        type(r, R.id.edit_code, "");
        r.findViewById(R.id.btn_login).performClick();
        assertEquals("The verification code cannot be empty", ShadowToast.getTextOfLatestToast());
        type(r, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toastAfter(r, R.id.btn_login));
        assertFalse(r.isFinishing());
    }

    @Test
    public void areaCodeSwitchesThePlatform() throws Exception {
        // A second platform server built from the stub data; its root URL is offered as the only
        // area, under area code 0531.
        PlatformServer other = new PlatformServer("stubs/platform-data.json").start();
        try {
            ArrayList<TipListBean.DataBean> areas = new Gson().fromJson("[{descs:'0531',name:'" + other.root() + "'}]",
                    new TypeToken<ArrayList<TipListBean.DataBean>>() {}.getType());
            // The "app" extra together with this list brings in the area-code checks below.
            RegisterActivity r = register(intent("find").putExtra("app", "onetime").putExtra("dataBeanList", areas));
            type(r, R.id.edit_username, "13800000001");
            r.findViewById(R.id.txt_code).performClick();
            // A missing or unknown area code stops the request with a toast and leaves the API
            // base host on the harness server. The USER_PASSWORD_MODIFY URL shows that host once
            // its path is cut off.
            assertEquals("请填写区域码", ShadowToast.getTextOfLatestToast());
            type(r, R.id.edit_area, "0532");
            r.findViewById(R.id.txt_code).performClick();
            assertEquals("暂无无此区域码", ShadowToast.getTextOfLatestToast());
            assertEquals(server.root(), ApiCommonConstants.USER_PASSWORD_MODIFY.replace("/action/user/password/modify", ""));

            type(r, R.id.edit_area, "0531");
            r.findViewById(R.id.txt_code).performClick();
            // A known code sends the request to the other server, so the code is read there and
            // the password changes there. The new host is saved as base_host, and later logins use
            // it.
            waitFor(() -> other.codeFor("13800000001") != null);
            type(r, R.id.edit_code, other.codeFor("13800000001"));
            type(r, R.id.edit_userpassword, "elsewhere");
            assertEquals("Changed", toastAfter(r, R.id.btn_login));
            assertEquals(other.root(), prefs().getString("base_host", ""));
            assertTrue(logsIn("13800000001", "elsewhere"));

            String phone = newPhone();
            RegisterActivity reg = register(intent("register"));
            type(reg, R.id.edit_username, phone);
            reg.findViewById(R.id.txt_code).performClick();
            waitFor(() -> other.codeFor(phone) != null);
            // Changing this setting on the other server and then building MainActivity checks that
            // the main screen fetches settings from the new host and stores the value in prefs.
            other.data.getAsJsonArray("mobileSettings").get(0).getAsJsonObject().addProperty("val", "2");
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> "2".equals(prefs().getString("postmanMinePageStyle", "")));
            main.destroy();
        } finally {
            // Restores the harness host and stops the second server, so later tests reach the
            // harness server again.
            ApiCommonConstants.changeBaseHost(server.root());
            other.stop();
        }
    }
}
