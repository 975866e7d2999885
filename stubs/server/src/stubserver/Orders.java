package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.Bookings.Order;
import stubserver.Publications.Applicant;
import stubserver.Publications.Publication;
import stubserver.StubServer.Refusal;
import stubserver.StubServer.Request;
import stubserver.Store.Account;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * My orders: both sides' lists, each row's actions, paying, picking a tenant, and evaluations.
 * <p>
 * The life cycle of every order, in one place (Bookings and Publications create them):
 * <pre>
 * A booking (Bookings.Order "YY…"), booker hires renter. The state is the index in BOOKING:
 *   0 待付款  advance unpaid      booker pays it (prepay type 1) → 1; booker cancels → 6
 *   1 待接受  advance paid        renter accepts → 2, refuses → 7; booker cancels → 6
 *   2 待服务  accepted            renter starts → 3; booker or renter cancels → 6
 *   3 服务中  in service          booker pays the balance (prepay type 2) → 4
 *   4 待确认  balance paid        booker confirms (finishOrderYY) → 5: the renter is credited the total
 *   5 已完成, 6 已取消, 7 已拒绝   ended; a cancel or refusal refunds the booker what was paid
 * A publication (Publications.Publication "FB…"), publisher ← applicants; the state indexes PUBLICATION:
 *   0 待付佣金 commission unpaid   publisher pays it (prepay type 3) → 1; cancels → 3
 *   1 报名中   open for sign-up    a booking tied to it (publish_main_id, made after 租TA) → 2,
 *                                 that applicant 2 已预约, the others 3 未选中; cancel → 3, the paid
 *                                 commission refunded, applicants 4 已取消; an applicant may cancel
 *                                 the sign-up (cancelRob), which removes it
 *   2 已预约   tenant picked (关联预约: the tied booking lives on as a booking)
 *   3 已取消
 * Row buttons (op, utils/Buttons_util; each action is allowed exactly where its button shows):
 *   booker   (addButton2) 1 详情, 2 取消预约, 3 支付预付, 4 支付余款, 6 确认完成, 12 删除
 *   renter   (addButton4) 1 详情, 8 接受, 9 拒绝, 10 取消预约, 11 开始服务
 *   publisher(addButton1) 1 详情, 2 取消发布, 3 支付佣金, 4 选定租客, 5 关联预约 (a label), 12 删除
 *   applicant(addButton3) 1 详情, 2 取消抢单 (while signed up to an open publication)
 * A delete hides an ended order from its hirer's lists.
 * </pre>
 * Lists: 我想秒租 (orderList2MZ) 1 my publications with no tenant yet, 2 my bookings (those tied to a
 * publication too: they are paid and finished there), 3 my publications with a tenant; 我被秒租
 * (orderListBerMZ) 1 the publications I signed up for, 2 the bookings with me, 3 the bookings with me
 * tied to a publication (shown with its fields). Each row shows the other side (my own publication
 * with no tenant: me). Evaluations: no endpoint creates one (the app has no submit), so the lists
 * hold only what the server's {@link #evaluations} holds.
 */
public class Orders {
    static final String[] BOOKING = {"待付款", "待接受", "待服务", "服务中", "待确认", "已完成", "已取消", "已拒绝"};
    static final String[] BOOKER_OPS = {"1,2,3", "1,2", "1,2", "1,4", "1,6", "1,12", "1,12", "1,12"};
    static final String[] RENTER_OPS = {"1", "1,8,9", "1,10,11", "1", "1", "1", "1", "1"};
    static final String[] PUBLICATION = {"待付佣金", "报名中", "已预约", "已取消"};
    static final String[] PUBLISHER_OPS = {"1,2,3", "1,2,4", "1,5", "1,12"};
    static final String[] APPLICANT = {"", "已报名", "已预约", "未选中", "已取消"};
    static final String PICKED = "2";

    public static class Evaluation {
        public int authorId;
        public int subjectId;
        public String content;
        public String time;
    }

    public final List<Evaluation> evaluations = new ArrayList<>();
    private final Set<String> deleted = new HashSet<>();

    private static int at(String state) {
        return Integer.parseInt(state);
    }

    private static String applicantOps(Publication p, Applicant a) {
        return Publications.APPLIED.equals(a.state) && Publications.OPEN.equals(p.state) ? "1,2" : "1";
    }

