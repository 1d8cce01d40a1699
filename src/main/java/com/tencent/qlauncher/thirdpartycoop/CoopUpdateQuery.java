/*
 * Reads update data that partner apps expose through content providers whose authority is the
 * app's package name plus ".qlauncher.external.provider", and keeps a list of partner packages in
 * step with the installed providers. The two query methods build a content URI for one package,
 * read rows through CursorUtils.query and close the cursor in a finally block through
 * closeQuietly. appendCoopPackages edits the caller's list in place from the installed provider
 * list and runs no content query.
 */
package com.tencent.qlauncher.thirdpartycoop;

import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.home.LabelledFlag;
import com.tencent.qlauncher.model.ComponentEntry;
import com.tencent.qlauncher.utils.CursorUtils;
import com.tencent.tms.PackageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CoopUpdateQuery {
    // ------------------------------------ 公有接口 ------------------------------------
    public static final String queryQubeAppUpdateInfo(String packageName) {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://" + packageName + ".qlauncher.external.provider" + "/qube_app_update_info");
            if (uri != null) {
                Cursor query = CursorUtils.query(LauncherApp.getInstance(), uri, null, null, null, null);
                if (query != null) {
                    cursor = query;
                    if (cursor.moveToFirst()) {
                        return cursor.getString(1);
                    }
                }
                return "";
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Builds one ComponentEntry per row of qube_shortcut_update_info, taking index, label and
     * class name from columns 0, 1 and 2. When intentUri is empty all rows are asked for,
     * otherwise only rows whose intent column equals it.
     */
    public static final List queryShortcutUpdates(String packageName, String intentUri) {
        Cursor cursor = null;
        List entries = new ArrayList();
        String[] selectionArgs;
        String selection = null;
        if (!TextUtils.isEmpty(intentUri)) {
            selection = "intent = ? ";
            selectionArgs = new String[1];
            selectionArgs[0] = intentUri;
        } else {
            selectionArgs = null;
        }
        try {
            Uri uri = Uri.parse("content://" + packageName + ".qlauncher.external.provider" + "/qube_shortcut_update_info");
            if (uri != null) {
                cursor = CursorUtils.query(LauncherApp.getInstance(), uri, null, selection, selectionArgs, null);
                // The getCount check keeps the do-while from reading a first row that does not
                // exist.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do  {
                        ComponentEntry entry = new ComponentEntry();
                        entry.index = cursor.getInt(0);
                        entry.label = cursor.getString(1);
                        entry.className = cursor.getString(2);
                        entries.add(entry);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // An exception midway returns the entries already read, so the caller may get a
            // partial list rather than an empty one.
            return entries;
        } finally {
            closeQuietly(cursor);
        }
        return entries;
    }

    /**
     * Reconciles list with the installed partner providers: each matching package not yet present
     * is added as a LabelledFlag, and each entry whose label matches no such provider is removed.
     * Example: list [A, B] with providers for A and C ends as [A, C].
     */
    public static void appendCoopPackages(List list)
    {
        List providers = PackageUtil.queryProviders(
                LauncherApp.getInstance(), null, 0, 0);
        // With no providers the list is left untouched, so stale entries are not removed in that
        // case.
        if ((providers == null) || (providers.isEmpty())) {
            return;
        }
        // entries left here have no matching coop provider any more and are removed at the end
        List staleEntries = new ArrayList(list);
        Iterator providerIterator = providers.iterator();
        while (providerIterator.hasNext())
        {
            ProviderInfo providerInfo = (ProviderInfo)providerIterator.next();
            // Only providers whose authority carries the partner suffix count; all others are
            // skipped.
            if ((providerInfo == null) || (providerInfo.authority == null) ||
                    (!providerInfo.authority.endsWith(".qlauncher.external.provider"))) continue;
            boolean found = false;
            Iterator entryIterator = list.iterator();
            while (entryIterator.hasNext()) {
                LabelledFlag entry = (LabelledFlag)entryIterator.next();
                if (TextUtils.equals(entry.label, providerInfo.packageName)) {
                    staleEntries.remove(entry);
                    found = true;
                    break;
                }
            }
            if (found) continue;
            list.add(new LabelledFlag(providerInfo.packageName));
        }
        if (staleEntries.size() > 0) {
            list.removeAll(staleEntries);
        }
    }

    /**
     * Closes the cursor and swallows any exception, so cleanup in a finally block cannot replace
     * the method's result with an error.
     */
    private static void closeQuietly(Cursor cursor)
    {
        if (cursor == null) { return; }
        try { cursor.close(); } catch (Exception e) { }
    }
}
