/*
 * Builds the alarm settings screen and keeps at most one settings popup referenced at a time.
 * onCreateView inflates the layout, reads spacing dimensions into fields and styles four clickable
 * rows plus a vibration toggle. onClick dismisses any popup held in popupDialog and opens a list,
 * slider or ringtone dialog in its place. Every read or write of YiyaConfigManager is preceded by
 * ensureConfigLoaded. The volume and ringtone dialogs leave their listener in activeStoppable so
 * onPause can reset them, and one lazily created MediaPlayer plays ringtone previews until
 * onDestroyView releases it together with the dialog.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.tms.qube.util2.ScreenUtil;
import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.MapDialog;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.YiyaArrayRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaConfigManager;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

/**
 * 闹钟设置的界面控制器
 */
public final class YiyaAlarmSettingFragment extends YiyaBaseFragment implements MediaPlayer.OnErrorListener, View.OnClickListener, YiyaSettingChangeListener {
    /**
     * root关系保存
     */
    private View rootView;

    /**
     * Pixel sizes read once in onCreateView. They must be filled before setupSettingItems runs,
     * because every row built there takes its padding and margins from these values.
     */
    private int topMargin;
    private int sideMargin;
    private int itemPaddingLeft;
    private int itemPaddingRight;

    /**
     * 弹出的对话框
     */
    private MapDialog popupDialog;
    /**
     * 音频播放器
     */
    private MediaPlayer mediaPlayer;
    /**
     * 用于关闭激活对话框
     */
    DialogStateCallback activeStoppable;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The context comes from AppContextHolder rather than from the fragment, and the layout is
        // inflated without a parent, so the root gets no layout params from this call.
        final Context context = AppContextHolder.getInstance().getContext();
        View root = View.inflate(context, LayoutRes.alarm_setting_fragment, null);
        // rootView must be assigned before setupSettingItems, which looks up every row through it.
        rootView = root;

        Resources resources = context.getResources();
        topMargin = resources.getDimensionPixelSize(DimenRes.setting_item_top_margin);
        sideMargin = resources.getDimensionPixelSize(DimenRes.setting_item_side_margin);
        itemPaddingLeft = resources.getDimensionPixelSize(DimenRes.setting_item_padding_left);
        itemPaddingRight = resources.getDimensionPixelSize(DimenRes.setting_item_padding_right);

        // Only the top padding changes: it becomes the status bar height so the title bar starts
        // below the status bar, while the layout's left, right and bottom padding are kept.
        root.setPadding(
                root.getPaddingLeft(),
                ScreenUtil.getInstance(context).getStatusBarHeight(),
                root.getPaddingRight(),
                root.getPaddingBottom());

        View backView = root.findViewById(IdRes.back_button);
        backView.setOnClickListener(this);

        TextView titleView = (TextView) root.findViewById(IdRes.title_text);
        titleView.setText(StringRes.alarm_setting_title);