    private static boolean has(String ops, String op) {
        return Arrays.asList(ops.split(",")).contains(op);
    }

    private static void allow(String ops, String op) throws Refusal {
        if (!has(ops, op)) throw new Refusal("订单当前状态不能进行此操作");
    }

    private static Order bookingOrNull(Store store, String code) {
        for (Order order : store.bookings.orders) if (order.code.equals(code)) return order;
        return null;
    }

    /** The booking named by order_code, refused unless the request's account is its booker (or renter). */
    private static Order booking(Store store, Request request, boolean booker) throws Refusal {
        Order order = bookingOrNull(store, request.get("order_code"));
        if (order == null) throw new Refusal("订单不存在");
        if ((booker ? order.bookerId : order.renterId) != store.account(request).id) throw new Refusal("无权操作该订单");
        return order;
    }

    private static Publication publication(Store store, String mainId) throws Refusal {
        Publication p = store.publications.byId(mainId);
        if (p == null) throw new Refusal("该需求不存在");
        return p;
    }

    private static Account person(Store store, int id) {
        return store.byId(String.valueOf(id));
    }

    /** The reason's name among the reasons of that type (data/cancel_reasons.json). */
    private static String reason(Request request, String type) throws Refusal {
        for (Object item : Store.data("cancel_reasons")) {
            JSONObject reason = (JSONObject) item;
            if (reason.getString("type").equals(type) && reason.getString("enum_code").equals(request.get("cancal_reason"))) {
                return reason.getString("enum_name");
            }
        }
        throw new Refusal("请选择理由");
    }

    /** Ends a booking as cancelled or refused, refunding the booker the advance once paid. */
    private static void end(Store store, Order order, String state, String desc) {
        if (!"0".equals(order.state)) {
            store.wallets.credit(person(store, order.bookerId), order.advanceMoney, "预约" + order.skillName + "退款");
            desc += "，预付款" + order.advanceMoney + "元已退回";
        }
        order.moveTo(state, BOOKING[at(state)], desc);
    }

    /**
     * The publication a booking made with publish_main_id is tied to: null when the id names no
     * publication (a booking from a renter's page), refused when the booker cannot pick that renter.
     */
    static Publication tied(Store store, Account booker, int renterId, String mainId) throws Refusal {
        Publication p = store.publications.byId(mainId);
        if (p == null) return null;
        Applicant applicant = p.applicant(person(store, renterId));
        if (p.publisher != booker || applicant == null || !Publications.APPLIED.equals(applicant.state)
                || !has(PUBLISHER_OPS[at(p.state)], "4")) {
            throw new Refusal("该需求不能选定此租客");
        }
        return p;
    }

    /** The publication gets its tenant: the booking's renter is booked, the other applicants not picked. */
    static void pick(Publication p, Order order) {
        String name = "";
        for (Applicant applicant : p.applicants) {
            boolean picked = applicant.account.id == order.renterId;
            applicant.state = picked ? "2" : "3";
            if (picked) name = applicant.account.nickname;
        }
        p.moveTo(PICKED, PUBLICATION[2], "已选定租客" + name + "，预约单号" + order.code);
    }

    private static JSONObject who(Account account) {
        JSONObject row = new JSONObject(true);
        row.put("nickname", account.nickname);
        row.put("sex", account.sex);
        row.put("is_realname_auth", account.isRealnameAuth);
        row.put("is_hide", account.isHide);
        row.put("grade", String.valueOf(account.grade));
        row.put("icon_url", account.iconUrl);
        return row;
    }

    private static JSONObject row(JSONObject row, String stateLabel, String ops) {
        row.put("state_label", stateLabel);
        row.put("op", ops);
        return row;
    }

    private static JSONObject publicationRow(Account who, Publication p) {
        JSONObject row = who(who);
        row.put("order_code", p.mainId);
        row.put("reward_money", p.rewardMoney.toPlainString());
        row.put("require_num", String.valueOf(p.requireNum));
        row.put("server_sex", p.serverSex);
        row.put("start_time", p.startTime);
        row.put("end_time", p.endTime);
        row.put("server_money", p.serverMoney.toPlainString());
        row.put("commission_money", p.commissionMoney.toPlainString());
        row.put("server_desc", p.serverDesc);
        row.put("server_mins_label", p.serverMinsLabel);
        row.put("age_section_label", p.ageSectionLabel);
        row.put("server_addr", p.serverAddress);
        return row;
    }

