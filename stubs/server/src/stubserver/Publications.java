package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Refusal;
import stubserver.Store.Account;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToDoubleFunction;

/**
 * Published requests (发布): the form's choices, publishing and paying its commission, the grab
 * list, a publication's detail and signing up for it; and the agreement page the form links to.
 * Durations (server_mins) are minutes, from data/publish_durations.json; the age ranges and the
 * commission tiers come from data/publish_ages.json and data/publish_commissions.json. Publishing
 * pays the commission of the tier holding the total (reward_money × require_num); the service
 * itself is paid later through the booking made with a picked applicant.
 */
public class Publications {
    /**
     * Publication states: "0" published, its commission not yet paid (Alipay or WeChat chosen), not
     * listed; "1" open for sign-up. Any other state is closed to sign-up. Applicant states: "1"
     * signed up, the publisher may pick them. The later states and their moves: Orders.
     */
    public static final String UNPAID = "0", OPEN = "1", APPLIED = "1";

    public static class Applicant {
        public Account account;
        public String state;
    }

    public static class Publication extends Store.Tracked {
        public String mainId;
        public Account publisher;
        public String startTime;
        public String endTime;
        public String serverMins;
        public String serverMinsLabel;
        public String serverSex;
        public String serverAddress;
        public String ageSection;
        public String ageSectionLabel;
        public String serverDesc;
        public int requireNum;
        public BigDecimal rewardMoney;
        public BigDecimal serverMoney;
        public BigDecimal commissionMoney;
        public double lng;
        public double lat;
        public String payType;
        public final List<Applicant> applicants = new ArrayList<>();

        public Applicant applicant(Account account) {
            for (Applicant applicant : applicants) if (applicant.account == account) return applicant;
            return null;
        }
    }

    public final List<Publication> all = new ArrayList<>();
    private int nextId = 100001;

    public Publication byId(String mainId) {
        for (Publication publication : all) if (publication.mainId.equals(mainId)) return publication;
        return null;
    }

    /** The publisher's buttons on the publication's row (utils/Buttons_util.addButton1). */
    static String op(Publication publication) {
        return Orders.PUBLISHER_OPS[Integer.parseInt(publication.state)];
    }

