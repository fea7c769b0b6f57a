// Stand-in for the app's API server: a small HTTP server on loopback (JDK httpserver, Gson) that
// keeps its data in memory, seeded from data.json beside this file, and computes each endpoint's
// answer from that data and the request. Each area's endpoints register themselves below.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    /** Answers one request; what it returns is sent as JSON. */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** One request: its path parameters, query and form fields, and raw body. */
    public static class Request {
        public final String body;
        private final Map<String, String> params = new HashMap<>();

        Request(String body) {
            this.body = body;
        }

        /** A path parameter, query parameter or form field, or null. */
        public String param(String name) {
            return params.get(name);
        }

        public long longParam(String name, long fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
        }
    }

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final Map<String, List<String>> pathNames = new HashMap<>();
    private final JsonObject data;

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        // Each area's endpoints:
        HomeEndpoints.register(this);
        MessageEndpoints.register(this);
        AboutEndpoints.register(this);
        FolderEndpoints.register(this);
        TopicEndpoints.register(this);
        NewTopicEndpoints.register(this);
        AdEndpoints.register(this);
        ChatEndpoints.register(this);
        EmotionPacksEndpoints.register(this);
    }

    /** Starts a server on loopback; port 0 takes a free one. */
    public static ApiServer start(int port) throws IOException {
        ApiServer apiServer = new ApiServer(port);
        apiServer.server.start();
        return apiServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL that the app's ApiService is pointed at. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** The server's data, by area; endpoints read and change it. */
    public JsonObject data() {
        return data;
    }

    /** Serves method and path; a {name} in the path is a parameter. */
    public void on(String method, String path, Endpoint endpoint) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
        while (m.find()) {
            names.add(m.group(1));
        }
        String key = method + " " + path.replaceAll("\\{\\w+\\}", "([^/]+)");
        endpoints.put(key, endpoint);
        pathNames.put(key, names);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        Request request = new Request(body.toString("UTF-8"));
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(request.body, request.params);
        }
        String target = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath();
        int status = 404;
        Object answer = "{\"message\":\"not found\"}";
        for (Map.Entry<String, Endpoint> endpoint : endpoints.entrySet()) {
            Matcher m = Pattern.compile(endpoint.getKey()).matcher(target);
            if (m.matches()) {
                List<String> names = pathNames.get(endpoint.getKey());
                for (int i = 0; i < names.size(); i++) {
                    request.params.put(names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                }
                try {
                    answer = endpoint.getValue().answer(request);
                    status = 200;
                } catch (Exception e) {
                    JsonObject error = new JsonObject();
                    error.addProperty("message", String.valueOf(e.getMessage()));
                    answer = error;
                    status = 400;
                }
                break;
            }
        }
        byte[] bytes = (answer instanceof JsonElement || answer instanceof String ? answer.toString()
                : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