    private static JSONObject bookingRow(JSONObject row, Order order) {
        row.put("order_code", order.code);
        row.put("total_money", order.totalMoney.toPlainString());
        row.put("advance_money", order.advanceMoney.toPlainString());
        row.put("reserve_time", order.serverTime);
        row.put("skill_name", order.skillName);
        row.put("reserve_address", order.addr);
        row.put("reserve_mins", order.serverMinsLabel);
        row.put("skill_price", order.skillPrice);
        row.put("skill_unit", order.skillUnit);
        return row;
    }

    private static Object list(List<JSONObject> rows, Request request) {
        JSONObject data = new JSONObject();
        data.put("list", Follows.page(rows, request.getInt("page", 1), request.getInt("limit", 10)));
        return data;
    }

    private static String type(Request request) throws Refusal {
        String type = request.need("type", "缺少订单类型");
        if (!type.matches("[123]")) throw new Refusal("订单类型不正确");
        return type;
    }

    /** The Alipay or WeChat fields the pay screens hand to the payment SDK; the order stays unpaid. */
    static JSONObject payFields(String code, String title, String goods, BigDecimal money, String payType) {
        JSONObject pay = new JSONObject(true);
        if (payType.equals("2")) {
            pay.put("out_trade_no", code);
            pay.put("desc", title);
            pay.put("goods_name", goods);
            pay.put("goods_price", money.toPlainString());
        } else if (payType.equals("3")) {
            pay.put("prepayid", "wx" + System.currentTimeMillis() + code);
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("sign", Integer.toHexString(pay.toJSONString().hashCode()).toUpperCase());
        }
        return pay;
    }

