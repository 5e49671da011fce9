/*
 * Stand-in for the app maker's announcements server, which can't be had here. It serves the text
 * of the file named on its command line at http://localhost:PORT/announcements, read again at each
 * request, so editing the file changes what the next start of the app shows.
 *
 * Start: java stubs/server/AnnouncementsServer.java FILE [PORT]   (PORT is 8088 when left out)
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AnnouncementsServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8088;
        start(Paths.get(args[0]), port);
        System.out.println("Serving " + args[0] + " at http://localhost:" + port + "/announcements");
    }

    /** Serves the file on the loopback address; port 0 takes a free port. */
    public static HttpServer start(Path file, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/announcements", exchange -> {
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
