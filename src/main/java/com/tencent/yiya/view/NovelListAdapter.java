/*
 * Adapter for the novel list layout. It builds rows with a view holder, loads each cover through
 * the layout's scroll listener, shortens long names and tags each row's container with the novel's
 * jump URL. The layout itself is the container's click listener, so the clicked container carries
 * the URL it needs.
 */
package com.tencent.yiya.view;

import TIRI.YiyaNovelInfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.utils.YiyaImageCache;

final class NovelListAdapter extends BaseAdapter
{

    NovelListAdapter(YiyaNovelListLayout yiyanovellistlayout)
    {
        super();
        layout = yiyanovellistlayout;
    }

    public final Object getItem(int i)
    {
        return getNovel(i);
    }

    public final int getCount()
    {
        int i;
        if(layout.novelList != null)
            i = layout.novelList.size();
        else
            i = 0;
        return i;
    }

    private YiyaNovelInfo getNovel(int i)
    {
        YiyaNovelInfo yiyanovelinfo;
        if(layout.novelList != null)
            yiyanovelinfo = (YiyaNovelInfo)layout.novelList.get(i);
        else
            yiyanovelinfo = null;
        return yiyanovelinfo;
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        NovelViewHolder novelviewholder;
        // The holder and the click listener are set only when a row is inflated; recycled rows get
        // both back from the view tag.
        if(view == null)
        {
            view = View.inflate(AppContextHolder.getInstance().getContext(), LayoutRes.ak, null);
            novelviewholder = new NovelViewHolder((ImageView)view.findViewById(IdRes.dr), (TextView)view.findViewById(IdRes.du), (TextView)view.findViewById(IdRes.dt), view.findViewById(IdRes.ds));
            view.setTag(novelviewholder);
            novelviewholder.container.setOnClickListener(layout);
        } else
        {
            novelviewholder = (NovelViewHolder)view.getTag();
        }
        YiyaNovelInfo yiyanovelinfo = (YiyaNovelInfo)layout.novelList.get(i);
        // Without a scroll listener no image is loaded, and a fixed placeholder drawable is shown
        // instead.
        if(layout.scrollListener != null)
        {
            layout.scrollListener.loadImage(YiyaImageCache.buildRequest(AppContextHolder.getInstance().getContext(), yiyanovelinfo.strPicurl), novelviewholder.image);
        } else
        {
            novelviewholder.image.setImageResource(DrawableRes.aq);
        }
        String s = yiyanovelinfo.strResourceName;
        // Names longer than 8 characters keep their first 8 plus "...", so a 10-character name
        // becomes 11 characters; names of 8 or fewer are shown whole.
        if(yiyanovelinfo.strResourceName.length() > 8)
            s = (new StringBuffer()).append(yiyanovelinfo.strResourceName, 0, 8).append("...").toString();
        else
            s = yiyanovelinfo.strResourceName;
        novelviewholder.name.setText(s);
        // The owner line is moreText followed by the owner; String.valueOf turns a null moreText
        // into "null".
        novelviewholder.owner.setText((new StringBuilder(String.valueOf(layout.moreText))).append(yiyanovelinfo.strOwner).toString());
        novelviewholder.container.setTag(yiyanovelinfo.sJumpUrl);
        return view;
    }

    final YiyaNovelListLayout layout;
}
