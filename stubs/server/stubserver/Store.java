// Stands in for the app's backend: all state in memory (seeded from seed.json) and the Java API tests use.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The stand-in's state. Public fields and methods are the tests' view of it; handlers hold the store's monitor
 * while they run, and the public methods below take it too.
 */
public final class Store {
    private static Store current;
    /** Served for every seed picture: a solid blue 138x40 strip, a banner's proportions (about 3.45:1). */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAIoAAAAoCAMAAAAWjZKzAAAAA1BMVEU7i+j54hxhAAAAHElEQVR42u3BMQEAAADCoPVPbQ0PoAAAAAAAeDIVuAABOwW19wAAAABJRU5ErkJggg==");
    static final String SITE = "http://app.jobs-portal.example";
    static final String SHARE_HOST = "http://app.share-one.example/";

    // ---------------------------------------------------------------- models
    public static final class Region {
        public String code, name, parent;
        public int level;
        public final List<Region> children = new ArrayList<>();
    }

    public static final class Category {
        public int id, parent, level;
        public String name;
        public final List<Category> children = new ArrayList<>();
    }

    public static final class Company {
        public String title, company, numName, typeName, phone, img, person, address, cont, imgs, url, code, x, y;
        public int gsrz;
    }

    public static final class User {
        public String id, phone, username, password, name, token, inviteCode, inviterId, imPassword, wx;
        public String headimg = "", word = "", trendImg = "", remark = "", agentArea = "";
        /** 1 person, 2 company */
        public int type = 1;
        public int isAgent, status = 1;
        public double money;
        public long createTime;
        public Company company;
    }

    public static final class Job {
        public String id, companyId, title, district, address, cont, experienceId = "0", isSalary = "0", isjz = "0",
                isUrgent = "0", isReward = "0", rewardType = "0", x, y;
        public int category, educationId, ismy, reward, stat;
        public double min, max;
        public long createTime, updateTime;
    }

    public static final class Experience {
        public String id, company, title, startTime, endTime, cont;
    }

    public static final class Education {
        public String id, school, education, major, startTime, endTime;
    }

    public static final class Resume {
        public String id, userId, name = "", birthday = "", phone = "", email = "", address = "", joinTime = "",
                title = "", city = "", min = "", max = "", isjz = "", cont = "", skill = "";
        public int sex, is, educationId, category, ismy, isyc;
        public long updateTime;
        public final List<Experience> experiences = new ArrayList<>();
        public final List<Education> educations = new ArrayList<>();
    }

    public static final class Delivery {
        public String id, userId, jobId, companyId, resumeId;
        public long createTime, viewTime;
        public boolean viewed;
    }

    public static final class Collect {
        public String id, userId, jobId;
        public long createTime;
    }

    public static final class Interview {
        public String id, userId, jobId, day, week, his, address, phone, cont;
        /** 0 invited, 1 hired */
        public int stat;
        public long createTime, hireTime;
    }

    /** A company's interest in a person: 1 collected the CV, 2 invited to interview, 3 hired. */
    public static final class Interest {
        public String companyId, userId;
        public int type;
        public long createTime;
    }

    public static final class Coin {
        public String id, code, ownerId, msg;
        /** 0 original (issued by the platform), 1 passed on */
        public int isys;
        /** 0 held, 1 on sale */
        public int state;
        public long createTime, saleTime;
    }

    /** A coin that left its owner: type 3 sold, 4 transferred. */
    public static final class CoinDone {
        public String userId, coinId, code;
        public int type;
        public long time;
    }

    /** A line of the coin income record: sz 0 income, 1 pay. */
    public static final class CoinLog {
        public String userId, code, msg;
        public int sz;
        public long time;
    }

    public static final class CashLog {
        public String userId, msg;
        public double money, balance;
        public long time;
    }

    public static final class Order {
        public String sn, userId;
        /** WeChat's prepay id, once pay/wxpay issued one */
        public String prepayId;
        public int num, pay;
        public double price, total;
        public boolean paid;
        public long createTime, payTime;
    }

    public static final class Withdrawal {
        public String id, userId, bankName;
        public double money;
        /** 0 pending, 1 paid, 2 refused */
        public int stat;
        public long createTime;
    }

