/*
 * A settings row with a switch: a click anywhere on the row toggles the switch and reports the new
 * state, and enabling or disabling the row applies to the switch too. The switch is looked up in
 * onFinishInflate, so setters that use it work only once the view has been inflated from a layout.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qlauncher.widget.v2.SwitchV2;
import com.tencent.yiya.IdRes;

public class YiyaSettingCheckView extends YiyaSettingView implements
        View.OnClickListener {

    private SwitchV2 switchView;
    private YiyaSettingChangeListener checkListener;

    public YiyaSettingCheckView(Context context) {
        super(context);
    }

    public YiyaSettingCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YiyaSettingCheckView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public final void setCheckedNoAnimation(boolean checked) {
        switchView.setCheckedNoAnimation(checked);
    }

    public final void setCheckListener(YiyaSettingChangeListener listener) {
        checkListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        switchView.setEnabled(enabled);
    }

    /**
     * The switch is toggled before the listener call, so the listener receives the new state; a
     * listener must be set before the first click.
     */
    @Override
    public void onClick(View v) {
        switchView.toggle();
        checkListener.onCheckChanged(this, switchView.isChecked());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
        switchView = (SwitchV2) findViewById(IdRes.setting_switch);
    }
}
