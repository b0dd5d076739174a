// Stand-in for the app's web services (not the real servers): a JDK HttpServer on 127.0.0.1 that every
// http:// and https:// request of the app reaches through the JVM's proxy settings (Proxy: the port they
// name). Compiled with the tests and the start.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** One answer: the request's full URL (host included) and body in, status and body out. */
    public interface Route {
        Reply answer(URI uri, String body) throws IOException;
    }

    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply status(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static HttpServer server;
    private static Proxy proxy;
    private static final Map<String, Route> routes = new LinkedHashMap<>();

    private StandInServer() {
    }

    /** Starts the server once and points the JVM's http proxy at it; returns its port. */
    public static synchronized int start() {
        try {
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", StandInServer::handle);
                ExecutorService pool = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in server");
                    t.setDaemon(true);
                    return t;
                });
                server.setExecutor(pool);
                server.start();
                proxy = new Proxy(server.getAddress().getPort(), pool);
                Services.registerAll();
            }
            int port = proxy.port();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
            System.setProperty("http.nonProxyHosts", "");
            // https tunnels end at the stand-in, under its own certificate, which the JVM trusts
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(port));
            System.setProperty("javax.net.ssl.trustStore", proxy.keyStore());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", Proxy.PASSWORD);
            return port;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Routes are matched by the longest path prefix (the path alone, whatever the host and scheme). */
    public static synchronized void route(String pathPrefix, Route route) {
        routes.put(pathPrefix, route);
    }

    /** The channel reports received so far (type 10), oldest first, each as its JSON fields. */
    public static List<Map<String, String>> reports() {
        return Services.reports();
    }

    private static synchronized Route find(String path) {
        Route best = null;
        int len = -1;
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            if (path.startsWith(e.getKey()) && e.getKey().length() > len) {
                best = e.getValue();
                len = e.getKey().length();
            }
        }
        return best;
    }

    private static void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String body = read(ex.getRequestBody());
        Reply reply;
        // Routing uses the path alone, so hosts that share a path, such as any host's
        // /ads_state.php, reach the same Route.
        Route route = find(uri.getPath() == null ? "/" : uri.getPath());
        try {
            reply = route == null ? new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8))
                    : route.answer(uri, body);
        } catch (RuntimeException e) {
            // A Route's RuntimeException comes back as a 500 whose body is the exception's text.
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(reply.status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
