/*
 * Checks under Robolectric that launching the login activity against the test server shows its
 * labels. It also checks that, after one simulated second, the application has created its HTTP
 * helper and chat manager and holds the expected identifiers.
 */
package com.eltalin.bdsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.postman.start.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsToTheLoginScreenAndFinishesItsDelayedInit() throws Exception {
        AppHarness.server();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String texts = AppHarness.texts(activity);
        // Requires both the Chinese and the English login label in the texts collected from
        // visible views.
        assertTrue(texts, texts.contains("登录") && texts.contains("Log in") && texts.contains("Forgot password"));
        assertTrue(texts, texts.contains("Phone number") && texts.contains("Password"));
        // The database helper must exist right after setup, before any looper time passes.
        assertNotNull(MyApplication.getDbUtils());

        // Runs main-looper tasks due within one simulated second; the HTTP helper, identifiers and
        // chat manager are asserted only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(MyApplication.getHttpUtilsInstance());
        assertEquals("postman", MyApplication.APP_ID);
        assertEquals("postman-push", MyApplication.JPUSH_APPKEY);
        assertNotNull(MyApplication.getInstance().getChatManger());
    }
}
