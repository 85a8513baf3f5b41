// Stands in for the app's backend: the CV (personal info, intention, experience, education, description), avatar and attachment.
package stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

final class CvApi {
    private CvApi() {
    }

    static void register() {
        Server.route("position/resumeInfo", CvApi::resumeInfo);
        Server.route("position/resumeAdd", CvApi::resumeAdd);
        Server.route("position/qzyx", CvApi::intention);
        Server.route("position/resume_experience", CvApi::experience);
        Server.route("position/experienceDel", CvApi::experienceDel);
        Server.route("position/resume_education", CvApi::education);
        Server.route("position/educationDel", CvApi::educationDel);
        Server.route("position/contAdd", CvApi::contAdd);
        Server.route("position/ysConfig", CvApi::ysConfig);
        Server.route("position/delResume", CvApi::delResume);
        Server.route("position/updateResume", CvApi::updateResume);
        Server.route("position/uploadImg", CvApi::uploadHead);
        Server.route("user/uploadWord", CvApi::uploadWord);
    }

    /** The logged-in user's CV; a resume_id that is not theirs is refused. */
    private static Store.Resume own(Store s, Store.User u, Req r) {
        Store.Resume cv = s.resume(u);
        if (cv == null || (r.has("resume_id") && !r.t("resume_id").equals(cv.id))) throw ApiException.fail("简历不存在，请先创建简历");
        return cv;
    }

    private static Reply resumeInfo(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        return Reply.ok(cvData(s, u, own(s, u, r)));
    }

    static Map<String, Object> cvData(Store s, Store.User u, Store.Resume cv) {
        List<Map<String, Object>> exps = new ArrayList<>();
        for (Store.Experience e : cv.experiences) {
            exps.add(M.of("id", e.id, "company", e.company, "title", e.title, "start_time", e.startTime,
                    "end_time", e.endTime, "cont", e.cont));
        }
        List<Map<String, Object>> edus = new ArrayList<>();
        for (Store.Education e : cv.educations) {
            edus.add(M.of("id", e.id, "school", e.school, "education", e.education, "major", e.major,
                    "start_time", e.startTime, "end_time", e.endTime));
        }
        return M.of("name", cv.name, "sex", cv.sex, "birthday", cv.birthday, "age", String.valueOf(yearsSince(cv.birthday)),
                "phone", cv.phone, "email", cv.email, "address", cv.address, "is", cv.is,
                "education", cv.educationId == 0 ? "" : s.educationName(cv.educationId), "education_id", cv.educationId,
                "gzjy", String.valueOf(yearsSince(cv.joinTime)), "joinTime", cv.joinTime,
                "update_time", String.valueOf(cv.updateTime), "position", positionText(s, cv),
                "positionName", s.categoryName(cv.category), "city", cv.city, "min", cv.min, "max", cv.max,
                "ismy", cv.ismy, "isjz", cv.isjz, "isyc", cv.isyc, "headimg", u.headimg, "cont", cv.cont,
                "skill", cv.skill, "experienceList", exps, "educationList", edus);
    }

    /** The intention's title, else its category name. */
    static String positionText(Store s, Store.Resume cv) {
        return !cv.title.isEmpty() ? cv.title : s.categoryName(cv.category);
    }

    static int percentage(Store.Resume cv) {
        if (cv == null) return 0;
        int p = cv.name.isEmpty() ? 0 : 30;
        if (cv.category != 0 || !cv.title.isEmpty()) p += 20;
        if (!cv.experiences.isEmpty()) p += 20;
        if (!cv.educations.isEmpty()) p += 15;
        if (!cv.cont.isEmpty()) p += 15;
        return p;
    }

