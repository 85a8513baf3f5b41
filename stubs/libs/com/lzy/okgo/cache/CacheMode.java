/* Stand-in for OkGo 3 (com.lzy.okgo): only the members this app calls. */
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT
}
