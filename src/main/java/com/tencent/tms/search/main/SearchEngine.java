package com.tencent.tms.search.main;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.tms.search.LauncherApp;
import com.tencent.tms.search.model.SearchHistoryItem;
import com.tencent.tms.search.model.SearchHistoryModel;
import com.tencent.tms.search.util.SearchUtils;

/**
 * Runs a search of the search screen: a keyword goes to the chosen engine (its URL plus the
 * encoded keyword) in the screen's page frame and into the history; a hot word opens its linked
 * page on the page screen.
 */
public final class SearchEngine {
    private static SearchEngine instance;

    private String engineUrl;

    public static synchronized SearchEngine getInstance() {
        if (instance == null) {
            instance = new SearchEngine();
        }
        return instance;
    }

    public final void setEngineUrl(String url) {
        engineUrl = url;
    }

    /** A blank query searches nothing. */
    public final void search(String query, String type, String src, int from) {
        Context context = LauncherApp.getInstance().getContext();
        if (context == null || query == null || TextUtils.isEmpty(query.trim()) || TextUtils.isEmpty(engineUrl)) {
            return;
        }
        query = query.trim();
        new SearchHistoryModel(context).save(context,
                new SearchHistoryItem(1, query, query + "#" + type + "#" + src));
        SearchContainer container = LauncherApp.getInstance().getSearchContainer();
        if (container != null && container.getWebview() != null) {
            container.hideSuggestions();
            container.getWebview().loadUrl(engineUrl + Uri.encode(query));
        } else {
            SearchUtils.openUrl(context, engineUrl + Uri.encode(query), 1);
        }
    }

    /** Opens the hot word of that id: its page when it links one, else a search for it. */
    public final void searchById(int id) {
        SearchRecordItem item = SearchDataSource.getInstance().findById(id);
        if (item == null) {
            return;
        }
        String link = item.getLink();
        if (!TextUtils.isEmpty(link) && link.startsWith("http")) {
            SearchUtils.openUrl(LauncherApp.getInstance().getContext(), link, 1);
        } else {
            search(item.getTitle(), "", "", 1);
        }
    }
}