    /** Whole years since a "yyyy-M" date, 0 when unknown. */
    static int yearsSince(String ym) {
        try {
            String[] p = ym.split("-");
            Calendar now = Calendar.getInstance();
            int y = now.get(Calendar.YEAR) - Integer.parseInt(p[0].trim());
            if (p.length > 1 && now.get(Calendar.MONTH) + 1 < Integer.parseInt(p[1].trim())) y--;
            return Math.max(0, y);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Creates the CV or edits its personal info; data.resume_id. */
    private static Reply resumeAdd(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        if (!r.has("name")) throw ApiException.fail("请输入姓名");
        Store.Resume cv = s.resume(u);
        if (r.has("resume_id") && (cv == null || !cv.id.equals(r.t("resume_id")))) throw ApiException.fail("简历不存在");
        boolean created = cv == null;
        if (created) {
            cv = new Store.Resume();
            cv.id = s.nextId();
            cv.userId = u.id;
            s.resumes.put(cv.id, cv);
        }
        cv.name = r.t("name");
        cv.sex = r.i("sex", cv.sex);
        if (r.has("birthday")) cv.birthday = r.t("birthday");
        if (r.has("joinTime")) cv.joinTime = r.t("joinTime");
        cv.is = r.i("is", cv.is);
        if (r.has("education_id")) {
            if (!s.educationLevels.containsKey(r.i("education_id", -1))) throw ApiException.fail("学历选择有误");
            cv.educationId = r.i("education_id", 0);
        }
        cv.phone = r.has("phone") ? r.t("phone") : u.phone;
        if (r.has("address")) cv.address = r.t("address");
        if (r.fields.containsKey("email")) cv.email = r.t("email");
        cv.updateTime = Store.now();
        return Reply.ok(created ? "简历创建成功" : "保存成功", M.of("resume_id", cv.id));
    }

    /**
     * Job intention: position (a category id, 0 = 不限), title, city, work type, salary. A position that is
     * not a number (what resumeInfo returns as position, which JobsIntentActivity sends back when no new
     * category is picked) keeps the category.
     */
    private static Reply intention(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        Store.Resume cv = own(s, u, r);
        String pos = r.t("position");
        if (pos.matches("\\d+")) {
            if (!"0".equals(pos) && !s.categories.containsKey(Integer.parseInt(pos))) throw ApiException.fail("职位类别不存在");
            cv.category = Integer.parseInt(pos);
        }
        if (cv.category == 0 && !r.has("title") && cv.title.isEmpty()) throw ApiException.fail("职位类型不限时请填写职位名称");
        if (r.fields.containsKey("title")) cv.title = r.t("title");
        if (r.has("city")) cv.city = r.t("city");
        if (r.has("isjz")) cv.isjz = r.t("isjz");
        cv.ismy = r.i("ismy", cv.ismy);
        if (cv.ismy == 1) {
            cv.min = "";
            cv.max = "";
        } else if (r.has("max")) {
            cv.min = r.t("min").isEmpty() ? "0" : r.t("min");
            cv.max = r.t("max");
        }
        cv.updateTime = Store.now();
        return Reply.done("保存成功");
    }

    private static Reply experience(Req r) {
        Store s = Store.get();
        Store.Resume cv = own(s, s.auth(r), r);
        if (!r.has("company")) throw ApiException.fail("请输入公司名称");
        if (!r.has("title")) throw ApiException.fail("请输入职位名称");
        Store.Experience e = null;
        if (r.has("id")) {
            for (Store.Experience x : cv.experiences) if (x.id.equals(r.t("id"))) e = x;
            if (e == null) throw ApiException.fail("工作经历不存在");
        } else {
            e = new Store.Experience();
            e.id = s.nextId();
            cv.experiences.add(e);
        }
        e.company = r.t("company");
        e.title = r.t("title");
        e.startTime = r.t("start_time");
        e.endTime = r.t("end_time");
        e.cont = r.t("cont");
        cv.updateTime = Store.now();
        return Reply.done("保存成功");
    }

    private static Reply experienceDel(Req r) {
        Store s = Store.get();
        Store.Resume cv = own(s, s.auth(r), r);
        if (!cv.experiences.removeIf(x -> x.id.equals(r.t("id")))) throw ApiException.fail("工作经历不存在");
        return Reply.done("删除成功");
    }

    private static Reply education(Req r) {
        Store s = Store.get();
        Store.Resume cv = own(s, s.auth(r), r);
        if (!r.has("school")) throw ApiException.fail("请输入学校名称");
        Store.Education e = null;
        if (r.has("id")) {
            for (Store.Education x : cv.educations) if (x.id.equals(r.t("id"))) e = x;
            if (e == null) throw ApiException.fail("教育经历不存在");
        } else {
            e = new Store.Education();
            e.id = s.nextId();
            cv.educations.add(e);
        }
        e.school = r.t("school");
        e.education = r.t("education");
        e.major = r.t("major");
        e.startTime = r.t("start_time");
        e.endTime = r.t("end_time");
        cv.updateTime = Store.now();
        return Reply.done("保存成功");
    }

    private static Reply educationDel(Req r) {
        Store s = Store.get();
        Store.Resume cv = own(s, s.auth(r), r);
        if (!cv.educations.removeIf(x -> x.id.equals(r.t("id")))) throw ApiException.fail("教育经历不存在");
        return Reply.done("删除成功");
    }

    /** Self-description, and the skill tags when sent. */
    private static Reply contAdd(Req r) {
        Store s = Store.get();
        Store.Resume cv = own(s, s.auth(r), r);
        cv.cont = r.t("cont");
        if (r.fields.containsKey("skill")) cv.skill = r.t("skill");
        cv.updateTime = Store.now();
        return Reply.done("保存成功");
    }

    /** isyc 1 hides the CV from companies, 0 shows it. */
    private static Reply ysConfig(Req r) {
        Store s = Store.get();
        Store.Resume cv = own(s, s.auth(r), r);
        int isyc = r.i("isyc", -1);
        if (isyc != 0 && isyc != 1) throw ApiException.fail("参数错误");
        cv.isyc = isyc;
        return Reply.done(isyc == 1 ? "简历已隐藏" : "简历已公开");
    }

    private static Reply delResume(Req r) {
        Store s = Store.get();
        Store.Resume cv = own(s, s.auth(r), r);
        s.resumes.remove(cv.id);
        return Reply.done("简历已删除");
    }

    private static Reply updateResume(Req r) {
        Store s = Store.get();
        Store.Resume cv = own(s, s.auth(r), r);
        cv.updateTime = Store.now();
        return Reply.done("简历刷新成功");
    }

    /** Avatar as Base64 in "image": stored, set on the user; data.headimg is its path. */
    private static Reply uploadHead(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        String b64 = r.t("image");
        if (b64.startsWith("data:") && b64.contains(",")) b64 = b64.substring(b64.indexOf(',') + 1);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) throw ApiException.fail("请选择图片");
        u.headimg = s.saveFile("head", null, null, bytes);
        return Reply.ok("上传成功", M.of("headimg", u.headimg));
    }

    /** CV attachment in "file": stored, kept as the user's word. */
    private static Reply uploadWord(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        List<Multipart.Part> f = r.files("file", "word");
        if (f.isEmpty() || f.get(0).bytes.length == 0) throw ApiException.fail("请选择简历附件");
        Multipart.Part p = f.get(0);
        u.word = s.saveFile("word", p.filename, p.contentType, p.bytes);
        return Reply.ok("上传成功", M.of("word", u.word));
    }
}
