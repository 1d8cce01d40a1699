/*
 * Weather function of the stand-in WUP server (see WupServer): qlauncher/getWeather answers
 * OPT.QubeWeatherRes under "stRsp" with five days from today for the city that the request names
 * by sCity (its name) or sPostId (its code), from weather.txt in the data folder. A city the file
 * lacks gets its name back and no days.
 */
package wupserver;

import OPT.QubeWeather;
import OPT.QubeWeatherRes;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

final class Weather {
    private static final int DAYS = 5;

    static void register(final WupServer server) {
        server.register("qlauncher", "getWeather", (request, reply) -> {
            String name = (String) request.get("sCity");
            String code = (String) request.get("sPostId");
            QubeWeatherRes rsp = new QubeWeatherRes(name, new ArrayList());
            for (Object line : Launcher.lines(new File(server.dataDir, "weather.txt"))) {
                String[] f = ((String) line).split(",");
                if (f[0].equals(name) || f[1].equalsIgnoreCase(name) || f[1].equalsIgnoreCase(code)) {
                    rsp.sCityStr = f[0];
                    rsp.vcQubeWeather = days(f);
                    break;
                }
            }
            reply.put("stRsp", rsp);
        });
    }

    private static ArrayList days(String[] f) {
        ArrayList days = new ArrayList();
        Calendar day = Calendar.getInstance();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat week = new SimpleDateFormat("EEE", Locale.US);
        for (int n = 0; n < DAYS; n++) {
            QubeWeather w = new QubeWeather();
            w.sDay = date.format(day.getTime());
            w.sWeek = week.format(day.getTime());
            w.iWeatherIndex = (Integer.parseInt(f[2]) + n) % 17;
            w.sWeather = f[3];
            w.sMinT = String.valueOf(Integer.parseInt(f[4]) + n);
            w.sMaxT = String.valueOf(Integer.parseInt(f[5]) + n);
            w.sCurrentT = n == 0 ? f[6] : "";
            w.sWind = f[7];
            w.sWindPower = f[8];
            w.sAQI = f[9];
            w.sClothes = f[10];
            days.add(w);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
