package stubserver;

import stubserver.StubServer.Refusal;
import stubserver.Store.Account;

import java.security.SecureRandom;

/**
 * Account endpoints: verification codes, register, log in, reset and change the password, hide
 * and refresh. The SMS of a code is a device that cannot be had: the code is kept and written to
 * the log instead.
 */
class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        Store store = server.store;
        server.route("phone_login/sendVerfCode.do", request -> {
            String phone = request.need("phone", "请输入手机号");
            if (!phone.matches("1[3578]\\d{9}")) throw new Refusal("手机号格式不正确");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.codes.put(phone, code);
            StubServer.LOG.info("SMS to " + phone + ": verification code " + code);
            return "";
        });
        server.route("phone_login/doRegist.do", request -> {
            String phone = request.need("phone", "请输入手机号");
            String pwd = request.need("pwd", "请输入密码");
            checkCode(store, phone, request.need("verf_code", "请输入验证码"));
            if (store.byPhone(phone) != null) throw new Refusal("该手机号已注册");
            String referCode = request.get("refer_code");
            if (referCode != null && !referCode.isEmpty() && store.byId(referCode) == null) {
                throw new Refusal("推荐码不存在");
            }
            Account account = store.newAccount(phone, pwd);
            account.referCode = referCode;
            store.codes.remove(phone);
            return "";
        });
        server.route("phone_login/doLogin.do", request -> {
            Account account = store.byPhone(request.need("phone", "请输入手机号"));
            if (account == null) throw new Refusal("该手机号未注册");
            if (!account.pwd.equals(request.need("pwd", "请输入密码"))) throw new Refusal("密码错误");
            return store.record(account);
        });
        server.route("phone_login/doResetPwd.do", request -> {
            String phone = request.need("phone", "请输入手机号");
            String pwd = request.need("pwd", "请输入密码");
            checkCode(store, phone, request.need("verf_code", "请输入验证码"));
            Account account = store.byPhone(phone);
            if (account == null) throw new Refusal("该手机号未注册");
            account.pwd = pwd;
            store.codes.remove(phone);
            return "";
        });
        server.route("phone_login/updatePwd.do", request -> {
            Account account = store.account(request);
            if (!account.pwd.equals(request.get("old_pwd"))) throw new Refusal("原密码错误");
            account.pwd = request.need("new_pwd", "请输入新密码");
            return "";
        });
        server.route("phone_rent/setHide.do", request -> {
            Account account = store.account(request);
            String state = request.need("state", "缺少隐身状态");
            if (!state.equals("0") && !state.equals("1")) throw new Refusal("隐身状态不正确");
            account.isHide = state;
            return store.record(account);
        });
        server.route("phone_rent/currRefresh.do", request -> {
            Account account = store.account(request);
            account.refreshTime = System.currentTimeMillis();
            return store.record(account);
        });
    }

    private static void checkCode(Store store, String phone, String code) throws Refusal {
        if (!code.equals(store.codes.get(phone))) throw new Refusal("验证码错误");
    }
}
