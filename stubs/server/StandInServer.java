package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers (api.service.example, base.app.example, api.appserver.example
 * and the others in stubs/hosts): one small HTTP server that answers every request the app makes,
 * computed from the data file stubs/server/data.json and what earlier requests changed. Answers
 * come in the envelope the app's parsers read: {"status":0,"data":...}, or a status other than 0
 * with a message. Routes are registered per host and path by the route classes of this package.
 */
public class StandInServer {

    /** One route: answers a request with the data of the envelope, a {@link Raw} body or a {@link Failure}. */
    public interface Route {
        Object handle(Request request) throws IOException;
    }

    /** A request: host without port, path, method, and the parameters of query and form body. */
    public static class Request {
        public String host;
        public String path;
        public String method;
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, String> headers = new HashMap<String, String>();
        public byte[] body;

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        }
    }

    /** An answer outside the envelope, such as a file. */
    public static class Raw {
        final int code;
        final String contentType;
        final byte[] bytes;
        final Map<String, String> headers = new HashMap<String, String>();

        public Raw(int code, String contentType, byte[] bytes) {
            this.code = code;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public Raw header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** A refused request: answered as {"status":status,"message":message}. */
    public static class Failure extends IOException {
        final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static final String DATA_FILE = "stubs/server/data.json";

    private static StandInServer running;

    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Gson gson = new Gson();
    private HttpServer http;
    public final JsonObject data;

    public StandInServer(JsonObject data) {
        this.data = data;
        VideoRoutes videos = VideoRoutes.register(this);
        AccountRoutes accounts = AccountRoutes.register(this);
        ProfileRoutes.register(this, accounts);
        UploadRoutes.register(this, accounts, videos);
    }

    /** Registers a route; a path ending in "/" answers every path below it that has no route of its own. */
    public void route(String host, String path, Route route) {
        routes.put(host + path, route);
    }

    /** Starts the server on port 80 once for this process (the tests' way in) and returns it. */
    public static synchronized StandInServer ensureStarted() throws IOException {
        if (running == null) {
            running = new StandInServer(loadData());
            running.start(80);
        }
        return running;
    }

    /** Stops the server that ensureStarted started; the next ensureStarted starts it anew. */
    public static synchronized void stop() {
        running.http.stop(0);
        running = null;
    }

    public static JsonObject loadData() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(listenAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Where the hosts file points the app's hosts; loopback where none is set. */
    private static InetAddress listenAddress() {
        try {
            return InetAddress.getByName("api.service.example");
        } catch (UnknownHostException e) {
            return InetAddress.getLoopbackAddress();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String host = exchange.getRequestHeaders().getFirst("Host");
        request.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        request.path = exchange.getRequestURI().getPath();
        request.method = exchange.getRequestMethod();
        for (String name : exchange.getRequestHeaders().keySet()) {
            request.headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
        }
        request.body = readAll(exchange.getRequestBody());
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        String type = request.headers.get("content-type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
        }
        Raw raw;
        Route route = routes.get(request.host + request.path);
        if (route == null) {
            route = routes.get(request.host + request.path.substring(0, request.path.lastIndexOf('/') + 1));
        }
        try {
            if (route == null) {
                throw new Failure(404, "no such request: " + request.host + request.path);
            }
            Object answer = route.handle(request);
            if (answer instanceof Raw) {
                raw = (Raw) answer;
            } else {
                JsonObject envelope = new JsonObject();
                envelope.addProperty("status", 0);
                envelope.add("data", gson.toJsonTree(answer));
                raw = json(envelope);
            }
        } catch (Failure failure) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", failure.status);
            envelope.addProperty("message", failure.getMessage());
            raw = json(envelope);
        } catch (RuntimeException e) {
            raw = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, String> header : raw.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        exchange.sendResponseHeaders(raw.code, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.bytes);
        }
    }

    private static Raw json(JsonObject envelope) {
        return new Raw(200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Starts the server alone: port 80, or the port given. */
    public static void main(String[] args) throws IOException {
        new StandInServer(loadData()).start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("stand-in server running");
    }
}
