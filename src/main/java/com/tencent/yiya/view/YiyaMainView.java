/*
 * Hosts the assistant's main screen. It switches the bottom area between a voice view, a text
 * toolbar with the soft keyboard, and a settings menu, and it fades a centred brand logo in and
 * out over the content. onFinishInflate looks up the child views and must run before bind, which
 * wires clicks and the scroll listener to the manager; most other methods need both to have run.
 * inVoiceMode is the single mode flag, and showTextInput and hideTextInput act only when it calls
 * for a switch. Once the logo's fade-out ends, its removal is posted through this view acting as a
 * Runnable.
 */
package com.tencent.yiya.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.qlauncher.launch.animation.AnimationCallback;
import com.tencent.qlauncher.launch.animation.AnimationController;
import com.tencent.qlauncher.launch.animation.AnimationItem;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.config.FunctionConfig;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.TtsManager;
import com.tencent.yiya.manager.YiyaConfigManager;
import com.tencent.yiya.manager.YiyaManager;

public final class YiyaMainView extends RelativeLayout implements AnimationCallback, MainViewCallback, Runnable {
	
	private View sideButton, bottomButton;
	private YiyaVoiceView voiceView;
	private YiyaTextToolbar textToolbar;
	private YiyaContentScrollView contentScrollView;
	private YiyaContentLayout contentLayout;
	private YiyaMusicView musicView;
	private YiyaSettingMenu settingMenu;
	private ImageView brandImage;
	private AnimationController animator;
	
	/** If it is in voice mode. */
	private boolean inVoiceMode = true;
	private KeyboardPaddingListener mainViewHelper = new KeyboardPaddingListener(this);

	private YiyaManager manager;
	
	public final ViewGroup getContentLayout() { return contentLayout; }
	public final YiyaContentScrollView getContentScrollView() { return contentScrollView; }
	public final YiyaVoiceView getVoiceView() { return voiceView; }
	public final YiyaMusicView getMusicView() { return musicView; }
	public final String getInputText() { return textToolbar.getInputText(); }
	public final boolean isTextToolbarVisible() { return textToolbar.getVisibility() == View.VISIBLE; }
	/**
	 * Switches mode according to inVoiceMode. On entering text mode, a toast is shown only while
	 * TTS is ready and the stored counter is below 3, and each display raises the counter by one:
	 * at values 0, 1 and 2 the toast shows, and from 3 on it is skipped.
	 */
	public final void toggleTextMode() {
		if (inVoiceMode) {
			showTextInput();

			AppContextHolder appContextHolder = AppContextHolder.getInstance();
			YiyaConfigManager configManager = appContextHolder.getConfigManager();
			int count = configManager.getAutoReadKey();
			this.manager.resetInput();
			if(TtsManager.isTtsReady() && count < 3) {
				Toast.makeText(manager.context, 
						  manager.context.getResources().getString(StringRes.text_mode_toast), 
						  Toast.LENGTH_SHORT).show();
				count += 1;
				configManager.setAutoReadKey(count);
			}
		} else {
			hideTextInput();
		}
	}
	
	public YiyaMainView(Context context) {
		super(context);
	}
	
