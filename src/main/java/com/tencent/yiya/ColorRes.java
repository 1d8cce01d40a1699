package com.tencent.yiya;

/** R.color under the name the assistant's code uses. */
public final class ColorRes {
    public static final int accent = R.color.accent;
    public static final int alarmDisabled = R.color.alarmDisabled;
    public static final int alarmEnabled = R.color.alarmEnabled;
    public static final int help_divider = R.color.help_divider;
    public static final int help_text_accent = R.color.help_text_accent;
    public static final int help_text_detail = R.color.help_text_detail;
    public static final int help_text_primary = R.color.help_text_primary;
    public static final int help_title_color = R.color.help_title_color;
    public static final int main_background = R.color.main_background;
    public static final int menu_title_color = R.color.menu_title_color;
    public static final int movie_detail_value = R.color.movie_detail_value;
    public static final int music_divider = R.color.music_divider;
    public static final int music_selected = R.color.music_selected;
    public static final int music_subtitle_colors = R.color.music_subtitle_colors;
    public static final int music_title_colors = R.color.music_title_colors;
    public static final int n = R.color.n;
    public static final int o = R.color.o;
    public static final int r = R.color.r;
    public static final int secret_word_dim = R.color.secret_word_dim;
    public static final int secret_word_highlight = R.color.secret_word_highlight;
    public static final int send_button_disabled = R.color.send_button_disabled;
    public static final int send_button_enabled = R.color.send_button_enabled;
    public static final int send_text_disabled = R.color.send_text_disabled;
    public static final int send_text_enabled = R.color.send_text_enabled;
    public static final int separator_color = R.color.separator_color;
    public static final int t = R.color.t;
    public static final int tabNormal = R.color.tabNormal;
    public static final int tabSelected = R.color.tabSelected;
    public static final int time_picker_spinner_text = R.color.time_picker_spinner_text;
    public static final int time_picker_text = R.color.time_picker_text;
    public static final int title_bar_bg_1 = R.color.title_bar_bg_1;
    public static final int title_bar_bg_2 = R.color.title_bar_bg_2;
    public static final int u = R.color.u;
    public static final int v = R.color.v;
    public static final int volume_tip_text_color = R.color.volume_tip_text_color;
    public static final int yiya_speak_highlight = R.color.yiya_speak_highlight;
    public static final int title_color = R.color.title_color;
}
