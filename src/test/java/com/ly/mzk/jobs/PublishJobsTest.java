/*
 * Drives the app under Robolectric against the test server held by ServerTest. Some tests fill the
 * publish form through its real rows, dialogs and map page, pay, and then check what the server's
 * store recorded. Others seed publications straight through server calls and read them back on the
 * grab list and the detail page. The helpers share the server's store and the main looper, and the
 * form helpers need the form's server lists to have arrived first, which waitForTheForm ensures.
 * Several tests hold the store's monitor to keep the server's replies back until a screen has been
 * opened or left.
 */
package com.ly.mzk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.CommonFragmentInfo;
import com.ly.mzk.R;
import com.ly.mzk.activity.GrapOrderDetailActivity;
import com.ly.mzk.activity.MainActivity;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.bean.AddressBean;
import com.ly.mzk.bean.PublstBean;
import com.ly.mzk.fragment.GrabOrderListFragment;
import com.ly.mzk.fragment.ReleaseFragment;
import com.ly.mzk.fragment.UserReleaseFragment;
import com.ly.mzk.fragment.dialog.DialogAgeFragment;
import com.ly.mzk.fragment.dialog.DialogSexFragment;
import com.ly.mzk.fragment.dialog.DialogStringFragment;
import com.ly.mzk.host.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.math.BigDecimal;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import in.srain.cube.views.ptr.PtrFrameLayout;
import stubserver.Publications;
import stubserver.Publications.Publication;
import stubserver.Store.Account;

/** Publishing a request (its address and payment), the agreement page, the grab list and signing up. */
public class PublishJobsTest extends ServerTest {
    /** The location stand-in's fix (stubs/resources/baidu-location.properties). */
    private static final double LAT = 32.403191, LNG = 119.49391;
    /**
     * Counter behind phone(); each call takes the next number, so accounts made within one test
     * never share a phone.
     */
    private int phones;

    private String phone() {
        // A fixed prefix plus the counter padded to four digits: counts 0 and 1 give 13900000000
        // and 13900000001. Past 9999 the padded part grows to five digits and the number gets
        // longer.
        return "1390000" + String.format("%04d", phones++);
    }

    private Account account(JSONObject record) {
        // Looks up the store's account named by the account_id field of a logIn or signUp reply.
        return server.store().byId(record.getString("account_id"));
    }

    private List<Publication> publications() {
        // The store's publications in the order they were made; publish reads the newest at the
        // end, and the tests read the first at index 0.
        return server.store().publications.all;
    }

