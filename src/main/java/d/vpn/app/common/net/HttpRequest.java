/*
 * Runs one HTTP request when called and returns the response body, either as a String or parsed by
 * Gson into type. Setting body before call turns the request from a GET into a JSON POST. Any
 * status other than 200 throws an IOException naming the code and the address. The connection is
 * disconnected on every path, including exceptions.
 */
package d.vpn.app.common.net;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * GETs the address, or POSTs body as JSON when set. The answer is parsed as type, or returned as
 * text when type is null.
 */
public class HttpRequest<T> implements Callable<T> {
    public final String url;
    public final Class<T> type;
    public String body;

    public HttpRequest(String url, Class<T> type) {
        this.url = url;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T call() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading are each limited to 15 seconds; a timeout reaches the caller as
        // an IOException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                // The body is written and the stream closed before getResponseCode, which sends
                // the request and waits for the answer.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Only 200 passes, so a 201 or 204 also throws.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // The loop reads 8 KB chunks until the end of the stream. All bytes are collected
                // before decoding, so a multi-byte UTF-8 character split across two chunks still
                // decodes correctly.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    text.write(buffer, 0, n);
                }
            }
            String answer = text.toString("UTF-8");
            // With a null type the String is cast to T without a check, so callers that pass a
            // null type must use String as T.
            return type == null ? (T) answer : new Gson().fromJson(answer, type);
        } finally {
            connection.disconnect();
        }
    }
}
