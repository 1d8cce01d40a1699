package com.tencent.qlauncher.theme.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.beautify.view.BeautifyViewPager;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.core.ThemeColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * The online theme page: a row of column tabs over a pager with one ThemeOnlineListFrame per
 * column. Tapping a tab or swiping moves both; the frame that comes to rest is reported to the
 * frame select listener, which loads it.
 */
public class ThemeListFrameLinearLayout extends LinearLayout {
    /** Whether the tabs take taps and the pager moves between columns (more than one column). */
    boolean enabled;
    int selectedIndex;
    LinearLayout tabContainer;
    ThemeOnlineFrameSelectListener frameSelectListener;
    ThemeListFrameLinearLayout pagerController;
    private BeautifyViewPager pager;
    private TextView selectedTab;

    public ThemeListFrameLinearLayout(Context context) {
        super(context);
    }

    public ThemeListFrameLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(VERTICAL);
        pagerController = this;
        tabContainer = (LinearLayout) findViewById(R.id.theme_list_tab_container);
        pager = (BeautifyViewPager) findViewById(R.id.theme_list_pager);
        pager.setPageListener(new ThemePageChangeListener(this));
    }

    public final void setScrollable(boolean scrollable) {
        this.enabled = scrollable;
        tabContainer.setVisibility(scrollable ? View.VISIBLE : View.GONE);
    }

    public final void setFrameSelectListener(ThemeOnlineFrameSelectListener listener) {
        this.frameSelectListener = listener;
    }

    public final void addFrame(View frame, LinearLayout.LayoutParams params) {
        pager.addView(frame, params);
    }

    /** One tab per column, named as the column, in the order of the ids. */
    public final void setThemeIds(ArrayList themeIds) {
        tabContainer.removeAllViews();
        List columns = ThemeDataManager.getInstance().getBuiltinThemes();
        for (int i = 0; i < themeIds.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setText(i < columns.size() ? ((ThemeColumn) columns.get(i)).name : "");
            tab.setTag(R.id.theme_subclass_index, Integer.valueOf(i));
            tab.setOnClickListener(new ThemeListTabClickListener(this));
            tabContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (tabContainer.getChildCount() > 0) {
            updateTabSelection(this, (TextView) tabContainer.getChildAt(Math.min(selectedIndex, tabContainer.getChildCount() - 1)));
        }
    }

    /** Moves the pager to the column; the frame reports itself when the pager comes to rest. */
    final void selectItem(int index, boolean animate) {
        pager.setCurrentPage(index, animate);
    }

    static void updateTabSelection(ThemeListFrameLinearLayout owner, TextView tab) {
        if (owner.selectedTab != null) {
            owner.selectedTab.setSelected(false);
            owner.selectedTab.setTextColor(owner.getResources().getColor(R.color.theme_tab_text_normal));
        }
        owner.selectedTab = tab;
        if (tab != null) {
            tab.setSelected(true);
            tab.setTextColor(owner.getResources().getColor(R.color.theme_tab_text_selected));
        }
    }
}