    private static String day(int fromToday) {
        // Shifts today by whole days and formats it in the default time zone, the way the form
        // sends dates. The L on 86400000L keeps the product a long, so day(1) is tomorrow and
        // day(-1) is yesterday.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    /** A publication for 2 people at 50 (commission 5) made through the server, dLat degrees north of the fix. */
    private String publish(String accountId, double dLat, String payType) throws Exception {
        // Gives the account exactly the commission of 5, so a balance payment (pay type 1) can go
        // through.
        server.store().wallets.credit(server.store().byId(accountId), new BigDecimal("5"), "test");
        assertEquals(1, submit("account_id", accountId, "lat", String.valueOf(LAT + dLat), "pay_type", payType)
                .getIntValue("return_code"));
        // Answers the id of the publication just made, relying on the store appending each new one
        // at the end.
        return publications().get(publications().size() - 1).mainId;
    }

    /** doSubmitPublish.do with a valid form, some fields replaced. */
    private JSONObject submit(String... replaced) throws Exception {
        // A flat list of alternating keys and values. Two people at 50 make server_money 100, with
        // commission 5, which the server accepts. theServerChecksWhatTheFormSends changes single
        // fields to see them refused.
        List<String> form = new ArrayList<>(Arrays.asList("start_time", day(0), "end_time", day(1), "server_mins", "120",
                "server_sex", "2", "server_address", "扬州东站", "age_section", "2", "server_desc", "陪逛街",
                "require_num", "2", "reward_money", "50", "server_money", "100", "commission_money", "5",
                "lng", String.valueOf(LNG), "lat", String.valueOf(LAT), "device_type", "2", "pay_type", "1"));
        // Each replaced pair either overwrites the value after a matching key or is appended, as
        // account_id is, since the form lacks it. replaced must hold an even count of strings.
        // Example: ("pay_type", "2") finds pay_type and sets the value after it to 2.
        for (int i = 0; i < replaced.length; i += 2) {
            int at = form.indexOf(replaced[i]);
            if (at < 0) form.addAll(Arrays.asList(replaced[i], replaced[i + 1]));
            else form.set(at + 1, replaced[i + 1]);
        }
        return call("phone_publish/doSubmitPublish.do", form.toArray(new String[0]));
    }

    private static void frame() {
        // Runs the main looper's tasks due within the next 100 ms of the Robolectric clock, enough
        // for a layout pass to happen.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Finds the publish form in either host: the main page's publish tab or the page opened from
     * the user tab. The option dialogs and the date picker are children of this fragment, not of
     * the activity.
     */
    private static Fragment form(Activity host) {
        for (Fragment fragment : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReleaseFragment || fragment instanceof UserReleaseFragment) return fragment;
        }
        throw new AssertionError("no publish form");
    }

    /** Opens a date row's time picker and presses its sure button. */
    private static void pickDate(Activity host, int row) {
        click(host, row);
        // The picker is the form's child fragment tagged all, which the row's click has just
        // added.
        ViewGroup picker = (ViewGroup) form(host).getChildFragmentManager().findFragmentByTag("all").getView();
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        // Lets the accepted date reach the form before the next row is used.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Picks the entry at index from a single-choice option dialog and confirms it. In fill, index
     * 1 gives the labels the publish test expects, such as 2小时 and 23-26岁.
     */
    private static void choose(Activity host, int row, String tag, int index) {
        click(host, row);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) form(host).getChildFragmentManager().findFragmentByTag(tag)).getDialog();
        // Marks the entry checked directly on the dialog's list view instead of tapping it, then
        // presses the positive button.
        dialog.getListView().setItemChecked(index, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Collects the adapter's items whose view type is 100001 and leaves out positions of any other
     * type, so the size counts data rows only. The adapter must be a BaseAdapter.
     */
    private static List<Object> rows(RecyclerView list) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 100001) items.add(((BaseAdapter) list.getAdapter()).getItem(i));
        }
        return items;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls the position into view and runs a frame so the RecyclerView lays its holder out.
        // Without this, findViewHolderForAdapterPosition answers null for a row off screen.
        list.scrollToPosition(position);
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The address row → the map page: searches the keyword at the map centre, picks a place; answers the places listed. */
    private static List<String> pickAddress(Activity host, String keyword, int index) throws Exception {
        click(host, R.id.rv_release_address);
        Activity select = follow(host);
        RecyclerView places = (RecyclerView) select.findViewById(R.id.recycle_view);
        // Types the keyword, then presses the location button, which starts the search at the map
        // centre.
        type(select, R.id.edit_text_search, keyword);
        click(select, R.id.location);
        List<String> names = new ArrayList<>();
        // Polls until the place list is non-empty and every title contains the keyword, so the
        // names come from this search and not from an earlier list. names is cleared on each poll
        // because waitFor runs the lambda repeatedly.
        waitFor(() -> {
            names.clear();
            for (Object place : rows(places)) names.add(((AddressBean) place).getTitle());
            return !names.isEmpty() && names.stream().allMatch(name -> name.contains(keyword));
        });
        // Tapping a place closes the map page; the caller then reads the chosen place back from
        // the form's address row.
        row(places, index).performClick();
        assertTrue(select.isFinishing());
        return names;
    }

