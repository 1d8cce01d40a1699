/*
 * Drives text-to-speech playback through a native engine, puts its resource file in place, and
 * switches audio to in-call mode while something is close to the proximity sensor. When TTS is
 * enabled and the resource is missing, event 3 is posted; onEvent then copies and MD5-checks a
 * source file and posts event 0 with the result, and a success creates the engine. speakText and
 * playAudio start playback and register a proximity listener. onSensorChanged switches between
 * in-call and normal audio mode, deferring a switch through handler messages when readings come
 * less than a second apart. releaseTts tears down the dialog, sensor listener and engine together.
 */
package com.tencent.yiya.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.iflytek.tts.TtsService.Tts;
import com.tencent.settings.SettingsChangeListener;
import com.tencent.settings.SettingsUtils;
import com.tencent.tms.util.DownloadEventListener;
import com.tencent.tms.util.DownloadTaskManager;
import com.tencent.tms.util.EventBus;
import com.tencent.tms.util.ExecutionMode;
import com.tencent.tms.qube.util.EventRegistry;
import com.tencent.tms.qube.util.FileUtils;
import com.tencent.tms.qube.util.PinyinResources;
import com.tencent.tms.remote.util.IoUtils;
import com.tencent.yiya.MapDialog;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.utils.YiyaFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import qrom.component.download.DownloadTask;
import qrom.component.download.db.DownloadProvider;
import qrom.component.log.QRomLog;

@TargetApi(11)
public final class TtsManager implements SensorEventListener, Handler.Callback, SettingsChangeListener, DownloadEventListener {
    /**
     * Maximum range of the proximity sensor, read when playback starts; a reading must be below it
     * to count as near.
     */
    private float maxSensorRange;
    private Tts tts;
    private YiyaManager yiyaManager;
    private SensorManager sensorManager = null;
    private AudioManager audioManager = null;
    /**
     * Text of the current speakText call, kept so switching to call mode can restart it. playAudio
     * and releaseSensorControl set it to null.
     */
    private String pendingText = null;
    /**
     * Audio path of the current playAudio call, used for the restart when pendingText is null.
     */
    private String pendingAudioPath = null;
    private boolean suspended;
    /**
     * A message with what 0 carries a deferred mode switch: arg1 2 means call mode, any other
     * value normal mode.
     */
    private Handler handler;
    /**
     * Time of the last handled proximity reading, used for the one-second spacing.
     */
    private long lastSensorTime = 0;
    /**
     * Set whenever the listener is registered, so the first reading after registration is ignored.
     */
    private boolean ignoreNextSensorEvent;
    /**
     * Holds whichever dialog was shown last, remind or notice, so dismissRemindDialog can close
     * it.
     */
    private MapDialog remindDialog;

    public TtsManager(YiyaManager yiyaManager) {
        this.yiyaManager = yiyaManager;
        // The Handler uses this object as its callback and binds to the looper of the constructing
        // thread, so construction must happen on a thread that has a looper.
        this.handler = new Handler(this);
    }

    public final void registerEvents() {
        EventRegistry.register(this);
    }

    public final void unregisterEvents() {
        EventRegistry.unregister(this);
    }

    /**
     * When the resource copy is missing or not the expected size, posts event 3 so onEvent copies
     * it from the source file; otherwise creates the engine directly.
     */
    public final void ensureTtsReady() {
        if (!isTtsResourceReady()) {
            EventBus.post(this, ExecutionMode.SINGLE, new Object[]{Integer.valueOf(3)});
        } else {
            QRomLog.i("YiyaTtsManager", "internalInitTts!!");
            initTtsEngine();
        }
    }

