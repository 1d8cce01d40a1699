/*
 * Classification functions of the stand-in WUP server (see WupServer), computed from the apps of
 * the request and app_categories.txt in the data folder (package|folder id|folder name):
 * qlauncher/getTableLayout lays the desktop out (a category folder for each folder id that holds
 * an app of the request, then the other apps), qlauncher/getAppCate names the folder of each
 * package that has one. A request none of whose apps the file knows gets an empty answer, and the
 * launcher keeps its local rules.
 */
package wupserver;

import TRom.AppBasic;
import TRom.AppCateYYB;
import TRom.AppCateYYBRsp;
import TRom.CateFolderPos;
import TRom.FastLinkUnit;
import TRom.InFolderUnit;
import TRom.LayoutUnit;
import TRom.TableLayoutRsp;
import TRom.WidgetUnit;

import com.qq.a.a.WupPacket;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Classify {

    static void register(final WupServer server) {
        server.register("qlauncher", "getTableLayout", (request, reply) -> {
            int mode = ((Integer) request.get("iModeType")).intValue();
            List apps = list(request, "vAppBasic", new AppBasic());
            Map<String, String[]> categories = categories(server.dataDir);
            TableLayoutRsp rsp = new TableLayoutRsp(new ArrayList<LayoutUnit>(), new HashMap(), new HashMap(),
                    new HashMap(), new HashMap(), new HashMap(), new HashMap());
            Map<String, ArrayList<InFolderUnit>> byFolder = new LinkedHashMap<>();
            List<AppBasic> others = new ArrayList<>();
            for (Object o : apps) {
                AppBasic app = (AppBasic) o;
                String[] category = categories.get(app.sPackageName);
                if (category == null) {
                    others.add(app);
                } else {
                    byFolder.computeIfAbsent(category[0], k -> new ArrayList<>())
                            .add(new InFolderUnit(0, app.sPackageName, app.sClassName));
                }
            }
            if (!byFolder.isEmpty()) {
                int key = 1;
                for (Object o : Launcher.lines(new File(server.dataDir, "desktop_layout.txt"))) {
                    String[] f = ((String) o).split("\\|", -1);
                    int type = Integer.parseInt(f[3]);
                    if (type == 4) {
                        rsp.mId2Widget.put(key, new WidgetUnit(f[4]));
                    } else {
                        rsp.mId2FastLink.put(key, new FastLinkUnit(f[4]));
                    }
                    rsp.vLayOutUnit.add(new LayoutUnit(type, String.valueOf(key++), "", Integer.parseInt(f[0]),
                            Integer.parseInt(f[1]), Integer.parseInt(f[2])));
                }
                // mode 3: 5 columns; mode 1: 4 rows; else 4 x 5
                int columns = mode == 3 ? 5 : 4;
                int rows = mode == 1 ? 4 : 5;
                int cell = 0;
                for (Map.Entry<String, ArrayList<InFolderUnit>> folder : byFolder.entrySet()) {
                    String name = null;
                    for (String[] c : categories.values()) {
                        if (c[0].equals(folder.getKey())) {
                            name = c[1];
                        }
                    }
                    rsp.mId2Folder.put(key, new CateFolderPos(Integer.parseInt(folder.getKey()), name,
                            new ArrayList(), "", ""));
                    rsp.mFid2Units.put(key, folder.getValue());
                    rsp.vLayOutUnit.add(unit(2, String.valueOf(key), "", cell++, columns, rows));
                    key++;
                }
                for (AppBasic app : others) {
                    rsp.vLayOutUnit.add(unit(0, app.sPackageName, app.sClassName, cell++, columns, rows));
                }
            }
            reply.put("stRsp", rsp);
        });
        server.register("qlauncher", "getAppCate", (request, reply) -> {
            List packages = list(request, "vPackageName", "");
            Map<String, String[]> categories = categories(server.dataDir);
            AppCateYYBRsp rsp = new AppCateYYBRsp(new ArrayList(), new HashMap());
            for (Object p : packages) {
                String[] category = categories.get(p);
                if (category != null) {
                    rsp.vCateYYB.add(new AppCateYYB((String) p, Integer.parseInt(category[0]), category[1]));
                }
            }
            reply.put("stRsp", rsp);
        });
    }

    /** Cell n of the desktop pages, counted from the second page (the first is the launcher's own). */
    private static LayoutUnit unit(int type, String key, String className, int n, int columns, int rows) {
        int perScreen = columns * rows;
        return new LayoutUnit(type, key, className, 1 + n / perScreen, n % perScreen % columns, n % perScreen / columns);
    }

    /** package to {folder id, folder name} */
    private static Map<String, String[]> categories(File dataDir) throws Exception {
        Map<String, String[]> map = new HashMap<>();
        for (Object o : Launcher.lines(new File(dataDir, "app_categories.txt"))) {
            String[] f = ((String) o).split("\\|", -1);
            map.put(f[0], new String[] {f[1], f[2]});
        }
        return map;
    }

    /** A list value of the request: the codec reads values by their class name, which a list lacks its element's. */
    static List list(WupPacket request, String name, Object element) throws Exception {
        Field field = com.qq.a.a.PacketValues.class.getDeclaredField("typedValues");
        field.setAccessible(true);
        Map typed = (Map) ((Map) field.get(request)).get(name);
        if (typed == null || typed.isEmpty()) {
            return new ArrayList();
        }
        com.qq.taf.a.TagInputStream in = new com.qq.taf.a.TagInputStream((byte[]) typed.values().iterator().next());
        in.setServerEncoding("UTF-8");
        ArrayList template = new ArrayList();
        template.add(element);
        return in.readList(template, 0, true);
    }
}
