/*
 * Runnable that re-enables the map path view's search buttons, built to be posted so it runs
 * later.
 */
package com.tencent.yiya.view;

final class PathViewRefresher implements Runnable
{

    PathViewRefresher(YiyaMapPathView yiyamappathview)
    {
        super();
        this.view = yiyamappathview;
    }

    public final void run()
    {
        view.setSearchButtonsEnabled(true);
    }

    final YiyaMapPathView view;
}
