/*
 * Builds the whole screen in code as stacked layers and keeps it in step with WallpaperManager2.
 * The fragment joins the manager's load and data listeners on resume and leaves them on destroy.
 * It asks the manager to read the local wallpapers, and redraws the local page from the manager's
 * shared list whenever a load, crop save, delete or download notice arrives. The grid and the
 * local page pause and resume with the fragment. Which overlay is open lives only in the views'
 * visibility, while the two gallery flags hold whatever their setters were last given.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.wallpaper.v2.model.WallpaperInfo;
import com.tencent.qlauncher.wallpaper.v2.view.OnlineWallpaperListView;
import com.tencent.qlauncher.wallpaper.v2.view.WallpaperPageView;

/**
 * The wallpaper screen's list: the online wallpapers of a category in a grid under a bar with the
 * category panel's button and the local menu's. The category panel picks the category the grid
 * asks the server for; the local menu opens the local page (the wallpapers on the device, a tap
 * sets one). A tap on an online wallpaper opens it in the gallery. The screen's back key closes
 * the menu, the panel, the local page and the gallery, in that order.
 */
public class WallPaperListFragment extends Fragment implements WallpaperLoadListener, WallpaperDataListener,
        View.OnClickListener, WallpaperPageView.OnItemListener {
    /**
     * Argument key under which newInstance stores the starting index that onCreateView reads back.
     */
    private static final String KEY_INDEX = "setting_wallPaper_resource";

    private OnlineWallpaperListView listView;
    private ListView categoryPanel;
    private LinearLayout localMenu;
    private WallpaperPageView localPage;
    /**
     * The wallpaper the local page shows selected, kept from the last showLocalWallpaper call so
     * that every later refresh passes the same one; -1 selects none.
     */
    private int localIndex = -1;
    /**
     * Both gallery flags are written only through their setters, for instance when the gallery
     * fragment's apply button clears galleryShown, and are read only through their getters.
     */
    private boolean galleryShown;
    private boolean galleryDetailShown;

    /** index 1 opens the local page first, any other the online list. */
    public static WallPaperListFragment newInstance(int index) {
        WallPaperListFragment fragment = new WallPaperListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // Views in a FrameLayout stack in the order they are added, so the category panel, the
        // local menu and the local page draw above the content and cover it while visible.
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.WHITE);
        // clicks on the screen stay here instead of reaching what lies under it
        root.setClickable(true);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        // Each button takes zero width with weight 1, so the two split the bar's width equally.
        bar.addView(barButton(context, R.id.wallpaper_category_button, R.string.wallpaper_category_title),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(barButton(context, R.id.wallpaper_local_menu_button, R.string.wallpaper_local_menu_title),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(bar);
        listView = new OnlineWallpaperListView(context);
        // Taps on the grid's wallpapers come back to this fragment's onItemClick.
        listView.setOnItemListener(this);
        // Height 0 with weight 1 gives the grid all the height the bar leaves.
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(content);

        categoryPanel = new ListView(context);
        categoryPanel.setBackgroundColor(Color.WHITE);
        // A row's position in this string array is the category number handed to the grid.
        categoryPanel.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.wallpaper_categories)));
        categoryPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideCategory();
                // Picking the category already shown only closes the panel. A new one clears the
                // grid's data before asking again, so the old category's pictures are not shown
                // while the new page loads.
                if (position != listView.getCategory()) {
                    listView.setCategory(position);
                    listView.setData(null);
                    listView.refresh();
                }
            }
        });
        categoryPanel.setVisibility(View.GONE);
        root.addView(categoryPanel);

        localMenu = new LinearLayout(context);
        localMenu.setOrientation(LinearLayout.VERTICAL);
        localMenu.setBackgroundColor(Color.WHITE);
        localMenu.addView(barButton(context, R.id.wallpaper_local_menu_mine, R.string.beautify_wallpaper_local_title));
        localMenu.setVisibility(View.GONE);
        // The menu takes its own size in the top right corner, above the grid but under the local
        // page.
        root.addView(localMenu, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

        localPage = new WallpaperPageView(context);
        localPage.setBackgroundColor(Color.WHITE);
        localPage.getDeleteBar().setVisibility(View.GONE);
        localPage.setVisibility(View.GONE);
        root.addView(localPage);

        // An index argument of 1 opens the local page at once with nothing selected; a missing
        // argument bundle or any other index leaves the online grid in front.
        if (getArguments() != null && getArguments().getInt(KEY_INDEX) == 1) {
            showLocalWallpaper(true, -1);
        }
        return root;
    }

    /**
     * Padding is given in pixels and text size in sp. Every button reports to onClick, which tells
     * them apart by id, so each id passed here needs a case there.
     */
    private TextView barButton(Context context, int id, int text) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(24, 24, 24, 24);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adding again on each resume is harmless, because the manager skips a listener it already
        // holds. Listeners are removed only in onDestroy, so notices keep arriving while the
        // fragment is paused.
        WallpaperManager2.getInstance().addLoadListener(this);
        WallpaperManager2.getInstance().addDataListener(this);
        listView.setPaused(false);
        localPage.setPaused(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        listView.setPaused(true);
        localPage.setPaused(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This stops notices from reaching a destroyed fragment, even though the manager would
        // drop it once it is collected.
        WallpaperManager2.getInstance().removeLoadListener(this);
        WallpaperManager2.getInstance().removeDataListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallpaper_category_button:
                // Each bar button closes the other overlay first, so at most one of the panel and
                // the menu is open; a second tap on the same button closes its own.
                hideLocalMenu();
                categoryPanel.setVisibility(isCategoryShown() ? View.GONE : View.VISIBLE);
                break;
            case R.id.wallpaper_local_menu_button:
                hideCategory();
                localMenu.setVisibility(isLocalMenuShown() ? View.GONE : View.VISIBLE);
                break;
            // The menu's only entry closes the menu and opens the local page with nothing
            // selected.
            case R.id.wallpaper_local_menu_mine:
                hideLocalMenu();
                showLocalWallpaper(true, -1);
                break;
        }
    }

    /** An online wallpaper's tap opens it in the gallery. */
    public void onItemClick(WallpaperInfo info) {
        // Outside a WallpaperActivity the tap is ignored, because the gallery can only be pushed
        // through that activity's addFragment.
        if (getActivity() instanceof WallpaperActivity) {
            WallpaperGalleryFragment gallery = new WallpaperGalleryFragment();
            gallery.setWallpaper(info);
            ((WallpaperActivity) getActivity()).addFragment(gallery, 0, 0, 0, 0);
        }
    }

    /**
     * False before onCreateView has built the menu; the other two is-shown checks guard the same
     * way.
     */
    public final boolean isLocalMenuShown() {
        return localMenu != null && localMenu.getVisibility() == View.VISIBLE;
    }

    /**
     * Unlike the is-shown checks this has no null guard, so it needs onCreateView to have run; the
     * same holds for hideCategory.
     */
    public final void hideLocalMenu() {
        localMenu.setVisibility(View.GONE);
    }

    public final boolean isCategoryShown() {
        return categoryPanel != null && categoryPanel.getVisibility() == View.VISIBLE;
    }

    public final void hideCategory() {
        categoryPanel.setVisibility(View.GONE);
    }

    public final boolean isLocalWallpaperShown() {
        return localPage != null && localPage.getVisibility() == View.VISIBLE;
    }

    /** Shows the local page (index: the wallpaper shown selected, -1 none) or hides it. */
    public final void showLocalWallpaper(boolean show, int index) {
        // The index is stored even when hiding, and later refreshes reuse it.
        localIndex = index;
        localPage.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // When the page needs data, the manager reads the folder in the background and
            // onLoadedLocalWallpaperData fills the page later. Otherwise the manager's current
            // list is shown at once.
            if (localPage.needLoadData()) {
                WallpaperManager2.getInstance().loadLocalWallpapers();
            } else {
                refreshLocal();
            }
        }
    }

    private void refreshLocal() {
        // Only a visible page is refreshed. A hidden page gets the list the next time
        // showLocalWallpaper opens it.
        if (isLocalWallpaperShown()) {
            localPage.setData(WallpaperManager2.getInstance().getLocalWallpapers(), localIndex);
        }
    }

    public final boolean isGalleryShown() {
        return galleryShown;
    }

    public final void setGalleryShown(boolean shown) {
        this.galleryShown = shown;
    }

    public final boolean isGalleryDetailShown() {
        return galleryDetailShown;
    }

    public final void setGalleryDetailShown(boolean shown) {
        this.galleryDetailShown = shown;
    }

    public void onLoadedLocalWallpaperData(boolean success) {
        // A failed read leaves the page's old data and is reported only while the page is visible.
        if (success) {
            refreshLocal();
        } else if (isLocalWallpaperShown()) {
            Toast.makeText(LauncherApp.getInstance(), R.string.wallpaper_loading_local_image_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Nothing on this screen shows rolling wallpapers, so this notice is ignored.
     */
    public void onLoadedRollingWallpaperData(boolean success) {
    }

    public void onLoadedOnlineWallpaperData(boolean success, int msgType, int data) {
        // Guards against a notice arriving when no grid has been built.
        if (listView == null) {
            return;
        }
        if (success) {
            // The first successful page marks the grid as initialized before it takes the result.
            listView.setInitialized(true);
            listView.onLoadSuccess(msgType, data);
        } else {
            listView.onLoadFailed(msgType, data);
        }
    }

    public void onSaveCropWallpaperData(boolean success) {
        // The local list is redrawn whether or not the save succeeded.
        refreshLocal();
    }

    public void onDeleteLocalWallpaperData() {
        refreshLocal();
    }

    public void onSavedOnlineWallpaperData(boolean success, int wid) {
        // Both outcomes get a toast. On success the manager has already reread its local list
        // before sending this notice, so the refresh shows the downloaded file.
        Toast.makeText(LauncherApp.getInstance(),
                success ? R.string.setting_wallpaper_download_succ : R.string.setting_wallpaper_download_fail,
                Toast.LENGTH_SHORT).show();
        refreshLocal();
    }
}
