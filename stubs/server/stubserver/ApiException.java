// Stands in for the app's backend: a refused request (non-zero code and the message the screen shows).
package stubserver;

final class ApiException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    static final int TOKEN_INVALID = 1000001;
    final int code;

    ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    static ApiException fail(String msg) {
        return new ApiException(1, msg);
    }
}
