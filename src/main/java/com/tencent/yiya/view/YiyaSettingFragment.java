/*
 * Builds and runs the assistant's settings screen. onCreateView inflates the layout, keeps the
 * content container in contentView, binds each row from YiyaConfigManager, PreferenceStore and
 * TtsManager, and registers a media-scanner receiver; onDestroyView undoes the registrations and
 * the bar changes. Switch toggles arrive in onCheckChanged, taps in onClick, and outside TTS
 * switch changes in onSettingsChange, and each updates the boolean fields and persists through the
 * config manager. refreshRemindItems redraws the TTS rows from ttsMode, ttsSwitch and
 * ttsRemindDismissed, while the local-scan row moves between idle and running through
 * bindTwoTextItem, both here and from YiyaSettingBroadcastReceiver.
 */
package com.tencent.yiya.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.settings.SettingsChangeListener;
import com.tencent.settings.SettingsUtils;
import com.tencent.tms.mode.TmsContext;
import com.tencent.tms.qube.util2.ScreenUtil;
import com.tencent.tms.qube.util.NetworkStatus;
import com.tencent.tms.qube.util.EventRegistry;
import com.tencent.tms.qube.util.PreferenceStore;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.StatisticsReporter;
import com.tencent.yiya.manager.TtsManager;
import com.tencent.yiya.manager.YiyaConfigManager;
import com.tencent.yiya.manager.YiyaManager;

import java.io.File;

