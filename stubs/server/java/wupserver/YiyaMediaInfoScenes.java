/*
 * Voice-assistant scenes of the stand-in WUP server (see Yiya.SCENES): movies and cinemas, novels, TV listings, videos, hot news,
 * trains, recipes, today in history and the encyclopedia. Each scene picks
 * itself from the words of the query and fills its reply struct from those words and from its data
 * file (stubs/server/data/yiya_*.txt).
 */
package wupserver;

import TIRI.YiyaNovelInfo;
import TIRI.YiyaNovelRsp;
import TIRI.VideoData;
import TIRI.VideoGroup;
import TIRI.VideoRsp;
import TIRI.NewsContentHW;
import TIRI.NewsContentRsp;
import TIRI.NewsContentYIYA;
import TIRI.BaikeRsp;
import TIRI.CheciNodeInfo;
import TIRI.CinemaInfo;
import TIRI.MovieInfo;
import TIRI.MovieIntro;
import TIRI.ScheInfo;
import TIRI.YiyaCinemaRsp;
import TIRI.YiyaMovieRsp;
import TIRI.YiyaMovieGetImageReq;
import TIRI.YiyaMovieGetImageRsp;
import TIRI.ImageDataInfo;
import TIRI.YiyaVideoAndMovieRsp;
import TIRI.HistoryNode;
import TIRI.HistoryTodayDetail;
import TIRI.HistoryTodayRsp;
import TIRI.RecipeRsp;
import TIRI.RecipeTagCon;
import TIRI.TrainBetweenTwoStationInfoNode;
import TIRI.TrainBriefInfo;
import TIRI.YiyaRsp;
import TIRI.YiyaSilentReq;
import TIRI.YiyaTermGetTrainDetailReq;
import TIRI.YiyaTrainQueryRsp;
import TIRI.YiyaTrainSearchRsp;
import TIRI.YiyaTrailerInfo;
import TIRI.YiyaTrailerList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class YiyaMediaInfoScenes {
    private YiyaMediaInfoScenes() {
    }

    /** The data file's rows, each split at '|'. */
    static ArrayList<String[]> rows(WupServer server, String name) throws IOException {
        ArrayList<String[]> rows = new ArrayList<String[]>();
        for (Object line : Launcher.lines(new File(server.dataDir, name))) {
            rows.add(((String) line).split("\\|", -1));
        }
        return rows;
    }

    static String lower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    static void say(YiyaRsp rsp, String text) {
        rsp.sPrintStr = text;
        rsp.sReadStr = text;
    }

    /**
     * Novels (scene 27, command 70, TIRI.YiyaNovelRsp): "novel" in the query; the books whose
     * name or author the query names. One book on the shelf is opened at once by the app.
     */
    static final class Novels implements Yiya.Scene {
        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            if (!said.contains("novel")) {
                return false;
            }
            YiyaNovelRsp novels = new YiyaNovelRsp();
            novels.vcYiyaNovelInfo = new ArrayList();
            String by = null;
            for (String[] row : rows(server, "yiya_novels.txt")) {
                boolean author = said.contains(lower(row[1]));
                if (author || said.contains(lower(row[0]))) {
                    YiyaNovelInfo info = new YiyaNovelInfo();
                    info.strResourceName = row[0];
                    info.strOwner = row[1];
                    info.iOnShelf = Integer.parseInt(row[2]);
                    info.sJumpUrl = row[3];
                    novels.vcYiyaNovelInfo.add(info);
                    by = author ? row[1] : null;
                }
            }
            int found = novels.vcYiyaNovelInfo.size();
            novels.sJumpUrl = "http://books.example/search?q=" + said.replace(' ', '+');
            rsp.iScene = 27;
            rsp.iOpCMD = 70;
            if (found == 0) {
                say(rsp, "I found no novel for \"" + rsp.sOStr + "\".");
            } else if (found == 1) {
                YiyaNovelInfo info = (YiyaNovelInfo) novels.vcYiyaNovelInfo.get(0);
                say(rsp, info.iOnShelf == 1 ? "Opening " + info.strResourceName + "."
                        : info.strResourceName + " by " + info.strOwner + " is not on the shelf yet.");
            } else {
                say(rsp, "I found " + found + " novels" + (by != null ? " by " + by : "") + ".");
            }
            rsp.vcRes = novels.toByteArray();
            return true;
        }
    }

    /**
     * TV listings (scene 20, command 48, TIRI.YiyaTrailerList): "tv" in the query; the listings of
     * the programmes or channels that the query names.
     */
    static final class Tv implements Yiya.Scene {
        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            if (!Arrays.asList(said.split("[^a-z0-9-]+")).contains("tv")) {
                return false;
            }
            YiyaTrailerList list = new YiyaTrailerList();
            list.vecTrailerInfo = new ArrayList();
            String named = null;
            for (String[] row : rows(server, "yiya_tv.txt")) {
                if (said.contains(lower(row[0])) || said.contains(lower(row[1]))) {
                    YiyaTrailerInfo info = new YiyaTrailerInfo();
                    info.sTVName = row[0];
                    info.sChannel = row[1];
                    info.sDate = row[2];
                    info.sWeekPrint = row[3];
                    info.sTime = row[4];
                    list.vecTrailerInfo.add(info);
                    named = said.contains(lower(row[0])) ? row[0] : row[1];
                }
            }
            rsp.iScene = 20;
            rsp.iOpCMD = 48;
            int found = list.vecTrailerInfo.size();
            say(rsp, found == 0 ? "I found nothing on TV for \"" + rsp.sOStr + "\"."
                    : found == 1 ? "One showing of " + named + " is coming up."
                    : found + " showings of " + named + " are coming up.");
            rsp.vcRes = list.toByteArray();
            return true;
        }
    }

    /**
     * Videos (scene 26, command 68, TIRI.VideoRsp): "watch" or "video" in the query; the videos
     * whose name, actor or director the query names, of the first one's group (2 movies, 3 series).
     */
    static final class Videos implements Yiya.Scene {
        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            if (!said.contains("watch") && !said.contains("video")) {
                return false;
            }
            String[] named = new String[1];
            VideoRsp videos = videos(server, said, named);
            rsp.iScene = 26;
            rsp.iOpCMD = 68;
            int found = videos.vcVideoData.size();
            say(rsp, found == 0 ? "I found no video for \"" + rsp.sOStr + "\"."
                    : found == 1 ? "Here is " + named[0] + "."
                    : "Here are " + found + " videos with " + named[0] + ".");
            rsp.vcRes = videos.toByteArray();
            return true;
        }

        /** The videos that the query names, of the first one's group; named[0]: the name or person. */
        static VideoRsp videos(WupServer server, String said, String[] named) throws IOException {
            VideoRsp videos = new VideoRsp();
            videos.vcVideoData = new ArrayList();
            videos.stVideoGroup = new VideoGroup();
            for (String[] row : rows(server, "yiya_videos.txt")) {
                String who = null;
                for (String person : (row[3] + "," + row[4]).split(",")) {
                    if (said.contains(lower(person))) {
                        who = person;
                    }
                }
                int group = Integer.parseInt(row[1]);
                if ((who != null || said.contains(lower(row[0])))
                        && (videos.vcVideoData.isEmpty() || group == videos.stVideoGroup.iGroupId)) {
                    videos.stVideoGroup.iGroupId = group;
                    VideoData video = new VideoData();
                    video.sVideoName = row[0];
                    video.iType = Integer.parseInt(row[2]);
                    video.vcDirector = new ArrayList(Arrays.asList(row[3].split(",")));
                    video.vcActor = new ArrayList(Arrays.asList(row[4].split(",")));
                    video.sSrc = row[5];
                    video.vcSubType = new ArrayList(Arrays.asList(row[6].split(",")));
                    video.sCurSet = row[7];
                    video.iIsNotEnd = "1".equals(row[8]) ? 0 : 1;
                    video.sBrief = row[9];
                    video.sPlayUrl = row[10];
                    videos.vcVideoData.add(video);
                    named[0] = who != null ? who : row[0];
                }
            }
            videos.sMoreUrl = "http://video.example/search?q=" + said.replace(' ', '+');
            return videos;
        }
    }

    /**
     * Hot news (scene 28, command 73, TIRI.NewsContentRsp with sub-command 4): "news" in the query;
     * the story whose topic the query names, else the top story.
     */
    static final class HotNews implements Yiya.Scene {
        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            if (!said.contains("news")) {
                return false;
            }
            ArrayList<String[]> stories = rows(server, "yiya_news.txt");
            String[] story = stories.get(0);
            for (String[] row : stories) {
                if (said.contains(lower(row[0]))) {
                    story = row;
                }
            }
            NewsContentYIYA content = new NewsContentYIYA();
            content.sTitle = story[1];
            content.sFrom = story[2];
            content.sTime = story[3];
            content.sText = story[4];
            NewsContentHW hw = new NewsContentHW();
            hw.stNewsContent = content;
            NewsContentRsp news = new NewsContentRsp();
            news.iSubCmd = 4;
            news.vNewsContentHW = new ArrayList<NewsContentHW>();
            news.vNewsContentHW.add(hw);
            rsp.iScene = 28;
            rsp.iOpCMD = 73;
            say(rsp, "Here is the news: " + story[1] + ".");
            rsp.vcRes = news.toByteArray();
            return true;
        }
    }

    /** Minutes of the day of "hh:mm". */
    static int minutes(String time) {
        String[] f = time.split(":");
        return Integer.parseInt(f[0]) * 60 + Integer.parseInt(f[1]);
    }

    /**
     * Trains (scene 19): "trains from A to B [in the morning|afternoon|evening]" lists the trains
     * that stop at A and later at B (command 46, TIRI.YiyaTrainSearchRsp); "train G101" shows that
     * train's stations (command 47, TIRI.YiyaTrainQueryRsp, shown at once); a number that no train
     * has gets an empty list. A tapped train's stations come as a silent request (scene 17, command
     * 47, TIRI.YiyaTermGetTrainDetailReq), answered with the train's stations for the page to show.
     */
    static final class Trains implements Yiya.Scene, Yiya.SilentScene {
        public boolean answer(WupServer server, YiyaSilentReq req, YiyaRsp rsp) throws IOException {
            if (req.stTermReq == null || req.stTermReq.iScene != 17 || req.stTermReq.iCmd != 47) {
                return false;
            }
            YiyaTermGetTrainDetailReq detail = new YiyaTermGetTrainDetailReq();
            detail.readFrom(new com.qq.taf.a.TagInputStream(req.stTermReq.vcParam == null ? new byte[0] : req.stTermReq.vcParam));
            for (String[] row : rows(server, "yiya_trains.txt")) {
                if (row[0].equals(detail.sTrainName)) {
                    YiyaTrainQueryRsp query = query(row);
                    query.iOpType = detail.iOpType;
                    rsp.iScene = 19;
                    rsp.iOpCMD = 47;
                    rsp.vcRes = query.toByteArray();
                    return true;
                }
            }
            return false;
        }

        private static final Pattern BETWEEN = Pattern.compile("from (.+?) to (.+?)(?: in the (morning|afternoon|evening))?[?.]?$");
        private static final Pattern NUMBER = Pattern.compile("\\btrain ([a-z]\\d+)\\b");
        private static final String BUY = "http://tickets.example/buy?train=[%s1]&from=[%s2]&to=[%s3]&date=[%s4]";

        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            if (!said.contains("train")) {
                return false;
            }
            Matcher between = BETWEEN.matcher(said);
            Matcher number = NUMBER.matcher(said);
            rsp.iScene = 19;
            if (number.find()) {
                String name = number.group(1).toUpperCase(Locale.ROOT);
                for (String[] row : rows(server, "yiya_trains.txt")) {
                    if (row[0].equals(name)) {
                        rsp.iOpCMD = 47;
                        rsp.vcRes = query(row).toByteArray();
                        String[] stops = row[4].split(";");
                        say(rsp, "Train " + name + " runs from " + stops[0].split("@")[0] + " to "
                                + stops[stops.length - 1].split("@")[0] + ", " + stops.length + " stations.");
                        return true;
                    }
                }
                YiyaTrainSearchRsp none = new YiyaTrainSearchRsp();
                none.vecTrainInfo = new ArrayList();
                rsp.iOpCMD = 46;
                rsp.vcRes = none.toByteArray();
                say(rsp, "I found no train " + name + ".");
                return true;
            }
            if (!between.find()) {
                return false;
            }
            YiyaTrainSearchRsp trains = new YiyaTrainSearchRsp();
            trains.vecTrainInfo = new ArrayList();
            trains.sTimeStr = java.time.LocalDate.now().toString();
            trains.iSpecifiedTimePeroid = between.group(3) == null ? -1
                    : Arrays.asList("morning", "afternoon", "evening").indexOf(between.group(3));
            trains.sBuyTicketUrl = BUY;
            boolean fast = false;
            for (String[] row : rows(server, "yiya_trains.txt")) {
                TrainBetweenTwoStationInfoNode node = between(row, between.group(1), between.group(2));
                if (node != null) {
                    trains.vecTrainInfo.add(node);
                    fast |= node.iTrainType == 2;
                }
            }
            trains.iDefaultType = fast ? 2 : 0;
            rsp.iOpCMD = 46;
            rsp.vcRes = trains.toByteArray();
            int found = trains.vecTrainInfo.size();
            say(rsp, found == 0 ? "I found no train from " + between.group(1) + " to " + between.group(2) + "."
                    : "I found " + found + " trains from " + between.group(1) + " to " + between.group(2) + ".");
            return true;
        }

        /** The train's leg from the first stop named like from to a later one named like to, or null. */
        private static TrainBetweenTwoStationInfoNode between(String[] row, String from, String to) {
            String[] stops = row[4].split(";");
            int start = -1;
            for (int i = 0; i < stops.length; i++) {
                String stop = lower(stops[i].split("@")[0]);
                if (start < 0 && stop.startsWith(from) && i < stops.length - 1) {
                    start = i;
                } else if (start >= 0 && stop.startsWith(to)) {
                    String[] a = stops[start].split("@", -1);
                    String[] b = stops[i].split("@", -1);
                    TrainBetweenTwoStationInfoNode node = new TrainBetweenTwoStationInfoNode();
                    node.sTrainName = row[0];
                    node.iTrainType = Integer.parseInt(row[1]);
                    node.sFromStation = a[0];
                    node.sToStation = b[0];
                    node.sDepartTime = a[2];
                    node.sArriveTime = b[1];
                    int days = 0;
                    int last = minutes(a[2]);
                    for (int k = start + 1; k <= i; k++) {
                        int at = minutes(stops[k].split("@", -1)[1]);
                        days += at < last ? 1 : 0;
                        last = at;
                    }
                    node.iDayOfArriveTime = days;
                    node.iJourneyTime = days * 1440 + minutes(b[1]) - minutes(a[2]);
                    node.iDistance = Integer.parseInt(row[2]) * (i - start) / (stops.length - 1);
                    node.sPriceDetail = row[3].replace(':', '|').replace(',', '|');
                    node.sPrice = "\u00a5" + row[3].split(",")[0].split(":")[1];
                    node.iIsFromStationQidian = start == 0 ? 1 : 0;
                    node.iIsToStationZhongdian = i == stops.length - 1 ? 1 : 0;
                    return node;
                }
            }
            return null;
        }

        private static YiyaTrainQueryRsp query(String[] row) {
            String[] stops = row[4].split(";");
            YiyaTrainQueryRsp query = new YiyaTrainQueryRsp();
            query.iOpType = 2;
            query.stBriefInfo = new TrainBriefInfo();
            query.stBriefInfo.sName = row[0];
            query.stBriefInfo.sDepartureAndDestination = stops[0].split("@")[0] + "-" + stops[stops.length - 1].split("@")[0];
            query.stBriefInfo.iDistance = Integer.parseInt(row[2]);
            query.stBriefInfo.iDayCount = between(row, lower(stops[0].split("@")[0]),
                    lower(stops[stops.length - 1].split("@")[0])).iJourneyTime;
            query.stBriefInfo.sPrice = row[3].replace(':', '|').replace(',', '|');
            query.vecCheciNode = new ArrayList();
            for (int i = 0; i < stops.length; i++) {
                String[] f = stops[i].split("@", -1);
                CheciNodeInfo node = new CheciNodeInfo();
                node.sZhanming = (i + 1) + "." + f[0];
                node.sArriveTime = f[1];
                node.sDepartureTime = f[2];
                node.iStayMinutes = Integer.parseInt(f[3]);
                query.vecCheciNode.add(node);
            }
            query.sBuyTicketUrl = BUY.replace("[%s1]", row[0]).replace("&from=[%s2]&to=[%s3]&date=[%s4]", "");
            return query;
        }
    }

    /**
     * Recipes (scene 19, command 58, TIRI.RecipeRsp): "recipe" or "how to cook/make" and a dish the
     * data has; its parts as tags and contents.
     */
    static final class Recipes implements Yiya.Scene {
        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            if (!said.contains("recipe") && !said.contains("how to cook") && !said.contains("how to make")) {
                return false;
            }
            for (String[] row : rows(server, "yiya_recipes.txt")) {
                if (said.contains(row[0])) {
                    RecipeRsp recipe = new RecipeRsp();
                    recipe.sRecipeName = row[0];
                    recipe.vcTagCon = new ArrayList();
                    for (String part : row[1].split(";")) {
                        RecipeTagCon tag = new RecipeTagCon();
                        tag.sTag = part.substring(0, part.indexOf(':'));
                        tag.sCon = part.substring(part.indexOf(':') + 1);
                        recipe.vcTagCon.add(tag);
                    }
                    rsp.iScene = 19;
                    rsp.iOpCMD = 58;
                    rsp.vcRes = recipe.toByteArray();
                    say(rsp, "Here is how to make " + row[0] + ".");
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Today in history (scene 19, command 80, TIRI.HistoryTodayRsp): "history" lists what happened on
     * the day the query names ("december 15"), else today (sub-command 1); each event asks
     * "history: <event>", answered with its story (sub-command 2).
     */
    static final class HistoryToday implements Yiya.Scene {
        private static final Pattern DAY = Pattern.compile("(january|february|march|april|may|june|july|august|september|october|november|december) (\\d{1,2})\\b");

        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            if (!said.contains("history")) {
                return false;
            }
            HistoryTodayRsp history = new HistoryTodayRsp();
            rsp.iScene = 19;
            rsp.iOpCMD = 80;
            if (said.startsWith("history: ")) {
                for (String[] row : rows(server, "yiya_history.txt")) {
                    if (said.equals("history: " + lower(row[2]))) {
                        HistoryTodayDetail detail = new HistoryTodayDetail();
                        detail.sDetailTitle = row[1] + " " + row[2];
                        detail.sDetail = row[3];
                        history.eSubCmd = 2;
                        history.vHistoryDetail = new ArrayList();
                        history.vHistoryDetail.add(detail);
                        rsp.vcRes = history.toByteArray();
                        say(rsp, row[2] + ".");
                        return true;
                    }
                }
                return false;
            }
            Matcher day = DAY.matcher(said);
            java.time.MonthDay date = day.find()
                    ? java.time.MonthDay.of(java.time.Month.valueOf(day.group(1).toUpperCase(Locale.ROOT)), Integer.parseInt(day.group(2)))
                    : java.time.MonthDay.now();
            String key = String.format(Locale.ROOT, "%02d-%02d", date.getMonthValue(), date.getDayOfMonth());
            history.eSubCmd = 1;
            history.vHistoryNode = new ArrayList();
            for (String[] row : rows(server, "yiya_history.txt")) {
                if (row[0].equals(key)) {
                    HistoryNode node = new HistoryNode();
                    node.sText = row[1] + " " + row[2];
                    node.sCmd = "history: " + row[2];
                    history.vHistoryNode.add(node);
                }
            }
            String when = date.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH) + " " + date.getDayOfMonth();
            history.sListTitle = "On " + when;
            rsp.vcRes = history.toByteArray();
            int found = history.vHistoryNode.size();
            say(rsp, found == 0 ? "I know of nothing that happened on " + when + "."
                    : found + " things happened on " + when + ".");
            return true;
        }
    }

    /**
     * The encyclopedia (scene 19, command 57, TIRI.BaikeRsp): "what is"/"who is"/"who was" and a name
     * the data has; the answer says what it is, the card links to its page.
     */
    static final class Encyclopedia implements Yiya.Scene {
        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            if (!said.startsWith("what is") && !said.startsWith("who is") && !said.startsWith("who was")) {
                return false;
            }
            for (String[] row : rows(server, "yiya_baike.txt")) {
                if (said.contains(row[0])) {
                    BaikeRsp baike = new BaikeRsp();
                    baike.sPageUrl = row[2];
                    rsp.iScene = 19;
                    rsp.iOpCMD = 57;
                    rsp.vcRes = baike.toByteArray();
                    say(rsp, row[1]);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Movies and cinemas (scene 23, TIRI.YiyaMovieRsp and TIRI.YiyaCinemaRsp): "movie", "film" or
     * "cinema" in the query. A movie the query names: the cinemas showing it (command 54,
     * sub-command 1); "cinema" alone: the cinemas and their showings (command 55); "video" too: the
     * movies showing now and the videos the query names (command 71, TIRI.YiyaVideoAndMovieRsp);
     * else the movies showing now and coming (command 54, sub-command 0). The posters that a list
     * asks for (a silent request, scene 17, command 69) are the files of yiya_posters/ that their
     * links name (command 69, TIRI.YiyaMovieGetImageRsp, with the list's flag).
     */
    static final class Movies implements Yiya.Scene, Yiya.SilentScene {
        private static final String POSTERS = "http://posters.example/";

        public boolean answer(WupServer server, YiyaSilentReq req, YiyaRsp rsp) throws IOException {
            if (req.stTermReq == null || req.stTermReq.iScene != 17 || req.stTermReq.iCmd != 69) {
                return false;
            }
            YiyaMovieGetImageReq images = new YiyaMovieGetImageReq();
            images.readFrom(new com.qq.taf.a.TagInputStream(req.stTermReq.vcParam == null ? new byte[0] : req.stTermReq.vcParam));
            YiyaMovieGetImageRsp posters = new YiyaMovieGetImageRsp();
            posters.iFlag = images.iFlag;
            posters.mapImageDataInfo = new java.util.HashMap();
            for (Object url : images.vcImageUrl == null ? new ArrayList() : images.vcImageUrl) {
                File file = new File(new File(server.dataDir, "yiya_posters"), ((String) url).substring(POSTERS.length()));
                if (((String) url).startsWith(POSTERS) && file.isFile()) {
                    ImageDataInfo image = new ImageDataInfo();
                    image.vcImageData = java.nio.file.Files.readAllBytes(file.toPath());
                    posters.mapImageDataInfo.put(url, image);
                }
            }
            rsp.iScene = 23;
            rsp.iOpCMD = 69;
            rsp.vcRes = posters.toByteArray();
            return true;
        }

        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            if (!said.contains("movie") && !said.contains("film") && !said.contains("cinema")) {
                return false;
            }
            ArrayList<String[]> cinemaRows = rows(server, "yiya_cinemas.txt");
            rsp.iScene = 23;
            for (String[] row : rows(server, "yiya_movies.txt")) {
                if (said.contains(lower(row[0]))) {
                    MovieInfo movie = movie(row);
                    movie.vcCinemaInfo = new ArrayList();
                    for (String[] cinema : cinemaRows) {
                        if (cinema[6].contains(row[0] + "@")) {
                            movie.vcCinemaInfo.add(cinema(cinema, row[0]));
                        }
                    }
                    YiyaMovieRsp movies = new YiyaMovieRsp();
                    movies.iSubCmd = 1;
                    movies.vcNowMovieInfo = new ArrayList();
                    movies.vcNowMovieInfo.add(movie);
                    rsp.iOpCMD = 54;
                    rsp.vcRes = movies.toByteArray();
                    int found = movie.vcCinemaInfo.size();
                    say(rsp, found == 0 ? row[0] + " is not showing at any cinema yet."
                            : row[0] + " is showing at " + found + (found == 1 ? " cinema." : " cinemas."));
                    return true;
                }
            }
            if (said.contains("cinema")) {
                YiyaCinemaRsp cinemas = new YiyaCinemaRsp();
                cinemas.vcCinemaInfo = new ArrayList();
                for (String[] cinema : cinemaRows) {
                    cinemas.vcCinemaInfo.add(cinema(cinema, null));
                }
                rsp.iOpCMD = 55;
                rsp.vcRes = cinemas.toByteArray();
                say(rsp, cinemas.vcCinemaInfo.size() + " cinemas are near you.");
                return true;
            }
            YiyaMovieRsp movies = new YiyaMovieRsp();
            movies.vcNowMovieInfo = new ArrayList();
            movies.vcWillMovieInfo = new ArrayList();
            String[] named = new String[1];
            VideoRsp videos = said.contains("video") ? Videos.videos(server, said, named) : null;
            for (String[] row : rows(server, "yiya_movies.txt")) {
                MovieInfo movie = movie(row);
                movie.vcCinemaInfo = new ArrayList();
                for (String[] cinema : cinemaRows) {
                    if (cinema[6].contains(row[0] + "@")) {
                        movie.vcCinemaInfo.add(cinema(cinema, row[0]));
                    }
                }
                ("now".equals(row[1]) ? movies.vcNowMovieInfo : movies.vcWillMovieInfo).add(movie);
            }
            if (videos != null) {
                YiyaVideoAndMovieRsp both = new YiyaVideoAndMovieRsp();
                both.stYiyaMovieRsp = movies;
                both.stVideoRsp = videos;
                rsp.iOpCMD = 71;
                rsp.vcRes = both.toByteArray();
                say(rsp, movies.vcNowMovieInfo.size() + " movies are showing now and " + videos.vcVideoData.size()
                        + " videos are" + (named[0] != null ? " with " + named[0] : "") + " online.");
                return true;
            }
            rsp.iOpCMD = 54;
            rsp.vcRes = movies.toByteArray();
            say(rsp, movies.vcNowMovieInfo.size() + " movies are showing now and " + movies.vcWillMovieInfo.size() + " coming soon.");
            return true;
        }

        private static MovieInfo movie(String[] row) {
            MovieIntro intro = new MovieIntro();
            intro.sMovieName = row[0];
            intro.fScore = Float.parseFloat(row[2]);
            intro.sDirector = row[3];
            intro.sActor = row[4];
            intro.sType = row[5];
            intro.sTimeLength = row[6];
            intro.sShowTime = row[7];
            intro.sIntro = row[8];
            intro.sRemark = row[9];
            intro.sPosterUrl = POSTERS + row[10];
            intro.stScheInfo = new ScheInfo();
            MovieInfo movie = new MovieInfo();
            movie.stMovieIntro = intro;
            return movie;
        }

        /** The cinema with its showings: all of them, or those of one movie. */
        private static CinemaInfo cinema(String[] row, String movie) {
            CinemaInfo cinema = new CinemaInfo();
            cinema.sName = row[0];
            cinema.sAddr = row[1];
            cinema.sTelephone = row[2];
            cinema.sCommPrice = row[3];
            cinema.fLatitude = Float.parseFloat(row[4]);
            cinema.fLongitude = Float.parseFloat(row[5]);
            cinema.vcMovieIntro = new ArrayList();
            for (String showing : row[6].split(";")) {
                String[] f = showing.split("@");
                if (movie == null || movie.equals(f[0])) {
                    MovieIntro intro = new MovieIntro();
                    intro.sMovieName = f[0];
                    intro.stScheInfo = new ScheInfo();
                    intro.stScheInfo.sTime = f[1];
                    cinema.vcMovieIntro.add(intro);
                }
            }
            return cinema;
        }
    }
}
