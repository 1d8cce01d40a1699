/*
 * Fills the channel picker's grid with one check box per channel, ticked from each channel's
 * checked flag. A tap writes the box's new state back into that same NewsChannel object and asks
 * the owning NewsChannelView to update its button, so the list given to setChannels is changed in
 * place.
 */
package com.tencent.qlauncher.news.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.tencent.launcher.R;
import com.tencent.qlauncher.news.model.NewsChannel;

import java.util.List;

/**
 * The picker's grid: a box per channel, ticked when chosen; a tap chooses or leaves it.
 */
final class ChannelAdapter extends BaseAdapter {
    private final NewsChannelView owner;
    private List channels;

    ChannelAdapter(NewsChannelView owner) {
        this.owner = owner;
    }

    /**
     * Keeps the list as given, so ticks made later land in the caller's own channel objects.
     */
    void setChannels(List list) {
        channels = list;
    }

    public int getCount() {
        // Before setChannels is called, the grid is empty.
        return channels == null ? 0 : channels.size();
    }

    public Object getItem(int position) {
        return channels.get(position);
    }

    public long getItemId(int position) {
        return ((NewsChannel) channels.get(position)).id;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = (CheckBox) (convertView != null ? convertView
                : View.inflate(parent.getContext(), R.layout.news_channel_item, null));
        final NewsChannel channel = (NewsChannel) channels.get(position);
        // A recycled box may still carry a listener; clearing it first keeps setChecked below from
        // firing it for the new channel.
        box.setOnCheckedChangeListener(null);
        box.setText(channel.name);
        box.setChecked(channel.checked);
        // A click is heard, not a check change, so setChecked never writes back; the click writes
        // back only to the channel bound at this position.
        box.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                channel.checked = ((CheckBox) v).isChecked();
                owner.updateButtonState();
            }
        });
        return box;
    }
}
