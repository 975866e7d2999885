package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Refusal;
import stubserver.Store.Account;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wallets: each account's cashable and locked money, the records of what went in and out, and the
 * bank cards it cashes out to. Balance payments (pay type "1") of publications, bookings and orders
 * are charged here; a cash-out is taken from the cashable money when applied for and recorded as
 * under review (审核中).
 */
public class Wallets {
    /** One movement of money: type "1" a payment or income, "2" a cash-out. */
    public static class Entry {
        public int accountId;
        public String type;
        public String title;
        public String payType;
        public BigDecimal money;
        public String time;
        public BigDecimal balance;
        public String bankName;
        public String state;
        /** Why a cash-out was refused in review; null otherwise. */
        public String auditMsg;
    }

    public final List<Entry> entries = new ArrayList<>();
    /** Each account's saved bank cards {id, bank_name, bank_no, open_bank}, by account id. */
    private final Map<Integer, JSONArray> cards = new HashMap<>();
    private int nextCardId = 1;
    private static final String[] PAY_NAMES = {"", "余额", "支付宝", "微信"};

    /**
     * Takes the amount from the account's cashable money for what it pays, recording it, or
     * refuses when the balance is short.
     */
    void charge(Account account, BigDecimal money, String title) throws Refusal {
        if (money.signum() <= 0) throw new Refusal("支付金额不正确");
        if (account.cashable.compareTo(money) < 0) throw new Refusal("余额不足，请选择其他支付方式");
        account.cashable = account.cashable.subtract(money);
        record(account, "1", title, "1", money.negate());
    }

    /** Adds money the account earned (or had refunded) to its cashable money, recording it. */
    public void credit(Account account, BigDecimal money, String title) {
        account.cashable = account.cashable.add(money);
        record(account, "1", title, "1", money);
    }

    Entry record(Account account, String type, String title, String payType, BigDecimal money) {
        Entry entry = new Entry();
        entry.accountId = account.id;
        entry.type = type;
        entry.title = title;
        entry.payType = payType;
        entry.money = money;
        entry.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        entry.balance = account.cashable;
        entries.add(entry);
        return entry;
    }

    public JSONArray cardsOf(Account account) {
        return cards.computeIfAbsent(account.id, id -> new JSONArray());
    }

    /** An amount as a request gives it, refused when it is not a number. */
    static BigDecimal money(String value, String info) throws Refusal {
        try {
            return new BigDecimal(value.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (RuntimeException e) {
            throw new Refusal(info);
        }
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("phone_order/getWalletInfo.do", request -> {
            Account account = store.account(request);
            JSONObject wallet = new JSONObject(true);
            wallet.put("cashable_money", account.cashable.toPlainString());
            wallet.put("lock_money", account.locked.toPlainString());
            wallet.put("total_balance", account.cashable.add(account.locked).toPlainString());
            return wallet;
        });
        server.route("phone_order/moneyList.do", request -> {
            Account account = store.account(request);
            String type = request.need("type", "缺少明细类型");
            List<JSONObject> rows = new ArrayList<>();
            for (Entry entry : store.wallets.entries) {
                if (entry.accountId != account.id || !entry.type.equals(type)) continue;
                JSONObject row = new JSONObject(true);
                row.put("type", entry.title);
                row.put("time", entry.time);
                row.put("pay_type", entry.payType == null ? null : PAY_NAMES[Integer.parseInt(entry.payType)]);
                row.put("money", entry.money.toPlainString());
                row.put("bank_name", entry.bankName);
                row.put("state", entry.state);
                row.put("audit_msg", entry.auditMsg);
                row.put("balance", entry.balance.toPlainString());
                rows.add(0, row);
            }
            int limit = Math.max(1, request.getInt("limit", 10));
            int from = Math.min(rows.size(), (Math.max(1, request.getInt("page", 1)) - 1) * limit);
            JSONObject data = new JSONObject(true);
            data.put("list", rows.subList(from, Math.min(rows.size(), from + limit)));
            return data;
        });
        server.route("phone_cashout/getBankInfo.do", request -> store.wallets.cardsOf(store.account(request)));
        server.route("phone_cashout/delBankInfo.do", request -> {
            String id = request.need("id", "缺少银行卡");
            if (!store.wallets.cardsOf(store.account(request)).removeIf(card -> ((JSONObject) card).getString("id").equals(id))) {
                throw new Refusal("银行卡不存在");
            }
            return null;
        });
        server.route("phone_cashout/bankList.do", request -> {
            String name = request.get("bank_name") == null ? "" : request.get("bank_name").trim();
            JSONArray banks = new JSONArray();
            for (Object bank : Store.data("banks")) {
                if (((JSONObject) bank).getString("bank_name").contains(name)) banks.add(bank);
            }
            return banks;
        });
        server.route("phone_cashout/applyCashOut.do", request -> {
            Account account = store.account(request);
            BigDecimal money = money(request.need("money", "请输入提现金额"), "提现金额不正确");
            JSONObject card = new JSONObject(true);
            card.put("bank_name", request.need("bank_name", "请选择银行"));
            card.put("bank_no", request.need("bank_no", "请输入银行卡号"));
            card.put("open_bank", request.need("open_bank", "请输入开户银行"));
            if (money.signum() <= 0) throw new Refusal("提现金额不正确");
            if (account.cashable.compareTo(money) < 0) throw new Refusal("提现金额超过可提现余额");
            JSONArray cards = store.wallets.cardsOf(account);
            if (cards.stream().noneMatch(saved -> ((JSONObject) saved).getString("bank_no").equals(card.getString("bank_no")))) {
                card.put("id", String.valueOf(store.wallets.nextCardId++));
                cards.add(card);
            }
            account.cashable = account.cashable.subtract(money);
            Entry entry = store.wallets.record(account, "2", "提现", null, money);
            entry.bankName = card.getString("bank_name");
            entry.state = "审核中";
            return null;
        });
    }
}
