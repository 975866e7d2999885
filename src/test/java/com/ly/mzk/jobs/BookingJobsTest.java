/*
 * Books a renter's skill through the app against the stub server and checks both the form's
 * screens and the order the server stores. Each test starts with one renter, registered on the
 * server with three skills, and a booker logged into the app, whose wallet and orders are read
 * back from the store. The helpers walk the screens as a device would: they start each requested
 * activity, hand activity results back by hand, and idle the main looper while waiting for
 * replies.
 */
package com.ly.mzk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.R;
import com.ly.mzk.fragment.BookingCZRFragment;
import com.ly.mzk.fragment.dialog.DialogNumberFragment;
import com.ly.mzk.host.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Bookings.Order;
import stubserver.Store.Account;
import stubserver.StubServer.Refusal;

/**
 * Booking a renter's skill from the app's start: home tab → a renter's card → CZRDetailActivity →
 * 省钱预定 → BookingCZRFragment.
 */
public class BookingJobsTest extends ServerTest {
    private String renterId;
    private Account booker;

    @Before
    public void aRenterAndMe() throws Exception {
        renterId = signUp("13900000001", "abc123").getString("account_id");
        // Saves the renter's rent with three skills: the first two share price 50 and unit 1, the
        // third costs 33.33 with unit 2, and the later money and label checks follow from these
        // values.
        assertEquals(1, call("phone_rent/saveRent.do", "account_id", renterId, "times", "1", "lng", "119.49391",
                "lat", "32.403191", "state", "2", "skill", "[{\"skill_id\":\"101\",\"unit\":\"1\",\"price\":\"50\"},"
                        + "{\"skill_id\":\"201\",\"unit\":\"1\",\"price\":\"50\"},"
                        + "{\"skill_id\":\"403\",\"unit\":\"2\",\"price\":\"33.33\"}]").getIntValue("return_code"));
        // The booker's store Account is kept so its wallet balance can be read directly after a
        // payment.
        booker = server.store().byId(logIn("13900000002").getString("account_id"));
    }

    private Activity openBooking() throws Exception {
        Activity main = startOnTab(0);
        // Row 0 of the home list is taken as the renter's card, since this renter is the one
        // registered with a rent.
        row(main, 0).performClick();
        ShadowLooper.idleMainLooper();
        Activity detail = follow(main);
        click(detail, R.id.btn_booking);
        return follow(detail);
    }