        setupSettingItems();
        setRootView(root);

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // Dismissing the popup and releasing the player here keeps neither alive after the view
        // hierarchy is gone. Both helpers null their field, so a repeated call does nothing.
        super.onDestroyView();
        dismissDialog();
        releasePlayer();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // activeStoppable stays null until showVolumeDialog or showRingtoneDialog has run. After
        // that it refers to the listener of the most recently shown of those two dialogs.
        if (activeStoppable != null) {
            activeStoppable.onReset();
        }
    }

    /**
     * 清理对话框
     */
    private void dismissDialog() {
        // Clearing the field after dismiss makes a second call do nothing and leaves the slot free
        // for the next show method.
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
    }

    /**
     * 设置菜单类表项
     */
    private void setupSettingItems() {
        // The first three rows use the ordinary background and the ringtone row the bottom
        // variant, as the last row of this group.
        setupSettingItem(IdRes.alarm_ring_duration_item, StringRes.alarm_ring_duration, DrawableRes.setting_item_bg);
        setupSettingItem(IdRes.alarm_respite_interval_item, StringRes.alarm_respite_interval, DrawableRes.setting_item_bg);
        setupSettingItem(IdRes.alarm_volume_item, StringRes.alarm_volume, DrawableRes.setting_item_bg);
        setupSettingItem(IdRes.alarm_ringtone_item, StringRes.alarm_ringtone, DrawableRes.setting_item_bottom_bg);
        // The config must be loaded before the saved vibration flag is read, as everywhere
        // YiyaConfigManager is touched.
        AppContextHolder.getInstance().ensureConfigLoaded();

        boolean isVibrated = YiyaConfigManager.isAlarmVibrationSwitch();
        setupSettingCheckItem(IdRes.alarm_vibration_item, isVibrated, StringRes.alarm_vibration, DrawableRes.setting_check_item_bg);
    }

    /**
     * 设置一个当前的子项
     * @param itemId 子项id
     * @param titleId 子项title ID
     * @param backgroundId bg Id
     */
    private void setupSettingItem(int itemId, int titleId, int backgroundId) {
        // Each itemId must name a YiyaSettingView whose parent is a LinearLayout, or the casts
        // here and below throw ClassCastException. The margins set below replace the top, left and
        // right margins the layout declared.
        YiyaSettingView settingView = (YiyaSettingView) rootView.findViewById(itemId);
        settingView.setTextResource(titleId);
        settingView.setOnClickListener(this);
        settingView.setBackgroundResource(backgroundId);

        settingView.setPadding(itemPaddingLeft, 0, itemPaddingRight, 0);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) settingView.getLayoutParams();
        lp.topMargin = topMargin;
        lp.leftMargin = sideMargin;
        lp.rightMargin = sideMargin;
        settingView.setLayoutParams(lp);
    }

    /**
     * 设置一个数辅助控制的子项
     * @param itemId 子项id
     * @param initialState is activated in begin
     * @param titleId 子项title ID
     * @param backgroundId bg Id
     */
    private void setupSettingCheckItem(int itemId, boolean initialState, int titleId, int backgroundId) {
        // Unlike setupSettingItem, this row gets side margins but no top margin, and it is made
        // visible explicitly.
        YiyaSettingCheckView checkView = (YiyaSettingCheckView) rootView.findViewById(itemId);
        // The saved state is applied before setCheckListener, so any callback it might fire cannot
        // reach onCheckChanged.
        checkView.setCheckedNoAnimation(initialState);
        checkView.setTextResource(titleId);
        checkView.setBackgroundResource(backgroundId);
        checkView.setCheckListener(this);

        checkView.setPadding(itemPaddingLeft, 0, itemPaddingRight, 0);
        checkView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) checkView.getLayoutParams();
        lp.leftMargin = sideMargin;
        lp.rightMargin = sideMargin;
        checkView.setLayoutParams(lp);
    }

    @Override
    public final void onClick(View v) {
        final Context context = AppContextHolder.getInstance().getContext();
        // Clicks are ignored when no context is available or while the fragment is being removed,
        // so no dialog is opened for a screen that is going away.
        if (context == null || isRemoving()) {
            return;
        }

        final int viewId = v.getId();

        // The back button delegates to the activity's back handling.
        if (viewId == IdRes.back_button) {
            AppContextHolder.getInstance().getActivity().onBackPressed();

        } else if (viewId == IdRes.alarm_ring_duration_item) {
            //响铃时长
            dismissDialog();
            // Each dialog branch dismisses the open popup first, so popupDialog is never
            // overwritten while its dialog is still showing.
            showRepeatDialog(context);
        } else if (viewId == IdRes.alarm_respite_interval_item) {
            //休息间隔
            dismissDialog();
            showReminderDialog(context);
        } else if (viewId == IdRes.alarm_respite_interval_item) {
            dismissDialog();
            showReminderDialog(context);
        } else if (viewId == IdRes.alarm_volume_item) {
            //提醒音量
            dismissDialog();
            showVolumeDialog(context);
        } else if (viewId == IdRes.alarm_ringtone_item) {
            //铃声
            dismissDialog();
            showRingtoneDialog(context);
        }
    }

    /**
     * Builds a single-choice list from two parallel resource arrays (display strings and their
     * stored integers) and marks the entry whose value equals the saved ring duration. The adapter
     * gets the dialog, both arrays and 1 as its third argument.
     */
    private void showRepeatDialog(Context context) {
        Resources resources = context.getResources();
        AppContextHolder.getInstance().ensureConfigLoaded();

        popupDialog = MapDialog.create(AppContextHolder.getInstance().getActivity(), 81);
        String[] items = resources.getStringArray(YiyaArrayRes.alarm_ring_duration_entries);
        int[] values = resources.getIntArray(YiyaArrayRes.alarm_ring_duration_values);
        // indexOfValue gives -1 when the saved value is not in the array, and that -1 goes to the
        // adapter unchanged. For example, with values {1, 5, 10} a saved 5 gives index 1 and a
        // saved 7 gives -1.
        int index = indexOfValue(values, YiyaConfigManager.getAlarmRingtoneDuration());

        OptionListAdapter adapter = new OptionListAdapter(
                context, popupDialog, 1, items, values, index);

        popupDialog.setTitle(StringRes.alarm_ring_duration);
        // The same adapter object is passed as both arguments.
        popupDialog.setListAdapter(adapter, adapter);
        popupDialog.addButton(android.R.string.cancel);
        popupDialog.show();
    }

    /**
     * Same steps as showRepeatDialog, but with the respite interval arrays and saved value, and 2
     * as the adapter's third argument.
     */
    private void showReminderDialog(Context context) {
        Resources resources = context.getResources();
        AppContextHolder.getInstance().ensureConfigLoaded();

        popupDialog = MapDialog.create(AppContextHolder.getInstance().getActivity(), 81);
        String[] items = resources.getStringArray(YiyaArrayRes.alarm_respite_interval_entries);
        int[] values = resources.getIntArray(YiyaArrayRes.alarm_respite_interval_values);
        int index = indexOfValue(values, YiyaConfigManager.getAlarmRespiteInterval());

        OptionListAdapter adapter = new OptionListAdapter(
                context, popupDialog, 2, items, values, index);

        popupDialog.setTitle(StringRes.alarm_respite_interval);
        popupDialog.setListAdapter(adapter, adapter);
        popupDialog.addButton(android.R.string.cancel);
        popupDialog.show();
    }

    /**
     * Shows a tip line and a volume SeekBar with confirm and cancel buttons. A single
     * VolumeDialogListener receives seek changes, button clicks, key events and the dismiss event.
     */
    private void showVolumeDialog(Context context) {
        popupDialog = MapDialog.create(AppContextHolder.getInstance().getActivity(), 161);
        popupDialog.setTitle(StringRes.alarm_volume);

        Resources res = context.getResources();

        TextView tts = new TextView(context);
        tts.setText(StringRes.alarm_volume_tip);
        // COMPLEX_UNIT_PX is needed because getDimension already returns pixels; the default sp
        // unit would scale the size a second time.
        tts.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(DimenRes.content_text_size));
        tts.setTextColor(res.getColor(ColorRes.volume_tip_text_color));
        tts.setCompoundDrawablePadding(10);
        tts.setPadding(0, res.getDimensionPixelSize(DimenRes.volume_tip_padding_top), 0, 0);
        tts.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.volume_tip_icon, 0, 0, 0);
        popupDialog.setCustomView(tts);

        // The SeekBar is inflated from its own layout with no parent and passed to setCustomView
        // after the tip text view.
        SeekBar seekBar = (SeekBar) View.inflate(context, LayoutRes.volume_seek_bar, null);
        popupDialog.setCustomView(seekBar);

        popupDialog.addButton(StringRes.confirm, android.R.string.cancel);

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        VolumeDialogListener listener = new VolumeDialogListener(this, audioManager, popupDialog, seekBar);
        seekBar.setOnSeekBarChangeListener(listener);
        // Only the second button slot gets the listener; the first is passed null.
        popupDialog.setButtonListeners(null, listener);
        popupDialog.setOnKeyListener(listener);
        popupDialog.setOnDismissListener(listener);

        popupDialog.show();
        // Stored after show so that onPause can reset this dialog's listener.
        activeStoppable = listener;
    }

    /**
     * Lists the no-ringtone entry followed by the alarm, notification and ringtone audio files
     * found, then marks the saved path and scrolls to it. The adapter also serves as button
     * listener and dismiss listener, and it becomes activeStoppable.
     */
    private void showRingtoneDialog(Context context) {
        popupDialog = MapDialog.create(AppContextHolder.getInstance().getActivity(), 145);
        popupDialog.setTitle(StringRes.alarm_ringtone);
        ArrayList<RingtoneEntry> ringtoneEntries = queryRingtones(context);

        AppContextHolder.getInstance().ensureConfigLoaded();
        String selectedRingtonePath = YiyaConfigManager.getAlarmRingtonePath();
        RingtoneListAdapter adapter = new RingtoneListAdapter(this, context, popupDialog, ringtoneEntries, selectedRingtonePath);
        ListView lst = popupDialog.setListAdapter(adapter, adapter);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lst.getLayoutParams();
        // The list height is fixed from a dimension instead of following its content. The cast
        // requires the list's parent inside the dialog to be a LinearLayout.
        lp.height = context.getResources().getDimensionPixelSize(DimenRes.ringtone_list_height);
        lst.setLayoutParams(lp);
        // When the saved path matches no entry, the list scrolls to position 0, the no-ringtone
        // row that queryRingtones adds first.
        int selectedPos = indexOfRingtone(ringtoneEntries, selectedRingtonePath);
        lst.setSelection(selectedPos);

        popupDialog.addButton(StringRes.confirm, android.R.string.cancel);
        popupDialog.setButtonListeners(adapter);
        popupDialog.setOnDismissListener(adapter);
        // Requests the alarm stream, the same stream playPreview plays on.
        popupDialog.setVolumeControlStream(AudioManager.STREAM_ALARM);
        popupDialog.show();
        activeStoppable = adapter;
    }

    /**
     * Linear search that returns the first entry whose uri equals srcPath, or 0 when none matches.
     * srcPath is the receiver of equals, so it must be non-null whenever the list is non-empty.
     */
    private static int indexOfRingtone(ArrayList<RingtoneEntry> list, String srcPath) {
        final int num = list.size();
        for (int i = 0; i < num; i++) {
            String path = list.get(i).uri;
            if (srcPath.equals(path)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the position of the first element equal to val, or -1 when there is none; an empty
     * array always gives -1.
     */
    private static int indexOfValue(int[] values, int val) {
        int index = -1;
        int size = values.length;
        for (int i = 0; i < size; i++) {
            if (values[i] == val) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public final void onCheckChanged(YiyaSettingView setting, boolean isChecked) {
        // The vibration row is the only check row given this listener here, so the setting
        // argument is not inspected and the new state is saved directly.
        AppContextHolder.getInstance().ensureConfigLoaded();
        YiyaConfigManager.setAlarmVibrationSwitch(isChecked);
    }

    static ArrayList<RingtoneEntry> queryRingtones(Context context) {
        // The first entry has an empty path and the no-ringtone label. Internal-storage results
        // follow, then external-storage results, each in provider order; duplicates across the two
        // volumes are kept. 100 is only the initial capacity.
        ArrayList<RingtoneEntry> ringtones = new ArrayList<>(100);
        ringtones.add(new RingtoneEntry("", context.getString(StringRes.no_ringtone)));

        addRingtonesFromUri(context, MediaStore.Audio.Media.INTERNAL_CONTENT_URI, ringtones);
        addRingtonesFromUri(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ringtones);

        return ringtones;
    }

    private static void addRingtonesFromUri(Context context, Uri uri, ArrayList<RingtoneEntry> dst) {
        String titleColumn = MediaStore.Audio.Media.TITLE;
        String pathColumn = MediaStore.Audio.Media.DATA;
        // Builds a WHERE clause matching rows flagged as alarm, notification or ringtone sounds.
        // No selection arguments or sort order are passed.
        String selection = MediaStore.Audio.Media.IS_ALARM + "=1 OR " +
                MediaStore.Audio.Media.IS_NOTIFICATION + "=1 OR " +
                MediaStore.Audio.Media.IS_RINGTONE + "=1";
        Cursor cursor = null;

        try {
            // The projection puts the file path column first and the title second, which is why
            // the loop reads indexes 0 and 1.
            cursor = context.getContentResolver().query(uri, new String[]{pathColumn, titleColumn}, selection, null, null);

            // A null cursor or an empty result adds nothing to dst.
            if (cursor != null && cursor.getCount() > 0) {

                //add ring tones
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    String title = cursor.getString(1);

                    dst.add(new RingtoneEntry(path, title));
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed. Rows added before the failure stay in dst, so
            // the dialog still opens with whatever was collected.
            QRomLog.e("YiyaAlarmSettingFragment", e);
        } finally {
            // The cursor is closed in finally whether or not the query succeeded, and a failing
            // close is only logged.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    QRomLog.e("YiyaAlarmSettingFragment", e);
                }
            }
        }
    }

    //////////////////////////////////////
    /// media player
    //////////////////////////////////////
    final void playPreview(Uri uri) {
        // Plays the uri on a loop through a single reused MediaPlayer, created and configured only
        // once: full volume, alarm stream, this fragment as error listener. reset returns the
        // player to idle so a new source can be set even while a previous preview plays. prepare
        // runs synchronously, and any failure is printed and leaves nothing playing.
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return;
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
        }

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops only a playing preview and keeps the player; playPreview's reset readies a stopped
     * player for a new source.
     */
    final void stopPreview() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
    }

    /**
     * Frees the native player and clears the field, so a later playPreview builds a new one.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Returning true tells MediaPlayer the error was handled, so it does not go on to call an
     * OnCompletionListener; the preview is stopped if it is still playing.
     */
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        stopPreview();
        return true;
    }

}
