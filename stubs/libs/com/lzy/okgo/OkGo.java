/* Stand-in for OkGo 3 (com.lzy.okgo): only the members this app calls, on the served OkHttp 3.12. */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    // One client for every request; its default ProxySelector follows http.proxyHost/http.proxyPort.
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url, CLIENT);
    }
}
