/*
 * Voice-assistant scenes of the stand-in WUP server (see Yiya.SCENES): novels, TV listings, videos, hot news, ... Each scene picks
 * itself from the words of the query and fills its reply struct from those words and from its data
 * file (stubs/server/data/yiya_c_*.txt).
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
import TIRI.YiyaRsp;
import TIRI.YiyaTrailerInfo;
import TIRI.YiyaTrailerList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

final class YiyaScenesC {
    private YiyaScenesC() {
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
            for (String[] row : rows(server, "yiya_c_novels.txt")) {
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
            for (String[] row : rows(server, "yiya_c_tv.txt")) {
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
            VideoRsp videos = new VideoRsp();
            videos.vcVideoData = new ArrayList();
            videos.stVideoGroup = new VideoGroup();
            String named = null;
            for (String[] row : rows(server, "yiya_c_videos.txt")) {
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
                    named = who != null ? who : row[0];
                }
            }
            videos.sMoreUrl = "http://video.example/search?q=" + said.replace(' ', '+');
            rsp.iScene = 26;
            rsp.iOpCMD = 68;
            int found = videos.vcVideoData.size();
            say(rsp, found == 0 ? "I found no video for \"" + rsp.sOStr + "\"."
                    : found == 1 ? "Here is " + named + "."
                    : "Here are " + found + " videos with " + named + ".");
            rsp.vcRes = videos.toByteArray();
            return true;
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
            ArrayList<String[]> stories = rows(server, "yiya_c_news.txt");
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
}
