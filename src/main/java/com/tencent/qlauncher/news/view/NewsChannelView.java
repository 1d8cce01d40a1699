/*
 * Shows the selectable news channels in a grid, with a confirm button and a one-time tip. init
 * must run after the child views exist: it looks them up, attaches a ChannelAdapter to the grid
 * and asks ChannelController to load channels, and the controller answers through onDataLoaded.
 * The loaded list goes to the adapter, while the controller's own collection is kept in channels.
 * That collection decides whether the button is enabled and is what onClick and submitSelected
 * send back through updateChannels. A ChannelListener, once set, is told about an empty channel
 * set, drag-flag resets and header release.
 */
package com.tencent.qlauncher.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.news.config.NewsPreferences;
import com.tencent.qlauncher.news.controller.ChannelController;
import com.tencent.qlauncher.news.controller.ChannelDataListener;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public class NewsChannelView extends RelativeLayout
        implements View.OnClickListener, ChannelDataListener {
    /**
     * Fields without an access modifier, such as listener, channelButton and channels, can be read
     * by classes in this package that are handed this view.
     */
    Context context;

    ChannelListener listener;

    Button channelButton;

    private TextView tipView;
    private GridView channelGrid;

    private ChannelController controller;

    /**
     * Set from controller.getChannels after each load that returns a list; null until then.
     */
    ArrayList channels;

    /**
     * Time of the last button click in milliseconds; 0 before any click.
     */
    private long lastClickTime;
    private ChannelAdapter adapter;

    public NewsChannelView(Context context) {
        super(context);
        this.context = context;
    }

    public NewsChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NewsChannelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Call only after the layout's children are attached, because the button lookup result is used
     * at once.
     */
    public final void init(ChannelController controller) {
        this.controller = controller;

        tipView = (TextView) findViewById(R.id.channel_tip);
        channelButton = (Button) findViewById(R.id.channel_btn);
        channelButton.setOnClickListener(this);

        channelGrid = (GridView) findViewById(R.id.channel_gridview);
        adapter = new ChannelAdapter(this);
        channelGrid.setAdapter(adapter);

        // The tip is hidden once has_set_channel is true; the default of false leaves it as laid
        // out.
        setTipHidden(NewsPreferences.getInstance(context).getBoolean(
                "has_set_channel", false));

        this.controller.loadChannels(context, this);  // 加载分类
    }

    @Override
    public final void onDataLoaded(Object obj) {
        applyChannels((List) obj);
    }

    private void applyChannels(List list) {
        // A null result is ignored, leaving the previous channels and button state in place.
        if (list != null) {
            channels = controller.getChannels();
            notifyChannelsEmpty();
            updateButtonState();
            showChannels(list);// 加载分类成功，展示
        }
    }

    private void notifyChannelsEmpty() {
        // Also counts a channels value that is still null as empty.
        boolean isEmpty = channels == null || channels.size() <= 0;
        if (listener != null && isEmpty) {
            listener.onChannelsRevealed();
        }
    }

    public final void reloadIfEmpty() {
        // Reloads only after a load has finished with an empty collection; a null collection,
        // meaning no load yet, does nothing.
        if (channels != null && channels.size() == 0) {
            controller.loadChannels(context, this);  // 加载分类
        }
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        long delta = now - lastClickTime;
        lastClickTime = now;
        // 忽略 500 毫秒内的重复点击
        if (delta > 0 && delta < 500) {
            return;
        }
        if (listener != null) {
            listener.resetDragFlag(false);
        }

        controller.updateChannels(channels);
        // The button stays disabled with waiting text until ChannelResetTask runs on the UI thread
        // 500 ms later.
        channelButton.setText(R.string.news_channel_btn_waiting);
        channelButton.setEnabled(false);
        postDelayed(new ChannelResetTask(this), 500);
    }

    public final void submitSelected() {
        // channels must already be set by a load; an empty collection sends nothing.
        if (channels.size() > 0) {
            controller.updateChannels(channels);
            if (listener != null) {
                listener.resetDragFlag(false);
                listener.onHeaderRelease(channelButton, 0, 0);
            }
        }
    }

    public final void setTipHidden(boolean hidden) {
        // Only hides the tip; passing false never shows it again.
        if (hidden) {
            tipView.setVisibility(View.GONE);
        }
    }

    final void updateButtonState() {
        if (channels == null) {
            channelButton.setEnabled(false);
        } else if (channels.size() <= 0) {
            channelButton.setEnabled(false);
        } else {
            channelButton.setEnabled(true);
        }
    }

    public final void setListener(ChannelListener listener) {
        this.listener = listener;
    }

    private void showChannels(List list) {
        QRomLog.d("NewsMainView", "channel list loaded, set adapter");
        // The adapter is null until init runs, so an early call does nothing.
        if (adapter != null) {
            adapter.setChannels(list);
            adapter.notifyDataSetChanged();
        }
    }
}
