/*
 * Sends one blocking form POST and returns the reply as text. post builds the url-encoded body
 * first, then opens the connection, writes the body, checks the status and reads the reply until
 * end of stream. The finally block disconnects the connection on every path, including thrown
 * exceptions.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpClient {

    /**
     * POSTs form as application/x-www-form-urlencoded (UTF-8) and returns the reply body. Runs on
     * the calling thread; an unreachable host or an HTTP error status is an IOException.
     */
    public static String post(String url, Map<String, String> form, int connectTimeout, int readTimeout) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            // Entries with a null value are left out entirely rather than sent as empty fields; an
            // empty form gives an empty body.
            if (entry.getValue() == null) {
                continue;
            }
            // The separator goes before every pair but the first, so {a=1, b=x y} becomes
            // a=1&b=x+y.
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Status 400 and above throws here, before reading, because getInputStream would throw
            // for those codes anyway.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the reply in 4 KB chunks until read returns -1, then decodes the whole buffer
            // as UTF-8 at once, so a multibyte character split across two chunks stays intact.
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
