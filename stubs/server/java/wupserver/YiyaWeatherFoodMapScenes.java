/*
 * Voice-assistant scenes of the stand-in WUP server (see Yiya.SCENES): weather (scene 5),
 * restaurants (scene 13) and map and routes (scene 21). Each scene picks itself from the words of
 * the query and fills its struct from those words and from its data file
 * (stubs/server/data/yiya_*.txt), written into the reply's vcRes. The map scene also answers the
 * page's own silent requests (a tapped place, a route's ends) and, under "map/", the map SDK's
 * route requests (?qt=route&mode=bus|drive&from=lat,lng&to=lat,lng): routes computed from the
 * lines in yiya_bus.txt (walk to the nearest stop, ride, walk on) or, driving, from the
 * distance, as JSON.
 */
package wupserver;

import TIRI.CityInfo;
import TIRI.CityInfoVec;
import TIRI.MeishiInfoNode;
import TIRI.NaviBusOrDiveKeyRsp;
import TIRI.NaviBusOrDiveListRsp;
import TIRI.NaviPoiList;
import TIRI.NaviPointRsp;
import TIRI.NaviTermBusOrDiveReq;
import TIRI.NavigationPointReq;
import TIRI.NavigationRsp;
import TIRI.WeatherSimple;
import TIRI.YiyaMeishiRsp;
import TIRI.YiyaMeishiShopInfo;
import TIRI.YiyaRsp;
import TIRI.YiyaSilentReq;
import TIRI.YiyaWeatherReq;
import TIRI.YiyaWeatherRsp;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class YiyaWeatherFoodMapScenes {
    private YiyaWeatherFoodMapScenes() {
    }

    /** The first letter in capitals: "shanghai" gives "Shanghai". */
    static String title(String word) {
        return word.isEmpty() ? word : word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1);
    }

    /** The words after "in" (up to a day word), or "" when the query names no place that way. */
    static String placeAfter(String said, String word) {
        int at = (" " + said + " ").indexOf(" " + word + " ");
        if (at < 0) {
            return "";
        }
        String rest = said.substring(Math.min(said.length(), at + word.length() + 1));
        rest = rest.replaceAll("\\b(today|tomorrow|the day after|day after)\\b.*", "");
        return rest.replaceAll("[?.!,]", "").trim();
    }

    /**
     * Weather (scene 5, command 7, YiyaWeatherRsp): "weather in <city> [tomorrow]". One city of
     * that name in yiya_weather.txt gives its days (sub-command 0, the card; iDayIndex from
     * "tomorrow" / "day after tomorrow"); several give the places to choose from (2), and the one
     * picked (a silent request) gets its card; a named place the file lacks says so (3); no place
     * at all asks for the location (1).
     */
    static final class WeatherScene implements Yiya.Scene, Yiya.SilentScene {
        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            if (!said.contains("weather")) {
                return false;
            }
            rsp.iScene = 5;
            rsp.iOpCMD = 7;
            String place = placeAfter(said, "in");
            int day = said.contains("day after tomorrow") ? 2 : said.contains("tomorrow") ? 1 : 0;
            YiyaWeatherRsp weather = new YiyaWeatherRsp();
            weather.iDayIndex = day;
            List<String[]> found = new ArrayList<>();
            for (Object o : Launcher.lines(new File(server.dataDir, "yiya_weather.txt"))) {
                String[] f = ((String) o).split("\\|");
                if (!place.isEmpty() && (f[0].equals(place) || place.startsWith(f[0] + " "))) {
                    found.add(f);
                }
            }
            String text;
            if (place.isEmpty()) {
                weather.iSubCmd = 1;
                text = "Let me see where you are.";
            } else if (found.isEmpty()) {
                weather.iSubCmd = 3;
                text = "Sorry, I have no weather for " + title(place) + ".";
            } else if (found.size() > 1) {
                weather.iSubCmd = 2;
                weather.stCityInfoVec = new CityInfoVec();
                weather.stCityInfoVec.vcCityInfo = new ArrayList();
                for (String[] f : found) {
                    weather.stCityInfoVec.vcCityInfo.add(city(f));
                }
                text = "There are " + found.size() + " places called " + title(found.get(0)[0]) + ". Which one do you mean?";
            } else {
                text = card(found.get(0), day, weather);
            }
            rsp.sPrintStr = text;
            rsp.sReadStr = text;
            rsp.vcRes = weather.toByteArray();
            return true;
        }

        /** The city's card (sub-command 0) for the day, and its words. */
        private static String card(String[] f, int day, YiyaWeatherRsp weather) {
            weather.iSubCmd = 0;
            weather.stWeatherCity = city(f);
            weather.vcWeatherInfo = new ArrayList();
            for (int i = 3; i < f.length; i++) {
                String[] d = f[i].split(";");
                WeatherSimple simple = new WeatherSimple();
                simple.sWeek = d[0];
                simple.sDweather = d[1];
                simple.sDWeaIndex = d[2];
                simple.sMinT = d[3];
                simple.sMaxT = d[4];
                simple.sCurrentT = d[5];
                simple.sWind = d[6];
                weather.vcWeatherInfo.add(simple);
            }
            day = Math.min(day, weather.vcWeatherInfo.size() - 1);
            weather.iDayIndex = day;
            WeatherSimple shown = (WeatherSimple) weather.vcWeatherInfo.get(day);
            return title(f[0]) + (day == 0 ? " today" : day == 1 ? " tomorrow" : " the day after tomorrow")
                    + ": " + shown.sDweather + ", " + shown.sMinT + " to " + shown.sMaxT + " degrees.";
        }

        /** A city picked from the places to choose (a silent YiyaWeatherReq, iReq 1): its card for today. */
        public boolean answer(WupServer server, YiyaSilentReq req, YiyaRsp rsp) throws IOException {
            if (req.stTermReq != null || req.vcParam == null) {
                return false;
            }
            YiyaWeatherReq asked = new YiyaWeatherReq();
            try {
                asked.readFrom(new com.qq.taf.a.TagInputStream(req.vcParam));
            } catch (RuntimeException e) {
                return false;
            }
            if (asked.iReq != 1 || asked.stCityInfo == null || asked.stCityInfo.sDistrict == null) {
                return false;
            }
            CityInfo picked = asked.stCityInfo;
            for (Object o : Launcher.lines(new File(server.dataDir, "yiya_weather.txt"))) {
                String[] f = ((String) o).split("\\|");
                CityInfo city = city(f);
                if (city.sDistrict.equals(picked.sDistrict) && city.sProvince.equals(picked.sProvince) && city.sCounty.equals(picked.sCounty)) {
                    YiyaWeatherRsp weather = new YiyaWeatherRsp();
                    String text = card(f, 0, weather);
                    rsp.iScene = 5;
                    rsp.iOpCMD = 7;
                    rsp.sPrintStr = text;
                    rsp.sReadStr = text;
                    rsp.vcRes = weather.toByteArray();
                    return true;
                }
            }
            return false;
        }

        private static CityInfo city(String[] f) {
            CityInfo city = new CityInfo();
            city.sDistrict = title(f[0]);
            city.sProvince = f[1].isEmpty() ? "" : f[1] + ", ";
            city.sCounty = f[2].isEmpty() ? "" : " (" + f[2] + ")";
            return city;
        }
    }

    /** The places of yiya_places.txt: uid, name, address, city, latitude, longitude. */
    static List<String[]> places(WupServer server) throws IOException {
        List<String[]> places = new ArrayList<>();
        for (Object o : Launcher.lines(new File(server.dataDir, "yiya_places.txt"))) {
            places.add(((String) o).split("\\|"));
        }
        return places;
    }

    /** The place of that name ("the" before it or not), or null. */
    static String[] place(WupServer server, String name) throws IOException {
        name = name.replaceFirst("^the ", "");
        for (String[] p : places(server)) {
            if (p[1].toLowerCase(Locale.ROOT).replaceFirst("^the ", "").equals(name)) {
                return p;
            }
        }
        return null;
    }

    /** Metres between two points (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static NaviPoiList poi(String[] p) {
        NaviPoiList poi = new NaviPoiList();
        poi.uid = p[0];
        poi.name = p[1];
        poi.addr = p[2];
        poi.lat = (int) Math.round(Double.parseDouble(p[4]) * 1e6);
        poi.lon = (int) Math.round(Double.parseDouble(p[5]) * 1e6);
        return poi;
    }

    /** Words that don't name a kind of food. */
    private static final String FILLER = " find show me any some a an the good nice i want to where are is there can you near nearby ";

    /**
     * Restaurants (scene 13, command 33, YiyaMeishiRsp): "[kind] restaurants near <place>". The
     * restaurants of yiya_food.txt within 2.5 km of the place (yiya_places.txt), nearest
     * first, those of the kind when one is named (sub-command 0, the list; none found says so).
     * Without a place it asks for the location (1).
     */
    static final class FoodScene implements Yiya.Scene {
        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            int at = said.indexOf("restaurant");
            if (at < 0) {
                return false;
            }
            StringBuilder kind = new StringBuilder();
            for (String word : said.substring(0, at).split("\\s+")) {
                if (!word.isEmpty() && !FILLER.contains(" " + word + " ")) {
                    kind.append(kind.length() == 0 ? "" : " ").append(word);
                }
            }
            rsp.iScene = 13;
            rsp.iOpCMD = 33;
            YiyaMeishiRsp meishi = new YiyaMeishiRsp();
            meishi.sOriginStr = rsp.sOStr;
            meishi.iDataFromType = 1;
            meishi.vecShopInfo = new ArrayList();
            String name = placeAfter(said, "near");
            String[] place = name.isEmpty() ? null : place(server, name);
            String text;
            if (name.isEmpty()) {
                meishi.iSubCmd = 1;
                text = "Let me see where you are.";
            } else if (place == null) {
                text = "Sorry, I don't know where " + title(name) + " is.";
            } else {
                double lat = Double.parseDouble(place[4]);
                double lng = Double.parseDouble(place[5]);
                List<YiyaMeishiShopInfo> shops = new ArrayList<>();
                for (Object o : Launcher.lines(new File(server.dataDir, "yiya_food.txt"))) {
                    String[] f = ((String) o).split("\\|", -1);
                    double dist = metres(lat, lng, Double.parseDouble(f[4]), Double.parseDouble(f[5]));
                    if (dist > 2500 || (kind.length() > 0 && !f[8].toLowerCase(Locale.ROOT).matches("(.*/)?" + java.util.regex.Pattern.quote(kind.toString()) + "(/.*)?"))) {
                        continue;
                    }
                    YiyaMeishiShopInfo shop = new YiyaMeishiShopInfo();
                    shop.sSid = f[0];
                    shop.sName = f[1];
                    shop.sAddress = f[2];
                    shop.sOralAddr = f[2];
                    shop.vecPhones = new ArrayList();
                    shop.vecPhones.add(f[3]);
                    shop.dSosoLatitude = Double.parseDouble(f[4]);
                    shop.dSosoLongitude = Double.parseDouble(f[5]);
                    shop.iDist = (int) Math.round(dist);
                    shop.dGrade = Double.parseDouble(f[6]);
                    shop.iConsume = Integer.parseInt(f[7]);
                    shop.vecCuisines = new ArrayList();
                    for (String c : f[8].split("/")) {
                        MeishiInfoNode node = new MeishiInfoNode();
                        node.sName = c;
                        shop.vecCuisines.add(node);
                    }
                    shop.iHasDeal = Integer.parseInt(f[9]);
                    shop.sBusinessUrl = f[10];
                    shops.add(shop);
                }
                shops.sort((a, b) -> a.iDist - b.iDist);
                meishi.vecShopInfo.addAll(shops);
                String what = (kind.length() == 0 ? "" : kind + " ") + "restaurant" + (shops.size() == 1 ? "" : "s");
                text = shops.isEmpty() ? "Sorry, I found no " + what + " near " + place[1] + "."
                        : "I found " + shops.size() + " " + what + " near " + place[1] + ".";
            }
            rsp.sPrintStr = text;
            rsp.sReadStr = text;
            rsp.vcRes = meishi.toByteArray();
            return true;
        }
    }

    /**
     * Map and routes (scene 21, NavigationRsp). "where is <place>": the places of
     * yiya_places.txt whose names hold those words (command 49, sub-command 2, a NaviPointRsp;
     * none found says so). "route from <a> to <b>" (by bus; "drive" for driving): the route card
     * (50 or 51, sub-command 2, NaviBusOrDiveKeyRsp with the ends as said). The page's silent
     * requests: a tapped place's uid (49, sub-command 4, that place); a route's ends by name (50 or
     * 51, sub-command 5, the places that answer each end) or by uid (sub-command 4, the two places
     * and the city); a plane or train query says that none is known between them.
     */
    static final class MapScene implements Yiya.Scene, Yiya.SilentScene {
        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            NavigationRsp nav = new NavigationRsp();
            String text;
            if (said.startsWith("where is ") || said.contains(" where is ")) {
                String name = placeAfter(said, "is").replaceFirst("^the ", "");
                rsp.iOpCMD = 49;
                nav.iSubCmd = 2;
                ArrayList<NaviPoiList> found = new ArrayList<>();
                for (String[] p : places(server)) {
                    if (!name.isEmpty() && p[1].toLowerCase(Locale.ROOT).contains(name)) {
                        found.add(poi(p));
                        nav.sCity = p[3];
                    }
                }
                nav.vNaviData = new NaviPointRsp(found).toByteArray();
                text = found.isEmpty() ? "Sorry, I can't find " + title(name) + "."
                        : found.size() == 1 ? "Here it is:" : "I found " + found.size() + " places:";
            } else if (said.contains("route from ") && said.contains(" to ")) {
                String original = rsp.sOStr;
                int from = original.toLowerCase(Locale.ROOT).indexOf("route from ") + 11;
                int to = original.toLowerCase(Locale.ROOT).indexOf(" to ", from);
                NaviBusOrDiveKeyRsp key = new NaviBusOrDiveKeyRsp();
                key.sStart = original.substring(from, to).trim();
                key.sDest = original.substring(to + 4).replaceAll("\\b(by bus|by car|driving|drive)\\b", "").replaceAll("[?.!]", "").trim();
                rsp.iOpCMD = said.contains("drive") || said.contains("driving") || said.contains("by car") ? 51 : 50;
                nav.iSubCmd = 2;
                nav.vNaviData = key.toByteArray();
                text = "From " + key.sStart + " to " + key.sDest + ":";
            } else {
                return false;
            }
            rsp.iScene = 21;
            rsp.sPrintStr = text;
            rsp.sReadStr = text;
            rsp.vcRes = nav.toByteArray();
            return true;
        }

        public boolean answer(WupServer server, YiyaSilentReq req, YiyaRsp rsp) throws IOException {
            if (req.stTermReq == null || req.stTermReq.iScene != 17 || req.stTermReq.iCmd < 49 || req.stTermReq.iCmd > 51) {
                return false;
            }
            NavigationRsp nav = new NavigationRsp();
            String text;
            com.qq.taf.a.TagInputStream in = new com.qq.taf.a.TagInputStream(req.vcParam == null ? new byte[0] : req.vcParam);
            rsp.iScene = 21;
            rsp.iOpCMD = req.stTermReq.iCmd;
            if (req.stTermReq.iCmd == 49) {
                NavigationPointReq point = new NavigationPointReq();
                point.readFrom(in);
                ArrayList<NaviPoiList> found = new ArrayList<>();
                for (String[] p : places(server)) {
                    if (p[0].equals(point.sGuid)) {
                        found.add(poi(p));
                        nav.sCity = p[3];
                    }
                }
                nav.iSubCmd = 4;
                nav.vNaviData = new NaviPointRsp(found).toByteArray();
                text = found.isEmpty() ? "Sorry, I can't find that place." : "Here is " + found.get(0).name + ".";
            } else {
                NaviTermBusOrDiveReq ends = new NaviTermBusOrDiveReq();
                ends.readFrom(in);
                NaviBusOrDiveListRsp list = new NaviBusOrDiveListRsp();
                list.vstStart = new ArrayList();
                list.vstDest = new ArrayList();
                if (ends.iTermReqType != 0) {
                    nav.iSubCmd = 3;
                    text = "Sorry, I know no " + (ends.iTermReqType == 1 ? "flights" : "trains") + " from " + ends.sStart + " to " + ends.sDest + ".";
                } else if (ends.sGuidStart != null || ends.sGuidDest != null) {
                    for (String[] p : places(server)) {
                        if (p[0].equals(ends.sGuidStart)) {
                            list.vstStart.add(poi(p));
                            nav.sCity = p[3];
                        }
                        if (p[0].equals(ends.sGuidDest)) {
                            list.vstDest.add(poi(p));
                        }
                    }
                    nav.iSubCmd = 4;
                    text = "Here is the route.";
                } else {
                    for (String[] p : places(server)) {
                        String name = p[1].toLowerCase(Locale.ROOT);
                        if (ends.sStart != null && !ends.sStart.isEmpty() && name.contains(ends.sStart.toLowerCase(Locale.ROOT).replaceFirst("^the ", ""))) {
                            list.vstStart.add(poi(p));
                        }
                        if (ends.sDest != null && !ends.sDest.isEmpty() && name.contains(ends.sDest.toLowerCase(Locale.ROOT).replaceFirst("^the ", ""))) {
                            list.vstDest.add(poi(p));
                        }
                    }
                    nav.iSubCmd = 5;
                    text = "";
                }
                nav.vNaviData = list.toByteArray();
            }
            rsp.sPrintStr = text;
            rsp.sReadStr = text;
            rsp.vcRes = nav.toByteArray();
            return true;
        }
    }

    /** The map SDK's requests (see HttpFetcher's stand-in): routes. */
    static void register(final WupServer server) {
        server.context("/map/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            int status = 200;
            String body;
            try {
                if (!"route".equals(query.get("qt"))) {
                    throw new IllegalArgumentException();
                }
                body = routes(server, "drive".equals(query.get("mode")), point(query.get("from")), point(query.get("to")));
            } catch (Exception e) {
                status = 400;
                body = "";
            }
            send(exchange, status, body);
        });
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private static double[] point(String text) {
        String[] f = text.split(",");
        return new double[] {Double.parseDouble(f[0]), Double.parseDouble(f[1])};
    }

    private static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String node(double lat, double lng) {
        return String.format(Locale.ROOT, "%.6f,%.6f", lat, lng);
    }

    /**
     * Driving: one route, 1.3 times the straight distance at 30 km/h. Bus: for each line of
     * yiya_bus.txt, walk (80 m a minute) to the stop nearest the start, ride (400 m a minute) to
     * the stop nearest the end, walk on; the routes of the lines that carry one somewhere, least
     * walking first.
     */
    static String routes(WupServer server, boolean drive, double[] from, double[] to) throws IOException {
        StringBuilder out = new StringBuilder("{\"routes\":[");
        double straight = metres(from[0], from[1], to[0], to[1]);
        if (drive) {
            int distance = (int) Math.round(straight * 1.3);
            out.append("{\"distance\":").append(distance).append(",\"time\":").append(Math.max(1, distance / 500))
                    .append(",\"nodes\":").append(json(node(from[0], from[1]) + ";" + node(to[0], to[1])))
                    .append(",\"segments\":[{\"desc\":").append(json("Start out heading for your destination"))
                    .append("},{\"desc\":").append(json(String.format(Locale.ROOT, "Drive %.1f km to your destination", distance / 1000.0)))
                    .append("}]}");
            return out.append("]}").toString();
        }
        List<Object[]> found = new ArrayList<>();
        for (Object o : Launcher.lines(new File(server.dataDir, "yiya_bus.txt"))) {
            String[] f = ((String) o).split("\\|");
            int first = -1;
            int last = -1;
            double toFirst = Double.MAX_VALUE;
            double fromLast = Double.MAX_VALUE;
            double[][] stops = new double[f.length - 1][];
            for (int i = 1; i < f.length; i++) {
                String[] s = f[i].split(";");
                stops[i - 1] = new double[] {Double.parseDouble(s[1]), Double.parseDouble(s[2])};
                double a = metres(from[0], from[1], stops[i - 1][0], stops[i - 1][1]);
                double b = metres(to[0], to[1], stops[i - 1][0], stops[i - 1][1]);
                if (a < toFirst) {
                    toFirst = a;
                    first = i - 1;
                }
                if (b < fromLast) {
                    fromLast = b;
                    last = i - 1;
                }
            }
            if (first == last || toFirst + fromLast >= straight) {
                continue;
            }
            double ride = 0;
            StringBuilder nodes = new StringBuilder(node(from[0], from[1]));
            int step = first < last ? 1 : -1;
            for (int i = first; ; i += step) {
                nodes.append(';').append(node(stops[i][0], stops[i][1]));
                if (i == last) {
                    break;
                }
                ride += metres(stops[i][0], stops[i][1], stops[i + step][0], stops[i + step][1]);
            }
            nodes.append(';').append(node(to[0], to[1]));
            int walk = (int) Math.round(toFirst + fromLast);
            int distance = (int) Math.round(ride) + walk;
            int time = Math.max(1, (int) Math.round(walk / 80.0 + ride / 400.0));
            String firstStop = f[first + 1].split(";")[0];
            String lastStop = f[last + 1].split(";")[0];
            String route = "{\"distance\":" + distance + ",\"time\":" + time + ",\"nodes\":" + json(nodes.toString())
                    + ",\"segments\":[{\"type\":0,\"desc\":" + json("Walk " + Math.round(toFirst) + " m to " + firstStop)
                    + "},{\"type\":" + (f[0].startsWith("Metro") ? 2 : 1) + ",\"name\":" + json(f[0]) + ",\"stations\":" + Math.abs(last - first)
                    + ",\"desc\":" + json(f[0] + " from " + firstStop + " to " + lastStop)
                    + "},{\"type\":0,\"desc\":" + json("Walk " + Math.round(fromLast) + " m") + "}]}";
            found.add(new Object[] {walk, route});
        }
        found.sort((a, b) -> (Integer) a[0] - (Integer) b[0]);
        for (int i = 0; i < found.size(); i++) {
            out.append(i == 0 ? "" : ",").append(found.get(i)[1]);
        }
        return out.append("]}").toString();
    }
}
