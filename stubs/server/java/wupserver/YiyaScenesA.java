/*
 * Voice-assistant scenes of the stand-in WUP server (see Yiya.SCENES): each picks itself from the
 * words of a typed query and fills the reply's scene, command and struct from those words and
 * from its data file (yiya_a_*.txt in the data folder).
 * Sms (scene 2, command 2): "send a message to <name> saying <message>" answers TIRI.YiyaMsgRsp
 * (sub-command 0, the name and the message as heard); the app matches the name against its
 * contacts and says the part of the answer that fits.
 */
package wupserver;

import TIRI.YiyaMsgRsp;
import TIRI.YiyaRsp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class YiyaScenesA {
    private YiyaScenesA() {
    }

    /** The values of the lines "key|value" of a data file, in order. */
    static List<String> values(WupServer server, String file, String key) throws IOException {
        List<String> values = new ArrayList<String>();
        for (Object o : Launcher.lines(new File(server.dataDir, file))) {
            String line = (String) o;
            if (line.startsWith(key + "|")) {
                values.add(line.substring(key.length() + 1));
            }
        }
        return values;
    }

    /** The words after the first of the openers that starts the query, or null. */
    static String after(String said, String text, List<String> openers) {
        for (String opener : openers) {
            if (said.startsWith(opener + " ")) {
                return text.substring(opener.length() + 1).trim();
            }
        }
        return null;
    }

    static final class Sms implements Yiya.Scene {
        private static final String DATA = "yiya_a_sms.txt";

        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            String rest = after(said, rsp.sOStr, values(server, DATA, "ask"));
            if (rest == null || rest.isEmpty()) {
                return false;
            }
            String name = rest;
            String content = "";
            String lower = rest.toLowerCase(java.util.Locale.ROOT);
            for (String between : values(server, DATA, "between")) {
                int at = lower.indexOf(" " + between + " ");
                if (at > 0) {
                    name = rest.substring(0, at).trim();
                    content = rest.substring(at + between.length() + 2).trim();
                    break;
                }
            }
            YiyaMsgRsp msg = new YiyaMsgRsp();
            msg.iSubCmd = 0;
            msg.sName = name;
            msg.sContent = content;
            rsp.iScene = 2;
            rsp.iOpCMD = 2;
            rsp.vcRes = msg.toByteArray();
            String say = values(server, DATA, "say").get(0).replace("{name}", name);
            rsp.sPrintStr = say;
            rsp.sReadStr = say;
            return true;
        }
    }
}
