/*
 * Voice-assistant scenes of the stand-in WUP server (see Yiya.SCENES): weather (scene 5),
 * restaurants (scene 13) and map and routes (scene 21). Each scene picks itself from the words of
 * the query and fills its struct from those words and from its data file
 * (stubs/server/data/yiya_b_*.txt), written into the reply's vcRes.
 */
package wupserver;

import TIRI.CityInfo;
import TIRI.CityInfoVec;
import TIRI.WeatherSimple;
import TIRI.YiyaRsp;
import TIRI.YiyaWeatherRsp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class YiyaScenesB {
    private YiyaScenesB() {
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
     * that name in yiya_b_weather.txt gives its days (sub-command 0, the card; iDayIndex from
     * "tomorrow" / "day after tomorrow"); several give the places to choose from (2); a named place
     * the file lacks says so (3); no place at all asks for the location (1).
     */
    static final class WeatherScene implements Yiya.Scene {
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
            for (Object o : Launcher.lines(new File(server.dataDir, "yiya_b_weather.txt"))) {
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
                String[] f = found.get(0);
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
                text = title(f[0]) + (day == 0 ? " today" : day == 1 ? " tomorrow" : " the day after tomorrow")
                        + ": " + shown.sDweather + ", " + shown.sMinT + " to " + shown.sMaxT + " degrees.";
            }
            rsp.sPrintStr = text;
            rsp.sReadStr = text;
            rsp.vcRes = weather.toByteArray();
            return true;
        }

        private static CityInfo city(String[] f) {
            CityInfo city = new CityInfo();
            city.sDistrict = title(f[0]);
            city.sProvince = f[1].isEmpty() ? "" : f[1] + ", ";
            city.sCounty = f[2].isEmpty() ? "" : " (" + f[2] + ")";
            return city;
        }
    }
}
