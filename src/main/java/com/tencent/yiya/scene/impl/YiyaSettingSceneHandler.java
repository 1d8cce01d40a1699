/*
 * Carries out spoken requests to change device settings and reports each outcome as speech.
 * handleScene stores the server response and, for command 31, decodes a SetFunctionRsp whose
 * function type picks one operation: auto-rotate, GPS, sync, Wi-Fi, mobile data, airplane mode or
 * ringer mode directly, or Bluetooth, the speech setting and a fixed mobile-data reply through
 * handler messages. Each toggle returns a small code (0 done, 1 speech resources not ready, 2
 * failure, 3 already in that state, 5 manual settings needed, -1 unknown operation). The code
 * picks one entry from the response's pipe-separated texts, and handleMessage passes those texts
 * to addSpeak.
 */
package com.tencent.yiya.scene.impl;

import TIRI.SetFunctionRsp;
import TIRI.YiyaRsp;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;

import com.tencent.tms.qlauncher.compatibility.DeviceStateHelper;
import com.tencent.tms.system.AppFlags;
import com.tencent.tms.system.SystemSettings;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.TtsManager;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.utils.StringHelper;
import com.tencent.yiya.view.CommandSpanBinding;
import com.tencent.yiya.view.LoginCheckClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import qrom.component.log.QRomLog;

/**
 * Each response triggers at most one setting operation, and its result is reported through a
 * what-1 handler message so that the speaking always happens in handleMessage.
 */
@SceneType(value = 11)
public final class YiyaSettingSceneHandler extends BaseSceneHandler {
    /**
     * Message what values for the handler; handleMessage switches on the same numbers written as
     * literals 1 to 4, so the two must stay in step.
     */
    private static final int MSG_WHAT_FINISH_GENERIC = 1;
    private static final int MSG_WHAT_FINISH_BLUETOOTH = 2;
    private static final int MSG_WHAT_FINISH_SETTINGS = 3;
    private static final int MSG_WHAT_NEED_MOBILE_DATA = 4;
    /**
     * Code 5 makes fillMessageText use the manual-settings prompt instead of an indexed reply. The
     * GPS, mobile-data and airplane-mode paths return it when they cannot make the change
     * themselves. The delayed GPS check also uses what 5, but that is a separate meaning of the
     * number.
     */
    private static final int ERROR_GPS_UNSUPPORTED = 5;

    /**
     * Response from the latest handleScene call; fillMessageText and showPopup read it when they
     * run, so a message still queued reads whichever response is stored at that moment.
     */
    private YiyaRsp yiyaRsp;

    public YiyaSettingSceneHandler(final YiyaManager yiyaManager) {
        super(yiyaManager);
    }

    @Override
    public final void handleScene(final int sceneType, final int opType,
                                  final YiyaRsp yiyaRsp) {
        // Stored before dispatching because the reply texts are looked up from it later, possibly
        // while handling a queued message.
        this.yiyaRsp = yiyaRsp;
        // Only command 31 carries a SetFunctionRsp; responses with other commands are stored but
        // otherwise ignored.
        if (yiyaRsp.iOpCMD == 31) {
            this.dispatchFunction();
        }
    }

