/*
 * Drives the app's wallet screens under Robolectric against the test server from ServerTest. Money
 * is put into the store or cashed out through direct server calls, and then the wallet, history
 * and take-money pages are opened through the real views and checked against the store. Every test
 * runs as the one account signed in by logInAsMe, which credit and cashOut use. Waits rely on
 * replies arriving from other threads, and two tests hold or wait on the store's monitor to keep a
 * reply back until the screen is in a chosen state.
 */
package com.ly.mzk.jobs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.R;
import com.ly.mzk.activity.MainActivity;
import com.ly.mzk.activity.UserWalletActivity;
import com.ly.mzk.fragment.dialog.DialogBankListFragment;
import com.ly.mzk.host.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Store.Account;
import stubserver.Wallets;

/** The wallet jobs from the app's start: my page → 钱包 (UserWalletActivity) → 提现. */
public class WalletJobsTest extends ServerTest {
    /**
     * The two card numbers differ in their first four digits, so typing 6228 filters the dropdown
     * down to CARD_B alone.
     */
    private static final String CARD_A = "6222000011112222";
    private static final String CARD_B = "6228000033334444";
    /**
     * The signed-in account, set before each test; credit and cashOut act on it.
     */
    private Account account;

    @Before
    public void logInAsMe() throws Exception {
        account = server.store().byId(logIn("13912345678").getString("account_id"));
    }

    private void credit(String money) {
        // Adds money with the mode label that the payment history shows in brackets.
        server.store().wallets.credit(account, new BigDecimal(money), "订单收入");
    }

    private void cashOut(String money, String bankName, String bankNo) throws Exception {
        // Cashes out through the server, naming the open bank as the bank name plus a branch. The
        // server then keeps the card, which the take-money page lists.
        assertEquals(1, call("phone_cashout/applyCashOut.do", "account_id", String.valueOf(account.id), "money", money,
                "bank_name", bankName, "open_bank", bankName + "北京分行", "bank_no", bankNo).getIntValue("return_code"));
    }

    private Activity openWallet() throws Exception {
        MainActivity main = startOnTab(3);
        click(main, R.id.rl_user_money);
        Activity wallet = follow(main);
        // The cashable figure only becomes non-empty once the wallet's server reply is shown.
        waitFor(() -> !text(wallet, R.id.tv_cashable_money).isEmpty());
        return wallet;
    }

    /** The wallet's 提现, once its cards and the bank names have come. */
    private Activity openTakeMoney() throws Exception {
        Activity wallet = openWallet();
        click(wallet, R.id.tv_takemoney);
        Activity take = follow(wallet);
        // Reads the page's private lists by reflection; both are set once the bank names and the
        // saved cards have come from the server.
        waitFor(() -> field(take, take.getClass(), "bankNameList") != null && field(take, take.getClass(), "userBankInfoBeanList") != null);
        return take;
    }

