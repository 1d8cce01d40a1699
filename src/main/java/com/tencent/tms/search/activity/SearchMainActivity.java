package com.tencent.tms.search.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.qrom.tms.R;
import com.tencent.tms.search.LauncherApp;
import com.tencent.tms.search.ui.SearchView;

/**
 * The search screen, started by the desktop's search bar (extras entry_from,
 * entry_extra_hotword, hide_apps). A hot word it brings is searched at once; back steps out of
 * the page, the query and the history before it closes the screen.
 */
public class SearchMainActivity extends Activity {
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherApp app = LauncherApp.getInstance();
        app.enter(this, getIntent());
        setContentView(R.layout.search_main);
        searchView = (SearchView) findViewById(R.id.search_view);
        app.setSearchContainer(searchView);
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
        searchView.reset();
        if (LauncherApp.getInstance().getSearchContainer() == searchView) {
            LauncherApp.getInstance().setSearchContainer(null);
        }
        super.onDestroy();
    }
}
