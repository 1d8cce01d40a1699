package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** The launcher's on/off switch; setCheckedNoAnimation sets the state without the thumb's slide. */
public class SwitchV2 extends Switch {
    public SwitchV2(Context context) {
        super(context);
    }

    public SwitchV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckedNoAnimation(boolean checked) {
        setChecked(checked);
        jumpDrawablesToCurrentState();
    }
}