    /** Fills the form for 3 people at 50 (total 150, commission 20) with a hotel near the map centre; answers its name. */
    private static String fill(Activity host) throws Exception {
        // The price rows go first: the total of 3 × 50 = 150 is checked before any option row is
        // touched.
        waitForTheForm(host);
        assertEquals("总价：150元", text(host, R.id.tv_release_total));
        pickDate(host, R.id.rv_release_star);
        pickDate(host, R.id.rv_release_end);
        choose(host, R.id.rv_release_duration, DialogStringFragment.TAG, 1);
        choose(host, R.id.rv_release_sex, DialogSexFragment.TAG, 1);
        choose(host, R.id.rv_release_age, DialogAgeFragment.TAG, 1);
        type(host, R.id.et_release_desc, "陪逛街");
        String place = pickAddress(host, "酒店", 0).get(0);
        assertEquals(place, text(host, R.id.tv_release_address));
        return place;
    }

    @Test
    public void publishFromThePublishTabAndPayWithTheBalance() throws Exception {
        // logIn signs the app in and answers the account record. The account is then credited 100
        // so the balance can pay the commission of 20.
        Account me = account(logIn(phone()));
        server.store().wallets.credit(me, new BigDecimal("100"), "test");
        // Tab 2 hosts the publish form.
        MainActivity main = startOnTab(2);
        String place = fill(main);
        click(main, R.id.ck_is_agree);
        click(main, R.id.tv_release_ok);
        waitForToast("发布成功");
        Publication p = publications().get(0);
        assertEquals(Publications.OPEN, p.state);
        // The publication keeps what fill chose: duration entry 1 as 2小时, sex entry 1 sent as 2,
        // age entry 1, the picked place, and the 3 people set by waitForTheForm.
        assertEquals(Arrays.asList(me, day(0), day(1), "2小时", "2", "23-26岁", place, "陪逛街", 3),
                Arrays.asList(p.publisher, p.startTime, p.endTime, p.serverMinsLabel, p.serverSex, p.ageSectionLabel,
                        p.serverAddress, p.serverDesc, p.requireNum));
        // serverMoney is the total, 3 × 50 = 150, but the balance pays only the commission: 100 −
        // 20 = 80.
        assertEquals(new BigDecimal("150.00"), p.serverMoney);
        assertEquals(new BigDecimal("80.00"), me.cashable);
    }

    @Test
    public void pickAnAddressNearTheMapForMyPublication() throws Exception {
        Account me = account(logIn(phone()));
        // 20 is exactly the commission for 3 people at 50, enough for a balance payment.
        server.store().wallets.credit(me, new BigDecimal("20"), "test");
        MainActivity main = startOnTab(3);
        // The user tab opens its own publish page, the second host that form() can find.
        click(main, R.id.rl_user_release);
        Activity mine = follow(main);
        fill(mine);
        // Picking again replaces the address fill chose; the three hotels are what the location
        // search answers near LAT/LNG.
        List<String> hotels = pickAddress(mine, "酒店", 1);
        assertEquals(Arrays.asList("如家酒店(扬州文昌东路店)", "汉庭酒店(扬州广陵新城店)", "维也纳酒店(扬州广陵新城店)"), hotels);
        assertEquals(hotels.get(1), text(mine, R.id.tv_release_address));
        click(mine, R.id.ck_is_agree);
        click(mine, R.id.tv_release_ok);
        waitForToast("发布成功");
        assertEquals(hotels.get(1), publications().get(0).serverAddress);
    }

