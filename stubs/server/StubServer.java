/*
 * Stand-in for the app's backend (its servers can't be had here): a small working server on the
 * JDK's com.sun.net.httpserver. Its state is seeded from data.json beside it and kept in memory;
 * each path the app calls is one handler, registered by the *Routes classes, that computes its
 * reply from the request and the state. A path that needs a member answers HTTP 401 to a missing
 * or unknown token.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StubServer {
    public interface Handler {
        JSONObject handle(Request request) throws Exception;
    }

    public interface RawHandler {
        byte[] handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public JSONObject json;
        public String token;
        public JSONObject user;

        Request(String path) {
            this.path = path;
        }
    }

    public final JSONObject data;
    final HttpServer http;

    StubServer(int port) throws Exception {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StartRoutes.register(this);
        LoginRoutes.register(this);
        HomeRoutes.register(this);
        BookRoutes.register(this);
        ReaderRoutes.register(this);
        DonationRoutes.register(this);
        ProfileRoutes.register(this);
    }

    /** Starts a server on the port, or on a free one when the port is 0. */
    public static StubServer start(int port) throws Exception {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, boolean member, Handler handler) {
        http.createContext(path, exchange -> {
            Request request = read(exchange);
            JSONObject reply;
            int status = 200;
            try {
                if (member && request.user == null) {
                    status = 401;
                    reply = fail(401, "Unauthorized");
                } else {
                    reply = handler.handle(request);
                }
            } catch (Exception e) {
                status = 500;
                reply = fail(500, String.valueOf(e));
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            send(exchange, status, reply.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    public void raw(String path, RawHandler handler) {
        http.createContext(path, exchange -> {
            try {
                send(exchange, 200, handler.handle(read(exchange)));
            } catch (Exception e) {
                send(exchange, 404, new byte[0]);
            }
        });
    }

    public JSONObject userByToken(String token) {
        JSONArray users = data.optJSONArray("users");
        for (int i = 0; token != null && i < users.length(); i++) {
            if (token.equals(users.optJSONObject(i).optString("token"))) {
                return users.optJSONObject(i);
            }
        }
        return null;
    }

    public static JSONObject ok() {
        return fail(200, "OK");
    }

    public static JSONObject fail(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Request read(HttpExchange exchange) throws java.io.IOException {
        Request request = new Request(exchange.getRequestURI().getPath());
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        try {
            if (type.startsWith("application/json")) {
                request.json = new JSONObject(body);
            } else {
                parse(body, request.params);
            }
        } catch (Exception e) {
            request.json = null;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        request.token = auth == null ? null : auth.replaceFirst("^Bearer ", "");
        request.user = userByToken(request.token);
        return request;
    }

    static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}
