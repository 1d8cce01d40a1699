/*
 * Lets the header, wait-screen and page frames drive the screen that holds them without knowing
 * its class; SearchView fills this role in SearchMainActivity, and LauncherApp hands it out.
 */
package com.tencent.tms.search.main;

import com.tencent.tms.search.ui.SearchHeaderFrame;
import com.tencent.tms.search.ui.SearchWaitScreenFrame;
import com.tencent.tms.search.ui.SearchWebviewFrame;

/** The search screen as its frames see it. */
public interface SearchContainer {
    void searchByType(int type, long delay);

    void onQueryChanged(String query);

    void hideSuggestions();

    String getQueryText();

    void setHeaderText(String query, boolean flag);

    void onSearchTriggered();

    SearchWaitScreenFrame getWaitScreen();

    SearchWebviewFrame getWebview();

    SearchHeaderFrame getHeader();

    void setDefaultScreenShown(boolean shown);
}
