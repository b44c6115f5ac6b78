// Stand-in for xUtils 2's HttpUtils (not the library): send() makes a real request with HttpURLConnection on a background
// thread, the RequestParams' query-string parameters in the URL query and its body parameters as a form body, and calls
// the RequestCallBack on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * Unlike xUtils, send returns no HttpHandler for cancelling, never calls onLoading, and makes
     * a single attempt without retrying.
     */
    public void send(final HttpRequest.HttpMethod method, String url, RequestParams params,
            final RequestCallBack<String> callBack) {
        final String fullUrl = params == null ? url : params.appendTo(url);
        final byte[] form = (params == null ? "" : params.formBody()).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable answer;
                try {
                    final String body = request(method, fullUrl, form);
                    answer = new Runnable() {
                        public void run() { callBack.onSuccess(new ResponseInfo<String>(body)); }
                    };
                } catch (final HttpException e) {
                    answer = new Runnable() {
                        public void run() { callBack.onFailure(e, e.getMessage()); }
                    };
                }
                new Handler(Looper.getMainLooper()).post(answer);
            }
        }).start();
    }

    private static String request(HttpRequest.HttpMethod method, String url, byte[] form) throws HttpException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method.name());
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(form.length);
            try (java.io.OutputStream out = connection.getOutputStream()) {
                out.write(form);
            }
            int code = connection.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code, connection.getResponseMessage());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (HttpException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
