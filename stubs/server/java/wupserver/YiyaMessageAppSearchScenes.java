/*
 * Voice-assistant scenes of the stand-in WUP server (see Yiya.SCENES): each picks itself from the
 * words of a typed query and fills the reply's scene, command and struct from those words and
 * from its data file (yiya_*.txt in the data folder).
 * Sms (scene 2, command 2): "send a message to <name> saying <message>" answers TIRI.YiyaMsgRsp
 * (sub-command 0, the name and the message as heard); the app matches the name against its
 * contacts and says the part of the answer that fits.
 * WebSearch (scene 33, command 83): "search for <words>" answers TIRI.WebSearchRsp with the pages
 * of yiya_web.txt that hold a word of the query (the words marked by sTag "em").
 * Store (scene 6, command 10): "download <name>" answers TIRI.DownLoadAppRsp with the apps of
 * yiya_store.txt whose names hold the words, each fetched from the server's files; the same
 * answer goes to the app's own request for an app it didn't find (terminal request of scene 17,
 * command 8, TIRI.TerminalDownLoadAppReq).
 * Browser (scene 7): "open <name>" answers TIRI.OpenAppRsp (command 8; the app matches the name
 * against its apps), "go to <site>" TIRI.OpenUrlRsp (command 13) and "search the browser for
 * <words>" TIRI.BrowserSearchRsp (command 24, the search's address), from yiya_browser.txt.
 * Greetings (scene 29, command 77): the app's start-up request (a silent request of session status
 * 3 or 4) answers TIRI.GreetingTipRsp with the greeting of yiya_greetings.txt for the hour: a
 * text node and a link node (TIRI.YiyaFaqRsp in a TIRI.GreetingTipNode of type 1).
 * Settings (scene 11, command 31): "turn on|off <setting>" answers TIRI.SetFunctionRsp (the
 * setting's number of yiya_settings.txt, 1 on or 2 off) with one answer part a result code.
 */
package wupserver;

