// Stands in for the app's backend: the circle (trends): profile line and background, posts, likes.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ZoomApi {
    private ZoomApi() {
    }

    static void register() {
        Server.route("trend/getRemark", ZoomApi::getRemark);
        Server.route("trend/trend_list", ZoomApi::list);
        Server.route("trend/zan", ZoomApi::zan);
        Server.route("trend/cancelZan", ZoomApi::cancelZan);
        Server.route("trend/delTrend", ZoomApi::delete);
        Server.route("trend/trendAdd", ZoomApi::add);
        Server.route("trend/uploadImg", ZoomApi::background);
        Server.route("trend/userRemark", ZoomApi::remark);
    }

    private static Store.User owner(Store s, String id) {
        Store.User u = s.user(id);
        if (u == null) throw ApiException.fail("用户不存在");
        return u;
    }

    /** Header of a circle: user_id's line, avatar, name and background. */
    private static Reply getRemark(Req r) {
        Store s = Store.get();
        Store.User u = r.has("user_id") ? owner(s, r.t("user_id")) : s.auth(r);
        return Reply.ok(M.of("remark", u.remark, "headimg", u.headimg, "name", s.display(u), "trendImg", u.trendImg));
    }

    /** getid's posts, newest first; is_zan is set where the viewer (token, else user_id) liked. */
    private static Reply list(Req r) {
        Store s = Store.get();
        Store.User viewer = s.viewer(r);
        String viewerId = viewer != null ? viewer.id : r.t("user_id");
        Store.User u = owner(s, r.has("getid") ? r.t("getid") : viewerId);
        List<Store.Trend> list = s.trendsOf(u.id);
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime) != 0 ? Long.compare(b.createTime, a.createTime)
                : Integer.compare(Integer.parseInt(b.id), Integer.parseInt(a.id)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Trend t : M.page(list, r.page())) {
            out.add(M.of("id", t.id, "cont", t.cont, "create_time", String.valueOf(t.createTime), "zan", t.zans.size(),
                    "imglist", new ArrayList<>(t.imgs), "is_zan", t.zans.contains(viewerId) ? t.id : ""));
        }
        return Reply.ok(out);
    }

    private static Store.Trend trend(Store s, Req r) {
        Store.Trend t = s.trends.get(r.t("t_id"));
        if (t == null) throw ApiException.fail("动态不存在或已删除");
        return t;
    }

    private static Reply zan(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        if (!trend(s, r).zans.add(u.id)) throw ApiException.fail("您已经点过赞了");
        return Reply.done("点赞成功");
    }

    private static Reply cancelZan(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        if (!trend(s, r).zans.remove(u.id)) throw ApiException.fail("您还没有点赞");
        return Reply.done("已取消点赞");
    }

    private static Reply delete(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        Store.Trend t = trend(s, r);
        if (!t.userId.equals(u.id)) throw ApiException.fail("只能删除自己的动态");
        s.trends.remove(t.id);
        return Reply.done("删除成功");
    }

    /** A post: text and/or the comma list of uploaded image paths in "thumbs". */
    private static Reply add(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        String cont = r.s("cont") == null ? "" : r.s("cont");
        if (cont.trim().isEmpty() && !r.has("thumbs")) throw ApiException.fail("请输入要发布的内容");
        Store.Trend t = new Store.Trend();
        t.id = s.nextId();
        t.userId = u.id;
        t.cont = cont;
        for (String p : r.t("thumbs").split(",")) if (!p.trim().isEmpty()) t.imgs.add(p.trim());
        t.createTime = Store.now();
        s.trends.put(t.id, t);
        return Reply.done("发布成功");
    }

    private static Reply background(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        List<Multipart.Part> f = r.files("image", "file");
        if (f.isEmpty() || f.get(0).bytes.length == 0) throw ApiException.fail("请选择图片");
        u.trendImg = s.saveFile("trend", f.get(0).filename, f.get(0).contentType, f.get(0).bytes);
        return Reply.ok("上传成功", M.of("trendImg", u.trendImg));
    }

    private static Reply remark(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        u.remark = r.s("remark") == null ? "" : r.s("remark");
        return Reply.done("保存成功");
    }
}
