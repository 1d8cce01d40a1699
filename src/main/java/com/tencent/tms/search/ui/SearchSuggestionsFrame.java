/*
 * Builds a vertical list of tappable rows for the current query. The list holds one row per
 * launcher activity whose label contains the query, ignoring case, and whose package is not in the
 * launcher's hidden set, followed by a web-search row. onQueryChanged stores the query and
 * rebuilds the list through refresh; an empty query empties and hides the frame instead. The web
 * row calls search, which reads the text from the SearchContainer, so the web search does nothing
 * until setSearchContainer has been called.
 */
package com.tencent.tms.search.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qrom.tms.R;
import com.tencent.tms.search.LauncherApp;
import com.tencent.tms.search.main.SearchContainer;
import com.tencent.tms.search.main.SearchEngine;
import com.tencent.tms.search.model.SearchHistoryItem;
import com.tencent.tms.search.model.SearchHistoryModel;
import com.tencent.tms.search.util.SearchUtils;

import java.util.List;
import java.util.Locale;

/**
 * What a typed query finds: the installed apps whose names hold it (but the launcher's hidden
 * ones), each opening its app, and last a row that searches the web for it.
 */
public class SearchSuggestionsFrame extends LinearLayout {
    private SearchContainer container;
    /**
     * Never null: onQueryChanged maps null to the empty string, and reset sets it back to empty.
     */
    private String query = "";

    public SearchSuggestionsFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public final void setSearchContainer(SearchContainer container) {
        this.container = container;
    }

    public final void onQueryChanged(String query) {
        this.query = query == null ? "" : query;
        refresh();
    }

    public final void refresh() {
        // Rows are rebuilt from scratch on each call, so an earlier query's rows never linger,
        // even when the new query is empty.
        removeAllViews();
        if (TextUtils.isEmpty(query)) {
            setVisibility(View.GONE);
            return;
        }
        PackageManager pm = getContext().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List apps = pm.queryIntentActivities(launcher, 0);
        // Matching is a lower-case substring test in the default locale, so the query "Map"
        // matches a label "Google Maps".
        String key = query.toLowerCase(Locale.getDefault());
        // Each launcher activity is matched on its own, so an app with several launcher activities
        // can show several rows.
        for (Object o : apps) {
            ResolveInfo info = (ResolveInfo) o;
            final String pkg = info.activityInfo.packageName;
            final String label = String.valueOf(info.loadLabel(pm));
            if (label.toLowerCase(Locale.getDefault()).contains(key)
                    && !LauncherApp.getInstance().getHideApps().contains(pkg)) {
                addRow(label, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The history entry is saved before the launch, so it is kept even when
                        // launchApp finds no launch intent and returns false.
                        new SearchHistoryModel(getContext()).save(getContext(), new SearchHistoryItem(6, label, pkg));
                        SearchUtils.launchApp(getContext(), pkg);
                    }
                });
            }
        }
        // This row is added after the app rows, so it is always last, and it appears even when no
        // app matched.
        addRow(getResources().getString(R.string.search_web_for, query), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(1, 0);
            }
        });
        // The wait screen is hidden only when a container has been set and has a wait screen.
        if (container != null && container.getWaitScreen() != null) {
            container.getWaitScreen().setShown(false);
        }
        setVisibility(View.VISIBLE);
    }

    private void addRow(String text, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setMinHeight(getResources().getDimensionPixelSize(R.dimen.history_item_height));
        row.setOnClickListener(listener);
        addView(row);
    }

    /** Searches the box's query with the chosen engine after the delay. */
    public final void search(final int type, long delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    SearchEngine.getInstance().search(container.getQueryText(), "", "", type);
                }
            }
        }, delay);
    }

    /**
     * Removes the rows but keeps the query and the visibility; reset also empties the query and
     * hides the frame.
     */
    public final void clear() {
        removeAllViews();
    }

    public final void reset() {
        query = "";
        clear();
        setVisibility(View.GONE);
    }
}
