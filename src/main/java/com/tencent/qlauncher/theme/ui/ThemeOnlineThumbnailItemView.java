/*
 * A thumbnail image view for the online theme list that shows a hot/new flag, a download status
 * icon, a pressed overlay and an optional bottom info bar. setItem compares the bound theme's
 * status, flagged value and tag, plus the current download state, with the last values seen, and
 * calls refreshStatus only when something changed. The flag label and status icon are separate
 * views reached through this view's tags, so they must be stored with setTag before a refresh can
 * show anything. While the view is attached, a local broadcast receiver repeats the change check
 * when a download status broadcast for this theme arrives. A tap opens either a theme detail
 * screen or a category list.
 */
package com.tencent.qlauncher.theme.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.theme.core.ThemeCategoryItem;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.theme.core.ThemeInfo2;
import com.tencent.qlauncher.theme.download.ThemeDownloadManager;
import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.qube.memory.CacheableImageView;

public class ThemeOnlineThumbnailItemView extends CacheableImageView {
	private boolean pressed;
	/**
	 * Last seen tag of the bound theme; -1 until set. The three-argument constructor seeds it, so
	 * a first setItem whose tag matches does not count as a change by that alone.
	 */
	private int lastTag = -1;

	private int sourceId;
	private int position;
	private final String logTag = "ThemeThumbnailItemView";
    
    ThemeInfo themeItem;
    /**
     * Last seen status, package-visible so ThemeStatusReceiver can compare and update it. Its
     * start value of -1 is also a status that refreshStatus handles. A first item with status -1
     * therefore triggers a refresh only if another compared value differs.
     */
    int lastStatus       = -1;
    private boolean lastFlagged = false;
    /**
     * True while the last status byte given to updateDownloading was one of the in-progress
     * values. It is changed only there.
     */
    private boolean downloading = false;
    
    private Bitmap pressedForeground = null;
    /**
     * Horizontal padding put on both sides of the flag label each time showFlag runs.
     */
    private int flagPaddingLeft = getResources().getDimensionPixelSize(R.dimen.theme_thumbnail_flag_padding_left);
    private boolean showInfoBar = false;
    
    //刷新数据
    private ThemeStatusReceiver statusReceiver = null;
    
    private Paint paint;
    private Rect infoRect;
    private NinePatch infoPatch;
    /**
     * Height of the info-bar bitmap in pixels. The bar is always drawn at exactly this height,
     * whatever the view's size.
     */
    private int infoHeight;
    
    /**
     * Same setup as the two-argument constructor, except that it also seeds lastTag with the given
     * tag.
     */
    public ThemeOnlineThumbnailItemView(Context context, AttributeSet attrs, int tag) {
    	super(context, attrs);
        lastTag = tag;
        paint = new Paint();
        paint.setAntiAlias(true);
        infoRect = new Rect();
        
        Bitmap bmp = getInfoBackground();
        // Wraps the cached bitmap and its nine-patch chunk so the bar can stretch to the view's
        // width in draw. The bitmap comes from getInfoBackground, which loads it once per view.
        infoPatch = new NinePatch(bmp, bmp.getNinePatchChunk(), null);
        infoHeight = bmp.getHeight();
	}

	public ThemeOnlineThumbnailItemView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    
	    paint = new Paint();
        paint.setAntiAlias(true);
        infoRect = new Rect();
        
