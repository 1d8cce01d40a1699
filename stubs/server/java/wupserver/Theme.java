/*
 * Theme functions of the stand-in WUP server (see WupServer): the online theme store's start page
 * and columns (qubetheme getStartPage/getThemeColumnInfo), theme updates and details
 * (qhdicon getUpdateTheme/getThemeDetailNative), all built from themes.txt in the data folder,
 * the HD icons of the asked apps that have a picture data/hdicons/<package>.png (qhdicon getHDIcon),
 * and the theme packages themselves, served as files from data/themes. A theme's md5 is that of
 * its package file unless themes.txt names another; its preview pictures are the files
 * preview_<id>_<n>.png there. The online wallpapers (qubetheme
 * getWallpaperList) come from wallpapers.txt, a page of the asked category in a theme column, and
 * their pictures and thumbnails are served from data/wallpapers.
 */
package wupserver;

import TRom.GetStartPageReq;
import TRom.GetThemeColumnReq;
import TRom.NativeThemeBanner;
import TRom.ThemeClass;
import TRom.ThemeColumnInfo;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Theme {

    /** One row of themes.txt. */
    private static final class Row {
        String[] f;
        int id() { return Integer.parseInt(f[0]); }
        int version() { return Integer.parseInt(f[3]); }
        int column() { return Integer.parseInt(f[4]); }
        int classId() { return Integer.parseInt(f[6]); }
    }

    static void register(final WupServer server) {
        final File packages = new File(server.dataDir, "themes");
        Downloads.serve(server, "/themes/", packages);
        server.register("qubetheme", "getStartPage", (request, reply) -> {
            GetStartPageReq req = (GetStartPageReq) request.get("stReq");
            TRom.GetStartPageRsp rsp = new TRom.GetStartPageRsp();
            rsp.vThemeColumnInfo = new ArrayList();
            Map<Integer, List<Row>> columns = new LinkedHashMap<>();
            for (Row row : rows(server)) {
                columns.computeIfAbsent(row.column(), k -> new ArrayList<>()).add(row);
            }
            boolean first = true;
            for (List<Row> rows : columns.values()) {
                // only the first column carries its themes and banners; the others are fetched
                // by getThemeColumnInfo when their tab is opened
                rsp.vThemeColumnInfo.add(column(server, rows, first, first && req.bNeedBanner,
                        (int) req.uiReqStart, (int) req.uiReqSize));
                first = false;
            }
            reply.put("stRsp", rsp);
        });
        server.register("qubetheme", "getThemeColumnInfo", (request, reply) -> {
            GetThemeColumnReq req = (GetThemeColumnReq) request.get("stReq");
            List<Row> rows = new ArrayList<>();
            for (Row row : rows(server)) {
                if (row.column() == req.iColumnId && (req.iClassId <= 0 || row.classId() == req.iClassId)) {
                    rows.add(row);
                }
            }
            TRom.GetThemeColumnRsp rsp = new TRom.GetThemeColumnRsp();
            rsp.stThemeColumnInfo = rows.isEmpty() ? new ThemeColumnInfo()
                    : column(server, rows, true, req.bNeedBanner, (int) req.uiReqStart, (int) req.uiReqSize);
            if (rows.isEmpty()) {
                rsp.stThemeColumnInfo.iColumnId = req.iColumnId;
                rsp.stThemeColumnInfo.vThemeClassList = new ArrayList();
            }
            reply.put("stRsp", rsp);
        });
        final File wallpapers = new File(server.dataDir, "wallpapers");
        Downloads.serve(server, "/wallpapers/", wallpapers);
        server.register("qubetheme", "getWallpaperList", (request, reply) -> {
            GetThemeColumnReq req = (GetThemeColumnReq) request.get("stReq");
            ThemeClass cls = new ThemeClass();
            cls.iClassId = req.iColumnId;
            cls.vBannerList = new ArrayList();
            cls.vThemeList = new ArrayList();
            int index = 0;
            for (Object line : Launcher.lines(new File(server.dataDir, "wallpapers.txt"))) {
                // id|name|category|picture file|thumbnail file|md5
                String[] f = ((String) line).split("\\|", -1);
                if (Integer.parseInt(f[2]) != req.iColumnId) {
                    continue;
                }
                if (index >= req.uiReqStart && index < req.uiReqStart + req.uiReqSize) {
                    File picture = new File(wallpapers, f[3]);
                    TRom.Theme t = new TRom.Theme();
                    t.iId = Integer.parseInt(f[0]);
                    t.sName = f[1];
                    t.iRelatedWPGroup = req.iColumnId;
                    t.sUrl = server.url() + "wallpapers/" + f[3];
                    t.sCover = server.url() + "wallpapers/" + f[4];
                    t.iSize = (int) picture.length();
                    t.sMD5 = !f[5].isEmpty() ? f[5] : picture.isFile() ? md5(picture) : "";
                    t.vtPreviewPicUrls = new ArrayList();
                    cls.vThemeList.add(t);
                }
                index++;
            }
            cls.iTotal = index;
            TRom.GetThemeColumnRsp rsp = new TRom.GetThemeColumnRsp();
            rsp.stThemeColumnInfo = new ThemeColumnInfo();
            rsp.stThemeColumnInfo.iColumnId = req.iColumnId;
            rsp.stThemeColumnInfo.vThemeClassList = new ArrayList();
            rsp.stThemeColumnInfo.vThemeClassList.add(cls);
            reply.put("stRsp", rsp);
        });
        server.register("qhdicon", "getUpdateTheme", (request, reply) -> {
            OPT.UpdateThemeReq req = (OPT.UpdateThemeReq) request.get("stReq");
            OPT.UpdateThemeRsp rsp = new OPT.UpdateThemeRsp();
            rsp.vtTheme = new ArrayList();
            rsp.vtDeleteId = new ArrayList();
            Map<Integer, Row> byId = byId(server);
            for (Object key : req.mInfoVer.keySet()) {
                Row row = byId.get(key);
                if (row == null) {
                    rsp.vtDeleteId.add(key);
                } else if (row.version() > ((Integer) req.mInfoVer.get(key)).intValue()) {
                    rsp.vtTheme.add(optTheme(server, row));
                }
            }
            reply.put("stRsp", rsp);
        });
        server.register("qhdicon", "getThemeDetailNative", (request, reply) -> {
            OPT.ThemeDetailNativeReq req = (OPT.ThemeDetailNativeReq) request.get("stReq");
            OPT.ThemeDetailNativeRsp rsp = new OPT.ThemeDetailNativeRsp();
            rsp.mThemeDetail = new HashMap();
            Map<Integer, Row> byId = byId(server);
            for (Object id : req.vThemeId) {
                Row row = byId.get(id);
                if (row != null) {
                    rsp.mThemeDetail.put(id, optTheme(server, row));
                }
            }
            reply.put("stRsp", rsp);
        });
        final File hdIcons = new File(server.dataDir, "hdicons");
        server.register("qhdicon", "getHDIcon", (request, reply) -> {
            OPT.HDIconReq req = (OPT.HDIconReq) request.get("stHDIconReq");
            OPT.HDIconRsp rsp = new OPT.HDIconRsp();
            rsp.vIconInfo = new ArrayList();
            for (Object o : req.vApkDesc) {
                OPT.AppIconInfo app = (OPT.AppIconInfo) o;
                File icon = new File(hdIcons, app.sPackageName + ".png");
                if (icon.isFile()) {
                    app.eIconType = 1;
                    app.vIconData = Files.readAllBytes(icon.toPath());
                    rsp.vIconInfo.add(app);
                }
            }
            reply.put("stHDIconRsp", rsp);
        });
    }

    /** A column of the given rows, its classes in file order, with the themes of [start, start+size). */
    private static ThemeColumnInfo column(WupServer server, List<Row> rows, boolean withThemes,
            boolean withBanner, int start, int size) throws Exception {
        ThemeColumnInfo info = new ThemeColumnInfo();
        info.iColumnId = rows.get(0).column();
        info.sColumnName = rows.get(0).f[5];
        info.vThemeClassList = new ArrayList();
        Map<Integer, List<Row>> classes = new LinkedHashMap<>();
        for (Row row : rows) {
            classes.computeIfAbsent(row.classId(), k -> new ArrayList<>()).add(row);
        }
        for (List<Row> classRows : classes.values()) {
            ThemeClass cls = new ThemeClass();
            cls.iClassId = classRows.get(0).classId();
            cls.sTitle = classRows.get(0).f[7];
            cls.iTotal = classRows.size();
            cls.vBannerList = new ArrayList();
            cls.vThemeList = new ArrayList();
            if (withThemes) {
                for (int i = start; i < Math.min(classRows.size(), start + size); i++) {
                    cls.vThemeList.add(romTheme(server, classRows.get(i)));
                }
            }
            if (withBanner) {
                NativeThemeBanner banner = new NativeThemeBanner();
                banner.iBannerId = cls.iClassId;
                banner.sTitle = cls.sTitle;
                // a tap opens the list of the class's themes (a topic)
                banner.eBannerTag = 2;
                banner.vIdList = new ArrayList();
                for (Row row : classRows) {
                    banner.vIdList.add(Integer.valueOf(row.id()));
                }
                cls.vBannerList.add(banner);
            }
            info.vThemeClassList.add(cls);
            withBanner = false;
        }
        return info;
    }

    private static TRom.Theme romTheme(WupServer server, Row row) throws Exception {
        TRom.Theme t = new TRom.Theme();
        t.iId = row.id();
        t.sName = row.f[1];
        t.sAuthor = row.f[2];
        t.iThemeVersion = row.version();
        t.iVersionCode = row.version();
        t.sThemePackage = "com.tencent.qlauncher.theme" + row.id();
        t.iDownLoadTimes = Integer.parseInt(row.f[8]);
        File file = new File(new File(server.dataDir, "themes"), row.f[9]);
        t.iSize = (int) file.length();
        t.sUrl = server.url() + "themes/" + row.f[9];
        t.sMD5 = row.f[10].isEmpty() ? md5(file) : row.f[10];
        t.vtPreviewPicUrls = new ArrayList();
        // its preview pictures: data/themes/preview_<id>_<n>.png, in name order
        String[] previews = new File(server.dataDir, "themes").list();
        java.util.Arrays.sort(previews);
        for (String name : previews) {
            if (name.startsWith("preview_" + row.id() + "_")) {
                t.vtPreviewPicUrls.add(server.url() + "themes/" + name);
            }
        }
        return t;
    }

    private static OPT.Theme optTheme(WupServer server, Row row) throws Exception {
        TRom.Theme t = romTheme(server, row);
        OPT.Theme o = new OPT.Theme();
        o.iId = t.iId;
        o.sName = t.sName;
        o.sAuthor = t.sAuthor;
        o.iThemeVersion = t.iThemeVersion;
        o.iVersionCode = t.iVersionCode;
        o.sThemePackage = t.sThemePackage;
        o.iDownLoadTimes = t.iDownLoadTimes;
        o.iSize = t.iSize;
        o.sUrl = t.sUrl;
        o.sMD5 = t.sMD5;
        o.vtPreviewPicUrls = t.vtPreviewPicUrls;
        return o;
    }

    private static List<Row> rows(WupServer server) throws Exception {
        List<Row> rows = new ArrayList<>();
        for (Object line : Launcher.lines(new File(server.dataDir, "themes.txt"))) {
            // id|name|author|version|column id|column name|class id|class title|downloads|package file|md5
            Row row = new Row();
            row.f = ((String) line).split("\\|", -1);
            rows.add(row);
        }
        return rows;
    }

    private static Map<Integer, Row> byId(WupServer server) throws Exception {
        Map<Integer, Row> map = new HashMap<>();
        for (Row row : rows(server)) {
            map.put(Integer.valueOf(row.id()), row);
        }
        return map;
    }

    private static String md5(File file) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
