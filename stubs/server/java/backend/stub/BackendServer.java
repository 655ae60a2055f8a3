/*
 * Local stand-in for the backend (AVS REST API, composer, pack manager, tunnel auth, media).
 * Not the real service: a small HTTPS server on localhost that answers the calls the app makes,
 * computed from the data files under stubs/server/data and the state it keeps in memory. Its key
 * and certificate come from the JVM's key store settings (javax.net.ssl.keyStore, see README).
 */
package backend.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

/**
 * The backend stand-in. Settings (system properties):
 * <ul>
 * <li>{@code backend.stub.port}: port for {@link #main}, default 8080 (0 = a free port);</li>
 * <li>{@code backend.stub.data}: the data folder, default {@code stubs/server/data} looked up from
 * the working directory and its parents;</li>
 * <li>{@code backend.stub.msisdn}: the phone number the mobile network announces in its header
 * ({@code /getEncryptedHeader}), default none (anonymous start);</li>
 * <li>{@code backend.stub.tunnelSecret}: the app secret the tunnel-auth stand-in checks.</li>
 * </ul>
 */
public final class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** The {AGL} prefix: /AGL/{appVersion}/{cluster A|R|custom}/{locale}/{channel}/{region}. */
    private static final Pattern AGL = Pattern.compile("^/(AGL)/([^/]+)/([^/]+)/([^/]+)/([^/]+)/([^/?]+)(/.*)?$");

    final Path dataDir;
    final Data data;
    final State state;
    final Billing billing = new Billing();
    private final List<Route> aglRoutes = new ArrayList<>();
    private final List<Route> plainRoutes = new ArrayList<>();
    final Map<String, Handler> bescActions = new HashMap<>();
    private HttpsServer server;
    /** The network header call, which the app makes over plain HTTP to the same host and port. */
    private HttpServer plainServer;
    private ServerSocket listener;
    private ExecutorService relays;
    private int port;

    public BackendServer() throws IOException {
        this(resolveDataDir());
    }

    public BackendServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.data = new Data(dataDir);
        this.state = new State(data);
        StartupHandlers.register(this);
        UserHandlers.register(this);
        ContentHandlers.register(this);
        LiveHandlers.register(this);
        NetpolHandlers.register(this);
        MediaHandlers.register(this);
    }

    /**
     * Starts listening on localhost; port 0 takes a free port. Returns the port. The port speaks
     * TLS; a connection that opens in plain HTTP is handed to the plain server, which answers only
     * the network header call.
     */
    public int start(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        try {
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        plainServer = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        plainServer.createContext("/getEncryptedHeader", this::serve);
        plainServer.setExecutor(server.getExecutor());
        plainServer.start();
        listener = new ServerSocket(port, 50, loopback);
        this.port = listener.getLocalPort();
        relays = Executors.newCachedThreadPool();
        relays.execute(this::accept);
        data.base = mediaBase();
        return this.port;
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket client = listener.accept();
                relays.execute(() -> relay(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    /**
     * Joins a connection to the TLS server, or to the plain one when it does not open with a TLS
     * handshake record (0x16).
     */
    private void relay(Socket client) {
        try (Socket from = client) {
            InputStream in = from.getInputStream();
            int first = in.read();
            if (first < 0) {
                return;
            }
            HttpServer target = first == 0x16 ? server : plainServer;
            try (Socket to = new Socket(listener.getInetAddress(), target.getAddress().getPort())) {
                to.getOutputStream().write(first);
                relays.execute(() -> copy(in, to));
                copy(to.getInputStream(), from);
            }
        } catch (IOException | java.util.concurrent.RejectedExecutionException closed) {
            // either side closed the connection, or the server stopped
        }
    }

    private static void copy(InputStream in, Socket to) {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                to.getOutputStream().write(buffer, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException closed) {
            // either side closed the connection
        }
    }

    public void stop() {
        if (server != null) {
            try {
                listener.close();
            } catch (IOException ignored) {
                // closing anyway
            }
            plainServer.stop(0);
            server.stop(0);
            ((ExecutorService) server.getExecutor()).shutdownNow();
            relays.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return port;
    }

    /** The server's own base URL, e.g. https://localhost:8080. */
    String base() {
        return "https://localhost:" + port;
    }

    /**
     * The base URL of media (playback and download addresses): the address the server listens on,
     * as the app's download code takes only URLs with a domain name or an IP address, not
     * localhost.
     */
    String mediaBase() {
        return "https://" + listener.getInetAddress().getHostAddress() + ":" + port;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("backend.stub.port", args.length > 0 ? args[0] : "8080"));
        BackendServer backend = new BackendServer();
        int bound = backend.start(port);
        System.out.println("Backend stand-in on https://localhost:" + bound + " (data: " + backend.dataDir + ")");
    }

    static Path resolveDataDir() {
        String configured = System.getProperty("backend.stub.data");
        if (configured != null) {
            return Paths.get(configured);
        }
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path candidate = dir.resolve("stubs/server/data");
            if (Files.isDirectory(candidate)) {
                return candidate;
            }
            dir = dir.getParent();
        }
        return Paths.get("stubs/server/data");
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            StringBuilder regex = new StringBuilder("^");
            Matcher m = Pattern.compile("\\{(\\w+)}|\\*").matcher(template);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start())));
                if (m.group(1) != null) {
                    names.add(m.group(1));
                    regex.append("([^/]+)");
                } else {
                    names.add("rest");
                    regex.append("(.*)");
                }
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last))).append("/?$");
            this.pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
        }
    }

    /** A route under the {AGL} prefix; method null = any. */
    void agl(String method, String template, Handler handler) {
        aglRoutes.add(new Route(method, template, handler));
    }

    /** A route on the full path; method null = any. */
    void plain(String method, String template, Handler handler) {
        plainRoutes.add(new Route(method, template, handler));
    }

    void besc(String action, Handler handler) {
        bescActions.put(action.toLowerCase(Locale.ROOT), handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(this, exchange);
            reply = dispatch(call);
            if (reply == null) {
                reply = Reply.status(404, ko("ACN_3000", "Unknown path " + call.path));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, ko("ACN_1504", "General error: " + e));
        }
        try {
            reply.send(exchange);
        } finally {
            exchange.close();
        }
    }

    private Reply dispatch(Call call) throws Exception {
        Matcher agl = AGL.matcher(call.path);
        if (agl.matches()) {
            call.appVersion = agl.group(2);
            call.cluster = agl.group(3);
            call.locale = agl.group(4);
            call.channel = agl.group(5);
            call.region = agl.group(6);
            call.endpoint = agl.group(7) == null ? "/" : agl.group(7);
            Reply reply = match(aglRoutes, call, call.endpoint);
            if (reply != null) {
                return reply;
            }
        }
        if ("/AVS/besc".equalsIgnoreCase(call.path) || call.path.toUpperCase(Locale.ROOT).startsWith("/AVS/BESC")) {
            // The action is a query parameter, or the last path segment (/AVS/besc/CaptchaGenerator).
            String action = call.param("action", call.path.substring(call.path.lastIndexOf('/') + 1));
            Handler handler = bescActions.get(action.toLowerCase(Locale.ROOT));
            return handler == null ? ko200("ACN_3034", "Unknown action " + call.param("action", "")) : handler.handle(call);
        }
        call.endpoint = call.path;
        return match(plainRoutes, call, call.path);
    }

    private Reply match(List<Route> routes, Call call, String path) throws Exception {
        for (Route route : routes) {
            if (route.method != null && !route.method.equalsIgnoreCase(call.method)) {
                continue;
            }
            Matcher m = route.pattern.matcher(path);
            if (m.matches()) {
                for (int i = 0; i < route.names.size(); i++) {
                    call.vars.put(route.names.get(i), decode(m.group(i + 1)));
                }
                return route.handler.handle(call);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- envelope

    /** The AVS envelope with resultCode OK around a result object. */
    static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", "OK");
        o.addProperty("errorDescription", "");
        o.addProperty("message", "");
        o.addProperty("systemTime", System.currentTimeMillis());
        o.add("resultObj", result == null ? new JsonObject() : result);
        return o;
    }

    /** The AVS envelope with resultCode KO, an ACN error code and a message. */
    static JsonObject ko(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", "KO");
        o.addProperty("errorDescription", code);
        o.addProperty("message", message);
        o.addProperty("systemTime", System.currentTimeMillis());
        return o;
    }

    static Reply ok200(JsonElement result) {
        return Reply.json(ok(result));
    }

    /** Business errors come back as HTTP 200 with resultCode KO, as the AVS API answers them. */
    static Reply ko200(String code, String message) {
        return Reply.json(ko(code, message));
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add((String) keyValues[i], toJson(keyValues[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(toJson(item));
        }
        return a;
    }

    static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof String) {
            return new JsonPrimitive((String) value);
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        } else if (value instanceof Iterable) {
            return arr((Iterable<?>) value);
        }
        return GSON.toJsonTree(value);
    }

    static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String key, long fallback) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return fallback;
        }
        try {
            return e.getAsLong();
        } catch (RuntimeException notANumber) {
            return fallback;
        }
    }

    static boolean flag(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return false;
        }
        String s = e.getAsString();
        return "true".equalsIgnoreCase(s) || "Y".equalsIgnoreCase(s);
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String decode(String s) {
        try {
            return s == null ? null : URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    // ---------------------------------------------------------------- request and reply

    /** One request: path split into the {AGL} parts and the endpoint, query, body, cookies. */
    static final class Call {
        final BackendServer backend;
        final HttpExchange exchange;
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> vars = new HashMap<>();
        final byte[] body;
        String endpoint;
        String appVersion;
        String cluster;
        String locale;
        String channel;
        String region;
        private JsonObject json;

        Call(BackendServer backend, HttpExchange exchange) throws IOException {
            this.backend = backend;
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            String rawPath = exchange.getRequestURI().getRawPath();
            // Retrofit paths such as "{AGL}/USER/LOCATION?" and doubled slashes are tolerated.
            this.path = decode(rawPath.replaceAll("/{2,}", "/"));
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String value = eq < 0 ? "" : decodeQueryValue(pair.substring(eq + 1));
                    query.putIfAbsent(key, value);
                }
            }
            this.body = readAll(exchange.getRequestBody());
        }

        private static String decodeQueryValue(String raw) {
            try {
                return URLDecoder.decode(raw, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return raw;
            }
        }

        String param(String name, String fallback) {
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return fallback;
        }

        String param(String name) {
            return param(name, null);
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, "").trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String var(String name) {
            return vars.get(name);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; a form-encoded or empty body gives its fields or {}. */
        JsonObject json() {
            if (json == null) {
                String text = bodyText().trim();
                try {
                    JsonElement parsed = text.isEmpty() ? null : new JsonParser().parse(text);
                    json = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException notJson) {
                    json = new JsonObject();
                    for (String pair : text.split("&")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            json.addProperty(decode(pair.substring(0, eq)), decodeQueryValue(pair.substring(eq + 1)));
                        }
                    }
                }
            }
            return json;
        }

        /** A field of the JSON body, or else the query parameter of that name. */
        String field(String name) {
            String fromBody = str(json(), name, null);
            return fromBody != null ? fromBody : param(name);
        }

        String cookie(String name) {
            List<String> headers = exchange.getRequestHeaders().get("Cookie");
            if (headers == null) {
                return null;
            }
            for (String header : headers) {
                for (String part : header.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase(name)) {
                        return part.substring(eq + 1).trim();
                    }
                }
            }
            return null;
        }

        /** The session of the avs_cookie this request carries, or null. */
        State.Session session() {
            return backend.state.session(cookie(State.SESSION_COOKIE));
        }

        /** The locale segment of the {AGL} prefix, "ENG" when the call has none. */
        String locale() {
            return locale == null ? "ENG" : locale;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] bytes;
        final List<String> cookies = new ArrayList<>();
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        static Reply json(JsonElement body) {
            return status(200, body);
        }

        static Reply status(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String contentType, String text) {
            return new Reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        Reply cookie(String setCookie) {
            cookies.add(setCookie);
            return this;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        void send(HttpExchange exchange) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            for (String c : cookies) {
                exchange.getResponseHeaders().add("Set-Cookie", c);
            }
            for (Map.Entry<String, String> h : headers.entrySet()) {
                exchange.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
            exchange.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
            if (!head && bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }
    }
}
