/*
 * Stand-in for the WUP servers that the launcher talks to: a plain Java HTTP server on loopback.
 * It unframes each POSTed packet with the project's own codec (com.qq.a.a.WupPacket), routes it by servant
 * and function, and answers with a packet that carries the same servant, function and request id.
 * Unknown servants or functions get 404, a body that isn't a packet gets 400. Not part of the app.
 */
package wupserver;

import com.qq.a.a.WupPacket;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WupServer {

    /** One servant function: reads the request and fills the reply's named values. */
    public interface Function {
        void answer(WupPacket request, WupPacket reply) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Function> functions = new HashMap<>();
    /** "servant/function" of each packet served, in order. */
    public final List<String> served = Collections.synchronizedList(new ArrayList<String>());
    public final File dataDir;

    private WupServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        Reports.register(this);
        Launcher.register(this);
        Operate.register(this);
        Weather.register(this);
        Downloads.register(this);
        Remote.register(this);
        Classify.register(this);
        Eggs.register(this);
        Theme.register(this);
        Search.register(this);
        Pages.register(this, http);
        Yiya.register(this);
        YiyaWeatherFoodMapScenes.register(this);
        News.register(this);
    }

    /** Starts on a free loopback port, with the data files under stubs/server/data. */
    public static WupServer start() throws IOException {
        return start(0, new File(System.getProperty("wupserver.data", "stubs/server/data")));
    }

    public static WupServer start(int port, File dataDir) throws IOException {
        WupServer server = new WupServer(port, dataDir);
        server.http.start();
        return server;
    }

    /** The error records that errorreport/reportRecord took. */
    public final List<TRom.RecordInfo> records = Reports.records;
    /** The launcher activities, icons and trace logs that the qubenotify uploads took. */
    public final List<OPT.AppIconInfo> apps = Remote.apps;
    public final List<OPT.AppIconInfo> icons = Remote.icons;
    public final List<String> logs = Remote.logs;

    public void register(String servant, String function, Function f) {
        functions.put(servant + "/" + function, f);
    }

    /** Serves the path's requests with the handler (plain HTTP, not packets). */
    public void context(String path, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(path, handler);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        byte[] body = new byte[0];
        WupPacket request = new WupPacket();
        try {
            request.decode(readAll(exchange.getRequestBody()));
            Function f = functions.get(request.getServantName() + "/" + request.getFuncName());
            if (f == null) {
                status = 404;
            } else {
                WupPacket reply = new WupPacket();
                reply.setServantName(request.getServantName());
                reply.setFuncName(request.getFuncName());
                reply.setRequestId(request.getRequestId());
                f.answer(request, reply);
                body = reply.encode();
                status = 200;
                served.add(request.getServantName() + "/" + request.getFuncName());
            }
        } catch (Exception ex) {
            status = 400;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        WupServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println(server.url());
    }
}
