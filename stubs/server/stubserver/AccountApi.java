// Stands in for the app's backend: SMS codes, register, log in (password or code), reset password, user info.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AccountApi {
    private AccountApi() {
    }

    static void register() {
        Server.route("common/send", AccountApi::send);
        Server.route("common/checkLogin", AccountApi::checkLogin);
        Server.route("common/register", AccountApi::registerUser);
        Server.route("common/login", AccountApi::login);
        Server.route("common/getPassword", AccountApi::getPassword);
        Server.route("common/checkInvitation", AccountApi::checkInvitation);
        Server.route("user/userInfo", AccountApi::userInfo);
        Server.route("user/checkUser", AccountApi::checkUser);
        Server.route("user/headimgName", AccountApi::headimgName);
    }

    /**
     * The chat (Easemob) password of a user, fixed by the user id: the chat service keeps its accounts when this
     * server's state is reset, so a user id must keep its chat password.
     */
    static String imPassword(String id) {
        return UUID.nameUUIDFromBytes(("im:" + id).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 12);
    }

    static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) throw ApiException.fail("请输入正确的手机号");
    }

    /** type 0 register, 1 log in, 2 reset password, 3 transfer coins (own phone, logged in). */
    private static Reply send(Req r) {
        Store s = Store.get();
        String phone = r.t("phone");
        String type = r.has("type") ? r.t("type") : "1";
        checkPhone(phone);
        Store.User u = s.byUsername(phone);
        switch (type) {
            case "0":
                if (u != null) throw ApiException.fail("该手机号已注册，请直接登录");
                break;
            case "1":
            case "2":
                if (u == null || u.type != 1) throw ApiException.fail("该手机号未注册");
                break;
            case "3":
                Store.User me = s.auth(r);
                if (!phone.equals(me.phone)) throw ApiException.fail("请使用本人绑定的手机号");
                break;
            default:
                throw ApiException.fail("验证码类型错误");
        }
        Store.Sms m = new Store.Sms();
        m.phone = phone;
        m.type = type;
        m.code = String.format("%06d", s.random.nextInt(1000000));
        m.time = Store.now();
        s.sms.add(m);
        System.out.println("SMS " + phone + ": " + m.code);
        return Reply.done("验证码已发送");
    }

    /** type=1: only checks a register code; otherwise logs in with a log-in code. */
    private static Reply checkLogin(Req r) {
        Store s = Store.get();
        String phone = r.t("phone");
        checkPhone(phone);
        if ("1".equals(r.t("type"))) {
            if (s.byUsername(phone) != null) throw ApiException.fail("该手机号已注册，请直接登录");
            s.checkCode(phone, "0", r.t("code"));
            return Reply.done("验证成功");
        }
        Store.User u = s.byUsername(phone);
        if (u == null || u.type != 1) throw ApiException.fail("该手机号未注册");
        s.checkCode(phone, "1", r.t("code")).used = true;
        return loggedIn(s, u);
    }

    private static Reply registerUser(Req r) {
        Store s = Store.get();
        String phone = r.t("username");
        checkPhone(phone);
        if (s.byUsername(phone) != null) throw ApiException.fail("该手机号已注册，请直接登录");
        String password = r.t("password");
        if (password.length() < 6) throw ApiException.fail("密码不能少于6位");
        Store.User inviter = null;
        if (r.has("tjid")) {
            inviter = s.byInviteCode(r.t("tjid"));
            if (inviter == null) throw ApiException.fail("邀请码不存在");
        }
        s.checkCode(phone, "0", r.t("code")).used = true;
        Store.User u = new Store.User();
        u.id = s.nextUserId();
        u.phone = phone;
        u.username = phone;
        u.password = password;
        u.name = r.has("name") ? r.t("name") : phone.substring(0, 3) + "****" + phone.substring(7);
        u.inviteCode = s.newInviteCode();
        u.imPassword = imPassword(u.id);
        u.createTime = Store.now();
        u.inviterId = inviter == null ? null : inviter.id;
        s.users.put(u.id, u);
        ShareApi.rewardRegistration(s, u);
        return Reply.done("注册成功");
    }

    private static Reply login(Req r) {
        Store s = Store.get();
        Store.User u = s.byUsername(r.t("username"));
        if (u == null) throw ApiException.fail("该账号未注册");
        if (u.type != 1) throw ApiException.fail("企业账号请使用企业端登录");
        if (!u.password.equals(r.t("password"))) throw ApiException.fail("账号或密码错误");
        return loggedIn(s, u);
    }

    /** A new token replaces the old one: a session elsewhere then gets the token-invalid code. */
    private static Reply loggedIn(Store s, Store.User u) {
        if (u.status == 0) throw ApiException.fail("本账号已被冻结");
        u.token = s.newToken();
        return Reply.ok("登录成功", userData(s, u));
    }

    private static Reply getPassword(Req r) {
        Store s = Store.get();
        String phone = r.t("username");
        checkPhone(phone);
        Store.User u = s.byUsername(phone);
        if (u == null || u.type != 1) throw ApiException.fail("该手机号未注册");
        if (r.t("password").isEmpty()) throw ApiException.fail("请输入新密码");
        s.checkCode(phone, "2", r.t("code")).used = true;
        u.password = r.t("password");
        u.token = null;
        return Reply.done("密码重置成功，请重新登录");
    }

    private static Reply checkInvitation(Req r) {
        Store.User u = Store.get().byInviteCode(r.t("invitation"));
        if (u == null) throw ApiException.fail("邀请码不存在");
        return Reply.ok("邀请码有效", M.of("name", Store.get().display(u)));
    }

    /** A company id gives its home page (ComHomeBean); otherwise the logged-in user's own data (UserInfoBean). */
    private static Reply userInfo(Req r) {
        Store s = Store.get();
        Store.User target = s.user(r.t("user_id"));
        if (target != null && target.type == 2) return Reply.ok(companyData(s, target));
        return Reply.ok(userData(s, s.auth(r)));
    }

    static Map<String, Object> companyData(Store s, Store.User c) {
        Store.Company ci = c.company;
        int wnum = 0;
        for (Store.Job j : s.jobs.values()) if (j.companyId.equals(c.id) && j.stat == 0) wnum++;
        return M.of("headimg", c.headimg, "companyInfo", M.of("title", ci.title, "company", ci.company,
                "numName", ci.numName, "typeName", ci.typeName, "phone", ci.phone, "img", ci.img, "person", ci.person,
                "address", ci.address, "cont", ci.cont, "imgs", ci.imgs, "url", ci.url, "code", ci.code, "x", ci.x,
                "y", ci.y, "wnum", wnum));
    }

    static Map<String, Object> userData(Store s, Store.User u) {
        Store.Resume cv = s.resume(u);
        return M.of("id", u.id, "name", u.name, "phone", u.phone, "username", u.username, "user_token", u.token,
                "resume_id", cv == null ? "" : cv.id, "headimg", u.headimg,
                // whole yuan as an integer string: PayActivity reads it with Integer.parseInt
                "moneyMy", u.money == Math.floor(u.money) ? String.valueOf((long) u.money) : M.money(u.money),
                "mdc", String.valueOf(s.heldCoins(u)), "position", cv == null ? "" : CvApi.positionText(s, cv),
                "password", u.imPassword, "word", u.word, "is_trend", s.trendsOf(u.id).isEmpty() ? "" : "1",
                "percentage", CvApi.percentage(cv), "is_agent", u.isAgent, "status", u.status);
    }

    /** The person coins would be transferred to. */
    private static Reply checkUser(Req r) {
        Store s = Store.get();
        Store.User me = s.auth(r);
        Store.User u = s.byUsername(r.t("username"));
        if (u == null || u.type != 1) throw ApiException.fail("该用户不存在");
        if (u == me) throw ApiException.fail("不能转让给自己");
        return Reply.ok(M.of("name", s.display(u), "id", u.id));
    }

    /** Name and avatar of one user, or of several ("ids" comma list) for chat profiles. */
    private static Reply headimgName(Req r) {
        Store s = Store.get();
        if (r.has("ids")) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : r.t("ids").split(",")) {
                Store.User u = s.user(id.trim());
                if (u != null) out.add(M.of("id", u.id, "name", s.display(u), "headimg", u.headimg));
            }
            return Reply.ok(out);
        }
        Store.User u = s.user(r.t("user_id"));
        if (u == null) throw ApiException.fail("用户不存在");
        return Reply.ok(M.of("id", u.id, "name", s.display(u), "headimg", u.headimg));
    }
}
