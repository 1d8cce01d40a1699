/*
 * A title bar frame whose text and background color come from resource ids through setTitle. After
 * XML inflation, its bt child is wired to onClick. If backListener is non-null, it receives the
 * click with this view as the source. Otherwise the current activity's back handling runs.
 */
package com.tencent.yiya.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.yiya.IdRes;
import com.tencent.yiya.manager.AppContextHolder;

public class YiyaDetailTitleView extends FrameLayout implements View.OnClickListener {

    private OnClickListener backListener;

    public YiyaDetailTitleView(Context context) {
        super(context);
    }

    public YiyaDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YiyaDetailTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setTitle(int resId, int bgColorResId) {
        Resources res = getResources();
        // A resId of 0 gives an empty title. bgColorResId must name a color resource, because
        // getColor throws for unknown ids.
        String title = resId == 0 ? "" : res.getString(resId);
        showTitle(title, res.getColor(bgColorResId));
    }

    private void showTitle(CharSequence title, int bgColor) {
    	setBackgroundColor(bgColor);
    	// This requires a child with id bu, so setTitle must be called after inflation.
    	TextView titleView = (TextView) findViewById(IdRes.bu);
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (backListener != null) {
            backListener.onClick(this);
        } else {
            Activity activity = AppContextHolder.getInstance().getActivity();
            activity.onBackPressed();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Wiring happens only here, after XML inflation has added the children. A view built only
        // through a constructor gets no click handling.
        findViewById(IdRes.bt).setOnClickListener(this);
    }
}
