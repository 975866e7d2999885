package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Refusal;
import stubserver.Store.Account;

/** Rent-offer endpoints: the skill catalogue, service times, my offer and saving it. */
class Rents {
    static void register(StubServer server) {
        Store store = server.store;
        server.route("phone_rent/querySkill.do", request -> Store.data("skills"));
        server.route("phone_rent/querySkillTime.do", request -> Store.data("skill_times"));
        server.route("phone_rent/selectRent.do", request -> {
            Account account = store.account(request);
            JSONObject rent = new JSONObject(true);
            rent.put("times", account.times);
            rent.put("state", account.rentState);
            rent.put("skill", account.skills);
            return rent;
        });
        server.route("phone_rent/saveRent.do", request -> {
            Account account = store.account(request);
            String state = request.need("state", "缺少上下架状态");
            if (!state.equals("1") && !state.equals("2")) throw new Refusal("上下架状态不正确");
            JSONArray skills = new JSONArray();
            for (Object item : JSON.parseArray(request.get("skill") == null ? "[]" : request.get("skill"))) {
                JSONObject given = (JSONObject) item;
                JSONObject sub = subSkill(given.getString("skill_id"));
                if (sub == null) throw new Refusal("技能不存在");
                double price;
                try {
                    price = Double.parseDouble(given.getString("price"));
                } catch (RuntimeException e) {
                    throw new Refusal("请填写技能价格");
                }
                if (price <= 0) throw new Refusal("技能价格须大于0");
                String unit = given.getString("unit");
                if (!"1".equals(unit) && !"2".equals(unit)) throw new Refusal("技能单位不正确");
                JSONObject skill = new JSONObject(true);
                skill.put("skill_id", sub.getString("skill_id"));
                skill.put("skill_name", sub.getString("skill_name"));
                skill.put("unit", unit);
                skill.put("price", given.getString("price"));
                skills.add(skill);
            }
            String times = request.get("times") == null ? "" : request.get("times");
            if (state.equals("2") && skills.isEmpty()) throw new Refusal("请先添加技能");
            if (state.equals("2") && times.isEmpty()) throw new Refusal("请选择服务时间");
            account.skills = skills;
            account.times = times;
            account.rentState = state;
            account.lng = parse(request.get("lng"), account.lng);
            account.lat = parse(request.get("lat"), account.lat);
            return "";
        });
    }

    /** The names of the account's offered skills, comma-joined. */
    static String skillNames(Account account) {
        StringBuilder names = new StringBuilder();
        for (Object skill : account.skills) {
            if (names.length() > 0) names.append(',');
            names.append(((JSONObject) skill).getString("skill_name"));
        }
        return names.toString();
    }

    /** The catalogue's sub-skill with that id, or null. */
    static JSONObject subSkill(String id) {
        for (Object category : Store.data("skills")) {
            for (Object sub : ((JSONObject) category).getJSONArray("sub")) {
                if (((JSONObject) sub).getString("skill_id").equals(id)) return (JSONObject) sub;
            }
        }
        return null;
    }

    private static double parse(String value, double fallback) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
