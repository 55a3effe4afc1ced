// Part of the backend server stand-in: HTTP front end and endpoint table.
package com.norrovel.stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class StubServer {
    public interface Handler {
        Map<String, Object> handle(Store store, Store.User me, Map<String, String> params);
    }

    /** Endpoints called as /name, without a session. */
    static final Map<String, Handler> OPEN = new HashMap<>();
    /** Endpoints called as /{session}/name; me is the session's user. */
    static final Map<String, Handler> SIGNED_IN = new HashMap<>();

    static {
        System.setProperty("java.awt.headless", "true");
        ProfileRoutes.register();
        OPEN.put("login", StubServer::login);
        SignUpRoutes.register();
        MessageRoutes.register();
        SIGNED_IN.put("random_match", (s, me, p) -> {
            Store.User u = s.randomMatch(me);
            return u == null ? error(3, "No match found, try again later.")
                    : ok("results", s.profileItemBean(u));
        });
        ConnectionRoutes.register();
        ChatRoutes.register();
    }

    static Map<String, Object> login(Store s, Store.User me, Map<String, String> p) {
        String name = p.getOrDefault("username", "").trim();
        String password = p.getOrDefault("password", "");
        if (name.isEmpty() || password.isEmpty()) {
            return error(1, "Please enter your user name and password.");
        }
        Store.User u = s.login(name, password);
        if (u == null) {
            return error(2, "Wrong user name or password.");
        }
        return ok("session", s.newSession(u), "user", s.userBean(u), "followed_guidelines", u.followed_guidelines);
    }

    public static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = Store.map("code", 0);
        m.putAll(Store.map(kv));
        return m;
    }

    public static Map<String, Object> error(int code, String msg) {
        return Store.map("code", code, "msg", msg);
    }

    private final Store store;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store.setBaseUrl("http://127.0.0.1:" + getPort());
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
    }

    public static StubServer start(int port, InputStream seed) throws IOException {
        try (InputStreamReader r = new InputStreamReader(seed, StandardCharsets.UTF_8)) {
            Store store = new Store(r);
            MessageRoutes.createXmppAccounts(store.users());
            return new StubServer(port, store);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public Store getStore() {
        return store;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String[] parts = ex.getRequestURI().getPath().substring(1).split("/");
            if (parts.length == 2 && parts[0].equals("photos") && parts[1].endsWith(".png")) {
                // only photos the store holds (seeded, uploaded or sent in a chat); others 404
                String id = parts[1].substring(0, parts[1].length() - 4);
                byte[] image = store.uploaded(id) != null ? store.uploaded(id) : store.holds(id) ? png(id) : null;
                if (image != null) {
                    send(ex, 200, "image/png", image);
                    return;
                }
            }
            Map<String, Object> answer = null;
            if (parts.length == 1 && OPEN.containsKey(parts[0])) {
                answer = OPEN.get(parts[0]).handle(store, null, params(ex));
            } else if (parts.length == 2 && SIGNED_IN.containsKey(parts[1])) {
                Store.User me = store.sessionUser(parts[0]);
                answer = me == null ? error(401, "Please sign in again.")
                        : SIGNED_IN.get(parts[1]).handle(store, me, params(ex));
            }
            byte[] json = gson.toJson(answer == null ? error(404, "Not found.") : answer)
                    .getBytes(StandardCharsets.UTF_8);
            send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8", json);
        } catch (RuntimeException e) {
            e.printStackTrace(); // HttpServer would drop it silently
            throw e;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** Query string and urlencoded body fields; body fields win. An image body is "image", in Base64. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("image/")) {
            p.put("image", Base64.getEncoder().encodeToString(body));
        } else {
            parse(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A 64x64 PNG of one colour taken from the id, so each photo looks different. */
    static byte[] png(String id) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = (id.hashCode() * 0x9E3779B1) >>> 8;
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Args: [port (0 = any free one)] [seed JSON file (default: bundled /stub-seed.json)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        InputStream seed = args.length > 1 ? new FileInputStream(args[1])
                : StubServer.class.getResourceAsStream("/stub-seed.json");
        StubServer s = start(port, seed);
        System.out.println("Stub server on http://127.0.0.1:" + s.getPort());
    }
}
