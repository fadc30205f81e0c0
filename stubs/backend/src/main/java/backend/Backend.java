package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * Stand-in for the app's backend server, which can't be had here. Listens on 127.0.0.1 (port from the system
 * property backend.port, default 8765) and answers the app's PHP URLs and Retrofit paths by their file name
 * (the folder part of the path is ignored). Records live in memory ({@link Store}), seeded at start from the data
 * files in stubs/backend/data; each area's routes are in a class of its own. Image URLs point at /img/ here.
 */
public class Backend {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store = new Store(this);
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final AtomicInteger open = new AtomicInteger();
    private HttpServer server;
    private int port;

    public static void main(String[] args) throws IOException {
        Backend backend = start(Integer.getInteger("backend.port", 8765));
        System.out.println("Backend stand-in listening on " + backend.base());
    }

    /** Starts the stand-in on the port (0: any free port). */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.port = backend.server.getAddress().getPort();
        CoreRoutes.register(backend);
        CatalogueRoutes.register(backend);
        OrderRoutes.register(backend);
        DesignRoutes.register(backend);
        AdminRoutes.register(backend);
        MmiRoutes.register(backend);
        SmallRoutes.register(backend);
        RfidRoutes.register(backend);
        backend.server.createContext("/", backend::handle);
        backend.server.setExecutor(Executors.newCachedThreadPool());
        backend.server.start();
        return backend;
    }

    /** Drops every record and seeds the data files again. */
    public void reset() {
        synchronized (store) {
            store.reseed();
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** This server's address, e.g. http://127.0.0.1:8765 */
    public String base() {
        return "http://127.0.0.1:" + port;
    }

    /** Answers the URL whose last path segment is {@code name} (e.g. "get_home.php"). */
    public void on(String name, Function<Req, Object> handler) {
        routes.put(name, handler);
    }

    /** Whether a request is being answered. */
    public boolean busy() {
        return open.get() > 0;
    }

    private void handle(HttpExchange exchange) throws IOException {
        open.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            open.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);

        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (path.contains("/img/")) {
            out = store.image(name);
            type = "image/png";
        } else if (path.contains("/web/")) {
            // the web tiles' pages: a plain static page per name in data/web
            try (InputStream in = Store.class.getResourceAsStream("data/web/" + name)) {
                out = in == null ? "No such page".getBytes(StandardCharsets.UTF_8) : readAll(in);
                status = in == null ? 404 : 200;
                type = "text/html; charset=utf-8";
            }
        } else {
            Req req = new Req(this, name, exchange.getRequestMethod());
            parse(exchange.getRequestURI().getRawQuery(), req.params);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), req.params);
            Function<Req, Object> handler = routes.get(name);
            Object result;
            if (handler == null) {
                status = 404;
                result = Map.of("success", "0", "message", "No such service: " + name);
            } else {
                try {
                    synchronized (store) {
                        result = handler.apply(req);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    result = fail("Server error: " + e);
                }
            }
            out = (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String text, Map<String, String> into) {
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

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }

    /** {"success":"1","message":message} followed by the given key/value pairs. */
    public static Map<String, Object> ok(String message, Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("success", "1");
        map.put("message", message);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** {"success":"0","message":message} */
    public static Map<String, Object> fail(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("success", "0");
        map.put("message", message);
        return map;
    }
}
