/*
 * Upload functions of the stand-in server (see WupServer) for the launcher's remote service
 * (servant "qubenotify"): the installed launcher activities (uploadAppInfo), the desktop items'
 * icons (uploadAppIcon) and the trace log (uploadTraceLog). What arrives is kept in memory; each
 * answers the count of entries taken (icons without data are not taken).
 */
package wupserver;

import OPT.AppIconInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Remote {
    static final List<AppIconInfo> apps = Collections.synchronizedList(new ArrayList<AppIconInfo>());
    static final List<AppIconInfo> icons = Collections.synchronizedList(new ArrayList<AppIconInfo>());
    static final List<String> logs = Collections.synchronizedList(new ArrayList<String>());

    /**
     * The request's vAppIconInfo: a list can't be decoded by its class name alone, so its bytes are
     * read with a list of one AppIconInfo as the template.
     */
    static List list(com.qq.a.a.WupPacket request) throws Exception {
        java.lang.reflect.Field field = com.qq.a.a.PacketValues.class.getDeclaredField("typedValues");
        field.setAccessible(true);
        Map typed = (Map) ((Map) field.get(request)).get("vAppIconInfo");
        ArrayList template = new ArrayList();
        template.add(new AppIconInfo());
        com.qq.taf.a.TagInputStream in = new com.qq.taf.a.TagInputStream((byte[]) typed.values().iterator().next());
        in.setServerEncoding("UTF-8");
        return (List) in.read(template, 0, true);
    }

    static void register(final WupServer server) {
        server.register("qubenotify", "uploadAppInfo", (request, reply) -> {
            List list = list(request);
            for (Object o : list) {
                apps.add((AppIconInfo) o);
            }
            reply.put("", Integer.valueOf(list.size()));
        });
        server.register("qubenotify", "uploadAppIcon", (request, reply) -> {
            int taken = 0;
            for (Object o : list(request)) {
                AppIconInfo icon = (AppIconInfo) o;
                if (icon.vIconData != null && icon.vIconData.length > 0) {
                    icons.add(icon);
                    taken++;
                }
            }
            reply.put("", Integer.valueOf(taken));
        });
        server.register("qubenotify", "uploadTraceLog", (request, reply) -> {
            String log = (String) request.get("sLog");
            logs.add(log);
            reply.put("", Integer.valueOf(log.split("\n").length));
        });
    }
}