    private void dispatchFunction() {
        final SetFunctionRsp setFunctionRsp = new SetFunctionRsp();
        // A payload that fails to decode produces no reply at all.
        if (!YiyaRequestFactory.decodeResponse(setFunctionRsp, this.yiyaRsp.vcRes)) {
            return;
        }

        // i is the ringer mode passed for function 10, and r is the sentinel meaning nothing to
        // report; a toggle that returns -1 for an unknown operation also ends with nothing
        // reported.
        final int i = 0;
        final int r = -1;

        int localErrorCode = r;
        // Unknown function types return without any reply. Types 3, 7 and 8 hand their work to
        // handleMessage and leave the code at -1, so no generic message is sent here for them.
        switch (setFunctionRsp.eFuncType) {
            default:
                return;
            case 1:
                localErrorCode = this.toggleAutoRotate(setFunctionRsp);
                break;
            case 2:
                localErrorCode = this.toggleGps(setFunctionRsp);
                break;
            case 3:
                this.handler.obtainMessage(MSG_WHAT_FINISH_BLUETOOTH, setFunctionRsp).sendToTarget();
                break;
            case 4:
                localErrorCode = YiyaSettingSceneHandler.toggleMasterSync(setFunctionRsp);
                break;
            case 5:
                localErrorCode = YiyaSettingSceneHandler.toggleWifi(setFunctionRsp);
                break;
            case 6:
                localErrorCode = this.toggleMobileData(setFunctionRsp);
                break;
            case 7:
                this.handler.obtainMessage(MSG_WHAT_FINISH_SETTINGS, setFunctionRsp).sendToTarget();
                break;
            case 8:
                this.handler.obtainMessage(MSG_WHAT_NEED_MOBILE_DATA, setFunctionRsp).sendToTarget();
                break;
            case 9:
                localErrorCode = this.toggleAirplaneMode(setFunctionRsp);
                break;
            case 10:
                // Ringer modes follow AudioManager: 0 is silent for type 10, and 1 is vibrate for
                // type 11.
                localErrorCode = YiyaSettingSceneHandler.applyRingerMode(setFunctionRsp, i);
                break;
            case 11:
                localErrorCode = YiyaSettingSceneHandler.applyRingerMode(setFunctionRsp, 1);
                break;
        }

        // Example: a request to turn Wi-Fi on while it is already on returns 3, so the what-1
        // message carries entry 3 of the print and read texts.
        if (localErrorCode != r) {
            final Message m = this.handler.obtainMessage(MSG_WHAT_FINISH_GENERIC);
            this.fillMessageText(localErrorCode, m);
            m.sendToTarget();
        }
    }


    /**
     * Writes the reply texts under the keys print and read in the message's bundle, which
     * handleMessage case 1 speaks. For code 5 only print is set, and it comes from a local
     * resource string.
     */
    private void fillMessageText(final int localErrorCode, final Message message) {
        final Bundle b = message.getData();
        if (localErrorCode == ERROR_GPS_UNSUPPORTED) {
            b.putString("print", manager.context.getResources().getString(StringRes.settingManualPrompt));
        } else {
            // The error code picks an entry from the pipe-separated reply texts, e.g. with
            // "done|x|no sim|already on" code 3 gives "already on"; a code past the end or a
            // negative code leaves that key unset.
            String[] array = StringHelper.splitByPipe(yiyaRsp.sPrintStr);
            if (array != null && localErrorCode >= 0 && localErrorCode < array.length) {
                b.putString("print", array[localErrorCode]);
            }
            array = StringHelper.splitByPipe(yiyaRsp.sReadStr);
            if (array != null && localErrorCode >= 0 && localErrorCode < array.length) {
                b.putString("read", array[localErrorCode]);
            }
        }
    }

    /**
     * Switches speech output on (operation 1) or off (operation 2). Code 1 means the speech
     * resources are not ready, and handleMessage shows a popup for it instead of a spoken reply.
     * Code 3 means speech was already in the requested state.
     */
    private int toggleSetting(final SetFunctionRsp setFunctionRsp) {
        int n = 0;
        final TtsManager speechController = this.manager.getSpeechController();
        if (!TtsManager.isTtsResourceReady()) {
            n = 1;
        } else if (setFunctionRsp.eOPCode == 1) {
            if (!TtsManager.isTtsEnabled()) {
                speechController.setTtsEnabled(true);
            } else {
                n = 3;
            }
        } else if (setFunctionRsp.eOPCode == 2) {
            if (TtsManager.isTtsEnabled()) {
                speechController.setTtsEnabled(false);
            } else {
                n = 3;
            }
        } else {
            n = -1;
        }
        return n;
    }