    static void register(StubServer server) {
        Store store = server.store;
        Publications publications = store.publications;
        server.route("phone_publish/doInitPublish.do", request -> {
            JSONObject init = new JSONObject(true);
            init.put("_smlist", Store.data("publish_durations"));
            init.put("_aslist", Store.data("publish_ages"));
            init.put("_mgslist", Store.data("publish_commissions"));
            return init;
        });
        server.route("phone_publish/doSubmitPublish.do", request -> {
            Account publisher = store.account(request);
            Publication p = new Publication();
            p.startTime = day(request.need("start_time", "请选择开始时间"));
            p.endTime = day(request.need("end_time", "请选择结束时间"));
            if (p.endTime.compareTo(p.startTime) < 0) throw new Refusal("结束时间不能小于开始时间");
            JSONObject mins = choice("publish_durations", request.get("server_mins"), "请选择服务时长");
            p.serverSex = request.need("server_sex", "请选择性别要求");
            if (!p.serverSex.matches("[12]")) throw new Refusal("性别要求不正确");
            p.serverAddress = request.need("server_address", "请选择服务地点");
            JSONObject age = choice("publish_ages", request.get("age_section"), "请选择年龄要求");
            p.serverDesc = request.need("server_desc", "请填写需求描述");
            p.requireNum = request.getInt("require_num", 0);
            if (p.requireNum < 1) throw new Refusal("需求人数不正确");
            p.rewardMoney = Wallets.money(request.get("reward_money"), "请填写单价");
            if (p.rewardMoney.signum() <= 0) throw new Refusal("单价须大于0");
            p.serverMoney = p.rewardMoney.multiply(BigDecimal.valueOf(p.requireNum));
            if (Wallets.money(request.get("server_money"), "总价不正确").compareTo(p.serverMoney) != 0) {
                throw new Refusal("总价不正确");
            }
            p.commissionMoney = commission(p.serverMoney);
            if (Wallets.money(request.get("commission_money"), "佣金不正确").compareTo(p.commissionMoney) != 0) {
                throw new Refusal("佣金不正确");
            }
            p.payType = request.need("pay_type", "请选择支付方式");
            if (!p.payType.matches("[123]")) throw new Refusal("支付方式不正确");
            p.mainId = "FB" + publications.nextId;
            p.publisher = publisher;
            p.serverMins = mins.getString("code");
            p.serverMinsLabel = mins.getString("name");
            p.ageSection = age.getString("code");
            p.ageSectionLabel = age.getString("name");
            p.lng = Home.number(request.get("lng"));
            p.lat = Home.number(request.get("lat"));
            p.moveTo(UNPAID, "已发布", "需求已发布，待支付佣金" + p.commissionMoney + "元");
            String title = "发布需求佣金";
            JSONObject pay = Orders.payFields(p.mainId, title, title, p.commissionMoney, p.payType);
            if (p.payType.equals("1")) {
                store.wallets.charge(publisher, p.commissionMoney, title);
                p.moveTo(OPEN, "报名中", "已用余额支付佣金" + p.commissionMoney + "元，等待报名");
            }
            publications.nextId++;
            publications.all.add(p);
            return pay;
        });
        // sort_type: the key (1 distance, 2 the publisher's grade, 3 orders, 4 evaluation), then
        // 1 descending, 2 ascending; nearest first where it ties.
        server.route("phone_publish/doQueryPublishListInfo.do", request -> {
            String sort = String.valueOf(request.get("sort_type"));
            if (!sort.matches("[1-4][12]")) throw new Refusal("排序方式不正确");
            double lng = Home.number(request.get("lng")), lat = Home.number(request.get("lat"));
            ToDoubleFunction<Publication> key = sort.charAt(0) == '1' ? p -> km(p, lng, lat)
                    : sort.charAt(0) == '2' ? p -> p.publisher.grade
                    : sort.charAt(0) == '3' ? p -> Home.orders(store, p.publisher) : p -> Home.evaluation(store, p.publisher);
            Comparator<Publication> order = Comparator.comparingDouble(key);
            List<Publication> open = new ArrayList<>();
            for (Publication p : publications.all) if (OPEN.equals(p.state)) open.add(p);
            open.sort((sort.charAt(1) == '1' ? order.reversed() : order).thenComparingDouble(p -> km(p, lng, lat)));
            JSONArray list = new JSONArray();
            for (Publication p : Follows.page(open, request.getInt("page", 1), request.getInt("limit", 8))) {
                JSONObject row = new JSONObject(true);
                row.put("main_id", p.mainId);
                row.put("account_id", p.publisher.id);
                row.put("nickname", p.publisher.nickname);
                row.put("pic_url", p.publisher.iconUrl);
                row.put("account_grade", p.publisher.grade);
                row.put("sex", p.publisher.sex);
                row.put("is_realname_auth", p.publisher.isRealnameAuth);
                row.put("is_hide", p.publisher.isHide);
                fields(p, row);
                double km = km(p, lng, lat);
                row.put("distance", km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
                list.add(row);
            }
            JSONObject reply = new JSONObject();
            reply.put("_publst", list);
            return reply;
        });
        server.route("phone_publish/doQueryPublishDetailInfo.do", request -> {
            Publication p = publication(publications, request);
            JSONObject pub = new JSONObject(true);
            pub.put("main_id", p.mainId);
            pub.put("account_id", String.valueOf(p.publisher.id));
            fields(p, pub);
            pub.put("server_mins_label", p.serverMinsLabel);
            pub.put("server_sex_label", p.serverSex.equals("1") ? "男" : "女");
            pub.put("age_section_label", p.ageSectionLabel);
            pub.put("state", Orders.PUBLICATION[Integer.parseInt(p.state)]);
            pub.put("op", op(p));
            JSONArray applicants = new JSONArray();
            for (Applicant applicant : p.applicants) {
                JSONObject row = new JSONObject(true);
                row.put("apply_account_id", String.valueOf(applicant.account.id));
                row.put("nickname", applicant.account.nickname);
                row.put("icon_url", applicant.account.iconUrl);
                row.put("is_hide", applicant.account.isHide);
                row.put("state", applicant.state);
                row.put("is_realname_auth", applicant.account.isRealnameAuth);
                row.put("account_grade", String.valueOf(applicant.account.grade));
                row.put("sex", applicant.account.sex);
                row.put("skill_names", Rents.skillNames(applicant.account));
                row.put("rent_main_id", String.valueOf(applicant.account.id));
                applicants.add(row);
            }
            JSONObject detail = new JSONObject(true);
            detail.put("_pub", pub);
            detail.put("_pslist", applicants);
            detail.put("_stlist", p.states);
            return detail;
        });
        server.route("phone_publish/doSubmitApply4Publish.do", request -> {
            Publication p = publication(publications, request);
            Account account = store.byId(request.get("apply_account_id"));
            if (account == null) throw new Refusal("账号不存在，请重新登录");
            if (account == p.publisher) throw new Refusal("不能报名自己的发布");
            if (!OPEN.equals(p.state)) throw new Refusal("该需求已停止报名");
            if (p.applicant(account) != null) throw new Refusal("您已报名该需求");
            if (p.applicants.size() >= p.requireNum) throw new Refusal("报名人数已满");
            Applicant applicant = new Applicant();
            applicant.account = account;
            applicant.state = APPLIED;
            p.applicants.add(applicant);
            return "";
        });
        server.route("phone_index/doQueryInfo.do", request -> {
            for (Object item : Store.data("info_pages")) {
                JSONObject page = (JSONObject) item;
                if (!page.getString("type").equals(request.get("type"))) continue;
                StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                        .append(page.getString("title")).append("</title></head><body><h3>")
                        .append(page.getString("title")).append("</h3>");
                for (Object paragraph : page.getJSONArray("paragraphs")) html.append("<p>").append(paragraph).append("</p>");
                return new StubServer.Page(html.append("</body></html>").toString());
            }
            throw new Refusal("页面不存在");
        });
    }

    /** The keys the list row and the detail's _pub share. */
    private static void fields(Publication p, JSONObject into) {
        into.put("state", p.state);
        into.put("start_time", p.startTime);
        into.put("end_time", p.endTime);
        into.put("server_mins", p.serverMins);
        into.put("server_sex", p.serverSex);
        into.put("server_address", p.serverAddress);
        into.put("age_section", p.ageSection);
        into.put("require_num", String.valueOf(p.requireNum));
        into.put("reward_money", p.rewardMoney.toPlainString());
        into.put("server_money", p.serverMoney.toPlainString());
        into.put("commission_money", p.commissionMoney.toPlainString());
        into.put("server_desc", p.serverDesc);
        into.put("enroll_num", String.valueOf(p.applicants.size()));
    }

    private static Publication publication(Publications publications, StubServer.Request request) throws Refusal {
        Publication p = publications.byId(request.get("main_id"));
        if (p == null) throw new Refusal("该需求不存在");
        return p;
    }

    /** A yyyy-MM-dd day as the form sends it. */
    private static String day(String value) throws Refusal {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        try {
            return format.format(format.parse(value));
        } catch (ParseException e) {
            throw new Refusal("日期格式不正确");
        }
    }

    /** The entry of a data list whose code the form sent. */
    private static JSONObject choice(String list, String code, String info) throws Refusal {
        for (Object item : Store.data(list)) {
            if (((JSONObject) item).getString("code").equals(code)) return (JSONObject) item;
        }
        throw new Refusal(info);
    }

    /** The gear money of the tier whose range holds the total (the last one, as the form picks). */
    private static BigDecimal commission(BigDecimal total) throws Refusal {
        BigDecimal gear = null;
        for (Object item : Store.data("publish_commissions")) {
            JSONObject tier = (JSONObject) item;
            if (total.compareTo(tier.getBigDecimal("lower_money")) >= 0 && total.compareTo(tier.getBigDecimal("upper_money")) <= 0) {
                gear = tier.getBigDecimal("gear_money").setScale(2);
            }
        }
        if (gear == null) throw new Refusal("总价超出佣金档位");
        return gear;
    }

    /** Distance in km from the publication's place. */
    private static double km(Publication p, double lng, double lat) {
        return Home.km(p.lat, p.lng, lat, lng);
    }
}
