package com.telvanex.common;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the vendor player library's utilities (not in the tree): the platform API level
 * and a plain HTTP request.
 */
public final class VOUtils {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private VOUtils() {
    }

    public static final class HttpResponse {
        public int status;
        public byte[] body;
    }

    /**
     * Sends a request and returns its status and body, or null when the server cannot be reached.
     * A body is kept only for a 2xx answer.
     */
    public static HttpResponse sendHTTPRequest(String url, String method, byte[] data, String[] headers,
            boolean followRedirects) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setInstanceFollowRedirects(followRedirects);
            if (headers != null) {
                for (String header : headers) {
                    int colon = header == null ? -1 : header.indexOf(':');
                    if (colon > 0) {
                        connection.setRequestProperty(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                    }
                }
            }
            if (data != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();
            }
            HttpResponse response = new HttpResponse();
            response.status = connection.getResponseCode();
            if (response.status >= 200 && response.status < 300) {
                response.body = readAll(connection.getInputStream());
            }
            return response;
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }
}
