package com.tencent.tms.search.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.qrom.tms.R;
import com.tencent.tms.search.LauncherApp;
import com.tencent.tms.search.ui.SearchView;

/**
 * The search screen, started by the desktop's search bar (extras entry_from,
 * entry_extra_hotword, hide_apps). A hot word it brings is searched at once; back steps out of
 * the page, the query and the history before it closes the screen, and so does a release outside
 * the search box that no other view takes.
 */
public class SearchMainActivity extends Activity {
    static final String ACTION_CLOSE = "com.tencent.tms.search.search.action.close_searchbox";

    private SearchView searchView;
    /** A release outside the search box (SearchView) closes the screen. */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherApp app = LauncherApp.getInstance();
        app.enter(this, getIntent());
        setContentView(R.layout.search_main);
        searchView = (SearchView) findViewById(R.id.search_view);
        app.setSearchContainer(searchView);
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter(ACTION_CLOSE));
        if (!TextUtils.isEmpty(app.getHotWord())) {
            searchView.setHeaderText(app.getHotWord(), false);
            searchView.onSearchTriggered();
        }
    }

    @Override
    public void onBackPressed() {
        if (!searchView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        searchView.reset();
        if (LauncherApp.getInstance().getSearchContainer() == searchView) {
            LauncherApp.getInstance().setSearchContainer(null);
        }
        super.onDestroy();
    }
}
