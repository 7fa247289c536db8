/*
 * Drives the main screen end to end under Robolectric against the shared PlatformServer. Each test
 * logs in or opens activities directly, clicks views and advances the main looper. It then asserts
 * on started intents, stored preferences, collected EventBus keys and the server's JSON. Server
 * data is deep-copied before each test and partly restored afterwards, and every activity built
 * through open is destroyed in tearDown.
 */
package com.eltalin.bdsh.postman.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.common.CheckVersionV2.CheckVersion;
import com.common.CheckVersionV2.VersionCallBackInterface;
import com.eltalin.bdsh.AppHarness;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.fragment.*;
import com.eltalin.bdsh.postman.fragment.homefragment.HandleFragment;
import com.eltalin.bdsh.postman.start.*;
import com.eltalin.bdsh.service.NewOrderService;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.NoScrollViewPager;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;
import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Keys of each CommonEvent delivered while this test is registered, in arrival order; tests
     * look for 8 after logout, 88 after the refresh switch and 87 from the order service.
     */
    private final List<Integer> events = new ArrayList<>();
    /**
     * Controllers of activities built through open, destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private PlatformServer server;
    /**
     * Snapshot of server.data from setUp; tearDown copies back only version and mobileSettings
     * from it.
     */
    private JsonObject saved;

    /**
     * EventBus finds this subscriber by its method name, and onEventMainThread delivers on the
     * main thread.
     */
    public void onEventMainThread(CommonEvent e) {
        events.add(e.getKey());
    }

    @Before
    public void setUp() throws Exception {
        server = AppHarness.server();
        // Synchronized on the server, as every access to server.data in this class is.
        synchronized (server) {
            saved = server.data.deepCopy();
        }
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.destroy();
        EventBus.getDefault().unregister(this);
        synchronized (server) {
            // Only these two entries are restored; orders are cleaned below by prefix instead.
            server.data.add("version", saved.get("version"));
            server.data.add("mobileSettings", saved.get("mobileSettings"));
            JsonArray orders = server.data.getAsJsonArray("orders");
            // Walks backwards so a removal does not shift indices still to be visited; only orders
            // whose number starts with T5- were added by these tests.
            for (int i = orders.size() - 1; i >= 0; i--)
                if (orders.get(i).getAsJsonObject().get("orderNo").getAsString().startsWith("T5-")) orders.remove(i);
        }
    }

    private <T extends Activity> T open(Class<T> c, Intent i) {
        // Recorded before setup runs, so tearDown destroys it even if setup throws.
        ActivityController<T> ac = Robolectric.buildActivity(c, i);
        opened.add(ac);
        return ac.setup().get();
    }

    private static SharePreferenceUtils prefs() {
        return AppHarness.prefs();
    }

    /**
     * Pops the next activity intent the application recorded, so each call consumes one; returns
     * null when none is left.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs tasks due within the given simulated seconds; idle(0) runs only those already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Logs in; the login screen starts the main screen, which is built from its intent. */
    private MainActivity main() throws Exception {
        // login returns once a non-empty access_token is stored; the MainActivity intent the login
        // screen started is then taken from the recorded intents.
        AppHarness.login("13800000001", "123456");
        MainActivity a = open(MainActivity.class, started());
        // The main screen is used only once "Grab" appears among its visible texts.
        AppHarness.waitFor(() -> AppHarness.texts(a).contains("Grab"));
        return a;
    }

    private static NoScrollViewPager pager(Activity a) {
        return a.findViewById(R.id.vp_content);
    }

    private JsonObject addOrder(String no, String postman) {
        synchronized (server) {
            // Copies the first seeded order so every field is present, then replaces the number
            // and createTime and clears finished and postman. postman is set again only when one
            // is given.
            JsonObject o = server.data.getAsJsonArray("orders").get(0).getAsJsonObject().deepCopy();
            o.addProperty("orderNo", no);
            o.addProperty("createTime", 9000000000000L);
            o.remove("finished");
            o.remove("postman");
            if (postman != null) o.addProperty("postman", postman);
            // Added to the live data, so replies sent after this include it; tearDown removes it
            // by its T5- prefix.
            server.data.getAsJsonArray("orders").add(o);
            return o;
        }
    }

    private static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnNewOrdersEachTabShowsItsPageAndBackGoesHome() throws Exception {
        MainActivity a = main();
        NoScrollViewPager vp = pager(a);
        assertEquals(0, vp.getCurrentItem());
        int[] tabs = {R.id.rb_new_order, R.id.rb_prpcessed, R.id.rb_mamagement, R.id.rb_mine};
        Class<?>[] pages = {DemandFragment.class, HandleFragment.class, ManagementFragment.class, MineFragment.class};
        // Goes from the last tab back to the first, so every click, including the final one to
        // page 0, moves the pager.
        for (int i = 3; i >= 0; i--) {
            a.findViewById(tabs[i]).performClick();
            assertEquals(i, vp.getCurrentItem());
            // getItem returns the list entry itself, so this checks which fragment class sits at
            // each position.
            assertSame(pages[i], ((MainFragmentAdapter) vp.getAdapter()).getItem(i).getClass());
        }
        // Back is consumed and starts a home intent instead of finishing, so the main screen stays
        // alive.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(a.isFinishing());
    }

    @Test
    public void startStoresSettingsAliasAndSoundAndOffersNewerVersion() throws Exception {
        synchronized (server) {
            // Changes the first mobile setting's value to "2"; the wait below expects
            // postmanMinePageStyle "2" to be stored.
            server.data.getAsJsonArray("mobileSettings").get(0).getAsJsonObject().addProperty("val", "2");
        }
        MainActivity a = main();
        // A non-empty sound file at this path shows that the download has finished.
        File sound = new File(Environment.getExternalStorageDirectory() + "/o2ops/" + a.getPackageName() + ".mp3");
        AppHarness.waitFor(() -> sound.length() > 0 && "2".equals(prefs().getString("postmanMinePageStyle", ""))
                && prefs().getInt("doorRefreshTime", 0) == 30);
        assertEquals(5, prefs().getInt("deliveryRange", 0));
        assertEquals("¥", prefs().getString("currencyUnit", ""));
        // Alias and tags are read back from static fields of JPushInterface.
        assertEquals("13800000001", JPushInterface.alias);
        assertEquals(Set.of("3"), JPushInterface.tags);
        // Screen a was built before the style was stored, so it still holds the plain
        // MineFragment; screen b below gets NewMineFragment.
        assertSame(MineFragment.class, ((MainFragmentAdapter) pager(a).getAdapter()).getItem(3).getClass());

        boolean[] checked = {false};
        // With the seeded version, the check succeeds without opening any alert dialog.
        new CheckVersion(a).getNewVersion(new VersionCallBackInterface() {
            public void onFail() {}
            public void onSuccess() { checked[0] = true; }
            public void doSure() {}
            public void doCancel() {}
        });
        AppHarness.waitFor(() -> checked[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        synchronized (server) {
            // After versionCode changes to 8, opening screen b is expected to lead to a showing
            // alert dialog.
            server.data.getAsJsonObject("version").addProperty("versionCode", 8);
        }
        // Opened with a null intent; it reads the page style stored during this test.
        MainActivity b = open(MainActivity.class, null);
        assertSame(NewMineFragment.class, ((MainFragmentAdapter) pager(b).getAdapter()).getItem(3).getClass());
        AppHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void withoutStoredHostTheLoginScreenOpens() throws Exception {
        // Robolectric gives each test fresh preferences, so nothing is stored and the main screen
        // starts the login screen and finishes itself.
        MainActivity a = open(MainActivity.class, null);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void mineTabShowsNameAndOpensLanguagePasswordAndLogsOut() throws Exception {
        MainActivity a = main();
        a.findViewById(R.id.rb_mine).performClick();
        // The name is the one stored in preferences at login.
        assertEquals("张三", label(a, R.id.tv_name));
        a.findViewById(R.id.tv_language).performClick();
        // Each started() consumes one intent, so these checks follow the order of the clicks.
        assertEquals(LanguageActivity.class.getName(), started().getComponent().getClassName());
        a.findViewById(R.id.tv_change_password).performClick();
        Intent edit = started();
        assertEquals(RegisterActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("type"));
        a.findViewById(R.id.tv_logout).performClick();
        assertEquals("", prefs().getString("access_token", "x"));
        // 8 is the key the logout post is expected to carry.
        assertTrue(events.contains(8));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void managementSwitchStartsAndStopsTimedRefreshOfProcessedTab() throws Exception {
        MainActivity a = main();
        a.findViewById(R.id.rb_mamagement).performClick();
        // performClick toggles the switch, which fires the listener that writes the preference and
        // posts the event.
        a.findViewById(R.id.sw_auto_refresh).performClick();
        assertEquals("1", prefs().getString("ORDER_AUTO_REFRESH", ""));
        assertTrue(events.contains(88));
        JsonObject o = addOrder("T5-GRABBED", "13800000001");
        // Five simulated seconds are expected to trigger a timed refresh of the processed list,
        // which now includes the grabbed order.
        idle(5);
        AppHarness.waitFor(() -> AppHarness.texts(a).contains("T5-GRABBED"));
        // With the switch off, the order is marked finished on the server, and 11 more seconds
        // later the screen still lists it, showing that no refresh replaced the list.
        a.findViewById(R.id.sw_auto_refresh).performClick();
        assertEquals("0", prefs().getString("ORDER_AUTO_REFRESH", ""));
        synchronized (server) {
            o.addProperty("finished", true);
        }
        idle(11);
        // A real sleep gives any HTTP reply already in flight time to arrive before the looper
        // runs again.
        Thread.sleep(500);
        idle(0);
        assertTrue(AppHarness.texts(a).contains("T5-GRABBED"));
    }

    @Test
    public void languageChoiceRestartsMainScreenInThatLanguage() throws Exception {
        LanguageActivity l = open(LanguageActivity.class, null);
        // The text in parentheses changes with the chosen language, as the later assertions show.
        assertEquals("Simplified Chinese(Chinese Simplified)", label(l, R.id.txt_chinese));
        assertEquals("English(English)", label(l, R.id.txt_english));
        l.findViewById(R.id.txt_chinese).performClick();
        Intent i = started();
        // The restart lands in a new, cleared task, so no screen built in the old language remains
        // on the back stack.
        assertEquals(MainBaseActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, i.getFlags());
        // After Chinese is chosen, the restarted main screen shows Chinese tab text.
        assertTrue(AppHarness.texts(open(MainBaseActivity.class, i)).contains("新订单"));
        l = open(LanguageActivity.class, null);
        assertEquals("语言", label(l, R.id.tv_main_title));
        assertEquals("简体中文(Chinese Simplified)", label(l, R.id.txt_chinese));
        assertEquals("英文(English)", label(l, R.id.txt_english));
        l.findViewById(R.id.txt_english).performClick();
        // Choosing English switches the restarted main screen back.
        assertTrue(AppHarness.texts(open(MainBaseActivity.class, started())).contains("New"));
        l = open(LanguageActivity.class, null);
        assertEquals("Simplified Chinese(简体中文)", label(l, R.id.txt_chinese));
        assertEquals("English(英文)", label(l, R.id.txt_english));
    }

    @Test
    public void screenOnStartsNewOrderServiceWhichReloadsNewOrdersUntilLogout() throws Exception {
        MainActivity a = main();
        // Delivered to the app's registered receivers; idle(0) lets them run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(0);
        Intent s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NewOrderService.class.getName(), s.getComponent().getClassName());
        assertEquals("com.jinyouapp.service.ORDER_SERVICE", s.getAction());
        // Creating the service runs onCreate, which is expected to go foreground with a
        // notification on an existing channel and with a small icon.
        NewOrderService service = Robolectric.buildService(NewOrderService.class, s).create().get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        assertNotNull(n.getSmallIcon());
        addOrder("T5-NEW", null);
        // No reload event after 2 seconds, one after 3 and two after 6, so the service posts key
        // 87 every 3 seconds.
        idle(2);
        assertFalse(events.contains(87));
        idle(1);
        assertEquals(1, events.stream().filter(k -> k == 87).count());
        AppHarness.waitFor(() -> AppHarness.texts(a).contains("T5-NEW"));
        idle(3);
        assertEquals(2, events.stream().filter(k -> k == 87).count());
        // Key 8 is posted as a logout; events are cleared at once, so only posts from the
        // following 9 seconds count, and none are expected.
        EventBus.getDefault().post(new CommonEvent(8));
        events.clear();
        idle(9);
        assertFalse(events.contains(87));
    }
}
