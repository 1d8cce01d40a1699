package com.tencent.yiya;

/** R.layout under the name the assistant's code uses. */
public final class LayoutRes {
    public static final int E = R.layout.e;
    public static final int ag = R.layout.ag;
    public static final int alarmEdit = R.layout.alarm_edit;
    public static final int alarmList = R.layout.alarm_list;
    public static final int alarm_day_item = R.layout.alarm_day_item;
    public static final int alarm_list_item = R.layout.alarm_list_item;
    public static final int alarm_setting_fragment = R.layout.alarm_setting_fragment;
    public static final int checked_list_item = R.layout.checked_list_item;
    public static final int help_group_item = R.layout.help_group_item;
    public static final int movie_intro_detail = R.layout.movie_intro_detail;
    public static final int music_popup = R.layout.music_popup;
    public static final int secret_word_list_item = R.layout.secret_word_list_item;
    public static final int secret_word_list_layout = R.layout.secret_word_list_layout;
    public static final int setting_fragment = R.layout.setting_fragment;
    public static final int speak_menu_popup = R.layout.speak_menu_popup;
    public static final int volume_seek_bar = R.layout.volume_seek_bar;
    public static final int yiya_cancel_view = R.layout.yiya_cancel_view;
    public static final int yiya_help_view = R.layout.yiya_help_view;
    public static final int yiya_main = R.layout.yiya_main;
    public static final int yiya_menu = R.layout.yiya_menu;
    public static final int yiya_menu_item = R.layout.yiya_menu_item;
    public static final int yiya_secret_word = R.layout.yiya_secret_word;
    public static final int yiya_speak_view = R.layout.yiya_speak_view;
    public static final int yiya_voice_message_view = R.layout.yiya_voice_message_view;
    public static final int z = R.layout.z;
    public static final int ak = R.layout.ak;
    public static final int video_detail = R.layout.video_detail;
    public static final int yiyaNovelList = R.layout.yiya_novel_list;
    public static final int movie_detail = R.layout.movie_detail;
    public static final int movie_list_row = R.layout.movie_list_row;
    public static final int video_list_row = R.layout.video_list_row;
    public static final int tv_list_row = R.layout.tv_list_row;
    public static final int yiya_tv_list = R.layout.yiya_tv_list;
    public static final int yiya_video = R.layout.yiya_video;
    public static final int history_today_item = R.layout.history_today_item;
    public static final int train_detail_item = R.layout.train_detail_item;
    public static final int train_list_row = R.layout.train_list_row;
    public static final int yiya_baike = R.layout.yiya_baike;
    public static final int yiya_history_today = R.layout.yiya_history_today;
    public static final int yiya_recipe = R.layout.yiya_recipe;
    public static final int yiya_train_detail_fragment = R.layout.yiya_train_detail_fragment;
    public static final int yiya_train_list = R.layout.yiya_train_list;
    public static final int yiya_train_query = R.layout.yiya_train_query;
}
