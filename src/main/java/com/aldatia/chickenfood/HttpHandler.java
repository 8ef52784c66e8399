package com.aldatia.chickenfood;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET helper for the recipe server.
 */
public class HttpHandler {

    public HttpHandler() {
    }

    /**
     * Returns the response body as UTF-8 text, or null on any failure.
     */
    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            // getInputStream throws on 4xx and 5xx statuses, so those also end in null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            conn.disconnect();
            // The bytes are collected first and decoded once, so a multi-byte character split
            // across two reads stays whole.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
