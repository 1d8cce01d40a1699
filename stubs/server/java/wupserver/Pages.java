/*
 * Plain pages of the stand-in server (see WupServer) for the web page screens: GET /page/<name>
 * answers pages/<name> of the data folder, an .html one with its "${query}" replaced by the
 * request's query string, other files (pictures) as they are; a name the folder lacks gets 404.
 */
package wupserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class Pages {

    static void register(final WupServer server, HttpServer http) {
        http.createContext("/page/", exchange -> {
            String name = new File(exchange.getRequestURI().getPath()).getName();
            File file = new File(new File(server.dataDir, "pages"), name);
            byte[] body = new byte[0];
            int status = 404;
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                if (name.endsWith(".html")) {
                    String query = exchange.getRequestURI().getQuery();
                    String html = new String(body, StandardCharsets.UTF_8);
                    body = html.replace("${query}", query == null ? "" : query).getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                }
                status = 200;
                server.served.add("page/" + name);
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
    }
}
