package com.tencent.qlauncher.news.view;

import android.view.View;

/**
 * A tap on the list's header (its tip or icon) refreshes the list, unless it is refreshing.
 */
final class HeaderClickListener implements View.OnClickListener {
    private final NewsPullRefreshListView owner;

    HeaderClickListener(NewsPullRefreshListView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (!owner.headerView.isRefreshing()) {
            owner.setRefreshing();
        }
    }
}
