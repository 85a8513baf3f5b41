/* Stand-in for OkGo 3 (com.lzy.okgo): only the members this app calls. */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.OkHttpClient;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url, OkHttpClient client) {
        super(url, client);
    }
}
