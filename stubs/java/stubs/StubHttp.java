// StubHttp: the HTTPS plumbing that the stand-in servers in stubs/ share (not part of the app).
package stubs;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Plumbing shared by the stand-in servers of this package (not part of the app): HTTPS from
 * stubs/tls/stubs.p12 on 127.0.0.1, JSON through Moshi's Object adapter, query and form parsing.
 * Files are read below the folder in system property stubs.dir (default "stubs").
 */
final class StubHttp {

    static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);
    static boolean log;

    /** An HTTP error answer: the handler wrapper sends code and body. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object body;

        Fail(int code, Object body) {
            super(String.valueOf(body));
            this.code = code;
            this.body = body;
        }
    }

    interface Route {
        void handle(HttpExchange ex) throws Exception;
    }

    private StubHttp() {
    }

    static File file(String path) {
        return new File(System.getProperty("stubs.dir", "stubs"), path);
    }

    static HttpsServer https(int port, String name, Route route) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file("tls/stubs.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", wrap(name, route));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server;
    }

    static void stop(HttpsServer server) {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    private static HttpHandler wrap(String name, Route route) {
        return ex -> {
            try {
                route.handle(ex);
            } catch (Fail f) {
                send(ex, f.code, f.body);
            } catch (Exception e) {
                send(ex, 500, odataError("InternalError", String.valueOf(e)));
            } finally {
                if (log) {
                    System.err.println(name + " " + ex.getRequestMethod() + " " + ex.getRequestURI()
                            + " -> " + ex.getResponseCode());
                }
                ex.close();
            }
        };
    }

    static void send(HttpExchange ex, int code, Object json) throws java.io.IOException {
        if (json == null) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        byte[] bytes = JSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    static Map<String, Object> odataError(String code, String message) {
        return map("error", map("code", code, "message", message));
    }

    /** A mutable map from key/value pairs; null values are left out. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    static Object readJson(String path) throws Exception {
        return parse(Files.readString(file(path).toPath()));
    }

    static String body(HttpExchange ex) throws Exception {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Parses JSON into mutable maps and lists, whole numbers as Long. */
    @SuppressWarnings("unchecked")
    static Object parse(String json) {
        try {
            return normalise(JSON.fromJson(json));
        } catch (Exception e) {
            throw new Fail(400, odataError("BadRequest", "Malformed JSON: " + e.getMessage()));
        }
    }

    @SuppressWarnings("unchecked")
    private static Object normalise(Object v) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            ((Map<String, Object>) v).forEach((k, x) -> m.put(k, normalise(x)));
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            ((List<Object>) v).forEach(x -> l.add(normalise(x)));
            return l;
        }
        // Moshi's Object adapter yields every JSON number as a Double; this step turns whole
        // values below 1e15 into Long, so 3.0 becomes 3 while 2.5 and 1e16 stay Double.
        if (v instanceof Double && (Double) v == Math.rint((Double) v) && Math.abs((Double) v) < 1e15) {
            return ((Double) v).longValue();
        }
        return v;
    }

    /** Decodes a query string or form body ("a=1&b=x%20y") into a map. */
    static Map<String, String> params(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
