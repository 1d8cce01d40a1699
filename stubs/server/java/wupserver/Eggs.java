/*
 * Easter-egg function of the stand-in WUP server (see WupServer): qlauncher/getEgg answers the
 * eggs of eggs.txt in the data folder (OPT.GetEggRsp), each with the address and md5 of its
 * package, which the server serves under /eggs/<id>.zip: a placeholder zip that holds the egg's
 * title.
 */
package wupserver;

import OPT.EggInfo;
import OPT.GetEggRsp;
import OPT.TimeSection;
import OPT.TriggerEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Eggs {

    static void register(final WupServer server) {
        server.register("qlauncher", "getEgg", (request, reply) -> {
            ArrayList eggs = new ArrayList();
            for (Object o : Launcher.lines(new File(server.dataDir, "eggs.txt"))) {
                String[] f = ((String) o).split("\\|", -1);
                TriggerEvent trigger = new TriggerEvent(Integer.parseInt(f[2]));
                trigger.vTimeSection = new ArrayList<>();
                trigger.vThemeId = new ArrayList<>();
                trigger.vWeatherType = new ArrayList<>();
                for (String term : f[3].split(";")) {
                    if (trigger.iTriggerType == 0) {
                        String[] bounds = term.split("-");
                        trigger.vTimeSection.add(new TimeSection(Long.parseLong(bounds[0]), Long.parseLong(bounds[1])));
                    } else if (trigger.iTriggerType == 1) {
                        trigger.vThemeId.add(term);
                    } else {
                        trigger.vWeatherType.add(Integer.valueOf(term));
                    }
                }
                trigger.iDuration = Integer.parseInt(f[4]);
                trigger.iExecuteCount = Integer.parseInt(f[5]);
                trigger.iExecuteProba = Integer.parseInt(f[6]);
                eggs.add(new EggInfo(Integer.parseInt(f[0]), f[1], server.url() + "eggs/" + f[0] + ".zip",
                        md5(zip(f[1])), 0L, trigger));
            }
            reply.put("stRsp", new GetEggRsp(eggs, new ArrayList()));
        });
        server.context("/eggs/", exchange -> {
            String id = exchange.getRequestURI().getPath().replaceAll(".*/(\\d+)\\.zip$", "$1");
            byte[] body = null;
            for (Object o : Launcher.lines(new File(server.dataDir, "eggs.txt"))) {
                String[] f = ((String) o).split("\\|", -1);
                if (f[0].equals(id)) {
                    body = zip(f[1]);
                }
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            OutputStream out = exchange.getResponseBody();
            if (body != null) {
                out.write(body);
            }
            out.close();
        });
    }

    /** The egg's placeholder package: a zip holding its title, the same bytes each time. */
    static byte[] zip(String title) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(bytes)) {
                ZipEntry entry = new ZipEntry("egg.txt");
                entry.setTime(0L);
                out.putNextEntry(entry);
                out.write(title.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
            return bytes.toByteArray();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
