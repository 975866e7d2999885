/*
 * Robolectric tests that drive the app's order pages against an in-process stub server. Each test
 * sets up accounts, skill offers, bookings and publications through server calls or direct edits
 * to the server's store. It switches the signed-in user by writing the stored user record, opens a
 * row from tab 3 of the main activity, and checks list texts, row buttons, toasts and the live
 * store objects. The renter and hirer fields are rebuilt before every test, and helpers such as
 * book and publish rely on them. The later tests skip the UI: they call the order endpoints
 * directly and compare the state_label and op of the first list row.
 */
package com.ly.mzk.jobs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.CommonFragmentInfo;
import com.ly.mzk.R;
import com.ly.mzk.fragment.BookingCZRFragment;
import com.ly.mzk.fragment.dialog.DialogNumberFragment;
import com.ly.mzk.host.ServerTest;
import com.ly.mzk.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import stubserver.Bookings.Order;
import stubserver.Orders.Evaluation;
import stubserver.Publications.Publication;
import stubserver.Store.Account;
import stubserver.StubServer.Refusal;

/** My orders from the app's start: my page → 我想秒租 / 我被秒租 / 评价, and what their rows do. */
@Config(qualifiers = "h2000dp")
public class OrderJobsTest extends ServerTest {
    /**
     * Formatted once, when the class loads, in the default time zone. It is used as a
     * publication's start and end day and to check the prefilled appointment time.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * Pages are opened as the hirer until as(renter) or as(other) rewrites the stored user record.
     */
    private JSONObject renter, hirer;

    @Before
    public void aRenterAndMe() throws Exception {
        // The renter signs up and offers skill 101 at 50 before the hirer logs in. That is the
        // price book() totals against.
        renter = offering(signUp("13900000001", "abc123"), "50");
        hirer = logIn("13900000002");
    }

    private JSONObject offering(JSONObject record, String price) throws Exception {
        // The price is pasted into the skill JSON text as it stands, so it must be a plain number
        // such as "50" or "50.3". The call fails the test unless return_code is 1.
        assertEquals(1, call("phone_rent/saveRent.do", "account_id", record.getString("account_id"), "times", "1",
                "state", "2", "skill", "[{\"skill_id\":\"101\",\"unit\":\"1\",\"price\":\"" + price + "\"}]").getIntValue("return_code"));
        // Returns the same record, so offering can wrap signUp and the caller keeps the
        // account_id.
        return record;
    }

    private Account account(JSONObject record) {
        // Returns the store's own Account object. Assertions on cashable, and edits such as
        // clearing iconUrl, act on the live server state.
        return server.store().byId(record.getString("account_id"));
    }

    private void credit(JSONObject record, String money) {
        // Puts money into the wallet directly in the store, without going through any app screen
        // or payment endpoint.
        server.store().wallets.credit(account(record), new BigDecimal(money), "充值");
    }

    /**
     * A booking of the renter's 陪逛街 for 1 hour (total 50, advance 10), paid by balance ("1") or not;
     * more form fields may follow or replace these.
     */
    private Order book(String payType, String... more) throws Exception {
        // Paying by balance needs the advance of 10 already in the wallet, so exactly that much is
        // credited. Other pay types leave the wallet as it is.
        if (payType.equals("1")) credit(hirer, "10");
        // rent_sub_id joins the renter's account_id and skill 101 with a dash, matching what
        // offering saved.
        List<String> form = new ArrayList<>(asList("account_id", hirer.getString("account_id"), "rent_sub_id",
                renter.getString("account_id") + "-101", "server_time", "2030-01-01 10:00:00", "server_mins", "60",
                "addr", "文昌东路", "remark", "陪逛街", "pay_type", payType, "total_money", "50", "advance_money", "10"));
        // Extra pairs go after the base fields. The cents test sends total_money and advance_money
        // again this way to set 50.30 and 10.06.
        form.addAll(asList(more));
        assertEquals(1, call("phone_rent/saveOrder.do", form.toArray(new String[0])).getIntValue("return_code"));
        List<Order> orders = server.store().bookings.orders;
        // Takes the last stored order as the one just made, so each call returns the newest
        // booking.
        return orders.get(orders.size() - 1);
    }

