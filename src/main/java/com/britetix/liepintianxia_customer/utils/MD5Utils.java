/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes the 16-byte digest out as hex text.
 */
package com.britetix.liepintianxia_customer.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，返回32位小写十六进制字符串
 */
public class MD5Utils {

    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and padding to two digits keeps every byte at exactly two
                // characters, e.g. byte -1 gives "ff" and byte 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