    /**
     * Reads a field declared on exactly the given class. getDeclaredField does not search
     * superclasses, so the declaring class must be passed, as with AutoCompleteTextView's popup.
     * Any reflection failure becomes an AssertionError.
     */
    private static Object field(Object of, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(of);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the views with that id under the root, in order. */
    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        // The root is checked before its children, giving depth-first document order; any view
        // with the id must be a TextView.
        if (root.getId() == id) found.add(((TextView) root).getText().toString());
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    private static List<String> rows(Activity activity, int id) {
        View root = activity.getWindow().getDecorView();
        // Searches the whole window, waits until at least one view with the id shows, and answers
        // every match.
        waitFor(() -> !texts(root, id).isEmpty());
        return texts(root, id);
    }

    /** Touches the card-number field, as a user opens its dropdown, and answers the dropdown's list. */
    private static ListView dropDown(Activity take) {
        AutoCompleteTextView field = take.findViewById(R.id.et_bank_no);
        // Focus followed by a touch down opens the dropdown; its list is then read from
        // AutoCompleteTextView's private popup.
        field.requestFocus();
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        return ((ListPopupWindow) field(field, AutoCompleteTextView.class, "mPopup")).getListView();
    }

    private static void pickBank(Activity take, int position) {
        click(take, R.id.tv_bank_name);
        AlertDialog dialog = (AlertDialog) ((DialogBankListFragment) ((AppCompatActivity) take)
                .getSupportFragmentManager().findFragmentByTag(DialogBankListFragment.TAG)).getDialog();
        // Clicks the entry at position in the bank dialog, then confirms; positions follow the
        // server's bank-name list.
        dialog.getListView().performItemClick(null, position, position);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void myWalletShowsTheServersFigures() throws Exception {
        // With 120.50 in and nothing locked, cashable and total match and the locked figure is
        // zero.
        credit("120.50");
        Activity wallet = openWallet();
        assertEquals("￥120.50", text(wallet, R.id.tv_cashable_money));
        assertEquals("￥120.50", text(wallet, R.id.tv_total_balance));
        assertEquals("￥0.00", text(wallet, R.id.tv_wallet_suoding_num));
    }

    /** The wallet's reply comes after the user has left the screen; back on it, its figures and tabs are there. */
    @Test
    public void theWalletsReplyAfterLeavingTheScreenStillShows() throws Exception {
        credit("8.00");
        ActivityController<UserWalletActivity> controller;
        // With the store's monitor held, the wallet request gets no answer, so the page is built
        // and stopped before its reply.
        synchronized (server.store()) {
            controller = Robolectric.buildActivity(UserWalletActivity.class).setup();
            controller.pause().stop();
        }
        UserWalletActivity wallet = controller.get();
        // The reply lands while the page is stopped; once restarted, the page must still show the
        // figures and the tab content.
        waitFor(() -> !text(wallet, R.id.tv_cashable_money).isEmpty());
        controller.start().resume();
        assertEquals("￥8.00", text(wallet, R.id.tv_cashable_money));
        assertNotNull(wallet.getSupportFragmentManager().findFragmentById(R.id.wallet_content));
    }

    @Test
    public void historyShowsThePaymentsAndTheCashOuts() throws Exception {
        // 100 in, then 30 out: the payment history lists only the credit, and the cash-out history
        // shows 30 with 100 − 30 = 70 left.
        credit("100.00");
        cashOut("30", "中国银行", CARD_A);
        Activity wallet = openWallet();
        assertEquals(asList("100.00元"), rows(wallet, R.id.history_money));
        assertEquals(asList("[订单收入]"), rows(wallet, R.id.history_mode));
        assertEquals(asList("余额"), rows(wallet, R.id.history_pay));
        // The times shown are the store's entry times: entry 0 is the credit and entry 1 is the
        // cash-out.
        assertEquals(asList(server.store().wallets.entries.get(0).time), rows(wallet, R.id.history_time));

        ((FragmentTabHost) wallet.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        assertEquals(asList("30.00元"), rows(wallet, R.id.tv_cashout_money));
        assertEquals(asList("中国银行"), rows(wallet, R.id.tv_balnk_name));
        assertEquals(asList("审核中"), rows(wallet, R.id.tv_cashout_state));
        assertEquals(asList("余额70.00元"), rows(wallet, R.id.tv_balance));
        assertEquals(asList(server.store().wallets.entries.get(1).time), rows(wallet, R.id.tv_cashout_time));
    }

    /** A history reply without its list leaves both histories empty. */
    @Test
    public void aHistoryReplyWithoutItsListShowsNoRows() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // Every history request gets an empty object, and the counter shows when both tabs have
        // asked.
        server.route("phone_order/moneyList.do", request -> {
            asked.incrementAndGet();
            return new JSONObject();
        });
        Activity wallet = openWallet();
        ((FragmentTabHost) wallet.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Two requests, one per history tab; the one-second wait gives any rows a chance to appear
        // before checking that none did.
        waitFor(() -> asked.get() == 2);
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertTrue(texts(wallet.getWindow().getDecorView(), R.id.tv_cashout_money).isEmpty());
    }

    /** While the cash-outs scroll, only the refused one shows a refusal reason. */
    @Test
    public void aRefusalReasonStaysOnItsOwnCashOut() throws Exception {
        credit("10.00");
        for (int i = 0; i < 6; i++) cashOut("1", "中国银行", CARD_A);
        // 10 in, then six cash-outs of 1. Entry 0 is the credit, so entry 6 is the last cash-out,
        // which is marked refused with a reason.
        Wallets.Entry refused = server.store().wallets.entries.get(6);
        refused.state = "审核失败";
        refused.auditMsg = "卡号有误";
        Activity wallet = openWallet();
        ((FragmentTabHost) wallet.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The refused cash-out, the newest, is listed first.
        assertEquals("审核失败", rows(wallet, R.id.tv_cashout_state).get(0));
        RecyclerView list = wallet.findViewById(R.id.recycle_view);
        // Scrolls 30 steps of 40 px so rows get recycled. In every bound row that has the message
        // layout, the layout must be visible exactly when that row's state is the refused one.
        for (int step = 0; step < 30; step++) {
            list.scrollBy(0, 40);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.findViewById(R.id.layout_faild_msg) == null) continue;
                boolean shown = row.findViewById(R.id.layout_faild_msg).getVisibility() == View.VISIBLE;
                assertEquals(texts(row, R.id.tv_cashout_state).toString(), texts(row, R.id.tv_cashout_state).contains("审核失败"), shown);
            }
        }
    }

    @Test
    public void myCardsInTheDropdownEachDeletableAndTheBankFromTheServersList() throws Exception {
        credit("10.00");
        // CARD_A is used twice, yet the dropdown lists each card once, in the order first used.
        cashOut("1", "中国银行", CARD_A);
        cashOut("1", "招商银行", CARD_B);
        cashOut("1", "中国银行", CARD_A);
        Activity take = openTakeMoney();
        ListView cards = dropDown(take);
        assertEquals(asList(CARD_A, CARD_B), texts(cards, R.id.tv_bank_no));
        // Picking CARD_B fills in its number, its bank, and the open bank saved with it.
        cards.performItemClick(cards.getChildAt(1), 1, 1);
        assertEquals(CARD_B, text(take, R.id.et_bank_no));
        assertEquals("招商银行", text(take, R.id.tv_bank_name));
        assertEquals("招商银行北京分行", text(take, R.id.et_open_bank));

        // Entry 2 of the server's bank list replaces the bank name.
        pickBank(take, 2);
        assertEquals("中国银行", text(take, R.id.tv_bank_name));

        // Clearing the field makes the reopened dropdown list every card; deleting row 0 then
        // removes CARD_A on the server.
        type(take, R.id.et_bank_no, "");
        cards = dropDown(take);
        cards.getChildAt(0).findViewById(R.id.iv_del_bankinfo).performClick();
        waitFor(() -> server.store().wallets.cardsOf(account).size() == 1);
        assertEquals(CARD_B, server.store().wallets.cardsOf(account).getJSONObject(0).getString("bank_no"));
    }

    /** 银行 tapped before the bank names have come: once they come, the next tap lists them. */
    @Test
    public void theBankNamesComingAfterAFirstTapAreListedOnTheNext() throws Exception {
        // Takes the server's real bank names, then serves them from a handler that waits on the
        // store's monitor while held is true.
        JSONArray names = call("phone_cashout/bankList.do", "bank_name", "").getJSONArray("return_data");
        boolean[] held = {true};
        server.route("phone_cashout/bankList.do", request -> {
            try {
                while (held[0]) server.store().wait();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return names;
        });
        Activity wallet = openWallet();
        click(wallet, R.id.tv_takemoney);
        Activity take = follow(wallet);
        // The cards arrive while the bank names are held back, so the first dialog has no entries.
        waitFor(() -> field(take, take.getClass(), "userBankInfoBeanList") != null);
        assertEquals(0, bankDialog(take).getListView().getCount());
        ((DialogFragment) ((AppCompatActivity) take).getSupportFragmentManager()
                .findFragmentByTag(DialogBankListFragment.TAG)).dismiss();
        // notifyAll needs the monitor; clearing held first lets the waiting handler leave its loop
        // and return the names.
        synchronized (server.store()) {
            held[0] = false;
            server.store().notifyAll();
        }
        waitFor(() -> field(take, take.getClass(), "bankNameList") != null);
        // A new tap lists every name that came.
        assertEquals(names.size(), bankDialog(take).getListView().getCount());
    }

    /** Taps the bank-name field and answers the dialog it opens. */
    private static AlertDialog bankDialog(Activity take) {
        click(take, R.id.tv_bank_name);
        return (AlertDialog) ((DialogFragment) ((AppCompatActivity) take).getSupportFragmentManager()
                .findFragmentByTag(DialogBankListFragment.TAG)).getDialog();
    }

    @Test
    public void withdraw() throws Exception {
        // 100 in and 40 out leaves 60; entry 5 of the bank list is the bank the stored card shows.
        credit("100.00");
        Activity take = openTakeMoney();
        type(take, R.id.et_money_no, "40");
        pickBank(take, 5);
        type(take, R.id.et_bank_no, CARD_B);
        type(take, R.id.et_open_bank, "招商银行深圳分行");
        click(take, R.id.btn_applycashout);
        waitForToast("提交申请成功");
        assertEquals("60.00", account.cashable.toPlainString());
        // The first cash-out saves the card with id 1 and the open bank as typed.
        assertEquals("{\"bank_name\":\"招商银行\",\"bank_no\":\"" + CARD_B + "\",\"open_bank\":\"招商银行深圳分行\",\"id\":\"1\"}",
                server.store().wallets.cardsOf(account).getJSONObject(0).toJSONString());

        Activity wallet = openWallet();
        assertEquals("￥60.00", text(wallet, R.id.tv_cashable_money));
        assertEquals("￥60.00", text(wallet, R.id.tv_total_balance));
        ((FragmentTabHost) wallet.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        assertEquals(asList("40.00元"), rows(wallet, R.id.tv_cashout_money));
        assertEquals(asList("余额60.00元"), rows(wallet, R.id.tv_balance));
    }

    @Test
    public void aWithdrawalOverTheBalanceOrWithAnEmptyFieldIsRefused() throws Exception {
        // 50.01 is 0.01 over the 50 balance, but the empty open bank is refused first; once the
        // open bank is filled, the amount is refused.
        credit("50.00");
        Activity take = openTakeMoney();
        type(take, R.id.et_money_no, "50.01");
        pickBank(take, 0);
        type(take, R.id.et_bank_no, CARD_A);
        click(take, R.id.btn_applycashout);
        waitForToast("请输入开户银行");

        type(take, R.id.et_open_bank, "工商银行北京分行");
        click(take, R.id.btn_applycashout);
        waitForToast("提现金额超过可提现余额");
        assertEquals("50.00", account.cashable.toPlainString());
        // The only entry is the credit, and no card is saved from a refused request.
        assertEquals(1, server.store().wallets.entries.size());
        assertTrue(server.store().wallets.cardsOf(account).isEmpty());
    }

    @Test
    public void aCardDeletedFromTheFilteredDropdownIsGone() throws Exception {
        credit("10.00");
        cashOut("1", "中国银行", CARD_A);
        cashOut("1", "招商银行", CARD_B);
        Activity take = openTakeMoney();
        ListView cards = dropDown(take);
        // Typing the prefix 6228 into the open dropdown's field filters it down to CARD_B.
        type(take, R.id.et_bank_no, "6228");
        waitFor(() -> texts(cards, R.id.tv_bank_no).equals(asList(CARD_B)));
        cards.getChildAt(0).findViewById(R.id.iv_del_bankinfo).performClick();
        type(take, R.id.et_bank_no, "");
        waitFor(() -> server.store().wallets.cardsOf(account).size() == 1);
        // After clearing, both this page's dropdown and a freshly opened take-money page must list
        // only CARD_A.
        waitFor(() -> texts(dropDown(take), R.id.tv_bank_no).equals(asList(CARD_A)));
        assertEquals(asList(CARD_A), texts(dropDown(openTakeMoney()), R.id.tv_bank_no));
    }
}
