// Stand-in for xUtils 2's HttpUtils, which isn't served here: real HTTP over HttpURLConnection on a
// shared background pool, with the outcome posted to the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private final int timeoutMs;

    public HttpUtils() {
        this(15000);
    }

    public HttpUtils(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * Returns nothing and calls only onSuccess or onFailure, whereas xUtils returns a handler that
     * can cancel the request and also calls onStart and onLoading to report progress.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         RequestCallBack<T> callBack) {
        POOL.execute(() -> {
            HttpURLConnection conn = null;
            try {
                boolean post = method == HttpRequest.HttpMethod.POST;
                String target = url;
                if (!post && params != null) {
                    String query = formEncode(params);
                    if (!query.isEmpty()) target += (url.contains("?") ? "&" : "?") + query;
                }
                conn = open(target);
                if (post) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    writeBody(conn, params);
                }
                InputStream in = check(conn, callBack);
                if (in == null) return;
                @SuppressWarnings("unchecked")
                T text = (T) new String(readAll(in), StandardCharsets.UTF_8);
                deliver(() -> callBack.onSuccess(new ResponseInfo<>(text)));
            } catch (IOException e) {
                // A failed request is reported once, with no retry, whereas xUtils retries failed
                // requests by default.
                fail(callBack, 0, String.valueOf(e.getMessage()));
            } finally {
                if (conn != null) conn.disconnect();
            }
        });
    }

    /**
     * Like send, returns no handler and reports no progress, whereas xUtils's download returns a
     * cancellable handler and calls onLoading as the file arrives.
     */
    public void download(String url, String target, RequestCallBack<File> callBack) {
        POOL.execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = open(url);
                InputStream in = check(conn, callBack);
                if (in == null) return;
                File file = new File(target);
                File parent = file.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
                deliver(() -> callBack.onSuccess(new ResponseInfo<>(file)));
            } catch (IOException e) {
                fail(callBack, 0, String.valueOf(e.getMessage()));
            } finally {
                if (conn != null) conn.disconnect();
            }
        });
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeoutMs);
        conn.setReadTimeout(timeoutMs);
        return conn;
    }

    /** The response stream, or null after reporting a status of 300 or more. */
    private static InputStream check(HttpURLConnection conn, RequestCallBack<?> callBack) throws IOException {
        int code = conn.getResponseCode();
        if (code >= 300) {
            String msg = conn.getResponseMessage();
            fail(callBack, code, msg != null ? msg : "HTTP " + code);
            return null;
        }
        return conn.getInputStream();
    }

    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        boolean multipart = false;
        if (params != null) {
            for (Map.Entry<String, Object> p : params.getBodyParams()) {
                if (p.getValue() instanceof File) multipart = true;
            }
        }
        if (!multipart) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = (params == null ? "" : formEncode(params)).getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            return;
        }
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            for (Map.Entry<String, Object> p : params.getBodyParams()) {
                Object value = p.getValue();
                StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(p.getKey()).append('"');
                if (value instanceof File) {
                    File file = (File) value;
                    head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                            .append("Content-Type: application/octet-stream\r\n\r\n");
                    out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                    Files.copy(file.toPath(), out);
                } else {
                    head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n");
                    out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                    if (value != null) out.write(value.toString().getBytes(StandardCharsets.UTF_8));
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** name=value pairs of the String parameters, URL-encoded as UTF-8 and joined with '&'. */
    private static String formEncode(RequestParams params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> p : params.getBodyParams()) {
            if (p.getValue() instanceof File) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=');
            if (p.getValue() != null) sb.append(URLEncoder.encode((String) p.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        copy(in, buf);
        return buf.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try (InputStream src = in) {
            byte[] chunk = new byte[8192];
            for (int n; (n = src.read(chunk)) != -1; ) out.write(chunk, 0, n);
        }
    }

    private static void fail(RequestCallBack<?> callBack, int code, String msg) {
        deliver(() -> callBack.onFailure(new HttpException(code, msg), msg));
    }

    private static void deliver(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
