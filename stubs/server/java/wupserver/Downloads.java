/*
 * Download files of the stand-in server (see WupServer): GET /files/<name> sends the file of that
 * name under files/ in the data folder, in 1 KB pieces some 20 ms apart, as a slow network would;
 * "Range: bytes=N-" sends the rest from N (206). A name with no file answers 404.
 */
package wupserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

final class Downloads {

    static void register(final WupServer server) {
        serve(server, "/files/", new File(server.dataDir, "files"));
    }

    /** Serves the files of dir under the path prefix, e.g. "/files/", as above. */
    static void serve(final WupServer server, final String prefix, final File dir) {
        server.context(prefix, exchange -> serve(server, prefix, dir, exchange));
    }

    private static void serve(WupServer server, String prefix, File dir, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(prefix.length());
        File file = new File(dir, name);
        if (name.isEmpty() || name.contains("/") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Math.min(data.length, Integer.parseInt(range.substring(6, range.length() - 1)));
        }
        server.served.add(prefix.substring(1) + name + (from > 0 ? " from " + from : ""));
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
        OutputStream out = exchange.getResponseBody();
        try {
            for (int i = from; i < data.length; i += 1024) {
                out.write(data, i, Math.min(1024, data.length - i));
                out.flush();
                Thread.sleep(20);
            }
        } catch (InterruptedException | IOException ex) {
            // the client went away (a paused download)
        } finally {
            exchange.close();
        }
    }
}
