/*
 * Shows one alarm-repeat option. After inflation it finds its background view and label, and
 * setSelectedState switches both between the selected and unselected look. setSelectedState relies
 * on those children having been found, so it must only be called after onFinishInflate.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.IdRes;

public class YiyaAlarmRepeatView extends RelativeLayout {
    private View background;
    private TextView label;

    public YiyaAlarmRepeatView(Context paramContext) {
        super(paramContext);
    }

    public YiyaAlarmRepeatView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public YiyaAlarmRepeatView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * Selected sets the accent color as the background and marks the label selected. Unselected
     * sets color 0, which is fully transparent, and clears the label's selected state.
     */
    public final void setSelectedState(boolean paramBoolean) {
        int i = 0;
        if (paramBoolean) {
            i = getResources().getColor(ColorRes.accent);
        }
        this.background.setBackgroundColor(i);
        this.label.setSelected(paramBoolean);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These children are looked up once here. Until this runs, setSelectedState would hit null
        // fields.
        this.background = findViewById(IdRes.repeat_background);
        this.label = ((TextView) findViewById(IdRes.repeat_label));
    }
}
