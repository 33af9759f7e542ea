/*
 * Stand-in for the app's update server, which is not part of the app: a small HTTP server on this
 * machine's loopback that serves, from what it is started with, the version document
 * (/version.json: {"version": N, "downloadUrl": "..."}) and the file to download (/update.apk).
 * Run alone: java stubs/UpdateServer.java PORT VERSION FILE
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class UpdateServer {
    private final HttpServer server;

    public UpdateServer(int port, int version, byte[] file) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String document = "{\"version\": " + version + ", \"downloadUrl\": \"http://127.0.0.1:" + port + "/update.apk\"}";
        server.createContext("/version.json", exchange -> send(exchange, document.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/update.apk", exchange -> send(exchange, file));
        server.start();
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new UpdateServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Files.readAllBytes(Path.of(args[2])));
    }
}
