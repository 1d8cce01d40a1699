/*
 * Aliases of the app's animation ids; each constant holds the same int as its R.anim field.
 */
package com.tencent.yiya;

/** R.anim under the name the assistant's code uses. */
public final class ResAnim {
    /**
     * fragmentEnter and fragment_enter are one resource under two names, as are fragmentExit and
     * fragment_exit.
     */
    public static final int fragmentEnter = R.anim.fragment_enter;
    public static final int fragmentExit = R.anim.fragment_exit;
    public static final int fragment_enter = R.anim.fragment_enter;
    public static final int fragment_exit = R.anim.fragment_exit;
    public static final int item_hide = R.anim.item_hide;
    public static final int item_show = R.anim.item_show;
    public static final int mask_fade = R.anim.mask_fade;
    public static final int music_hide = R.anim.music_hide;
    public static final int music_show = R.anim.music_show;
    public static final int activity_enter = R.anim.activity_enter;
}