	public YiyaMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public YiyaMainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final void bind(YiyaManager manager) {
		this.manager = manager;
		
		settingMenu.setManager(manager);
		textToolbar.setManager(manager);
		sideButton.setOnClickListener(this.manager);
		bottomButton.setOnClickListener(this.manager);
		
		// The scroll view calls onNearBottom when the content nears its end, and that call fades
		// the brand logo out.
		contentScrollView.setNearBottomListener(this);
	}
	public final void showTextInput() {
		// Guarded by inVoiceMode so repeated calls do not stop speech again; toggleSoftInput
		// toggles the keyboard rather than only showing it, so an unguarded second call would flip
		// it back.
		if (inVoiceMode) {
			inVoiceMode = false;
			manager.stopSpeechAndInput();
			
			settingMenu.setVisibility(View.GONE);
			voiceView.setVisibility(View.GONE);
			textToolbar.setVisibility(View.VISIBLE);
			Activity activity = AppContextHolder.getInstance().getActivity();
			// ADJUST_RESIZE lets the window shrink above the keyboard while typing; hideTextInput
			// restores ADJUST_PAN.
			activity.getWindow().setSoftInputMode(
				      WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
							   InputMethodManager.RESULT_SHOWN);
		}
	}
	private void hideTextInput() {
		if (!inVoiceMode) {
			inVoiceMode = true;
			Activity activity = AppContextHolder.getInstance().getActivity();
			activity.getWindow().setSoftInputMode(
				      WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard using this view's window token.
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
			
			settingMenu.setVisibility(View.GONE);
			textToolbar.setVisibility(View.GONE);
			voiceView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * inVoiceMode is not changed here, so a later toggleTextMode still follows the mode last set
	 * by showTextInput or hideTextInput.
	 */
	public final void showSettingMenu() {
		textToolbar.setVisibility(View.GONE);
		voiceView.setVisibility(View.VISIBLE);
		settingMenu.setVisibility(View.VISIBLE);
	}
	public final void hideSettingMenu() {
		settingMenu.setVisibility(View.GONE);
		voiceView.setVisibility(View.VISIBLE);
	}
	public final boolean isSettingMenuVisible() { return settingMenu.getVisibility() == View.VISIBLE; }
	
	@Override
	protected final void onFinishInflate() {
		super.onFinishInflate();
		
		voiceView = (YiyaVoiceView) findViewById(IdRes.voice_view);
		textToolbar = (YiyaTextToolbar) findViewById(IdRes.text_toolbar);
		contentScrollView = (YiyaContentScrollView) findViewById(IdRes.content_scroll_view);
		contentScrollView.setSmoothScrollingEnabled(true);
		contentLayout = (YiyaContentLayout) contentScrollView.findViewById(IdRes.content_layout);
		musicView = (YiyaMusicView) findViewById(IdRes.music_view);
		sideButton = findViewById(IdRes.side_button);
		bottomButton = findViewById(IdRes.bottom_button);
		settingMenu = (YiyaSettingMenu) findViewById(IdRes.setting_menu);
		
		animator = new AnimationController();
	}
	public static void empty() {
	}
	public final void resetInput() {
		textToolbar.clearInput();
		manager.hideKeyboard();
	}
	public final boolean isMusicPlaying() { return musicView.isPlaying(); }
	public final void toggleMusic() { musicView.startItemScroll(); }
	public final void sendMusicMessage() {musicView.getHandler().sendEmptyMessage(9); }
	public final void refreshToolbar() { textToolbar.hideKeyboard(); }
	/**
	 * hideTextInput does nothing when already in voice mode, so the closing hideSettingMenu call
	 * is what makes sure the voice view is visible in that case.
	 */
	public final void resetToIdle() {
		hideTextInput();
		musicView.stopItemScroll();
		settingMenu.setVisibility(View.GONE);
		textToolbar.clearInput();
		hideSettingMenu();
	}
	
	public final void resetContent() {
		contentLayout.requestScrollToBottom();
	}
	@Override
	public final void onNearBottom() {
		hideBrand(true);
	}
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only on touch-down: records the touch point for the bubble manager and lets the settings
		// menu close when the touch falls outside it, with y shifted by this view's top padding.
		// Returning super leaves interception unchanged.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			manager.getBubbleManager().setTouchPosition((int)ev.getX(), (int)ev.getY());
			settingMenu.dismissIfOutside(ev.getX(), ev.getY() - getPaddingTop(), sideButton);
		}
		return super.onInterceptTouchEvent(ev);
	}
	public final void setToolbarState(int hintRes) {
		textToolbar.setHintRes(hintRes);
	}
	/**
	 * Runs only when the config flag is true, and adds the logo only when none is present, so
	 * repeated calls do nothing while it is shown. The logo is inserted at index 0, beneath the
	 * other children in drawing order, and faded from alpha 0 to 1 over 300 ms.
	 */
	public final void showBrand() {
	    if (FunctionConfig.getBoolean("customized_bool_brand_yiya_shown", true)) {
		if (brandImage == null) {
			brandImage = new ImageView(AppContextHolder.getInstance().getContext());
			brandImage.setImageResource(DrawableRes.brand_logo);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
			addView(brandImage, 0, params);
			
			AnimationItem fadeIn = AnimationController.createFade(brandImage, 0.0f, 1.0f);
			fadeIn.setDuration(300);
			animator.play(fadeIn);
			animator.start();
			
			// hideBrand clears this listener, so it is set again each time the logo comes back.
			contentScrollView.setNearBottomListener(this);
		}
	    }
	}
	/**
	 * The near-bottom listener is dropped first so further scrolling does not start another fade.
	 * With animation, the logo stays attached until the 300 ms fade-out ends and onAnimationEnd
	 * posts its removal; without animation, it is removed at once.
	 */
	public final void hideBrand(boolean withAnimation) {
	    if (FunctionConfig.getBoolean("customized_bool_brand_yiya_shown", true)) {
		if (brandImage != null) {
			contentScrollView.setNearBottomListener(null);
			if (withAnimation) {
					AnimationItem fadeOut = AnimationController.createFade(brandImage, 1.0f, 0.0f);
					fadeOut.setDuration(300);
					fadeOut.addListener(this);
					animator.play(fadeOut);
					animator.start();
			} else {
				removeView(brandImage);
				brandImage = null;
			}
		}
	    }
	}
	@Override
	public final void onAnimationStart() {}
	@Override
	public final void onAnimationEnd() {
		// Removal goes through the view's message queue instead of running inside the animation
		// callback.
		post(this);
	}
	@Override
	public final void run() {
		// The null check covers a hideBrand(false) that already removed the logo before this
		// posted run executes.
		if (brandImage != null) {
			removeView(brandImage);
			brandImage = null;
		}
	}
}
