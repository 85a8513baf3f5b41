// Stands in for the app's backend: collected jobs, CV deliveries, interviews, companies interested in me, reward recommendations.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MeApi {
    private MeApi() {
    }

    static void register() {
        Server.route("position/scWork", MeApi::collect);
        Server.route("position/delSc", MeApi::uncollect);
        Server.route("position/scList", MeApi::collectList);
        Server.route("position/deliverResume", MeApi::deliver);
        Server.route("position/deliverList", MeApi::deliverList);
        Server.route("position/interviewLists", MeApi::interviewList);
        Server.route("position/resumeNums", MeApi::resumeNums);
        Server.route("user/wantList", MeApi::wantList);
        Server.route("position/rewardWork", MeApi::rewardWork);
        Server.route("position/rewardList", MeApi::rewardList);
    }

    private static Store.Job job(Store s, Req r) {
        Store.Job j = s.jobs.get(r.t("work_id"));
        if (j == null) throw ApiException.fail("职位不存在或已下架");
        return j;
    }

    private static Reply collect(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        Store.Job j = job(s, r);
        if (s.collect(u.id, j.id) != null) throw ApiException.fail("您已收藏过该职位");
        Store.Collect c = new Store.Collect();
        c.id = s.nextId();
        c.userId = u.id;
        c.jobId = j.id;
        c.createTime = Store.now();
        s.collects.add(c);
        return Reply.done("收藏成功");
    }

    private static Reply uncollect(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        Store.Collect c = s.collect(u.id, r.t("work_id"));
        if (c == null) throw ApiException.fail("您还未收藏该职位");
        s.collects.remove(c);
        return Reply.done("已取消收藏");
    }

    private static Reply collectList(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        List<Store.Collect> mine = s.collectsOf(u.id);
        Collections.reverse(mine);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Collect c : M.page(mine, r.page())) {
            Store.Job j = s.jobs.get(c.jobId);
            out.add(M.of("create_time", String.valueOf(c.createTime), "info", M.of("id", j.id, "title", j.title,
                    "company", JobApi.company(s, j).title, "is_salary", j.isSalary, "isjz", j.isjz, "min", j.min,
                    "max", j.max, "ismy", j.ismy)));
        }
        return Reply.ok(out);
    }

    private static Reply deliver(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        Store.Resume cv = s.resume(u);
        if (cv == null || (r.has("resume_id") && !r.t("resume_id").equals(cv.id))) throw ApiException.fail("请先创建简历");
        Store.Job j = job(s, r);
        if (j.stat != 0) throw ApiException.fail("该职位已停止招聘");
        if (s.delivery(u.id, j.id) != null) throw ApiException.fail("您已投递过该职位");
        Store.Delivery d = new Store.Delivery();
        d.id = s.nextId();
        d.userId = u.id;
        d.jobId = j.id;
        d.companyId = j.companyId;
        d.resumeId = cv.id;
        d.createTime = Store.now();
        s.deliveries.add(d);
        return Reply.done("投递成功");
    }

    /** My deliveries; is=1: only those the company has viewed. */
    private static Reply deliverList(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        boolean viewed = "1".equals(r.t("is"));
        List<Store.Delivery> mine = new ArrayList<>();
        for (Store.Delivery d : s.deliveriesOf(u.id)) if (!viewed || d.viewed) mine.add(d);
        mine.sort((a, b) -> Long.compare(viewed ? b.viewTime : b.createTime, viewed ? a.viewTime : a.createTime));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Delivery d : M.page(mine, r.page())) {
            Store.Job j = s.jobs.get(d.jobId);
            out.add(M.of("id", d.id, "create_time", String.valueOf(viewed ? d.viewTime : d.createTime),
                    "workinfo", M.of("id", j.id, "title", j.title, "company", JobApi.company(s, j).title, "min", j.min,
                            "max", j.max, "ismy", j.ismy, "is_salary", j.isSalary, "isjz", j.isjz)));
        }
        return Reply.ok(out);
    }

    /** My interview invitations; stat=1: only those that ended in hiring. */
    private static Reply interviewList(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        List<Store.Interview> mine = new ArrayList<>();
        for (Store.Interview i : s.interviews) if (i.userId.equals(u.id) && (!r.has("stat") || i.stat == r.i("stat", 0))) mine.add(i);
        mine.sort((a, b) -> Long.compare(b.stat == 1 ? b.hireTime : b.createTime, a.stat == 1 ? a.hireTime : a.createTime));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Interview i : M.page(mine, r.page())) {
            Store.Job j = s.jobs.get(i.jobId);
            out.add(M.of("id", i.id, "work_id", j.id, "work", j.title, "day", i.day, "week", i.week, "his", i.his,
                    "address", i.address, "phone", i.phone, "cont", i.cont, "stat", i.stat,
                    "create_time", String.valueOf(i.stat == 1 ? i.hireTime : i.createTime),
                    "workinfo", M.of("company", JobApi.company(s, j).title, "ismy", j.ismy, "min", (int) j.min,
                            "max", (int) j.max, "is_salary", j.isSalary)));
        }
        return Reply.ok(out);
    }

    /** Counters of the Me header: delivered, interviews waiting, hired, collected jobs. */
    private static Reply resumeNums(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        int dms = 0, yly = 0;
        for (Store.Interview i : s.interviews) {
            if (!i.userId.equals(u.id)) continue;
            if (i.stat == 1) yly++;
            else dms++;
        }
        return Reply.ok(M.of("td", s.deliveriesOf(u.id).size(), "dms", dms, "yly", yly, "sc", s.collectsOf(u.id).size()));
    }

    /** Companies that collected my CV, invited me or hired me, newest first. */
    private static Reply wantList(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        List<Store.Interest> mine = new ArrayList<>();
        for (Store.Interest i : s.interests) if (i.userId.equals(u.id)) mine.add(i);
        Collections.reverse(mine);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Interest i : M.page(mine, r.page())) {
            Store.User c = s.user(i.companyId);
            out.add(M.of("type", i.type, "create_time", String.valueOf(i.createTime), "user_id", c.id,
                    "company", M.of("company", c.company.title, "num", c.company.numName, "type", c.company.typeName,
                            "headimg", c.headimg)));
        }
        return Reply.ok(out);
    }

    private static List<Store.User> invitees(Store s, Store.User u) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User x : s.users.values()) if (u.id.equals(x.inviterId)) out.add(x);
        return out;
    }

    private static String nameOf(Store s, Store.User x) {
        Store.Resume cv = s.resume(x);
        return cv != null && !cv.name.isEmpty() ? cv.name : s.display(x);
    }

    /** Reward jobs the people I invited applied to, each with those people. */
    private static Reply rewardWork(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        Map<String, Map<String, Object>> byJob = new LinkedHashMap<>();
        List<Store.User> mine = invitees(s, u);
        List<Store.Delivery> ds = new ArrayList<>(s.deliveries);
        Collections.reverse(ds);
        for (Store.Delivery d : ds) {
            Store.Job j = s.jobs.get(d.jobId);
            Store.User who = s.user(d.userId);
            if (!"1".equals(j.isReward) || !mine.contains(who)) continue;
            Map<String, Object> e = byJob.get(j.id);
            if (e == null) {
                e = M.of("work", j.title, "company", JobApi.company(s, j).title, "reward", j.reward, "sum", 0,
                        "create_time", String.valueOf(d.createTime), "list", new ArrayList<Map<String, Object>>());
                byJob.put(j.id, e);
            }
            e.put("sum", (Integer) e.get("sum") + 1);
            Store.Resume cv = s.resume(who);
            Store.Interview iv = s.interview(who.id, j.id);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) e.get("list");
            list.add(M.of("name", nameOf(s, who), "phone", who.phone, "create_time", String.valueOf(d.createTime),
                    "sex", cv == null ? 0 : cv.sex, "istd", 1, "stat", iv != null && iv.stat == 1 ? 1 : 0,
                    "headimg", who.headimg));
        }
        List<Map<String, Object>> all = new ArrayList<>(byJob.values());
        return Reply.ok(r.has("page") ? M.page(all, r.page()) : all);
    }

    /** Interviews (stat 0) and hirings (stat 1) of the people I invited on reward jobs. */
    private static Reply rewardList(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        List<Store.User> mine = invitees(s, u);
        List<Map<String, Object>> out = new ArrayList<>();
        List<Store.Interview> ivs = new ArrayList<>(s.interviews);
        Collections.reverse(ivs);
        for (Store.Interview i : ivs) {
            Store.Job j = s.jobs.get(i.jobId);
            Store.User who = s.user(i.userId);
            if (!"1".equals(j.isReward) || !mine.contains(who)) continue;
            Store.Resume cv = s.resume(who);
            out.add(M.of("name", nameOf(s, who), "phone", who.phone, "work", j.title,
                    "company", JobApi.company(s, j).title, "reward", String.valueOf(j.reward), "reward_type", j.rewardType,
                    "create_time", String.valueOf(i.stat == 1 ? i.hireTime : i.createTime), "sex", cv == null ? 0 : cv.sex,
                    "headimg", who.headimg, "stat", i.stat));
        }
        return Reply.ok(r.has("page") ? M.page(out, r.page()) : out);
    }
}
