/*
 * Built in code as a centred column of two text lines. setData fills a page from a
 * RecommendAppNode, and release drops the node and the click listener, so a freed page ignores
 * taps.
 */
package com.tencent.tms.search.ui;

import TIRI.RecommendAppNode;
import TIRI.RecommendAppTitleInfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tms.search.LauncherApp;
import com.tencent.tms.search.statistics.SearchStatistics;
import com.tencent.tms.search.util.SearchUtils;

/**
 * One page of the app-card banner: the app's name and brief. A tap starts the app when it is
 * installed, else opens its page.
 */
final class SearchAppCardItem extends LinearLayout implements View.OnClickListener {
    private final TextView nameView;
    private final TextView briefView;
    private RecommendAppNode node;

    SearchAppCardItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        nameView = new TextView(context);
        briefView = new TextView(context);
        addView(nameView);
        addView(briefView);
        setOnClickListener(this);
    }

    final void setData(RecommendAppNode node, RecommendAppTitleInfo titleInfo) {
        this.node = node;
        nameView.setText(node.getSAppName());
        briefView.setText(node.getSBriefDesc());
        // The app name doubles as the accessibility label for the whole card.
        setContentDescription(node.getSAppName());
    }

    final void release() {
        setOnClickListener(null);
        node = null;
    }

    @Override
    public void onClick(View v) {
        // A released or never-filled card does nothing on tap.
        if (node == null) {
            return;
        }
        // The tap is counted with the package name before either outcome.
        SearchStatistics.report("SEARCH_WIFI_RECORD_126", node.getSPkgName());
        // launchApp is tried first. Only when it returns false and a recommendation URL exists is
        // the name put in the search box and the page opened, so launching an installed app never
        // changes the query.
        if (!SearchUtils.launchApp(getContext(), node.getSPkgName()) && !TextUtils.isEmpty(node.getSRecommUrl())) {
            LauncherApp.getInstance().setQueryText(node.getSAppName());
            SearchUtils.openUrl(getContext(), node.getSRecommUrl(), 1);
        }
    }
}
