/*
 * Downloads the whole body of one URL into memory with a blocking HTTP GET, opening a fresh
 * connection on each download call.
 */
package com.alibaba.sdk.android.feedback.util.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    private final String url;

    public FileDownloader(String url) {
        this.url = url;
    }

    /**
     * Fetches the file with an HTTP GET. Returns null on any failure.
     */
    public byte[] download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both limits are 10000 ms; a timeout throws, and the catch turns that into null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Only status 200 counts: a 204, 206 or 404 answer all give null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on the early null return and after exceptions too, so the connection is always
            // disconnected.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