    @Override
    public final boolean handleMessage(final Message message) {
        // Cases 1 to 4 match the MSG_WHAT constants, and case 5 is the delayed GPS check posted by
        // setGpsEnabled. Every case, including unknown ones, returns true.
        switch (message.what) {
            default:
                return true;
            case 1:
                final Bundle b = message.getData();
                if (b != null) {
                    this.addSpeak(b.getString("print"), b.getString("read"));
                }
                break;
            case 2:
                // Bluetooth is toggled here rather than in dispatchFunction. The texts are written
                // into this same message's bundle and spoken at once, without posting the message
                // again.
                this.fillMessageText(this.toggleBluetooth(((SetFunctionRsp) message.obj)), message);

                final Bundle b1 = message.getData();
                if (b1 != null) {
                    this.addSpeak(b1.getString("print"), b1.getString("read"));
                }
                break;
            case 3:
                final SetFunctionRsp rsp = (SetFunctionRsp) message.obj;
                // A fresh what-1 message carries the reply; with code -1, fillMessageText sets no
                // keys, yet the message is still sent.
                final Message reply = this.handler.obtainMessage(1);
                final int errorCode = this.toggleSetting(rsp);
                if (errorCode == 1) {
                    this.showPopup();
                } else {
                    this.fillMessageText(errorCode, reply);
                    reply.sendToTarget();
                }
                break;
            case 4:
                // Type 8 always answers with the same local print and read strings and ignores the
                // response texts.
                final Resources resources = manager.context.getResources();
                this.addSpeak(resources.getString(StringRes.yiyaSettingPrint),
                        resources.getString(StringRes.yiyaSettingRead));
                break;
            case 5:
                // Runs 500 ms after the GPS broadcast on older platforms. If the provider state
                // still differs from the requested one, the location settings screen is opened so
                // the user can finish the change.
                final boolean enable = (boolean) (((Boolean) message.obj));
                if (enable && !this.isGpsEnabled() || !enable && this.isGpsEnabled()) {
                    final Intent intent = new Intent();
                    intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                    manager.startIntent(intent);
                }
        }

        return true;
    }

    /**
     * StringHelper.parseHashIntegers must yield at least two numbers from the first pair string.
     * range[0] and range[1] become the clickable span's bounds within the text left by
     * removeTrailingIds. With fewer numbers, nothing is shown and nothing is spoken.
     */
    private void showPopup() {
        final String[] tmp = getPairs(this.yiyaRsp, 4);
        final int[] range = StringHelper.parseHashIntegers(tmp[0]);
        if (range == null || range.length < 2) {
            return;
        }

        final String text = StringHelper.removeTrailingIds(tmp[0], range);
        final LoginCheckClickListener clickListener = new LoginCheckClickListener(this.manager,
                text);
        this.manager.getBubbleManager().addSpeakViewWithSpan(text, null,
                new CommandSpanBinding(clickListener, 2), range[0], range[1], false, false);
    }

    /**
     * Operation 1 turns Wi-Fi on and operation 2 turns it off. Either returns 3 when Wi-Fi is
     * already in that state, and any other operation returns -1. The result of the WifiManager
     * call is not checked, so 0 only means the request was issued.
     */
    private static int toggleWifi(final SetFunctionRsp setFunctionRsp) {
        int n = 0;
        if (setFunctionRsp.eOPCode == 1) {
            if (!YiyaSettingSceneHandler.isWifiEnabled()) {
                YiyaSettingSceneHandler.setWifiEnabled2(true);
            } else {
                n = 3;
            }
        } else if (setFunctionRsp.eOPCode == 2) {
            if (YiyaSettingSceneHandler.isWifiEnabled()) {
                YiyaSettingSceneHandler.setWifiEnabled2(false);
            } else {
                n = 3;
            }
        } else {
            n = -1;
        }
        return n;
    }

    /**
     * Turning data on needs a SIM unless AppFlags.skipSimCheck is set; otherwise it returns code
     * 2. A failed reflective call gives code 5, the manual prompt. Because isMobileDataEnabled
     * reports false when its reflection fails, an off request on such a device returns 3.
     */
    private int toggleMobileData(final SetFunctionRsp setFunctionRsp) {
        int n = 0;
        if (setFunctionRsp.eOPCode == 1) {
            if (!this.isMobileDataEnabled()) {
                if (!AppFlags.skipSimCheck
                        && SystemSettings.getInstance().isSimAbsent(this.manager.context)) {
                    n = 2;
                } else if (!this.setMobileDataEnabled(true)) {
                    n = ERROR_GPS_UNSUPPORTED;
                }
            } else {
                n = 3;
            }
        } else if (setFunctionRsp.eOPCode == 2) {
            if (this.isMobileDataEnabled()) {
                if (!this.setMobileDataEnabled(false)) {
                    n = ERROR_GPS_UNSUPPORTED;
                }
            } else {
                n = 3;
            }
        } else {
            n = -1;
        }
        return n;
    }

