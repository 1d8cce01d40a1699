/*
 * A plain preference whose shorter constructors chain to the three-argument one, with a null
 * attribute set and a default style of 0.
 */
package com.tencent.launcher.customview;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class TencentPreference extends Preference {
    
    public TencentPreference(Context context) {
        this(context, null);
    }
    
    public TencentPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public TencentPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
