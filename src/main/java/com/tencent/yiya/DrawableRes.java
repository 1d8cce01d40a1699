package com.tencent.yiya;

/** R.drawable under the name the assistant's code uses. */
public final class DrawableRes {
    public static final int alarm_date_marker = R.drawable.alarm_date_marker;
    public static final int alarm_label_icon = R.drawable.alarm_label_icon;
    public static final int arrowCollapse = R.drawable.arrowCollapse;
    public static final int arrowExpand = R.drawable.arrowExpand;
    public static final int brand_logo = R.drawable.brand_logo;
    public static final int emojiBs = R.drawable.emojiBs;
    public static final int emojiDy = R.drawable.emojiDy;
    public static final int emojiHh = R.drawable.emojiHh;
    public static final int emojiJk = R.drawable.emojiJk;
    public static final int emojiJx = R.drawable.emojiJx;
    public static final int emojiKa = R.drawable.emojiKa;
    public static final int emojiLh = R.drawable.emojiLh;
    public static final int emojiMd = R.drawable.emojiMd;
    public static final int emojiZj = R.drawable.emojiZj;
    public static final int help_item_background = R.drawable.help_item_background;
    public static final int help_title_icon = R.drawable.help_title_icon;
    public static final int menu_title_icon = R.drawable.menu_title_icon;
    public static final int music_frame_1 = R.drawable.music_frame_1;
    public static final int music_frame_2 = R.drawable.music_frame_2;
    public static final int music_frame_3 = R.drawable.music_frame_3;
    public static final int music_frame_4 = R.drawable.music_frame_4;
    public static final int music_frame_5 = R.drawable.music_frame_5;
    public static final int music_pause = R.drawable.music_pause;
    public static final int music_play = R.drawable.music_play;
    public static final int secret_word_span_icon = R.drawable.secret_word_span_icon;
    public static final int setting_check_item_bg = R.drawable.setting_check_item_bg;
    public static final int setting_item_bg = R.drawable.setting_item_bg;
    public static final int setting_item_bg_bottom = R.drawable.setting_item_bg_bottom;
    public static final int setting_item_bg_top = R.drawable.setting_item_bg_top;
    public static final int setting_item_bottom_bg = R.drawable.setting_item_bottom_bg;
    public static final int speak_menu_bg_arrow_down = R.drawable.speak_menu_bg_arrow_down;
    public static final int speak_menu_bg_arrow_up = R.drawable.speak_menu_bg_arrow_up;
    public static final int time_picker_decrement = R.drawable.time_picker_decrement;
    public static final int time_picker_divider = R.drawable.time_picker_divider;
    public static final int time_picker_increment = R.drawable.time_picker_increment;
    public static final int voice_wave_background = R.drawable.voice_wave_background;
    public static final int volume_tip_icon = R.drawable.volume_tip_icon;
    public static final int yiya_speak_frame_1 = R.drawable.yiya_speak_frame_1;
    public static final int yiya_speak_frame_2 = R.drawable.yiya_speak_frame_2;
    public static final int yiya_speak_frame_3 = R.drawable.yiya_speak_frame_3;
    public static final int yiya_speak_frame_4 = R.drawable.yiya_speak_frame_4;
    public static final int cityPickerTitleIcon = R.drawable.cityPickerTitleIcon;
}
