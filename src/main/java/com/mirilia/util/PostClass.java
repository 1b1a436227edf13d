/*
 * Joins the pairs into one form body, sends it over an HttpURLConnection and reads the whole reply
 * as UTF-8 text. Every exception along the way becomes the same empty result, whether the URL is
 * malformed, the connection times out or the server answers with an error status
 * (HttpURLConnection's getInputStream throws for status codes of 400 and above).
 */
package com.mirilia.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Sends form-encoded requests and returns the reply's body.
 */
public class PostClass {

    /**
     * Sends params form-encoded in UTF-8 with the given method; timeout (ms) applies to connecting
     * and to reading. Any failure gives "", which is not JSON.
     */
    public String httpPost(String url, String method, List<? extends NameValuePair> params, int timeout) {
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : params) {
                // A '&' goes only between pairs, so one pair gives "name=value" and an empty list
                // sends an empty body.
                if (form.length() > 0) {
                    form.append('&');
                }
                // Both names and values are percent-encoded, with spaces as '+'. A null value
                // makes encode throw, and the catch turns that into "".
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The body is written and its stream closed before getInputStream, which sends the
            // request and waits for the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