    /** My publication for 2 people at 50 (commission 5), with the renter signed up when it is open. */
    private Publication publish(String payType) throws Exception {
        // Credits only the commission of 5 when paying by balance. With "2" the publication stays
        // unpaid.
        if (payType.equals("1")) credit(hirer, "5");
        assertEquals(1, call("phone_publish/doSubmitPublish.do", "account_id", hirer.getString("account_id"),
                "start_time", TODAY, "end_time", TODAY, "server_mins", "120", "server_sex", "2", "server_address", "扬州东站",
                "age_section", "2", "server_desc", "陪逛街", "require_num", "2", "reward_money", "50", "server_money", "100",
                "commission_money", "5", "pay_type", payType).getIntValue("return_code"));
        List<Publication> all = server.store().publications.all;
        Publication p = all.get(all.size() - 1);
        // Only a paid publication gets the renter's sign-up. With pay type "2" the applicant list
        // stays empty, which the commission tests depend on.
        if (payType.equals("1")) apply(p, renter);
        return p;
    }

    private void apply(Publication p, JSONObject who) throws Exception {
        // The publication is identified by its mainId. Any reply other than return_code 1 fails
        // the test.
        assertEquals(1, call("phone_publish/doSubmitApply4Publish.do", "main_id", p.mainId, "apply_account_id",
                who.getString("account_id")).getIntValue("return_code"));
    }

    private JSONObject act(String path, JSONObject who, String code, String... more) throws Exception {
        // order_code may be an order's code, a publication's mainId (cancelRob, cancelOrderFB) or
        // empty for the list endpoints. Unlike the other helpers, act does not assert the reply,
        // so callers check it or ignore it.
        List<String> form = new ArrayList<>(asList("account_id", who.getString("account_id"), "order_code", code));
        form.addAll(asList(more));
        return call("phone_order/" + path, form.toArray(new String[0]));
    }

    private static void as(JSONObject record) {
        // Overwrites the sp_user_data preference with the record's JSON. Only pages opened after
        // this call are expected to show that user's orders, so tests reopen the list each time.
        SPUtils.put(RuntimeEnvironment.getApplication(), "sp_user_data", record.toJSONString());
    }

    /** My page → the row with that id → the page it opens. */
    private static Activity open(int row) throws Exception {
        // Starts the main activity on tab 3, taps the given row, and returns the activity that the
        // tap started.
        Activity main = startOnTab(3);
        click(main, row);
        return follow(main);
    }

