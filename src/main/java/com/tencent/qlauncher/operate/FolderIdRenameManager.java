/*
 * Reassigns folder tag ids for folders whose stored inner title parses to 3. renameFolders
 * collects those folders, gives each a new id from getFolderTagId, writes all changed folders back
 * through the data store in one call and passes the same list to the launcher manager. An id is
 * first sought by matching the folder title against name lists read from an XML asset into
 * folderTags. If no name matches, the most frequent tag among the folder's items is used, and 3
 * remains when neither yields a number.
 */
package com.tencent.qlauncher.operate;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FolderIdRenameManager
{
    private Context context;
    private LauncherDataStore dataSource;
    /**
     * Maps a folder id to the list of names that select it. loadTags fills it from the asset, and
     * it is null before the first load.
     */
    private SparseArray folderTags;
    
    public FolderIdRenameManager(Context context)
    {
        super();
        this.folderTags = null;
        this.context = context.getApplicationContext();
        this.dataSource = new LauncherDataStore();
    }
    
    public final void renameFolders()
    {
        List localList = this.dataSource.queryFolders();
        ArrayList localArrayList = new ArrayList();
        if ((localList != null) && (!localList.isEmpty())) {
            Iterator localIterator = localList.iterator();
            while (localIterator.hasNext())
            {
                ItemModelList folder = (ItemModelList)localIterator.next();
                // Only folders whose inner title parses to 3 are renamed. The new id is stored as
                // its decimal string, so a folder whose lookup gives 3 again is still written
                // back.
                if (OperateDataManager.parseIntOrDefault(folder.innerTitle) == 3) {
                    int tagId = getFolderTagId(folder);
                    folder.innerTitle = String.valueOf(tagId);
                    localArrayList.add(folder);
                }
            }
        }
        // When no folder qualifies, nothing is written and the launcher manager is not called.
        if (!localArrayList.isEmpty()) {
            this.dataSource.updateAll(localArrayList);
            LauncherApp.getInstance().getLauncherManager().updateFolderIds(localArrayList);
        }
    }

    private int getFolderTagId(ItemModelList folderItem) {
        // A title lookup result of 3 means no name matched, so the item tags are tried next.
        int tagId = matchTagId(folderItem.title.toString());
        if (tagId == 3) {
            tagId = getMajorityFolderId(folderItem);
        }
        return tagId;
    }

    private int getMajorityFolderId(ItemModelList folderItem) {
        // Counts each non-null tag string among the folder's items, then takes the one with the
        // highest count. On a tie, the first entry met in HashMap iteration order wins. Example:
        // tags 5, 5, 7 give counts {5:2, 7:1}, so the result is 5.
        List shortcuts = dataSource.getItemsInContainer(folderItem.id);
        int majorityId;
        if ((shortcuts != null) && (!shortcuts.isEmpty())) {
            HashMap tagCountMap = new HashMap();
            Iterator iterator = shortcuts.iterator();
            while (iterator.hasNext()) {
                ItemInfo shortcut = (ItemInfo)iterator.next();
                String tag = shortcut.tags;
                if (tag != null) {
                    int count = 1;
                    if (tagCountMap.containsKey(tag)) {
                        count = 1 + ((Integer)tagCountMap.get(tag)).intValue();
                    }
                    tagCountMap.put(tag, Integer.valueOf(count));
                }
            }
            String majorityTag = null;
            int maxCount = 0;
            Iterator countIterator = tagCountMap.entrySet().iterator();
            while (countIterator.hasNext()) {
                Map.Entry entry = (Map.Entry)countIterator.next();
                int currentCount = ((Integer)entry.getValue()).intValue();
                if (currentCount > maxCount) {
                    majorityTag = (String)entry.getKey();
                    maxCount = currentCount;
                }
            }
            // A tag that is not a decimal integer ends in 3 here. So does the case with no
            // non-null tag at all, because majorityTag stays null and Integer.parseInt(null)
            // throws NumberFormatException.
            try {
                majorityId = Integer.parseInt(majorityTag);
                return majorityId;
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
                return 3;
            }
        }
        // A folder with no items also gives 3.
        majorityId = 3;
        return majorityId;
    }

    private void loadTags()
    {
        if ((this.folderTags == null) || (this.folderTags.size() != 0))
        {
            InputStream in = null;
            try
            {
                // Reads the asset with a pull parser. A tags start tag creates a fresh
                // SparseArray, and each tag start tag adds its folderId attribute as the key and
                // its folderNames attribute, split on semicolons, as the name list.
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();
                in = this.context.getAssets().open("operate/folder_tags.xml");
                parser.setInput(in, "UTF-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT)
                {
                    String name = parser.getName();
                    switch (eventType)
                    {
                    // In XmlPullParser, event 2 is a start tag and event 3 is an end tag.
                    case 2:
                        if ("tags".equals(name))
                            this.folderTags = new SparseArray();
                        else if ("tag".equals(name))
                        {
                            int key = Integer.parseInt(parser.getAttributeValue(null, "folderId"));
                            String[] names = parser.getAttributeValue(null, "folderNames").split(";");
                            this.folderTags.put(key, Arrays.asList(names));
                        }
                    case 3:
                        "tag".equals(name);
                    }
                    eventType = parser.next();
                }
            }
            catch (XmlPullParserException xppe)
            {
                // Parse and read errors are only printed. folderTags keeps whatever entries were
                // added before the error.
                xppe.printStackTrace();
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
            finally
            {
                // Once the stream is opened, it is closed whether parsing succeeded or not.
                if (in != null)
                    try
                    {
                        in.close();
                    }
                    catch (IOException closeError)
                    {
                        closeError.printStackTrace();
                    }
            }
        }
    }

    /**
     * Scans tag ids in ascending key order, since SparseArray keeps its keys sorted, and returns
     * the first id whose name list has a name contained in the title. Example: the names
     * "game;play" under id 7 match the title "My games", because it contains "game".
     */
    private int matchTagId(String title)
    {
        int tagId = 3;
        loadTags();
        int tagsLength = this.folderTags.size();
        for (int position = 0; position < tagsLength; ++position)
        {
            int id = this.folderTags.keyAt(position);
            List tagList = (List)this.folderTags.get(id);
            String tag = findMatchingName(tagList, title);
            if (!TextUtils.isEmpty(tag))
            {
                tagId = id;
                break;
            }
        }
        return tagId;
    }

    /**
     * The test is a plain, case-sensitive substring check. An empty list or empty title returns
     * null, which the caller treats as no match.
     */
    private static String findMatchingName(List nameList, String folderName) {
        if ((nameList != null) && (!nameList.isEmpty()) && (!TextUtils.isEmpty(folderName)))
        {
            Iterator iterator = nameList.iterator();
            while (iterator.hasNext())
            {
                String name = (String) iterator.next();
                if (folderName.contains(name))
                {
                    return name;
                }
            }
        }
        return null;
    }
}