        Bitmap bmp = getInfoBackground();
        infoPatch = new NinePatch(bmp, bmp.getNinePatchChunk(), null);
        infoHeight = bmp.getHeight();
	}

	public final void setSourceId(int id) {
		this.sourceId = id;
	}

	public final void setPosition(int position) {
		this.position = position;
	}
	
	/**
	 * Applies the bound theme's tag to the flag label: 1 shows the hot flag, 2 shows the new flag,
	 * and any other value hides it. It then sets the status icon. An active download takes
	 * priority over the stored status. Without a ThemeInfo2 item, neither view changes unless a
	 * download is active.
	 */
	final void refreshStatus() {
	    if (themeItem != null && themeItem instanceof ThemeInfo2) {
	        if (((ThemeInfo2)themeItem).tag == 1) {
	            this.setFlagVisibility(View.VISIBLE);
	            this.setFlagText(R.string.beautify_theme_hot);
	            this.showFlag(R.drawable.beautify_theme_hot_flag);
	        } else if (((ThemeInfo2)themeItem).tag == 2) {
	            this.setFlagVisibility(View.VISIBLE);
	            this.setFlagText(R.string.beautify_theme_new);
	            this.showFlag(R.drawable.beautify_theme_new_flag);
	        } else {
	            this.setFlagVisibility(View.GONE);
	        }
	    }
	    if (downloading) {
	        this.setStatusIcon(R.drawable.beautify_theme_thumbnail_downloading_icon);
	    } else if (themeItem != null && themeItem instanceof ThemeInfo2) {
	        // Status 0 hides the icon; 1 and every value from -5 to -1 show the downloaded icon; 2
	        // shows the upgrade icon. Any other value leaves the icon as it was.
	        switch (((ThemeInfo2)themeItem).status) {
            case -5:
            case -4:
            case -3:
            case -2:
            case -1:
                this.setStatusIcon(R.drawable.beautify_theme_thumbnail_downloaded_icon);
                break;
            case 0:
                this.setStatusIconVisibility(View.GONE);
                break;
            case 1:
                this.setStatusIcon(R.drawable.beautify_theme_thumbnail_downloaded_icon);
                break;
            case 2:
                this.setStatusIcon(R.drawable.beautify_theme_thumbnail_has_upgrade_icon);
                break;
            default:
            }
	        
	        // Only this branch invalidates. The downloading branch changes only the separate icon
	        // view and does not redraw this one.
	        this.invalidate();
	    }
	}
	
	private void showFlag(int resId) {
        TextView flag = getFlagView();
        if (flag != null) {
            flag.setVisibility(View.VISIBLE);
            flag.setBackgroundResource(resId);
            // Padding is set after the background because setting a background drawable that
            // carries its own padding can replace the view's padding.
            flag.setPadding(this.flagPaddingLeft, 0, flagPaddingLeft, 0);
        }
    }
	
	private void setFlagVisibility(int visibility){
	    TextView flag = getFlagView();
	    if (flag != null) {
	        flag.setVisibility(visibility);
	    }
	}
	
	private void setFlagText(int resId){
	    TextView flag = getFlagView();
	    if(flag != null){
	        flag.setText(resId);
	    }
	}
	
	/**
	 * Reads the flag label stored under the theme_thumbnail_flag_view tag key. It returns null
	 * when nothing, or something other than a TextView, is stored there, which turns every flag
	 * setter into a no-op.
	 */
	private TextView getFlagView() {
        if (this.getTag(R.id.theme_thumbnail_flag_view) != null 
                && (this.getTag(R.id.theme_thumbnail_flag_view) instanceof TextView)) {
            return (TextView) this.getTag(R.id.theme_thumbnail_flag_view);
        }

        return null;
    }
	
	private void setStatusIcon(int resId){
	    ImageView imageView = this.getStatusIconView();
	    if(imageView != null){
	        imageView.setVisibility(View.VISIBLE);
	        imageView.setImageResource(resId);
	    }
	}
	
	private void setStatusIconVisibility(int visibility){
	    ImageView imageView = this.getStatusIconView();
        if(imageView != null){
            imageView.setVisibility(View.GONE);
        }
	}
	
	/**
	 * The status icon sits in the view's plain, unkeyed tag, apart from the keyed flag tag.
	 * Anything other than an ImageView there turns off all icon updates.
	 */
	private ImageView getStatusIconView(){
	    if(this.getTag() != null && (this.getTag() instanceof ImageView)){
	        return (ImageView)this.getTag();
	    }
	    return null;
	}
	
	@Override
    public void draw(Canvas canvas) {
	    // The image is drawn first, so the pressed overlay and the info bar are painted on top of
	    // the thumbnail rather than beneath it.
	    super.draw(canvas);
	    if (pressed) {
	    	// The overlay is stretched over the whole view, padding included. The bitmap is
	    	// cached, but a new NinePatch wrapper is built on every frame drawn while pressed.
	    	Rect dst = new Rect(0, 0, getWidth(), getHeight());
    		Bitmap foreground = getPressedForeground();
	        NinePatch pressedForegroundNinepatch = new NinePatch(foreground, foreground.getNinePatchChunk(), null);
	        pressedForegroundNinepatch.draw(canvas, dst);
	    }
	    
	    if (showInfoBar) {
	        // Example: in a 200x300 view with 10 px padding on every side and a 40 px bar bitmap,
	        // the bar covers x 10 to 190 and y 250 to 290.
	        infoRect.left = this.getPaddingLeft();
	        infoRect.right = this.getWidth() - this.getPaddingRight();
	        infoRect.bottom = this.getHeight() - this.getPaddingBottom();
	        infoRect.top = infoRect.bottom - infoHeight;
	        
	        infoPatch.draw(canvas, infoRect);
	    }
	}

	/**
	 * Triggers a redraw because the bar is painted only in draw and has no view of its own.
	 */
	public final void setShowInfoBar(boolean show) {
	    showInfoBar = show;
	    invalidate();
	}
	
	private Bitmap infoBackground;
	/**
	 * Loaded lazily through the shared BitmapCache and kept for the life of the view. Both
	 * constructors call this before any drawing happens.
	 */
	private Bitmap getInfoBackground() {
	    if (infoBackground == null) {
            infoBackground = BitmapCache.getInstance().getBitmap(getResources(), R.drawable.beautify_wallpaper_group_thumbnail_info_background);
        }
	    return infoBackground;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true for every event so the view keeps receiving the whole gesture. DOWN shows
		// the overlay, CANCEL hides it, and UP hides it and opens the target. No position check is
		// made on UP.
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	pressed = true;
        	invalidate();
            break;
        case MotionEvent.ACTION_CANCEL:
        	pressed = false;
        	invalidate();
            break;
        case MotionEvent.ACTION_UP:
        	pressed = false;
        	invalidate();
        	openTarget();
        	break;
		}
		return true;
	}

	public final void setItem(ThemeInfo item) {
	    // Null is ignored and keeps the previous item. A non-ThemeInfo2 item is stored but skips
	    // the change check and the refresh.
	    if (item == null) {
	        return;
	    }
		this.themeItem = item;
		boolean changed = false;
		if (!(this.themeItem instanceof ThemeInfo2)) {
		    return;
		}
        // Queries the download manager for this theme first, so the downloading flag is up to date
        // before the comparison below uses its change.
        changed = updateDownloading(ThemeDownloadManager.getInstance().getStatus(((ThemeInfo2) item).id, (byte) 1)); 
        // Any difference in downloading state, status, flagged value or tag forces a refresh and
        // records the new values. For example, a status change from 1 to 2 swaps the downloaded
        // icon for the upgrade icon.
        if (changed || lastStatus != ((ThemeInfo2) this.themeItem).status 
                || lastFlagged != ((ThemeInfo2)this.themeItem).flagged 
                || lastTag != ((ThemeInfo2) this.themeItem).tag) {
            changed = true;
            lastStatus = ((ThemeInfo2)this.themeItem).status;
            lastFlagged = ((ThemeInfo2)this.themeItem).flagged;
            lastTag = ((ThemeInfo2) this.themeItem).tag;
        }
		if (changed) {
		    refreshStatus();
		}
	}

	private Bitmap getPressedForeground() {
	    if (pressedForeground == null) {

            pressedForeground = BitmapCache.getInstance().getBitmap(getResources(), R.drawable.beautify_theme_thumbnail_pressed_foreground);
        }

	    return pressedForeground;
	}
	
	// returns true when the downloading state has changed
	boolean updateDownloading(byte status) {
	    boolean oldValue = downloading;
	    
	    // Bytes 0, 1, 2, 4 and 5 count as downloading. Byte 3 and every other value count as not
	    // downloading, including -1, which is what a broadcast with no download_status extra
	    // produces.
	    if (status == 0 || status == 1
	            || status == 2 || status == 5
	            || status == 4) {
	        downloading = true;
	    } else {
	        downloading = false;
	    }
	    
	    return oldValue != downloading;
	}
	
	
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    
        // Registers at most one receiver at a time; the null check stops a second registration if
        // attach runs again before detach.
        if (statusReceiver == null) {
            statusReceiver = new ThemeStatusReceiver(this);
            LocalBroadcastManager.getInstance(LauncherApp.getInstance()).registerReceiver(statusReceiver, new IntentFilter("theme_status_broadcast"));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (statusReceiver != null) {
            LocalBroadcastManager.getInstance(LauncherApp.getInstance()).unregisterReceiver(statusReceiver);
            // Clearing the field lets the next attach register a fresh receiver, so a view that is
            // detached and reattached keeps receiving updates.
            statusReceiver = null;
        }
    }
    
    /**
     * The context cast sits outside the try blocks, so the view's context must be an Activity.
     * ThemeInfo2 items open the detail screen with the theme id and report the list position.
     * Category items open a theme list with their column, class id, name and total. Exceptions
     * from starting the activity are swallowed.
     */
    private void openTarget(){
	    if (themeItem != null) {
	        if (themeItem instanceof ThemeInfo2) {
	            Activity activity = (Activity) getContext();
                Intent intent = new Intent(
                        getContext(),
                        ThemeDetailActivity.class);
                intent.putExtra("theme_data_id",
                        themeItem.id);
                intent.putExtra("theme_data_type",
                        1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_1063", "" + position);
                try {
                    activity.startActivity(intent);
                    // overridePendingTransition has to follow startActivity to apply to that
                    // launch, so the order of these two calls matters.
                    activity.overridePendingTransition(R.anim.launcher_settings_activity_enter, 0);
                } catch (Exception e) {
                }
            } else if (themeItem instanceof ThemeCategoryItem){
                Activity activity = (Activity) getContext();
                Intent intent = new Intent(
                        getContext(),
                        ThemeListActivity.class);
                intent.putExtra("extra_column_id",
                        ((ThemeCategoryItem) themeItem).columnId);
                intent.putExtra("extra_class_id",
                        ((ThemeCategoryItem) themeItem).id);
                intent.putExtra("extra_class_name",
                        ((ThemeCategoryItem) themeItem).name);
                intent.putExtra("extra_class_total",
                        ((ThemeCategoryItem) themeItem).classTotal);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.launcher_settings_activity_enter, 0);
                } catch (Exception e) {
                }
            }
	    }
	}
    
	/**
	 * Keeps a strong reference to its view. The view registers it on attach and unregisters and
	 * drops it on detach.
	 */
	public static class ThemeStatusReceiver extends BroadcastReceiver {

	    final ThemeOnlineThumbnailItemView view;

	    public ThemeStatusReceiver(ThemeOnlineThumbnailItemView view){
	        super();
	        this.view = view;
	    }

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        if ("theme_status_broadcast".equals(intent.getAction())) {
	            // A missing theme_id defaults to 0 and a missing download_status defaults to -1,
	            // which updateDownloading treats as not downloading.
	            int themeId = intent.getIntExtra("theme_id", 0);
	            int status = intent.getIntExtra("download_status", -1);
	            if (this.view.themeItem instanceof ThemeInfo2 && themeId == ((ThemeInfo2) this.view.themeItem).id) {
	                // updateDownloading is on the left of the ||, so it always runs and stores the
	                // new downloading state. The broadcast status only drives that flag; the icon
	                // for a finished state still comes from the item's own status field.
	                if (this.view.updateDownloading((byte) status) || this.view.lastStatus != ((ThemeInfo2) this.view.themeItem).status) {
	                    this.view.lastStatus = ((ThemeInfo2) this.view.themeItem).status;
	                    this.view.refreshStatus();
	                }
	            }
	        }
	    }
	}
}
