package com.eltalin.bdsh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.start.LoginActivity;
import com.eltalin.bdsh.utils.SharePreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/**
 * Starts the server stand-in once per Robolectric sandbox and points the app at it before any
 * app class copies ApiConstants.base_host; helpers that wait for replies on the main looper.
 */
public final class AppHarness {

    public static PlatformServer server;

    public static synchronized PlatformServer server() throws Exception {
        if (server == null) {
            server = new PlatformServer("stubs/platform-data.json").start();
            ApiConstants.base_host = server.root();
        }
        return server;
    }

    /** Runs the main looper until the condition holds (an HTTP reply has been handled). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static SharePreferenceUtils prefs() {
        return new SharePreferenceUtils(RuntimeEnvironment.getApplication());
    }

    /** Logs in through the login screen, as a courier would. */
    public static void login(String username, String password) throws Exception {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edit_username)).setText(username);
        ((TextView) login.findViewById(R.id.edit_userpassword)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> !prefs().getString("access_token", "").isEmpty());
    }

    /** The texts the screen shows, one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
