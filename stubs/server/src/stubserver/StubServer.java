package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

/**
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on 127.0.0.1
 * that answers the form posts AppApi sends to {@code <base>/<module>/<name>.do} with
 * {@code {"return_code", "return_info", "return_data"}} (return_code 1 on success), doing the work
 * on data it keeps in memory ({@link Store}). Uploaded images are kept in a temporary folder and
 * served under {@code <base>/img_small/<name>}.
 * <p>
 * Start: {@code mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer}
 * (port from the system property {@code port}, default {@link #DEFAULT_PORT}; the app's
 * {@code server_base_url} setting points at {@code http://127.0.0.1:8866/mzk/}).
 * <p>
 * Each request is served on a thread of its own; the endpoints run one at a time under the store's
 * lock, so one that waits on the store (as a test holding back a reply does) lets the others run.
 */
public class StubServer {
    public static final int DEFAULT_PORT = 8866;
    public static final String CONTEXT = "/mzk/";
    static final Logger LOG = Logger.getLogger("stubserver");

    /** An endpoint: computes return_data from the request, or throws {@link Refusal}. */
    public interface Endpoint {
        Object handle(Request request) throws Refusal;
    }

    /** An endpoint's answer that is a web page (one the app opens in a WebView), sent as HTML. */
    public static class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    /** A refused request: return_code {@link #code} with a readable return_info. */
    public static class Refusal extends Exception {
        final int code;

        public Refusal(String info) {
            this(0, info);
        }

        public Refusal(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    /** The form fields of a request, and its uploaded file if it was multipart. */
    public static class Request {
        final Map<String, String> fields = new HashMap<>();
        byte[] file;
        String fileName;

        public String get(String name) {
            return fields.get(name);
        }

        /** The field, refused when missing or empty. */
        public String need(String name, String info) throws Refusal {
            String value = fields.get(name);
            if (value == null || value.trim().isEmpty()) throw new Refusal(info);
            return value.trim();
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(fields.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    final Store store;
    final File imageDir;
    private final HttpServer http;
    private final ExecutorService workers = Executors.newCachedThreadPool();

    public StubServer(int port) throws IOException {
        imageDir = Files.createTempDirectory("stubserver-img").toFile();
        store = new Store(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(CONTEXT, this::serve);
        http.setExecutor(workers);
        Accounts.register(this);
        Rents.register(this);
        Wallets.register(this);
        Follows.register(this);
        Profiles.register(this);
        Bookings.register(this);
        Home.register(this);
        Publications.register(this);
        Orders.register(this);
    }

    public void route(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public StubServer start() {
        http.start();
        LOG.info("listening on http://127.0.0.1:" + http.getAddress().getPort() + CONTEXT);
        return this;
    }

    public void stop() {
        http.stop(0);
        workers.shutdown();
    }

    public Store store() {
        return store;
    }

    /** The URL under which an uploaded image of that name is served. */
    String imageUrl(String name) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + CONTEXT + "img_small/" + name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(CONTEXT.length());
        try {
            if (path.startsWith("img_small/")) {
                File image = new File(imageDir, new File(path).getName());
                if (!image.isFile()) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/*", Files.readAllBytes(image.toPath()));
                }
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            JSONObject reply = new JSONObject(true);
            if (endpoint == null) {
                send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            {
                Request request = parse(exchange);
                try {
                    Object data;
                    synchronized (store) {
                        data = endpoint.handle(request);
                    }
                    if (data instanceof Page) {
                        send(exchange, 200, "text/html;charset=utf-8", ((Page) data).html.getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    reply.put("return_code", 1);
                    reply.put("return_info", "成功");
                    reply.put("return_data", data == null ? "" : data);
                } catch (Refusal refusal) {
                    reply.put("return_code", refusal.code);
                    reply.put("return_info", refusal.getMessage());
                    reply.put("return_data", "");
                }
                LOG.info(path + " " + request.fields + " -> " + reply.get("return_code"));
            }
            send(exchange, 200, "application/json;charset=utf-8",
                    JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            LOG.warning(path + " failed: " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, request.fields);
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request.fields);
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body at its boundary: text parts become fields, a file part the file. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart >= body.length) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // the CRLF before the delimiter
            byte[] content = new byte[Math.max(0, contentEnd - headersEnd - 4)];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                request.file = content;
                request.fileName = fileName;
            } else if (name != null) {
                request.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) at = headers.indexOf(";" + name + "=\"");
        if (at < 0) return null;
        int from = at + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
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

    public static void main(String[] args) throws IOException {
        new StubServer(Integer.getInteger("port", DEFAULT_PORT)).start();
    }
}
