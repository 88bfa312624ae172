// Replacement for the shop's back end, which can't be had: a small HTTP server on this machine
// (stubs/hosts points every host name the app uses at 127.0.0.1). Data lives in memory; each area
// of the app registers its paths in Areas.
package com.MelneRel.wholesale.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShopServer {
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private static HttpServer server;

    /**
     * Starts the server (port: system property shop.server.port, default 80). Robolectric may load this class
     * once per sandbox: the server of the sandbox that calls last is the one that listens.
     */
    public static synchronized void start() throws Exception {
        Object running = System.getProperties().get("shop.server");
        if (server != null && running == server) return;
        if (running instanceof HttpServer) ((HttpServer) running).stop(0);
        if (server == null) Areas.install();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("shop.server.port", 80)), 0);
        server.createContext("/", ShopServer::serve);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        System.getProperties().put("shop.server", server);
    }

    /** A handler's answer with an HTTP status other than 200. */
    public static final class Reply {
        final int code;
        final Object body;

        public Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    /** Exact path, or a prefix ending in "*". */
    public static void route(String path, Handler handler) {
        routes.put(path.replaceAll("/+", "/"), handler);
    }

    private static Handler find(String path) {
        Handler h = routes.get(path);
        if (h != null) return h;
        String best = null;
        for (String k : routes.keySet()) {
            if (k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1))
                    && (best == null || k.length() > best.length())) best = k;
        }
        return best == null ? null : routes.get(best);
    }

    private static void serve(HttpExchange ex) {
        try {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            Req req = new Req(ex, buf.toByteArray());
            Handler h = find(req.path);
            int code = 200;
            Object result;
            if (h == null) {
                code = 404;
                result = "{\"status\":0,\"errDesc\":\"no such path " + req.path + "\"}";
            } else {
                result = h.handle(req);
            }
            if (result instanceof Reply) {
                code = ((Reply) result).code;
                result = ((Reply) result).body;
            }
            byte[] out = (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    // ---- helpers the areas share ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** ApiResp envelope. */
    static Map<String, Object> ok(Object data) {
        return m("code", 0, "message", "", "data", data);
    }

    static Map<String, Object> fail(String message) {
        return m("code", -1, "message", message, "data", null);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The page that the request's pageIndex (from 1) and pageSize (default 20) ask for. */
    static <T> List<T> page(List<T> all, Req r) {
        int size = num(r, "pageSize", 20), from = (num(r, "pageIndex", 1) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static int num(Req r, String name, int def) {
        String v = r.get(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }
}
