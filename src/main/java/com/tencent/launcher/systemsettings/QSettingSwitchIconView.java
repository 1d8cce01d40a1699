/*
 * Text view used as one switch button. bind copies an IconInfo, loads its icon as the top compound
 * drawable and, for layout 1, shows the title as a single grey marquee line. setIconRes swaps the
 * icon while keeping the rest of the copied info. startFlash and stopFlash drive a FlashTask and
 * reset the icon to full opacity.
 */
package com.tencent.launcher.systemsettings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.launcher.Launcher;
import com.tencent.launcher.R;
import com.tencent.launcher.util.Dimens;

public class QSettingSwitchIconView extends TextView{
	private IconInfo info;
	private FlashTask task_;
	Drawable icon;
	int alpha_;
	boolean isflash;
	
	public QSettingSwitchIconView(Context context) {
		super(context);
		task_ = null;
		// Each constructor starts at full opacity with no task and the flash flag cleared.
		alpha_ = 255;
		isflash = false;
	}

	public QSettingSwitchIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		task_ = null;
		alpha_ = 255;
		isflash = false;
	}

	public QSettingSwitchIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		task_ = null;
		alpha_ = 255;
		isflash = false;
	}
	
	private void copyInfo(IconInfo target){
		// A fresh copy, so setIconRes changing iconRes does not alter the IconInfo passed to bind.
		info = new IconInfo(target.id, target.iconRes, target.title);		
	}
	
	/**
	 * Returns null when the resource is missing or loading throws.
	 */
	public static Drawable loadDrawable(int id) {
		Drawable icon = null;
		try {
			Launcher l = Launcher.getInstance();
			Resources r = l.getResources();
			icon = r.getDrawable(id);
		} catch (Resources.NotFoundException notFound) {

		} catch (RuntimeException ignored) {
		}
		return icon;
	}
	
	public int getSwitchId() {
		return info.id;
	}

	public void setBackgroundForType(int type) {
		// Type 1 uses the dialog button background; any other value uses the widget one.
		if(1==type)
			setBackgroundResource(R.drawable.switch_dialog_button_bg);
		else
			setBackgroundResource(R.drawable.switch_widget_button_bg);
	}
	
	public void bind(IconInfo pi, int layout){
		copyInfo(pi);
		setFocusable(true);
		setGravity(Gravity.CENTER_HORIZONTAL);
		icon = loadDrawable(pi.iconRes);
		icon.setAlpha(255);
		setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
		// Only layout 1 shows a title; other layouts show just the icon.
		if(1==layout){
			setText(info.title);
			setSingleLine();
			setEllipsize(TextUtils.TruncateAt.MARQUEE);
			setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			setTypeface(Typeface.SANS_SERIF);
			setHorizontalFadingEdgeEnabled(true);
			setTextColor(0xFFA0A2A3);
			// Extra icon padding applies only for the screen types 1024 and 2048 reported by
			// SettingsHelper.
			if ((1024 == SettingsHelper.getScreenType())
					|| (2048 == SettingsHelper.getScreenType())) {
					setCompoundDrawablePadding(Dimens.drawablePadding);
			}			
		}
	}
	
	public IconInfo getInfo(){
		return info;
	}
	
	public void setIconRes(int id){
		this.info.iconRes = id;
		icon = loadDrawable(id);
		icon.setAlpha(255);
		setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
		invalidate();
	}

	public void bindAndRefresh(IconInfo pi, int layout){
		bind(pi,layout);
	}
	
	public void startFlash() {
		// The FlashTask is created once and reused by later calls.
		if (task_ == null)
			task_ = new FlashTask(this);
		
		if(task_ != null){
			// isflash is cleared while flashing and set by stopFlash.
			isflash = false;
			task_.start();
		}
	}

	public void stopFlash() {
		isflash = true;
		// Restores full opacity so a stopped flash does not leave the icon faded.
		if(icon!=null)
			icon.setAlpha(255);
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);		
	}
}
