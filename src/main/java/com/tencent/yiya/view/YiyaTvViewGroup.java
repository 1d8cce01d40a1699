/*
 * Hosts the TV schedule ListView and attaches a TrailerListAdapter built with this group once the
 * layout is inflated. setItems only stores the list in the package-visible items field; it does
 * not touch the adapter or the ListView here.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.yiya.IdRes;

import java.util.ArrayList;

public class YiyaTvViewGroup extends LinearLayout implements View.OnClickListener {
    ArrayList items;
    private TrailerListAdapter adapter;
    private ListView listView = null;

    public YiyaTvViewGroup(Context context) {
        super(context);
    }

    public YiyaTvViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YiyaTvViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The adapter gets this group, and the ListView is looked up only after inflation, because
        // the child views exist only then.
        adapter = new TrailerListAdapter(this);
        listView = (ListView) findViewById(IdRes.tvList);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
    }

    public final void setItems(final ArrayList infos) {
        items = infos;
    }
}
