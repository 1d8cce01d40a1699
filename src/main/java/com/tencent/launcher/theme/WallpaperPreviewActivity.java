/*
 * Shows a swipeable preview of either the local or the online wallpapers, picked by the intent's
 * "type" extra and opened at its "position" extra, with using, apply, delete and download buttons
 * below. Each swipe reaches onItemSelected, which stores the index and calls updateButtons so that
 * only the buttons the current item allows are shown. Button clicks go through onClick to the
 * apply, delete or download action, and each action works on the item returned by getCurrentItem.
 */
package com.tencent.launcher.theme;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.launcher.customview.AlertDialogBuilder;
import com.tencent.launcher.theme1.ThemeInfo;
import com.tencent.launcher.theme1.ThemeManager;

import java.util.ArrayList;

public class WallpaperPreviewActivity extends CustormActivity implements
        View.OnClickListener, OnItemSelectedListener {
    LayoutInflater inflater;
    private WallpaperPagerAdapter adapter;
    /**
     * Index into the adapter's list. It is set from the intent, then by onItemSelected, and
     * clamped in place by getCurrentItem.
     */
    int position = 0;
    private int type = 0;
    private PreviewHandler handler;
    private TextView titleView;
    private Button usingButton;
    private Button applyButton;
    private Button deleteButton;
    private Button downloadButton;
    private ViewGroup buttonContainer;
    private boolean initialized = true;
    /**
     * An item in use shows only a disabled Using button. Otherwise Download shows when the item is
     * downloadable and is disabled while it downloads, Apply shows when canApply is true, and
     * Delete shows when it is deletable. With no current item nothing changes.
     */
    final void updateButtons(){
        WallpaperItem item = getCurrentItem();
        if(item != null){
        	
            if (item.isUsing()) {
                usingButton.setVisibility(View.VISIBLE);
                usingButton.setEnabled(false);
                downloadButton.setVisibility(View.GONE);
                applyButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);

            } else {
                usingButton.setVisibility(View.GONE);
                boolean v = item.isDownloadable();
                downloadButton.setVisibility(v ? View.VISIBLE : View.GONE);

                if (v) {
                    downloadButton.setEnabled(!item.isDownloading());
                }
                applyButton.setEnabled(true);
                applyButton.setVisibility(item.canApply() ? View.VISIBLE
                        : View.GONE);
                deleteButton.setVisibility(item.isDeletable() ? View.VISIBLE
                        : View.GONE);
                
             
            }
            // Show the spacers only when a single button is visible
            int count = 0;
            // isShown also needs every ancestor to be visible and attached, so the count is 0 if
            // the container itself is hidden.
            for(int i=0;i<buttonContainer.getChildCount();i++){
                View v = buttonContainer.getChildAt(i);
                if(v instanceof Button){
                    if(v.isShown()){
                        count++;
                    }
                }
            }
            View leftspacer = findViewById(R.id.leftspacer);
            View rightSpacer = findViewById(R.id.rightSpacer);
            // Example: an in-use item leaves only Using shown, so count is 1 and both spacers
            // appear. With Apply and Delete shown, count is 2 and both spacers are hidden.
            leftspacer.setVisibility(count == 1?View.VISIBLE:View.GONE);
            rightSpacer.setVisibility(count == 1?View.VISIBLE:View.GONE);
        }
    }
    /**
     * The buttons are checked again after download() returns, so the Download button follows the
     * item's isDownloading state.
     */
    private void downloadWallpaper() {
        WallpaperItem currentItem = getCurrentItem();
        if (currentItem != null) {
            currentItem.download();
            updateButtons();
        }

    }
    /**
     * Nothing is removed here. The dialog's positive button passes this activity and the item to
     * DeleteConfirmListener, and the negative button goes to CancelListener.
     */
    private void confirmDelete() {
        WallpaperItem item = getCurrentItem();
        if (item != null) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);

            builder.setMessage(R.string.really_delete);
            builder.setPositiveButton(R.string.ok, new DeleteConfirmListener(
                    this, item));
            builder.setNegativeButton(R.string.cancel, new CancelListener(this));
            builder.create().show();
        }
    }
    /**
     * An item already in use only gets a toast. Otherwise it is applied and the buttons are
     * changed by hand instead of through updateButtons: Apply is disabled, Delete is hidden, and
     * the spacers are counted again.
     */
    private void applyWallpaper() {
        WallpaperItem currentItem = getCurrentItem();
        if (currentItem != null) {
            if (currentItem.isUsing()) {
                Toast.makeText(this, "已经应用", Toast.LENGTH_SHORT).show();
            } else {
                currentItem.apply();
                applyButton.setEnabled(false);
                deleteButton.setVisibility(View.GONE);
                int count = 0;
                for (int i = 0; i < buttonContainer.getChildCount(); i++) {
                    View v = buttonContainer.getChildAt(i);
                    if (v instanceof Button) {
                        if (v.isShown()) {
                            count++;
                        }
                    }
                }
                View leftspacer = findViewById(R.id.leftspacer);
                View rightSpacer = findViewById(R.id.rightSpacer);
                leftspacer.setVisibility(count == 1 ? View.VISIBLE : View.GONE);
                rightSpacer.setVisibility(count == 1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * A position past the end is clamped to the last index and stored back. For example, 5 with
     * three items becomes 2. An empty list gives -1, which returns null.
     */
    WallpaperItem getCurrentItem() {
        if (position >= adapter.getItems().size()) {
            position = adapter.getItems().size() - 1;
        }
        if (position < 0) {
            return null;
        }
        WallpaperItem currentItem = (WallpaperItem) adapter.getItems().get(
                position);
        return currentItem;
    }

    @Override
    public void onPageSelected(int position) {
    }

    /**
     * This reads the list directly at the given index, without the clamping that getCurrentItem
     * does.
     */
    @Override
    public void onItemSelected(View view, int position) {
        WallpaperItem wallpaper = (WallpaperItem) adapter.getItems().get(
                position);
        ThemeInfo info = wallpaper.info;
        // The title is set only when the item has info with a non-empty name, shown as the name
        // plus its size in K. Otherwise the previous title stays.
        if (info != null && !TextUtils.isEmpty(info.name)) {
            titleView.setText(info.name + "（" + info.size + "K）");

        }
        this.position = position;
        updateButtons();
    }

    ViewFlow viewFlow;

    /**
     * Redraws the pager pages, then checks the buttons again for the current item.
     */
    @Override
    protected void onTitleSet(String title) {
        adapter.notifyDataSetChanged();
        updateButtons();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.apply :
                applyWallpaper();
                break;
            case R.id.delete :
                confirmDelete();
                break;
            case R.id.download :
                downloadWallpaper();
                break;
            default :
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);

        handler = new PreviewHandler(this);
        // Android requires requestWindowFeature to be called before setContentView, so these two
        // calls must stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallpaperpreview);
        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        titleView = (TextView) findViewById(R.id.title);
        usingButton = (Button) findViewById(R.id.using);
        applyButton = (Button) findViewById(R.id.apply);
        deleteButton = (Button) findViewById(R.id.delete);
        downloadButton = (Button) findViewById(R.id.download);

        buttonContainer = (ViewGroup) findViewById(R.id.linearLayout3);
        applyButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        // Both extras default to 0. A type equal to ThemeManager.TYPE_LOCAL loads the local
        // wallpapers, and any other value loads the online ones.
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getIntExtra("type", 0);
        ArrayList data = null;
        if (type == ThemeManager.TYPE_LOCAL) {
            data = ThemeManager.getInstance().getLocalWallpapers();
        } else {
            data = ThemeManager.getInstance().getOnlineWallpapers();
        }
        adapter = new WallpaperPagerAdapter(this, data);
        viewFlow.setAdapter(adapter);
        viewFlow.setOnItemSelectedListener(this);
        // The initial selection and the message (what 1, delayed 100 ms) are sent only when the
        // start index lies inside the list. Otherwise position stays out of range until
        // getCurrentItem clamps it.
        if (position < data.size()) {
            viewFlow.setSelection(position);
            handler.sendEmptyMessageDelayed(1, 100L);
        }
    }
}
