/*
 * Adapter over the music view's playlist items that fills each row's title and artist and marks
 * the row at selectedIndex. It writes back into the music view: the selected row's item view
 * becomes selectedItem and its scroll is started. selectedItem therefore follows whichever view
 * was last bound to that index.
 */
package com.tencent.yiya.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import qrom.component.log.QRomLog;

import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.music.Playlist;

final class MusicListAdapter extends BaseAdapter
{

    MusicListAdapter(YiyaMusicView yiyamusicview)
    {
        super();
        musicView = yiyamusicview;
    }

    public int getCount()
    {
        int i;
        if(musicView.items != null)
            i = musicView.items.size();
        else
            i = 0;
        return i;
    }

    public Object getItem(int i)
    {
        return musicView.items == null ? null : (Playlist)musicView.items.get(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
            view = View.inflate(AppContextHolder.getInstance().getContext(), LayoutRes.ag, null);
        Playlist playlist = (Playlist)musicView.items.get(i);
        // The cast requires the root of the inflated layout to be a YiyaMusicItemView.
        YiyaMusicItemView yiyamusicitemview = (YiyaMusicItemView)view;
        yiyamusicitemview.setTexts(playlist.title, playlist.artist);
        if(i == musicView.selectedIndex)
        {
            musicView.selectedItem = yiyamusicitemview;
            yiyamusicitemview.setSelectedState(true);
            musicView.startItemScroll();
            QRomLog.d("YiyaMusicView", (new StringBuilder("scroll selected item : ")).append(i).toString());
        } else
        {
            // Recycled views that once held the selection are reset here.
            yiyamusicitemview.deselect();
        }
        // The minimum height uses itemWidth, so each row is at least as tall as one item is wide.
        view.setMinimumHeight(musicView.itemWidth);
        return view;
    }

    final YiyaMusicView musicView;
}
