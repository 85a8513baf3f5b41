// Stands in for the app's backend: regions, job search / match / details, a company's jobs, job info lists.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class JobApi {
    private JobApi() {
    }

    static void register() {
        Server.route("common/searchRegion", JobApi::searchRegion);
        Server.route("common/regionList", JobApi::regionList);
        Server.route("position/searchWork", JobApi::searchWork);
        Server.route("position/matchWork", JobApi::matchWork);
        Server.route("position/workInfo", JobApi::workInfo);
        Server.route("position/myWork", JobApi::myWork);
        Server.route("position/infoList", JobApi::infoList);
        Server.route("common/hotList", r -> Reply.ok(new ArrayList<>(Store.get().hotWords)));
    }

    /** Without "city": every region (SearchCityBean); with "city": the districts of that city (AreaBean). */
    private static Reply searchRegion(Req r) {
        Store s = Store.get();
        List<Map<String, Object>> out = new ArrayList<>();
        if (r.has("city")) {
            Store.Region city = s.cityOf(r.t("city"));
            if (city == null) throw ApiException.fail("城市不存在");
            for (Store.Region d : city.children) out.add(M.of("code", d.code, "name", d.name));
            return Reply.ok(out);
        }
        for (Store.Region p : s.provinces) {
            out.add(cityRow(p, "", "", ""));
            for (Store.Region c : p.children) {
                out.add(cityRow(c, p.name, "", ""));
                for (Store.Region d : c.children) out.add(cityRow(d, p.name, c.name, c.code));
            }
        }
        return Reply.ok(out);
    }

    private static Map<String, Object> cityRow(Store.Region x, String province, String city, String cityCode) {
        return M.of("name", x.name, "code", x.code, "level", x.level, "province_name", province,
                "city_name", city, "city_code", cityCode);
    }

    /** Province > city > county tree (AgentAddressBean). */
    private static Reply regionList(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Region p : Store.get().provinces) {
            List<Map<String, Object>> cities = new ArrayList<>();
            for (Store.Region c : p.children) {
                List<Map<String, Object>> counties = new ArrayList<>();
                for (Store.Region d : c.children) counties.add(M.of("name", d.name, "code", d.code));
                cities.add(M.of("name", c.name, "code", c.code, "countyList", counties));
            }
            out.add(M.of("name", p.name, "code", p.code, "cityList", cities));
        }
        return Reply.ok(out);
    }

    // ------------------------------------------------------------------ search
    private static Reply searchWork(Req r) {
        Store s = Store.get();
        Store.User viewer = s.viewer(r);
        if (viewer == null && r.has("user_id")) viewer = s.user(r.t("user_id"));
        List<Store.Job> found = new ArrayList<>();
        for (Store.Job j : s.jobs.values()) if (j.stat == 0 && matches(s, j, r)) found.add(j);
        if ("reward".equals(r.t("sort"))) {
            Comparator<Store.Job> byReward = Comparator.comparingInt(j -> j.reward);
            found.sort("0".equals(r.t("asc")) ? byReward : byReward.reversed());
        } else {
            found.sort(NEWEST);
        }
        return Reply.ok(rows(s, M.page(found, r.page()), viewer));
    }

    static final Comparator<Store.Job> NEWEST = (a, b) -> a.updateTime != b.updateTime
            ? Long.compare(b.updateTime, a.updateTime) : Integer.compare(Integer.parseInt(b.id), Integer.parseInt(a.id));

    private static boolean matches(Store s, Store.Job j, Req r) {
        if (r.has("codes")) {
            boolean any = false;
            for (String c : r.t("codes").split(",")) any |= inArea(s, j, c.trim());
            if (!any) return false;
        } else if (r.has("code") && !inArea(s, j, r.t("code"))) {
            return false;
        }
        if (r.has("keywords")) {
            String hay = (j.title + " " + categoryPath(s, j.category) + " " + company(s, j).title + " "
                    + company(s, j).company + " " + j.cont + " " + areaName(s, j)).toLowerCase();
            for (String w : r.t("keywords").toLowerCase().split("\\s+")) if (!hay.contains(w)) return false;
        }
        if (r.has("min") || r.has("max")) {
            if (j.ismy == 1) return false;
            double f = monthly(j.isSalary);
            if (r.has("min") && j.max * f < r.d("min", 0)) return false;
            if (r.has("max") && j.min * f > r.d("max", Double.MAX_VALUE)) return false;
        }
        if (r.has("day") && r.i("day", 0) > 0 && Store.now() - j.updateTime > r.i("day", 0) * 86400L) return false;
        if (r.has("is_reward") && !r.t("is_reward").equals(j.isReward)) return false;
        if (r.has("is_urgent") && !r.t("is_urgent").equals(j.isUrgent)) return false;
        if (r.has("isjz") && !r.t("isjz").equals(j.isjz)) return false;
        if (r.has("experience") && !"0".equals(r.t("experience")) && !r.t("experience").equals(j.experienceId)) return false;
        return !(r.has("education_id") && r.i("education_id", 0) != 0 && r.i("education_id", 0) != j.educationId);
    }

    /** Monthly equivalent factor of a salary unit: 0 month, 1 year, 2 day, 3 hour. */
    private static double monthly(String unit) {
        switch (unit == null ? "0" : unit) {
            case "1":
                return 1 / 12.0;
            case "2":
                return 22;
            case "3":
                return 176;
            default:
                return 1;
        }
    }

    static boolean inArea(Store s, Store.Job j, String code) {
        if (code == null || code.isEmpty()) return true;
        Store.Region d = s.regions.get(j.district);
        while (d != null) {
            if (d.code.equals(code)) return true;
            d = d.parent == null ? null : s.regions.get(d.parent);
        }
        return false;
    }

    static String areaName(Store s, Store.Job j) {
        Store.Region d = s.regions.get(j.district);
        Store.Region c = s.cityOf(j.district);
        if (d == null || c == null) return "";
        return d == c ? c.name : c.name + "·" + d.name;
    }

    private static String categoryPath(Store s, int id) {
        StringBuilder sb = new StringBuilder();
        Store.Category c = s.categories.get(id);
        while (c != null) {
            sb.append(c.name).append(' ');
            c = s.categories.get(c.parent);
        }
        return sb.toString();
    }

    static Store.Company company(Store s, Store.Job j) {
        return s.user(j.companyId).company;
    }

    static List<Map<String, Object>> rows(Store s, List<Store.Job> jobs, Store.User viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Job j : jobs) out.add(row(s, j, viewer));
        return out;
    }

    /** A HomeJobsBean.DataBean. */
    static Map<String, Object> row(Store s, Store.Job j, Store.User viewer) {
        Map<String, Object> m = fields(s, j);
        m.put("id", j.id);
        m.put("user_id", j.companyId);
        m.put("company", company(s, j).title);
        m.put("headimg", s.user(j.companyId).headimg);
        m.put("is", viewer != null && s.delivery(viewer.id, j.id) != null ? 1 : 0);
        return m;
    }

    /** The fields a job row and the job details share. */
    static Map<String, Object> fields(Store s, Store.Job j) {
        return M.of("title", j.title, "position", s.categoryName(j.category), "add", areaName(s, j),
                "address", j.address, "cont", j.cont, "education", s.educationName(j.educationId),
                "experience", s.experienceName(j.experienceId), "create_time", String.valueOf(j.createTime),
                "update_time", String.valueOf(j.updateTime), "min", j.min, "max", j.max, "ismy", j.ismy,
                "is_salary", j.isSalary, "isjz", j.isjz, "is_urgent", j.isUrgent, "is_reward", j.isReward,
                "reward", String.valueOf(j.reward), "reward_type", j.rewardType);
    }

    // ------------------------------------------------------------------ match
    /** Jobs scored against the CV's intention: category, city, salary, work type. */
    private static Reply matchWork(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        Store.Resume cv = s.resume(u);
        if (cv == null) throw ApiException.fail("请先创建简历");
        List<Store.Job> found = new ArrayList<>();
        final java.util.Map<String, Integer> score = new java.util.HashMap<>();
        for (Store.Job j : s.jobs.values()) {
            if (j.stat != 0) continue;
            int sc = 0;
            if (cv.category != 0 && (j.category == cv.category || underCategory(s, j.category, cv.category))) sc += 4;
            if (!cv.city.isEmpty() && sameCity(s, j, cv.city)) sc += 2;
            if (!cv.title.isEmpty() && (j.title.contains(cv.title) || cv.title.contains(j.title))) sc += 2;
            if (!cv.isjz.isEmpty() && cv.isjz.equals(j.isjz)) sc += 1;
            double min = parse(cv.min), max = parse(cv.max);
            if (cv.ismy != 1 && max > 0 && j.ismy == 0 && j.max * monthly(j.isSalary) >= min
                    && j.min * monthly(j.isSalary) <= max) sc += 1;
            if (sc > 0) {
                found.add(j);
                score.put(j.id, sc);
            }
        }
        found.sort((a, b) -> !score.get(a.id).equals(score.get(b.id)) ? score.get(b.id) - score.get(a.id) : NEWEST.compare(a, b));
        return Reply.ok(rows(s, M.page(found, r.page()), u));
    }

    private static boolean underCategory(Store s, int id, int ancestor) {
        Store.Category c = s.categories.get(id);
        while (c != null && c.parent != 0) {
            if (c.parent == ancestor) return true;
            c = s.categories.get(c.parent);
        }
        return false;
    }

    private static boolean sameCity(Store s, Store.Job j, String city) {
        Store.Region c = s.cityOf(j.district);
        Store.Region d = s.regions.get(j.district);
        String a = city.replace("市", "");
        return c != null && (c.name.replace("市", "").equals(a) || c.code.equals(city)
                || (d != null && d.name.equals(city)));
    }

    private static double parse(String v) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ details
    private static Reply workInfo(Req r) {
        Store s = Store.get();
        Store.Job j = s.jobs.get(r.t("work_id"));
        if (j == null) throw ApiException.fail("职位不存在或已下架");
        Store.User viewer = s.viewer(r);
        Store.User owner = s.user(j.companyId);
        Store.Company c = owner.company;
        Map<String, Object> m = fields(s, j);
        m.put("user_id", j.companyId);
        m.put("is", viewer != null && s.delivery(viewer.id, j.id) != null ? 1 : 0);
        Store.Collect col = viewer == null ? null : s.collect(viewer.id, j.id);
        m.put("issc", col == null ? "" : col.id);
        m.put("x", j.x);
        m.put("y", j.y);
        m.put("company", M.of("title", c.title, "company", c.company, "numName", c.numName, "typeName", c.typeName,
                "headimg", owner.headimg, "user_id", owner.id));
        return Reply.ok(m);
    }

    /** A company's jobs (stat 0 = open). */
    private static Reply myWork(Req r) {
        Store s = Store.get();
        Store.User c = s.user(r.t("user_id"));
        if (c == null || c.type != 2) throw ApiException.fail("企业不存在");
        List<Store.Job> found = new ArrayList<>();
        for (Store.Job j : s.jobs.values()) {
            if (j.companyId.equals(c.id) && (!r.has("stat") || r.i("stat", 0) == j.stat)) found.add(j);
        }
        found.sort(NEWEST);
        return Reply.ok(rows(s, M.page(found, r.page()), s.viewer(r)));
    }

    /** Job categories (3 levels), education and experience levels (JobsInfoBean). */
    private static Reply infoList(Req r) {
        Store s = Store.get();
        List<Map<String, Object>> positions = new ArrayList<>();
        for (Store.Category top : s.topCategories) {
            List<Map<String, Object>> second = new ArrayList<>();
            for (Store.Category c2 : top.children) {
                List<Map<String, Object>> third = new ArrayList<>();
                for (Store.Category c3 : c2.children) third.add(M.of("id", c3.id, "catname", c3.name));
                second.add(M.of("id", c2.id, "catname", c2.name, "catlist", third));
            }
            positions.add(M.of("id", top.id, "catname", top.name, "catlist", second));
        }
        List<Map<String, Object>> edu = new ArrayList<>();
        for (Map.Entry<Integer, String> e : s.educationLevels.entrySet()) edu.add(M.of("education_id", e.getKey(), "name", e.getValue()));
        List<Map<String, Object>> exp = new ArrayList<>();
        for (Map.Entry<String, String> e : s.experienceLevels.entrySet()) exp.add(M.of("experience_id", e.getKey(), "name", e.getValue()));
        return Reply.ok(M.of("position_list", positions, "education_list", edu, "experience_list", exp));
    }
}
