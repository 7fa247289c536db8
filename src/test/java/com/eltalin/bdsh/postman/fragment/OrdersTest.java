/*
 * Drives the postman order screens in Robolectric against the harness server's JSON order data.
 * Each test seeds or edits orders with put, builds MainActivity or OrderDetailActivity, and finds
 * a fragment's ListView with list. It then locates rows by order number with pos and row and reads
 * their visible texts with t, while waitFor covers the gap until the app's replies arrive. While
 * the instance is registered, from setUp to tearDown, CommonEvent keys posted on the default
 * EventBus are recorded in events. The main field lets tearDown destroy whatever MainActivity a
 * test built.
 */
package com.eltalin.bdsh.postman.fragment;

import static com.eltalin.bdsh.AppHarness.prefs;
import static com.eltalin.bdsh.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.bdsh.AppHarness;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.activity.MainActivity;
import com.eltalin.bdsh.postman.activity.OrderDetailActivity;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.postman.fragment.homefragment.HandleFragment;
import com.eltalin.bdsh.utils.CommonEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Keys of every CommonEvent posted while this test is registered, in posting order; the
     * confirm step of the paging test looks for 16 here.
     */
    private final List<Integer> events = new ArrayList<>();
    private ActivityController<MainActivity> main;

    /**
     * The greenrobot EventBus calls this for each posted CommonEvent once setUp has registered
     * this instance.
     */
    public void onEvent(CommonEvent e) {
        events.add(e.getKey());
    }

    @Before
    public void setUp() throws Exception {
        // The server must be ready before put edits its data and before the app sends any request.
        AppHarness.server();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this finished test instance from collecting events from later tests
        // on the shared default bus.
        EventBus.getDefault().unregister(this);
        // Null when the test built no MainActivity, or when it destroyed the activity itself and
        // cleared the field, as the reload test does.
        if (main != null) main.destroy();
    }

    private FragmentActivity main() {
        // setup() takes the activity through create, start and resume, so its fragments begin
        // loading; the controller is kept for tearDown.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /** Sets the fields (JSON) of the server's order with that orderNo, or adds a copy of the first order with them. */
    private static void put(String fields) {
        // The parser accepts the single-quoted, unquoted-key style the tests write. Matching
        // compares whole orderNo JSON values, and if several orders match, the last one wins.
        JsonObject f = JsonParser.parseString(fields).getAsJsonObject();
        synchronized (AppHarness.server) {
            JsonArray orders = AppHarness.server.data.getAsJsonArray("orders");
            JsonObject o = null;
            for (JsonElement e : orders) if (e.getAsJsonObject().get("orderNo").equals(f.get("orderNo"))) o = e.getAsJsonObject();
            if (o == null) {
                // Assumes the server holds at least one order. Removing postman and finished turns
                // the copy into an open order that no postman has taken, unless the given fields
                // set them again.
                orders.add(o = orders.get(0).getAsJsonObject().deepCopy());
                o.remove("postman");
                o.remove("finished");
            }
            // Fields are overwritten or added one by one, so a field given as null is stored as
            // JSON null rather than removed, as with T6N3's orderType.
            for (Map.Entry<String, JsonElement> e : f.entrySet()) o.add(e.getKey(), e.getValue());
        }
    }

    private static ListView list(FragmentActivity main, Class<?> type) throws Exception {
        // The fragment may be added after the activity's setup returns, so the lookup waits until
        // one of the wanted type is attached.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        View v = main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
        // The new-order list is a plain ListView; the other order lists sit inside a
        // PullToRefreshListView, whose inner ListView holds the adapter the tests read.
        return type == DemandFragment.class ? v.findViewById(R.id.lv_demand)
                : ((PullToRefreshListView) v.findViewById(R.id.lv_order)).getRefreshableView();
    }

    /**
     * Linear scan over the adapter that skips null items. A result of -1 means the order is not
     * listed, which the tests wait for after a grab or reload.
     */
    private static int pos(ListView lv, String no) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            if (o != null && no.equals(((DemandBean.DataBean) o).getOrderNo())) return i;
        }
        return -1;
    }

    private static View row(ListView lv, String no) {
        // Passing no view to reuse makes getView bind every field afresh for that order. The order
        // must already be listed, because pos returns -1 otherwise.
        return lv.getAdapter().getView(pos(lv, no), null, lv);
    }

    private static TextView tv(View row, int id) {
        return row.findViewById(id);
    }

    /** The texts of the row's views, joined by '|'; "-" for a hidden one. */
    private static String t(View row, int... ids) {
        // Each text is prefixed with '|' and the first one is cut off. For example, a visible
        // tv_orderno "T6N1" and a hidden tv_note give "T6N1|-", while a visible view with no text
        // gives an empty part.
        StringBuilder out = new StringBuilder();
        for (int id : ids) out.append('|').append(tv(row, id).getVisibility() == View.VISIBLE ? tv(row, id).getText() : "-");
        return out.substring(1);
    }

    private static String toast() {
        // Null until a toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void newOrdersShowEachOrderAndGrabMovesItToProcessed() throws Exception {
        // T6N1 has no note, ziQuTime 0 and the urgent flag, which the row shows as a hidden note,
        // the fixed text for no pickup time and the urgent mark. The 14.3 km follows from the two
        // coordinate pairs. A 0.1° step of latitude is about 11.1 km, and a 0.1° step of longitude
        // at about 36.7° N is about 8.9 km. The root of 11.1² + 8.9² is about 14.3.
        put("{orderNo:'T6N1',orderType:2,payType:'arrive',note:'',isUrgent:1,ziQuTime:0,createTime:1900000000000,"
                + "shopLat:36.65,shopLng:117.02,lat:36.75,lng:117.12}");
        put("{orderNo:'T6N2',orderType:10,payType:'online',note:'轻放',isUrgent:0,ziQuTime:1718003300000,address2:''}");
        // A null order type hides the type view; the row still shows a formatted time in tv_time.
        put("{orderNo:'T6N3',orderType:null}");
        AppHarness.login("13800000001", "123456");
        FragmentActivity main = main();
        ListView lv = list(main, DemandFragment.class);
        // The list loads asynchronously after login, so the test waits until a seeded order
        // appears.
        waitFor(() -> pos(lv, "T6N3") >= 0);

        int[] ids = {R.id.tv_orderno, R.id.tv_order_type, R.id.tv_jiaji, R.id.tv_ziQuTime, R.id.tv_note, R.id.tv_distance,
                R.id.tv_totalPrice, R.id.tv_deliveryPrice, R.id.tv_shopNamer, R.id.tv_buyer};
        assertEquals("T6N1|货到付款|Urgent|尽快送达|-|14.3 km|38.5|5.0|济南市历下区商铺 1 号 老济南把子肉|济南市 经十路 88 号 王先生",
                t(row(lv, "T6N1"), ids));
        // The date is matched only by its digit pattern, so the check holds in any time zone. The
        // note appears after a label prefix, and the urgent mark is hidden.
        assertTrue(t(row(lv, "T6N2"), ids), t(row(lv, "T6N2"), ids)
                .matches("T6N2\\|外卖订单\\|-\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\\|备注：轻放\\|.*"));
        assertTrue(t(row(lv, "T6N3"), R.id.tv_order_type, R.id.tv_time).matches("-\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // Rendering T6N2 into T6N1's row, passed as the view to reuse, must replace tv_No's text
        // with an empty one rather than leave T6N1's text behind.
        View recycled = row(lv, "T6N1");
        assertEquals("1 单元 101 室", t(recycled, R.id.tv_No));
        assertEquals("", t(lv.getAdapter().getView(pos(lv, "T6N2"), recycled, lv), R.id.tv_No));

        // The grab handler is bound in getView, so clicking it on a freshly built row acts on
        // T6N1.
        tv(row(lv, "T6N1"), R.id.tv_grab).performClick();
        waitFor(() -> pos(lv, "T6N1") < 0);
        assertEquals("Grabbed", toast());
        // After a grab, the order leaves the new-order list and appears in the processed list,
        // where the wait expects it at a position above 0.
        ListView handled = list(main, HandleFragment.class);
        waitFor(() -> pos(handled, "T6N1") > 0);

        // The row is built while T6N3 is still open. The server then marks it finished, so the
        // click sends a grab that the server refuses, and the app shows the server's error as a
        // toast.
        View gone = row(lv, "T6N3");
        put("{orderNo:'T6N3',finished:true}");
        tv(gone, R.id.tv_grab).performClick();
        waitFor(() -> "订单不存在或已被抢".equals(toast()));
    }

    @Test
    public void processedPagesRefreshesFinishesAndOpensDetail() throws Exception {
        // Eleven orders assigned to the logged-in postman, created 1000 ms apart so that T6P10 is
        // the newest. Only T6P10 has zero shop coordinates and order type 3.
        for (int i = 0; i <= 10; i++)
            put("{orderNo:'T6P" + i + "',postman:'13800000002',createTime:" + (1000 + i * 1000)
                    + (i == 10 ? ",orderType:3,shopLat:0,shopLng:0,lat:36.75,lng:117.12}" : "}"));
        AppHarness.login("13800000002", "654321");
        // With zero shop coordinates, the test expects the distance to be measured from this
        // stored user location; the same pairs as in the first test give 14.3 km.
        prefs().putString("user_lat", "36.65");
        prefs().putString("user_lng", "117.02");
        FragmentActivity main = main();
        ListView lv = list(main, HandleFragment.class);
        waitFor(() -> lv.getAdapter().getCount() > 2);
        // The last adapter position is the load-more footer; clicking it fetches the next page.
        View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        // Loads pages until the app toasts that nothing more exists, failing after five clicks.
        // count is read before each click so the wait can see growth, and the 200 ms idle lets
        // queued main-thread work run before the next click.
        for (int n = 0; !"No more".equals(toast()); n++) {
            assertTrue(n < 5);
            int count = lv.getAdapter().getCount();
            footer.performClick();
            waitFor(() -> lv.getAdapter().getCount() > count || "No more".equals(toast()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Rows are newest first with the footer last, so T6P0, the oldest, sits just above the
        // footer and T6P10 sits ten rows higher.
        int last = lv.getAdapter().getCount() - 2;
        assertEquals(last, pos(lv, "T6P0"));
        assertEquals(last - 10, pos(lv, "T6P10"));
        assertEquals("14.3 km", t(row(lv, "T6P10"), R.id.tv_distance));

        // An item click opens the detail screen with the order number as the "orderNo" extra.
        lv.performItemClick(null, pos(lv, "T6P5"), 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T6P5", detail.getStringExtra("orderNo"));

        // The test expects a click on the view at position 0 to reload the list, after which T6P0,
        // the oldest order, is no longer listed.
        lv.getAdapter().getView(0, null, lv).performClick();
        waitFor(() -> pos(lv, "T6P0") < 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // On a processed order the same button confirms it: the row leaves the list, a
        // confirmation toast shows, and key 16 is posted on the bus.
        tv(row(lv, "T6P10"), R.id.tv_grab).performClick();
        waitFor(() -> pos(lv, "T6P10") < 0);
        assertEquals("确认成功", toast());
        assertTrue(events.contains(16));
    }

    @Test
    public void processedReloadsEveryFiveSecondsUntilStopped() throws Exception {
        AppHarness.login("13800000002", "654321");
        // Turns on the automatic reload, which the next steps time with the main looper clock.
        prefs().putString("ORDER_AUTO_REFRESH", "1");
        put("{orderNo:'T6R1',postman:'13800000002',createTime:1900000001000}");
        ListView lv = list(main(), HandleFragment.class);
        waitFor(() -> pos(lv, "T6R1") > 0);
        put("{orderNo:'T6R1',finished:true}");
        // Five seconds of looper time trigger one reload, which drops T6R1 now that it is
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> pos(lv, "T6R1") < 0);

        // After key 8 is posted, six seconds pass with no reload. The sleep lets any request
        // already sent reply, and the idle delivers that reply before T6R2 is checked absent.
        EventBus.getDefault().post(new CommonEvent(8));
        put("{orderNo:'T6R2',postman:'13800000002',createTime:1900000002000}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pos(lv, "T6R2") < 0);

        Fragment handle = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(HandleFragment.class::isInstance).findFirst().get();
        // Detaching and attaching rebuilds the fragment's view, which loads again and so shows
        // T6R2 even though timed reloads were stopped.
        main.get().getSupportFragmentManager().beginTransaction().detach(handle).commitNow();
        main.get().getSupportFragmentManager().beginTransaction().attach(handle).commitNow();
        ListView again = list(main.get(), HandleFragment.class);
        waitFor(() -> pos(again, "T6R2") > 0);

        // After key 15 is posted and the activity is destroyed, no later reload reaches the old
        // list. Clearing main keeps tearDown from destroying the activity twice.
        EventBus.getDefault().post(new CommonEvent(15));
        main.destroy();
        main = null;
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        put("{orderNo:'T6R3',postman:'13800000002',createTime:1900000003000}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pos(again, "T6R3") < 0);
    }

    @Test
    public void detailShowsTheOrderAndDialsOrMaps() throws Exception {
        AppHarness.login("13800000001", "123456");
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderNo", "P2024001003")).setup().get();
        // The detail loads asynchronously, so the test waits for the order number before reading
        // all the texts.
        waitFor(() -> AppHarness.texts(a).contains("P2024001003"));
        String texts = AppHarness.texts(a);
        // For this order, the detail must show the errand fee, the urgent mark and the total, and
        // must not show the order-amount label; order P2024001002 below shows the amount and no
        // errand fee.
        for (String s : new String[]{"订单号：P2024001003", "跑腿订单", "送达时间：尽快送达", "备注：帮忙取一份文件",
                "0531-88000003", "13900000003", "跑腿费：15.0", "加急", "合计：15.0"})
            assertTrue(s, texts.contains(s));
        assertTrue(texts, !texts.contains("订单金额"));
        // Tapping the recipient's phone opens the dialer with a tel: URI for that number. Tapping
        // the send address opens a geo: URI carrying the coordinates and a query.
        a.findViewById(R.id.tv_address_user_phone).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000003", dial.getDataString());
        // Runs what the click left queued before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_address_send).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:36.648,117.006?q="));
        shadowOf(Looper.getMainLooper()).idle();

        OrderDetailActivity b = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderNo", "P2024001002")).setup().get();
        waitFor(() -> AppHarness.texts(b).contains("订单金额：26.0"));
        assertTrue(!AppHarness.texts(b).contains("跑腿费"));
    }
}