    /**
     * Same on/off pattern, applied to the global automatic-sync flag through ContentResolver.
     */
    private static int toggleMasterSync(final SetFunctionRsp setFunctionRsp) {
        int n = 0;
        if (setFunctionRsp.eOPCode == 1) {
            if (!YiyaSettingSceneHandler.isMasterSyncEnabled()) {
                ContentResolver.setMasterSyncAutomatically(true);
            } else {
                n = 3;
            }
        } else if (setFunctionRsp.eOPCode == 2) {
            if (YiyaSettingSceneHandler.isMasterSyncEnabled()) {
                ContentResolver.setMasterSyncAutomatically(false);
            } else {
                n = 3;
            }
        } else {
            n = -1;
        }
        return n;
    }

    /**
     * Same on/off pattern, applied to the accelerometer_rotation system setting.
     */
    private int toggleAutoRotate(final SetFunctionRsp setFunctionRsp) {
        int n = 0;
        if (setFunctionRsp.eOPCode == 1) {
            if (!this.isAutoRotate()) {
                this.setAutoRotate(true);
            } else {
                n = 3;
            }
        } else if (setFunctionRsp.eOPCode == 2) {
            if (this.isAutoRotate()) {
                this.setAutoRotate(false);
            } else {
                n = 3;
            }
        } else {
            n = -1;
        }
        return n;
    }

    /**
     * Runs from handleMessage case 2. Code 2 means the adapter call did not succeed, which
     * includes enableBluetooth refusing because airplane mode is on.
     */
    private int toggleBluetooth(final SetFunctionRsp setFunctionRsp) {
        int n = 0;
        if (setFunctionRsp.eOPCode == 1) {
            if (!YiyaSettingSceneHandler.isBluetoothEnabled()) {
                if (!this.enableBluetooth()) {
                    n = 2;
                }
            } else {
                n = 3;
            }
        } else if (setFunctionRsp.eOPCode == 2) {
            if (YiyaSettingSceneHandler.isBluetoothEnabled()) {
                if (!YiyaSettingSceneHandler.disableBluetooth()) {
                    n = 2;
                }
            } else {
                n = 3;
            }
        } else {
            n = -1;
        }
        return n;
    }

    /**
     * Both directions go through setGpsEnabled. On API 11 and later it only opens the location
     * settings and returns false, so the user hears the manual prompt (code 5).
     */
    private int toggleGps(final SetFunctionRsp setFunctionRsp) {
        int n = 0;
        if (setFunctionRsp.eOPCode == 1) {
            if (!this.isGpsEnabled()) {
                if (!this.setGpsEnabled(true)) {
                    n = ERROR_GPS_UNSUPPORTED;
                }
            } else {
                n = 3;
            }
        } else if (setFunctionRsp.eOPCode == 2) {
            if (this.isGpsEnabled()) {
                if (!this.setGpsEnabled(false)) {
                    n = ERROR_GPS_UNSUPPORTED;
                }
            } else {
                n = 3;
            }
        } else {
            n = -1;
        }
        return n;
    }

    /**
     * Operation 1 switches to mode n, and operation 2 leaves mode n by switching to mode 2,
     * AudioManager's normal mode. Example: type 11 with operation 2 while the ringer is on vibrate
     * (1) sets mode 2 and returns 0; if the ringer were already normal, it would return 3.
     */
    private static int applyRingerMode(final SetFunctionRsp setFunctionRsp,
                                       final int n) {
        AudioManager audioManager = (AudioManager) AppContextHolder.getInstance().getContext()
                .getSystemService("audio");
        switch (setFunctionRsp.eOPCode) {
            case 1:
                if (audioManager.getRingerMode() != n) {
                    audioManager.setRingerMode(n);
                    return 0;
                } else {
                    return 3;
                }
            case 2:
                if (audioManager.getRingerMode() == n) {
                    audioManager.setRingerMode(2);
                    return 0;
                } else {
                    return 3;
                }
            default:
                return -1;
        }
    }