    private static void tab(Activity activity, int index) {
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Idling the main looper lets the tab's fragment attach and post its load before the next
        // assertion reads views.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first, in child order, so results follow layout order. see() compares them in that
     * order and button() indexes into them. Any view with the id must be a TextView, or the cast
     * throws.
     */
    private static List<TextView> views(View root, int id) {
        List<TextView> found = new ArrayList<>();
        if (root.getId() == id) found.add((TextView) root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    private static List<String> texts(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        // Starts at the window's decor view, so every attached row is found. Dialogs have their
        // own windows and are not searched.
        for (TextView view : views(activity.getWindow().getDecorView(), id)) texts.add(view.getText().toString());
        return texts;
    }

    /** Waits for the views with that id to show these texts, in order. */
    private static void see(Activity activity, int id, String... expected) {
        try {
            // Polls until the texts equal the expected list exactly, so an extra or missing row
            // also keeps it waiting.
            waitFor(() -> asList(expected).equals(texts(activity, id)));
        } catch (AssertionError e) {
            // Reached when waitFor gives up with an AssertionError. Asserting again makes the
            // failure show the expected and the actual lists.
            assertEquals(asList(expected), texts(activity, id));
        }
    }

    /** Taps the row button with that label. */
    private static void button(Activity activity, String label) {
        waitFor(() -> texts(activity, R.id.btn_detail).contains(label));
        // Both walks cover the same tree in the same order, so the text's index picks its view.
        // When several rows share a label, only the first is tapped.
        views(activity.getWindow().getDecorView(), R.id.btn_detail).get(texts(activity, R.id.btn_detail).indexOf(label)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Presses the confirm dialog's 确定 (utils/QuitDialog). */
    private static void confirm() {
        // Uses only the most recent dialog, so confirm must come right after the tap that opened
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bothSidesListTheirOrdersWithTheButtonsOfTheirState() throws Exception {
        // Both are paid by balance: the publication already has the renter's sign-up, and the
        // booking waits for the renter's answer.
        Publication p = publish("1");
        Order order = book("1");
        Activity want = open(R.id.rl_user_want);
        see(want, R.id.order_status, "报名中");
        see(want, R.id.num_id, "单号：" + p.mainId);
        see(want, R.id.btn_detail, "查看详情", "取消发布", "选定租客");
        // Tab 0 lists publications and tab 1 lists bookings, on both the hirer's and the renter's
        // page.
        tab(want, 1);
        see(want, R.id.order_status, "待接受");
        see(want, R.id.skil, "技能：陪逛街");
        see(want, R.id.btn_detail, "查看详情", "取消预约");

        as(renter);
        // open restarts the main activity, so the renter's stored record is read for the new
        // lists.
        Activity was = open(R.id.rl_user_was);
        see(was, R.id.order_status, "已报名");
        see(was, R.id.btn_detail, "查看详情", "取消抢单");
        tab(was, 1);
        see(was, R.id.num_id, "单号：" + order.code);
        see(was, R.id.order_status, "待接受");
        see(was, R.id.btn_detail, "查看详情", "接受预约", "拒绝预约");
    }

    @Test
    public void detailButtonsOpenThePublicationsAndTheBookingsWithTheirTimelines() throws Exception {
        Publication p = publish("1");
        Order order = book("1");
        Activity want = open(R.id.rl_user_want);
        button(want, "查看详情");
        // follow is called on the list activity, because the detail page is started from its row.
        Activity detail = follow(want);
        see(detail, R.id.order_info, "需求已发布，待支付佣金5.00元", "已用余额支付佣金5.00元，等待报名");
        tab(want, 1);
        button(want, "查看详情");
        detail = follow(want);
        see(detail, R.id.requirement_titile, "地址：文昌东路");
        // The timeline is checked against the first two state descriptions the store recorded for
        // this order.
        see(detail, R.id.order_info, order.states.getJSONObject(0).getString("desc"), order.states.getJSONObject(1).getString("desc"));

        as(renter);
        Activity was = open(R.id.rl_user_was);
        button(was, "查看详情");
        detail = follow(was);
        // The expected "2小时" comes from server_mins 120 in publish().
        see(detail, R.id.tv_time, "2小时");
        see(detail, R.id.tv_cod, p.mainId);
        see(detail, R.id.tv_state, "报名中");
        tab(was, 1);
        button(was, "查看详情");
        detail = follow(was);
        see(detail, R.id.num_id, "单号：" + order.code);
        // Only the number of timeline entries is checked on the renter's side.
        assertEquals(2, texts(detail, R.id.order_info).size());
    }

    @Test
    public void rowActionsMoveABookingOnBothSides() throws Exception {
        Order order = book("1");
        as(renter);
        Activity was = open(R.id.rl_user_was);
        tab(was, 1);
        button(was, "接受预约");
        confirm();
        waitForToast("接受成功");
        // The page is reopened so the buttons come from a fresh list load after the accept.
        was = open(R.id.rl_user_was);
        tab(was, 1);
        see(was, R.id.btn_detail, "查看详情", "取消预约", "开始服务");
        button(was, "开始服务");
        confirm();
        waitForToast("开始服务");
        // Read straight from the live Order that book() returned.
        assertEquals("3", order.state);

        credit(hirer, "40");
        // The balance is paid through phone_prepay with type 2: total 50 minus the advance 10 is
        // 40, credited just before.
        assertEquals(1, call("phone_prepay.do", "order_code", order.code, "type", "2", "money", "40.0", "pay_type", "1").getIntValue("return_code"));
        as(hirer);
        Activity want = open(R.id.rl_user_want);
        tab(want, 1);
        see(want, R.id.order_status, "待确认");
        button(want, "确认完成");
        confirm();
        waitForToast("确认完成");
        // The renter's cashable is 50.00 after confirmation: the advance 10 plus the balance 40.
        assertEquals(new BigDecimal("50.00"), account(renter).cashable);
        want = open(R.id.rl_user_want);
        tab(want, 1);
        see(want, R.id.order_status, "已完成");
        button(want, "删除订单");
        confirm();
        waitForToast("删除成功");
        // After the hirer deletes it, the hirer's type 2 list is empty while the renter's list
        // still holds the order.
        assertEquals(0, act("orderList2MZ.do", hirer, "", "type", "2").getJSONObject("return_data").getJSONArray("list").size());
        assertEquals(1, act("orderListBerMZ.do", renter, "", "type", "2").getJSONObject("return_data").getJSONArray("list").size());
    }

    @Test
    public void cancelAndRefuseTakeAReasonFromTheReasonPage() throws Exception {
        Order cancelled = book("1");
        Activity want = open(R.id.rl_user_want);
        tab(want, 1);
        button(want, "取消预约");
        Activity reasons = follow(want);
        ListView list = reasons.findViewById(R.id.lv_choice_reason);
        // Waits for the four reasons to load before submitting.
        waitFor(() -> list.getCount() == 4);
        click(reasons, R.id.btn_choice_reason_submit);
        // Submitting with nothing checked only gives a toast. Checking item 1 then produces the
        // reason in the timeline entry below.
        waitForToast("请选择理由");
        list.setItemChecked(1, true);
        click(reasons, R.id.btn_choice_reason_submit);
        waitForToast("提交成功");
        assertTrue(reasons.isFinishing());
        assertEquals("6", cancelled.state);
        assertEquals("预约者取消了预约：服务地点太远，预付款10.00元已退回", cancelled.states.getJSONObject(2).getString("desc"));
        // The refunded advance of 10 lands in the hirer's cashable balance.
        assertEquals(new BigDecimal("10.00"), account(hirer).cashable);

        // book("1") credits another 10, so after the refusal the hirer holds 10 + 10 = 20.
        Order refused = book("1");
        as(renter);
        Activity was = open(R.id.rl_user_was);
        tab(was, 1);
        // The renter's list shows the newer booking first.
        see(was, R.id.num_id, "单号：" + refused.code, "单号：" + cancelled.code);
        button(was, "拒绝预约");
        reasons = follow(was);
        ListView refuse = reasons.findViewById(R.id.lv_choice_reason);
        waitFor(() -> refuse.getCount() == 4);
        refuse.setItemChecked(0, true);
        click(reasons, R.id.btn_choice_reason_submit);
        // This step waits on the store's state instead of a toast.
        waitFor(() -> refused.state.equals("7"));
        assertEquals(new BigDecimal("20.00"), account(hirer).cashable);
    }

    @Test
    public void payTheCommissionTheAdvanceAndTheBalance() throws Exception {
        // Nothing is credited and nobody applies, so the 20 credited next covers the commission 5
        // and the advance 10, leaving 5.
        Publication p = publish("2");
        Order order = book("2");
        credit(hirer, "20");
        Activity want = open(R.id.rl_user_want);
        see(want, R.id.order_status, "待付佣金");
        button(want, "支付佣金");
        Activity pay = follow(want);
        // The test expects server_sex "2" from publish() to show as 女.
        assertEquals("女", text(pay, R.id.tv_release_sex));
        click(pay, R.id.tv_release_ok);
        waitForToast("预约成功");
        assertEquals("1", p.state);

        tab(want, 1);
        button(want, "支付预付");
        pay = follow(want);
        assertEquals("预付款：10.00元", text(pay, R.id.advance_money));
        click(pay, R.id.submit);
        waitFor(() -> order.state.equals("1"));
        assertEquals(new BigDecimal("5.00"), account(hirer).cashable);

        act("acceptAppointment.do", renter, order.code);
        act("startService.do", renter, order.code);
        want = open(R.id.rl_user_want);
        tab(want, 1);
        button(want, "支付余款");
        pay = follow(want);
        click(pay, R.id.ck_alipay);
        click(pay, R.id.submit);
        // The ck_alipay path fails with a toast and leaves the order as it was.
        waitForToast("支付失败");
        click(pay, R.id.ck_mzk_pay);
        click(pay, R.id.submit);
        // With 5 in the wallet, the balance of 40 cannot be paid, so the state stays "3".
        waitForToast("余额不足，请选择其他支付方式");
        assertEquals("3", order.state);
        // 5 + 35 = 40, which pays the balance exactly and leaves 0.00.
        credit(hirer, "35");
        click(pay, R.id.submit);
        waitForToast("预约成功");
        assertEquals("4", order.state);
        assertEquals(new BigDecimal("0.00"), account(hirer).cashable);
    }

    @Test
    public void pickATenantBooksThemForMyPublication() throws Exception {
        // The renter applied inside publish(), and other applies second. Row 1 of the picker is
        // therefore other, who gets the booking, and the 10 credited covers its advance.
        Publication p = publish("1");
        JSONObject other = offering(signUp("13900000003", "abc123"), "50");
        apply(p, other);
        credit(hirer, "10");
        Activity want = open(R.id.rl_user_want);
        button(want, "选定租客");
        Activity pick = follow(want);
        see(pick, R.id.tv_publish_state, " 租TA ", " 租TA ");
        views(pick.getWindow().getDecorView(), R.id.tv_publish_state).get(1).performClick();
        waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
        Activity booking = follow(pick);
        assertEquals("扬州东站", text(booking, R.id.appoint_address));
        assertEquals("陪逛街", text(booking, R.id.remark));
        // The prefilled time is the publication's start day at midnight.
        assertEquals(TODAY + " 00:00:00", text(booking, R.id.appoint_time));

        click(booking, R.id.rv_choice_skill);
        Activity skills = follow(booking);
        RecyclerView list = skills.findViewById(R.id.recycle_view);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The picker's result is handed to the booking page by hand, through receiveResult, using
        // the picker's own intent and result.
        shadowOf(booking).receiveResult(skills.getIntent(), shadowOf(skills).getResultCode(), shadowOf(skills).getResultIntent());
        BookingCZRFragment form = (BookingCZRFragment) ((FragmentActivity) booking).getSupportFragmentManager()
                .findFragmentById(R.id.common_fragment_content);
        waitFor(() -> {
            // The click is repeated on each poll until the DialogNumberFragment is found, since
            // the form may not react to the first tap.
            if (form.getChildFragmentManager().findFragmentByTag(DialogNumberFragment.TAG) == null) click(booking, R.id.rv_duration);
            return form.getChildFragmentManager().findFragmentByTag(DialogNumberFragment.TAG) != null;
        });
        AlertDialog durations = (AlertDialog) ((DialogFragment) form.getChildFragmentManager().findFragmentByTag(DialogNumberFragment.TAG)).getDialog();
        durations.getListView().setItemChecked(0, true);
        durations.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until choosing the first duration sets the advance to 10.00, before submitting.
        waitFor(() -> text(booking, R.id.advance_money).equals("预付款：10.00元"));
        click(booking, R.id.submit);
        waitForToast("预约成功");

        // No book() call ran in this test, so the picker's booking is the first stored order.
        Order order = server.store().bookings.orders.get(0);
        assertEquals(other.getString("account_id"), String.valueOf(order.renterId));
        assertEquals(p.mainId, order.publishMainId);
        assertEquals("2", p.state);
        assertEquals("3 2", p.applicants.get(0).state + " " + p.applicants.get(1).state);
        want = open(R.id.rl_user_want);
        tab(want, 2);
        // Tab 2 lists the booking linked to the publication, with the chosen applicant's nickname.
        see(want, R.id.btn_detail, "查看详情", "关联预约");
        see(want, R.id.name, account(other).nickname);
        tab(want, 1);
        see(want, R.id.num_id, "单号：" + order.code);

        as(other);
        Activity was = open(R.id.rl_user_was);
        see(was, R.id.order_status, "已预约");
        tab(was, 2);
        see(was, R.id.num_id, "单号：" + order.code);
        see(was, R.id.price, "50.00");
        see(was, R.id.requirement_content, "陪逛街");
        see(was, R.id.btn_detail, "查看详情", "接受预约", "拒绝预约");
    }

    /** After a refresh, a pick row that no longer reads 租TA asks for no booking; the one that does asks for its own applicant. */
    @Test
    public void aRefreshedPickRowBooksOnlyTheApplicantItShows() throws Exception {
        Publication p = publish("1");
        JSONObject other = offering(signUp("13900000003", "abc123"), "50");
        apply(p, other);
        List<String> asked = new CopyOnWriteArrayList<>();
        // The route replaces the endpoint. It records each requested account_id and refuses, so no
        // booking is ever made and every request is counted.
        server.route("phone_order/initYYOrder4Publish.do", request -> {
            asked.add(request.get("account_id"));
            throw new Refusal("该需求不能选定此租客");
        });
        Activity want = open(R.id.rl_user_want);
        button(want, "选定租客");
        Activity pick = follow(want);
        see(pick, R.id.tv_publish_state, " 租TA ", " 租TA ");
        // Changing the first applicant's state in the store and then refreshing makes that row
        // read 未选中.
        p.applicants.get(0).state = "3";
        ((PtrFrameLayout) pick.findViewById(R.id.rotate_header_grid_view_frame)).autoRefresh(true, 0);
        see(pick, R.id.tv_publish_state, "未选中", " 租TA ");
        views(pick.getWindow().getDecorView(), R.id.tv_publish_state).get(0).performClick();
        // Both rows are tapped. Only the tap on the row that still reads 租TA may send a request,
        // for other's account.
        views(pick.getWindow().getDecorView(), R.id.tv_publish_state).get(1).performClick();
        waitFor(() -> asked.contains(other.getString("account_id")));
        ShadowLooper.idleMainLooper();
        // Idling first lets any late request from the first tap show up, so exactly one entry is
        // required.
        assertEquals(asList(other.getString("account_id")), asked);
    }

    @Test
    public void myEvaluationsByMeAndOfMeAreListed() throws Exception {
        // Evaluations go straight into the store. The hirer's page lists the one written by the
        // hirer on tab 0 and the one about the hirer on tab 1.
        evaluation(hirer, renter, "准时守约");
        evaluation(renter, hirer, "沟通顺畅");
        Activity mine = open(R.id.rl_user_evaluation);
        see(mine, R.id.evaluate_content, "准时守约");
        tab(mine, 1);
        see(mine, R.id.evaluate_content, "沟通顺畅");
        ((View) views(mine.getWindow().getDecorView(), R.id.evaluate_content).get(0).getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CommonFragmentInfo.EVALUATION_DETAILS.getmKey(),
                shadowOf(mine).getNextStartedActivity().getIntExtra("bundle_key_fragment", 0));
    }

    /** Pulls the page's list down and waits for its refresh to end. */
    private static void pull(Activity page) {
        PtrFrameLayout frame = page.findViewById(R.id.rotate_header_grid_view_frame);
        // Starts the pull-to-refresh at once, with no delay.
        frame.autoRefresh(true, 0);
        waitFor(() -> {
            // Each poll idles the main looper for 100 ms so delayed UI callbacks run. If
            // refreshing never stops, waitFor fails the test.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return !frame.isRefreshing();
        });
    }

    @Test
    public void aRefreshOfAnOrderPageEndsWhenTheServerIsGone() throws Exception {
        publish("1");
        Order order = book("1");
        Activity want = open(R.id.rl_user_want);
        button(want, "查看详情");
        // Four pages are opened while the server is up: publication detail, applicant picker, and
        // the booking detail for each side.
        Activity publication = follow(want);
        see(publication, R.id.order_info, "需求已发布，待支付佣金5.00元", "已用余额支付佣金5.00元，等待报名");
        button(want, "选定租客");
        Activity applicants = follow(want);
        see(applicants, R.id.tv_publish_state, " 租TA ");
        tab(want, 1);
        button(want, "查看详情");
        Activity booking = follow(want);
        see(booking, R.id.requirement_titile, "地址：文昌东路");
        as(renter);
        Activity was = open(R.id.rl_user_was);
        tab(was, 1);
        button(was, "查看详情");
        Activity booked = follow(was);
        see(booked, R.id.num_id, "单号：" + order.code);

        // With the server stopped, each page's refresh has to end by itself and show the network
        // toast.
        server.stop();
        for (Activity page : asList(publication, applicants, booking, booked)) {
            // Clearing the toasts before each pull makes each expected toast belong to that page.
            ShadowToast.reset();
            pull(page);
            waitForToast("网络连接失败，请稍后再试");
        }
    }

    @Test
    public void aRefreshOfMyOrderListsEndsWhenARowLacksAField() throws Exception {
        Publication p = publish("1");
        book("1");
        // Pay type "2" and a publish_main_id give the renter rows on all three tabs.
        book("2", "publish_main_id", p.mainId);
        // The hirer has no photo, and the server leaves icon_url out of the rows that show them.
        account(hirer).iconUrl = null;
        as(renter);
        Activity was = open(R.id.rl_user_was);
        // Each of the three tabs must end its refresh with the data-error toast.
        for (int i = 0; i < 3; i++) {
            tab(was, i);
            ShadowToast.reset();
            pull(was);
            waitForToast("服务器数据错误");
        }
    }

    @Test
    public void theBalanceOfABookingWithCentsIsPaidToTheCent() throws Exception {
        // Re-offers the skill at 50.3 and funds exactly 50.30. After the 10.06 advance, 40.24
        // remains, which pays the 50.30 − 10.06 = 40.24 balance only if the amount is kept to the
        // cent.
        offering(renter, "50.3");
        credit(hirer, "50.30");
        Order order = book("1", "total_money", "50.30", "advance_money", "10.06");
        act("acceptAppointment.do", renter, order.code);
        act("startService.do", renter, order.code);
        Activity want = open(R.id.rl_user_want);
        tab(want, 1);
        button(want, "支付余款");
        click(follow(want), R.id.submit);
        waitForToast("预约成功");
        assertEquals("4", order.state);
    }

    private static String info(JSONObject reply) {
        // Expects a refusal (return_code 0) and returns its message for comparison.
        assertEquals(0, reply.getIntValue("return_code"));
        return reply.getString("return_info");
    }

    private static void ok(JSONObject reply) {
        // The failure message is the server's return_info, so a refused step shows why.
        assertEquals(reply.getString("return_info"), 1, reply.getIntValue("return_code"));
    }

    private JSONObject prepay(String code, String type, String money) throws Exception {
        // The tests pass type 1 with an advance, 2 with a balance, and 3 with a publication's
        // commission, always paying by balance.
        return call("phone_prepay.do", "order_code", code, "type", type, "money", money, "pay_type", "1");
    }

    /** The first row of the list: its state_label and op. */
    private String row(String list, JSONObject who, String type) throws Exception {
        // Only the first row is read, so these checks assume one row, or the newest one first.
        JSONObject row = act(list, who, "", "type", type).getJSONObject("return_data").getJSONArray("list").getJSONObject(0);
        // op is compared as the raw comma list, for example "1,2,3".
        return row.getString("state_label") + " " + row.getString("op");
    }

    private String bothSides() throws Exception {
        // Both type 2 lists, hirer first, joined as "hirer | renter".
        return row("orderList2MZ.do", hirer, "2") + " | " + row("orderListBerMZ.do", renter, "2");
    }

    @Test
    public void eachMoveOfABookingLeavesTheButtonsOfItsStateOnBothSides() throws Exception {
        Order order = book("2");
        assertEquals("待付款 1,2,3 | 待付款 1", bothSides());
        assertEquals("订单当前状态不能进行此操作", info(act("acceptAppointment.do", renter, order.code)));
        // 9 is not the advance of 10, so it is refused. The 50 credited next covers the 10 and
        // later the 40.
        assertEquals("支付金额不正确", info(prepay(order.code, "1", "9")));
        credit(hirer, "50");
        ok(prepay(order.code, "1", "10"));
        assertEquals("待接受 1,2 | 待接受 1,8,9", bothSides());
        assertEquals("无权操作该订单", info(act("acceptAppointment.do", hirer, order.code)));
        ok(act("acceptAppointment.do", renter, order.code));
        assertEquals("待服务 1,2 | 待服务 1,10,11", bothSides());
        ok(act("startService.do", renter, order.code));
        assertEquals("服务中 1,4 | 服务中 1", bothSides());
        // finishOrderYY is called with only an order_code, and it is refused until the balance is
        // paid.
        assertEquals("订单当前状态不能进行此操作", info(call("phone_order/finishOrderYY.do", "order_code", order.code)));
        ok(prepay(order.code, "2", "40"));
        assertEquals("待确认 1,6 | 待确认 1", bothSides());
        ok(call("phone_order/finishOrderYY.do", "order_code", order.code));
        assertEquals("已完成 1,12 | 已完成 1", bothSides());
        // After the advance 10 and the balance 40, the hirer holds 0.00 and the renter 50.00.
        assertEquals("0.00 50.00", account(hirer).cashable + " " + account(renter).cashable);
        // Six timeline entries, one per successful step: created, advance paid, accepted, started,
        // balance paid, finished.
        assertEquals(6, order.states.size());
    }

    @Test
    public void aPublicationIsPaidOpenedCancelledWithARefundAndSignUpsCanBeWithdrawn() throws Exception {
        Publication p = publish("2");
        assertEquals("待付佣金 1,2,3", row("orderList2MZ.do", hirer, "1"));
        credit(hirer, "5");
        // The commission is paid through prepay type 3, with the publication's mainId as
        // order_code.
        ok(prepay(p.mainId, "3", "5"));
        assertEquals("报名中 1,2,4", row("orderList2MZ.do", hirer, "1"));
        apply(p, renter);
        assertEquals("已报名 1,2", row("orderListBerMZ.do", renter, "1"));
        // Picking a tenant through this endpoint is refused here, with the message compared below.
        assertEquals("该需求不能选定此租客", info(call("phone_order/initYYOrder4Publish.do", "account_id",
                hirer.getString("account_id"), "publish_main_id", p.mainId)));
        // Withdrawing the sign-up empties the applicant list. The renter applies again so the
        // cancellation affects a signed-up renter.
        ok(act("cancelRob.do", renter, p.mainId));
        assertTrue(p.applicants.isEmpty());
        apply(p, renter);

        // Reason 301 is refused with 请选择理由 and 201 is accepted. Accepting it refunds the
        // commission of 5.
        assertEquals("请选择理由", info(act("cancelOrderFB.do", hirer, p.mainId, "cancal_reason", "301")));
        ok(act("cancelOrderFB.do", hirer, p.mainId, "cancal_reason", "201"));
        assertEquals("已取消 1,12", row("orderList2MZ.do", hirer, "1"));
        assertEquals("已取消 1", row("orderListBerMZ.do", renter, "1"));
        assertEquals("发布者取消了需求：计划有变，不再需要，佣金5.00元已退回", p.states.getJSONObject(2).getString("desc"));
        assertEquals(new BigDecimal("5.00"), account(hirer).cashable);
        // Once the publication is cancelled, the renter can no longer withdraw.
        assertEquals("订单当前状态不能进行此操作", info(act("cancelRob.do", renter, p.mainId)));
    }

    private void evaluation(JSONObject by, JSONObject of, String content) {
        // Built directly in the store, with a fixed time and no endpoint, linking the two accounts
        // by store id.
        Evaluation evaluation = new Evaluation();
        evaluation.authorId = account(by).id;
        evaluation.subjectId = account(of).id;
        evaluation.content = content;
        evaluation.time = "2030-01-01 12:00:00";
        server.store().orders.evaluations.add(evaluation);
    }
}