    private static String endTime(Order order) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return format.format(new Date(format.parse(order.serverTime).getTime() + Long.parseLong(order.serverMins) * 60000));
        } catch (ParseException e) {
            return order.serverTime;
        }
    }

    static void register(StubServer server) {
        Store store = server.store;
        Orders orders = store.orders;
        server.route("phone_order/orderList2MZ.do", request -> {
            Account me = store.account(request);
            String type = type(request);
            List<JSONObject> rows = new ArrayList<>();
            if (type.equals("2")) {
                for (Order order : store.bookings.orders) {
                    if (order.bookerId != me.id || orders.deleted.contains(order.code)) continue;
                    rows.add(0, row(bookingRow(who(person(store, order.renterId)), order), BOOKING[at(order.state)], BOOKER_OPS[at(order.state)]));
                }
            } else {
                for (Publication p : store.publications.all) {
                    if (p.publisher != me || orders.deleted.contains(p.mainId) || type.equals("3") != PICKED.equals(p.state)) continue;
                    Account who = me;
                    for (Order order : store.bookings.orders) if (p.mainId.equals(order.publishMainId)) who = person(store, order.renterId);
                    rows.add(0, row(publicationRow(who, p), PUBLICATION[at(p.state)], PUBLISHER_OPS[at(p.state)]));
                }
            }
            return list(rows, request);
        });
        server.route("phone_order/orderListBerMZ.do", request -> {
            Account me = store.account(request);
            String type = type(request);
            List<JSONObject> rows = new ArrayList<>();
            if (type.equals("1")) {
                for (Publication p : store.publications.all) {
                    Applicant applicant = p.applicant(me);
                    if (applicant != null) rows.add(0, row(publicationRow(p.publisher, p), APPLICANT[at(applicant.state)], applicantOps(p, applicant)));
                }
            } else {
                for (Order order : store.bookings.orders) {
                    Publication p = store.publications.byId(order.publishMainId);
                    if (order.renterId != me.id || type.equals("3") != (p != null)) continue;
                    Account booker = person(store, order.bookerId);
                    JSONObject row = bookingRow(p == null ? who(booker) : publicationRow(booker, p), order);
                    rows.add(0, row(row, BOOKING[at(order.state)], RENTER_OPS[at(order.state)]));
                }
            }
            return list(rows, request);
        });
        // type "1": the booker's detail (WQMZDetailAdapter2's keys); none: the renter's (WBMZOrderDetailAdapter's).
        server.route("phone_order/getYYOrderInfo4To.do", request -> {
            Order order = bookingOrNull(store, request.get("order_code"));
            if (order == null) throw new Refusal("订单不存在");
            Account renter = person(store, order.renterId);
            JSONObject detail = bookingRow(who("1".equals(request.get("type")) ? renter : person(store, order.bookerId)), order);
            detail.put("state", BOOKING[at(order.state)]);
            detail.put("addr", order.addr);
            detail.put("main_id", order.code);
            detail.put("start_time", order.serverTime);
            detail.put("end_time", endTime(order));
            detail.put("server_desc", order.remark);
            detail.put("require_num", "1");
            detail.put("server_sex", renter.sex);
            detail.put("server_money", order.totalMoney.toPlainString());
            detail.put("commission_money", order.advanceMoney.toPlainString());
            JSONObject reply = new JSONObject(true);
            reply.put("order", detail);
            reply.put("state_list", order.states);
            return reply;
        });
        server.route("phone_order/queryReson.do", request -> {
            JSONArray reasons = new JSONArray();
            for (Object item : Store.data("cancel_reasons")) {
                JSONObject reason = (JSONObject) item;
                if (!reason.getString("type").equals(request.get("type"))) continue;
                JSONObject row = new JSONObject(true);
                row.put("enum_code", reason.getString("enum_code"));
                row.put("enum_name", reason.getString("enum_name"));
                reasons.add(row);
            }
            return reasons;
        });
        server.route("phone_order/acceptAppointment.do", request -> {
            Order order = booking(store, request, false);
            allow(RENTER_OPS[at(order.state)], "8");
            order.moveTo("2", BOOKING[2], "对方已接受预约，等待服务");
            return null;
        });
        server.route("phone_order/startService.do", request -> {
            Order order = booking(store, request, false);
            allow(RENTER_OPS[at(order.state)], "11");
            order.moveTo("3", BOOKING[3], "服务已开始，请支付余款" + order.totalMoney.subtract(order.advanceMoney) + "元");
            return null;
        });
        server.route("phone_order/finishOrderYY.do", request -> {
            Order order = bookingOrNull(store, request.get("order_code"));
            if (order == null) throw new Refusal("订单不存在");
            allow(BOOKER_OPS[at(order.state)], "6");
            store.wallets.credit(person(store, order.renterId), order.totalMoney, "预约" + order.skillName + "收入");
            order.moveTo("5", BOOKING[5], "服务已完成，" + order.totalMoney + "元已转入对方钱包");
            return null;
        });
        server.route("phone_order/cancelOrderYY.do", request -> {
            Order order = booking(store, request, true);
            allow(BOOKER_OPS[at(order.state)], "2");
            end(store, order, "6", "预约者取消了预约：" + reason(request, "3"));
            return null;
        });
        server.route("phone_order/cancelOrderYY4ZK.do", request -> {
            Order order = booking(store, request, false);
            allow(RENTER_OPS[at(order.state)], "10");
            end(store, order, "6", "服务者取消了预约：" + reason(request, "4"));
            return null;
        });
        server.route("phone_order/refuseAccept.do", request -> {
            Order order = booking(store, request, false);
            allow(RENTER_OPS[at(order.state)], "9");
            end(store, order, "7", "对方拒绝了预约：" + reason(request, "3"));
            return null;
        });
        server.route("phone_order/cancelOrderFB.do", request -> {
            Publication p = publication(store, request.get("order_code"));
            if (p.publisher != store.account(request)) throw new Refusal("无权操作该订单");
            allow(PUBLISHER_OPS[at(p.state)], "2");
            String desc = "发布者取消了需求：" + reason(request, "2");
            if (Publications.OPEN.equals(p.state)) {
                store.wallets.credit(p.publisher, p.commissionMoney, "发布需求佣金退款");
                desc += "，佣金" + p.commissionMoney + "元已退回";
            }
            for (Applicant applicant : p.applicants) applicant.state = "4";
            p.moveTo("3", PUBLICATION[3], desc);
            return null;
        });
        server.route("phone_order/cancelRob.do", request -> {
            Publication p = publication(store, request.get("order_code"));
            Applicant applicant = p.applicant(store.account(request));
            if (applicant == null) throw new Refusal("您未报名该需求");
            allow(applicantOps(p, applicant), "2");
            p.applicants.remove(applicant);
            return null;
        });
        server.route("phone_order/delOrder.do", request -> {
            Account me = store.account(request);
            String code = request.get("order_code");
            Order order = bookingOrNull(store, code);
            if (order != null) {
                if (order.bookerId != me.id) throw new Refusal("无权操作该订单");
                allow(BOOKER_OPS[at(order.state)], "12");
            } else {
                Publication p = publication(store, code);
                if (p.publisher != me) throw new Refusal("无权操作该订单");
                allow(PUBLISHER_OPS[at(p.state)], "12");
            }
            orders.deleted.add(code);
            return null;
        });
        // account_id is the applicant picked (as WQMZXDZKAdapter sends it); the booking form then books
        // that renter (main_id, a renter's id) and sends the publication back as publish_main_id.
        server.route("phone_order/initYYOrder4Publish.do", request -> {
            Publication p = publication(store, request.get("publish_main_id"));
            Account renter = store.byId(request.get("account_id"));
            tied(store, p.publisher, renter == null ? 0 : renter.id, p.mainId);
            JSONObject init = new JSONObject(true);
            init.put("main_id", String.valueOf(renter.id));
            init.put("reserve_mins", p.serverMinsLabel);
            init.put("remark", p.serverDesc);
            init.put("start_time", p.startTime + " 00:00:00");
            init.put("end_time", p.endTime + " 23:59:59");
            init.put("addr", p.serverAddress);
            return init;
        });
        // type "1" a booking's advance, "2" its balance, "3" a publication's commission.
        server.route("phone_prepay.do", request -> {
            String type = request.need("type", "缺少支付类型");
            String payType = request.need("pay_type", "请选择支付方式");
            if (!type.matches("[123]") || !payType.matches("[123]")) throw new Refusal("支付方式不正确");
            BigDecimal money = Wallets.money(String.valueOf(request.get("money")), "支付金额不正确");
            // A payment is in cents: an amount with more decimals is refused, not rounded.
            if (new BigDecimal(request.get("money").trim()).compareTo(money) != 0) throw new Refusal("支付金额不正确");
            String code = request.get("order_code");
            Account payer;
            BigDecimal due;
            String title;
            Order order = null;
            Publication p = null;
            if (type.equals("3")) {
                p = publication(store, code);
                allow(PUBLISHER_OPS[at(p.state)], "3");
                payer = p.publisher;
                due = p.commissionMoney;
                title = "发布需求佣金";
            } else {
                order = bookingOrNull(store, code);
                if (order == null) throw new Refusal("订单不存在");
                allow(BOOKER_OPS[at(order.state)], type.equals("1") ? "3" : "4");
                payer = person(store, order.bookerId);
                due = type.equals("1") ? order.advanceMoney : order.totalMoney.subtract(order.advanceMoney);
                title = "预约" + order.skillName + (type.equals("1") ? "预付款" : "余款");
            }
            if (money.compareTo(due) != 0) throw new Refusal("支付金额不正确");
            if (!payType.equals("1")) return payFields(code, title, title, due, payType);
            store.wallets.charge(payer, due, title);
            if (p != null) {
                p.moveTo(Publications.OPEN, PUBLICATION[1], "已用余额支付佣金" + due + "元，等待报名");
            } else if (type.equals("1")) {
                order.moveTo("1", BOOKING[1], "已用余额支付预付款" + due + "元，等待对方接受预约");
            } else {
                order.moveTo("4", BOOKING[4], "已用余额支付余款" + due + "元，待确认完成");
            }
            return new JSONObject();
        });
        server.route("phone_evaluate/doQueryEvaluateInfoByAId.do", request -> {
            Account me = store.account(request);
            boolean byMe = "1".equals(request.need("type", "缺少评价类型"));
            List<JSONObject> rows = new ArrayList<>();
            for (Evaluation evaluation : orders.evaluations) {
                if ((byMe ? evaluation.authorId : evaluation.subjectId) != me.id) continue;
                JSONObject row = new JSONObject(true);
                row.put("content", evaluation.content);
                row.put("evaluate_time", evaluation.time);
                rows.add(0, row);
            }
            JSONObject data = new JSONObject();
            data.put("_evlist", Follows.page(rows, request.getInt("page", 1), request.getInt("limit", 6)));
            return data;
        });
    }
}
