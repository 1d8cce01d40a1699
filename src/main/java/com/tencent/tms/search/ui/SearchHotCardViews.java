/*
 * setData rebuilds the rows from a hot-word list, one TextView per word. start remembers where the
 * shown batch begins, so the next call with next true continues from there, wrapping around. The
 * handler given by setHandler is only stored here.
 */
package com.tencent.tms.search.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tms.search.LauncherApp;
import com.tencent.tms.search.main.SearchEngine;
import com.tencent.tms.search.main.SearchRecordItem;
import com.tencent.tms.search.model.SearchHistoryItem;
import com.tencent.tms.search.model.SearchHistoryModel;
import com.tencent.tms.search.statistics.SearchStatistics;

import java.util.List;

/**
 * The hot words of the wait screen, a batch of BATCH at a time; each refresh shows the next batch.
 * A tap searches the word and keeps it in the history by its id.
 */
public class SearchHotCardViews extends LinearLayout {
    private static final int BATCH = 6;

    private Handler handler;
    private int start;

    public SearchHotCardViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    public final void setData(boolean next, List words) {
        removeAllViews();
        if (words == null || words.isEmpty()) {
            return;
        }
        // Example: with 10 words, start goes 0, 6, 2, 8; with 4 words each batch shows all 4 from
        // a shifted start, 0 then 2.
        start = next ? (start + BATCH) % words.size() : 0;
        for (int i = 0; i < Math.min(BATCH, words.size()); i++) {
            // Indices wrap with modulo, so a batch crossing the end continues from the list's
            // head; for example, start 8 of 10 shows 8, 9, 0, 1, 2, 3.
            final SearchRecordItem item = (SearchRecordItem) words.get((start + i) % words.size());
            TextView word = new TextView(getContext());
            word.setText(item.getTitle());
            word.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onWordClicked(item);
                }
            });
            addView(word);
        }
    }

    final void onWordClicked(SearchRecordItem item) {
        new SearchHistoryModel(getContext()).save(getContext(),
                new SearchHistoryItem(7, item.getTitle(), String.valueOf(item.getId())));
        SearchStatistics.report("SEARCH_WIFI_RECORD_113", item.getId());
        // The word goes into the box before the search, so it shows even when searchById opens a
        // linked page instead of searching.
        LauncherApp.getInstance().setQueryText(item.getTitle());
        SearchEngine.getInstance().searchById(item.getId());
    }
}
