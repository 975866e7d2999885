package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's data, kept in memory for as long as it runs. The endpoints run one at a
 * time (StubServer synchronizes on the store).
 */
public class Store {
    /** One account. Numbers are kept as the replies carry them. */
    public static class Account {
        public int id;
        public String phone;
        public String pwd;
        public String nickname;
        public String referCode;
        public String iconUrl = "";
        public int grade = 1;
        public String isHide = "0";
        public String isRealnameAuth = "0";
        public long refreshTime;
        /** Profile: sex "1" man, "2" woman; the others as the app sends them. */
        public String sex = "1";
        public String age = "";
        public String height = "";
        public String weight = "";
        public String profession = "";
        public String hobby = "";
        public String describtion = "";
        public String address = "";
        /** The four photo slots' image URLs ("" when empty). */
        public String[] pics = {"", "", "", ""};
        public String realName = "";
        public String idCode = "";
        public String idPics = "";
        /** The rent offer: service time codes ("1,3"), skills, "2" up or "1" down, where. */
        public String times = "";
        public JSONArray skills = new JSONArray();
        public String rentState = "1";
        public double lng;
        public double lat;
        /** Wallet: cashable money and money locked in orders not yet finished (Wallets). */
        public BigDecimal cashable = BigDecimal.ZERO.setScale(2);
        public BigDecimal locked = BigDecimal.ZERO.setScale(2);
    }

    /** An order or publication: its state and the timeline of its moves, oldest first: {state_str, time, desc}. */
    public static class Tracked {
        public String state;
        public final JSONArray states = new JSONArray();

        public void moveTo(String state, String stateStr, String desc) {
            this.state = state;
            JSONObject entry = new JSONObject(true);
            entry.put("state_str", stateStr);
            entry.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            entry.put("desc", desc);
            states.add(entry);
        }
    }

    final StubServer server;
    final List<Account> accounts = new ArrayList<>();
    public final Wallets wallets = new Wallets();
    public final Follows follows = new Follows();
    public final Bookings bookings = new Bookings();
    public final Publications publications = new Publications();
    public final Orders orders = new Orders();
    /** The verification code last sent to each phone. */
    final Map<String, String> codes = new HashMap<>();
    private int nextAccountId = 10001;

    Store(StubServer server) {
        this.server = server;
    }

    Account newAccount(String phone, String pwd) {
        Account account = new Account();
        account.id = nextAccountId++;
        account.phone = phone;
        account.pwd = pwd;
        account.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        accounts.add(account);
        return account;
    }

    public Account byPhone(String phone) {
        for (Account account : accounts) {
            if (account.phone.equals(phone)) return account;
        }
        return null;
    }

    public Account byId(String id) {
        for (Account account : accounts) {
            if (String.valueOf(account.id).equals(id)) return account;
        }
        return null;
    }

    /** The account named by the request's account_id, refused when there is none. */
    Account account(StubServer.Request request) throws StubServer.Refusal {
        Account account = byId(request.get("account_id"));
        if (account == null) throw new StubServer.Refusal("账号不存在，请重新登录");
        return account;
    }

    /** A reference list shipped beside the server (stubs/server/data/NAME.json). */
    static JSONArray data(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/" + name + ".json")) {
            return JSON.parseArray(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("missing data file " + name, e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** The code last sent to the phone, which the next register or reset must give. */
    public String codeFor(String phone) {
        return codes.get(phone);
    }

    /** The account's record as login answers it and the app stores it under "sp_user_data". */
    JSONObject record(Account account) {
        JSONObject record = new JSONObject(true);
        record.put("account_id", String.valueOf(account.id));
        record.put("account_no", account.phone);
        record.put("account_type", "1");
        record.put("account_grade", String.valueOf(account.grade));
        record.put("used_score", "0");
        record.put("used_balance", "0");
        record.put("is_auth", account.isRealnameAuth);
        record.put("state", "1");
        record.put("attention_num", String.valueOf(follows.following(account.id).size()));
        record.put("fans_num", String.valueOf(follows.fans(account.id).size()));
        record.put("is_hide", account.isHide);
        record.put("order_num", String.valueOf(
                bookings.orders.stream().filter(order -> order.bookerId == account.id).count()
                        + publications.all.stream().filter(p -> p.publisher == account).count()));
        record.put("re_order_num", String.valueOf(
                bookings.orders.stream().filter(order -> order.renterId == account.id).count()
                        + publications.all.stream().filter(p -> p.applicant(account) != null).count()));
        record.put("nickname", account.nickname);
        record.put("icon_url", account.iconUrl);
        return record;
    }
}