    @Test
    public void alipayAndWechatAnswerNotPaidAndThePublicationWaitsForItsCommission() throws Exception {
        // No credit is given: only the ali and weixin pay rows are used, and the balance must stay
        // at zero.
        Account me = account(logIn(phone()));
        MainActivity main = startOnTab(2);
        fill(main);
        click(main, R.id.ck_is_agree);
        click(main, R.id.rv_ali_pay);
        click(main, R.id.tv_release_ok);
        // The ali attempt ends in a payment-failed toast, but the publication it sent stays in the
        // store.
        waitForToast("支付失败");
        click(main, R.id.rv_weixin_pay);
        click(main, R.id.tv_release_ok);
        // The test waits for the second publication in the store instead of a toast.
        waitFor(() -> publications().size() == 2);
        for (Publication p : publications()) assertEquals(Publications.UNPAID, p.state);
        // The ali row sends pay type 2 and the weixin row sends pay type 3.
        assertEquals(Arrays.asList("2", "3"), Arrays.asList(publications().get(0).payType, publications().get(1).payType));
        assertEquals(0, me.cashable.signum());
        // The public listing around LAT/LNG leaves out unpaid publications, so it comes back
        // empty.
        assertTrue(call("phone_publish/doQueryPublishListInfo.do", "lng", String.valueOf(LNG), "lat", String.valueOf(LAT),
                "page", "1", "limit", "8", "sort_type", "11").getJSONObject("return_data").getJSONArray("_publst").isEmpty());
    }

    @Test
    public void aShortBalanceIsRefused() throws Exception {
        Account me = account(logIn(phone()));
        // 10 is short of the commission of 20, so the balance payment is refused and nothing is
        // stored.
        server.store().wallets.credit(me, new BigDecimal("10"), "test");
        MainActivity main = startOnTab(2);
        fill(main);
        click(main, R.id.ck_is_agree);
        click(main, R.id.tv_release_ok);
        waitForToast("余额不足，请选择其他支付方式");
        assertTrue(publications().isEmpty());
        // The balance is unchanged; the server reports its figures with two decimals.
        assertEquals(new BigDecimal("10.00"), me.cashable);
    }

    @Test
    public void theFormRefusesAnEmptyFieldOrAMissingTick() throws Exception {
        logIn(phone());
        MainActivity main = startOnTab(2);
        // The checks come in order: incomplete fields first, then the agreement tick. Emptying the
        // description after ticking brings the first refusal back.
        click(main, R.id.tv_release_ok);
        waitForToast("请完善信息");
        fill(main);
        click(main, R.id.tv_release_ok);
        waitForToast("请先阅读佣金协议书");
        click(main, R.id.ck_is_agree);
        type(main, R.id.et_release_desc, "");
        click(main, R.id.tv_release_ok);
        waitForToast("请完善信息");
        assertTrue(publications().isEmpty());
    }

    /** Opens an option row's list and closes it again; answers how many entries it offered. */
    private static int entries(Activity host, int row, String tag) {
        // Counts the option dialog's entries, then dismisses it and idles so the dialog is gone
        // before the caller opens the next row.
        click(host, row);
        DialogFragment dialog = (DialogFragment) form(host).getChildFragmentManager().findFragmentByTag(tag);
        int count = ((AlertDialog) dialog.getDialog()).getListView().getAdapter().getCount();
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        return count;
    }

    /** Waits until the form has the server's lists: its commission rate then prices 3 people at 50. */
    private static void waitForTheForm(Activity host) {
        // People is typed once. Sum is retyped on each poll so the form recomputes the commission,
        // which reads 20 only after the server's lists have come.
        type(host, R.id.tv_release_people, "3");
        waitFor(() -> {
            type(host, R.id.tv_release_sum, "50");
            return text(host, R.id.tv_release_gear).equals("佣金：20元");
        });
    }

    @Test
    public void durationAndAgeListsOpenedBeforeTheServersReplyOfferItOnceItArrives() throws Exception {
        logIn(phone());
        // Runs once for each host of the form: the publish tab (2) and the page opened from the
        // user tab (3).
        for (int tab : new int[]{2, 3}) {
            Activity host;
            // Holding the store's monitor keeps the server from answering the form's initial
            // request, so both option lists are opened while still empty.
            synchronized (server.store()) {
                MainActivity main = startOnTab(tab);
                if (tab == 3) click(main, R.id.rl_user_release);
                host = tab == 2 ? main : follow(main);
                assertEquals(Arrays.asList(0, 0), Arrays.asList(entries(host, R.id.rv_release_duration, DialogStringFragment.TAG),
                        entries(host, R.id.rv_release_age, DialogAgeFragment.TAG)));
            }
            // Once the monitor is released the reply arrives, and the same rows then offer 6
            // durations and 5 age ranges.
            waitForTheForm(host);
            assertEquals(Arrays.asList(6, 5), Arrays.asList(entries(host, R.id.rv_release_duration, DialogStringFragment.TAG),
                    entries(host, R.id.rv_release_age, DialogAgeFragment.TAG)));
        }
    }

