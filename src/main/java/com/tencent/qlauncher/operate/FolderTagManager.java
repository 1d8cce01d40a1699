/*
 * Names launcher folders that have an empty name, picking each name from a tag table in an assets
 * XML file or from the tags of the apps inside the folder. For each unnamed folder,
 * resolveFolderName first matches the folder title against the tag table and, if that yields
 * nothing, takes a vote over the tags parsed from each app's tagData. The tag table is parsed on
 * first use into tagFolderMap and reused until it is null or empty. Folders that receive a name
 * are written back to FolderDataSource in one batch, then handed to the launcher manager for a
 * refresh.
 */
package com.tencent.qlauncher.operate;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.FolderDataSource;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.TagInfo;
import com.tencent.qlauncher.preference.tag.TagParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import qrom.component.log.QRomLog;

public class FolderTagManager {

    private Context context;
    private FolderDataSource folderDataSource;
    /**
     * Maps each tag's "name" attribute to the list of folder-name fragments from its ";"-separated
     * "folderNames" attribute; stays null until loadTagsFromXml has seen a "tags" element.
     */
    private Map tagFolderMap = null;

    public FolderTagManager (Context context) {
        // Only the application context is kept; it is used solely to open the assets file.
        this.context = context.getApplicationContext();
        this.folderDataSource = new FolderDataSource();
    }

    /**
     * Only folders whose name is empty are considered, and one whose resolved name is also empty
     * is left out of the update entirely.
     */
    public final void renameTags() {
        QRomLog.d("FolderTagManager", "rename tags");
        List allFolders = this.folderDataSource.getFolders();
        ArrayList unpackageFolderInfos = new ArrayList();
        if (allFolders != null && !allFolders.isEmpty()) {
            Iterator allFolderIt = allFolders.iterator();
            while (true) {
                if (!allFolderIt.hasNext()) {
                    break;
                }
                FolderInfo folderInfo = (FolderInfo) allFolderIt.next();
                if (TextUtils.isEmpty(folderInfo.name)) {
                    String newName = resolveFolderName(folderInfo);
                    if (!TextUtils.isEmpty(newName)) {
                        folderInfo.name = newName;
                        unpackageFolderInfos.add(folderInfo);
                    }
                }
            }
        }

        // The data source is written before the launcher refresh, both with the same list; when no
        // folder got a name, neither is called.
        if (!unpackageFolderInfos.isEmpty()) {
            this.folderDataSource.updateFolders(unpackageFolderInfos);
            LauncherApp.getInstance().getLauncherManager().refreshFolders(unpackageFolderInfos);
        }
    }

    /**
     * The title match wins outright; the app-tag vote, which reads the folder's items, runs only
     * when the title gives no tag.
     */
    private String resolveFolderName(FolderInfo folderInfo) {
        String tagFromTitle = findTitleTag(folderInfo.title.toString());
        return TextUtils.isEmpty(tagFromTitle) ? getTagFromFolderApps(folderInfo) : tagFromTitle;
    }

    /**
     * Counts how often each tag name appears across the folder's apps and returns the most
     * frequent one, e.g. apps tagged {game, tool} and {game} give game=2, tool=1, so "game".
     * Returns null when the folder has no items or no app yields any tag, since tagCount then
     * stays 0.
     */
    private String getTagFromFolderApps(FolderInfo folderInfo) {
        List folderApps = this.folderDataSource.getFolderItems(folderInfo.id);
        if (folderApps == null || folderApps.isEmpty()) {
            return null;
        }

        String tagName = null;
        int tagCount = 0;
        HashMap tagCounter = new HashMap();
        Iterator folderAppIterator = folderApps.iterator();
        while (folderAppIterator.hasNext()) {
            AppItem shortcutInfo = (AppItem) folderAppIterator.next();
            TagInfo[] tagInfos = TagParser.parseTags(shortcutInfo.tagData);
            if (tagInfos != null) {
                TagInfo[] tags = tagInfos;
                int appTagCount = tagInfos.length;
                for (int i = 0; i < appTagCount; ++i) {
                    TagInfo appTag = tags[i];
                    // An app listing the same tag twice adds two to that tag's count.
                    int appTagCountValue = tagCounter.containsKey(appTag.name) ? ((Integer) tagCounter.get(appTag.name)).intValue() + 1 : 1;
                    tagCounter.put(appTag.name, Integer.valueOf(appTagCountValue));
                }
            }
        }

        // pick the tag shared by the most apps in the folder
        Iterator counterIterator = tagCounter.entrySet().iterator();
        while (counterIterator.hasNext()) {
            Map.Entry tagEntry = (Map.Entry) counterIterator.next();
            int appTagCountValue = ((Integer) tagEntry.getValue()).intValue();
            // The strict comparison keeps the first maximum met, so among equal counts the winner
            // depends on HashMap iteration order, which is not defined.
            if (tagCount < appTagCountValue) {
                tagName = (String) tagEntry.getKey();
                tagCount = appTagCountValue;
            }
        }

        QRomLog.d("FolderTagManager", new StringBuilder().append("getTagFromFolderApp > folderName : ").append(folderInfo.title).append(", innerTitle : ").append(tagName).toString());
        return tagName;
    }

