// Stands in for the app's backend: invite codes and rewards, my team and share income, promotion and area agents.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class ShareApi {
    private ShareApi() {
    }

    static void register() {
        Server.route("user/shareConfig", r -> Reply.ok(M.of("is", Store.get().registerReward > 0 ? "1" : "0",
                "my", String.valueOf(Store.get().registerReward))));
        Server.route("user/erweima", ShareApi::qrCode);
        Server.route("user/shareNum", ShareApi::shareNum);
        Server.route("user/tjList", ShareApi::invitees);
        Server.route("user/shareMoneyyj", r -> income(r, "cash"));
        Server.route("user/shareMdcList", r -> income(r, "mdc"));
        Server.route("user/agentConfig", r -> Reply.ok(M.of("money", String.valueOf(Store.get().agentReward),
                "num", String.valueOf(Store.get().agentNum))));
        Server.route("user/agentApply", ShareApi::agentApply);
        Server.route("user/isService", ShareApi::isService);
        Server.route("user/agentAdd", ShareApi::agentAdd);
    }

    /**
     * A new user registered with an invite code: the new user gets the register reward, the inviter cash and a
     * coin, and the nearest promotion agent above the new user the agent reward.
     */
    static void rewardRegistration(Store s, Store.User u) {
        Store.User inviter = u.inviterId == null ? null : s.user(u.inviterId);
        if (inviter == null) return;
        if (s.registerReward > 0) s.cash(u, s.registerReward, "填写邀请码注册奖励");
        String who = s.display(u);
        if (s.shareReward > 0) {
            s.cash(inviter, s.shareReward, "邀请好友" + who + "注册奖励");
            shareIncome(s, inviter, "cash", "邀请好友" + who + "注册", M.money(s.shareReward));
        }
        Store.Coin c = s.mint(inviter, "邀请好友注册奖励");
        shareIncome(s, inviter, "mdc", "邀请好友" + who + "注册，获得挖人币" + c.code, "1");
        for (Store.User up = inviter; up != null; up = up.inviterId == null ? null : s.user(up.inviterId)) {
            if (up.isAgent == 1) {
                s.cash(up, s.agentReward, "推广代理收益：" + who + "注册");
                shareIncome(s, up, "agent", "推广代理收益：" + who + "注册", M.money(s.agentReward));
                break;
            }
        }
    }

    private static void shareIncome(Store s, Store.User u, String kind, String msg, String money) {
        Store.ShareIncome i = new Store.ShareIncome();
        i.userId = u.id;
        i.kind = kind;
        i.msg = msg;
        i.money = money;
        i.time = Store.now();
        s.shareIncomes.add(i);
    }

    private static Reply qrCode(Req r) {
        Store.User u = Store.get().auth(r);
        return Reply.ok(Store.SHARE_HOST + u.inviteCode);
    }

    static List<Store.User> direct(Store s, Store.User u) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User x : s.users.values()) if (u.id.equals(x.inviterId)) out.add(x);
        return out;
    }

    static int team(Store s, Store.User u) {
        int n = 0;
        for (Store.User x : direct(s, u)) n += 1 + team(s, x);
        return n;
    }

    private static int sum(Store s, Store.User u, String kind) {
        double t = 0;
        for (Store.ShareIncome i : s.shareIncomes) if (i.userId.equals(u.id) && i.kind.equals(kind)) t += Double.parseDouble(i.money);
        return (int) t;
    }

    private static Reply shareNum(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        return Reply.ok(M.of("share", direct(s, u).size(), "shareAll", team(s, u), "shareMoney", sum(s, u, "cash"),
                "agentMoney", sum(s, u, "agent")));
    }

    private static Reply invitees(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        List<Store.User> list = direct(s, u);
        Collections.reverse(list);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.User x : M.page(list, r.page())) {
            int workNum = 0;
            for (Store.Job j : s.jobs.values()) if (j.companyId.equals(x.id)) workNum++;
            out.add(M.of("name", s.display(x), "phone", x.phone.substring(0, 3) + "****" + x.phone.substring(7),
                    "num", direct(s, x).size(), "all", team(s, x), "create_time", String.valueOf(x.createTime),
                    "is", x.type, "gsrz", x.company == null ? 0 : x.company.gsrz, "percentage", CvApi.percentage(s.resume(x)),
                    "workNum", workNum, "headimg", x.headimg));
        }
        return Reply.ok(out);
    }

    private static Reply income(Req r, String kind) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        List<Store.ShareIncome> list = new ArrayList<>();
        for (Store.ShareIncome i : s.shareIncomes) {
            if (i.userId.equals(u.id) && (i.kind.equals(kind) || ("cash".equals(kind) && "agent".equals(i.kind)))) list.add(i);
        }
        Collections.reverse(list);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.ShareIncome i : M.page(list, r.page())) out.add(M.of("msg", i.msg, "create_time", String.valueOf(i.time), "money", i.money));
        return Reply.ok(out);
    }

    /** Become a promotion agent once enough people registered with my code. */
    private static Reply agentApply(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        if (u.isAgent == 1) throw ApiException.fail("您已经是推广代理");
        if (direct(s, u).size() < s.agentNum) throw ApiException.fail("分享注册人数未达到" + s.agentNum + "人，暂不能申请");
        u.isAgent = 1;
        return Reply.done("申请成功");
    }

    /** The area's agent; an area without one answers with empty fields (the app then offers to apply). */
    private static Reply isService(Req r) {
        Store s = Store.get();
        Store.Region area = s.region(r.t("code"));
        if (area == null) throw ApiException.fail("所选区域不存在");
        for (Store.User u : s.users.values()) {
            if (area.code.equals(u.agentArea)) {
                return Reply.ok(M.of("name", s.display(u), "phone", u.phone, "headimg", u.headimg, "user_id", u.id, "wx", M.nz(u.wx)));
            }
        }
        return Reply.ok("该区域暂无代理", M.of("name", "", "phone", "", "headimg", "", "user_id", "", "wx", ""));
    }

    private static Reply agentAdd(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        Store.Region area = s.region(r.t("code"));
        if (area == null) throw ApiException.fail("所选区域不存在");
        for (Store.User x : s.users.values()) if (area.code.equals(x.agentArea)) throw ApiException.fail("该区域已有代理");
        for (Store.AgentApplication a : s.agentApplications) {
            if (a.userId.equals(u.id)) throw ApiException.fail("您已提交过申请，请等待审核");
        }
        Store.AgentApplication a = new Store.AgentApplication();
        a.userId = u.id;
        a.code = area.code;
        a.createTime = Store.now();
        s.agentApplications.add(a);
        return Reply.done("申请成功，请等待审核");
    }
}
