/*
 * Turns a string into its MD5 digest written in hex, using the JDK's MessageDigest.
 */
package com.ly.mzk.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（密码只发送摘要）。
 */
public class MD5Util {

    /**
     * 字符串按 UTF-8 取 MD5，返回 32 位小写十六进制。
     */
    public static String MD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff turns a negative byte into 0-255, so -1 prints "ff", not "ffffffff".
                // %02x pads single digits, so 10 prints "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
