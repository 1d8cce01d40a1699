/*
 * Voice-assistant scenes of the stand-in server (see Yiya): alarms (scene 3), music (scene 14) and
 * secret words (scene 25). Each scene picks itself from the words of the query and fills the reply
 * from them and from its data file (yiya_alarm.txt, yiya_music.txt, yiya_secret.txt): the
 * command, the shown|read reply
 * pairs, and the scene's struct in vcRes. terminal() answers the assistant's own requests of these
 * scenes (YiyaTerminalReq): the secret words screen's list, add, change and delete (command 65,
 * the words kept per GUID while the server runs) and its dictation (66: no recognizer here, so no
 * words come back).
 */
package wupserver;

import TIRI.MusicInfo;
import TIRI.ReminderInfo;
import TIRI.SecretWordPair;
import TIRI.SecretWordReq;
import TIRI.SecretWordRsp;
import TIRI.YiyaMusicSearchRsp;
import TIRI.YiyaRsp;
import TIRI.YiyaTerminalReq;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class YiyaAlarmMusicScenes {
    /**
     * Alarms, scene 3: "remind me [day] at 7:30 [am|pm] to run" sets one (command 16), "delete the
     * alarm run" (17), "turn off the alarm run" (62), "change the alarm run to 8:00" (63), "show my
     * alarms" (61). The alarm is a TIRI.ReminderInfo: times in seconds, the label, the repeat days;
     * iSubCmd 1 or 2 when the day was said as tomorrow or the day after (the phone may offer the
     * earlier day after midnight), else 0.
     */
    static final class Alarm implements Yiya.Scene {
        private static final Pattern TIME = Pattern.compile("\\bat (\\d{1,2})(?:[:.](\\d{2}))?\\s*(am|pm)?");
        private static final Pattern NEW_TIME = Pattern.compile("\\bto (\\d{1,2})(?:[:.](\\d{2}))?\\s*(am|pm)?\\s*$");

        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            String[] command = null;
            String trigger = null;
            java.util.List days = new java.util.ArrayList();
            String defaultLabel = "";
            for (Object o : Launcher.lines(new File(server.dataDir, "yiya_alarm.txt"))) {
                String[] f = ((String) o).split("\\|", -1);
                if (f[0].equals("day") || f[0].equals("repeat")) {
                    days.add(f);
                } else if (f[0].equals("label")) {
                    defaultLabel = f[1];
                } else if (command == null) {
                    for (String word : f[1].split(",")) {
                        if (said.contains(word)) {
                            command = f;
                            trigger = word;
                            break;
                        }
                    }
                }
            }
            if (command == null) {
                return false;
            }
            String text = rsp.sOStr;
            String rest = text.substring(said.indexOf(trigger) + trigger.length()).trim();
            ReminderInfo reminder = new ReminderInfo();
            LocalDateTime now = LocalDateTime.now();
            reminder.iNow = seconds(now);
            String dayWords = "";
            int dayOffset = -1;
            for (Object o : days) {
                String[] f = (String[]) o;
                int at = rest.toLowerCase().indexOf(f[1]);
                if (at >= 0) {
                    if (f[0].equals("day")) {
                        dayOffset = Integer.parseInt(f[2]);
                        reminder.iSubCmd = dayOffset == 1 || dayOffset == 2 ? dayOffset : 0;
                    } else {
                        reminder.ucRepeateBit = Short.parseShort(f[2]);
                    }
                    dayWords = f[1] + " ";
                    rest = (rest.substring(0, at) + rest.substring(at + f[1].length())).trim();
                    break;
                }
            }
            String timeText = "";
            String label = rest;
            String newTimeText = "";
            if (command[0].equals("change")) {
                Matcher to = NEW_TIME.matcher(rest.toLowerCase());
                if (to.find()) {
                    LocalTime t = time(to);
                    newTimeText = String.format("%02d:%02d", t.getHour(), t.getMinute());
                    reminder.tModifiedTime = seconds(next(now, t, -1));
                    label = rest.substring(0, to.start()).trim();
                }
            }
            Matcher at = TIME.matcher(label.toLowerCase());
            if (at.find()) {
                LocalTime t = time(at);
                timeText = String.format("%02d:%02d", t.getHour(), t.getMinute());
                reminder.tTime = seconds(command[0].equals("set") ? next(now, t, dayOffset) : next(now, t, -1));
                label = (label.substring(0, at.start()) + " " + label.substring(at.end())).trim();
            }
            label = label.replaceFirst("^(?i)(to|about|called|named)\\s+", "").replaceAll("[.?!]+$", "").trim();
            if (command[0].equals("set")) {
                if (timeText.isEmpty()) {
                    // no time said: the phone is told to say so (sub-command -1)
                    reminder.iSubCmd = -1;
                    rsp.sPrintStr = "At what time?";
                    rsp.sReadStr = "At what time?";
                }
                if (label.isEmpty()) {
                    label = defaultLabel;
                }
            }
            reminder.sRemindInfo = label;
            rsp.iScene = 3;
            rsp.iOpCMD = command[0].equals("set") ? 16 : command[0].equals("delete") ? 17
                    : command[0].equals("off") ? 62 : command[0].equals("change") ? 63 : 61;
            if (reminder.iSubCmd != -1 || !command[0].equals("set")) {
                StringBuilder shown = new StringBuilder();
                StringBuilder read = new StringBuilder();
                for (int i = 2; i < command.length; i++) {
                    String[] pair = command[i].split("~", -1);
                    String time = command[0].equals("change") ? newTimeText : timeText;
                    shown.append(i > 2 ? "|" : "").append(fill(pair[0], dayWords, time, label));
                    read.append(i > 2 ? "|" : "").append(fill(pair.length > 1 ? pair[1] : pair[0], dayWords, time, label));
                }
                rsp.sPrintStr = shown.toString();
                rsp.sReadStr = read.toString();
            }
            rsp.vcRes = reminder.toByteArray();
            return true;
        }

        private static String fill(String reply, String day, String time, String label) {
            return reply.replace("{day}", day).replace("{time}", time).replace("{label}", label).replaceAll("\\s+", " ").trim();
        }

        private static LocalTime time(Matcher m) {
            int hour = Integer.parseInt(m.group(1));
            int minute = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
            if ("pm".equals(m.group(3)) && hour < 12) {
                hour += 12;
            } else if ("am".equals(m.group(3)) && hour == 12) {
                hour = 0;
            }
            return LocalTime.of(hour % 24, minute % 60);
        }

        /** The said time on the said day, or (no day said) its next coming. */
        private static LocalDateTime next(LocalDateTime now, LocalTime t, int dayOffset) {
            LocalDate day = now.toLocalDate();
            if (dayOffset >= 0) {
                return LocalDateTime.of(day.plusDays(dayOffset), t);
            }
            LocalDateTime at = LocalDateTime.of(day, t);
            return at.isAfter(now) ? at : at.plusDays(1);
        }

        private static int seconds(LocalDateTime t) {
            return (int) t.atZone(ZoneId.systemDefault()).toEpochSecond();
        }
    }

    /**
     * Music, scene 14 (command 35, a TIRI.YiyaMusicSearchRsp): "play Blue Sky" or "play songs by
     * Anna Lee" lists the songs of yiya_music.txt whose title or singer the words name (all of
     * them for "play music"), each with its address on the server's files path (sub-command 0);
     * the reply's words come in three forms (see the data file) and sTips names the music app's link;
     * "next song", "previous song" and "another song" are sub-commands 1, 2 and 3; "play my song ..."
     * is sub-command 5 (the phone looks in its own songs too). A song the data doesn't have gets the
     * reply's search words and no songs.
     */
    static final class Music implements Yiya.Scene {
        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            String[] command = null;
            String rest = "";
            String app = "";
            List<String[]> songs = new ArrayList<String[]>();
            for (Object o : Launcher.lines(new File(server.dataDir, "yiya_music.txt"))) {
                String[] f = ((String) o).split("\\|", -1);
                if (f[0].equals("song")) {
                    songs.add(f);
                } else if (f[0].equals("app")) {
                    app = f[1] + "|" + f[2];
                } else if (command == null) {
                    for (String word : f[1].split(",")) {
                        if (said.startsWith(word)) {
                            command = f;
                            rest = said.substring(word.length()).trim();
                            break;
                        }
                    }
                }
            }
            if (command == null) {
                return false;
            }
            YiyaMusicSearchRsp search = new YiyaMusicSearchRsp();
            search.iSubCmd = Integer.parseInt(command[2]);
            search.vcMusicInfo = new ArrayList();
            String song = "";
            if (search.iSubCmd == 0 || search.iSubCmd == 5) {
                String singer = "";
                int by = (" " + rest).indexOf(" by ");
                if (by >= 0) {
                    singer = rest.substring(Math.min(rest.length(), by + 3)).trim();
                    song = by == 0 ? "" : rest.substring(0, by - 1).trim().replaceFirst("^(songs|music)$", "");
                } else {
                    song = rest;
                }
                for (String[] f : songs) {
                    boolean title = song.isEmpty() || f[1].toLowerCase().equals(song);
                    boolean artist = singer.isEmpty() || f[2].toLowerCase().equals(singer);
                    if (title && artist) {
                        search.vcMusicInfo.add(new MusicInfo(f[1], f[2], f[3],
                                (server.url() + "files/" + f[4]).getBytes(StandardCharsets.UTF_8)));
                    }
                }
                search.sMusicName = song;
                search.sSingerName = singer;
                if (search.vcMusicInfo.size() > 0 && !song.isEmpty()) {
                    song = ((MusicInfo) search.vcMusicInfo.get(0)).sMusicName;
                }
            }
            String[] pair = command[3].split("~", -1);
            rsp.iScene = 14;
            rsp.iOpCMD = 35;
            rsp.sPrintStr = pair[0].replace("{song}", song.isEmpty() ? "music" : song).trim();
            rsp.sReadStr = pair[1].replace("{song}", song.isEmpty() ? "music" : song).trim();
            search.sTips = app;
            rsp.vcRes = search.toByteArray();
            return true;
        }
    }

    /** The secret words of each GUID, in the order they were added. */
    private static final Map<String, List<SecretWordPair>> SECRET_WORDS = new HashMap<String, List<SecretWordPair>>();

    private static List<SecretWordPair> secretWords(String guid) {
        synchronized (SECRET_WORDS) {
            List<SecretWordPair> words = SECRET_WORDS.get(guid);
            if (words == null) {
                words = new ArrayList<SecretWordPair>();
                SECRET_WORDS.put(guid, words);
            }
            return words;
        }
    }

    private static int indexOf(List<SecretWordPair> words, String secret) {
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).sSecretWord.equalsIgnoreCase(secret == null ? "" : secret.trim())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Secret words, scene 25 (command 65): "add the secret word sesame for call mom" keeps the pair
     * for the query's GUID (SecretWordRsp operation 1; the phone then opens the editor for
     * another), "show my secret words" lists them (operation 4; the phone opens the list).
     */
    static final class SecretWord implements Yiya.Scene {
        public boolean answer(WupServer server, String said, YiyaRsp rsp) throws IOException {
            for (Object o : Launcher.lines(new File(server.dataDir, "yiya_secret.txt"))) {
                String[] f = ((String) o).split("\\|", -1);
                if (f[0].equals("tip")) {
                    continue;
                }
                for (String word : f[1].split(",")) {
                    int at = said.indexOf(word);
                    if (at < 0) {
                        continue;
                    }
                    List<SecretWordPair> words = secretWords(rsp.sSessionID);
                    SecretWordRsp reply = new SecretWordRsp();
                    reply.vecSecretWord = new ArrayList();
                    String answer;
                    if (f[0].equals("add")) {
                        String rest = rsp.sOStr.substring(at + word.length()).trim();
                        String secret = null;
                        String real = null;
                        for (String between : f[2].split(",")) {
                            int cut = (" " + rest.toLowerCase() + " ").indexOf(" " + between + " ");
                            if (cut > 0) {
                                secret = rest.substring(0, cut - 1).trim();
                                real = rest.substring(cut + between.length()).trim();
                                break;
                            }
                        }
                        if (secret == null || secret.isEmpty() || real.isEmpty()) {
                            return false;
                        }
                        secret = secret.replaceAll("^[\"']|[\"']$", "");
                        real = real.replaceAll("^[\"']|[\"'.]$", "");
                        reply.iOperCmd = 1;
                        synchronized (SECRET_WORDS) {
                            reply.iSubCmd = indexOf(words, secret) >= 0 ? 1 : 0;
                            if (reply.iSubCmd == 0) {
                                words.add(new SecretWordPair(secret, real));
                            }
                        }
                        reply.vecSecretWord.add(new SecretWordPair(secret, real));
                        answer = f[3].replace("{secret}", secret).replace("{real}", real);
                    } else {
                        reply.iOperCmd = 4;
                        synchronized (SECRET_WORDS) {
                            reply.vecSecretWord.addAll(words);
                        }
                        answer = f[3].replace("{count}", String.valueOf(reply.vecSecretWord.size()));
                    }
                    reply.sTips = answer;
                    rsp.iScene = 25;
                    rsp.iOpCMD = 65;
                    rsp.sPrintStr = answer;
                    rsp.sReadStr = answer;
                    rsp.vcRes = reply.toByteArray();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The assistant's own requests of these scenes (the terminal request of a silent or audio
     * upload), or null when the command isn't one of them.
     */
    static YiyaRsp terminal(WupServer server, byte[] guidBytes, YiyaTerminalReq term) throws IOException {
        if (term == null || (term.iCmd != 65 && term.iCmd != 66)) {
            return null;
        }
        String guid = guidBytes == null ? "" : new String(guidBytes, StandardCharsets.UTF_8);
        YiyaRsp rsp = new YiyaRsp();
        rsp.sSessionID = guid;
        rsp.iScene = 25;
        rsp.iOpCMD = term.iCmd;
        if (term.iCmd == 66) {
            // dictation: no recognizer here, so the words of the speech aren't made out
            rsp.sOStr = "";
            return rsp;
        }
        SecretWordReq req = new SecretWordReq();
        req.readFrom(new com.qq.taf.a.TagInputStream(term.vcParam));
        SecretWordRsp reply = new SecretWordRsp();
        reply.iOperCmd = req.iOperCmd;
        reply.vecSecretWord = new ArrayList();
        List<SecretWordPair> words = secretWords(guid);
        SecretWordPair pair = req.stSecretWordPair;
        synchronized (SECRET_WORDS) {
            int at = pair == null ? -1 : indexOf(words, pair.sSecretWord);
            switch (req.iOperCmd) {
                case 1: // add
                    reply.iSubCmd = pair == null || pair.sSecretWord.trim().isEmpty() || at >= 0 ? 1 : 0;
                    if (reply.iSubCmd == 0) {
                        words.add(new SecretWordPair(pair.sSecretWord.trim(), pair.sRealWord.trim()));
                    }
                    break;
                case 2: // change
                    reply.iSubCmd = at < 0 || req.stModifiedPair == null ? 1 : 0;
                    if (reply.iSubCmd == 0) {
                        words.set(at, new SecretWordPair(req.stModifiedPair.sSecretWord.trim(),
                                req.stModifiedPair.sRealWord.trim()));
                    }
                    break;
                case 3: // delete
                    reply.iSubCmd = at < 0 ? 1 : 0;
                    if (at >= 0) {
                        words.remove(at);
                    }
                    break;
                case 4: // list
                    reply.vecSecretWord.addAll(words);
                    break;
                case 5: // the one pair of a secret word
                    reply.iSubCmd = at < 0 ? 1 : 0;
                    if (at >= 0) {
                        reply.vecSecretWord.add(words.get(at));
                    }
                    break;
            }
        }
        for (Object o : Launcher.lines(new File(server.dataDir, "yiya_secret.txt"))) {
            String[] f = ((String) o).split("\\|", -1);
            if (f[0].equals("tip") && f[1].equals(String.valueOf(req.iOperCmd))) {
                reply.sTips = f[reply.iSubCmd == 0 ? 2 : 3];
            }
        }
        rsp.vcRes = reply.toByteArray();
        return rsp;
    }
}
