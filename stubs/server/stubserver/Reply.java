// Stands in for the app's backend: the {"code","msg","data"} envelope of every reply.
package stubserver;

/** A reply envelope: code 0 = success; data is left out of failures so list beans still parse. */
final class Reply {
    final int code;
    final String msg;
    final Object data;

    private Reply(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    static Reply ok(String msg, Object data) {
        return new Reply(0, msg, data);
    }

    static Reply ok(Object data) {
        return new Reply(0, "请求成功", data);
    }

    static Reply done(String msg) {
        return new Reply(0, msg, M.of());
    }

    static Reply fail(int code, String msg) {
        return new Reply(code, msg, null);
    }
}
