/*
 * Stand-in for the church's backend (a server that can't be had here): a small static file server on
 * 127.0.0.1 for the files under stubs/backend/, run in-process by the tests and the start. "http://BASE/"
 * in a served text becomes this server's address. The settings backend.url and thumb.url point the app at
 * its app/ and vi/ (which holds no thumbnails, so the video list shows its error image).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class Backend {
    private static final Path ROOT = Paths.get("stubs/backend").toAbsolutePath();
    private static HttpServer server;
    private static int port;

    /** Starts the server (again on its first port after stop()) and sets backend.url and thumb.url. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", Backend::serve);
            server.start();
            port = server.getAddress().getPort();
            System.setProperty("backend.url", base() + "app/");
            System.setProperty("thumb.url", base() + "vi/");
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static String base() {
        return "http://127.0.0.1:" + port + "/";
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (Files.isDirectory(file)) {
            file = file.resolve("index.html");
        }
        if (!file.startsWith(ROOT) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String name = file.getFileName().toString();
        byte[] body = Files.readAllBytes(file);
        if (name.endsWith(".png")) {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
        } else {
            body = new String(body, StandardCharsets.UTF_8).replace("http://BASE/", base()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", name.endsWith(".html") ? "text/html" : "application/json");
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
