package com.tencent.qlauncher.beautify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.wallpaper.v2.view.WallpaperPageView;

/**
 * The themes (tab 0, ThemeLocalFragment) or wallpapers (tab 1, WallPaperLocalFragment) on this
 * device, opened from the store's tab of the same index; its link leads back to the store (marked
 * as coming from here). Back first ends the wallpaper page's select mode.
 */
public class BeautifyLocalActivity extends Activity {
    private int currentIndex;
    private WallpaperPageView wallpaperPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beautify_local_activity);
        currentIndex = getIntent().getIntExtra(BeautifyOnlineActivity.EXTRA_TAB_INDEX, 0);
        TextView title = (TextView) findViewById(R.id.beautify_actionbar_title);
        title.setText(currentIndex == 1 ? R.string.beautify_wallpaper_local_title : R.string.beautify_local_title);
        title.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        TextView store = (TextView) findViewById(R.id.beautify_actionbar_link);
        store.setText(R.string.beautify_online_title);
        store.setVisibility(View.VISIBLE);
        store.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent online = new Intent(BeautifyLocalActivity.this, BeautifyOnlineActivity.class);
                online.putExtra(BeautifyOnlineActivity.EXTRA_FROM_LOCAL, true);
                online.putExtra(BeautifyOnlineActivity.EXTRA_TAB_INDEX, currentIndex);
                startActivity(online);
            }
        });
        FrameLayout page = (FrameLayout) findViewById(R.id.beautify_local_page);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(page.getId(), currentIndex == 1 ? new WallPaperLocalFragment() : new ThemeLocalFragment()).commit();
        }
    }

    /** The wallpaper page, whose select mode the back key ends. */
    final void setCallbacks(WallpaperPageView page) {
        this.wallpaperPage = page;
    }

    @Override
    public void onBackPressed() {
        if (wallpaperPage != null && wallpaperPage.isSelectMode()) {
            wallpaperPage.setSelectMode(false);
            return;
        }
        super.onBackPressed();
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }
}
