package com.britetix.liepintianxia_customer.utils;

import android.support.v4.content.FileProvider;

// 供Bugly使用的FileProvider
public class BuglyFileProvider extends FileProvider {
// 无需任何代码
}
