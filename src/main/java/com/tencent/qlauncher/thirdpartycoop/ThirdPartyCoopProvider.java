/*
 * Receives items pushed by other apps into the launcher through a content provider with a single
 * push_item path. insert turns one ContentValues into an AppItem with parseItem and hands it to
 * the launcher manager's updateItem, while bulkInsert passes the whole array to updateItemValues
 * without parsing it here. Both do nothing when LauncherApp has no launcher manager or the URI
 * does not match push_item. query, update and delete do nothing, so the provider only accepts
 * inserts.
 */
package com.tencent.qlauncher.thirdpartycoop;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.thirdpartycoop.mm.WeChatCoopHelper;
import com.tencent.tms.qube.memory.BitmapCache;

import java.net.URISyntaxException;

public class ThirdPartyCoopProvider extends ContentProvider {
    public static final String authority = AppConstants.packageName + ".provider.third_party_coop_provider";
    public static final Uri authorityUri = Uri.parse("content://" + authority);
    public static final Uri pushItemUri = Uri.parse("content://" + authority + "/" + "push_item");

    private static final int URI_PATTERN_PUSH_ITEM = 1;

    /**
     * Maps URIs under this authority to pattern codes: push_item gives URI_PATTERN_PUSH_ITEM,
     * anything else NO_MATCH.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(authority, "push_item", URI_PATTERN_PUSH_ITEM);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final LauncherManagerRefined lm = LauncherApp.getInstance().getLauncherManager();
        if (lm != null) {
            final int match = uriMatcher.match(uri);
            switch (match) {
                case URI_PATTERN_PUSH_ITEM:
                    AppItem appItem = parseItem(values);
                    if (appItem != null) {
                        lm.updateItem(appItem);
                        return uri.buildUpon().appendEncodedPath(appItem.sourceKey).appendEncodedPath(appItem.uniqueId).build();
                    }
                    break;
            }
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Reports values.length as the count even when no manager exists or the URI does not match, so
     * the number does not confirm that anything was applied.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        final int count = values.length;
        final LauncherManagerRefined lm = LauncherApp.getInstance().getLauncherManager();
        if (lm != null) {
            final int match = uriMatcher.match(uri);
            switch (match) {
                case URI_PATTERN_PUSH_ITEM:
                    lm.updateItemValues(values);
                    break;
            }
        }
        return count;
    }

    /**
     * Builds an AppItem only when source_key, unique_id, owner_id and name are non-empty and
     * intent parses as an intent URI; otherwise returns null. The source key fills packageName,
     * sourceKey and targetPackage, the unique id fills uniqueId and pushKey, and a missing
     * item_type becomes 0.
     */
    public static AppItem parseItem(ContentValues values) {
        AppItem result = null;
        String sourceKey = values.getAsString("source_key");
        String uniqueKey = values.getAsString("unique_id");
        String puid = values.getAsString("owner_id");
        values.getAsInteger("container");

        String intentstr = values.getAsString("intent");
        String label = values.getAsString("name");
        String message = values.getAsString("message");
        Integer itemType = values.getAsInteger("item_type");
        byte[] iconBytes = values.getAsByteArray("icon");

        String iconPath = values.getAsString("icon_path");

        Intent intent = null;
        // A malformed intent string makes Intent.parseUri throw URISyntaxException; intent then
        // stays null and the item is rejected.
        try {
            // a row without an intent is left out by the check below
            intent = intentstr == null ? null : Intent.parseUri(intentstr, 0);
        } catch (URISyntaxException e) {
            // failed
        }

        if (!TextUtils.isEmpty(sourceKey) && !TextUtils.isEmpty(uniqueKey) && !TextUtils.isEmpty(puid)
                && !TextUtils.isEmpty(label) && !TextUtils.isEmpty(sourceKey) && intent != null) {
            result = new AppItem();
            result.title = label;
            result.packageName = sourceKey;
            result.sourceType = 1;
            result.intent = intent;
            result.dataUri = intent.getDataString();
            result.uniqueId = uniqueKey;
            result.ownerId = puid;
            result.sourceKey = sourceKey;
            result.targetPackage = sourceKey;
            result.pushKey = uniqueKey;
            result.message = message;
            result.itemType = itemType != null ? itemType : 0;

            // Icon bytes take precedence over icon_path; with neither, no icon is set on the item.
            if (iconBytes != null) {
                result.setIcon(BitmapCache.getInstance().fromBytes(iconBytes));

            } else if (!TextUtils.isEmpty(iconPath)) {
                // For the one source key matched here the path is loaded by the helper's
                // loadThumbnailBitmap instead of the shared BitmapCache.
                if ("com.tencent.mm".equals(sourceKey)) {
                    result.setIcon(WeChatCoopHelper.loadThumbnailBitmap(iconPath));
                } else {
                    result.setIcon(BitmapCache.getInstance().loadBitmap(iconPath));
                }
            }
        }
        return result;
    }
}