    /** Income from the people one invited: kind "cash" or "mdc". */
    public static final class ShareIncome {
        public String userId, kind, msg, money;
        public long time;
    }

    public static final class Trend {
        public String id, userId, cont;
        public final List<String> imgs = new ArrayList<>();
        public final Set<String> zans = new LinkedHashSet<>();
        public long createTime;
    }

    public static final class Feedback {
        /** "suggest" or "report" */
        public String kind, userId, cont, workId;
        public final List<String> images = new ArrayList<>();
        public long createTime;
    }

    public static final class AgentApplication {
        public String userId, code;
        public long createTime;
    }

    public static final class Article {
        public int id;
        public String name, describe, img, content;
        public long createTime;
    }

    public static final class NewsCategory {
        public String name;
        public final List<Article> list = new ArrayList<>();
    }

    public static final class Banner {
        public String catid, img, title;
        public int articleId;
    }

    public static final class Sms {
        public String phone, type, code;
        public long time;
        public boolean used;
    }

    public static final class StoredFile {
        public String path, contentType, name;
        public byte[] bytes;
    }

    static final class Served {
        final String contentType;
        final byte[] bytes;

        Served(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    // ---------------------------------------------------------------- state
    public int mdcPrice, stepsPerCoin, agentNum, registerReward, shareReward, agentReward, txMin;
    public final Map<String, Region> regions = new LinkedHashMap<>();
    public final List<Region> provinces = new ArrayList<>();
    public final Map<Integer, Category> categories = new LinkedHashMap<>();
    public final List<Category> topCategories = new ArrayList<>();
    public final Map<Integer, String> educationLevels = new LinkedHashMap<>();
    public final Map<String, String> experienceLevels = new LinkedHashMap<>();
    public final List<String> hotWords = new ArrayList<>();
    public final List<Banner> banners = new ArrayList<>();
    public final List<Article> notices = new ArrayList<>();
    public final List<NewsCategory> news = new ArrayList<>();
    public final Map<Integer, Article> articles = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Job> jobs = new LinkedHashMap<>();
    public final Map<String, Resume> resumes = new LinkedHashMap<>();
    public final List<Delivery> deliveries = new ArrayList<>();
    public final List<Collect> collects = new ArrayList<>();
    public final List<Interview> interviews = new ArrayList<>();
    public final List<Interest> interests = new ArrayList<>();
    public final Map<String, Coin> coins = new LinkedHashMap<>();
    public final List<CoinDone> coinsDone = new ArrayList<>();
    public final List<CoinLog> coinLogs = new ArrayList<>();
    public final List<CashLog> cashLogs = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    public final List<ShareIncome> shareIncomes = new ArrayList<>();
    public final Map<String, Trend> trends = new LinkedHashMap<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final List<AgentApplication> agentApplications = new ArrayList<>();
    public final List<Sms> sms = new ArrayList<>();
    public final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** userId|yyyyMMdd -> steps already exchanged that day */
    public final Map<String, Integer> stepsExchanged = new LinkedHashMap<>();

    final Random random = new SecureRandom();
    private int seq = 1000;
    private int userSeq = 10000;
    private int coinSeq = 100000;

    // ---------------------------------------------------------------- lifecycle
    public static synchronized Store get() {
        if (current == null) current = new Store();
        return current;
    }

    static synchronized void reset() {
        current = new Store();
    }

    private Store() {
        Seed.load(this);
    }

    // ---------------------------------------------------------------- Java API for tests
    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    public synchronized User user(String id) {
        return users.get(id);
    }

    public synchronized Resume resumeOf(String userId) {
        for (Resume r : resumes.values()) if (r.userId.equals(userId)) return r;
        return null;
    }

    public synchronized List<Delivery> deliveriesOf(String userId) {
        List<Delivery> out = new ArrayList<>();
        for (Delivery d : deliveries) if (d.userId.equals(userId)) out.add(d);
        return out;
    }

    public synchronized List<Collect> collectsOf(String userId) {
        List<Collect> out = new ArrayList<>();
        for (Collect c : collects) if (c.userId.equals(userId)) out.add(c);
        return out;
    }

    public synchronized List<Coin> coinsOf(String userId) {
        List<Coin> out = new ArrayList<>();
        for (Coin c : coins.values()) if (userId.equals(c.ownerId)) out.add(c);
        return out;
    }

    public synchronized List<Trend> trendsOf(String userId) {
        List<Trend> out = new ArrayList<>();
        for (Trend t : trends.values()) if (t.userId.equals(userId)) out.add(t);
        return out;
    }

    public synchronized Job jobByTitle(String title) {
        for (Job j : jobs.values()) if (j.title.equals(title)) return j;
        return null;
    }

    public synchronized String lastCode(String phone) {
        for (int i = sms.size() - 1; i >= 0; i--) if (sms.get(i).phone.equals(phone)) return sms.get(i).code;
        return null;
    }

    /** The payment provider's notice: the order is paid and its coins are handed over. */
    public synchronized boolean markPaid(String orderSn) {
        Order o = orders.get(orderSn);
        if (o == null || o.paid) return false;
        MoneyApi.complete(this, o);
        return true;
    }

    /** The company side opens a delivered CV: it shows in the "viewed" list. */
    public synchronized Delivery viewDelivery(String userId, String jobId) {
        Delivery d = delivery(userId, jobId);
        if (d != null && !d.viewed) {
            d.viewed = true;
            d.viewTime = now();
        }
        return d;
    }

    /** The company collects the person's CV (shown under "对我感兴趣"). */
    public synchronized Interest collectResume(String companyId, String userId) {
        return interest(companyId, userId, 1);
    }

    /** The job's company invites the person to an interview. */
    public synchronized Interview inviteInterview(String userId, String jobId, String day, String his, String address,
                                                  String phone, String cont) {
        Job j = jobs.get(jobId);
        viewDelivery(userId, jobId);
        Interview iv = interview(userId, jobId);
        if (iv == null) {
            iv = new Interview();
            iv.id = nextId();
            iv.userId = userId;
            iv.jobId = jobId;
            iv.createTime = now();
            interviews.add(iv);
        }
        iv.day = day;
        iv.his = his;
        iv.address = address != null ? address : j.address;
        iv.phone = phone != null ? phone : users.get(j.companyId).company.phone;
        iv.cont = cont == null ? "" : cont;
        iv.week = week(day);
        interest(j.companyId, userId, 2);
        return iv;
    }

    /** The job's company hires the person; a reward job pays its reward to whoever invited the person. */
    public synchronized Interview hire(String userId, String jobId) {
        Interview iv = interview(userId, jobId);
        if (iv == null) {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            iv = inviteInterview(userId, jobId, day, "10:00", null, null, "");
        }
        if (iv.stat == 1) return iv;
        iv.stat = 1;
        iv.hireTime = now();
        Job j = jobs.get(jobId);
        interest(j.companyId, userId, 3);
        User u = users.get(userId);
        if ("1".equals(j.isReward) && u.inviterId != null && users.containsKey(u.inviterId)) {
            cash(users.get(u.inviterId), j.reward, "悬赏奖励：推荐" + display(u) + "入职" + j.title);
        }
        return iv;
    }

    /** The back office publishes a notice (newest first in article/pushArticle); an empty content has no page (url ""). */
    public synchronized Article publishNotice(String name, String describe, String content) {
        Article a = new Article();
        a.id = Integer.parseInt(nextId());
        a.name = name;
        a.describe = describe;
        a.img = "";
        a.content = content == null ? "" : content;
        a.createTime = now();
        if (!a.content.isEmpty()) articles.put(a.id, a);
        notices.add(a);
        return a;
    }

    /** The url of an article's page, as the notice and news lists send it. */
    public String articleUrl(Article a) {
        return a.content == null || a.content.isEmpty() ? "" : articleUrl(a.id);
    }

    // ---------------------------------------------------------------- helpers for handlers
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    String nextUserId() {
        return String.valueOf(++userSeq);
    }

    String nextCoinCode() {
        return "M" + (++coinSeq);
    }

    /** The logged-in user; no token is an ordinary refusal, a stale or unknown one the token-invalid code. */
    User auth(Req r) {
        if (r.token() == null) throw ApiException.fail("请先登录");
        User u = viewer(r);
        if (u == null) throw new ApiException(ApiException.TOKEN_INVALID, "登录已失效，请重新登录");
        return u;
    }

    /** The user the token belongs to, or null. */
    User viewer(Req r) {
        String t = r.token();
        if (t == null) return null;
        for (User u : users.values()) if (t.equals(u.token)) return u;
        return null;
    }

    User byUsername(String name) {
        if (name == null || name.isEmpty()) return null;
        for (User u : users.values()) if (name.equals(u.username) || name.equals(u.phone) || name.equals(u.id)) return u;
        return null;
    }

    User byInviteCode(String code) {
        if (code == null || code.trim().isEmpty()) return null;
        for (User u : users.values()) if (code.trim().equalsIgnoreCase(u.inviteCode)) return u;
        return null;
    }

    String newInviteCode() {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(abc.charAt(random.nextInt(abc.length())));
            if (byInviteCode(sb.toString()) == null) return sb.toString();
        }
    }

