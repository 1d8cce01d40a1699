/*
 * A preference screen base that hides the window title bar and shows its title in its own layout's
 * title view instead. setTitleById and setTitleText do nothing before onCreate has found that
 * view, and an empty title hides it.
 */
package com.tencent.launcher.customview;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.launcher.R;

public class TencentPreferenceActivity extends PreferenceActivity {

    private TextView titleView;

    public void setTitleById(int resId) {
        setTitleText(getResources().getText(resId));
    }

    public void setTitleText(CharSequence text) {
        if (titleView != null) {
            if (TextUtils.isEmpty(text)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(text);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this call comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.preference_layout);

        titleView = (TextView) findViewById(R.id.preference_title);

    }
}
