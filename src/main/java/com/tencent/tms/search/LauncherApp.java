package com.tencent.tms.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.tms.search.main.SearchContainer;

import java.util.ArrayList;

/**
 * The search screen's own state: where it was entered from (extras entry_from,
 * entry_extra_hotword, hide_apps of the search intent) and the screen that shows the query.
 */
public final class LauncherApp {
    private static LauncherApp instance;

    private Context context;
    private String entryFrom;
    private String hotWord;
    private ArrayList hideApps = new ArrayList();
    private SearchContainer container;

    public static synchronized LauncherApp getInstance() {
        if (instance == null) {
            instance = new LauncherApp();
        }
        return instance;
    }

    /** Takes the entry of a search intent; called before the screen is inflated. */
    public final void enter(Context context, Intent intent) {
        this.context = context.getApplicationContext();
        entryFrom = intent.getStringExtra("entry_from");
        hotWord = intent.getStringExtra("entry_extra_hotword");
        ArrayList hidden = intent.getStringArrayListExtra("hide_apps");
        hideApps = hidden == null ? new ArrayList() : hidden;
    }

    public final Context getContext() {
        return context;
    }

    public final String getEntryFrom() {
        return entryFrom;
    }

    public final String getHotWord() {
        return hotWord;
    }

    /** True when the search was entered with a hot word to search for. */
    public final boolean getOpenHotWord() {
        return !TextUtils.isEmpty(hotWord);
    }

    public final ArrayList getHideApps() {
        return hideApps;
    }

    public final void setSearchContainer(SearchContainer container) {
        this.container = container;
    }

    public final SearchContainer getSearchContainer() {
        return container;
    }

    /** Puts the text in the search box of the shown screen. */
    public final void setQueryText(String text) {
        if (container != null) {
            container.setHeaderText(text, false);
        }
    }
}