    /**
     * Returns 0 after a direct change, 5 when setAirplaneMode had to open a settings screen, 3
     * when already in the requested state, and -1 for other operations.
     */
    private int toggleAirplaneMode(final SetFunctionRsp setFunctionRsp) {
        ContentResolver resolver = AppContextHolder.getInstance().getContext().getContentResolver();
        int n = 0;
        switch (setFunctionRsp.eOPCode) {

            default:
                return -1;
            case 1:
                if (!YiyaSettingSceneHandler.isAirplaneModeOn(resolver)) {
                    if (!this.setAirplaneMode(resolver, true)) {
                        return 5;
                    } else {
                        return n;
                    }
                } else {
                    return 3;
                }
            case 2:
                if (YiyaSettingSceneHandler.isAirplaneModeOn(resolver)) {
                    if (!this.setAirplaneMode(resolver, false)) {
                        return 5;
                    } else {
                        return n;
                    }
                } else {
                    return 3;
                }

        }
    }

    /**
     * Reads the setting from Settings.System with a default of 0, so a missing value counts as
     * off.
     */
    private static boolean isAirplaneModeOn(final ContentResolver contentResolver) {
        return Settings.System.getInt(contentResolver, "airplane_mode_on", 0) == 1;
    }

    /**
     * Returns false when the change has to be made by the user in the system settings.
     */
    private boolean setAirplaneMode(final ContentResolver resolver, final boolean b) {
        boolean diverged = true;
        // Build.VERSION.SDK holds the API level as a string. Below 17, the setting is written and
        // an AIRPLANE_MODE broadcast carrying the new state is sent; from 17 on, the code only
        // opens a settings screen.
        if (Integer.parseInt(Build.VERSION.SDK) < 17) {
            int n = 0;
            if (b) {
                n = 1;
            }
            Settings.System.putInt(resolver, "airplane_mode_on", n);
            Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
            intent.putExtra("state", b);
            AppContextHolder.getInstance().getContext().sendBroadcast(intent);
        } else {
            // The flag chooses between the screen action supplied by SystemSettings and the
            // standard airplane-mode settings action.
            if (!AppFlags.useSystemSettingsAction) {
                this.manager.startIntent(new Intent(SystemSettings.getInstance().getSettingsAction()));
            } else {
                this.manager.startIntent(new Intent("android.settings.AIRPLANE_MODE_SETTINGS"));
            }

            diverged = false;
        }

        return diverged;
    }

    /**
     * The boolean result of setWifiEnabled is discarded.
     */
    private static void setWifiEnabled2(final boolean b) {
        ((WifiManager) AppContextHolder.getInstance().getContext().getSystemService("wifi")).setWifiEnabled(b);
    }

    private static boolean isWifiEnabled() {
        // Wi-Fi counts as on only when DeviceStateHelper reports -10001; every other value counts
        // as off.
        return DeviceStateHelper.getWifiState(AppContextHolder.getInstance().getContext()) == -10001;
    }

    /**
     * Reads the ConnectivityManager's private mService object by reflection and calls its
     * setMobileDataEnabled(boolean); true means the call completed without an exception.
     */
    private boolean setMobileDataEnabled(final boolean b) {
        final ConnectivityManager mgr = (ConnectivityManager) this.manager.context
                .getSystemService("connectivity");
        final Class<? extends ConnectivityManager> managerClass = mgr.getClass();
        try {
            final Field declaredField = managerClass.getDeclaredField("mService");
            declaredField.setAccessible(true);
            final Object value = declaredField.get(mgr);
            final Method declaredMethod = value.getClass().getDeclaredMethod("setMobileDataEnabled",
                    Boolean.TYPE);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(value, b);
            return true;
        } catch (Exception obj) {
            // A failure in the reflective call returns false, which toggleMobileData turns into
            // code 5, the manual prompt.
            QRomLog.d("YiyaWeatherSceneHandler", "\u5f53\u524dandroid\u7cfb\u7edf\u4e0d\u652f\u6301\u8bbe\u7f6e\u79fb\u52a8\u7f51\u7edc\u7684\u72b6\u6001");
            obj.printStackTrace();
            return false;
        }
    }

