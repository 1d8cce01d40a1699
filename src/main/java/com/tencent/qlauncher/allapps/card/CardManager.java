/*
 * Holds the all-apps cards as a process-wide singleton, built from the application context when
 * there is one. load() queries the stored all-apps table and builds one AppItem per row that names
 * a component. It then swaps the new list in under the list's lock, so code synchronising on it
 * never sees a half-filled list.
 */
package com.tencent.qlauncher.allapps.card;

import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;

import com.tencent.qlauncher.db.LauncherProvider;
import com.tencent.qlauncher.model.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the all-apps screen: one per stored launcher activity (the list AllAppsPreloader
 * keeps), read into memory by load().
 */
public final class CardManager {
    private static CardManager instance;

    private final Context context;
    private final List cards = new ArrayList();

    private CardManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CardManager getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; later calls get the same instance whatever
            // context they pass.
            instance = new CardManager(context);
        }
        return instance;
    }

    /** Reads the stored list again; on a failed query the cards stay as they were. */
    public final void load() {
        Cursor c = context.getContentResolver().query(LauncherProvider.ALL_APPS_URI,
                new String[] { "title", "packageName", "className" }, null, null, null);
        if (c == null) {
            return;
        }
        List loaded = new ArrayList(c.getCount());
        try {
            while (c.moveToNext()) {
                // Indexes 0 to 2 follow the projection order: title, packageName, className.
                String packageName = c.getString(1);
                String className = c.getString(2);
                // ComponentName needs both parts, so rows lacking either are skipped rather than
                // failing.
                if (packageName == null || className == null) {
                    continue;
                }
                AppItem card = new AppItem();
                card.itemType = 0;
                card.title = c.getString(0);
                card.setComponent(new ComponentName(packageName, className));
                loaded.add(card);
            }
        } finally {
            c.close();
        }
        synchronized (cards) {
            cards.clear();
            cards.addAll(loaded);
        }
    }
}
