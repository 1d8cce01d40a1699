// Stand-in for the map SDK's HTTP fetcher: the map servers' requests go to the stand-in server
// that the app's server setting names (system property qlauncher.wup.server), under "map/", with
// the request's query kept: "http://<map host>/?qt=..." is asked as "<server>map/?qt=...".
// The answer's body and charset come back; null when the server can't be reached.
package com.tencent.tencentmap.mapsdk.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpFetcher {
    private HttpFetcher() {
    }

    public static EncodedResponse fetch(String url, String tag) {
        String server = System.getProperty("qlauncher.wup.server", "http://wup.launcher.example/");
        String query = url.indexOf('?') >= 0 ? url.substring(url.indexOf('?')) : "";
        String path = url.replaceFirst("^\\w+://[^/]*/?", "");
        path = path.indexOf('?') >= 0 ? path.substring(0, path.indexOf('?')) : path;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "map/" + path + query).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            EncodedResponse response = new EncodedResponse();
            String type = connection.getContentType();
            if (type != null && type.contains("charset=")) {
                response.charset = type.substring(type.indexOf("charset=") + 8).trim();
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                response.data = out.toByteArray();
            }
            return response;
        } catch (Exception e) {
            return null;
        }
    }
}
