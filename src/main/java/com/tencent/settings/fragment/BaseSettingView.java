package com.tencent.settings.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.tencent.settings.SettingsLauncherCallback;

/**
 * One page of the settings screen: a title, which goes back one page when tapped, over a
 * scrolling list of rows. The page is opaque, so it covers the page beneath it while sliding.
 */
public class BaseSettingView extends LinearLayout {
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int SUMMARY_COLOR = 0xFF888888;

    protected SettingsLauncherCallback callback;
    protected final LinearLayout content;
    private final int rowPadding;

    public BaseSettingView(Context context, int titleId) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        this.rowPadding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(context);
        title.setText("\u2039 " + context.getString(titleId));
        title.setTextSize(20);
        title.setTextColor(TEXT_COLOR);
        title.setPadding(this.rowPadding, this.rowPadding, this.rowPadding, this.rowPadding);
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.backToPreviousPage();
                }
            }
        });
        addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(context);
        this.content = new LinearLayout(context);
        this.content.setOrientation(VERTICAL);
        scrollView.addView(this.content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    public void setCallback(SettingsLauncherCallback callback) {
        this.callback = callback;
    }

    /**
     * A row of text; with a listener it is tappable.
     */
    protected final TextView addItem(CharSequence text, OnClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextSize(17);
        item.setTextColor(TEXT_COLOR);
        item.setPadding(this.rowPadding, this.rowPadding, this.rowPadding, this.rowPadding);
        if (listener != null) {
            item.setOnClickListener(listener);
        }
        this.content.addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    /**
     * A row of smaller grey text that explains the rows around it.
     */
    protected final TextView addSummary(CharSequence text) {
        TextView summary = addItem(text, null);
        summary.setTextSize(14);
        summary.setTextColor(SUMMARY_COLOR);
        return summary;
    }

    /**
     * A row with a label and an on/off switch; the listener hears the user's changes.
     */
    protected final CompoundButton addSwitch(int textId, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        Switch button = new Switch(getContext());
        button.setText(textId);
        button.setTextSize(17);
        button.setTextColor(TEXT_COLOR);
        button.setPadding(this.rowPadding, this.rowPadding, this.rowPadding, this.rowPadding);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
        this.content.addView(button, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }
}
