/*
 * Reads a whole file into memory and returns it as one line of Base64. Any read error gives null,
 * and the stream is closed in every case.
 */
package com.britetix.liepintianxia_customer.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片文件转Base64字符串
 */
public class IMGBase64Utls {

    /**
     * Returns the file's bytes as Base64 without line breaks, or null if the file cannot be read.
     */
    public static String imageToBase64(String path) {
        if (path == null) return null;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until read returns -1, so files of any size are copied fully
            // into the byte buffer.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // NO_WRAP leaves out line breaks, so the result is a single line.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on both success and error. A failing close is only logged and
            // does not change the returned value.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