    /** The list's row at that position, once the list holds it. */
    private static View row(Activity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_view);
        // The list may still be empty when the activity starts, so this idles and polls until the
        // holder exists, or waitFor fails after ten seconds.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static BookingCZRFragment form(Activity booking) {
        return (BookingCZRFragment) ((FragmentActivity) booking).getSupportFragmentManager()
                .findFragmentById(R.id.common_fragment_content);
    }

    /** Opens the skill list, taps the row, and hands its result back as a device would. */
    private static Activity pickSkill(Activity booking, int position) throws Exception {
        click(booking, R.id.rv_choice_skill);
        Activity skills = follow(booking);
        row(skills, position).performClick();
        assertTrue(skills.isFinishing());
        // Robolectric does not deliver the skill list's result by itself, so it is passed to the
        // booking page along with the result code and intent the list set.
        shadowOf(booking).receiveResult(skills.getIntent(), shadowOf(skills).getResultCode(), shadowOf(skills).getResultIntent());
        // Half a second of looper idling gives any reply the chosen skill triggers time to arrive
        // before the caller continues.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        return skills;
    }

    private static AlertDialog openDurations(Activity booking) {
        FragmentManager dialogs = form(booking).getChildFragmentManager();
        waitFor(() -> {
            // While no dialog is shown, the duration row is clicked again on each pass, so a tap
            // made before the page is ready is retried until the dialog appears.
            if (dialogs.findFragmentByTag(DialogNumberFragment.TAG) == null) click(booking, R.id.rv_duration);
            return dialogs.findFragmentByTag(DialogNumberFragment.TAG) != null;
        });
        return (AlertDialog) ((DialogFragment) dialogs.findFragmentByTag(DialogNumberFragment.TAG)).getDialog();
    }

    private static void choose(AlertDialog durations, int index) {
        durations.getListView().setItemChecked(index, true);
        durations.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void waitForMoney(Activity booking, String total, String advance) {
        waitFor(() -> text(booking, R.id.total_money).equals("总价：" + total + "元"));
        assertEquals("预付款：" + advance + "元", text(booking, R.id.advance_money));
    }

    @Test
    public void chooseASkillFromTheRentersGroupedSkills() throws Exception {
        Activity booking = openBooking();
        Activity skills = pickSkill(booking, 2);
        // Skills 101 and 201 share 50 per 小时, so the expected second row has no price header and
        // its showLay is GONE; 403 shows its own 33.33元/天.
        String[][] rows = {{"50元/小时", "陪逛街"}, {"", "陪跑步"}, {"33.33元/天", "导游"}};
        for (int i = 0; i < rows.length; i++) {
            View row = row(skills, i);
            assertEquals(rows[i][0].isEmpty() ? View.GONE : View.VISIBLE, row.findViewById(R.id.showLay).getVisibility());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.skill_name)).getText().toString());
        }
        assertEquals("导游", text(booking, R.id.academic));
        assertEquals("33.33元/天", text(booking, R.id.price_unit));
    }

    @Test
    public void theDurationGivesTheTotalAndTheAdvance() throws Exception {
        Activity booking = openBooking();
        pickSkill(booking, 0);
        choose(openDurations(booking), 2);
        assertEquals("3小时", text(booking, R.id.tv_duration));
        // 3 hours at 50 give 150.00, and the advance is a fifth of that, 30.00.
        waitForMoney(booking, "150.00", "30.00");

        pickSkill(booking, 2);
        AlertDialog durations = openDurations(booking);
        ListAdapter items = durations.getListView().getAdapter();
        // The day-priced skill offers seven duration items, ending with 7天.
        assertEquals(7, items.getCount());
        assertEquals("7天", items.getItem(6));
        choose(durations, 2);
        assertEquals("3天", text(booking, R.id.tv_duration));
        // 3 days at 33.33 give 99.99; a fifth of that is 19.998, shown rounded as 20.00.
        waitForMoney(booking, "99.99", "20.00");
    }

    @Test
    public void anotherSkillOffersNoneOfTheFirstSkillsDurations() throws Exception {
        Activity booking = openBooking();
        pickSkill(booking, 0);
        choose(openDurations(booking), 2);
        // From here the duration request is refused, so the second skill gets no durations and
        // none of the first skill's may remain.
        server.route("phone_rent/queryServerTime.do", request -> {
            throw new Refusal("时长加载失败");
        });
        pickSkill(booking, 2);
        assertEquals("请选择时长", text(booking, R.id.tv_duration));
        // Clearing earlier toasts makes sure the toast being waited for comes from this click.
        ShadowToast.reset();
        click(booking, R.id.rv_duration);
        waitForToast("先选择预约技能");
    }

    @Test
    public void pickTheTimeAndTheAddress() throws Exception {
        Activity booking = openBooking();
        click(booking, R.id.rv_time);
        DialogFragment picker = (DialogFragment) form(booking).getChildFragmentManager().findFragmentByTag("all");
        ViewGroup root = (ViewGroup) picker.getView();
        for (int i : new int[]{0, 2}) {
            NumberPicker wheel = (NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(i);
            // Calls each wheel's value-change listener with its maximum as the new value, moving
            // wheels 0 and 2 to their last entries as a user's swipe would.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, wheel.getValue(), wheel.getMaxValue());
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        // The expected prefix is the year and month 365 days from now, which is what the wheels at
        // their maximum should give.
        String lastMonth = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis() + 365L * 86400000));
        assertTrue(text(booking, R.id.appoint_time).startsWith(lastMonth + "-"));

        click(booking, R.id.rv_address);
        Activity address = follow(booking);
        // The title of address row 1 is kept so the form can be checked to show the same text once
        // the row is tapped.
        View place = row(address, 1);
        String title = ((TextView) place.findViewById(R.id.title)).getText().toString();
        place.performClick();
        assertTrue(address.isFinishing());
        assertEquals(title, text(booking, R.id.appoint_address));
    }

    @Test
    public void submitPaysTheAdvanceFromMyWallet() throws Exception {
        // A 100.00 balance covers the 40.00 advance and leaves 60.00 after payment.
        server.store().wallets.credit(booker, new BigDecimal("100.00"), "充值");
        Activity booking = openBooking();
        pickSkill(booking, 0);
        // Index 3 is 4 hours: 4 × 50 = 200.00 total and 40.00 advance.
        choose(openDurations(booking), 3);
        waitForMoney(booking, "200.00", "40.00");
        type(booking, R.id.remark, "周末陪逛街");
        click(booking, R.id.submit);
        waitForToast("预约成功");
        assertTrue(booking.isFinishing());

        Order order = server.store().bookings.orders.get(0);
        assertEquals(renterId, String.valueOf(order.renterId));
        assertEquals(booker.id, order.bookerId);
        assertEquals("1", order.state);
        assertEquals(2, order.states.size());
        // 240 is 4 hours in minutes, and pay type 1 is what the form sends when no other payment
        // option was tapped.
        assertEquals("陪逛街 240 4小时 1", order.skillName + " " + order.serverMins + " " + order.serverMinsLabel + " " + order.payType);
        assertEquals(text(booking, R.id.appoint_time), order.serverTime);
        assertEquals(text(booking, R.id.appoint_address), order.addr);
        assertEquals("200.00 40.00", order.totalMoney + " " + order.advanceMoney);
        // The wallet is charged only the advance: 100.00 − 40.00 = 60.00.
        assertEquals(new BigDecimal("60.00"), booker.cashable);
    }

    @Test
    public void submitNeedsASkillADurationARemarkAndTheRightMoney() throws Exception {
        Activity booking = openBooking();
        click(booking, R.id.submit);
        waitForToast("先选择预约技能");
        pickSkill(booking, 1);
        click(booking, R.id.submit);
        waitForToast("先选择预约时间");
        choose(openDurations(booking), 0);
        waitForMoney(booking, "50.00", "10.00");
        click(booking, R.id.submit);
        waitForToast("需求描述不能为空");
        assertEquals(0, server.store().bookings.orders.size());

        // The rent sub-id joins the renter id and the skill id, here skill 201.
        String sub = renterId + "-201";
        // Base form for the direct saveOrder calls; each refusal below changes just one field of
        // it.
        String[] order = {"account_id", String.valueOf(booker.id), "rent_sub_id", sub, "server_time", "2030-01-01 10:00:00",
                "server_mins", "60", "addr", "文昌东路", "remark", "陪跑", "pay_type", "2", "total_money", "50", "advance_money", "10"};
        assertEquals("请选择服务地址", refusal(order, "addr", ""));
        assertEquals("请选择时长", refusal(order, "server_mins", "1440"));
        // The money must match the duration: 60 minutes at 50 is 50, so a total of 40 or an
        // advance of 5 is refused.
        assertEquals("订单金额不正确，请重新选择时长", refusal(order, "total_money", "40"));
        assertEquals("订单金额不正确，请重新选择时长", refusal(order, "advance_money", "5"));
        assertEquals("不能预约自己", refusal(order, "account_id", renterId));
        assertEquals(0, server.store().bookings.orders.size());
    }

    @Test
    public void aSubmitThatCannotReachTheServerSaysSo() throws Exception {
        Activity booking = openBooking();
        pickSkill(booking, 0);
        choose(openDurations(booking), 0);
        waitForMoney(booking, "50.00", "10.00");
        type(booking, R.id.remark, "陪逛街");
        // Stopping the server before the submit makes the request fail to connect.
        server.stop();
        click(booking, R.id.submit);
        waitForToast("网络连接失败，请稍后再试");
    }

    private String refusal(String[] form, String name, String value) throws Exception {
        // Cloning keeps the base form unchanged, so every refusal starts from the same values;
        // each pair whose name matches gets the new value.
        String[] changed = form.clone();
        for (int i = 0; i < changed.length; i += 2) {
            if (changed[i].equals(name)) changed[i + 1] = value;
        }
        JSONObject reply = call("phone_rent/saveOrder.do", changed);
        // A return_code of 0 is required, so the text returned is always a refusal message.
        assertEquals(0, reply.getIntValue("return_code"));
        return reply.getString("return_info");
    }

    @Test
    public void aShortBalanceIsRefusedAndAlipayAndWeChatLeaveTheOrderUnpaid() throws Exception {
        server.store().wallets.credit(booker, new BigDecimal("5.00"), "充值");
        Activity booking = openBooking();
        pickSkill(booking, 0);
        choose(openDurations(booking), 0);
        waitForMoney(booking, "50.00", "10.00");
        type(booking, R.id.remark, "陪逛街");
        click(booking, R.id.submit);
        // 5.00 is less than the 10.00 advance, so the wallet payment is refused with no order and
        // no charge.
        waitForToast("余额不足，请选择其他支付方式");
        assertEquals(0, server.store().bookings.orders.size());
        assertEquals(new BigDecimal("5.00"), booker.cashable);

        // Alipay and WeChat each still store an order, with pay types 2 and 3 in that order, both
        // left in state 0 and not charged to the wallet.
        click(booking, R.id.ck_alipay);
        click(booking, R.id.submit);
        waitForToast("支付失败");
        click(booking, R.id.ck_weixin_pay);
        click(booking, R.id.submit);
        waitFor(() -> server.store().bookings.orders.size() == 2);
        for (Order order : server.store().bookings.orders) {
            assertEquals("0", order.state);
        }
        assertEquals("2 3", server.store().bookings.orders.get(0).payType + " " + server.store().bookings.orders.get(1).payType);
        assertEquals(new BigDecimal("5.00"), booker.cashable);
        assertTrue(!booking.isFinishing());
    }
}