    String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    String display(User u) {
        if (u.type == 2 && u.company != null) return u.company.title;
        return u.name == null || u.name.isEmpty() ? u.phone : u.name;
    }

    Resume resume(User u) {
        return resumeOf(u.id);
    }

    Delivery delivery(String userId, String jobId) {
        for (Delivery d : deliveries) if (d.userId.equals(userId) && d.jobId.equals(jobId)) return d;
        return null;
    }

    Collect collect(String userId, String jobId) {
        for (Collect c : collects) if (c.userId.equals(userId) && c.jobId.equals(jobId)) return c;
        return null;
    }

    Interview interview(String userId, String jobId) {
        for (Interview i : interviews) if (i.userId.equals(userId) && i.jobId.equals(jobId)) return i;
        return null;
    }

    private Interest interest(String companyId, String userId, int type) {
        Interest it = new Interest();
        it.companyId = companyId;
        it.userId = userId;
        it.type = type;
        it.createTime = now();
        interests.add(it);
        return it;
    }

    /** Adds (or, negative, takes) cash and writes the cash record with the balance after it. */
    void cash(User u, double amount, String msg) {
        u.money = Math.round((u.money + amount) * 100) / 100.0;
        CashLog l = new CashLog();
        l.userId = u.id;
        l.money = amount;
        l.msg = msg;
        l.balance = u.money;
        l.time = now();
        cashLogs.add(l);
    }

