// Stands in for the app's backend: the API under http://app.jobs-portal.example/api.php/ and the file hosts, state in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The stand-in server. Every request arrives through the JVM's HTTP proxy setting with an absolute URL, so routing
 * looks at the path only: POST .../api.php/&lt;route&gt; goes to a handler, GET of any other path serves stored files.
 */
public final class Server {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final Map<String, Integer> NEXT = new ConcurrentHashMap<>();
    private static HttpServer http;

    static {
        AccountApi.register();
        JobApi.register();
        MeApi.register();
        CvApi.register();
        MoneyApi.register();
        ShareApi.register();
        ZoomApi.register();
        ArticleApi.register();
    }

    private Server() {
    }

    interface Handler {
        Reply handle(Req r);
    }

    static void route(String path, Handler h) {
        ROUTES.put(path, h);
    }

    /** Starts the server (once) on the given port, 0 = a free port; returns the bound port. */
    public static synchronized int start(int port) {
        if (http != null) return http.getAddress().getPort();
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", Server::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        Store.get();
        return http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** Drops all state and loads the seed again. */
    public static void reset() {
        NEXT.clear();
        Store.reset();
    }

    /**
     * For tests: the next call to route fails as a bad network or server would. code &lt; 0 answers HTTP 503,
     * 0 a success that carries no data, any other code a failure with that code; later calls are served again.
     */
    public static void answerNext(String route, int code) {
        NEXT.put(route, code);
    }

    public static Store store() {
        return Store.get();
    }

    /** The last SMS code sent to the phone (any type), or null. */
    public static String lastCode(String phone) {
        return Store.get().lastCode(phone);
    }

    /** Marks an unpaid order paid, as the payment provider would; false if there is no such unpaid order. */
    public static boolean markPaid(String orderSn) {
        return Store.get().markPaid(orderSn);
    }

    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server listening on 127.0.0.1:" + port);
    }

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int i = path == null ? -1 : path.indexOf("/api.php/");
            if (i >= 0) {
                api(ex, path.substring(i + "/api.php/".length()).replaceAll("/+$", ""));
            } else {
                Store.Served f = Store.get().serve(path, ex.getRequestURI().getRawQuery());
                if (f == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, f.contentType, f.bytes);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void api(HttpExchange ex, String route) throws IOException {
        Handler h = ROUTES.get(route);
        Integer next = NEXT.remove(route);
        Reply reply;
        if (next != null && next < 0) {
            send(ex, 503, "text/plain; charset=utf-8", "Service Unavailable".getBytes(StandardCharsets.UTF_8));
            return;
        } else if (next != null) {
            reply = next == 0 ? Reply.ok(null) : Reply.fail(next, "服务器繁忙，请稍后再试");
        } else if (h == null) {
            reply = Reply.fail(404, "接口不存在");
        } else {
            Req req = Req.parse(route, ex.getRequestHeaders().getFirst("Content-Type"),
                    ex.getRequestURI().getRawQuery(), readAll(ex.getRequestBody()),
                    ex.getRequestHeaders().getFirst("authorization"));
            Store store = Store.get();
            synchronized (store) {
                try {
                    reply = h.handle(req);
                } catch (ApiException e) {
                    reply = Reply.fail(e.code, e.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = Reply.fail(1, "服务器繁忙，请稍后再试");
                }
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", reply.code);
        body.put("msg", reply.msg);
        if (reply.data != null) body.put("data", reply.data);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
        }
    }
}
