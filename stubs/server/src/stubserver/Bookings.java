package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Refusal;
import stubserver.Store.Account;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Booking a renter's skill: the skills to pick from, the durations and money of one, and the order.
 * A bookable skill's rent_sub_id is "<renter's account id>-<skill_id>". Durations (server_mins)
 * are minutes, offered by the skill's unit ("1" hour, "2" day) in data/rent_durations.json.
 * Money: total = price × the duration in the skill's units; the advance is 20% of the total; both
 * rounded half up to 2 decimals.
 */
public class Bookings {
    /**
     * One booking. States: "0" booked, advance not yet paid (Alipay or WeChat chosen); "1" advance
     * paid, waiting for the renter to accept; the later ones in Orders. publishMainId: the
     * publication it was booked for (Orders.tied), else null.
     */
    public static class Order extends Store.Tracked {
        public String code;
        public int bookerId;
        public int renterId;
        public String skillName;
        public String skillUnit;
        public String skillPrice;
        public String serverTime;
        public String serverMins;
        public String serverMinsLabel;
        public String addr;
        public String remark;
        public String payType;
        public String publishMainId;
        public BigDecimal totalMoney;
        public BigDecimal advanceMoney;
    }

    public final List<Order> orders = new ArrayList<>();
    private int nextCode = 100001;

    /** The renter with that account id, refused when unknown or not taking bookings. */
    private static Account renter(Store store, String id) throws Refusal {
        Account renter = store.byId(id);
        if (renter == null || !"2".equals(renter.rentState)) throw new Refusal("该租客暂不接单");
        return renter;
    }

    private static String renterId(String subId) {
        return subId == null || subId.indexOf('-') < 0 ? "" : subId.substring(0, subId.indexOf('-'));
    }

    /** The offered skill a rent_sub_id names: {skill_id, skill_name, unit, price}. */
    private static JSONObject skill(Store store, String subId) throws Refusal {
        for (Object skill : renter(store, renterId(subId)).skills) {
            if (subId.equals(renterId(subId) + "-" + ((JSONObject) skill).getString("skill_id"))) return (JSONObject) skill;
        }
        throw new Refusal("该技能不存在");
    }

    private static JSONArray durations(JSONObject skill) {
        for (Object item : Store.data("rent_durations")) {
            if (((JSONObject) item).getString("unit").equals(skill.getString("unit"))) {
                return ((JSONObject) item).getJSONArray("durations");
            }
        }
        return new JSONArray();
    }

    /** The skill's offered duration with that enum_code, refused when it offers none. */
    private static JSONObject duration(JSONObject skill, String mins) throws Refusal {
        for (Object duration : durations(skill)) {
            if (((JSONObject) duration).getString("enum_code").equals(mins)) return (JSONObject) duration;
        }
        throw new Refusal("请选择时长");
    }

    private static BigDecimal total(JSONObject skill, JSONObject duration) {
        int units = duration.getIntValue("enum_code") / ("1".equals(skill.getString("unit")) ? 60 : 1440);
        return new BigDecimal(skill.getString("price")).multiply(BigDecimal.valueOf(units))
                .setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    private static BigDecimal advance(BigDecimal total) {
        return total.multiply(new BigDecimal("0.2")).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("phone_rent/queryRentSkill.do", request -> {
            Account renter = renter(store, request.get("main_id"));
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            for (Object item : renter.skills) {
                JSONObject skill = (JSONObject) item;
                JSONObject row = new JSONObject(true);
                row.put("sub_id", renter.id + "-" + skill.getString("skill_id"));
                row.putAll(skill);
                String priceUnit = skill.getString("price") + "元/" + ("1".equals(skill.getString("unit")) ? "小时" : "天");
                groups.computeIfAbsent(priceUnit, key -> new JSONArray()).add(row);
            }
            JSONArray reply = new JSONArray();
            for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
                JSONObject item = new JSONObject(true);
                item.put("price_unit", group.getKey());
                item.put("list", group.getValue());
                reply.add(item);
            }
            return reply;
        });
        server.route("phone_rent/queryServerTime.do", request -> durations(skill(store, request.get("rent_sub_id"))));
        server.route("phone_rent/getAdvanceMoney.do", request -> {
            JSONObject skill = skill(store, request.get("rent_sub_id"));
            BigDecimal total = total(skill, duration(skill, request.get("server_mins")));
            JSONObject money = new JSONObject(true);
            money.put("advance_money", advance(total).toPlainString());
            money.put("total_money", total.toPlainString());
            return money;
        });
        server.route("phone_rent/saveOrder.do", request -> {
            Account booker = store.account(request);
            String subId = request.get("rent_sub_id");
            JSONObject skill = skill(store, subId);
            if (renterId(subId).equals(String.valueOf(booker.id))) throw new Refusal("不能预约自己");
            Publications.Publication tied = Orders.tied(store, booker, Integer.parseInt(renterId(subId)), request.get("publish_main_id"));
            String serverTime = request.need("server_time", "请选择服务时间");
            try {
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(serverTime);
            } catch (ParseException e) {
                throw new Refusal("服务时间不正确");
            }
            JSONObject duration = duration(skill, request.get("server_mins"));
            String addr = request.need("addr", "请选择服务地址");
            String remark = request.need("remark", "需求描述不能为空");
            String payType = request.need("pay_type", "请选择支付方式");
            if (!payType.matches("[123]")) throw new Refusal("支付方式不正确");
            BigDecimal total = total(skill, duration);
            BigDecimal advance = advance(total);
            if (Wallets.money(request.get("total_money"), "订单金额不正确").compareTo(total) != 0
                    || Wallets.money(request.get("advance_money"), "订单金额不正确").compareTo(advance) != 0) {
                throw new Refusal("订单金额不正确，请重新选择时长");
            }
            Order order = new Order();
            order.code = "YY" + store.bookings.nextCode;
            order.bookerId = booker.id;
            order.renterId = Integer.parseInt(renterId(subId));
            order.skillName = skill.getString("skill_name");
            order.skillUnit = skill.getString("unit");
            order.skillPrice = skill.getString("price");
            order.serverTime = serverTime;
            order.serverMins = duration.getString("enum_code");
            order.serverMinsLabel = duration.getString("enum_name");
            order.addr = addr;
            order.remark = remark;
            order.payType = payType;
            order.publishMainId = tied == null ? null : tied.mainId;
            order.totalMoney = total;
            order.advanceMoney = advance;
            order.moveTo("0", "待付款", "预约已提交，待支付预付款" + advance + "元");
            String title = "预约" + order.skillName + "预付款";
            JSONObject pay = Orders.payFields(order.code, title, order.skillName, advance, payType);
            if (payType.equals("1")) {
                store.wallets.charge(booker, advance, title);
                order.moveTo("1", "待接受", "已用余额支付预付款" + advance + "元，等待对方接受预约");
            }
            store.bookings.nextCode++;
            store.bookings.orders.add(order);
            if (tied != null) Orders.pick(tied, order);
            return pay;
        });
    }
}