    @Test
    public void aReplyWithoutTheAgeListStillLoadsTheForm() throws Exception {
        // Takes the server's real init reply, drops its age list, and serves that copy for every
        // later init request.
        JSONObject init = call("phone_publish/doInitPublish.do").getJSONObject("return_data");
        init.remove("_aslist");
        server.route("phone_publish/doInitPublish.do", request -> init);
        logIn(phone());
        MainActivity main = startOnTab(3);
        click(main, R.id.rl_user_release);
        // Both hosts load: the duration row still offers its 6 entries and the age row offers
        // none.
        for (Activity host : Arrays.asList(startOnTab(2), follow(main))) {
            waitForTheForm(host);
            assertEquals(Arrays.asList(6, 0), Arrays.asList(entries(host, R.id.rv_release_duration, DialogStringFragment.TAG),
                    entries(host, R.id.rv_release_age, DialogAgeFragment.TAG)));
        }
    }

    @Test
    public void theServerChecksWhatTheFormSends() throws Exception {
        // signUp makes an account without signing the app in; the forms below go straight to the
        // server.
        String id = signUp(phone(), "abc123").getString("account_id");
        // Each row replaces one field of a valid form and names the refusal expected. The cases
        // are an end before the start, a duration of 7 minutes, an empty address, a total of 90
        // where 2 × 50 = 100, a commission of 20 where 5 is right, and pay type 4.
        String[][] refused = {{"end_time", day(-1), "结束时间不能小于开始时间"}, {"server_mins", "7", "请选择服务时长"},
                {"server_address", "", "请选择服务地点"}, {"server_money", "90", "总价不正确"},
                {"commission_money", "20", "佣金不正确"}, {"pay_type", "4", "支付方式不正确"}};
        for (String[] field : refused) {
            assertEquals(field[2], submit("account_id", id, field[0], field[1]).getString("return_info"));
        }
        // No refused form leaves a publication behind.
        assertTrue(publications().isEmpty());
    }

    @Test
    public void logInFirstToPublishOrToOpenAPublication() throws Exception {
        // Signed out, the publish button starts the login page instead of submitting; the started
        // intent carries the LOGIN key as its fragment extra.
        MainActivity publish = startOnTab(2);
        click(publish, R.id.tv_release_ok);
        assertEquals(CommonFragmentInfo.LOGIN.getmKey(), shadowOf(publish).getNextStartedActivity().getIntExtra("bundle_key_fragment", -1));

        // A publication by another account, made through the server, gives the grab list one row
        // to tap.
        publish(signUp(phone(), "abc123").getString("account_id"), 0, "1");
        MainActivity grab = startOnTab(1);
        RecyclerView list = (RecyclerView) fragment(grab).getView().findViewById(R.id.recycle_view);
        waitFor(() -> rows(list).size() == 1);
        row(list, 0).performClick();
        assertEquals(CommonFragmentInfo.LOGIN.getmKey(), shadowOf(grab).getNextStartedActivity().getIntExtra("bundle_key_fragment", -1));
    }

