/*
 * News function of the stand-in WUP server (see WupServer): qlauncher/getNewsList answers
 * OPT.NewsListRes under "stRsp" with the news of news.txt in the data folder (channel|id|row
 * type|title|source|button) whose channel is among the request's sChannelIds (comma separated),
 * the page that iPage and iPageSize name, iHasNext 1 when more follow. Each news links the
 * server's page/news.html with its id. A request with no channel gets iRet -1 and no news.
 */
package wupserver;

import OPT.NewsInfo;
import OPT.NewsListRes;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class News {
    static void register(final WupServer server) {
        server.register("qlauncher", "getNewsList", (request, reply) -> {
            String ids = (String) request.get("sChannelIds");
            Integer page = (Integer) request.get("iPage");
            Integer size = (Integer) request.get("iPageSize");
            List<String> channels = ids == null || ids.isEmpty() ? new ArrayList<String>() : Arrays.asList(ids.split(","));
            if (channels.isEmpty() || page == null || size == null || size <= 0) {
                reply.put("stRsp", new NewsListRes(-1, new ArrayList(), 0));
                return;
            }
            ArrayList found = new ArrayList();
            for (Object line : Launcher.lines(new File(server.dataDir, "news.txt"))) {
                String[] f = ((String) line).split("\\|");
                if (channels.contains(f[0])) {
                    NewsInfo info = new NewsInfo();
                    info.iChannelId = Integer.parseInt(f[0]);
                    info.lNewsId = Long.parseLong(f[1]);
                    info.iShowType = Integer.parseInt(f[2]);
                    info.sTitle = f[3];
                    info.sSource = f[4];
                    info.sBtnTxt = f.length > 5 ? f[5] : "";
                    info.sNewsUrl = server.url() + "page/news.html?id=" + f[1];
                    found.add(info);
                }
            }
            int from = Math.min(page * size, found.size());
            int to = Math.min(from + size, found.size());
            reply.put("stRsp", new NewsListRes(0, new ArrayList(found.subList(from, to)), to < found.size() ? 1 : 0));
        });
    }
}
