package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Refusal;
import stubserver.Store.Account;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToDoubleFunction;

/**
 * Home endpoints: the renters (accounts whose rent offer is up and not hidden; main_id is the
 * account id) around the app's location for the grid and the map, and a renter's detail page.
 */
class Home {
    static final int PAGE = 10;

    static void register(StubServer server) {
        Store store = server.store;
        // sort_type: the key (1 distance, 2 grade, 3 orders, 4 evaluation), then 1 descending, 2 ascending.
        server.route("phone_index/doIndex.do", request -> {
            String sort = String.valueOf(request.get("sort_type"));
            if (!sort.matches("[1-4][12]")) throw new Refusal("排序方式不正确");
            double lng = number(request.get("lng")), lat = number(request.get("lat"));
            ToDoubleFunction<Account> key = sort.charAt(0) == '1' ? renter -> km(renter, lng, lat)
                    : sort.charAt(0) == '2' ? renter -> renter.grade
                    : sort.charAt(0) == '3' ? renter -> orders(store, renter) : renter -> evaluation(store, renter);
            Comparator<Account> order = Comparator.comparingDouble(key);
            JSONArray list = new JSONArray();
            for (Account renter : Follows.page(renters(store, lng, lat, sort.charAt(1) == '1' ? order.reversed() : order),
                    request.getInt("page", 1), PAGE)) {
                JSONObject card = card(renter);
                card.put("sex", renter.sex);
                card.put("account_grade", String.valueOf(renter.grade));
                card.put("skill_names", Rents.skillNames(renter));
                double km = km(renter, lng, lat);
                card.put("distance", km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
                list.add(card);
            }
            return list(list);
        });
        server.route("phone_index/queryRent4Map.do", request -> {
            double lng = number(request.get("lng")), lat = number(request.get("lat"));
            JSONArray list = new JSONArray();
            for (Account renter : Follows.page(renters(store, lng, lat, (a, b) -> 0), request.getInt("page", 1), PAGE)) {
                JSONObject marker = card(renter);
                marker.put("lng", String.valueOf(renter.lng));
                marker.put("lat", String.valueOf(renter.lat));
                list.add(marker);
            }
            return list(list);
        });
        server.route("phone_rent/getRentMainInfo.do", request -> {
            Account renter = renter(store, request);
            Account viewer = store.byId(request.get("account_id"));
            JSONObject info = new JSONObject(true);
            info.put("nickname", renter.nickname);
            info.put("sex", renter.sex);
            info.put("grade", String.valueOf(renter.grade));
            info.put("is_follow", viewer != null && store.follows.find(viewer.id, renter.id) != null ? "1" : "0");
            JSONArray pics = new JSONArray();
            for (String pic : renter.pics) {
                if (pic.isEmpty()) continue;
                JSONObject path = new JSONObject();
                path.put("path", pic);
                pics.add(path);
            }
            info.put("pics", pics);
            return info;
        });
        server.route("phone_rent/getRentBaseInfo.do", request -> Profiles.base(renter(store, request)));
        server.route("phone_rent/getRentPrivacy.do", request -> {
            Account renter = renter(store, request);
            store.account(request);
            JSONObject privacy = new JSONObject();
            privacy.put("account_no", renter.phone);
            return privacy;
        });
    }

    /** The renter's order number: the bookings made with it. */
    static double orders(Store store, Account renter) {
        return store.bookings.orders.stream().filter(order -> order.renterId == renter.id).count();
    }

    /** The renter's evaluation number: the evaluations of it. */
    static double evaluation(Store store, Account renter) {
        return store.orders.evaluations.stream().filter(e -> e.subjectId == renter.id).count();
    }

    /** The renters in that order, nearest first where it ties. */
    private static List<Account> renters(Store store, double lng, double lat, Comparator<Account> order) {
        List<Account> renters = new ArrayList<>();
        for (Account account : store.accounts) {
            if ("2".equals(account.rentState) && "0".equals(account.isHide)) renters.add(account);
        }
        renters.sort(order.thenComparingDouble(renter -> km(renter, lng, lat)));
        return renters;
    }

    private static Account renter(Store store, StubServer.Request request) throws Refusal {
        Account renter = store.byId(request.get("main_id"));
        if (renter == null) throw new Refusal("租客不存在");
        return renter;
    }

    private static JSONObject card(Account renter) {
        JSONObject card = new JSONObject(true);
        card.put("main_id", String.valueOf(renter.id));
        card.put("nickname", renter.nickname);
        card.put("pic", renter.iconUrl);
        double min = Double.MAX_VALUE;
        String price = "";
        for (Object skill : renter.skills) {
            String given = ((JSONObject) skill).getString("price");
            if (Double.parseDouble(given) < min) {
                min = Double.parseDouble(given);
                price = given;
            }
        }
        card.put("skill_min_price", price);
        return card;
    }

    private static JSONObject list(JSONArray list) {
        JSONObject result = new JSONObject();
        result.put("list", list);
        return result;
    }

    private static double km(Account renter, double lng, double lat) {
        return km(renter.lat, renter.lng, lat, lng);
    }

    /** Great-circle distance in km (haversine) between two points. */
    static double km(double lat1, double lng1, double lat, double lng) {
        double dLat = Math.toRadians(lat1 - lat), dLng = Math.toRadians(lng1 - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat1)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
