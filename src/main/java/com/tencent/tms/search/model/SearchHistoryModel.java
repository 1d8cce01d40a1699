/*
 * Each save reads the stored JSON afresh, removes entries with the same title, puts the new one
 * first and writes back at most MAX entries. Because of this, a model built just to save does not
 * need load first. load fills the in-memory list, trimmed to the caller's limit, for display.
 */
package com.tencent.tms.search.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The search history, newest first, kept as JSON in the search settings. Saving an entry moves it
 * to the top; the list keeps at most 15 entries.
 */
public final class SearchHistoryModel {
    private static final String PREF = "tms_search_history";
    private static final String KEY = "history";
    private static final int MAX = 15;

    private final SharedPreferences prefs;
    private ArrayList history = new ArrayList();

    public SearchHistoryModel(Context context) {
        prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public final void load(Context context, int max) {
        history = read();
        // Trims from the end, dropping the oldest entries; a max of zero or less empties the list.
        while (history.size() > max) {
            history.remove(history.size() - 1);
        }
    }

    public final ArrayList getHistory() {
        return history;
    }

    public final void save(Context context, SearchHistoryItem item) {
        if (item == null || TextUtils.isEmpty(item.title)) {
            return;
        }
        ArrayList list = read();
        // Walks backwards so removing an entry doesn't skip the next; every stored entry with the
        // same title goes, not only the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (item.title.equals(((SearchHistoryItem) list.get(i)).title)) {
                list.remove(i);
            }
        }
        list.add(0, item);
        JSONArray out = new JSONArray();
        // Entries past MAX are dropped here; for example, a 16th entry pushed down by a new save
        // is not written.
        for (int i = 0; i < list.size() && i < MAX; i++) {
            SearchHistoryItem h = (SearchHistoryItem) list.get(i);
            try {
                out.put(new JSONObject().put("type", h.type).put("title", h.title).put("data", h.data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // commit writes synchronously, so a read right after sees the new list.
        prefs.edit().putString(KEY, out.toString()).commit();
    }

    public final void clear(Context context) {
        prefs.edit().remove(KEY).commit();
        history = new ArrayList();
    }

    private ArrayList read() {
        ArrayList list = new ArrayList();
        try {
            // A missing key reads as an empty array; a corrupt value logs and returns whatever
            // entries parsed before the error.
            JSONArray in = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = 0; i < in.length(); i++) {
                JSONObject o = in.getJSONObject(i);
                list.add(new SearchHistoryItem(o.optInt("type"), o.optString("title"), o.optString("data")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
