/*
 * A home-screen search bar widget that shows rotating hot words read from an XML file in the app's
 * files directory, and can start the search activity through an explicit intent. The position in a
 * static word list is stored in a multi-process preferences file. Once the last word has been
 * used, a broadcast to a receiver in the package named by BuildInfo asks for more words. A nested
 * receiver, registered on attach and removed on detach, reacts to screen, launcher-resume,
 * new-word and clean-animation broadcasts by clearing the text, reloading the word file and
 * scheduling handler messages. The widget also applies theme colors, backgrounds and text shadows,
 * hides itself during drags, and offers a close dialog on long press.
 */
package com.tencent.qlauncher.widget;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.drag.DragController;
import com.tencent.qlauncher.drag.DragListener;
import com.tencent.qlauncher.drag.DragSession;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherUI;
import com.tencent.qlauncher.home.LauncherWidgetView;
import com.tencent.qlauncher.theme.core.ThemeConfig;
import com.tencent.qlauncher.theme.core.ThemeManager;
import com.tencent.qlauncher.utils.LauncherProcessHelper;
import com.tencent.qlauncher.wallpaper.v2.WallpaperRefreshHelper;
import com.tencent.qlauncher.widget.dialog.ActionDialog;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.settings.SettingsManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class LauncherSearchWidget extends LauncherWidgetView implements View.OnLongClickListener, DragListener {
	/**
	 * Hash code plus creation time gives each instance its own key, which
	 * getWallpaperChangeManangerKey returns.
	 */
	private String wallpaperKey = "LauncherSearchWidget_" + this.hashCode() + System.currentTimeMillis();
	TextView searchBar = null;
	LinearLayout searchBarLayout;
	ImageView searchHeaderIcon;
	/**
	 * Static, so every instance shares it; an empty string marks the cleared state that
	 * refreshWordIfEmpty looks for.
	 */
	static String currentWord = "";
	Context appContext = null;
	private boolean attached = false;
	private SearchWidgetBroadcastReceiver receiver = null;
	/**
	 * Static and shared; null means not loaded yet, and nextWord then loads it from the word file.
	 * Detach and a new-hotword broadcast both reset it to null.
	 */
	public static ArrayList wordList = null;
	/**
	 * Stays 0 until markFirstGetWord writes 1; while it is 0, no hot-word broadcasts are sent and
	 * launcher-resume broadcasts are ignored.
	 */
	private static final String KEY_FIRST_GETWORD = "KEY_FIRST_GETWORD";
	/**
	 * Holds the next position in wordList, written by nextWord after each read.
	 */
	private static final String KEY_CUR_WORD = "KEY_CUR_WORD";
	private static final String PREF_FILENAME = "tms_search_pref";

	/**
	 * Posted 16 s after inflation; a new-hotword broadcast removes it before it fires.
	 */
	private static final int MSG_UPDATE_TEXT = 100002;
	static String NEW_WORD_RECEVIER = "com.tencent.search.action.ACTION_HAVENEW_HOTWORD";
	public static final String ACTION_HOTWORD_UPDATE = "com.tencent.tms.search.action.HOTWORD_UPDATE";

	boolean wordRequested = false;
	boolean screenOn;
	boolean skipNextResume;

	/**
	 * Set to false when GETNEXT is sent with ready=false; the next new-hotword broadcast then only
	 * sets it back to true instead of reloading words.
	 */
	static boolean hotWordReady = true;
	Handler handler = new WeakSearchHandler(this);

	/**
	 * Size of the last non-empty list that nextWord saw; it keeps its old value, 0 at start, while
	 * the list is missing or empty.
	 */
	private static int wordCount = 0;

	public LauncherSearchWidget(Context context) {
		this(context, null);
		this.initTheme();
	}

	public LauncherSearchWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.appContext = context;
		this.initTheme();
	}

	private void initTheme() {
		this.themeManager = ThemeManager.getInstance().getThemeConfig(getContext());
	}

	@Override
	protected void onAttachedToWindow() {
		try {
			super.onAttachedToWindow();
			// The attached flag makes registration and the "1" stat event happen once per attach,
			// matched by the "0" event on detach.
			if (!this.attached) {
				registerReceivers();
				this.attached = true;
				StatReporter.reportEventWithValue("SEARCH_WIFI_STATE_90", "1");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			super.onDetachedFromWindow();
			if (this.attached) {
				unregisterReceivers();
				this.attached = false;
				// Dropping the shared list makes the next nextWord call read the file again.
				if (null != wordList) {
					wordList.clear();
					wordList = null;
				}
				StatReporter.reportEventWithValue("SEARCH_WIFI_STATE_90", "0");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void registerReceivers() {
		try {
			// Reuses the existing receiver object if there is one; the same object serves system
			// broadcasts and the local CLEAN_ANIMATION_END broadcast.
			SearchWidgetBroadcastReceiver localSearchWidgetBroadcastReceiver = this.receiver;
			if (localSearchWidgetBroadcastReceiver == null) {
				localSearchWidgetBroadcastReceiver = new SearchWidgetBroadcastReceiver(this);
			}
			IntentFilter localIntentFilter = new IntentFilter();
			localIntentFilter.addAction("android.intent.action.SCREEN_ON");
			localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
			localIntentFilter.addAction(NEW_WORD_RECEVIER);
			localIntentFilter.addAction(Launcher.LAUNCHER_ON_RESUME_ACTION);
			getContext().registerReceiver(localSearchWidgetBroadcastReceiver, localIntentFilter);

			IntentFilter localLocalIntentFilter = new IntentFilter();
			localLocalIntentFilter.addAction("com.tencent.qlauncher.lite.action.CLEAN_ANIMATION_END");
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(localSearchWidgetBroadcastReceiver, localLocalIntentFilter);
			this.receiver = localSearchWidgetBroadcastReceiver;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void unregisterReceivers() {
		try {
			if (this.receiver != null) {
				getContext().unregisterReceiver(this.receiver);
				// The receiver was registered in two places, so both registrations must be
				// removed.
				LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.receiver);
				this.receiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpdateBrightStyle() {
		ThemeConfig currThemeConfig = ThemeManager.getInstance().getThemeConfig(getContext());
		// getResourceId gives 0 when the theme has no widget-specific text color; the general icon
		// text color is used instead.
		int i = currThemeConfig.getResourceId("color", "launcher_theme_widget_searchbox_text_color");
		int j = 0;
		if (0 != i) {
			j = currThemeConfig.getColor("launcher_theme_widget_searchbox_text_color",
					R.color.launcher_theme_widget_searchbox_text_color, true);
		} else {
			j = currThemeConfig.getColor("launcher_theme_icon_color_text",
					R.color.launcher_theme_icon_color_text, true);
		}
		// searchHeaderIcon is only assigned in applyTheme, so these tasks are posted only after
		// applyTheme has run; post queues them on the view's UI thread.
		if (this.searchHeaderIcon != null) {
			post(new TextColorTask(this, j));
		}
		if (this.searchHeaderIcon != null) {
			post(new SearchBackgroundTask(this, currThemeConfig));
		}
		if (this.searchHeaderIcon != null) {
			post(new SearchIconTask(this, currThemeConfig));
		}
		// Shadow handling runs only when the theme turns text shadows on; wallpaper mode 0 gets
		// the clearing task, any other mode the shadow task built from the theme.
		if (currThemeConfig.getBoolean("launcher_theme_icon_shawdow_text_shown",
				R.bool.launcher_theme_icon_shawdow_text_shown)) {
			if (WallpaperRefreshHelper.getWallpaperMode() == 0) {
				post(new ClearShadowTask(this));
			} else {
				post(new TextShadowTask(this, currThemeConfig));
			}
		}
	}

	@Override
	public void onUpdateFont() {
		if (null != this.searchBar) {
			// The size is fixed at 15 sp, whatever the theme.
			this.searchBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
		}
	}

	@Override
	public String getWallpaperChangeManangerKey() {
		return this.wallpaperKey;
	}

	final void markFirstGetWord() {
		if (appContext != null) {
			// Writes 1 asynchronously; this unlocks hot-word requests and resume handling.
			saveIntPrefAsync(appContext, KEY_FIRST_GETWORD, 1);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// searchBar must be found before showDefaultWord, which does nothing while searchBar is
		// null.
		this.searchBar = ((TextView) findViewById(R.id.search_bar));
		showDefaultWord();
		setEnabled(true);
		ThemeConfig currThemeConfig = ThemeManager.getInstance().getThemeConfig(getContext());
		this.searchBarLayout = ((LinearLayout) findViewById(R.id.search_bar_layout));

		// The theme drawable is used, with the bundled drawable as fallback.
		this.searchBarLayout.setBackgroundDrawable(currThemeConfig.getDrawable("launcher_theme_widget_searchbox_bg_normal",
				R.drawable.launcher_theme_widget_searchbox_bg_normal, true));
		this.searchBarLayout.setOnClickListener(new SearchBarClickListener(this));

		final ImageView localImageView = (ImageView) findViewById(R.id.search_header_icon);
		LinearLayout localLinearLayout = (LinearLayout) findViewById(R.id.search_icon_rect);
		localImageView.setImageDrawable(currThemeConfig
				.getDrawable("launcher_theme_widget_searchbox_ic_search",
						R.drawable.launcher_theme_widget_searchbox_ic_search,
						true));
		localLinearLayout.setOnClickListener(new SearchIconClickListener(this, localImageView));
		// The first automatic text update comes 16 seconds after inflation, unless a new-hotword
		// broadcast cancels it.
		this.handler.sendEmptyMessageDelayed(MSG_UPDATE_TEXT, 16000L);
		this.searchBarLayout.setOnLongClickListener(this);
		localLinearLayout.setOnLongClickListener(this);
	}

	final void showNextWord() {
		wordRequested = true;
		currentWord = nextWord(appContext);
		// nextWord already substitutes the default text for an empty word, so this branch handles
		// a null result by showing the default text and asking for more words with ready=true.
		if (TextUtils.isEmpty(currentWord)) {
			showDefaultWord();
			sendHotWordGetNext(appContext, wordCount, true);
		}
		if (searchBar != null) {
			if (!TextUtils.isEmpty(currentWord)) {
				this.searchBar.setText(currentWord);
				// The stat is counted only when a non-empty word is put on screen.
				StatReporter.reportAction("SEARCH_WIFI_COUNT_115");
			}
			Animation textAnim = null;
			try {
				textAnim = AnimationUtils.loadAnimation(appContext, R.anim.search_widget_text_in);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A failed animation load only skips the animation; the text is already set.
			if (textAnim != null) {
				this.searchBar.startAnimation(textAnim);
			}
		}
	}
	
	final void refreshWordIfEmpty() {
		// Refills the text after clearWord emptied it on screen-off or launcher resume.
		if ((searchBar != null) && (TextUtils.isEmpty(currentWord))) {
			showNextWord();
		}
	}
	
	private void showDefaultWord() {
		if (searchBar != null) {
			currentWord = appContext.getResources().getString(R.string.search_widget_defaut_word);
			searchBar.setText(currentWord);
		}
	}

	final void clearWord() {
		if ((searchBar != null)) {
			currentWord = "";
			searchBar.setText(currentWord);
		}
	}
	
	final void requestHotWordUpdate() {
		try {
			int indexStart = getIntPref(appContext, KEY_FIRST_GETWORD, 0);
			// No update is requested until the first-get flag has been written.
			if (indexStart != 0) {
				Intent requestIntent = new Intent();
				String className = BuildInfo.getPackageName();
				// Explicit component in the package given by BuildInfo, so only that receiver gets
				// the broadcast.
				requestIntent.setComponent(new ComponentName(className, "com.tencent.tms.search.main.HotWordReceiver"));
				requestIntent.setAction(ACTION_HOTWORD_UPDATE);
				appContext.sendBroadcast(requestIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void sendHotWordGetNext(final Context context, int index, boolean ready) {
		try {
			int indexStart = getIntPref(context, KEY_FIRST_GETWORD, 0);
			if (indexStart != 0) {
				// From nextWord the index is the position just advanced to, so with 3 words and
				// position 2 it passes 3, which equals wordCount, and a request goes out; with
				// position 0 it passes 1 and nothing is sent.
				if (index == wordCount) {
					// The flag is stored before sending, so the receiver sees it when the new-word
					// broadcast comes back.
					hotWordReady = ready;
					Intent requestIntent = new Intent();
					String className = BuildInfo.getPackageName();
					requestIntent.setComponent(new ComponentName(className, "com.tencent.tms.search.main.HotWordReceiver"));
					requestIntent.setAction("com.tencent.tms.search.action.HOTWORD_GETNEXT");
					context.sendBroadcast(requestIntent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects the name attribute of each words start tag, in document order. Once parsing starts,
	 * a new list replaces wordList, so a parse error leaves only the words read so far. A words
	 * tag without a name adds null, which nextWord treats as empty.
	 */
	private static void parseWordFile(InputStream inStream) {
		try {
			XmlPullParser localXmlPullParser = Xml.newPullParser();
			localXmlPullParser.setInput(inStream, "UTF-8");

			int eventType = localXmlPullParser.getEventType();
			wordList = new ArrayList();
			for (;; eventType = localXmlPullParser.next()) {
				// Event codes 1, 2 and 3 are XmlPullParser END_DOCUMENT, START_TAG and END_TAG.
				if (eventType == 1) {
					break;
				}
				String name = localXmlPullParser.getName();
				switch (eventType) {
				case 2: {
					if (name.equals("words")) {
						String data = localXmlPullParser.getAttributeValue(null, "name");
						if (wordList != null) {
							wordList.add(data);
						}
					}
					break;
				}
				case 3: {
					break;
				}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static String getWordFileName() {
		return "widgetword_file.xml";
	}

	public static SharedPreferences getPrefs(Context context) {
		// MODE_MULTI_PROCESS makes each call reread the file, so values written by another process
		// are seen.
		return context.getSharedPreferences(PREF_FILENAME, Context.MODE_MULTI_PROCESS);
	}
	
	static Context prefContext = null;
	static String prefKey = null;
	static int prefValue = 0;
	
	/**
	 * SavePrefTask takes its key, value and context from these static fields when it is made, so
	 * each task writes the arguments of its own call.
	 */
	private static void saveIntPrefAsync(Context context, String key, int value) {
		prefContext = context;
		prefKey = key;
		prefValue = value;
		new SavePrefTask().executeOnThreadPool();
	}
	
	// The default value is ignored; a missing key always reads as 0.
	public static int getIntPref(Context context, String key, int defaultValue){
		SharedPreferences prefs = getPrefs(context);
		return prefs.getInt(key, 0);
	}
	
	public static void launchSearch(final Context context, final String entryFrom, final String hotWord,
			final int extraType) {
		// Does nothing for a null context or an empty entryFrom; if no activity can be started, a
		// toast is shown.
		if ((context != null) && (!TextUtils.isEmpty(entryFrom))) {
        	Intent tmsIntent = buildSearchIntent(entryFrom, hotWord, extraType, "");
        	if (tmsIntent != null) {
    			try {
    				context.startActivity(tmsIntent);
    			} catch (Exception e) {
                	Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
    			}		        		
        	}
		}
	}
	
    /**
     * Returns null for an empty entryFrom; otherwise it targets the search activity, passes the
     * word, type, URL and the launcher's hidden app list as extras, and adds
     * FLAG_ACTIVITY_NEW_TASK, which starting from a non-activity context needs.
     */
    private static Intent buildSearchIntent(final String entryFrom, final String hotWord, final int extraType, final String extraUrl) {
        Intent tmsIntent = null;
        if (!TextUtils.isEmpty(entryFrom)) {
	        try {
	            tmsIntent = new Intent(Intent.ACTION_MAIN);
	            String className = BuildInfo.getPackageName();
	            tmsIntent.setComponent(new ComponentName(className, "com.tencent.tms.search.activity.SearchMainActivity"));
	            tmsIntent.putExtra("entry_from", entryFrom);
	            tmsIntent.putExtra("entry_extra_type", extraType);

	            tmsIntent.putExtra("entry_extra_hotword", hotWord);
	            tmsIntent.putExtra("entry_extra_url", extraUrl);
	            ArrayList<String> hideAppList = new LauncherDataStore().getHiddenApps();
	            tmsIntent.putStringArrayListExtra("hide_apps", hideAppList);
	            tmsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        } catch (Exception e) {
	        	// the partly built intent is still returned
	        }
        }
        return tmsIntent;
	}
	
	/**
	 * Returns the word at the stored position and saves position+1. With 3 words and a stored 2,
	 * it returns word 2, saves 3 and sends GETNEXT with ready=false; the next call reads 3, wraps
	 * to 0 and returns word 0. A stored position above the list size also wraps to 0. With
	 * no list, position 0 is used and 1 is saved. An empty word falls back to the default text and
	 * requests more words with ready=true. Returns null only for a null context.
	 */
	public static synchronized String nextWord(Context context) {
		String word = null;
		if (context != null) {
			word = "";

			// The file is read only when the list is null, so a loaded list is reused until it is
			// dropped.
			if (wordList == null) {
				loadWordFile(context);
			}
			int index = 0;
			if (wordList != null && wordList.size() > 0) {
				// wordCount is refreshed here so that sendHotWordGetNext compares against the
				// current list size.
				wordCount = wordList.size();
				index = getIntPref(context, KEY_CUR_WORD, 0);
				if (index >= wordCount) {
					index = 0;
				}

				if (index < wordList.size()) {
					word = (String) wordList.get(index);
				}
			}
			// The position advances even without a list, so 1 is stored in that case.
			index = index + 1;

			saveIntPrefAsync(context, KEY_CUR_WORD, index);
			sendHotWordGetNext(context, index, false);

			if (TextUtils.isEmpty(word)) {
				word = context.getResources().getString(R.string.search_widget_defaut_word);
				// Passing wordCount itself makes the index check always match, so this request is
				// sent whenever the first-get flag is set.
				sendHotWordGetNext(context, wordCount, true);
			}
		}
		return word;
	}

	static void loadWordFile(Context context) {
		// The word file lives in the app's private files directory.
		String wordFullName = context.getFilesDir() + "/" + getWordFileName();
		InputStream inStream = null;
		FileInputStream localFileInputStream = null;
		try {
			File wordFile = new File(wordFullName);
			// first use: create an empty word file and leave the list unloaded
			if (!wordFile.exists()) {
				wordFile.createNewFile();
				return;
			}
			// Both streams are closed in the try block and again in finally, so error paths close
			// them as well.
			localFileInputStream = new FileInputStream(wordFullName);
			inStream = new BufferedInputStream(localFileInputStream);
			parseWordFile(inStream);
			inStream.close();
			localFileInputStream.close();
		} catch (IOException localIOException1) {
			localIOException1.printStackTrace();
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			if (localFileInputStream != null) {
				try {
					localFileInputStream.close();
				} catch (IOException localIOException3) {
					localIOException3.printStackTrace();
				}
			}
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException localIOException2) {
					localIOException2.printStackTrace();
				}
			}
		}
	}

	public final void setReady(boolean canShow) {
		// canShow gates showWidget; hideWidget ignores it.
		this.canShow = canShow;
	}

	public final boolean isReady() {
		return this.canShow;
	}

	public final void applyTheme() {
		// Needs onFinishInflate to have run, since it uses searchBar; it also sets
		// searchHeaderIcon, which onUpdateBrightStyle checks before posting its tasks.
		ThemeConfig localThemeConfig = ThemeManager.getInstance().getThemeConfig(getContext());
		this.searchBarLayout = ((LinearLayout) findViewById(R.id.search_bar_layout));
		this.searchBarLayout.setBackgroundDrawable(localThemeConfig.getDrawable(
				"launcher_theme_widget_searchbox_bg_normal",
				R.drawable.launcher_theme_widget_searchbox_bg_normal, true));
		this.searchHeaderIcon = ((ImageView) findViewById(R.id.search_header_icon));
		this.searchHeaderIcon.setImageDrawable(localThemeConfig.getDrawable(
				"launcher_theme_widget_searchbox_ic_search",
				R.drawable.launcher_theme_widget_searchbox_ic_search, true));
		int i;
		if (0 != localThemeConfig.getResourceId("color", "launcher_theme_widget_searchbox_text_color"))
			i = localThemeConfig.getColor("launcher_theme_widget_searchbox_text_color",
					R.color.launcher_theme_widget_searchbox_text_color, true);
		else {
			i = localThemeConfig.getColor("launcher_theme_icon_color_text",
					R.color.launcher_theme_icon_color_text, true);
		}
		this.searchBar.setTextColor(i);
		if (localThemeConfig.getBoolean("launcher_theme_icon_shawdow_text_shown", R.bool.launcher_theme_icon_shawdow_text_shown)) {
			// The radius falls back to a widget-specific dimension, while the offsets and the
			// color fall back to general icon values.
			int j = localThemeConfig.getDimension("launcher_theme_icon_shadow_radius_text", R.dimen.launcher_theme_widget_searchbox_text_shadow_radius_text);
			
			int k = localThemeConfig.getDimension("launcher_theme_icon_shadow_dx_text", R.dimen.launcher_theme_icon_shadow_dx_text);
			
			int m = localThemeConfig.getDimension("launcher_theme_icon_shadow_dy_text", R.dimen.launcher_theme_icon_shadow_dy_text);
			int n = localThemeConfig.getColor("launcher_theme_icon_color_shadow", R.color.launcher_theme_icon_color_shadow, true);
			this.searchBar.setShadowLayer(j, k, m, n);
		}
	}

	public final void bindLauncher(LauncherUI launcher, DragController dragController) {
		// Must be called before any drag end or long press, since both use launcherHost; it also
		// registers the widget for drag callbacks.
		this.launcherHost = launcher;
		dragController.addDragListener(this);
	}

	@Override
	public final void onDragStart(DragSession dragSession, List list) {
		// Any drag hides the widget at once, without a fade.
		hideWidget(false);
	}

	@Override
	public final void onDragEnd() {
		// The widget comes back only when the workspace is idle and unlocked; showWidget still
		// also requires canShow.
		if (!this.launcherHost.getWorkspace().isInEditMode() && !this.launcherHost.getWorkspace().isSwitchingState()
				&& !this.launcherHost.isWorkspaceLocked()) {
			showWidget(false);
		}
	}

	public final void setCallback(SearchStateListener callback) {
		this.visibilityListener = callback;
	}

	public final void showWidget(boolean fade) {
		// Only a GONE widget is shown, and the listener hears only real changes; an INVISIBLE
		// widget is left as it is.
		if (this.getVisibility() == View.GONE && this.canShow) {
			this.setVisibility(View.VISIBLE);
			if (visibilityListener != null) {
				visibilityListener.onVisibilityChanged(true, fade);
			}
		}
	}

	public final void hideWidget(boolean fade) {
		// Only a VISIBLE widget is hidden, so repeated calls notify the listener once.
		if (this.getVisibility() == View.VISIBLE) {
			this.setVisibility(View.GONE);
			if (visibilityListener != null) {
				visibilityListener.onVisibilityChanged(false, fade);
			}
		}
	}

	private LauncherUI launcherHost;
	private boolean canShow;
	private SearchStateListener visibilityListener;
	private ThemeConfig themeManager;

	@Override
	public boolean onLongClick(View v) {
		showClearDialog();
		// Returning true consumes the long press, so the view's click listener does not also fire.
		return true;
	}

	private void showClearDialog() {
		String title = this.appContext.getResources().getString(R.string.searchbar_close);
		String content = this.appContext.getResources().getString(R.string.searchbar_delete_msg);
		// The dialog is attached to the launcher's activity; SearchDialogListener handles the
		// confirm button.
		ActionDialog actionDialog = new ActionDialog(this.launcherHost.getActivity(), title, content, true);
		actionDialog.setNegativeButton(android.R.string.no);
		actionDialog.setPositiveButton(android.R.string.ok);
		actionDialog.setPositiveTextColor(this.getContext().getResources().getColor(R.color.setting_btn_hightlight_text_color));
		actionDialog.setNegativeTextColor(this.getContext().getResources().getColor(R.color.setting_btn_not_hightlight_text_color));
		actionDialog.setConfirmListener(new SearchDialogListener(this, actionDialog));
		actionDialog.show();
		// The stat is counted each time the dialog is shown, whatever the user then chooses.
		StatReporter.reportAction("SEARCH_WIFI_COUNT_105");
	}

	/**
	 * Static nested receiver that holds its widget, registered by registerReceivers for the system
	 * and local broadcasts.
	 */
	static class SearchWidgetBroadcastReceiver extends BroadcastReceiver
	{
	  final LauncherSearchWidget widget;

	  SearchWidgetBroadcastReceiver(LauncherSearchWidget paramLauncherSearchWidget)
	  {
	    this.widget = paramLauncherSearchWidget;
	  }

	  public void onReceive(Context paramContext, Intent paramIntent)
	  {
	    String str = paramIntent.getAction();
	    if ("android.intent.action.SCREEN_ON".equals(str)) {
	      this.widget.screenOn = true;
	    }
	    else if ("android.intent.action.SCREEN_OFF".equals(str)) {
	      this.widget.screenOn = false;
	      this.widget.clearWord();
	      this.widget.skipNextResume = false;
	    }
	    if ("android.intent.action.SCREEN_ON".equals(str))
	    {
	      // Message 100004 fires 2 s after screen-on, unless a launcher-resume broadcast removes
	      // it first.
	      this.widget.handler.sendEmptyMessageDelayed(100004, 2000L);
	      // The priority service is started only while the key_notification_tool setting is on,
	      // which defaults to true.
	      if (SettingsManager.getInstance().preferences.getBoolean("key_notification_tool", true)) {
	        LauncherProcessHelper.startPriorityService(this.widget.appContext);
	      }
	    }
	    else if ("com.tencent.search.action.ACTION_HAVENEW_HOTWORD".equals(str))
	    {
	      this.widget.wordRequested = true;
	      // Cancels the pending 16 s update posted in onFinishInflate.
	      this.widget.handler.removeMessages(100002);
	      if (true == SettingsManager.getInstance().preferences.getBoolean("key_notification_tool", true)) {
	        LauncherProcessHelper.startPriorityService(this.widget.appContext);
	      }
	      // The first broadcast after a ready=false request only re-arms the flag; later ones drop
	      // the list, reload the file and show the next word.
	      if (!LauncherSearchWidget.hotWordReady)
	      {
	        LauncherSearchWidget.hotWordReady = true;
	      }
	      else
	      {
	        if (null != LauncherSearchWidget.wordList)
	        {
	          LauncherSearchWidget.wordList.clear();
	          LauncherSearchWidget.wordList = null;
	        }
	        LauncherSearchWidget.loadWordFile(this.widget.appContext);
	        this.widget.showNextWord();
	      }
	    }
	    else if (Launcher.LAUNCHER_ON_RESUME_ACTION.equals(str))
	    {
	      // Ignored until the first-get flag has been written.
	      if (LauncherSearchWidget.getIntPref(this.widget.appContext, "KEY_FIRST_GETWORD", 0) != 0)
	      {
	        this.widget.handler.removeMessages(100004);
	        // A set skipNextResume skips one resume and is then reset.
	        if (true == this.widget.skipNextResume) {
	          this.widget.skipNextResume = false;
	        } else {
	          this.widget.clearWord();
	          // Clears the text, then posts message 100000 after 50 ms.
	          this.widget.handler.sendEmptyMessageDelayed(100000, 50L);
	        }
	      }
	    }
	    else if (("com.tencent.qlauncher.lite.action.CLEAN_ANIMATION_END".equals(str)) && 
	      (LauncherSearchWidget.getIntPref(this.widget.appContext, "KEY_FIRST_GETWORD", 0) == 0))
	    {
	      // Sets the flag asynchronously, then posts message 100003 after 3 s.
	      this.widget.markFirstGetWord();
	      this.widget.handler.sendEmptyMessageDelayed(100003, 3000L);
	    }
	  }
	}
}
