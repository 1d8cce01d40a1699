/*
 * Aliases of the app's style ids; each constant holds the same int as the R.style field it names,
 * so callers reach styles through this class.
 */
package com.tencent.yiya;

/** R.style under the name the assistant's code uses. */
public final class StyleRes {
    public static final int alarmValueText = R.style.alarmValueText;
    public static final int menu_item_value = R.style.menu_item_value;
    public static final int movie_intro_subtitle = R.style.movie_intro_subtitle;
    public static final int music_popup_hint_highlight = R.style.music_popup_hint_highlight;
    public static final int n = R.style.n;
    public static final int real_word_tip_style = R.style.real_word_tip_style;
    public static final int secret_word_tip_style = R.style.secret_word_tip_style;
    public static final int movie_compose_text = R.style.movie_compose_text;
    public static final int video_list_text = R.style.video_list_text;
    /**
     * i and poi_label_text both hold R.style.yiya_label_text, so either name gives the same style.
     */
    public static final int i = R.style.yiya_label_text;
    public static final int poi_label_text = R.style.yiya_label_text;
    public static final int yiya_route_summary = R.style.yiya_route_summary;
    public static final int time_text = R.style.time_text;
    public static final int theatre_value_text = R.style.theatre_value_text;
}
