/*
 * Voice-assistant functions of the stand-in WUP server (see WupServer), servant tiriobj.
 * UploadYiyaAudioReq: a typed query comes as UTF-8 text in stReq's vcData (with a YiyaMsgReq in
 * vcParam); the answer is a chat reply (scene 12, command 39): sOStr the words heard, sPrintStr and sReadStr
 * the answer looked up by those words in yiya_answers.txt (else one that repeats them), and the
 * follow-up questions in vcOtherOption.
 * A query with no words gets an answer that asks for one; a spoken one, an answer that tells how
 * long it was (no recognizer here). UploadYiyaSilentReq (start-up and
 * location reports) gets an empty reply unless a SilentScene answers it. Each answer goes under "stRsp".
 */
package wupserver;

import TIRI.YiyaOtherOption;
import TIRI.YiyaOtherOptionNode;
import TIRI.YiyaReq;
import TIRI.YiyaRsp;
import TIRI.YiyaSilentReq;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class Yiya {
    static final int SCENE_CHAT = 12;
    /** The chat scene's command that shows and reads an answer. */
    static final int CMD_ANSWER = 39;
    /**
     * A scene other than chat: fills rsp (scene, command and its struct) when the query's words
     * are its own, else answers false.
     */
    interface Scene {
        boolean answer(WupServer server, String said, YiyaRsp rsp) throws java.io.IOException;
    }

    /**
     * A scene that also answers the page's own requests (a tapped item, a picked choice), which
     * come as silent requests: fills rsp when the request is its own, else answers false.
     */
    interface SilentScene {
        boolean answer(WupServer server, YiyaSilentReq req, YiyaRsp rsp) throws java.io.IOException;
    }

    /** The scenes asked in turn before the chat answer. */
    static final Scene[] SCENES = {
        new YiyaMessageAppSearchScenes.Sms(),
        new YiyaMessageAppSearchScenes.WebSearch(),
        new YiyaMessageAppSearchScenes.Store(),
        new YiyaMessageAppSearchScenes.Browser(),
        new YiyaMessageAppSearchScenes.Settings(),
        new YiyaMediaInfoScenes.Movies(),
        new YiyaMediaInfoScenes.Novels(),
        new YiyaMediaInfoScenes.Tv(),
        new YiyaMediaInfoScenes.Videos(),
        new YiyaMediaInfoScenes.HotNews(),
        new YiyaMediaInfoScenes.Trains(),
        new YiyaMediaInfoScenes.Recipes(),
        new YiyaMediaInfoScenes.HistoryToday(),
        new YiyaMediaInfoScenes.Encyclopedia(),
        new YiyaWeatherFoodMapScenes.WeatherScene(),
        new YiyaWeatherFoodMapScenes.FoodScene(),
        new YiyaWeatherFoodMapScenes.MapScene(),
        new YiyaAlarmMusicScenes.Alarm(),
        new YiyaAlarmMusicScenes.SecretWord(),
        new YiyaAlarmMusicScenes.Music(),
    };

    /** The queries' texts, in order. */
    static final List<String> queries = Collections.synchronizedList(new ArrayList<String>());

    static void register(final WupServer server) {
        server.register("tiriobj", "UploadYiyaAudioReq", (request, reply) -> {
            YiyaReq req = (YiyaReq) request.get("stReq");
            YiyaRsp term = YiyaAlarmMusicScenes.terminal(server, req.vcGUID, req.stTermReq);
            if (term != null) {
                reply.put("stRsp", term);
                return;
            }
            if (req.vcParam == null) {
                reply.put("stRsp", heard(req));
                return;
            }
            String text = req.vcData == null ? "" : new String(req.vcData, StandardCharsets.UTF_8).trim();
            queries.add(text);
            reply.put("stRsp", answer(server, text, req.vcGUID));
        });
        server.register("tiriobj", "UploadYiyaSilentReq", (request, reply) -> {
            YiyaSilentReq req = (YiyaSilentReq) request.get("stSilentReq");
            YiyaRsp term = YiyaAlarmMusicScenes.terminal(server, req.vcGUID, req.stTermReq);
            if (term != null) {
                reply.put("stRsp", term);
                return;
            }
            YiyaRsp rsp = new YiyaRsp();
            rsp.sSessionID = req.vcGUID == null ? "" : new String(req.vcGUID, StandardCharsets.UTF_8);
            YiyaMessageAppSearchScenes.silent(server, req, rsp);
            for (Scene scene : SCENES) {
                if (scene instanceof SilentScene && ((SilentScene) scene).answer(server, req, rsp)) {
                    break;
                }
            }
            reply.put("stRsp", rsp);
        });
    }

    /**
     * A spoken query (no YiyaMsgReq): its frames, each led by its length, are 20 ms of speech; no
     * recognizer runs here, so the answer says how long the speech was and that its words weren't
     * made out.
     */
    private static YiyaRsp heard(YiyaReq req) {
        int frames = 0;
        byte[] data = req.vcData == null ? new byte[0] : req.vcData;
        for (int at = 0; at < data.length; at += 1 + (data[at] & 0xff)) {
            frames++;
        }
        queries.add("(" + frames * 20 + " ms of speech)");
        YiyaRsp rsp = new YiyaRsp();
        rsp.sSessionID = req.vcGUID == null ? "" : new String(req.vcGUID, StandardCharsets.UTF_8);
        rsp.iScene = SCENE_CHAT;
        rsp.iOpCMD = CMD_ANSWER;
        String answer = String.format(Locale.ROOT, "I heard %.1f seconds of speech but could not make out the words.", frames * 0.02);
        rsp.sPrintStr = answer;
        rsp.sReadStr = answer;
        return rsp;
    }

    private static YiyaRsp answer(WupServer server, String text, byte[] guid) throws java.io.IOException {
        YiyaRsp rsp = new YiyaRsp();
        rsp.sSessionID = guid == null ? "" : new String(guid, StandardCharsets.UTF_8);
        rsp.iScene = SCENE_CHAT;
        rsp.iOpCMD = CMD_ANSWER;
        String said = text.toLowerCase(Locale.ROOT);
        rsp.sOStr = text;
        for (Scene scene : SCENES) {
            if (!text.isEmpty() && scene.answer(server, said, rsp)) {
                return rsp;
            }
        }
        String answer = text.isEmpty() ? "I did not catch that. Please say it again." : "You said: " + text;
        String options = "";
        for (Object o : Launcher.lines(new File(server.dataDir, "yiya_answers.txt"))) {
            String[] f = ((String) o).split("\\|", -1);
            if (!text.isEmpty() && said.contains(f[0])) {
                answer = f[1];
                options = f.length > 2 ? f[2] : "";
                break;
            }
        }
        rsp.sOStr = text;
        rsp.sPrintStr = answer;
        rsp.sReadStr = answer;
        if (!options.isEmpty()) {
            YiyaOtherOption other = new YiyaOtherOption();
            other.sDescPrefix = "You can also ask: ";
            other.vecOtherOption = new ArrayList();
            for (String option : options.split(",")) {
                YiyaOtherOptionNode node = new YiyaOtherOptionNode();
                node.sDesc = option;
                node.sCmdString = option;
                other.vecOtherOption.add(node);
            }
            rsp.vcOtherOption = other.toByteArray();
        }
        return rsp;
    }
}