    /**
     * Returns false without showing anything in three cases: the remind flag is cleared, the
     * remind interval has not passed, or a resource or source file is already present. The remind
     * time is stored before showing, so the dialog appears at most once per interval.
     */
    public final boolean showRemindDialog() {
        YiyaConfigManager configManager = AppContextHolder.getInstance().getConfigManager();
        if (configManager.getTtsDownloadNeedRemind() == 0) {
            return false;
        }
        if (!configManager.isRemindDue("yiya_tts_last_remind") || hasTtsResource()) {
            return false;
        }
        configManager.updateRemindTime("yiya_tts_last_remind");
        MapDialog dialog = MapDialog.create(AppContextHolder.getInstance().getActivity(), 141);
        dialog.setTitleText(this.yiyaManager.context.getString(StringRes.ttsDialogTitle));
        dialog.setMessageText(this.yiyaManager.context.getString(StringRes.ttsRemindMessage));
        dialog.setCheckBoxText(StringRes.ttsRemindCheckBox);
        dialog.setButtons(StringRes.ttsDownloadButton, new int[]{StringRes.ttsLaterButton});
        // The primary download button gets TtsRemindClickListener, which starts the download; the
        // later button gets TtsDownloadClickListener.
        dialog.setButtonListeners(new TtsRemindClickListener(this), new View.OnClickListener[]{new TtsDownloadClickListener(this, dialog)});
        dialog.show();
        this.remindDialog = dialog;
        return true;
    }

    /**
     * Shows a one-button notice with the given message resource. It replaces remindDialog, so a
     * later dismissRemindDialog closes this notice.
     */
    final void showErrorDialog(Context context, int i) {
        MapDialog dialog = MapDialog.create(AppContextHolder.getInstance().getActivity(), 69);
        dialog.setTitleText(context.getString(StringRes.ttsDialogTitle));
        dialog.setMessageRes(i);
        dialog.setButtons(android.R.string.ok, new int[0]);
        dialog.setButtonListeners(new TtsDismissClickListener(this, dialog), new View.OnClickListener[0]);
        dialog.show();
        this.remindDialog = dialog;
    }

    /**
     * Does nothing unless TTS is switched on, the resource has the expected size and no engine
     * exists yet, so repeated calls are harmless. The sensor and audio services are fetched once
     * and kept across engine restarts.
     */
    private void initTtsEngine() {
        if (isTtsReady() && this.tts == null) {
            QRomLog.i("YiyaTtsManager", "TTS initialized");
            this.tts = new Tts();
            File resourceFile = YiyaFileUtil.getResourceFile();
            this.tts.JniCreate(resourceFile.getAbsolutePath());
            this.tts.JniSetParam(256, 1);
            this.tts.JniSetParam(1280, 3);
            this.tts.JniSetParam(770, 1);
            if (this.sensorManager == null) {
                this.sensorManager = (SensorManager) this.yiyaManager.context.getSystemService("sensor");
            }
            if (this.audioManager == null) {
                this.audioManager = (AudioManager) this.yiyaManager.context.getSystemService("audio");
            }
        }
    }

