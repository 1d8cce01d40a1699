package com.tencent.qlauncher.beautify;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.config.FeatureConfig;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.network.ThemeNetworkHandler;
import com.tencent.qlauncher.widget.v2.ViewPagerListener;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The online store: a pager whose tab 0 is the theme store (ThemeOnLineFragment) and tab 1 the
 * online wallpapers (WallPaperOnLineFragment). Opened by the "Themes" launcher app and by the
 * theme-store shortcut (extra EXTRA_START_FROM_SHORTCUT).
 */
public class BeautifyOnlineActivity extends Activity {
    public static final String EXTRA_START_FROM_SHORTCUT = "EXTRA_START_FROM_SHORTCUT";
    public static final String EXTRA_FROM_LOCAL = "extra_from_local";
    public static final String EXTRA_TAB_INDEX = "extra_tab_index";

    private ViewPager pager;
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final List<FrameLayout> pages = new ArrayList<FrameLayout>();
    private final java.util.Set<Integer> fragmentsAdded = new java.util.HashSet<Integer>();
    private boolean pagesStarted;
    private int currentIndex;
    private boolean fromLocal;
    private boolean startFromShortcut;
    private View tabIndicator;
    /** Moves the tab underline with the pager. */
    ViewPagerListener pageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the pages are rebuilt with new ids below, so saved fragments are not brought back
        super.onCreate(null);
        setContentView(R.layout.beautify_online_activity);
        fromLocal = getIntent().getBooleanExtra(EXTRA_FROM_LOCAL, false);
        startFromShortcut = getIntent().getBooleanExtra(EXTRA_START_FROM_SHORTCUT, false);
        currentIndex = getIntent().getIntExtra(EXTRA_TAB_INDEX, 0);
        tabIndicator = findViewById(R.id.beautify_tab_indicator);
        pageListener = new ViewPagerListener() {
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                tabIndicator.setTranslationX((float) x / Math.max(1, fragments.size()));
            }

            public void onPageScrolled(com.tencent.qlauncher.widget.v2.ViewPager view, int page) {
            }

            public void onPageSelected(com.tencent.qlauncher.widget.v2.ViewPager view, int oldPage, int newPage) {
            }
        };
        ((TextView) findViewById(R.id.beautify_actionbar_title)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        TextView local = (TextView) findViewById(R.id.beautify_actionbar_link);
        local.setText(R.string.beautify_local_title);
        local.setVisibility(fromLocal ? View.GONE : View.VISIBLE);
        local.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // the local screen of the tab in front (themes or wallpapers)
                startActivity(new Intent(BeautifyOnlineActivity.this, BeautifyLocalActivity.class)
                        .putExtra(EXTRA_TAB_INDEX, currentIndex));
            }
        });
        fragments.add(new ThemeOnLineFragment());
        fragments.add(new WallPaperOnLineFragment());
        for (int i = 0; i < fragments.size(); i++) {
            FrameLayout page = new FrameLayout(this);
            page.setId(View.generateViewId());
            pages.add(page);
        }
        pager = (ViewPager) findViewById(R.id.beautify_online_pager);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return pages.size();
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(View container, int position) {
                ((ViewGroup) container).addView(pages.get(position));
                return pages.get(position);
            }

            public void destroyItem(View container, int position, Object object) {
                ((ViewGroup) container).removeView((View) object);
            }
        });
        pager.setOnPageChangeListener(new OnlinePageChangeListener(this));
        pager.setCurrentItem(currentIndex);
        pager.post(new Runnable() {
            public void run() {
                // the pages are in the window now: the theme page's fragment goes into its own,
                // and the page shown first; the others come when they are first shown
                pagesStarted = true;
                addFragment(0);
                addFragment(currentIndex);
            }
        });
        new OnlineLoadTask(this).executeOnThreadPool(new Void[0]);
        if (!startFromShortcut) {
            // opened from the desktop: it slides in as the launcher's screens do
            overridePendingTransition(R.anim.launcher_settings_activity_enter, 0);
        }
    }

    private void addFragment(int index) {
        if (pagesStarted && !fragmentsAdded.contains(Integer.valueOf(index))) {
            fragmentsAdded.add(Integer.valueOf(index));
            getFragmentManager().beginTransaction().add(pages.get(index).getId(), fragments.get(index)).commitAllowingStateLoss();
        }
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final boolean isFromLocal() {
        return fromLocal;
    }

    /** The theme server's handler sends the reports it has kept before the store asks it for pages. */
    static void access$2500(BeautifyOnlineActivity activity) {
        ThemeNetworkHandler.getInstance().start(activity.getApplicationContext());
    }

    /** A page came into view: a page that has not loaded yet loads now. */
    static void access$2600(BeautifyOnlineActivity activity, int index) {
        activity.currentIndex = index;
        activity.addFragment(index);
        Fragment fragment = activity.fragments.get(index);
        if (fragment instanceof ThemeOnLineFragment && ((ThemeOnLineFragment) fragment).getAutoLoadPending()) {
            FeatureConfig.getInstance().registerImportListener(activity, (ThemeOnLineFragment) fragment);
            ((ThemeOnLineFragment) fragment).clearAutoLoadPending(true);
        } else if (fragment instanceof WallPaperOnLineFragment && ((WallPaperOnLineFragment) fragment).isNeedLoad()) {
            // the wallpaper tab, first shown: the gallery's pictures join the local wallpapers
            com.tencent.qlauncher.gallery.FeatureConfig.getInstance().startImport(activity, (WallPaperOnLineFragment) fragment);
            ((WallPaperOnLineFragment) fragment).markLoaded(true);
        }
    }

    /** The local themes and their state, which the store's pages show against the online ones. */
    final void initData() {
        ThemeDataManager.getInstance();
    }

    /** Opening the store clears the "new" mark that a theme update put on the Themes app. */
    final void initConfig() {
        SettingsManager.getInstance().prefs.putBoolean("theme_update_push", false);
    }

}
