package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Refusal;
import stubserver.Store.Account;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Follows: who follows whom. A renter's detail page names the renter by main_id, which is the
 * renter's account id (one rent offer per account).
 */
public class Follows {
    /** follower follows followed. */
    public static class Follow {
        public int id;
        public int follower;
        public int followed;
        public String time;
    }

    final List<Follow> all = new ArrayList<>();
    private int nextId = 1;

    /** The follows whose follower is the account (whom it follows). */
    public List<Follow> following(int accountId) {
        List<Follow> list = new ArrayList<>();
        for (Follow follow : all) if (follow.follower == accountId) list.add(follow);
        return list;
    }

    /** The follows whose followed is the account (its fans). */
    public List<Follow> fans(int accountId) {
        List<Follow> list = new ArrayList<>();
        for (Follow follow : all) if (follow.followed == accountId) list.add(follow);
        return list;
    }

    public Follow find(int follower, int followed) {
        for (Follow follow : all) if (follow.follower == follower && follow.followed == followed) return follow;
        return null;
    }

    static void register(StubServer server) {
        Store store = server.store;
        Follows follows = store.follows;
        server.route("phone_follow/doSetFollow.do", request -> {
            Account follower = store.byId(request.get("follow_account_id"));
            Account followed = store.byId(request.get("take_account_id"));
            if (follower == null || followed == null) throw new Refusal("账号不存在");
            if (follower == followed) throw new Refusal("不能关注自己");
            Follow follow = follows.find(follower.id, followed.id);
            JSONObject result = new JSONObject();
            if (follow != null) {
                follows.all.remove(follow);
                result.put("is_follow", "0");
            } else {
                follow = new Follow();
                follow.id = follows.nextId++;
                follow.follower = follower.id;
                follow.followed = followed.id;
                follow.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                follows.all.add(follow);
                result.put("is_follow", "1");
            }
            return result;
        });
        // My fans (device_type "2") or whom I follow (anything else), with the other account's data.
        server.route("phone_follow/doQueryFollowListInfoByAid.do", request -> {
            Account me = store.account(request);
            boolean fans = "2".equals(request.get("device_type"));
            JSONArray rows = new JSONArray();
            for (Follow follow : page(fans ? follows.fans(me.id) : follows.following(me.id),
                    request.getInt("page", 1), request.getInt("limit", 10))) {
                Account other = store.byId(String.valueOf(fans ? follow.follower : follow.followed));
                JSONObject row = person(store, other);
                row.put("id", String.valueOf(follow.id));
                row.put("follow_account_id", String.valueOf(follow.follower));
                row.put("take_account_id", String.valueOf(follow.followed));
                row.put("follow_time", follow.time);
                rows.add(row);
            }
            JSONObject result = new JSONObject();
            result.put("_fllist", rows);
            return result;
        });
        // A renter's follows (type "1") or fans (type "2"); follow_account_id is the row's account.
        server.route("phone_follow/doQueryFollowListInfo.do", request -> {
            Account renter = store.byId(request.get("main_id"));
            if (renter == null) throw new Refusal("租客不存在");
            boolean fans = "2".equals(request.get("type"));
            JSONArray rows = new JSONArray();
            for (Follow follow : page(fans ? follows.fans(renter.id) : follows.following(renter.id),
                    request.getInt("page", 1), 10)) {
                Account other = store.byId(String.valueOf(fans ? follow.follower : follow.followed));
                JSONObject row = person(store, other);
                row.put("id", String.valueOf(follow.id));
                row.put("follow_account_id", String.valueOf(other.id));
                rows.add(row);
            }
            JSONObject result = new JSONObject();
            result.put("_fllist", rows);
            return result;
        });
    }

    /** What the lists show of an account. */
    static JSONObject person(Store store, Account account) {
        JSONObject row = new JSONObject(true);
        row.put("account_id", String.valueOf(account.id));
        row.put("nickname", account.nickname);
        row.put("sex", account.sex);
        row.put("pic_url", account.iconUrl);
        row.put("account_grade", account.grade);
        row.put("is_realname_auth", account.isRealnameAuth);
        row.put("is_hide", account.isHide);
        row.put("skill_names", Rents.skillNames(account));
        return row;
    }

    static <T> List<T> page(List<T> list, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + limit));
    }
}
