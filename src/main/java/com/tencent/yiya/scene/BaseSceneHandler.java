/*
 * Shared base for scene handlers that turn a speech response into chat-style bubbles and actions.
 * Subclasses add speech, voice and menu views through the manager's bubble helper, and post work
 * to a main-thread Handler whose messages come back to their own handleMessage. Static helpers
 * split '|'-separated response strings into pairs, drop duplicate pairs and strip question marks.
 * Menu items are built from alternating name/value arrays; the item whose value matches the
 * selected value shows an indicator, which hideIndicator can hide later. Other helpers place
 * calls, launch another app's activity, and flag clicks that come within a second of the previous
 * one.
 */
package com.tencent.yiya.scene;

import TIRI.YiyaRsp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tms.PackageUtil;
import com.tencent.tms.qlauncher.sim.SimManager;
import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.StyleRes;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.manager.YiyaViewHelper;
import com.tencent.yiya.view.ConfirmListener;
import com.tencent.yiya.view.YiyaCancelView;
import com.tencent.yiya.view.YiyaTitleTextView;

import java.util.List;

import qrom.component.log.QRomLog;

public abstract class BaseSceneHandler implements Handler.Callback, SceneHandler {
	/**
	 * Bound to the main looper with this object as callback, so delayed messages run on the UI
	 * thread in the subclass's handleMessage.
	 */
	public final Handler handler;
	public YiyaManager manager;
	/**
	 * Bubble margins from resources (left, top, right, bottom 0); used for every menu added to the
	 * speak container.
	 */
	protected final LinearLayout.LayoutParams layoutParams;
	protected LinearLayout.LayoutParams separatorParams;
	/**
	 * Indicator of the most recently built item that matched the selected value; an earlier match
	 * is replaced by a later one.
	 */
	private View selectedView;

	protected final View addSpeak(String key, String content) {
		return manager.getBubbleManager().addSpeakView(key, content);
	}

	protected final View addSpeakWithAction(String key, String content) {
		return manager.getBubbleManager().addSpeakViewWithAction(key, content);
	}

	protected final View addVoiceItem(String speakContent, final int time) {
		return manager.getBubbleManager().addVoiceMessageView(speakContent, time);
	}

	protected final void sendDelayed(int what, int arg1, String obj) {
		sendDelayed(what, arg1, obj, 0);
	}

	/**
	 * Messages are posted only while the main view is not visible; otherwise the request is
	 * dropped. obj is delivered as Message.obj and arg2 is always 0.
	 */
	protected final void sendDelayed(int what, int arg1, String obj, final long delay) {
		if(!manager.isMainViewVisible()) 
			handler.sendMessageDelayed(Message.obtain(handler, what, arg1, 0, obj), delay);
	}

