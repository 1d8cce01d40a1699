/*
 * Search functions of the stand-in WUP server (see WupServer): search/getHotWords answers
 * TIRI.TerminalDomainHotWordData under "stRsp" with the words of hotwords.txt (id,word,link; a page link gets the server's address), and
 * search/getEveryDayRecommendApp answers TIRI.GetEveryDayRecommendAppRsp under "stRsp" with as many
 * apps of recommend_apps.txt (package,name,brief,page) as the request's iCount asks, the first
 * title line naming the card; the card's history link is the server's page of that day.
 */
package wupserver;

import TIRI.GetEveryDayRecommendAppReq;
import TIRI.GetEveryDayRecommendAppRsp;
import TIRI.HotWordsItem;
import TIRI.RecommendAppNode;
import TIRI.RecommendAppTitleInfo;
import TIRI.TerminalDomainHotWordData;

import java.io.File;
import java.util.ArrayList;

final class Search {

    static void register(final WupServer server) {
        server.register("search", "getHotWords", (request, reply) -> {
            TerminalDomainHotWordData rsp = new TerminalDomainHotWordData();
            rsp.sTitle = "Hot searches";
            rsp.vcHotWords = new ArrayList();
            for (Object line : Launcher.lines(new File(server.dataDir, "hotwords.txt"))) {
                String[] f = ((String) line).split(",", 3);
                String link = f.length > 2 ? f[2] : "";
                rsp.vcHotWords.add(new HotWordsItem(Integer.parseInt(f[0]), f[1],
                        link.startsWith("page/") ? server.url() + link : link));
            }
            reply.put("stRsp", rsp);
        });
        server.register("search", "getEveryDayRecommendApp", (request, reply) -> {
            GetEveryDayRecommendAppReq req = (GetEveryDayRecommendAppReq) request.get("stReq");
            GetEveryDayRecommendAppRsp rsp = new GetEveryDayRecommendAppRsp();
            rsp.vcRecommendAppInfo = new ArrayList();
            for (Object line : Launcher.lines(new File(server.dataDir, "recommend_apps.txt"))) {
                String[] f = ((String) line).split(",", 4);
                if (f[0].equals("title")) {
                    rsp.stRecommendAppTitleInfo = new RecommendAppTitleInfo(f[1], f[2],
                            server.url() + "page/apps.html?date=" + req.sStartDate);
                } else if (rsp.vcRecommendAppInfo.size() < req.iCount) {
                    RecommendAppNode node = new RecommendAppNode();
                    node.sPkgName = f[0];
                    node.sAppName = f[1];
                    node.sBriefDesc = f[2];
                    node.sRecommUrl = server.url() + f[3];
                    node.sDate = req.sStartDate;
                    rsp.vcRecommendAppInfo.add(node);
                }
            }
            reply.put("stRsp", rsp);
        });
    }
}
