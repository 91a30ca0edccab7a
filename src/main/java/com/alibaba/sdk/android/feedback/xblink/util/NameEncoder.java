/*
 * Turns any string into a name fit for a file; the same string always gives the same name.
 */
package com.alibaba.sdk.android.feedback.xblink.util;

import com.alibaba.sdk.android.feedback.xblink.bridge.plugin.SignPlugin;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NameEncoder {

    /**
     * A file-safe name for a string: its MD5 in hex.
     */
    public static String encode(String str) {
        try {
            // Bytes come from the platform's default charset; every Java platform must support
            // MD5, so the checked exception is rethrown unchecked.
            return SignPlugin.toHex(MessageDigest.getInstance("MD5").digest(str.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
