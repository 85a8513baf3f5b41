// Stands in for the app's backend: banners, notices, news, feedback and reports, image uploads.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ArticleApi {
    private ArticleApi() {
    }

    static void register() {
        Server.route("ad/adList", ArticleApi::banners);
        Server.route("article/pushArticle", ArticleApi::notices);
        Server.route("article/categorylist", ArticleApi::news);
        Server.route("user/suggestAdd", r -> feedback(r, "suggest"));
        Server.route("user/reportAdd", r -> feedback(r, "report"));
        Server.route("upload/uploads", ArticleApi::uploads);
        Server.route("upload/upload", ArticleApi::upload);
    }

    private static Reply banners(Req r) {
        Store s = Store.get();
        String cat = r.has("catid") ? r.t("catid") : "1";
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Banner b : s.banners) {
            if (b.catid.equals(cat)) {
                out.add(M.of("img", b.img, "title", b.title, "url", b.articleId == 0 ? "" : s.articleUrl(b.articleId)));
            }
        }
        return Reply.ok(out);
    }

    private static Reply notices(Req r) {
        Store s = Store.get();
        List<Store.Article> list = new ArrayList<>(s.notices);
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Article a : M.page(list, r.page())) {
            out.add(M.of("id", a.id, "name", a.name, "describe", a.describe, "create_time", Store.formatTime(a.createTime),
                    "img", a.img, "url", s.articleUrl(a)));
        }
        return Reply.ok(M.of("data", out));
    }

    private static Reply news(Req r) {
        Store s = Store.get();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.NewsCategory c : s.news) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Article a : c.list) {
                list.add(M.of("id", a.id, "name", a.name, "describe", a.describe, "create_time", String.valueOf(a.createTime),
                        "url", s.articleUrl(a.id), "img", a.img));
            }
            out.add(M.of("name", c.name, "list", list));
        }
        return Reply.ok(out);
    }

    /** Feedback (suggest) or a job report (report, with work_id), images under image[] kept with it. */
    private static Reply feedback(Req r, String kind) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        String cont = r.t("cont");
        if (cont.isEmpty()) throw ApiException.fail("report".equals(kind) ? "请输入举报内容" : "请输入反馈内容");
        if ("report".equals(kind) && !s.jobs.containsKey(r.t("work_id"))) throw ApiException.fail("举报的职位不存在");
        Store.Feedback f = new Store.Feedback();
        f.kind = kind;
        f.userId = u.id;
        f.cont = cont;
        f.workId = "report".equals(kind) ? r.t("work_id") : null;
        f.createTime = Store.now();
        for (Multipart.Part p : r.files("image", "file")) f.images.add(s.saveFile(kind, p.filename, p.contentType, p.bytes));
        s.feedbacks.add(f);
        return Reply.ok("report".equals(kind) ? "举报成功，我们会尽快处理" : "提交成功，感谢您的反馈", M.of());
    }

    /** Several images (image[]): data.str is the comma list of their paths. */
    private static Reply uploads(Req r) {
        Store s = Store.get();
        s.auth(r);
        List<Multipart.Part> parts = r.files("image", "file");
        if (parts.isEmpty()) throw ApiException.fail("请选择图片");
        StringBuilder sb = new StringBuilder();
        for (Multipart.Part p : parts) {
            if (sb.length() > 0) sb.append(',');
            sb.append(s.saveFile("images", p.filename, p.contentType, p.bytes));
        }
        return Reply.ok("上传成功", M.of("str", sb.toString()));
    }

    private static Reply upload(Req r) {
        Store s = Store.get();
        s.auth(r);
        List<Multipart.Part> parts = r.files("image", "file");
        if (parts.isEmpty()) throw ApiException.fail("请选择图片");
        Multipart.Part p = parts.get(0);
        String path = s.saveFile("images", p.filename, p.contentType, p.bytes);
        return Reply.ok("上传成功", M.of("str", path, "url", path));
    }
}
