/*
 * Drives the app's home screen end to end against a stub server. Each test seeds renters into the
 * server's store, either through the server's own endpoints or by setting account fields directly,
 * then starts MainActivity on the home tab. It checks the grid, the sort tabs, the map's markers
 * or the renter page that follows from that data. The helpers read the grid's adapter back into
 * main_ids, lay out pending work by idling the main looper, and find footers, rows and fragments.
 * Some activity builds run while holding the store's monitor.
 */
package com.ly.mzk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.ly.mzk.CommonActivity;
import com.ly.mzk.LoadApplication;
import com.ly.mzk.R;
import com.ly.mzk.activity.CZRDetailActivity;
import com.ly.mzk.activity.MainActivity;
import com.ly.mzk.activity.RecycleDemoActivity;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.bean.ZKListItemBean;
import com.ly.mzk.fragment.CZRConcernFragment;
import com.ly.mzk.fragment.HomeGridViewFragment;
import com.ly.mzk.fragment.HomeMapFragment;
import com.ly.mzk.fragment.base.CZRFansFragment;
import com.ly.mzk.host.ServerTest;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import stubserver.Store;
import stubserver.StubServer.Refusal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** The home jobs from the app's start: MainActivity on the home tab, its grid, sorting and map, and a renter's page. */
public class HomeJobsTest extends ServerTest {
    /** The location stand-in's fix (stubs/resources/baidu-location.properties). */
    private static final double LAT = 32.403191, LNG = 119.49391;
    /**
     * Counter that renter() formats as four digits after a fixed prefix, so each renter in a test
     * gets its own phone: 0 gives suffix 0000 and 12 gives 0012. JUnit makes a fresh instance per
     * test method, so the count restarts for each test.
     */
    private int phones;

    /** A renter whose offer is up, dLat degrees north of the fix, offering 陪逛街 by the hour and 陪跑步 by the day. */
    private String renter(double dLat, String price) throws Exception {
        String phone = "1380000" + String.format("%04d", phones++);
        // signUp's reply carries the new account's id, which is what the renter's card and the
        // store are keyed by.
        String id = signUp(phone, "abc123").getString("account_id");
        // State 2 puts the offer up. Skill 101 is priced per unit 1 at the given price, and 201
        // per unit 2 at 300, so the card's lowest price is the hourly one. The latitude moves
        // north by dLat degrees: 0.01° is about 1.1 km, which is the distance the far card shows.
        call("phone_rent/saveRent.do", "account_id", id, "state", "2", "times", "1,2",
                "skill", "[{\"skill_id\":\"101\",\"unit\":\"1\",\"price\":\"" + price + "\"},"
                        + "{\"skill_id\":\"201\",\"unit\":\"2\",\"price\":\"300\"}]",
                "lng", String.valueOf(LNG), "lat", String.valueOf(LAT + dLat));
        return id;
    }

