/*
 * A tip page fragment, padded below the status bar. It shows a title string and a description
 * joined from two strings, with a text style applied to the second one. Clicking the ed view sends
 * a back press to the current activity. The view is stored through setRootView and returned from
 * the inherited field.
 */
package com.tencent.yiya.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.tms.qube.util2.ScreenUtil;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.StyleRes;
import com.tencent.yiya.manager.AppContextHolder;

public class YiyaFlowTipFragment extends YiyaBaseFragment implements View.OnClickListener {
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = AppContextHolder.getInstance().getContext();
        final View rootView = View.inflate(context, LayoutRes.z, null);
        rootView.setPadding(rootView.getPaddingLeft(), ScreenUtil.getInstance(context).getStatusBarHeight(),
        		rootView.getPaddingRight(), rootView.getPaddingBottom());

        final SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(StringRes.aJ));
        // commaPos marks the end of the first string, so the span set below covers exactly the
        // appended second string. Example: 5 and 8 characters give a span from 5 to 13.
        final int commaPos = builder.length();
        builder.append(context.getString(StringRes.aL));

        final TextView descriptionTextView = (TextView) rootView.findViewById(IdRes.ei);
        builder.setSpan(new TextAppearanceSpan(context, StyleRes.n), commaPos, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        descriptionTextView.setText(builder);

        final TextView titleTextView = (TextView) rootView.findViewById(IdRes.ew);
        titleTextView.setText(StringRes.aM);

        rootView.findViewById(IdRes.ed).setOnClickListener(this);
        
        setRootView(rootView);
        // this.rootView names the inherited field rather than the local variable of the same name.
        return this.rootView;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the ed view is wired to this listener, but the id is checked anyway. Without an
        // activity, the click does nothing.
        if (v.getId() == IdRes.ed) {
            Activity activity = AppContextHolder.getInstance().getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

}