    void coinLog(String userId, String code, String msg, int sz) {
        CoinLog l = new CoinLog();
        l.userId = userId;
        l.code = code;
        l.msg = msg;
        l.sz = sz;
        l.time = now();
        coinLogs.add(l);
    }

    /** A new coin issued by the platform to the user. */
    Coin mint(User u, String msg) {
        Coin c = new Coin();
        c.id = nextId();
        c.code = nextCoinCode();
        c.ownerId = u.id;
        c.msg = msg;
        c.createTime = now();
        coins.put(c.id, c);
        coinLog(u.id, c.code, msg, 0);
        return c;
    }

    int heldCoins(User u) {
        int n = 0;
        for (Coin c : coins.values()) if (u.id.equals(c.ownerId) && c.state == 0) n++;
        return n;
    }

    Sms checkCode(String phone, String type, String code) {
        if (code == null || code.trim().isEmpty()) throw ApiException.fail("请输入验证码");
        Sms last = null;
        for (Sms s : sms) if (s.phone.equals(phone) && s.type.equals(type) && !s.used) last = s;
        if (last == null || !last.code.equals(code.trim())) throw ApiException.fail("验证码错误");
        if (now() - last.time > 600) throw ApiException.fail("验证码已过期，请重新获取");
        return last;
    }

    Region region(String code) {
        return code == null ? null : regions.get(code.trim());
    }

    Region cityOf(String districtCode) {
        Region d = regions.get(districtCode);
        if (d == null) return null;
        return d.level == 3 ? regions.get(d.parent) : d;
    }

    Region provinceOf(String code) {
        Region r = regions.get(code);
        while (r != null && r.level > 1) r = regions.get(r.parent);
        return r;
    }