    /** The demo list of home rows: a reply without data, then a pull whose request fails. */
    @Test
    public void theDemoListBearsAReplyWithoutDataThenAFailedPull() throws Exception {
        // An empty JSON object as the reply, so the first load finishes without any rows.
        server.route("_tourism/guide/query", request -> new JSONObject());
        RecycleDemoActivity demo;
        // The store's monitor is held for the whole setup, so the server cannot touch the store
        // until the activity is created, started and resumed.
        synchronized (server.store()) {
            demo = Robolectric.buildActivity(RecycleDemoActivity.class).setup().get();
        }
        // A one-element array, so the anonymous observer can flip a flag that the wait below
        // reads.
        boolean[] changed = {false};
        ((RecyclerView) demo.findViewById(R.id.recycle_view)).getAdapter().registerAdapterDataObserver(
                new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        changed[0] = true;
                    }
                });
        // Passes once the adapter has reported a change, meaning the empty reply has reached the
        // list.
        waitFor(() -> changed[0]);

        // From here on each query throws, so the pull's request fails instead of returning data.
        server.route("_tourism/guide/query", request -> {
            throw new IllegalStateException("down");
        });
        PtrFrameLayout pull = (PtrFrameLayout) demo.findViewById(R.id.rotate_header_grid_view_frame);
        pull.autoRefresh(true);
        assertTrue(pull.isRefreshing());
        // Frame by frame as the clock moves: the header's scroll re-posts itself until its time is up.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The wall-clock deadline is 10 s. Each pass sleeps 5 ms so the failed request can deliver
        // its result to the main looper from its own thread.
        for (long end = System.currentTimeMillis() + 10000; pull.isRefreshing(); Thread.sleep(5)) {
            // At most 100 tasks run per pass, because a task that re-posts itself would otherwise
            // keep the looper busy forever.
            for (int i = 0; i < 100 && !looper.isIdle(); i++) looper.runOneTask();
            // Moves the clock by 16 ms, about one 60 fps frame, so the header's time-based scroll
            // can finish and stop refreshing.
            ShadowSystemClock.advanceBy(16, TimeUnit.MILLISECONDS);
            assertTrue("still refreshing", System.currentTimeMillis() < end);
        }
    }

    private String nickname(String id) {
        return server.store().byId(id).nickname;
    }

    private static LoadApplication app() {
        return (LoadApplication) RuntimeEnvironment.getApplication();
    }

    /** Lays out what is pending, as the device's next frames would. */
    private static void frame() {
        // Runs the main looper's tasks due within the next 100 ms of the test clock.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static RecyclerView grid(Activity main) {
        return (RecyclerView) main.findViewById(R.id.recycle_view);
    }

    /** A list's items (not its footer). */
    private static List<Object> items(RecyclerView list) {
        // The cast assumes every list read here uses the app's BaseAdapter. Any row not of the
        // common view type, such as the footer, is skipped.
        BaseAdapter adapter = (BaseAdapter) list.getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == CommonBaseAdapter.TYPE_COMMON_VIEW) items.add(adapter.getItem(i));
        }
        return items;
    }

    /** The grid's cards, as main_ids. */
    private static List<String> cards(Activity main) {
        List<String> ids = new ArrayList<>();
        for (Object card : items(grid(main))) ids.add(((ZKListItemBean) card).getMain_id());
        return ids;
    }

    private static void waitForCards(Activity main, int count) {
        // The grid may be null until the home fragment's view exists, so that is checked before
        // counting cards.
        waitFor(() -> grid(main) != null && cards(main).size() == count);
        // One more frame lays the cards out, so later findViewHolderForAdapterPosition calls find
        // them bound.
        frame();
    }

    /** Waits until the grid has loaded its last page: the end view follows its cards. */
    private static void waitForEnd(Activity main, int cards) {
        RecyclerView grid = grid(main);
        waitFor(() -> {
            // Scrolls to the last adapter position on every poll, so the footer gets bound even
            // after later pages grow the list.
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            frame();
            // Items fill positions 0 to cards-1, so the footer sits at position cards. With 2
            // cards it is at position 2.
            RecyclerView.ViewHolder footer = grid.findViewHolderForAdapterPosition(cards);
            // The footer's first child is the one that carries the end text.
            View end = footer == null ? null : ((ViewGroup) footer.itemView).getChildAt(0);
            return end instanceof TextView && "没有更多了".equals(((TextView) end).getText().toString());
        });
    }

    /** Pulls a list down to refresh it and waits for the reply. */
    private static void pull(View list) {
        PtrFrameLayout ptr = (PtrFrameLayout) list.findViewById(R.id.rotate_header_grid_view_frame);
        // After starting the refresh, one frame runs what it posted.
        ptr.autoRefresh(true, 0);
        frame();
    }

    /** A finger's tap (the sort tabs toggle on the touch itself). */
    private static void tap(View view) {
        // The down and up events share a start time and sit 50 ms apart at point (5, 5) inside the
        // view. They are dispatched directly so the view's own touch handling runs.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        frame();
    }

    private static View card(Activity main, int position) {
        frame();
        // Returns the view only if that position is bound after the frame. Otherwise this throws a
        // NullPointerException.
        return grid(main).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type. If there is none, the AssertionError
        // fails the test with the type's name.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The names on a renter page's follow list rows. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(Fragment list) {
        List<String> names = new ArrayList<>();
        for (Object row : items((RecyclerView) list.getView().findViewById(R.id.recycle_view))) {
            // Rows in the follow lists are maps keyed by field name, and only nickname is read.
            names.add(((Map<String, String>) row).get("nickname"));
        }
        return names;
    }

    /** Home (logged in) → the first card → the renter's page, loaded. */
    private CZRDetailActivity openFirstCard(String renter) throws Exception {
        // Callers must be logged in first. Without a login the tap leads to the login screen
        // instead (see aCardTapNeedsALogin).
        MainActivity main = startOnTab(0);
        waitFor(() -> grid(main) != null && !cards(main).isEmpty());
        card(main, 0).performClick();
        CZRDetailActivity detail = (CZRDetailActivity) follow(main);
        // The title bar showing the renter's nickname marks the detail page as loaded.
        waitFor(() -> nickname(renter).equals(text(detail, R.id.title_bar_title)));
        frame();
        return detail;
    }

    private static Marker markerAt(BaiduMap map, double lat) {
        // Latitudes are compared exactly, so callers must pass the same sum renter() sent, such as
        // LAT + 0.004.
        for (Marker marker : map.getMarkers()) if (marker.getPosition().latitude == lat) return marker;
        throw new AssertionError("no marker at " + lat);
    }

    @Test
    public void theGridShowsTheRentersNearMe() throws Exception {
        // near sits at the fix, and far sits 0.01° north.
        String near = renter(0, "50"), far = renter(0.01, "80");
        // One offer that is up gets hidden, and another is saved with state 1. Neither is expected
        // as a card, which leaves exactly two.
        call("phone_rent/setHide.do", "account_id", renter(0.002, "10"), "state", "1");
        call("phone_rent/saveRent.do", "account_id", renter(0.003, "10"), "state", "1");
        MainActivity main = startOnTab(0);
        waitForCards(main, 2);
        waitForEnd(main, 2);
        // Waits for the device fix, so the pull below sends a known location.
        waitFor(() -> app().getAppLatitude() == LAT);
        pull(main.findViewById(R.id.home_grid_content));
        // A distance of 0m on the second card shows that the pull's reply was computed from the
        // fix.
        waitFor(() -> grid(main).findViewHolderForAdapterPosition(1) != null && "距离0m".equals(text(card(main, 1), R.id.distance)));
        // After the pull the grid lists far before near.
        assertEquals(Arrays.asList(far, near), cards(main));
        View card = card(main, 0);
        assertEquals(nickname(far), text(card, R.id.name));
        assertEquals("陪逛街,陪跑步", text(card, R.id.skill_content));
        // far offers 80 by the hour and 300 by the day, and the card shows the lowest, 80.
        assertEquals("￥80起", text(card, R.id.low_price));
        assertEquals("距离1.1km", text(card, R.id.distance));
        assertEquals("￥50起", text(card(main, 1), R.id.low_price));
    }

    @Test
    public void theSortTabsReorderTheGrid() throws Exception {
        // Distances: a 0, c 0.003° and b 0.01° north. Grades: a 2, c 3, and b keeps its default.
        String a = renter(0, "50"), b = renter(0.01, "50"), c = renter(0.003, "50");
        server.store().byId(a).grade = 2;
        server.store().byId(c).grade = 3;
        MainActivity main = startOnTab(0);
        waitForCards(main, 3);
        waitFor(() -> app().getAppLatitude() == LAT);
        View distance = main.findViewById(R.id.tab_distance), credit = main.findViewById(R.id.tab_credit);
        tap(distance);
        // First tap on distance puts the nearest first: a, c, b.
        waitFor(() -> cards(main).equals(Arrays.asList(a, c, b)));
        tap(distance);
        // A second tap on the same tab reverses the order: b, c, a.
        waitFor(() -> cards(main).equals(Arrays.asList(b, c, a)));
        tap(credit);
        // First tap on credit orders by grade from low to high: b (default), a (2), c (3). So b's
        // default grade must be below 2.
        waitFor(() -> cards(main).equals(Arrays.asList(b, a, c)));
        tap(credit);
        // A second credit tap gives the reverse: c, a, b.
        waitFor(() -> cards(main).equals(Arrays.asList(c, a, b)));
        tap(main.findViewById(R.id.tab_order_number));
        // The order-number tab gives a, c, b. All three tie on it, and ties fall back to nearest
        // first.
        waitFor(() -> cards(main).equals(Arrays.asList(a, c, b)));
    }

    @Test
    public void theMapPlacesTheRentersAndOpensOne() throws Exception {
        logIn("13912345678");
        String a = renter(0.001, "50"), b = renter(0.004, "60");
        MainActivity main = startOnTab(0);
        // The map is shown only after login and seeding, so its markers come from these two
        // renters.
        click(main, R.id.show_map);
        HomeMapFragment map = fragment(main, HomeMapFragment.class);
        assertTrue(map.isVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rv_show_address).getVisibility());
        // Waits for exactly one marker per renter whose offer is up.
        waitFor(() -> map.mMapView.getMap().getMarkers().size() == 2);
        assertEquals("中国江苏省扬州市广陵区文昌东路356号", text(main, R.id.tv_current_address));
        assertEquals(LAT, map.mMapView.getMap().getMapStatus().target.latitude, 0);
        assertEquals(LNG, app().getAppLongitude(), 0);
        assertEquals("扬州市", app().getCityName());
        assertEquals("文昌东路", app().getStreetName());

        // Taps the marker of b, the renter 0.004° north.
        map.mMapView.getMap().clickMarker(markerAt(map.mMapView.getMap(), LAT + 0.004));
        CZRDetailActivity detail = (CZRDetailActivity) follow(main);
        // main_id on the detail page ties the marker to the renter it was made for.
        assertEquals(b, detail.main_id);
        waitFor(() -> nickname(b).equals(text(detail, R.id.title_bar_title)));

        // Switching back must hide the map fragment, not remove it. The same fragment reference is
        // then checked for isHidden.
        click(main, R.id.show_home_grid);
        assertTrue(map.isHidden());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lv_sort_tab).getVisibility());
        assertTrue(fragment(main, HomeGridViewFragment.class).isVisible());
        waitForCards(main, 2);
    }

    @Test
    public void leavingHomeBeforeTheMapsMarkersAreMade() throws Exception {
        // A picture that the image loader loads on its own threads, as it does a served one.
        server.store().byId(renter(0.001, "50")).iconUrl = "drawable://" + R.drawable.current_location;
        synchronized (server.store()) {
            // The activity is built, shown, paused, stopped and destroyed in one chain while the
            // store's monitor is held.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        long settled = System.currentTimeMillis() + 2000;
        // Two seconds of wall time pass, so work that arrives late from other threads still runs
        // inside this test. The test passes if nothing fails meanwhile.
        waitFor(() -> System.currentTimeMillis() > settled);
    }

    @Test
    public void theRenterPageShowsTheRenter() throws Exception {
        logIn("13912345678");
        String renter = renter(0, "50");
        // followed and fan are plain accounts that only give the renter one follow in each
        // direction.
        String followed = signUp("13700000001", "abc123").getString("account_id");
        String fan = signUp("13700000002", "abc123").getString("account_id");
        Store.Account account = server.store().byId(renter);
        account.sex = "2";
        account.age = "25";
        account.profession = "教师";
        // Sets the renter's second picture to a URL under the app's own server base. The banner
        // then shows exactly one page.
        account.pics[1] = RuntimeEnvironment.getApplication().getString(R.string.server_base_url) + "img_small/a.png";
        // The first id is the follower and the second the one followed. So the renter follows
        // followed, and fan follows the renter.
        call("phone_follow/doSetFollow.do", "follow_account_id", renter, "take_account_id", followed);
        call("phone_follow/doSetFollow.do", "follow_account_id", fan, "take_account_id", renter);

        CZRDetailActivity detail = openFirstCard(renter);
        // Sex "2" shows as 女, followed by two spaces.
        assertEquals("女  ", text(detail, R.id.sex_old));
        assertEquals("+ 关注", text(detail, R.id.is_follow));
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        // The data tab fills in later than the header, so the phone field is waited for before the
        // other fields are read.
        waitFor(() -> account.phone.equals(text(detail, R.id.tv_czr_data_account_no)));
        assertEquals(nickname(renter), text(detail, R.id.tv_czr_data_nickname));
        assertEquals("女", text(detail, R.id.tv_czr_data_sex));
        assertEquals("25", text(detail, R.id.tv_czr_data_age));
        assertEquals("教师", text(detail, R.id.tv_czr_data_profession));
        // The concern list shows whom the renter follows, and the fans list below shows who
        // follows the renter.
        waitFor(() -> rows(fragment(detail, CZRConcernFragment.class)).equals(Arrays.asList(nickname(followed))));
        waitFor(() -> rows(fragment(detail, CZRFansFragment.class)).equals(Arrays.asList(nickname(fan))));
    }

    @Test
    public void followAndUnfollowTheRenter() throws Exception {
        JSONObject me = logIn("13912345678");
        String renter = renter(0, "50");
        CZRDetailActivity detail = openFirstCard(renter);
        CZRFansFragment fans = fragment(detail, CZRFansFragment.class);
        // The fans fragment's view must exist before its rows can be read.
        waitFor(() -> fans.getView() != null);
        assertEquals(Arrays.asList(), rows(fans));

        click(detail, R.id.is_follow);
        waitForToast("关注成功");
        waitFor(() -> "- 取消".equals(text(detail, R.id.is_follow)));
        // The store's follow records are keyed follower first, followed second.
        assertNotNull(server.store().follows.find(me.getIntValue("account_id"), Integer.parseInt(renter)));
        // The fans list changes only on a pull, and then shows the logged-in user.
        pull(fans.getView());
        waitFor(() -> rows(fans).equals(Arrays.asList(me.getString("nickname"))));
        // Checks the same follow from the server's side, as the first row of the user's own follow
        // list.
        JSONArray mine = call("phone_follow/doQueryFollowListInfoByAid.do", "account_id", me.getString("account_id"),
                "device_type", "1", "page", "1").getJSONObject("return_data").getJSONArray("_fllist");
        assertEquals(renter, mine.getJSONObject(0).getString("account_id"));

        click(detail, R.id.is_follow);
        waitFor(() -> "+ 关注".equals(text(detail, R.id.is_follow)));
        // A second tap on the same button removes the record.
        assertNull(server.store().follows.find(me.getIntValue("account_id"), Integer.parseInt(renter)));
    }

    @Test
    public void aCardTapNeedsALogin() throws Exception {
        String renter = renter(0, "50");
        MainActivity main = startOnTab(0);
        waitForCards(main, 1);
        card(main, 0).performClick();
        // Without a login, the tap shows a toast and opens the common host screen.
        waitForToast("请先登录");
        Activity login = follow(main);
        assertTrue(login instanceof CommonActivity);
        // That screen is asked for fragment 14 through the bundle_key_fragment extra.
        assertEquals(14, login.getIntent().getIntExtra("bundle_key_fragment", 0));

        JSONObject me = logIn("13912345678");
        card(main, 0).performClick();
        Activity detail = follow(main);
        assertTrue(detail instanceof CZRDetailActivity);
        assertEquals(renter, detail.getIntent().getStringExtra("main_id"));
        // After login, the detail intent carries both the renter's main_id and the viewer's
        // account_id.
        assertEquals(me.getString("account_id"), detail.getIntent().getStringExtra("account_id"));
    }

    @Test
    public void scrollingPagesTheGridToItsEnd() throws Exception {
        List<String> farthestFirst = new ArrayList<>();
        // Renter i sits i·0.001° north and is put at the head of the list. The list therefore ends
        // farthest first: renter 11 (0.011°) down to renter 0.
        for (int i = 0; i < 12; i++) farthestFirst.add(0, renter(i * 0.001, "50"));
        MainActivity main = startOnTab(0);
        // The first page holds 10 cards, so 2 of the 12 wait for the next page.
        waitForCards(main, 10);
        waitFor(() -> app().getAppLatitude() == LAT);
        pull(main.findViewById(R.id.home_grid_content));
        // After the pull with the fix, the first page is the ten farthest renters in order.
        waitFor(() -> cards(main).equals(farthestFirst.subList(0, 10)));
        RecyclerView grid = grid(main);
        // Scrolling to the last item asks for the next page, which appends the two nearest.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitForCards(main, 12);
        waitForEnd(main, 12);
        assertEquals(farthestFirst, cards(main));
    }

    /** A pull that the server refuses shows its message and closes the pull header. */
    @Test
    public void aRefusedPullClosesTheHeader() throws Exception {
        renter(0, "50");
        MainActivity main = startOnTab(0);
        waitForCards(main, 1);
        // Waits for the end footer, so no page load is still running when the route changes.
        waitForEnd(main, 1);
        server.route("phone_index/doIndex.do", request -> {
            throw new Refusal("服务器繁忙");
        });
        View content = main.findViewById(R.id.home_grid_content);
        pull(content);
        waitForToast("服务器繁忙");
        // One second of the test clock lets the header's closing scroll run through.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(((PtrFrameLayout) content.findViewById(R.id.rotate_header_grid_view_frame)).isRefreshing());
    }

    /** Leaving the app before a refused pull is answered closes it quietly. */
    @Test
    public void leavingBeforeARefusedPullIsAnswered() throws Exception {
        renter(0, "50");
        // Built without the store's monitor, so the first page can load before the refusal is
        // routed.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        waitForCards(main, 1);
        waitForEnd(main, 1);
        CountDownLatch asked = new CountDownLatch(1);
        server.route("phone_index/doIndex.do", request -> {
            asked.countDown();
            throw new Refusal("服务器繁忙");
        });
        ((PtrFrameLayout) main.findViewById(R.id.rotate_header_grid_view_frame)).autoRefresh(true, 0);
        // The activity is destroyed right after the refresh starts, before the refusal can be
        // answered.
        app.pause().stop().destroy();
        // Proves the request reached the server, so the refusal is answered while the activity is
        // already gone.
        assertTrue(asked.await(10, TimeUnit.SECONDS));
        long settled = System.currentTimeMillis() + 1000;
        // One second of wall time, so the late refusal is handled inside this test.
        waitFor(() -> System.currentTimeMillis() > settled);
    }

    /** The server's sort keys, each both ways; ties go nearest first. */
    @Test
    public void theServerSortsByEachKeyBothWays() throws Exception {
        String a = renter(0, "50"), b = renter(0.01, "50"), c = renter(0.003, "50");
        server.store().byId(a).grade = 2;
        server.store().byId(c).grade = 3;
        // Each code's tens digit picks a key and its units digit a direction. 11 and 12 are
        // distance farthest and nearest first; 21 and 22 are grade high and low first. The last
        // four rows all read a, c, b because the three renters tie on those keys and ties go
        // nearest first.
        String[][] orders = {{"11", b, c, a}, {"12", a, c, b}, {"21", c, a, b}, {"22", b, a, c},
                {"31", a, c, b}, {"32", a, c, b}, {"41", a, c, b}, {"42", a, c, b}};
        for (String[] order : orders) {
            JSONArray list = call("phone_index/doIndex.do", "sort_type", order[0], "page", "1",
                    "lng", String.valueOf(LNG), "lat", String.valueOf(LAT)).getJSONObject("return_data").getJSONArray("list");
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) ids.add(list.getJSONObject(i).getString("main_id"));
            // The sort code is the assertion message, so a failure names the code that broke.
            assertEquals(order[0], Arrays.asList(order[1], order[2], order[3]), ids);
        }
        // An unlisted code, 13, sent without a location, gets return_code 0.
        assertEquals(0, call("phone_index/doIndex.do", "sort_type", "13", "page", "1").getIntValue("return_code"));
    }
}
