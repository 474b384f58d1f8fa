/*
 * Stand-in for the shop's HTTP API, which cannot be had here. Plain Java on com.sun.net.httpserver with Gson:
 * it parses the multipart (and urlencoded) forms the app posts, keeps real state in memory (Store, seeded from
 * shop-data.json beside this file) and answers {"code":0,"msg":"成功","obj":...}, or {"code":c,"msg":m} when a
 * route refuses. Runs as a main (port argument) or in-process from tests on an ephemeral loopback port.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ShopServer {
    public static final String DATA_FILE = "stubs/server/stubserver/shop-data.json";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    public final Store store;
    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, RawRoute> prefixRoutes = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();      // token -> phone
    final Map<String, String> smsCodes = new HashMap<>();            // phone -> last code sent
    /** While true the shop is out of reach: each request's connection is closed unanswered. */
    public volatile boolean offline;

    public interface Route { Object handle(Req req); }

    public interface RawRoute { String handle(String path, Req req); }

    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        public Upload(String fileName, byte[] bytes) { this.fileName = fileName; this.bytes = bytes; }
    }

    public static class Refusal extends RuntimeException {
        public final int code;

        public Refusal(String msg) { this(1, msg); }

        public Refusal(int code, String msg) { super(msg); this.code = code; }
    }

    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> files = new HashMap<>();
        public String body = "";
        private final ShopServer server;

        Req(ShopServer server) { this.server = server; }

        public String param(String name) { return params.get(name); }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        public Map<String, Object> user() {
            String token = param("token");
            if (token == null || token.isEmpty()) throw new Refusal(1, "请先登录");
            String phone = server.tokens.get(token);
            Map<String, Object> user = phone == null ? null : server.store.find("users", "phone", phone);
            if (user == null) throw new Refusal(-2, "登录已失效");
            return user;
        }
    }

    ShopServer(int port) throws IOException {
        store = Store.load(new File(DATA_FILE));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        LoginRoutes.register(this);
        PayRoutes.register(this);
        GoodsRoutes.register(this);
        OrderRoutes.register(this);
        AccountRoutes.register(this);
        MineRoutes.register(this);
        HomeRoutes.register(this);
        PayGateway.register(this);
    }

    public static ShopServer start(int port) {
        try {
            ShopServer server = new ShopServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public synchronized void on(String path, Route route) { routes.put(path, route); }

    public synchronized void onPrefix(String prefix, RawRoute route) { prefixRoutes.put(prefix, route); }

    public synchronized String issueToken(String phone) {
        String token = String.format("%016x%016x", RANDOM.nextLong(), RANDOM.nextLong());
        tokens.put(token, phone);
        return token;
    }

    public synchronized String lastSmsCode(String phone) { return smsCodes.get(phone); }

    public static Map<String, Object> page(List<?> rows, Req req) {
        int pageNum = Math.max(1, req.intParam("pageNum", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 20));
        int total = rows.size();
        int pages = (total + pageSize - 1) / pageSize;
        int from = Math.min(total, (pageNum - 1) * pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", rows.subList(from, Math.min(total, from + pageSize)));
        page.put("pageNum", pageNum);
        page.put("pageSize", pageSize);
        page.put("total", total);
        page.put("pages", pages);
        page.put("hasNextPage", pageNum < pages);
        return page;
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (offline) {
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String contentType = "application/json;charset=UTF-8";
        byte[] out;
        try {
            Req req = parse(exchange);
            if (path.startsWith("/img/")) {
                contentType = "image/png";
                out = png(path);
            } else {
                // Image and download addresses in the data are kept relative; answers carry this server's address.
                out = answer(path, req).replace("\"/img/", "\"" + url() + "/img/").replace("\"/app/", "\"" + url() + "/app/")
                        .getBytes(StandardCharsets.UTF_8);
                if (out.length > 0 && out[0] == '<') contentType = "text/html;charset=UTF-8";
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = "{\"code\":500,\"msg\":\"系统繁忙\"}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized String answer(String path, Req req) {
        Route route = routes.get(path);
        try {
            if (route != null) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("code", 0);
                reply.put("msg", "成功");
                reply.put("obj", route.handle(req));
                return GSON.toJson(reply);
            }
            for (Map.Entry<String, RawRoute> e : prefixRoutes.entrySet()) {
                if (path.startsWith(e.getKey())) return e.getValue().handle(path, req);
            }
            throw new Refusal(404, "接口不存在");
        } catch (Refusal r) {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", r.code);
            reply.put("msg", r.getMessage());
            return GSON.toJson(reply);
        }
    }

    private Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req(this);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) parseUrlEncoded(query, req.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else {
            req.body = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) parseUrlEncoded(req.body, req.params);
        }
        return req;
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) throws UnsupportedEncodingException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int split = indexOf(body, headEnd, start);
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, split + 4, next - 2); // CRLF before the delimiter
            String name = headerAttribute(headers, "name");
            String fileName = headerAttribute(headers, "filename");
            if (name != null) {
                if (fileName != null) req.files.put(name, new Upload(fileName, content));
                else req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String headerAttribute(String headers, String attribute) {
        String key = " " + attribute + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) key = ";" + attribute + "=\"";
        i = headers.indexOf(key);
        if (i < 0) return null;
        int from = i + key.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** A 64x64 PNG of one solid colour picked from the image name, so different images look different. */
    static byte[] png(String path) {
        int hash = path.hashCode();
        int r = 80 + (hash & 0x7f), g = 80 + ((hash >> 8) & 0x7f), b = 80 + ((hash >> 16) & 0x7f);
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) r;
                raw[i++] = (byte) g;
                raw[i++] = (byte) b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length + 64];
        byte[] idat = Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, data.length);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