import TIRI.BrowserSearchRsp;
import TIRI.DownLoadAppRsp;
import TIRI.GreetingTipNode;
import TIRI.GreetingTipRsp;
import TIRI.HainaAppInfo;
import TIRI.OpenAppRsp;
import TIRI.OpenUrlRsp;
import TIRI.SetFunctionRsp;
import TIRI.TerminalDownLoadAppReq;
import TIRI.WebSearchResult;
import TIRI.WebSearchRsp;
import TIRI.YiyaFaqNode;
import TIRI.YiyaFaqRsp;
import TIRI.YiyaMsgRsp;
import TIRI.YiyaRsp;
import TIRI.YiyaSilentReq;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class YiyaMessageAppSearchScenes {
    private YiyaMessageAppSearchScenes() {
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
        private static final String DATA = "yiya_sms.txt";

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

    /** Answers the silent requests that are this file's: an app to download, the start-up greeting. */
    static void silent(WupServer server, YiyaSilentReq req, YiyaRsp rsp) throws IOException {
        Store.terminal(server, req, rsp);
        Greetings.startup(server, req, rsp);
    }

    static void say(YiyaRsp rsp, String text) {
        rsp.sPrintStr = text;
        rsp.sReadStr = text;
    }

    /** The words of the query that are longer than two letters, in lower case. */
    static List<String> words(String text) {
        List<String> words = new ArrayList<String>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (word.length() > 2) {
                words.add(word);
            }
        }
        return words;
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class WebSearch implements Yiya.Scene {
        private static final String DATA = "yiya_web.txt";

        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            String asked = after(said, rsp.sOStr, values(server, DATA, "ask"));
            if (asked == null || asked.isEmpty()) {
                return false;
            }
            List<String> words = words(asked);
            WebSearchRsp search = new WebSearchRsp();
            search.sTag = "em";
            search.sMoreUrl = values(server, DATA, "more").get(0).replace("{words}", encode(asked));
            search.vResult = new ArrayList();
            for (String line : values(server, DATA, "page")) {
                String[] f = line.split("\\|", -1);
                String page = (f[0] + " " + f[1]).toLowerCase(Locale.ROOT);
                for (String word : words) {
                    if (page.contains(word)) {
                        WebSearchResult result = new WebSearchResult();
                        result.sTitle = mark(f[0], words);
                        result.sContent = mark(f[1], words);
                        result.sSite = f[2];
                        result.sUrl = f[3];
                        search.vResult.add(result);
                        break;
                    }
                }
            }
            rsp.iScene = 33;
            rsp.iOpCMD = 83;
            rsp.vcRes = search.toByteArray();
            say(rsp, values(server, DATA, "say").get(0).replace("{words}", asked));
            return true;
        }

        /** The text with each word of the query in it marked <em>...</em>. */
        private static String mark(String text, List<String> words) {
            StringBuilder out = new StringBuilder();
            for (String part : text.split("(?<=[^\\p{L}\\p{N}])|(?=[^\\p{L}\\p{N}])")) {
                boolean found = words.contains(part.toLowerCase(Locale.ROOT));
                out.append(found ? "<em>" : "").append(part).append(found ? "</em>" : "");
            }
            return out.toString();
        }
    }

    static final class Store implements Yiya.Scene {
        private static final String DATA = "yiya_store.txt";

        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            String asked = after(said, rsp.sOStr, values(server, DATA, "ask"));
            if (asked == null || asked.isEmpty()) {
                return false;
            }
            offer(server, asked, rsp);
            return true;
        }

        /** Fills rsp with the store's apps whose names hold the words asked. */
        static void offer(WupServer server, String asked, YiyaRsp rsp) throws IOException {
            List<String> words = words(asked);
            DownLoadAppRsp apps = new DownLoadAppRsp();
            apps.vcAppInfo = new ArrayList();
            for (String line : values(server, DATA, "app")) {
                String[] f = line.split("\\|", -1);
                String name = f[0].toLowerCase(Locale.ROOT);
                boolean all = !words.isEmpty();
                for (String word : words) {
                    all &= name.contains(word);
                }
                if (all) {
                    HainaAppInfo app = new HainaAppInfo();
                    app.sAppName = f[0];
                    app.sPackageName = f[1];
                    app.iVersionCode = Integer.parseInt(f[2]);
                    app.iScore = Integer.parseInt(f[3]);
                    app.sSoftSize = f[4];
                    app.sDownUrl = server.url() + "files/" + f[5];
                    apps.vcAppInfo.add(app);
                }
            }
            apps.iTotal = apps.vcAppInfo.size();
            apps.sHainaUrl = values(server, DATA, "more").get(0).replace("{words}", encode(asked));
            String[] say = values(server, DATA, "say").get(0).split("\\|");
            rsp.iScene = 6;
            rsp.iOpCMD = 10;
            rsp.vcRes = apps.toByteArray();
            say(rsp, say[apps.iTotal > 0 ? 0 : 1].replace("{words}", asked));
        }

        /**
         * The app's request for an app that it didn't find on the phone (terminal request of scene
         * 17, command 8): answered as "download <name>" would be. Other silent requests are left.
         */
        static void terminal(WupServer server, YiyaSilentReq req, YiyaRsp rsp) throws IOException {
            if (req.stTermReq != null && req.stTermReq.iScene == 17 && req.stTermReq.iCmd == 8 && req.vcParam != null) {
                TerminalDownLoadAppReq asked = new TerminalDownLoadAppReq();
                asked.readFrom(new com.qq.taf.a.TagInputStream(req.vcParam));
                offer(server, asked.sAppName, rsp);
            }
        }
    }

    static final class Browser implements Yiya.Scene {
        private static final String DATA = "yiya_browser.txt";

        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            for (String line : values(server, DATA, "browse")) {
                String[] f = line.split("\\|", -1);
                String words = after(said, rsp.sOStr, java.util.Collections.singletonList(f[0]));
                if (words != null && !words.isEmpty()) {
                    rsp.iScene = 7;
                    rsp.iOpCMD = 24;
                    rsp.vcRes = new BrowserSearchRsp(0, f[1].replace("{words}", encode(words))).toByteArray();
                    say(rsp, f[2].replace("{words}", words));
                    return true;
                }
            }
            for (String line : values(server, DATA, "go")) {
                String[] f = line.split("\\|", -1);
                String site = after(said, rsp.sOStr, java.util.Collections.singletonList(f[0]));
                if (site != null && !site.isEmpty()) {
                    String url = site.contains("://") ? site : "http://" + site;
                    rsp.iScene = 7;
                    rsp.iOpCMD = 13;
                    rsp.vcRes = new OpenUrlRsp(url).toByteArray();
                    say(rsp, f[1].replace("{url}", url));
                    return true;
                }
            }
            for (String line : values(server, DATA, "open")) {
                String[] f = line.split("\\|", -1);
                String name = after(said, rsp.sOStr, java.util.Collections.singletonList(f[0]));
                if (name != null && !name.isEmpty()) {
                    rsp.iScene = 7;
                    rsp.iOpCMD = 8;
                    rsp.vcRes = new OpenAppRsp(0, name, 0).toByteArray();
                    String answer = f[1] + "|" + f[2] + "|" + f[3];
                    say(rsp, answer.replace("{name}", name));
                    return true;
                }
            }
            return false;
        }
    }

    static final class Settings implements Yiya.Scene {
        private static final String DATA = "yiya_settings.txt";

        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            int op = 1;
            String what = after(said, said, values(server, DATA, "on"));
            if (what == null) {
                op = 2;
                what = after(said, said, values(server, DATA, "off"));
            }
            if (what == null) {
                return false;
            }
            for (String line : values(server, DATA, "func")) {
                String[] f = line.split("\\|");
                for (int i = 1; i < f.length; i++) {
                    if (what.equals(f[i]) || what.equals("the " + f[i])) {
                        SetFunctionRsp set = new SetFunctionRsp();
                        set.eFuncType = Integer.parseInt(f[0]);
                        set.eOPCode = op;
                        rsp.iScene = 11;
                        rsp.iOpCMD = 31;
                        rsp.vcRes = set.toByteArray();
                        String name = Character.toUpperCase(f[1].charAt(0)) + f[1].substring(1);
                        say(rsp, values(server, DATA, op == 1 ? "say-on" : "say-off").get(0).replace("{name}", name));
                        return true;
                    }
                }
            }
            return false;
        }
    }

    static final class Greetings {
        private static final String DATA = "yiya_greetings.txt";

        static void startup(WupServer server, YiyaSilentReq req, YiyaRsp rsp) throws IOException {
            if (req.stTermReq != null || (req.iSessionStatus != 3 && req.iSessionStatus != 4)) {
                return;
            }
            int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
            for (String line : values(server, DATA, "greet")) {
                String[] f = line.split("\\|", -1);
                if (hour >= Integer.parseInt(f[0]) && hour < Integer.parseInt(f[1])) {
                    YiyaFaqRsp faq = new YiyaFaqRsp();
                    faq.vecFaqNode = new ArrayList<YiyaFaqNode>();
                    faq.vecFaqNode.add(node(1, f[4], ""));
                    faq.vecFaqNode.add(node(3, f[5], f[6]));
                    GreetingTipNode tip = new GreetingTipNode();
                    tip.iNodeType = 1;
                    tip.vNode = faq.toByteArray();
                    GreetingTipRsp greeting = new GreetingTipRsp();
                    greeting.iContentType = Integer.parseInt(f[2]);
                    greeting.sTitle = f[3];
                    greeting.vGTNode = new ArrayList<GreetingTipNode>();
                    greeting.vGTNode.add(tip);
                    rsp.iScene = 29;
                    rsp.iOpCMD = 77;
                    rsp.vcRes = greeting.toByteArray();
                    return;
                }
            }
        }

        private static YiyaFaqNode node(int type, String text, String extra) {
            YiyaFaqNode node = new YiyaFaqNode();
            node.iNodeType = type;
            node.sTextInfo = text;
            node.sReadInfo = text;
            node.sExtraInfo = extra;
            return node;
        }
    }
}
