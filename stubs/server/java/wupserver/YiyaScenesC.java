/*
 * Voice-assistant scenes of the stand-in WUP server (see Yiya.SCENES): novels, ... Each scene picks
 * itself from the words of the query and fills its reply struct from those words and from its data
 * file (stubs/server/data/yiya_c_*.txt).
 */
package wupserver;

import TIRI.YiyaNovelInfo;
import TIRI.YiyaNovelRsp;
import TIRI.YiyaRsp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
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
}
