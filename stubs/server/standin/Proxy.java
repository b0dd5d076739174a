// Part of the stand-in server (not a real proxy): the port that the JVM's http and https proxy settings
// name. A plain request goes on to the stand-in's HttpServer; a CONNECT tunnel is answered with TLS under a
// certificate made here with the JDK's keytool for the hosts the app's https URLs name, and the decrypted
// request goes on the same way. Each request goes on with its target in absolute form (scheme and host
// kept), one request a connection.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

final class Proxy {

    static final String[] HOSTS = {"graph.facebook.com", "www.facebook.com", "cdn1.iconfinder.com", "www.youtube.com", "play.google.com"};
    static final String PASSWORD = "stand-in";

    private final int backend;
    private final ExecutorService pool;
    private final String keyStore;
    private final SSLContext tls;
    private final ServerSocket socket;

    Proxy(int backend, ExecutorService pool) throws IOException, GeneralSecurityException {
        this.backend = backend;
        this.pool = pool;
        keyStore = makeKeyStore();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(this::accept);
    }

    int port() {
        return socket.getLocalPort();
    }

    /** The PKCS12 file that holds the certificate: the JVM's trust store. */
    String keyStore() {
        return keyStore;
    }

    /** One key pair a JVM: a stand-in started again (another Robolectric sandbox) keeps the trusted one. */
    private static String makeKeyStore() throws IOException {
        String path = System.getProperty("javax.net.ssl.trustStore");
        if (path != null && path.endsWith("standin-tls.p12") && new File(path).isFile()) {
            return path;
        }
        File dir = Files.createTempDirectory("standin-tls").toFile();
        File file = new File(dir, "standin-tls.p12");
        dir.deleteOnExit();
        file.deleteOnExit();
        StringBuilder san = new StringBuilder();
        for (String host : HOSTS) {
            san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
        }
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stand-in server", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", file.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String output = StandInServer.read(keytool.getInputStream());
        try {
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return file.getPath();
    }

    private void accept() {
        while (true) {
            try {
                Socket client = socket.accept();
                pool.execute(() -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        Socket in = client;
        try {
            String scheme = "http";
            String head = head(in.getInputStream());
            if (head.startsWith("CONNECT ")) {
                OutputStream out = client.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
                secure.setUseClientMode(false);
                in = secure;
                scheme = "https";
                head = head(in.getInputStream());
            }
            try (Socket server = new Socket(InetAddress.getByName("127.0.0.1"), backend)) {
                server.getOutputStream().write(request(head, scheme).getBytes(StandardCharsets.ISO_8859_1));
                Socket from = in;
                pool.execute(() -> copy(from, server));
                OutputStream out = in.getOutputStream();
                // The answer goes back with its Connection headers replaced by Connection: close,
                // so the client gets one exchange per connection, where a usual proxy can keep the
                // connection open for further requests.
                out.write(closing(head(server.getInputStream())).getBytes(StandardCharsets.ISO_8859_1));
                copy(server, in);
            }
        } catch (IOException e) {
            // the client went away, or sent no request
        } finally {
            try {
                in.close();
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** A message's start line and headers, up to and with the blank line; bytes kept as ISO-8859-1 chars. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        int last4 = 0;
        while ((b = in.read()) >= 0) {
            buf.write(b);
            last4 = (last4 << 8) | b;
            if (last4 == 0x0D0A0D0A) {
                return new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
            }
        }
        throw new IOException("no request");
    }

    /** The head with its target in absolute form, asking the server to close after its answer. */
    private static String request(String head, String scheme) {
        String[] lines = head.split("\r\n");
        String[] line = lines[0].split(" ", 3);
        String target = line[1];
        if (target.startsWith("/")) {
            for (String header : lines) {
                if (header.regionMatches(true, 0, "Host:", 0, 5)) {
                    target = scheme + "://" + header.substring(5).trim() + target;
                }
            }
        }
        lines[0] = line[0] + " " + target + " " + line[2];
        return closing(String.join("\r\n", lines) + "\r\n\r\n");
    }

    /** A head whose Connection headers say close: one request, one answer, then the socket ends. */
    private static String closing(String head) {
        StringBuilder out = new StringBuilder();
        for (String header : head.split("\r\n")) {
            if (!header.regionMatches(true, 0, "Connection:", 0, 11) && !header.regionMatches(true, 0, "Proxy-Connection:", 0, 17)
                    && !header.regionMatches(true, 0, "Keep-Alive:", 0, 11)) {
                out.append(header).append("\r\n");
            }
        }
        return out.append("Connection: close\r\n\r\n").toString();
    }

    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // one side closed
        }
    }
}