    String categoryName(int id) {
        Category c = categories.get(id);
        return c == null ? "" : c.name;
    }

    String educationName(int id) {
        String n = educationLevels.get(id);
        return n == null ? "不限" : n;
    }

    String experienceName(String id) {
        String n = experienceLevels.get(id);
        return n == null ? "不限" : n;
    }

    static String week(String day) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
            return new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"}[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }

    static String formatTime(long secs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(secs * 1000));
    }

    String articleUrl(int id) {
        return SITE + "/index.php/index/details/id/" + id;
    }

    /** Stores an upload and returns its path (served back by GET on any host). */
    String saveFile(String kind, String filename, String contentType, byte[] bytes) {
        String ext = "";
        if (filename != null && filename.lastIndexOf('.') > 0) ext = filename.substring(filename.lastIndexOf('.')).toLowerCase();
        if (ext.isEmpty() || ext.length() > 6) ext = sniffExt(bytes);
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        StoredFile f = new StoredFile();
        f.path = "/uploads/" + kind + "/" + day + "/" + nextId() + ext;
        f.name = filename;
        f.bytes = bytes;
        f.contentType = contentType != null && !contentType.isEmpty() && !contentType.startsWith("application/octet")
                ? contentType : typeOf(f.path);
        files.put(f.path, f);
        return f.path;
    }

    static String sniffExt(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return ".png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return ".jpg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return ".gif";
        if (b.length > 3 && b[0] == '%' && b[1] == 'P' && b[2] == 'D') return ".pdf";
        if (b.length > 3 && b[0] == 'P' && b[1] == 'K') return ".docx";
        return ".bin";
    }

