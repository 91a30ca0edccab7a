package com.alibaba.sdk.android.feedback.xblink.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NameEncoder {

    /**
     * A file-safe name for a string: its MD5 in hex.
     */
    public static String encode(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
