package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Refusal;
import stubserver.Store.Account;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Profile endpoints: my info and saving it, image upload, the real-name check and the member
 * grades (stubs/server/data/grades.json).
 */
class Profiles {
    /** The profile fields that my info and a renter's base info share. */
    static JSONObject base(Account account) {
        JSONObject base = new JSONObject(true);
        base.put("nickname", account.nickname);
        base.put("sex", account.sex);
        base.put("age", account.age);
        base.put("height", account.height);
        base.put("weight", account.weight);
        base.put("profession", account.profession);
        base.put("hobby", account.hobby);
        base.put("describtion", account.describtion);
        return base;
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("phone_login/getMyInfo.do", request -> {
            Account account = store.account(request);
            JSONObject base = base(account);
            base.put("icon_url", account.iconUrl);
            JSONArray pics = new JSONArray();
            for (int i = 0; i < account.pics.length; i++) {
                if (account.pics[i].isEmpty()) continue;
                JSONObject pic = new JSONObject(true);
                pic.put("no", i + 1);
                pic.put("path", account.pics[i]);
                pics.add(pic);
            }
            JSONObject info = new JSONObject(true);
            info.put("base", base);
            info.put("pics", pics);
            return info;
        });
        // base: the profile as JSON; pics: the avatar, then up to four photos, comma-joined.
        server.route("phone_login/saveAccount.do", request -> {
            JSONObject base = JSON.parseObject(request.need("base", "缺少资料"));
            Account account = store.byId(base.getString("account_id"));
            if (account == null) throw new Refusal("账号不存在，请重新登录");
            String nickname = base.getString("nickname");
            if (nickname == null || nickname.trim().isEmpty()) throw new Refusal("请设置昵称");
            String sex = base.getString("sex");
            if (!"1".equals(sex) && !"2".equals(sex)) throw new Refusal("请设置性别");
            String pics = request.get("pics") == null ? "" : request.get("pics");
            String[] urls = pics.isEmpty() ? new String[0] : pics.split(",");
            for (int i = 0; i < urls.length; i++) urls[i] = image(server, urls[i]);
            account.nickname = nickname.trim();
            account.sex = sex;
            if (base.containsKey("age")) account.age = base.getString("age");
            if (base.containsKey("height")) account.height = base.getString("height");
            if (base.containsKey("weight")) account.weight = base.getString("weight");
            if (base.containsKey("profession")) account.profession = base.getString("profession");
            if (base.containsKey("hobby")) account.hobby = base.getString("hobby");
            if (base.containsKey("describtion")) account.describtion = base.getString("describtion");
            account.iconUrl = urls.length > 0 ? urls[0] : "";
            for (int i = 0; i < account.pics.length; i++) account.pics[i] = i + 1 < urls.length ? urls[i + 1] : "";
            return "";
        });
        server.route("phone_login/uploadImg.do", request -> {
            if (request.file == null || request.file.length == 0) throw new Refusal("请选择图片");
            String original = new File(request.fileName).getName();
            String name = UUID.randomUUID().toString().replace("-", "")
                    + (original.contains(".") ? original.substring(original.lastIndexOf('.')) : "");
            try {
                Files.write(new File(server.imageDir, name).toPath(), request.file);
            } catch (IOException e) {
                throw new Refusal("图片保存失败");
            }
            return server.imageUrl(name);
        });
        server.route("phone_grade/idAuth.do", request -> {
            Account account = store.account(request);
            String realName = request.need("real_name", "请输入真实姓名");
            String idCode = request.need("id_code", "请输入身份证号码");
            String[] pics = request.need("pics", "请上传身份证照片").split(",");
            if (pics.length != 2) throw new Refusal("请上传身份证正反面照片");
            account.idPics = image(server, pics[0]) + "," + image(server, pics[1]);
            account.realName = realName;
            account.idCode = idCode;
            account.isRealnameAuth = "1";
            return "";
        });
        server.route("phone_grade/queryGrade.do", request -> {
            JSONObject grades = new JSONObject();
            grades.put("grade_list", Store.data("grades"));
            return grades;
        });
    }

    /** The served URL of an uploaded image given by its URL or bare name, refused when unknown. */
    private static String image(StubServer server, String urlOrName) throws Refusal {
        String name = urlOrName.trim().substring(urlOrName.trim().lastIndexOf('/') + 1);
        if (name.isEmpty() || !new File(server.imageDir, name).isFile()) throw new Refusal("图片不存在，请重新上传");
        return server.imageUrl(name);
    }
}
