/*
 * Stand-in for the ad-settings server (an ad service, not rebuilt here): serves the JSON list in
 * stubs/ad-server on 127.0.0.1, at the path that ApiService asks for.
 */
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class AdSettingsServer implements AutoCloseable {
    private final HttpServer server;

    private AdSettingsServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free port and points the app's "adserver.url" setting at it. */
    public static AdSettingsServer start() throws IOException {
        final byte[] list = Files.readAllBytes(Paths.get("stubs/ad-server/SH_HinhNenDongLansaRex.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/SH_HinhNenDongLansaRex.php", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, list.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(list);
            }
        });
        server.start();
        System.setProperty("adserver.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return new AdSettingsServer(server);
    }

    @Override
    public void close() {
        server.stop(0);
        System.setProperty("adserver.url", "http://127.0.0.1:1/");
    }
}