	/**
	 * Blocks the calling thread for one second, so calling it on the main thread freezes the UI
	 * for that time; an interrupt is only logged.
	 */
	protected final void waitOneSecond() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			QRomLog.e(getClass().getSimpleName(), e);
		}
	}

	/**
	 * True for anything but the exact string "0", including null: isNonZero(null) is true,
	 * isNonZero("00") is true.
	 */
	protected static boolean isNonZero(String value) {
		return !"0".equals(value);
	}

	public BaseSceneHandler(YiyaManager manager) {
		this.manager = manager;
		handler = new Handler(Looper.getMainLooper(), this);
		final Resources res = manager.context.getResources();
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(
			res.getDimensionPixelSize(DimenRes.bubble_margin_left),
			res.getDimensionPixelSize(DimenRes.bubble_margin_top),
			res.getDimensionPixelSize(DimenRes.bubble_margin_right), 0);
	}

	@Override
	public void onYiyaHide() {
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	protected final View addMenu(String[] data, String title, View.OnClickListener listener, String selectedValue) {
		final Context context = manager.context;
		final YiyaViewHelper helper = manager.getBubbleManager();
		final Resources res = context.getResources();
		final Typeface font = helper.getTypeface(context);
		View v = View.inflate(context, LayoutRes.yiya_menu, null);
		YiyaTitleTextView titleView = (YiyaTitleTextView) v.findViewById(IdRes.menu_title);
		titleView.setTitleRes(font, "M", 
			StringRes.menu_title,
			ColorRes.menu_title_color, 
			DrawableRes.menu_title_icon);
		LinearLayout ll = (LinearLayout) v.findViewById(IdRes.menu_items);
		//add items
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, res.getDimensionPixelSize(DimenRes.menu_item_height));
		itemParams.bottomMargin = res.getDimensionPixelSize(DimenRes.menu_item_margin_bottom);
		// data holds name, value, name, value...; stopping at length - 1 ignores a trailing
		// unpaired element, e.g. length 5 gives pairs at 0 and 2 only.
		for (int i = 0, count = data.length - 1; i < count; i += 2) {
			final String name = data[i];
			final String value = data[i + 1];

			// Ends the menu at the first missing name or value, such as the null padding left at
			// the end by removeDuplicatePairs.
			if (name == null || value == null) {
				break;
			}

			View itemView = createItemView(name, value, title, listener, selectedValue);
			ll.addView(itemView, itemParams);
		}
		ll.setPadding(res.getDimensionPixelSize(DimenRes.menu_padding_horizontal),
			res.getDimensionPixelSize(DimenRes.menu_padding_top) + res.getDimensionPixelSize(DimenRes.menu_title_height),
			res.getDimensionPixelSize(DimenRes.menu_padding_horizontal), 
			res.getDimensionPixelOffset(DimenRes.menu_padding_bottom));
		// Uses the field layoutParams with bubble margins, not the local menu-item params declared
		// above.
		manager.getSpeakContainer().addView(v, this.layoutParams);
		// Gravity 1 is passed through to the bubble helper's animation.
		playAnimation(v, 1);
		return v;
	}

	private View createItemView(String name, String value, String title, View.OnClickListener listener, String selectedValue) {
		final Context context = manager.context;
		final YiyaViewHelper helper = manager.getBubbleManager();
		final Resources res = context.getResources();
		final Typeface font = helper.getTypeface(context);
		View v = View.inflate(context, LayoutRes.yiya_menu_item, null);
		String displayValue = value;
		// An empty or null value gives a row with no click listener, so it cannot be chosen.
		if (!TextUtils.isEmpty(value)) {
			v.setOnClickListener(listener);
			// Values over 20 characters keep their first 19 and gain "...", so a 25-character
			// value shows as 22 characters.
			if (value.length() > 20) {
				displayValue = new StringBuilder(value.substring(0, 19)).append("...").toString();
			}
		}
		TextView titleView = ((TextView) v.findViewById(IdRes.item_title));
		titleView.setText(title);
		titleView.setTypeface(font);
		SpannableStringBuilder contentBuilder = new SpannableStringBuilder(name)
		.append('\n');
		// The value style span starts after the name and newline and runs to the end, covering the
		// prefix, the spaced value and the trailing space.
		int index = contentBuilder.length();
		contentBuilder.append(res.getString(StringRes.menu_item_value_prefix));
		contentBuilder.append("  ").append(displayValue).append(" ");
		contentBuilder.setSpan(new TextAppearanceSpan(context, StyleRes.menu_item_value), index, contentBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		if (selectedValue != null && selectedValue.equals(value)) {
			View indicatorView = v.findViewById(IdRes.item_indicator);
			indicatorView.setVisibility(View.VISIBLE);
			selectedView = indicatorView;
		}
		((TextView) v.findViewById(IdRes.item_content)).setText(contentBuilder);
		// The click listener can read the name from the item_name_tag tag and the untruncated
		// value from the default tag.
		v.setTag(IdRes.item_name_tag, name);
		v.setTag(value);
		return v;
	}

	protected final void hideIndicator() {
		if (selectedView != null) {
			selectedView.setVisibility(View.GONE);
		}
	}

	protected final void addSeparator(LinearLayout parent) {
		View v = new View(manager.context);
		v.setBackgroundResource(ColorRes.separator_color);
		parent.addView(v, getSeparatorParams());
	}

	private LinearLayout.LayoutParams getSeparatorParams() {
		// Created once on first use and then shared by every separator this handler adds.
		if (separatorParams == null) {
			separatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, manager.context.getResources().getDimensionPixelSize(DimenRes.separator_height));
		}
		return separatorParams;
	}

	// Keeps the first occurrence of each name/value pair; the last element is copied unchanged.
	protected static String[] removeDuplicatePairs(String[] array) {
		// Treats the array as name/value pairs plus one final element. Example:
		// ["a","1","a","1","b"] gives count 4; the second pair matches the first and is skipped,
		// "b" is copied to index 2, and the result is ["a","1","b",null,null] with unused slots
		// left null.
		int count = array.length - 1;
		boolean duplicated = false;
		// A one-element array (count 0) is returned as it is.
		if (count != 0) {
			String[] result = new String[count + 1];
			result[0] = array[0];
			result[1] = array[1];
			int len = 1;
			for (int i = 2; i < count; i += 2) {
				duplicated = false;
				// Compares against each pair kept so far, so the cost grows quadratically with the
				// number of pairs.
				for (int j = 0; j < len * 2; j += 2) {
					if (result[j].equals(array[i]) && result[j + 1].equals(array[i + 1])) {
						duplicated = true;
						break;
					}
				}
				if (!duplicated) {
					result[len * 2] = array[i];
					result[len * 2 + 1] = array[i + 1];
					len++;
				}

			}
			result[len * 2] = array[count];
			array = result;
		}
		return array;
	}

	protected final void playAnimation(View v, int gravity) {
		manager.getBubbleManager().playAnimation(v, gravity);
	}

	protected final YiyaCancelView addCancel(int currentScene, ConfirmListener listener) {
		return manager.getBubbleManager().addCancelView(3, listener);
	}

	protected final void removeCancel() {
		manager.getBubbleManager().removeCancelView();
	}

	protected static String stripQuestionMark(String text) {
		// Null or empty input yields ""; otherwise every ASCII '?' is removed, e.g. "call mom?"
		// becomes "call mom".
		if (TextUtils.isEmpty(text)) text = "";
		else if (text != null && !text.equals("")) text = text.replace("?", "");
		return text;
	}

	protected final boolean callPhone(String phone) {
		// Tries a direct ACTION_CALL from a new task; if starting it throws for any reason, the
		// call goes through SimManager with slot argument 1 and that result is returned instead.
		try {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			manager.context.startActivity(intent);
		} catch (Exception ex) {
			return SimManager.getInstance(manager.context).callNumber(1, phone);
		}
		return true;
	}

	public static boolean isViewShowing(View view) {
		return view != null && view.getParent() != null;
	}

	/**
	 * Returns true only if the view had a parent and was detached from it.
	 */
	public static boolean removeViewFromParent(View view) {
		if (isViewShowing(view)) {
			((ViewGroup) view.getParent()).removeView(view);
			return true;
		}
		return false;
	}

	protected static String[] getPairs(YiyaRsp rsp, int index) {
		return pickPair(rsp.sPrintStr, rsp.sReadStr, index);
	}

	protected static String[] pickPair(String print, String read, int index) {
		// The separator is escaped because TextUtils.split takes a regex. Example: print "a|b",
		// read "x", index 1 gives ["b", null]; any side without that index stays null.
		String[] printedArray = TextUtils.split(print, "\\|");
		String[] readArray = TextUtils.split(read, "\\|");
		String[] result = new String[2];
		if (printedArray.length > index) {
			result[0] = printedArray[index];
		}
		if (readArray.length > index) {
			result[1] = readArray[index];
		}
		return result;
	}

	protected final boolean openApp(String appname) {

		if (TextUtils.isEmpty(appname)) return false;
		// appname is expected as "package,activityClass".
		String[] arr = appname.split(",");
		String pkg = arr[0];
		String cls = arr[1];

		String selfPkg = manager.context.getPackageName();
		Context c = manager.context;
		// Asking to open this app itself only speaks an "already running" message and counts as
		// success.
		if (selfPkg.equals(pkg)) {
			showSpeakMessage();
			return true;
		}

		PackageInfo packageInfo = null;
		try {
			packageInfo = PackageUtil.getPackageInfo(manager.context, pkg, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The package lookup only supplies a package name; the launcher query below checks that
		// the package has at least one launchable activity before the named class is started.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		if (packageInfo != null)
			intent.setPackage(packageInfo.packageName);
		else
			intent.setPackage(pkg);
		List<ResolveInfo> resolves = PackageUtil.queryIntentActivities(c, intent, 0);
		// No launchable activity: speaks "app not found" and reports failure.
		if (resolves == null || resolves.isEmpty()) {
			addTextItem(StringRes.app_not_found);
			return false;
		}

		if (resolves.iterator().next() != null) {
			try {
				// Starts the exact class from appname rather than the resolved activity, so a
				// wrong class name fails here and speaks the launch-failed message.
				intent.setComponent(new ComponentName(pkg, cls));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				c.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				String msg = c.getResources().getString(StringRes.app_launch_failed);
				addSpeak(msg, msg);
				return false;
			}
		}

		return true;
	}

	private void showSpeakMessage() {
		String msg = manager.context.getResources().getString(
			StringRes.app_already_running);
		BaseSceneHandler.this.addSpeak(msg, msg);
	}

	/**
	 * Static, so one timestamp is shared by every handler.
	 */
	private static long lastClickTime;

	/**
	 * The timestamp is updated on every call, including repeated ones: calls at 0, 600 and 1300 ms
	 * return false, true, true, because each gap is under 1000 ms.
	 */
	public static boolean isRepeatedClick() {
		long time = System.currentTimeMillis();
		boolean so = (time - lastClickTime < 1000);
		lastClickTime = time;
		return so;
	}

	public final View addTextItem(int resId) {
		// The resource string is used both as the bubble key and as its displayed text.
		String text = manager.context.getResources().getString(resId);
		return addSpeak(text, text);
	}

	@Override
	public void onDestory() {

	}
}