    /**
     * Handles this manager's own events: code 0 with a second value of 1 marks a successful copy
     * and creates the engine, code 2 shows a notice toast, and code 3 copies the resource when the
     * source file has the expected size.
     */
    @Override
    public final void onEvent(Object[] objArr) {
        int intValue = ((Integer) objArr[0]).intValue();
        switch (intValue) {
            case 0:
                if (((Integer) objArr[1]).intValue() == 1) {
                    initTtsEngine();
                    return;
                }
                return;
            case 2:
                Toast.makeText(this.yiyaManager.context, StringRes.ttsNotice, Toast.LENGTH_LONG).show();
                return;
            case 3:
                if (isTtsSourceReady()) {
                    copyTtsResource();
                    QRomLog.i("YiyaTtsManager", "copy tts resource!!");
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Streams the source file into the resource file in 8 KB chunks, feeding each chunk to an MD5
     * digest, then compares the hex digest with the expected value. The result, 1 on a match and 0
     * otherwise, is posted as event 0 so onEvent can create the engine.
     */
    private void copyTtsResource() {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        int i = 0;
        File resourceFile = YiyaFileUtil.getResourceFile();
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            inputStream = new FileInputStream(PinyinResources.getResourceFile());
            outputStream = new FileOutputStream(resourceFile);
            byte[] bArr = new byte[8192];
            while (true) {
                int read = inputStream.read(bArr);
                // read returns -1 at end of file; a zero result is also taken as the end.
                if (read <= 0) {
                    break;
                }
                outputStream.write(bArr, 0, read);
                instance.update(bArr, 0, read);
            }
            if ("18c10e1798801a339bc5057b89a655d0".equals(FileUtils.bytesToHex(instance.digest()))) {
                i = 1;
            }
        } catch (Exception e) {
            QRomLog.e("YiyaTtsManager", e);
        } finally {
            IoUtils.closeStreams(inputStream, outputStream);
        }
        // Drop the copy if its checksum does not match the expected resource
        if (i == 0) {
            // An exception during the copy also leaves the result at 0, so a partial file is
            // removed as well.
            resourceFile.delete();
        }
        EventBus.post(this, ExecutionMode.MAIN, new Object[]{Integer.valueOf(0), Integer.valueOf(i)});
    }

    /**
     * The resource counts as ready only when the file exists with exactly the expected byte
     * length; the MD5 check runs only while copying.
     */
    public static boolean isTtsResourceReady() {
        File resourceFile = YiyaFileUtil.getResourceFile();
        return resourceFile.exists() && resourceFile.length() == 4569860;
    }

    /**
     * True when either the installed copy or the source file it is copied from is complete, so no
     * download is needed.
     */
    public static boolean hasTtsResource() {
        return isTtsResourceReady() || isTtsSourceReady();
    }

    private static boolean isTtsSourceReady() {
        File resourceFile = PinyinResources.getResourceFile();
        return resourceFile.exists() && resourceFile.length() == 4569860;
    }

    public final boolean requestTtsDownload() {
        return startTtsDownload(this.yiyaManager.context);
    }

    public static boolean startTtsDownload(Context context) {
        return startDownloadIfConnected("http://download.example/tts/Resource.irf", "Resource.irf", StringRes.ttsDownloadTitle, 3, context);
    }

    /**
     * Resets the remind time first, whatever happens next. It then needs both network and a
     * mounted SD card; each missing condition shows its own toast and returns false. True means
     * the task was queued, not that the download finished.
     */
    private static boolean startDownloadIfConnected(String url, String fileName, int titleRes, int type, Context context) {
        AppContextHolder.getInstance().getConfigManager().updateRemindTime("yiya_tts_last_remind");
        if (NetworkTypeUtil.isNetworkAvailable(context)) {
            if (YiyaFileUtil.isSdCardMounted()) {
                enqueueDownload(url, fileName, titleRes, 3);
                return true;
            }
            Toast.makeText(context, StringRes.sdcardUnavailable, Toast.LENGTH_SHORT).show();
            return false;
        }
        Toast.makeText(context, StringRes.networkUnavailable, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Queues a task of type 3 saved under the resource directory on external storage, titled from
     * the string resource and without a notification.
     */
    private static void enqueueDownload(String str, String str2, int i, int i2) {
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setUrl(str);
        downloadTask.setFileName(str2);
        downloadTask.setSaveDir(new File(Environment.getExternalStorageDirectory(), PinyinResources.getResourceDirPath()).getPath());
        downloadTask.setTaskType(3);
        downloadTask.setTitle(AppContextHolder.getInstance().getContext().getResources().getString(i));
        downloadTask.setShowNotification(false);
        DownloadTaskManager.addTask(downloadTask);
    }

    /**
     * Asks the download provider for tasks of type 3 with status 0, 1 or 2 and returns true when
     * at least one exists; a null context or a null cursor gives false.
     */
    public static boolean hasPendingDownloadTask(Context context) {
        boolean z = true;
        if (context == null) {
            return false;
        }
        DownloadTaskManager.getInstance();
        Cursor query = context.getContentResolver().query(DownloadProvider.CONTENT_URI, new String[]{"_id"}, "tasktype = ? and status in(?,?,?)", new String[]{"3", "0", "1", "2"}, null);
        if (query == null) {
            return false;
        }
        if (query.getCount() <= 0) {
            z = false;
        }
        query.close();
        return z;
    }

    /**
     * Stores the switch as 1 or 0, then creates the engine, copying the resource first if needed,
     * or releases it.
     */
    public final void setTtsEnabled(boolean z) {
        AppContextHolder.getInstance().getConfigManager();
        YiyaConfigManager.setTtsSwitch(z ? 1 : 0);
        if (z) {
            ensureTtsReady();
        } else {
            releaseTts();
        }
    }

    public static boolean isTtsEnabled() {
        AppContextHolder.getInstance().getConfigManager();
        return YiyaConfigManager.isTtsSwitchOn();
    }

    public final boolean getSuspended() {
        return this.suspended;
    }

    public final void setSuspended(boolean z) {
        this.suspended = z;
    }

    /**
     * Both the switch and a complete resource file are required before initTtsEngine creates an
     * engine.
     */
    public static boolean isTtsReady() {
        return isTtsEnabled() && isTtsResourceReady();
    }

    /**
     * False when no engine exists.
     */
    public final boolean isTtsPlaying() {
        return this.tts != null && this.tts.isTtsPlaying();
    }

    /**
     * Returns false when no engine exists or the text is empty. When sensors are available, the
     * text is kept for a restart in call mode and the proximity listener is registered; its first
     * reading is skipped.
     */
    public final boolean speakText(String str) {
        if (this.tts == null || TextUtils.isEmpty(str)) {
            return false;
        }
        this.tts.startRead(str);
        if (this.sensorManager != null) {
            this.pendingText = str;
            Sensor defaultSensor = this.sensorManager.getDefaultSensor(8);
            if (defaultSensor != null) {
                this.maxSensorRange = defaultSensor.getMaximumRange();
                this.ignoreNextSensorEvent = true;
                this.sensorManager.registerListener(this, defaultSensor, 2);
            }
        }
        return true;
    }

    /**
     * Works like speakText but plays an audio file. pendingText is cleared so a switch to call
     * mode restarts this audio rather than older text.
     */
    public final boolean playAudio(String str) {
        if (this.tts == null) {
            return false;
        }
        this.tts.startReadAudio(str);
        if (this.sensorManager != null) {
            this.pendingText = null;
            this.pendingAudioPath = str;
            Sensor defaultSensor = this.sensorManager.getDefaultSensor(8);
            if (defaultSensor != null) {
                this.maxSensorRange = defaultSensor.getMaximumRange();
                this.ignoreNextSensorEvent = true;
                this.sensorManager.registerListener(this, defaultSensor, 2);
            }
        }
        return true;
    }

    public final void resetMediaPlayer() {
        if (this.tts != null) {
            this.tts.resetMediaplayer();
        }
    }

    /**
     * Acts only while the engine is playing; stopping also removes the proximity listener and
     * restores normal audio mode.
     */
    public final void stopPlayback() {
        if (isTtsPlaying()) {
            this.tts.stop();
            releaseSensorControl();
        }
    }

    /**
     * Cancels any deferred mode switch, forgets the pending text and audio, unregisters the
     * proximity listener, and resets the audio mode to normal if it was changed.
     */
    public final void releaseSensorControl() {
        this.handler.removeMessages(0);
        if (this.sensorManager != null) {
            this.pendingText = null;
            this.pendingAudioPath = null;
            this.sensorManager.unregisterListener(this, this.sensorManager.getDefaultSensor(8));
        }
        if (this.audioManager != null && this.audioManager.getMode() != 0) {
            this.audioManager.setMode(0);
        }
    }

    final void dismissRemindDialog() {
        if (this.remindDialog != null) {
            this.remindDialog.dismiss();
            this.remindDialog = null;
        }
    }

    /**
     * Closes any dialog, then, if an engine exists, releases sensor control and destroys the
     * engine. tts becomes null so initTtsEngine can create a fresh one later.
     */
    public final void releaseTts() {
        dismissRemindDialog();
        if (this.tts != null) {
            releaseSensorControl();
            this.tts.destroy();
            this.tts = null;
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // Only proximity readings are handled.
        if (sensorEvent.sensor.getType() == 8) {
            float f = sensorEvent.values[0];
            QRomLog.d("YiyaTtsManager", "valuse = " + f);
            QRomLog.d("YiyaTtsManager", "maxvalue = " + this.maxSensorRange);
            if (this.ignoreNextSensorEvent) {
                this.ignoreNextSensorEvent = false;
                return;
            }
            // A reading counts as near when it is between 0 and 5 and below the maximum range, so
            // a sensor with a maximum of 5 that reports 5 counts as far.
            boolean z;
            long currentTimeMillis;
            long j;
            // Something is close to the proximity sensor, e.g. the phone is held to the ear
            if (f >= 0.0f && f <= 5.0f && f < this.maxSensorRange) {
                z = true;
            } else {
                z = false;
            }
            // The interval is measured from the previous handled reading, and lastSensorTime is
            // updated for near and far readings alike.
            currentTimeMillis = System.currentTimeMillis();
            j = currentTimeMillis - this.lastSensorTime;
            this.lastSensorTime = currentTimeMillis;
            try {
                Message obtain;
                if (z) {
                    // Switches only when an engine exists and audio is not already in call mode.
                    if (this.audioManager != null && this.tts != null && this.audioManager.getMode() != 2) {
                        // A reading less than a second after the previous one defers the switch:
                        // any pending switch is cancelled and a new one is posted for the rest of
                        // the second, e.g. j = 300 ms gives a 700 ms delay.
                        if (j < 1000) {
                            this.handler.removeMessages(0);
                            obtain = Message.obtain(this.handler, 0, 2, 0);
                            this.handler.sendMessageDelayed(obtain, 1000 - j);
                            return;
                        }
                        switchToCallMode();
                    }
                } else if (this.audioManager != null && this.audioManager.getMode() != 0) {
                    if (j < 1000) {
                        this.handler.removeMessages(0);
                        obtain = Message.obtain(this.handler, 0, 0, 0);
                        this.handler.sendMessageDelayed(obtain, 1000 - j);
                        return;
                    }
                    switchToNormalMode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
        QRomLog.d("YiyaTtsManager", "onAccuracyChanged: " + sensor.getType() + ", accuracy:" + i);
    }

    @Override
    public final void onSettingsChange(String str, String str2, String str3) {
        boolean z = true;
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2) && "tts_switch".equals(str2)) {
            if (SettingsUtils.getIntValue(str3) != 1) {
                z = false;
            }
            if (z) {
                ensureTtsReady();
            } else {
                releaseTts();
                this.yiyaManager.getBubbleManager().stopSpeakAnimation();
            }
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.arg1 == 2) {
            switchToCallMode();
        } else {
            switchToNormalMode();
        }
        return true;
    }

    /**
     * Stops playback, sets in-call mode and raises the volume one step, then restarts from the
     * beginning with the pending text if there is one, otherwise the pending audio path.
     */
    private void switchToCallMode() {
        this.tts.stop();
        QRomLog.d("YiyaTtsManager", "set call mode");
        this.audioManager.setMode(2);
        this.audioManager.adjustVolume(1, 0);
        if (this.pendingText != null) {
            this.tts.startRead(this.pendingText);
        } else {
            this.tts.startReadAudio(this.pendingAudioPath);
        }
    }

    /**
     * Only the mode is reset; playback continues without restarting.
     */
    private void switchToNormalMode() {
        QRomLog.d("YiyaTtsManager", "set normal mode");
        this.audioManager.setMode(0);
    }
}