    @Test
    public void theAgreementPageLoadsFromTheServer() throws Exception {
        MainActivity main = startOnTab(2);
        // The agreement link opens a page whose WebView loads the server's info page with type=3.
        click(main, R.id.tv_is_agree);
        Activity page = follow(main);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_base_url) + "phone_index/doQueryInfo.do?type=3", url);
        // The same URL is fetched from the test server to check the agreement's heading and text.
        // The \A delimiter makes the whole stream one token.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            String html = in.useDelimiter("\\A").next();
            assertTrue(html.contains("<h3>发布佣金协议</h3>") && html.contains("<p>佣金支付成功后"));
        }
        // Only the back key closes the page; volume up leaves it open.
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    /**
     * Finds the grab-list fragment among the main page's tab fragments.
     */
    private static GrabOrderListFragment fragment(FragmentActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GrabOrderListFragment) return (GrabOrderListFragment) fragment;
        }
        throw new AssertionError("no grab list");
    }

    /**
     * The publisher nicknames of the grab list's data rows in display order, which the sort checks
     * compare.
     */
    private static List<String> publishers(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object row : rows(list)) names.add(((PublstBean) row).getNickname());
        return names;
    }

    /** A finger's tap (the sort tabs toggle on the touch itself). */
    private static void tap(View view) {
        // Sends a down and an up 50 ms apart at point (5, 5) using the current uptime, then runs a
        // frame for what the touch posts.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        frame();
    }

    @Test
    public void theGrabListShowsOpenPublicationsNearMeSortedByEachTabBothWays() throws Exception {
        // far has grade 3 and publishes 0.018° north, about 2 km away. near publishes 0.0045°
        // north, about 500 m, as the row shows, since 1° of latitude is about 111 km. near's third
        // publication uses pay type 2 and stays unpaid, so the list shows two rows.
        Account near = account(signUp(phone(), "abc123"));
        Account far = account(signUp(phone(), "abc123"));
        far.grade = 3;
        publish(String.valueOf(near.id), 0.0045, "1");
        publish(String.valueOf(far.id), 0.018, "1");
        publish(String.valueOf(near.id), 0, "2");
        // Built directly instead of through startOnTab so the test keeps the controller to pause
        // and resume the page later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) fragment(main).getView().findViewById(R.id.recycle_view);
        List<String> farFirst = Arrays.asList(far.nickname, near.nickname), nearFirst = Arrays.asList(near.nickname, far.nickname);
        // The default order puts far first.
        waitFor(() -> publishers(list).equals(farFirst));
        // Row 1 is near's: 500 m away, 50 a person, the form's default address, sex 2 shown as
        // (女), 2 people, and no one signed up yet.
        View nearRow = row(list, 1);
        assertEquals(Arrays.asList("距离500m", "￥50", "扬州东站", "(女)", "人数：2人", "需求:陪逛街", "0"),
                Arrays.asList(text(nearRow, R.id.distance), text(nearRow, R.id.price), text(nearRow, R.id.server_address),
                        text(nearRow, R.id.server_sex), text(nearRow, R.id.server_number),
                        text(nearRow, R.id.requirement_content), text(nearRow, R.id.tv_enroll_num)));

        // A second tap on the same sort tab reverses it: distance and credit each put near first
        // on the first tap, then far first again.
        tap(main.findViewById(R.id.tab_distance));
        waitFor(() -> publishers(list).equals(nearFirst));
        tap(main.findViewById(R.id.tab_distance));
        waitFor(() -> publishers(list).equals(farFirst));
        tap(main.findViewById(R.id.tab_credit));
        waitFor(() -> publishers(list).equals(nearFirst));
        tap(main.findViewById(R.id.tab_credit));
        waitFor(() -> publishers(list).equals(farFirst));

        // A fourth publication, about 1 km north, shows up after the page is paused and resumed,
        // which makes the list ask the server again.
        publish(String.valueOf(near.id), 0.009, "1");
        controller.pause().resume();
        waitFor(() -> publishers(list).size() == 3);
    }

    private static ActivityController<MainActivity> grabTab() {
        // Opens a fresh main page on the grab tab; idling lets the tab's fragment start and send
        // its list request.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((FragmentTabHost) controller.get().findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void theGrabListLeftBeforeItsReplyAndAFailedPullThatEnds() throws Exception {
        publish(signUp(phone(), "abc123").getString("account_id"), 0, "1");
        // With the monitor held, the list request cannot be answered, so the page is destroyed
        // before its reply. The two-second wall-clock wait then lets that late reply reach the
        // destroyed page.
        synchronized (server.store()) {
            grabTab().pause().stop().destroy();
        }
        long settled = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settled);

        MainActivity main = grabTab().get();
        RecyclerView list = (RecyclerView) fragment(main).getView().findViewById(R.id.recycle_view);
        waitFor(() -> rows(list).size() == 1);
        PtrFrameLayout pull = (PtrFrameLayout) fragment(main).getView().findViewById(R.id.rotate_header_grid_view_frame);
        // With the server stopped, the pull's request fails. frames() is used because the header
        // only finishes closing as the clock moves.
        server.stop();
        pull.autoRefresh(true);
        assertTrue(pull.isRefreshing());
        frames(() -> !pull.isRefreshing());
    }

    private static String text(View root, int id) {
        // The view with that id must be a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private GrapOrderDetailActivity openDetail() throws Exception {
        // Opens the only listed publication from the grab tab. The wait on the description
        // confirms the detail reply is shown, and it needs exactly one row on the list.
        MainActivity main = startOnTab(1);
        RecyclerView list = (RecyclerView) fragment(main).getView().findViewById(R.id.recycle_view);
        waitFor(() -> rows(list).size() == 1);
        row(list, 0).performClick();
        GrapOrderDetailActivity detail = (GrapOrderDetailActivity) follow(main);
        waitFor(() -> text(detail, R.id.order_detail_server_desc).equals("陪逛街"));
        return detail;
    }

    /**
     * Runs the main looper frame by frame as the clock moves, until the condition holds: the pull's
     * header scrolls by re-posting itself until its time is up, which idle() at a standing clock never reaches.
     */
    private static void frames(BooleanSupplier until) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Each pass runs due tasks, moves the clock one 16 ms frame, and sleeps 5 ms so replies
        // from background threads can post. The wait fails after 10 s of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (!until.getAsBoolean()) {
            // The cap of 100 bounds a pass even when tasks keep posting new ones that are due at
            // once.
            for (int i = 0; i < 100 && !looper.isIdle(); i++) looper.runOneTask();
            ShadowSystemClock.advanceBy(16, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    private JSONObject apply(String mainId, Account account) throws Exception {
        // Signs the account up for the publication straight through the server, without the app.
        return call("phone_publish/doSubmitApply4Publish.do", "main_id", mainId, "apply_account_id", String.valueOf(account.id));
    }

    @Test
    public void signUpForAPublication() throws Exception {
        // There are three accounts: the publisher, another applicant, and the account signed in to
        // the app.
        String mainId = publish(signUp(phone(), "abc123").getString("account_id"), 0, "1");
        Account other = account(signUp(phone(), "abc123"));
        Account me = account(logIn(phone()));
        GrapOrderDetailActivity detail = openDetail();
        // The detail shows the form publish() sends: today to tomorrow, 120 minutes as 2小时, sex 2
        // as 女, 2 people at 50, and no applicant yet.
        assertEquals(Arrays.asList(day(0), day(1), "2小时", "扬州东站", "女", "23-26岁", "2", "50", "0人"),
                Arrays.asList(text(detail, R.id.order_detail_start_time), text(detail, R.id.order_detail_end_time),
                        text(detail, R.id.order_detail_server_mins), text(detail, R.id.order_detail_server_address),
                        text(detail, R.id.order_detail_server_sex), text(detail, R.id.order_detail_age_section),
                        text(detail, R.id.order_detail_require_num), text(detail, R.id.order_detail_reward_money),
                        text(detail, R.id.order_detail_enroll_num)));

        // other applies through the server, so the detail only shows one applicant after its
        // pull-to-refresh.
        assertEquals(1, apply(mainId, other).getIntValue("return_code"));
        PtrFrameLayout pull = (PtrFrameLayout) detail.findViewById(R.id.rotate_header_grid_view_frame);
        pull.autoRefresh(true);
        frames(() -> text(detail, R.id.order_detail_enroll_num).equals("1人") && !pull.isRefreshing());
        // Waits for the header's closing time plus a 500 ms margin so the header has finished
        // closing before enroll is tapped.
        long closed = SystemClock.uptimeMillis() + pull.getDurationToCloseHeader() + 500;
        frames(() -> SystemClock.uptimeMillis() > closed);
        click(detail, R.id.enroll);
        waitForToast("报名成功");
        assertTrue(detail.isFinishing());
        assertEquals(Publications.APPLIED, server.store().publications.byId(mainId).applicant(me).state);

        // On reopening, the first applicant row shows both applicants side by side, in the order
        // they signed up.
        GrapOrderDetailActivity again = openDetail();
        frame();
        View applicants = ((RecyclerView) again.findViewById(R.id.id_recyclerview)).getChildAt(0);
        assertEquals(Arrays.asList(other.nickname, me.nickname),
                Arrays.asList(text(applicants, R.id.item_name), text(applicants, R.id.item_name1)));

        // Opens the WQMZ_XDZK page for this publication, passing its main id as order_code with an
        // empty icon and a nickname.
        Intent extras = new Intent().putExtra("order_code", mainId).putExtra("icon_url", "").putExtra("nickname", "我");
        Activity pick = openPage(CommonFragmentInfo.WQMZ_XDZK, extras).get();
        RecyclerView tenants = (RecyclerView) pick.findViewById(R.id.recycle_view);
        waitFor(() -> rows(tenants).size() == 2);
        // Adapter position 2 holds the second data row: rows() counts two, but the adapter also
        // has positions of other view types.
        View mine = row(tenants, 2);
        assertEquals(Arrays.asList(me.nickname, " 租TA "), Arrays.asList(text(mine, R.id.name), text(mine, R.id.tv_publish_state)));
    }

    /** A detail reply that leaves out the applicant list, as for a publication nobody has signed up for. */
    @Test
    public void aDetailWithNoApplicantListStillShows() throws Exception {
        String mainId = publish(signUp(phone(), "abc123").getString("account_id"), 0, "1");
        logIn(phone());
        // The real detail reply, minus its applicant list, is served for every later detail
        // request.
        JSONObject detail = call("phone_publish/doQueryPublishDetailInfo.do", "main_id", mainId).getJSONObject("return_data");
        detail.remove("_pslist");
        server.route("phone_publish/doQueryPublishDetailInfo.do", request -> detail);
        assertEquals("0人", text(openDetail(), R.id.order_detail_enroll_num));
    }

    @Test
    public void signUpIsRefusedForMyOwnATwiceAFullOrAClosedPublication() throws Exception {
        // The publisher is the one signed in to the app, so tapping enroll on their own
        // publication is refused.
        JSONObject publisher = logIn(phone());
        String mainId = publish(publisher.getString("account_id"), 0, "1");
        click(openDetail(), R.id.enroll);
        waitForToast("不能报名自己的发布");

        Account first = account(signUp(phone(), "abc123")), second = account(signUp(phone(), "abc123"));
        // The publication takes 2 people. first's second try is refused as a duplicate, second
        // fills it, and a third account finds it full. A publication with pay type 2 stays unpaid
        // and is closed to sign-ups.
        assertEquals(1, apply(mainId, first).getIntValue("return_code"));
        assertEquals("您已报名该需求", apply(mainId, first).getString("return_info"));
        assertEquals(1, apply(mainId, second).getIntValue("return_code"));
        assertEquals("报名人数已满", apply(mainId, account(signUp(phone(), "abc123"))).getString("return_info"));
        assertEquals("该需求已停止报名", apply(publish(publisher.getString("account_id"), 0, "2"), first).getString("return_info"));
        // Only the two accepted sign-ups are stored.
        assertEquals(2, server.store().publications.byId(mainId).applicants.size());
    }
}
