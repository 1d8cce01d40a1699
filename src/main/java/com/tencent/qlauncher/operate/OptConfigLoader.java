/*
 * Reads the operate folders defined in a bundled XML asset and caches them, then looks them up by
 * folder id or by tag. Both lookups go through load, which parses the asset once for the single
 * instance and returns the same list afterwards. A parse error keeps the folders read before it,
 * and a missing asset leaves the list empty. Each lookup scans the list linearly and returns the
 * first match, or null.
 */
package com.tencent.qlauncher.operate;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qlauncher.operate.model.FolderData;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the operate folders bundled with the app (assets/operate/folder_config.xml): each
 * folder tag has a folderId, its tags joined by ';' and a title. A missing file gives no folders.
 */
final class OptConfigLoader {
    private static OptConfigLoader instance;
    private final Context context;
    /**
     * Null until the first load; after that it holds the cached result even when parsing failed,
     * so the asset is not read again.
     */
    private List folders;

    private OptConfigLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    static synchronized OptConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new OptConfigLoader(context);
        }
        return instance;
    }

    FolderData loadConfig(int folderId) {
        for (Object obj : load()) {
            FolderData data = (FolderData) obj;
            if (data.getFolderId() == folderId) {
                return data;
            }
        }
        return null;
    }

    /** The bundled folder whose tags hold the name. */
    FolderData loadConfigByPackage(String name) {
        for (Object obj : load()) {
            FolderData data = (FolderData) obj;
            // contains compares whole list elements, so the name must equal a tag exactly; folders
            // with null tags are skipped.
            if (data.getTags() != null && data.getTags().contains(name)) {
                return data;
            }
        }
        return null;
    }

    /**
     * Synchronized so that concurrent first callers do not parse the asset twice.
     */
    private synchronized List load() {
        if (folders != null) {
            return folders;
        }
        List list = new ArrayList();
        InputStream in = null;
        try {
            in = context.getAssets().open("operate/folder_config.xml");
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "folder".equals(parser.getName())) {
                    FolderData data = new FolderData();
                    // A missing or non-numeric folderId throws and ends the whole parse; folders
                    // added before it stay in the list.
                    data.setFolderId(Integer.parseInt(parser.getAttributeValue(null, "folderId")));
                    List tags = FolderData.splitTags(parser.getAttributeValue(null, "tags"));
                    // A null result from splitTags becomes an empty list, so loaded folders never
                    // have null tags.
                    data.setTags(tags == null ? new ArrayList() : new ArrayList(tags));
                    String title = parser.getAttributeValue(null, "title");
                    // An empty or missing title leaves the dock title unset.
                    if (!TextUtils.isEmpty(title)) {
                        data.setDockTitle(title);
                    }
                    list.add(data);
                }
            }
        } catch (Exception e) {
            // Errors are only printed; the partial list is still cached below.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    // A failure to close is ignored because the list is already built.
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        folders = list;
        return folders;
    }
}
