/*
 * Launcher functions of the stand-in WUP server (see WupServer): the whitelist of packages whose
 * shortcuts the launcher installs, read from whitelist.txt in the data folder.
 */
package wupserver;

import TRom.WhitelistRsp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

final class Launcher {

    static void register(final WupServer server) {
        server.register("qlauncher", "getWhitelist", (request, reply) -> {
            WhitelistRsp rsp = new WhitelistRsp();
            rsp.vPackage = lines(new File(server.dataDir, "whitelist.txt"));
            reply.put("stRsp", rsp);
        });
    }

    /** The file's lines, less blank ones and # comments. */
    static ArrayList lines(File file) throws IOException {
        ArrayList lines = new ArrayList();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                lines.add(line);
            }
        }
        return lines;
    }
}