    /**
     * Follows the same reflective path but calls getMobileDataEnabled; any failure is logged and
     * the method returns false.
     */
    private boolean isMobileDataEnabled() {
        final ConnectivityManager cm = (ConnectivityManager) this.manager.context
                .getSystemService("connectivity");
        final Class<? extends ConnectivityManager> managerClass = cm.getClass();
        boolean isMobileDataEnabled = false;
        try {
            final Field declaredField = managerClass.getDeclaredField("mService");
            declaredField.setAccessible(true);
            final Object value = declaredField.get(cm);
            final Method declaredMethod = value.getClass().getDeclaredMethod("getMobileDataEnabled");
            declaredMethod.setAccessible(true);
            isMobileDataEnabled = (boolean) (((Boolean) declaredMethod.invoke(value)));
        } catch (Exception obj) {
            obj.printStackTrace();
            QRomLog.d("YiyaWeatherSceneHandler", "\u5f53\u524dandroid\u7cfb\u7edf\u4e0d\u652f\u6301\u67e5\u770b\u79fb\u52a8\u7f51\u7edc\u7684\u72b6\u6001");
        }
        return isMobileDataEnabled;
    }

    /**
     * Writes 1 or 0 to accelerometer_rotation; isAutoRotate treats only 1 as on.
     */
    private void setAutoRotate(final boolean b) {
        Settings.System.putInt(this.manager.context.getContentResolver(),
                "accelerometer_rotation", b ? 1 : 0);
    }

    private boolean isAutoRotate() {
        return Settings.System.getInt(this.manager.context.getContentResolver(),
                "accelerometer_rotation", 0) == 1;
    }

    /**
     * Refuses while airplane mode is on unless AppFlags.skipAirplaneCheck is set, and returns
     * false when the device has no adapter; otherwise it returns the result of
     * BluetoothAdapter.enable.
     */
    private boolean enableBluetooth() {
        boolean b2;
        if (!AppFlags.skipAirplaneCheck && SystemSettings.getInstance().isAirplaneModeOn(this.manager.context)) {
            b2 = false;
        } else {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                b2 = adapter.enable();
            } else {
                b2 = false;
            }
        }
        return b2;
    }

    /**
     * Starts from true, so it returns true when there is no adapter or the call throws.
     * toggleBluetooth reaches it only after isBluetoothEnabled has found an enabled adapter.
     */
    private static boolean disableBluetooth() {
        boolean b = true;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                b = adapter.disable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    private static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null ? adapter.isEnabled() : false;
    }

    /**
     * Returns false when the location settings screen was opened instead of toggling GPS directly.
     */
    private boolean setGpsEnabled(final boolean b) {
        boolean b2 = false;
        // Below API 11, GPS is toggled by a broadcast to the settings app's widget provider. A
        // cancelled PendingIntent falls back to the location settings screen and returns false.
        if (Build.VERSION.SDK_INT < 11) {
            Intent intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
            intent.addCategory("android.intent.category.ALTERNATIVE");
            intent.setData(Uri.parse("custom:3"));
            try {
                PendingIntent.getBroadcast(AppContextHolder.getInstance().getContext(), 0, intent,
                        0).send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
                Intent fallback = new Intent();
                fallback.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                this.manager.startIntent(fallback);
                return b2;
            }

            // verify the toggle later and fall back to the settings screen if it did not apply
            Message check = Message.obtain();
            check.what = 5;
            check.obj = Boolean.valueOf(b);
            // The 500 ms delay gives the broadcast time to take effect before handleMessage case 5
            // compares the state.
            this.handler.sendMessageDelayed(check, 500);
            b2 = true;
        } else {
            // From API 11 on, this code never toggles GPS itself; it opens the location settings
            // and leaves b2 false.
            Intent settingsIntent = new Intent();
            settingsIntent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
            this.manager.startIntent(settingsIntent);
        }
        return b2;
    }

    private boolean isGpsEnabled() {
        // GPS counts as on when the allowed-providers string contains gps; a null string counts as
        // off.
        String providers = Settings.Secure.getString(this.manager.context.getContentResolver(), "location_providers_allowed");
        return providers == null ? false : providers.contains("gps");
    }

    private static boolean isMasterSyncEnabled() {
        return ContentResolver.getMasterSyncAutomatically();
    }
}
