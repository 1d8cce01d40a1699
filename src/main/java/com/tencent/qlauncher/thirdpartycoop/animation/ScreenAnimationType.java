/*
 * Lists the screen transition effects, each carrying a numeric tag, a title string resource, a
 * drawable for the settings screen and a second drawable kept as the edit drawable. Tags run from
 * 0 to 7 in declaration order, so for these constants the tag matches ordinal(), but it is stored
 * separately and must be kept in step by hand when constants are added or reordered.
 */
package com.tencent.qlauncher.thirdpartycoop.animation;

import com.tencent.launcher.R;

/**
 * 屏幕动画变换类型
 */
public enum ScreenAnimationType {

	CLASSIC(0, R.string.setting_screen_animation_classic,
			R.drawable.setting_screen_animation_classic,
			R.drawable.launcher_screen_animation_classic), 

	LAYER(
			1, 
			R.string.setting_screen_animation_layer,
			R.drawable.setting_screen_animation_layer,
			R.drawable.launcher_screen_animation_layer), 

	QUBE(
			2, 
			R.string.setting_screen_animation_qube,
			R.drawable.setting_screen_animation_qube,
			R.drawable.launcher_screen_animation_qube), 

	FADE(
			3, 
			R.string.setting_screen_animation_fade,
			R.drawable.setting_screen_animation_fade,
			R.drawable.launcher_screen_animation_fade), 

	WHEEL(
			4, 
			R.string.setting_screen_animation_wheel,
			R.drawable.setting_screen_animation_wheel,
			R.drawable.launcher_screen_animation_wheel), 

	TURN_PAGE(5, R.string.setting_screen_animation_turn_page,
			R.drawable.setting_screen_animation_turn_page,
			R.drawable.launcher_screen_animation_turn_page), 

	ROTATE(
			6, 
			R.string.setting_screen_animation_rotate,
			R.drawable.setting_screen_animation_rotate,
			R.drawable.launcher_screen_animation_rotate), 

	RANDOM(
			7, 
			R.string.setting_screen_animation_random,
			R.drawable.setting_screen_animation_random,
			R.drawable.launcher_screen_animation_random);

	private int mTag;
	private int mTitleId;
	private int mSettingDrawableId;
	private int mEditDrawableId;

	/**
	 * drawableId is stored as the settings drawable; each constant passes its setting_ resource
	 * there and its launcher_ resource as editDrawableId.
	 */
	ScreenAnimationType(int tag, int titleId, int drawableId, int editDrawableId) {
		mTag = tag;
		mTitleId = titleId;
		mSettingDrawableId = drawableId;
		mEditDrawableId = editDrawableId;
	}

	/**
	 * Returns the tag given at declaration, from 0 for CLASSIC up to 7 for RANDOM.
	 */
	public final int getTag() {
		return mTag;
	}

	public final int getTitleId() {
		return mTitleId;
	}

	public final int getSettingDrawableId() {
		return mSettingDrawableId;
	}

	public final int getEditDrawableId() {
		return mEditDrawableId;
	}

}