    /**
     * Parsing happens only while the map is null or empty, so a loaded table is reused on later
     * calls. On a parse or read error the stack trace is printed and any entries put before the
     * error remain.
     */
    private void loadTagsFromXml() {
        if (this.tagFolderMap == null || this.tagFolderMap.isEmpty()) {
            InputStream tagStream = null;
            try {
                XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
                xmlPullParserFactory.setNamespaceAware(true);
                XmlPullParser tagXmlParser = xmlPullParserFactory.newPullParser();
                tagStream = this.context.getAssets().open("operate/folder_tags.xml");
                tagXmlParser.setInput(tagStream, "UTF-8");
                // event types: 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
                for (int eventType = tagXmlParser.getEventType(); eventType != 1; eventType = tagXmlParser.next()) {
                    String tagName = tagXmlParser.getName();
                    switch (eventType) {
                        case 2:
                            // Each "tags" start element creates a fresh map, so entries put before
                            // a second "tags" element would be discarded.
                            if ("tags".equals(tagName)) {
                                this.tagFolderMap = new HashMap();
                                break;
                            }
                            if ("tag".equals(tagName)) {
                                String resourceName = tagXmlParser.getAttributeValue(null, "name");
                                String folderPathStr = tagXmlParser.getAttributeValue(null, "folderNames");
                                // For example folderNames="Game;Play" becomes ["Game", "Play"];
                                // String.split drops trailing empty pieces.
                                String[] folderPathArray = folderPathStr.split(";");
                                // A repeated tag name replaces the earlier fragment list.
                                this.tagFolderMap.put(resourceName, Arrays.asList(folderPathArray));
                                break;
                            }
                            break;
                        case 3:
                            "tag".equals(tagName);
                            break;
                    }
                }

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (tagStream != null) {
                    try {
                        tagStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * An exact key match returns the title itself. Otherwise the first key, in HashMap order, with
     * a fragment contained in the title is returned; e.g. key "Games" with fragments ["Game"] and
     * title "My Games" gives "Games".
     */
    private String findTitleTag(String folderTitle) {
        loadTagsFromXml();
        Set tags = this.tagFolderMap.keySet();
        if (tags.contains(folderTitle)) {
            QRomLog.d("FolderTagManager", new StringBuilder().append("title is tag : ").append(folderTitle).toString());
            return folderTitle;
        } else {
            Iterator tagKeyIterator = tags.iterator();

            while (tagKeyIterator.hasNext()) {
                String tagKey = (String) tagKeyIterator.next();
                String inFolderTag = findMatchingTag(((List)this.tagFolderMap.get(tagKey)), folderTitle);
                if (!TextUtils.isEmpty(inFolderTag)) {
                    QRomLog.d("FolderTagManager", new StringBuilder().append("title : ").append(folderTitle).append(", innerTitle : ").append(tagKey).toString());
                    return tagKey;
                }
            }

            return null;
        }
    }

    /**
     * Case-sensitive substring test over the fragments in list order, returning the first that
     * occurs in the title; the caller only checks whether the result is empty.
     */
    private static String findMatchingTag(List tagList, String appTitle) {
        if (tagList == null || tagList.isEmpty() || TextUtils.isEmpty(appTitle)) {
            return null;
        }
        Iterator iterator = tagList.iterator();
        while (iterator.hasNext()) {
            String tag = (String) iterator.next();
            if (appTitle.contains(tag)) {
                return tag;
            }
        }
        return null;
    }
}
