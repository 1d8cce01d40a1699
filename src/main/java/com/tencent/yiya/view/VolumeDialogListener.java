/*
 * Drives an alarm volume dialog in which the seek bar and the hardware volume keys both change the
 * alarm stream volume at once, with no flags. The first change plays a preview of the configured
 * ringtone through the fragment, so the new level can be heard. The constructor sizes the seek bar
 * to the stream's maximum and records the starting volume. onClick restores that starting volume
 * and dismisses the dialog. Dismissal stops the preview and clears the fragment's activeStoppable,
 * while onReset stops the preview and sets pendingSave again.
 */
package com.tencent.yiya.view;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.tencent.tms.remote.config.ValueParser;
import com.tencent.yiya.MapDialog;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaConfigManager;

final class VolumeDialogListener implements DialogInterface.OnDismissListener, DialogInterface.OnKeyListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, DialogStateCallback {
    private final AudioManager audioManager;
    private final MapDialog dialog;
    private final int maxVolume;
    private final SeekBar seekBar;
    private final int originalVolume;
    final YiyaAlarmSettingFragment fragment;
    private int currentVolume;
    /**
     * While true, the next volume change starts a ringtone preview.
     */
    private boolean pendingSave = true;

    VolumeDialogListener(YiyaAlarmSettingFragment yiyaAlarmSettingFragment, AudioManager audioManager, MapDialog mapDialog, SeekBar seekBar) {
        this.fragment = yiyaAlarmSettingFragment;
        this.audioManager = audioManager;
        this.dialog = mapDialog;
        this.seekBar = seekBar;
        this.maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        this.originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        seekBar.setMax(this.maxVolume);
        seekBar.setProgress(this.originalVolume);
        this.currentVolume = this.originalVolume;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        switch (i) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Key-up events are skipped so each press steps the volume once, and the value
                // never goes below 0.
                if (this.currentVolume > 0 && keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    this.currentVolume--;
                    this.seekBar.setProgress(this.currentVolume);
                    this.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, this.currentVolume, 0);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // For example, with a maximum of 7 and a current volume of 7, the press changes
                // nothing but is still consumed.
                if (this.currentVolume < this.maxVolume && keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    this.currentVolume++;
                    this.seekBar.setProgress(this.currentVolume);
                    this.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, this.currentVolume, 0);
                }
                break;
            default:
                // Other keys return false, so the dialog handles them as usual.
                return false;
        }
        // Both volume keys reach this call, even at a limit or on key-up, so the preview can start
        // without any change in level.
        applySetting();
        return true;
    }

    @Override
    public final void onClick(View view) {
        // Puts the stream back to the level it had when the dialog opened, dropping any changes
        // made in the dialog.
        this.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, this.originalVolume, 0);
        this.dialog.dismiss();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Only the released thumb position is applied, because onProgressChanged is empty and
        // dragging alone changes nothing.
        this.currentVolume = seekBar.getProgress();
        this.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, this.currentVolume, 0);
        applySetting();
    }

    private void applySetting() {
        if (this.pendingSave) {
            AppContextHolder.getInstance().ensureConfigLoaded();
            String path = YiyaConfigManager.getAlarmRingtonePath();
            // Plays the saved ringtone path, so the user hears the level they just picked.
            this.fragment.playPreview(ValueParser.toConfigValue(path));
            this.pendingSave = false;
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.fragment.stopPreview();
        this.fragment.activeStoppable = null;
    }

    @Override
    public final void onReset() {
        // Stops the preview and sets pendingSave again, so the next change plays the preview anew.
        this.fragment.stopPreview();
        this.pendingSave = true;
    }
}
