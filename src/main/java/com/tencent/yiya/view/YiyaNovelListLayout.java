/*
 * Fills a novel-result card with a header, a list whose height is capped at five rows, and a
 * "more" link that opens the response's jump URL through YiyaManager.openUrlExternal. The "more"
 * link is shown only for ten or more results. bind looks up child views by id, so it runs after
 * the layout is inflated. It keeps the novel list and image cache in package-visible fields and
 * hands this layout to the list adapter. The list's scroll state is passed on to the image cache
 * so the cache knows when a fling is under way.
 */
package com.tencent.yiya.view;

import TIRI.YiyaNovelRsp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.yiya.DimenRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.utils.ViewHelper;
import com.tencent.yiya.utils.YiyaImageCache;

import java.util.List;

public class YiyaNovelListLayout
    extends LinearLayout implements View.OnClickListener, ListView.OnScrollListener
{
    List novelList;
    /**
     * Image cache handed in by bind. It is null before bind, and while it is null, scroll state
     * changes are ignored.
     */
    YiyaImageCache scrollListener;
    String moreText;

    public YiyaNovelListLayout(Context context)
    {
        super(context);
        init(context);
    }

    public YiyaNovelListLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        this.moreText = context.getString(StringRes.novel_list_more);
    }

    public final void bind(YiyaManager yiyaManager, YiyaNovelRsp yiyaNovelRsp, YiyaImageCache asyncImageLoader) {
        scrollListener = asyncImageLoader;
        novelList = yiyaNovelRsp.vcYiyaNovelInfo;
        ViewHelper.setIconAndTextById(findViewById(IdRes.novel_list_header), 0, StringRes.novel_list_header_title);
        final YiyaSubListView listView = (YiyaSubListView)findViewById(IdRes.novel_list_view);
        final int rows = novelList.size();
        adjustListHeight(listView, rows);
        // With fewer than 10 novels the more view is left untouched, so it keeps whatever
        // visibility the layout gives it.
        if(rows >= 10) {//显示更多
            final View moreView = findViewById(IdRes.novel_list_more);
            moreView.setTag(yiyaNovelRsp.sJumpUrl);
            moreView.setOnClickListener(this);
            moreView.setVisibility(View.VISIBLE);
        }
        listView.setAdapter(new NovelListAdapter(this));
        listView.setOnScrollListener(this);
        listView.setScrollCallback(yiyaManager.getContentScrollView());
    }

    @Override
    public void onClick(View v) {
        //点击打开更多链接
        String url = (String)v.getTag();
        YiyaManager.openUrlExternal(AppContextHolder.getInstance().getContext(), url);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            // Only a fling counts as scrolling. Idle and finger-driven scrolling both clear the
            // flag.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                scrollListener.setScrolling(true);
            } else {
                scrollListener.setScrolling(false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void adjustListHeight(ListView listView, int rows)
    {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, 12 rows gives five item heights, 3 rows gives three, and an empty list
        // gives a height of 0.
        int rowCount = rows > 5 ? 5 : rows;//最多显示5行
        params.height = getResources().getDimensionPixelSize(DimenRes.novel_list_item_height) * rowCount;
        listView.setLayoutParams(params);
    }
}
