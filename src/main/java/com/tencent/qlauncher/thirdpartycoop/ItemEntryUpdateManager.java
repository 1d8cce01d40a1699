package com.tencent.qlauncher.thirdpartycoop;

import android.content.Context;
import android.util.Xml;

import com.tencent.settings.SettingsManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * The renamed partner components listed in the asset customized/item_entry_update.xml:
 * &lt;items version="N"&gt;&lt;item oldPackage="" oldClass="" package="" class=""/&gt;...&lt;/items&gt;.
 * A list is applied once per version: it needs an update while its version is above the one
 * stored by the last update.
 */
public final class ItemEntryUpdateManager {
    private static final String ASSET = "customized/item_entry_update.xml";
    private static final String KEY_VERSION = "third_party_item_entry_version";

    private final Context context;
    private List<ItemEntry> entries;
    private int version = -1;
    private boolean loaded;

    public ItemEntryUpdateManager(Context context) {
        this.context = context;
    }

    public final boolean needsUpdate() {
        load();
        return version > SettingsManager.getInstance().launcherPrefs.getInt(KEY_VERSION, -1);
    }

    /**
     * Reads the list and stores its version as applied.
     */
    public final void update() {
        load();
        SettingsManager.getInstance().launcherPrefs.putInt(KEY_VERSION, version);
    }

    public final List<ItemEntry> getEntries() {
        return entries;
    }

    /**
     * A missing or unreadable asset leaves version -1 and no entries.
     */
    private void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        InputStream in = null;
        try {
            in = context.getAssets().open(ASSET);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            List<ItemEntry> list = new ArrayList<ItemEntry>();
            int versionRead = -1;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("items".equals(parser.getName())) {
                    versionRead = Integer.parseInt(parser.getAttributeValue(null, "version"));
                } else if ("item".equals(parser.getName())) {
                    ItemEntry entry = new ItemEntry();
                    entry.oldPackageName = parser.getAttributeValue(null, "oldPackage");
                    entry.oldClassName = parser.getAttributeValue(null, "oldClass");
                    entry.packageName = parser.getAttributeValue(null, "package");
                    entry.className = parser.getAttributeValue(null, "class");
                    list.add(entry);
                }
            }
            entries = list;
            version = versionRead;
        } catch (Exception e) {
            // no list
        } finally {
            if (in != null) {
                try { in.close(); } catch (Exception e) { }
            }
        }
    }
}