public class YiyaSettingFragment extends YiyaBaseFragment implements View.OnClickListener,
        SettingsChangeListener,
        YiyaSettingChangeListener
{
    /**
     * Horizontal padding in pixels, read from dimension resources by the manager constructor and
     * reapplied by each bind helper after it sets a background. Both stay 0 when the no-argument
     * constructor is used.
     */
    private int leftPadding;
    private int rightPadding;
    /**
     * Created and registered in onCreateView and unregistered in onDestroyView, so those two calls
     * have to pair up.
     */
    private YiyaSettingBroadcastReceiver mediaScanReceiver;
    private YiyaManager yiyaManager;
    private StatisticsReporter statsReporter = new StatisticsReporter();

    /**
     * Cached switch states that onCheckChanged flips instead of reading its checked argument, so
     * they must start equal to what the rows show. bindSettingItems loads them from config.
     */
    private boolean notifyEnabled;
    private boolean ttsSwitch;
    /**
     * When ttsMode is true (TTS resources ready), the switch row is shown. Otherwise the download
     * row is shown, and ttsRemindDismissed turns it into a disabled "downloading" entry.
     */
    private boolean ttsMode;
    private boolean ttsRemindDismissed;
    private boolean localScanEnabled;

    /**
     * Every row lookup goes through this container, so it must be set before bindSettingItems
     * runs. It is package-visible so the broadcast receiver can check the local-scan row.
     */
    View contentView;

    /**
     * Leaves yiyaManager unset and both paddings at 0.
     */
    @SuppressWarnings("unused")
    public YiyaSettingFragment()
    {
    }

    /**
     * YiyaSettingMenu creates the fragment through this constructor. The paddings come from the
     * manager's context resources.
     */
    public YiyaSettingFragment(YiyaManager animator)
    {
        yiyaManager = animator;

        Resources res = animator.context.getResources();
        leftPadding = res.getDimensionPixelSize(DimenRes.setting_padding_left);
        rightPadding = res.getDimensionPixelSize(DimenRes.setting_padding_right);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        // The app context is either a TmsContext that wraps an activity or the activity itself.
        // Any other type makes the cast throw ClassCastException.
        Context context = AppContextHolder.getInstance().getContext();
        Activity activity = null;
        if (context instanceof TmsContext) {
            activity = ((TmsContext) context).getActivity();
        } else {
            activity = (Activity) context;
        }

        View view = View.inflate(context, LayoutRes.setting_fragment, null);
        // Turns off translucent navigation and status bars while settings is shown; onDestroyView
        // turns them back on.
        ScreenUtil.getInstance(context).setTranslucentNavigationBar(activity, false);
        ScreenUtil.getInstance(context).setTranslucentStatusBar(activity, false);

        EventRegistry.register(this);

        view.findViewById(IdRes.setting_back).setOnClickListener(this);
        contentView = view.findViewById(IdRes.setting_content);
        ((TextView) view.findViewById(IdRes.setting_title)).setText(StringRes.setting_title);

        // Must come after contentView is assigned, because every bind helper finds its rows in
        // contentView.
        bindSettingItems();

        mediaScanReceiver = new YiyaSettingBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        // The scanner-finished broadcast carries a file data URI, and a filter with no data scheme
        // does not match intents that have data. Without this line the receiver would never fire.
        filter.addDataScheme("file");
        context.registerReceiver(mediaScanReceiver, filter);

        // setRootView belongs to YiyaBaseFragment, and the returned rootView is whatever it
        // stored.
        setRootView(view);

        return rootView;
    }

    private void bindSettingItems()
    {
        Context context = AppContextHolder.getInstance().getContext();
        YiyaConfigManager manager = AppContextHolder.getInstance().getConfigManager();

        notifyEnabled = YiyaConfigManager.isAutoRecordSwitch();
        bindCheckItem(IdRes.setting_auto_record, notifyEnabled, StringRes.setting_auto_record,
                DrawableRes.setting_item_bg);

        setItemText(IdRes.setting_card_header, StringRes.setting_card_header);
        bindItem(IdRes.setting_card, StringRes.setting_card, DrawableRes.setting_item_bg);

        setItemText(IdRes.setting_tts_header, StringRes.setting_tts_header);
        // If resources are missing, a pending download means one was already started, so the
        // download row opens in its disabled downloading state.
        ttsMode = TtsManager.isTtsResourceReady();
        if (ttsMode) {
            ttsSwitch = YiyaConfigManager.isTtsSwitchOn();
        } else {
            ttsRemindDismissed = TtsManager.hasPendingDownloadTask(context);
        }

        // Shows one of the two TTS rows, chosen from the fields just set.
        refreshRemindItems();

        setItemText(IdRes.setting_music_header, StringRes.setting_music_header);
        localScanEnabled = YiyaConfigManager.isMusicLocalPriority();
        bindCheckItem(IdRes.setting_music_local, localScanEnabled, StringRes.setting_music_local,
                DrawableRes.setting_item_bg_top);
        // Android 4.4 及以上隐藏本地扫描项
        if (Build.VERSION.SDK_INT >= 19) {
            contentView.findViewById(IdRes.setting_local_scan).setVisibility(View.GONE);
            contentView.findViewById(IdRes.setting_local_scan_divider).setVisibility(View.GONE);
            View v = contentView.findViewById(IdRes.setting_music_local);
            // Now alone in its group, the music-local row swaps its top-item background for the
            // single-item one. Padding is reapplied afterwards because setting a background can
            // replace the view's padding.
            v.setBackgroundResource(DrawableRes.setting_item_bg);
            v.setPadding(leftPadding, 0, rightPadding, 0);
        } else {
            // The empty default leaves the subtitle blank until a first scan is recorded. The row
            // is bound clickable.
            String recordStr = PreferenceStore.getString("yiya",
                    "local_scan_date", "");
            bindTwoTextItem(IdRes.setting_local_scan, StringRes.setting_local_scan, recordStr,
                    DrawableRes.setting_item_bg_bottom, true);
        }

        ((TextView) contentView.findViewById(IdRes.setting_alarm_header)).setText(StringRes.setting_alarm_header);
        // The alarm rows form a two-item group with top and bottom backgrounds.
        bindItem(IdRes.setting_alarm, StringRes.setting_alarm, DrawableRes.setting_item_bg_top);

        bindItem(IdRes.setting_alarm_list, StringRes.setting_alarm_list, DrawableRes.setting_item_bg_bottom);

        ((TextView) contentView.findViewById(IdRes.setting_secret_word_header)).setText(
                StringRes.setting_secret_word_header);
        bindItem(IdRes.setting_secret_word, StringRes.setting_secret_word, DrawableRes.setting_item_bg);

        // 流量提示设置
        ((TextView) contentView.findViewById(IdRes.setting_flow_tip_header)).setText(
                StringRes.setting_flow_tip_header);
        bindItem(IdRes.setting_flow_tip, StringRes.setting_flow_tip, DrawableRes.setting_item_bg);
    }

    private void setItemText(int id, int resId)
    {
        ((TextView) contentView.findViewById(id)).setText(resId);
    }

    @Override
    public void onDestroyView()
    {
        EventRegistry.unregister(this);

        Context context = AppContextHolder.getInstance().getContext();
        Activity activity = null;
        if (context instanceof TmsContext) {
            activity = ((TmsContext) context).getActivity();
        } else {
            activity = (Activity) context;
        }
        // Saves the statistics recorded on this screen, such as the TTS download event from
        // onClick, before teardown.
        statsReporter.saveRecords(context);
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so this depends on onCreateView having run.
        context.unregisterReceiver(mediaScanReceiver);
        ScreenUtil.getInstance(context).setTranslucentNavigationBar(activity, true);
        ScreenUtil.getInstance(context).setTranslucentStatusBar(activity, true);
        super.onDestroyView();
    }

    @Override
    public void onSettingsChange(String scope, String key, String value)
    {
        // Ignores changes with an empty scope or key. Only the tts_switch key is handled, and
        // scope is otherwise unused.
        if (!TextUtils.isEmpty(scope) && !TextUtils.isEmpty(key)) {
            if ("tts_switch".equals(key)) {
                // The value is parsed to an int, and only 1 counts as on. For example, "0" or any
                // other number turns the switch off.
                ttsSwitch = SettingsUtils.getIntValue(value) == 1;
                if (ttsSwitch) {
                    // Readiness is rechecked only when the switch turns on. Turning it off keeps
                    // the previous ttsMode, so the switch row stays visible.
                    ttsMode = TtsManager.isTtsResourceReady();
                }
                // Clearing the dismissed flag makes the download row clickable again if resources
                // are still not ready.
                ttsRemindDismissed = false;
                refreshRemindItems();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        Context context = AppContextHolder.getInstance().getContext();

        // Skips clicks when there is no app context or while the fragment is being removed.
        if (context != null && !isRemoving()) {
            int id = v.getId();

            if (id == IdRes.setting_back) {
                getActivity().onBackPressed();
            } else if (id == IdRes.setting_tts_download) {
                // State changes only when the download actually starts. If the call returns false,
                // the row stays clickable.
                if (TtsManager.startTtsDownload(context)) {
                    ttsRemindDismissed = true;
                    refreshRemindItems();

                    statsReporter.recordEvent(3);
                    AppContextHolder.getInstance().getConfigManager()
                            .updateRemindTime("yiya_tts_last_remind");
                }
            } else if (id == IdRes.setting_card) {
                yiyaManager.showFragmentInHost(new YiyaCardSettingFragment(), true);
            } else if (id == IdRes.setting_local_scan) {
                // 扫描本地文件
                if (NetworkStatus.isStorageAvailable()) {
                    File mediaRoot = NetworkStatus.getStorageRoot();
                    // Broadcasting ACTION_MEDIA_MOUNTED for the storage root prompts the media
                    // scanner to rescan it. Its finished broadcast then reaches
                    // YiyaSettingBroadcastReceiver.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.fromFile(mediaRoot)));
                    // A scan turns local-music priority on if it was off. Config and the check
                    // view are updated together, so onCheckChanged's flip stays in step with what
                    // is shown.
                    if (!localScanEnabled) {
                        localScanEnabled = !localScanEnabled;
                        YiyaConfigManager manager = AppContextHolder.getInstance().getConfigManager();
                        manager.setMusicLocalPriority(localScanEnabled);
                        ((YiyaSettingCheckView) contentView.findViewById(IdRes.setting_music_local)).setChecked(
                                localScanEnabled);
                    }
                    // Passing false disables the row, appends loading dots to the running title
                    // and starts the highlight. The receiver only acts while the row is in this
                    // disabled state.
                    bindTwoTextItem(IdRes.setting_local_scan, StringRes.setting_local_scan_running, "",
                            DrawableRes.setting_item_bg_bottom, false);
                    // The date is saved when the scan starts, and the receiver overwrites it with
                    // the finish time.
                    PreferenceStore.putString("yiya", "local_scan_date", (new StringBuilder())
                            .append(DateFormat.format("yyyy/MM/dd kk:mm", System.currentTimeMillis()))
                            .append(AppContextHolder.getInstance().getContext().getResources().getString(
                                            StringRes.setting_local_scan_date_suffix)).toString());
                } else {
                    Toast.makeText(context, StringRes.setting_storage_unavailable, Toast.LENGTH_LONG).show();
                }
            } else if (id == IdRes.setting_alarm) {
                yiyaManager.showFragmentInHost(new YiyaAlarmSettingFragment(), true);
            } else if (id == IdRes.setting_alarm_list) {
                // 查看提醒
                yiyaManager.showFragmentInHost(new AlarmFragment(yiyaManager.getBubbleManager()
                        .getTypeface(yiyaManager.context)), true);
            } else if (id == IdRes.setting_secret_word) {
                yiyaManager.showFragmentInHost(new SecretWordListFragment(), true);
            } else if (id == IdRes.setting_flow_tip) {
                // 流量提示设置
                yiyaManager.showFragmentInHost(new YiyaFlowTipFragment(), true);
            }
        }
    }

    /**
     * Flips the field that matches the row and persists it, without reading the checked argument.
     * It relies on each field matching its view whenever a toggle fires. The TTS switch is stored
     * as 1 or 0.
     */
    @Override
    public final void onCheckChanged(YiyaSettingView item, boolean checked)
    {
        int id = item.getId();

        if (id == IdRes.setting_tts_switch) {
            ttsSwitch = !ttsSwitch;
            YiyaConfigManager manager = AppContextHolder.getInstance().getConfigManager();
            manager.setTtsSwitch(ttsSwitch ? 1 : 0);
        } else if (id == IdRes.setting_auto_record) {
            notifyEnabled = !notifyEnabled;
            YiyaConfigManager manager = AppContextHolder.getInstance().getConfigManager();
            manager.setAutoRecordSwitch(notifyEnabled);
        } else if (id == IdRes.setting_music_local) {
            localScanEnabled = !localScanEnabled;
            YiyaConfigManager manager = AppContextHolder.getInstance().getConfigManager();
            manager.setMusicLocalPriority(localScanEnabled);
        }
    }

    /**
     * Makes one TTS row visible (the setup helpers set VISIBLE) and sets the other to GONE. It can
     * be called again after any field change because both branches rebind the row they show. For
     * example, with ttsMode false and ttsRemindDismissed true, the download row is disabled and
     * shows the downloading text followed by dots.
     */
    private void refreshRemindItems()
    {
        YiyaSettingView ttsTip = (YiyaSettingView) contentView.findViewById(IdRes.setting_tts_download);
        YiyaSettingCheckView ttsCheck = (YiyaSettingCheckView) contentView.findViewById(IdRes.setting_tts_switch);

        if (ttsMode) {
            ttsTip.setVisibility(View.GONE);
            setupCheckView(ttsCheck, ttsSwitch, StringRes.setting_tts_switch, DrawableRes.setting_item_bg);
        } else {
            ttsCheck.setVisibility(View.GONE);
            int tipText = ttsRemindDismissed ? StringRes.setting_tts_downloading : StringRes.setting_tts_download;
            setupItemView(ttsTip, !ttsRemindDismissed, tipText, DrawableRes.setting_item_bg);
        }
    }

    /**
     * Plain row setup: title, click handler, background, then padding. Padding goes last because a
     * background drawable's own padding can replace the view's.
     */
    private void bindItem(int viewId, int textId, int drawableId)
    {
        YiyaSettingView view = (YiyaSettingView) contentView.findViewById(viewId);
        view.setTextResource(textId);
        view.setOnClickListener(this);
        view.setBackgroundResource(drawableId);
        view.setPadding(leftPadding, 0, rightPadding, 0);
    }

    private void bindCheckItem(int viewId, boolean checked, int textId, int drawableId)
    {
        YiyaSettingCheckView view = (YiyaSettingCheckView) contentView.findViewById(viewId);
        setupCheckView(view, checked, textId, drawableId);
    }

    /**
     * Sets the checked state without animation for binding. Visibility is forced back on because
     * refreshRemindItems may have hidden this row earlier.
     */
    private void setupCheckView(YiyaSettingCheckView view, boolean checked, int textId,
                    int drawableId)
    {
        view.setCheckedNoAnimation(checked);
        view.setTextResource(textId);
        view.setBackgroundResource(drawableId);
        view.setCheckListener(this);
        view.setPadding(leftPadding, 0, rightPadding, 0);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Package-visible so the broadcast receiver can rebind the scan row. The clickable flag picks
     * between the idle state (enabled) and the running state (disabled, dots, highlighted).
     */
    final void bindTwoTextItem(int viewId, int textId, String text, int drawableId,
                               boolean clickable)
    {
        YiyaSettingTwoTextView view = (YiyaSettingTwoTextView) contentView.findViewById(viewId);
        view.setEnabled(clickable);
        // The title is reset before setLoading, so dots go onto a fresh title. A title "Scanning"
        // becomes "Scanning..." instead of gaining more dots on each rebind.
        view.setTextResource(textId);
        view.setText2(text);
        view.setLoading(!clickable);
        view.setHighlighted(!clickable);
        view.setOnClickListener(this);
        view.setBackgroundResource(drawableId);
        view.setPadding(leftPadding, 0, rightPadding, 0);
    }

    /**
     * Works like bindItem but for the download row, which can be disabled with loading dots and
     * may have been hidden before.
     */
    private void setupItemView(YiyaSettingView view, boolean clickable, int textId,
                    int drawableId)
    {
        view.setEnabled(clickable);
        view.setTextResource(textId);
        view.setLoading(!clickable);
        view.setOnClickListener(this);
        view.setBackgroundResource(drawableId);
        view.setPadding(leftPadding, 0, rightPadding, 0);
        view.setVisibility(View.VISIBLE);
    }
}
