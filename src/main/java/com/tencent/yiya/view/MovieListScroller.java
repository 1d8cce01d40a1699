/*
 * Scrolls the movie list so that the selected row of the shown tab sits at the top. It jumps with
 * setSelection when the remote config flag disables smooth scrolling and animates otherwise.
 */
package com.tencent.yiya.view;

import com.tencent.tms.remote.config.RemoteConfig;

final class MovieListScroller
    implements Runnable
{

    MovieListScroller(YiyaMovieListView yiyamovielistview)
    {
        super();
        this.view = yiyamovielistview;
    }

    public final void run()
    {
        int i;
        if(view.isNowTab.booleanValue())
            i = view.nowSelected;
        else
            i = view.willSelected;
        if(RemoteConfig.disableSmoothScroll)
            view.listView.setSelection(i);
        else
            view.listView.smoothScrollToPositionFromTop(i, 0);
    }

    final YiyaMovieListView view;
}