    static String typeOf(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".pdf")) return "application/pdf";
        if (p.endsWith(".doc")) return "application/msword";
        if (p.endsWith(".docx")) return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        return "application/octet-stream";
    }

    /** GET of a non-API path on any host: uploads, seed images, article and share pages. */
    synchronized Served serve(String path, String query) {
        if (path == null) return null;
        StoredFile f = files.get(path);
        if (f != null) return new Served(f.contentType, f.bytes);
        if (path.startsWith("/uploads/seed/")) return new Served("image/png", PNG);
        String prefix = "/index.php/index/details/id/";
        if (path.startsWith(prefix)) {
            try {
                Article a = articles.get(Integer.parseInt(path.substring(prefix.length()).replaceAll("/.*", "")));
                if (a != null) return html(a.name, "<p>" + formatTime(a.createTime) + "</p>" + a.content);
            } catch (NumberFormatException ignored) {
                // not an article id
            }
            return null;
        }
        if (path.startsWith("/index.php/share/sh_job") && query != null) {
            for (String kv : query.split("&")) {
                if (kv.startsWith("wid=") && jobs.containsKey(kv.substring(4))) {
                    Job j = jobs.get(kv.substring(4));
                    return html(j.title, "<p>" + users.get(j.companyId).company.title + "</p><p>" + j.cont + "</p>");
                }
            }
        }
        return null;
    }

    private static Served html(String title, String body) {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new Served("text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- seed
    static final class Seed {
        private Seed() {
        }

        static void load(Store s) {
            JsonObject root;
            try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
                if (in == null) throw new IllegalStateException("stubserver/seed.json not on the classpath");
                root = Server.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            long now = now();
            JsonObject cfg = root.getAsJsonObject("config");
            s.mdcPrice = cfg.get("mdcPrice").getAsInt();
            s.stepsPerCoin = cfg.get("stepsPerCoin").getAsInt();
            s.agentNum = cfg.get("agentNum").getAsInt();
            s.registerReward = cfg.get("registerReward").getAsInt();
            s.shareReward = cfg.get("shareReward").getAsInt();
            s.agentReward = cfg.get("agentReward").getAsInt();
            s.txMin = cfg.get("txMin").getAsInt();

            for (JsonElement pe : root.getAsJsonArray("regions")) {
                JsonObject p = pe.getAsJsonObject();
                Region prov = region(s, p.get("code").getAsString(), p.get("name").getAsString(), 1, null);
                s.provinces.add(prov);
                for (JsonElement ce : p.getAsJsonArray("cities")) {
                    JsonObject c = ce.getAsJsonObject();
                    Region city = region(s, c.get("code").getAsString(), c.get("name").getAsString(), 2, prov);
                    for (JsonElement de : c.getAsJsonArray("districts")) {
                        JsonArray d = de.getAsJsonArray();
                        region(s, d.get(0).getAsString(), d.get(1).getAsString(), 3, city);
                    }
                }
            }
            for (JsonElement e : root.getAsJsonArray("categories")) s.topCategories.add(category(s, e.getAsJsonObject(), 0, 1));
            for (JsonElement e : root.getAsJsonArray("education")) {
                s.educationLevels.put(e.getAsJsonArray().get(0).getAsInt(), e.getAsJsonArray().get(1).getAsString());
            }
            for (JsonElement e : root.getAsJsonArray("experience")) {
                s.experienceLevels.put(e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString());
            }
            for (JsonElement e : root.getAsJsonArray("hot")) s.hotWords.add(e.getAsString());

            for (JsonElement e : root.getAsJsonArray("articles")) {
                article(s, e.getAsJsonObject(), now);
            }
            for (JsonElement e : root.getAsJsonArray("notices")) s.notices.add(article(s, e.getAsJsonObject(), now));
            for (JsonElement e : root.getAsJsonArray("news")) {
                NewsCategory nc = new NewsCategory();
                nc.name = e.getAsJsonObject().get("name").getAsString();
                for (JsonElement a : e.getAsJsonObject().getAsJsonArray("list")) nc.list.add(article(s, a.getAsJsonObject(), now));
                s.news.add(nc);
            }
            for (JsonElement e : root.getAsJsonArray("banners")) {
                JsonObject o = e.getAsJsonObject();
                Banner b = new Banner();
                b.catid = o.get("catid").getAsString();
                b.img = o.get("img").getAsString();
                b.title = o.get("title").getAsString();
                b.articleId = o.has("article") ? o.get("article").getAsInt() : 0;
                s.banners.add(b);
            }

            Map<String, User> byKey = new LinkedHashMap<>();
            for (JsonElement e : root.getAsJsonArray("companies")) {
                JsonObject o = e.getAsJsonObject();
                User u = user(s, o, 2, now);
                Company c = new Company();
                c.title = str(o, "title");
                c.company = str(o, "company");
                c.numName = str(o, "numName");
                c.typeName = str(o, "typeName");
                c.phone = str(o, "tel");
                c.img = str(o, "img");
                c.person = str(o, "person");
                c.address = str(o, "address");
                c.cont = str(o, "cont");
                c.imgs = str(o, "imgs");
                c.url = str(o, "url");
                c.code = str(o, "code");
                c.x = str(o, "x");
                c.y = str(o, "y");
                c.gsrz = o.has("gsrz") ? o.get("gsrz").getAsInt() : 1;
                u.company = c;
                u.name = c.title;
                u.remark = str(o, "remark");
                byKey.put(str(o, "key"), u);
                if (o.has("trends")) {
                    for (JsonElement te : o.getAsJsonArray("trends")) {
                        JsonObject to = te.getAsJsonObject();
                        Trend t = new Trend();
                        t.id = s.nextId();
                        t.userId = u.id;
                        t.cont = str(to, "cont");
                        for (JsonElement img : to.getAsJsonArray("imgs")) t.imgs.add(img.getAsString());
                        t.createTime = now - 86400L * to.get("daysAgo").getAsInt() - 3600;
                        s.trends.put(t.id, t);
                    }
                }
            }
            for (JsonElement e : root.getAsJsonArray("people")) {
                JsonObject o = e.getAsJsonObject();
                User u = user(s, o, 1, now);
                u.agentArea = str(o, "agentArea");
                u.isAgent = o.has("isAgent") ? o.get("isAgent").getAsInt() : 0;
                u.wx = str(o, "wx");
                byKey.put(str(o, "key"), u);
                if (o.has("coins")) {
                    JsonObject co = o.getAsJsonObject("coins");
                    int held = co.get("held").getAsInt(), onSale = co.get("onSale").getAsInt();
                    for (int i = 0; i < held + onSale; i++) {
                        Coin c = new Coin();
                        c.id = s.nextId();
                        c.code = s.nextCoinCode();
                        c.ownerId = u.id;
                        c.msg = "平台发放";
                        c.createTime = now - 86400L * (10 + i);
                        c.state = i < onSale ? 1 : 0;
                        c.saleTime = c.state == 1 ? now - 86400L * (i + 1) : 0;
                        s.coins.put(c.id, c);
                    }
                }
            }
            int jobNo = 0;
            for (JsonElement e : root.getAsJsonArray("jobs")) {
                JsonObject o = e.getAsJsonObject();
                Job j = new Job();
                j.id = String.valueOf(++jobNo);
                j.companyId = byKey.get(str(o, "company")).id;
                j.title = str(o, "title");
                j.category = o.get("cat").getAsInt();
                j.district = str(o, "district");
                j.address = str(o, "address");
                j.cont = str(o, "cont");
                j.educationId = o.has("edu") ? o.get("edu").getAsInt() : 0;
                j.experienceId = o.has("exp") ? str(o, "exp") : "0";
                j.min = o.get("min").getAsDouble();
                j.max = o.get("max").getAsDouble();
                j.ismy = o.has("ismy") ? o.get("ismy").getAsInt() : 0;
                j.isSalary = o.has("unit") ? str(o, "unit") : "0";
                j.isjz = o.has("isjz") ? str(o, "isjz") : "0";
                j.isUrgent = o.has("urgent") ? str(o, "urgent") : "0";
                if (o.has("reward")) {
                    j.isReward = "1";
                    j.reward = o.get("reward").getAsInt();
                    j.rewardType = o.has("rewardType") ? str(o, "rewardType") : "0";
                }
                j.x = str(o, "x");
                j.y = str(o, "y");
                long days = o.get("daysAgo").getAsLong();
                j.createTime = now - days * 86400 - 3600;
                j.updateTime = j.createTime;
                s.jobs.put(j.id, j);
            }
        }

        private static String str(JsonObject o, String k) {
            return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
        }

        private static Region region(Store s, String code, String name, int level, Region parent) {
            Region r = new Region();
            r.code = code;
            r.name = name;
            r.level = level;
            r.parent = parent == null ? null : parent.code;
            if (parent != null) parent.children.add(r);
            s.regions.put(code, r);
            return r;
        }

        private static Category category(Store s, JsonObject o, int parent, int level) {
            Category c = new Category();
            c.id = o.get("id").getAsInt();
            c.name = o.get("name").getAsString();
            c.parent = parent;
            c.level = level;
            s.categories.put(c.id, c);
            if (o.has("children")) {
                for (JsonElement e : o.getAsJsonArray("children")) {
                    if (e.isJsonArray()) {
                        JsonObject leaf = new JsonObject();
                        leaf.add("id", e.getAsJsonArray().get(0));
                        leaf.add("name", e.getAsJsonArray().get(1));
                        c.children.add(category(s, leaf, c.id, level + 1));
                    } else {
                        c.children.add(category(s, e.getAsJsonObject(), c.id, level + 1));
                    }
                }
            }
            return c;
        }

        private static Article article(Store s, JsonObject o, long now) {
            Article a = new Article();
            a.id = o.has("id") ? o.get("id").getAsInt() : Integer.parseInt(s.nextId());
            a.name = str(o, "name");
            a.describe = str(o, "describe");
            a.img = str(o, "img");
            a.content = str(o, "content");
            a.createTime = now - (o.has("daysAgo") ? o.get("daysAgo").getAsLong() : 0) * 86400 - 7200;
            s.articles.put(a.id, a);
            return a;
        }

        private static User user(Store s, JsonObject o, int type, long now) {
            User u = new User();
            u.id = s.nextUserId();
            u.type = type;
            u.phone = str(o, "phone");
            u.username = u.phone;
            u.password = str(o, "password");
            u.name = str(o, "name");
            u.headimg = str(o, "headimg");
            u.inviteCode = s.newInviteCode();
            u.imPassword = AccountApi.imPassword(u.id);
            u.createTime = now - 86400L * 60;
            s.users.put(u.id, u);
            return u;
        }
    }
}
