/*
 * Runs a voice assistant screen. It ties together the main view, speech input, text-to-speech,
 * music playback, scene display, location lookup and network requests, and drives their lifecycle
 * through start, stop, pause and restore. Outgoing requests go through sendRequest to a network
 * manager that is created on first use. Replies return through onResponse and onError; onResponse
 * decodes the packet and passes the reply to dispatchReply, which shows its text and hands it to
 * the scene manager. View updates such as bubbles, toasts, hints and speak animation are posted as
 * numbered messages to a main-looper Handler and run in handleMessage. attachView must run before
 * start, stop or any click, because those use the main view and the button controller it creates.
 */
package com.tencent.yiya.manager;

import TIRI.ReportRsp;
import TIRI.YiyaOtherOption;
import TIRI.YiyaOtherOptionNode;
import TIRI.YiyaRsp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.tts.TtsService.Tts;
import com.tencent.qlauncher.easteregg.EasterEggManager;
import com.tencent.qlauncher.home.ReservedStateHeightActivity;
import com.tencent.tms.util.DownloadEventListener;
import com.tencent.tms.util.EventBus;
import com.tencent.tms.util.ExecutionMode;
import com.tencent.tms.util.UrlOpener;
import com.tencent.tms.PackageUtil;
import com.tencent.tms.qube.memory.MemoryManager;
import com.tencent.tms.qube.util.MobileDataChecker;
import com.tencent.tms.remote.util.CollectionUtils;
import com.tencent.yiya.ErrorCodeHelper;
import com.tencent.yiya.YiyaArrayRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.ResAnim;
import com.tencent.yiya.bridge.SpeechBridge;
import com.tencent.yiya.data.WupEventDispatcher;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.music.MusicPlayerControl;
import com.tencent.yiya.music.PlaybackController;
import com.tencent.yiya.provider.AlarmHelper;
import com.tencent.yiya.provider.YiyaAlarm;
import com.tencent.yiya.scene.SceneManager;
import com.tencent.yiya.utils.StringHelper;
import com.tencent.yiya.utils.WakeLockHelper;
import com.tencent.yiya.utils.YiyaLibraryHelper;
import com.tencent.yiya.view.CommandSpanBinding;
import com.tencent.yiya.view.YiyaClickableSpan;
import com.tencent.yiya.view.YiyaContentScrollView;
import com.tencent.yiya.view.YiyaMainView;
import com.tencent.yiya.view.YiyaSpeakView;
import com.tencent.yiya.voice.VoiceManager;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * One instance receives media completion, handler messages, clicks, editor actions, TTS events,
 * event bus events, location results and network replies.
 */
public final class YiyaManager implements MediaPlayer.OnCompletionListener,
  Handler.Callback, View.OnClickListener, TextView.OnEditorActionListener, Tts.OnTtsListener,
  DownloadEventListener, LocationListener, WupCallback {
  public final Context context;
  /**
   * Bound to the main looper with this object as callback, so every posted message is handled by
   * handleMessage on the UI thread.
   */
  private final Handler handler;
  /**
   * Registered in start for connectivity changes; releaseResources unregisters it and clears the
   * field only when it is non-null.
   */
  private BroadcastReceiver statusReceiver;

  /**
   * True from start until stop; restore and pause leave it unchanged.
   */
  private boolean started;
  /**
   * Cleared by both onResponse and onError, so any reply or failure ends the requesting state.
   */
  public boolean requesting;
  /**
   * Passed to every text query upload; when it is 0, sendQuery also posts the typed text as a user
   * bubble. releaseResources resets it to 0.
   */
  private int requestMode;

  /**
   * iScene of the most recent reply handed to the scene manager by dispatchReply.
   */
  private int lastScene;
  /**
   * Set by handleStopRequest while speech is suspended; onTtsFinish clears it and then fires the
   * button trigger.
   */
  private boolean stopDeferred;

  /**
   * Filled by buildSuggestionList during start and sent with every request that carries a session.
   */
  private String currentSession;

  private PinYinMatchManager pinYinMatcher;
  private MusicPlayerControl musicPlayer;
  private VoiceManager inputController;
  private TtsManager speechController;
  private SceneManager sceneManager;
  private YiyaViewHelper bubbleManager;
  private YiyaLBSManager lbsManager;
  private YiyaWupManager wupManager;
  private StatisticsReporter statisticsManager;
  private ButtonController buttonController;

  private YiyaMainView mainView;
  /**
   * Consumed by message 24, which rewrites its text once and then drops the reference.
   */
  private TextView pendingTextView;
  private YiyaManagerListener listener;

  /**
   * Builds only the helpers that need no view. The button controller is created in attachView, the
   * location manager in start, and the network manager and music player on first use.
   */
  public YiyaManager(Context context) {
    pinYinMatcher = null;

    bubbleManager = null;
    sceneManager = null;
    lbsManager = null;
    speechController = null;
    wupManager = null;
    statisticsManager = null;
    buttonController = null;

    requestMode = 0;
    started = false;
    requesting = false;
    pendingTextView = null;

    this.context = context;
    handler = new Handler(Looper.getMainLooper(), this);
    inputController = new VoiceManager();

    pinYinMatcher = new PinYinMatchManager();
    speechController = new TtsManager(this);

    sceneManager = new SceneManager();
    bubbleManager = new YiyaViewHelper(this);

    statisticsManager = new StatisticsReporter();
  }

  /**
   * The argument must be a YiyaMainView, or the cast throws. The new button controller becomes the
   * voice manager's callback, so input state changes reach it.
   */
  public final void attachView(View view) {
    mainView = (YiyaMainView) view;
    mainView.bind(this);
    buttonController = new ButtonController(this);
    inputController.setCallback(buttonController);
  }

  /**
   * Releases the same resources as stop and also destroys scenes and the music player. It leaves
   * the started flag alone and posts no bus event.
   */
  public final void restore() {
    releaseResources();
    sceneManager.destroy();
    stopMusicPlayer();
  }

  @SuppressLint({"NewApi"})
  public final void onSettingsChanged(Context context, int actionId) {
    hideKeyboard();
  }

  public final void start(Context context) {
    Activity activity = YiyaEnvironment.getInstance().getActivity();
    // While the screen is active, the volume keys adjust media volume; releaseResources switches
    // them back to the ring stream.
    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

    started = true;
    // Audio libraries are loaded before the TTS listener is registered and TTS is made ready a few
    // steps later.
    YiyaLibraryHelper.loadAudioLibraries();
    lbsManager = new YiyaLBSManager(YiyaEnvironment.getInstance().getContext());
    mainView.toggleMusic();
    mainView.showBrand();
    speechController.registerEvents();
    Tts.setOnTtsListener(this);
    speechController.ensureTtsReady();

    YiyaConfigManager configManager = YiyaEnvironment.getInstance().getConfigManager();
    // Besides returning records, this sets currentSession, so it must run before uploadRecords and
    // the silent upload below, which both send the session.
    List primarySuggestions = buildSuggestionList();
    YiyaWupManager wupManager = getWupManager();
    wupManager.uploadRecords(primarySuggestions, currentSession, YiyaEnvironment.getInstance().getContext(), this);

    // Code 2 matches the startup branch of onEvent: config init, pinyin matcher startup and
    // statistics reporting.
    EventBus.post(this, ExecutionMode.SINGLE, new Object[] { Integer.valueOf(2) });
    // Posts message 27 with an empty string; handleMessage applies it as the voice view hint 1.5
    // seconds later, replacing any startup hint set below.
    handler.sendMessageDelayed(Message.obtain(handler, 27, ""), 1500L);

    if (NetworkTypeUtil.isNetworkAvailable(this.context)) {
      // The hint is only acted on for a first show or while TTS is not ready yet.
      boolean shouldAnimateHint = configManager.isFirstShow()
        || !TtsManager.isTtsReady();

      if (shouldAnimateHint) {
        // With auto-record on and the text toolbar hidden, listening starts at once through the
        // button controller; otherwise only the startup hint is shown.
        if (YiyaConfigManager.isAutoRecordSwitch() && !mainView.isTextToolbarVisible()) {
          buttonController.trigger();
        } else {
          mainView.getVoiceView().setHintText(StringRes.startupHint);
        }
      }
      // Report type is 4 when the history request is due, otherwise 3.
      int configReportType = configManager.isHistoryReqDue() ? 4 : 3;
      byte[] reportTypeFlags = buildReportType(configManager);
      com.qq.a.a.WupPacket request = YiyaRequestFactory.buildSilentUpload(getCurrentSession(), configReportType, reportTypeFlags);
      // Sent as cmd 6; its reply is handled in the startup branch of onResponse, which picks a
      // new-function card, an alarm reminder or the plain reply.
      sendRequest(6, request);
      // Location is requested only when the startup reminder timestamp is due; onLocationEnd sends
      // the result and refreshes that timestamp.
      if (configManager.isRemindDue("yiya_config_startup_lbs_timestamp")) {
        YiyaLBSManager locationHandler = getLbsManager();
        locationHandler.addListener(this);
      }
    } else {
      String errorTitle = context.getResources().getString(StringRes.networkUnavailable);
      // Message 19 with arg1 set to 1 adds the title as a linked speak view with no detail text.
      Message toastMessage = Message.obtain(handler, 19,
        1, 0, new String[] { errorTitle, null });
      handler.sendMessage(toastMessage);
    }
    statisticsManager.recordEvent(0);
    this.context.registerReceiver(this.statusReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    mainView.resetContent();
  }

  /**
   * Packs card switches into bit flags: 1 for history today, 2 for history top, 4 for notes. With
   * the close-all switch on, all flags stay 0. Example: today and notes on, top off gives 1|4 = 5,
   * returned as {5, 0}; the second byte is 0 in every case.
   */
  private static byte[] buildReportType(YiyaConfigManager configManager) {
    byte reportType = 0;
    if (!YiyaConfigManager.isCardCloseAllSwitch()) {
      if (YiyaConfigManager.isCardHistoryTodaySwitch())
        reportType = (byte)(reportType | 1);

      if (YiyaConfigManager.isCardHistoryTopSwitch())
        reportType = (byte)(reportType | 2);

      if (YiyaConfigManager.isCardNoteSwitch()) {
        reportType = (byte)(reportType | 4);
      }
      QRomLog.d("YiyaManager", new StringBuilder().append("report type = ").append(reportType).toString());
    }
    byte[] reportTypeFlags = { reportType, 0 };
    return reportTypeFlags;
  }

  /**
   * Message 24 is posted before the release so that speak views finish their text. Bus code 0
   * leads onEvent to save statistics and reset config counters.
   */
  public final void stop(Context context) {
    started = false;
    handler.sendEmptyMessage(24);
    releaseResources();
    EventBus.post(this, ExecutionMode.SINGLE, new Object[] { Integer.valueOf(0) });
    sceneManager.hideAll();
    bubbleManager.stopSpeakAnimation();
    mainView.resetContent();
  }

  /**
   * Lighter than stop: it clears scenes, music and content views but keeps network, location and
   * TTS state.
   */
  public final void pause() {
    sceneManager.destroy();
    stopMusicPlayer();
    mainView.getContentLayout().removeAllViews();
  }

  /**
   * Shared by stop and restore. Speech and input are stopped first, then helpers are released. The
   * location and network managers are nulled, so the next start or getWupManager builds fresh
   * ones.
   */
  private void releaseResources() {
    prepareStartup();
    WakeLockHelper.releaseWakeLock();
    buttonController.release();
    mainView.hideBrand(false);
    hideKeyboard();

    // After this, getLbsManager returns null until start runs again.
    if (lbsManager != null) {
      lbsManager.shutdown();
      lbsManager = null;
    }
    if (wupManager != null) {
      wupManager.release();
      wupManager = null;
    }
    requestMode = 0;
    bubbleManager.clearViews();
    mainView.resetToIdle();

    speechController.unregisterEvents();
    Tts.setOnTtsListener(null);

    Activity activity = YiyaEnvironment.getInstance().getActivity();
    activity.setVolumeControlStream(AudioManager.STREAM_RING);

    MemoryManager.getInstance(context).release();
    if (statusReceiver != null) {
      context.unregisterReceiver(statusReceiver);
      statusReceiver = null;
    }
    pinYinMatcher.destroy();
    speechController.releaseTts();
  }

  public final VoiceManager getInputController() {
    return inputController;
  }

  public final MusicPlayerControl getMusicPlayer() {
    return musicPlayer;
  }

  /**
   * Creates the player on first use; getMusicPlayer does not create one and can return null.
   */
  public final MusicPlayerControl obtainMusicPlayer() {
    if (musicPlayer == null) {
      musicPlayer = new PlaybackController(this, null);
    }
    return musicPlayer;
  }

  public final void stopMusicPlayer() {
    if (musicPlayer != null) {
      musicPlayer.release();
      musicPlayer = null;
    }
  }

  private List buildSuggestionList() {
    WupEventDispatcher eventDispatcher = WupEventDispatcher.getInstance();

    currentSession = eventDispatcher.getSessionId();
    // When the dispatcher's id fails StringHelper.isHexId32, a fresh StringHelper.randomId()
    // replaces it.
    if (!StringHelper.isHexId32(currentSession)) {
      currentSession = StringHelper.randomId();
    }

    // Returns the dispatcher's records of type 6, which start uploads with the session.
    List suggestions = eventDispatcher.getRecords(6);

    return suggestions;
  }

  @Override
  public final boolean onLocationEnd(boolean successful, byte[] locationData) {
    QRomLog.d(YiyaManager.class.getName(), "get lbs successful on startup");
    com.qq.a.a.WupPacket request = YiyaRequestFactory.buildSilentTerminalReq(
      locationData, getCurrentSession());
    sendRequestWithTimeout(21, request, 0L);

    if ((successful) && (locationData != null)) {
      YiyaEnvironment.getInstance().getConfigManager().updateRemindTime("yiya_config_startup_lbs_timestamp");
    }
    return true;
  }

  public final String getCurrentSession() {
    return currentSession;
  }

  /**
   * The setting menu takes priority; otherwise the scene manager decides. Returns whether the back
   * press was consumed.
   */
  public final boolean dismissTopLayer() {
    boolean dismissed;

    if (mainView.isSettingMenuVisible()) {
      mainView.hideSettingMenu();
      dismissed = true;
    }
    else {
      dismissed = sceneManager.onBackPressed();
    }

    return dismissed;
  }

  /**
   * Stops the easter egg and adds the fragment without transition animations.
   */
  public final void showFragment(Fragment fragment) {
    EasterEggManager easterEggManager = EasterEggManager.getInstance(context);

    if (easterEggManager != null) {
      easterEggManager.stop();
    }
    showFragmentInHost(fragment, false);
  }

  /**
   * With enterAnim set, the same enter and exit animations are used for both adding and popping.
   * If the activity is not a ReservedStateHeightActivity, nothing is shown, but the request state
   * is still reset.
   */
  public final void showFragmentInHost(Fragment fragment, boolean enterAnim) {
    EasterEggManager easterEggManager = EasterEggManager.getInstance(context);

    if (easterEggManager != null) {
      easterEggManager.stop();
    }
    prepareNewRequest();

    Activity activity = YiyaEnvironment.getInstance().getActivity();

    if (enterAnim) {
      if ((activity instanceof ReservedStateHeightActivity)) {
        ((ReservedStateHeightActivity) activity).addFragment(fragment,
          ResAnim.fragmentEnter, ResAnim.fragmentExit, ResAnim.fragmentEnter, ResAnim.fragmentExit);
      }
    }
    else if ((activity instanceof ReservedStateHeightActivity)) {
      ((ReservedStateHeightActivity) activity).addFragment(fragment);
    }
  }

  public static void openPrivacyPage() {
    SpeechBridge.openPrivacyPage();
  }

  /**
   * Resets keyboard, menus, speech and input before the text goes to the speech bridge as a
   * command.
   */
  public final void showReply(String replyText) {
    prepareNewRequest();
    SpeechBridge.sendTextCommand(replyText);
  }

  /**
   * Order matters: the keyboard and any deferred stop are cleared and menus dismissed before
   * speech and input stop. The button is then reset to state 0 and the voice manager's state
   * cleared, so the new request starts idle.
   */
  private void prepareNewRequest() {
    hideKeyboard();
    clearDeferredStop(false);
    bubbleManager.dismissAllMenus();
    stopSpeechAndInput();
    buttonController.setState(0);
    inputController.resetState();
  }

  public final void resetInput() {
    inputController.resetState();
  }

  /**
   * Stops speech and input and resets the button; the main view is emptied only when it exists and
   * the text toolbar is hidden.
   */
  private void prepareStartup() {
    stopSpeechAndInput();
    buttonController.setState(0);
    if ((mainView != null) && (!isMainViewVisible())) {
      YiyaMainView.empty();
    }
  }

  public final PinYinMatchManager getPinYinMatchManager() {
    return pinYinMatcher;
  }

  public final ViewGroup getSpeakContainer() {
    return mainView.getContentLayout();
  }

  public final YiyaContentScrollView getContentScrollView() {
    return mainView.getContentScrollView();
  }

  public final YiyaMainView getMainView() {
    return mainView;
  }

  /**
   * Reports text toolbar visibility, which other methods use to tell text mode from voice mode.
   */
  public final boolean isMainViewVisible() {
    return mainView.isTextToolbarVisible();
  }

  public final TtsManager getSpeechController() {
    return speechController;
  }

  public final YiyaViewHelper getBubbleManager() {
    return bubbleManager;
  }

  public final YiyaLBSManager getLbsManager() {
    return lbsManager;
  }

  /**
   * Created on demand, so a request after releaseResources gets a new manager.
   */
  public final YiyaWupManager getWupManager() {
    if (wupManager == null) {
      wupManager = new YiyaWupManager();
    }
    return wupManager;
  }

  public final StatisticsReporter getStatisticsManager() {
    return statisticsManager;
  }

  public final boolean isStarted() {
    return started;
  }

  public final int sendRequest(int cmd, com.qq.a.a.WupPacket request) {
    return sendRequestWithTimeout(cmd, request, 0L);
  }

  public final int sendRequestWithTimeout(int cmd, com.qq.a.a.WupPacket request, long timeoutMs) {
    // A null request returns -1 without touching the network manager; otherwise the send result is
    // returned.
    return request == null ? -1 : getWupManager().send(cmd, request, 0L);
  }

  private void sendSceneRequest(int replyMode, int cmd, int scene, YiyaRsp rspData) {
    // Dispatches rspData as scene type 1 with scene 29, passing cmd as the reply mode.
    sceneManager.dispatch(1, cmd, 29, rspData, this);
  }

  @Override
  public final void onResponse(byte[] responseData, int cmd) {
    requesting = false;
    com.qq.a.a.WupPacket request = YiyaWupManager.decodePacket(responseData);

    if (request != null) {
      YiyaRsp rsp = null;
      // Default scene type; cmds 1 and 2 replace it with the packet's request id, while the
      // startup branch passes 1 directly.
      int clearOption = 1;

      switch (cmd) {
        case 1:
          if (request != null) {
            rsp = (YiyaRsp) request.get("stRsp");
            clearOption = request.getRequestId();
          }
          buttonController.setState(0);
          handler.sendEmptyMessage(5);
          dispatchReply(clearOption, rsp, cmd, false);
          break;
        case 2:
          rsp = (YiyaRsp)request.get("stRsp");
          clearOption = request.getRequestId();
          dispatchReply(clearOption, rsp, cmd, false);
          break;
        case 3:
        case 4:
        case 5:
          rsp = (YiyaRsp)request.get("stRsp");
          int resultCode = request.getRequestId();
          buttonController.setState(0);
          handler.sendEmptyMessage(5);
          // For cmd 3, clearOption still holds its initial 1 here, so the reply's text is blanked
          // before dispatch; cmds 4 and 5 keep it.
          boolean clearSpeakViews = cmd == 3;
          if (clearSpeakViews) {
            clearSpeakViews = clearOption != 0;
          }
          dispatchReply(resultCode, rsp, cmd, clearSpeakViews);
          break;
        case 6:
          YiyaConfigManager configManager = YiyaEnvironment.getInstance().getConfigManager();
          rsp = (YiyaRsp)request.get("stRsp");

          String[] openingContent = context.getResources().getStringArray(YiyaArrayRes.openingContent);

          // The new-function card is shown while its remind count is below the number of opening
          // strings and its switch is on. Example: 3 strings and 2 reminds so far gives 2 < 3, so
          // a default reply with code 100 is sent to the scene.
          if ((configManager.getNewFunctionRemindTimes() < openingContent.length) && (YiyaConfigManager.isCardNewFunctionSwitch())) {
            sendSceneRequest(1, cmd, 29, YiyaRequestFactory.buildDefaultRsp(100));
          } else {
            YiyaAlarm upcomingAlarm = findUpcomingAlarm();

            // An alarm reminder needs cards not all closed, the local alarm card switch on and an
            // alarm due within the hour.
            if ((!YiyaConfigManager.isCardCloseAllSwitch()) && (YiyaConfigManager.isCardLocalAlarmClockSwitch()) && (upcomingAlarm != null)) {
              // Milliseconds become whole seconds for the reminder; for example 90,500 ms gives
              // 90.
              int alarmTimeSeconds = (int)(upcomingAlarm.alarmTime / 1000L);
              String alarmLabel = upcomingAlarm.label;
              YiyaRsp remindRsp = YiyaRequestFactory.buildRemindRsp(alarmLabel, alarmTimeSeconds);

              sendSceneRequest(1, cmd, 29, remindRsp);
            } else {
              dispatchReply(1, rsp, cmd, false);
            }
          }
          break;
        case 13:
          ReportRsp statRsp = (ReportRsp)request.get("stRsp");
          // iOK 0 means the upload succeeded, and only then is the statistics file for iVersion
          // deleted.
          if ((statRsp != null) && (statRsp.iOK == 0)) {
            StatisticsReporter.deleteStatisticsFile(context, statRsp.iVersion);
            QRomLog.d("YiyaStatisticsManager", "Statistics report success!");
          } else {
            QRomLog.d("YiyaStatisticsManager", "Statistics report fail!");
          }
          break;
        case 21:
          QRomLog.d(YiyaManager.class.getName(), "success to report lbs");
      }
    }
  }

  private YiyaAlarm findUpcomingAlarm() {
    ContentResolver resolver = context.getContentResolver();
    // Both null and far-off alarms return null. Example: with the alarm 30 minutes ahead it is
    // returned; 2 hours ahead it is dropped.
    YiyaAlarm nextAlarm = AlarmHelper.getNextAlarm(resolver);
    long currentTime = System.currentTimeMillis();

    // Only alarms due within the next hour are reported.
    if ((nextAlarm == null) || (nextAlarm.alarmTime >= currentTime + 3600000L))
    {
      nextAlarm = null;
    }

    return nextAlarm;
  }
  /**
   * Reply modes 1 and 4 first finish speak views through message 24. Nothing else happens unless
   * sceneType is positive and a reply exists.
   */
  private void dispatchReply(int sceneType, YiyaRsp rspData, int replyMode, boolean clearContent) {
    if ((replyMode == 1) || (replyMode == 4)) {
      handler.sendEmptyMessage(24);
    }

    if ((sceneType > 0) && (rspData != null)) {
      if (clearContent) {
        rspData.sOStr = "";
      }
      // A text bubble is added only for non-empty text outside scenes 1 and 2, op command other
      // than 19, reply mode other than 4 and session status other than 5. Its arg1 carries
      // iSecretType.
      if ((!TextUtils.isEmpty(rspData.sOStr)) && (rspData.iScene != 1)
        && (rspData.iScene != 2) && (rspData.iOpCMD != 19)
        && (replyMode != 4) && (rspData.iSessionStatus != 5)) {
        Message message = handler.obtainMessage(1,
          rspData.iSecretType, 0, rspData.sOStr);
        message.sendToTarget();
        try {
          // Blocks the calling thread for 200 ms between posting the bubble and dispatching the
          // scene; an interrupt is only logged.
          Thread.sleep(200L);
        }
        catch (InterruptedException e) {
          QRomLog.e(YiyaManager.class.getName(), e);
        }
      }

      lastScene = rspData.iScene;
      sceneManager.dispatch(sceneType, replyMode, rspData.iScene, rspData, this);

      YiyaOtherOption otherOption = new YiyaOtherOption();
      byte[] encodedOption = rspData.vcOtherOption;
      // Option nodes are decoded from the reply's vcOtherOption bytes. A non-empty list is shown
      // by message 17 one second later.
      boolean decoded = YiyaRequestFactory.decodeResponse(otherOption, encodedOption);

      if ((decoded) && (!CollectionUtils.isEmpty(otherOption.vecOtherOption))) {
        Message optionMessage = handler.obtainMessage(
          17, otherOption);
        handler.sendMessageDelayed(optionMessage, 1000L);
      }
    }
  }

  /**
   * Builds one sentence from the prefix and each node's description, recording each description's
   * start and end offsets as pairs. Example: prefix "Try ", nodes "A" and "B", no suffix gives
   * "Try A，B。" with bounds [4, 5, 6, 7].
   */
  private void showOtherOptions(YiyaOtherOption otherOption) {
    ArrayList optionNodes = otherOption.vecOtherOption;

    if (!CollectionUtils.isEmpty(optionNodes)) {
      StringBuilder optionText = new StringBuilder(otherOption.sDescPrefix);
      int nodeCount = optionNodes.size();

      if (nodeCount > 0) {
        ArrayList commandBindings = new ArrayList();
        List spanBounds = new ArrayList();

        for (int i = 0; i < nodeCount; i++) {
          YiyaOtherOptionNode node = (YiyaOtherOptionNode)optionNodes.get(i);
          spanBounds.add(optionText.length());
          optionText.append(node.sDesc);
          spanBounds.add(optionText.length());

          // A non-empty suffix follows every node, including the last; without one, a comma
          // separates nodes and a full stop ends the list.
          if (!TextUtils.isEmpty(otherOption.sDescSuffix)) {
            optionText.append(otherOption.sDescSuffix);
          } else if (i == nodeCount - 1) {
            optionText.append("。");
          } else {
            optionText.append("，");
          }

          // Each clickable span runs its node's command string; bindings and offset pairs stay in
          // node order, so the view can match them by index.
          YiyaClickableSpan clickableSpan = new YiyaClickableSpan(this, node.sCmdString);
          commandBindings.add(new CommandSpanBinding(clickableSpan, 2));
        }

        bubbleManager.addSpeakViewWithLinks(optionText.toString(), null, commandBindings, spanBounds, false, false);
      }
    }
  }

  @Override
  public final void onError(int cmd, int errorCode) {
    requesting = false;
    if (!getWupManager().isIdle()) {
      getWupManager().reset();
    }
    if ((errorCode != 6)
      && (ErrorCodeHelper.shouldNotify(errorCode))) {
      buttonController.setState(0);
      stopSpeechAndInput();
      Message message = handler.obtainMessage(18,
        StringRes.requestFailed, 0);
      message.sendToTarget();
    }
  }

  public final void setRequestMode(int mode) {
    requestMode = mode;
  }

  public final int getRequestMode() {
    return requestMode;
  }

  public final boolean isButtonActive() {
    return buttonController.isActive();
  }

  public final boolean isStopDeferred() {
    return stopDeferred;
  }

  public final void clearDeferredStop(boolean clear) {
    // The argument is ignored; the deferred stop flag is cleared in every case.
    stopDeferred = false;
  }

  public final void setPendingTextView(TextView textView) {
    pendingTextView = textView;
  }

  /**
   * Empty URLs do nothing. Resolving a plain http VIEW intent tells whether a default browser is
   * set.
   */
  private static void openUrlWithBrowser(Context context, String url) {
    if (!TextUtils.isEmpty(url)) {
      Intent browserIntent = new Intent("android.intent.action.VIEW",
        Uri.parse("http://"));
      ResolveInfo resolveInfo = PackageUtil.resolveActivity(context, browserIntent, 0);
      boolean systemDefaultChosen = false;

      // The system chooser activity in the android package answering means no default browser is
      // chosen.
      if ((resolveInfo != null) && (resolveInfo.activityInfo != null)
        && ("com.android.internal.app.ResolverActivity".equals(resolveInfo.activityInfo.name))
        && ("android".equals(resolveInfo.activityInfo.packageName)))
      {
        systemDefaultChosen = true;
      }

      // No default browser: try QQ Browser first, then UC Browser.
      if (systemDefaultChosen) {
        try {
          // If this lookup throws, the catch block tries the second package. A launch failure
          // after a successful lookup only shows a toast and returns.
          PackageUtil.getApplicationInfo(context, "com.tencent.mtt", 0);
          browserIntent.setData(Uri.parse(url));
          browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          browserIntent.setPackage("com.tencent.mtt");
          try {
            context.startActivity(browserIntent);
          } catch (Exception exception) {
            Toast.makeText(context, StringRes.browserLaunchFailed,
              Toast.LENGTH_SHORT).show();
          }
          return;
        }
        catch (Exception ex) {
          QRomLog.e("YiyaManager", ex);
          try {
            PackageUtil.getApplicationInfo(context, "com.UCMobile", 0);
            browserIntent.setData(Uri.parse(url));
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            browserIntent.setPackage("com.UCMobile");
            try {
              context.startActivity(browserIntent);
            } catch (Exception exception1) {
              Toast.makeText(context, StringRes.browserLaunchFailed,
                Toast.LENGTH_SHORT).show();
            }
            return;
          }
          catch (Exception ex1)
          {
            QRomLog.e("YiyaManager", ex1);
          }
        }
      }
      // Reached when a default browser exists or neither package was found; the URL goes through
      // MobileDataChecker.checkUrl first.
      UrlOpener.openUrl(context, MobileDataChecker.checkUrl(url));
    }
  }

  public final void openLink(String url) {
    openUrlWithBrowser(context, url);
  }

  /**
   * Skips the chooser check and opens the URL through UrlOpener directly; empty URLs are ignored.
   */
  public static void openUrlExternal(Context context, String url) {
    if (!TextUtils.isEmpty(url))
      UrlOpener.openUrlInBrowser(context, url);
  }

  public final void openExternalUrl(String url)
  {
    openUrlExternal(context, url);
  }

  public final int getLastScene() {
    return lastScene;
  }

  @Override
  public final void onClick(View view) {
    int viewId = view.getId();

    if (viewId == IdRes.speakItem) {
      if (speechController.isTtsPlaying())
        speechController.stopPlayback();
      else {
        if ((TtsManager.isTtsReady())
          && ((!(view instanceof YiyaSpeakView))
          || (!((YiyaSpeakView)view).isLocked())))
        {
          stopSpeechAndInput();
          String playUrl = (String)view.getTag(IdRes.tagPlayUrl);

          // A play URL tag is preferred; without one, the text tag is spoken.
          if (playUrl != null)
            speechController.playAudio(playUrl);
          else {
            speechController.speakText((String) view.getTag(IdRes.tagSpeakText));
          }
        } else {
          return;
        }
      }
    } else if (viewId == IdRes.panelButton) {
      if (buttonController.getState() == 0) {
        if (musicPlayer != null) {
          // Asks the music view to stop before the setting menu toggles.
          musicPlayer.requestViewStop();
        }
        if (mainView.isSettingMenuVisible())
          mainView.hideSettingMenu();
        else
          mainView.showSettingMenu();
      }
    } else if (viewId == IdRes.sendButton)
      sendQuery(mainView.getInputText());
    else if (viewId == IdRes.switchButton) {
      mainView.toggleTextMode();
    } else if ((viewId == IdRes.actionButton)
      && (buttonController.getState() == 0))
      mainView.toggleTextMode();
  }

  /**
   * An empty query only hides the brand. Offline, the query appears as a user bubble, and one
   * second later message 19 with arg1 0 adds the unavailable title and detail. Online, the query
   * goes out as cmd 4 with 12000, handled by the cmds 3 to 5 branch of onResponse.
   */
  private void sendQuery(String queryText)
  {
    mainView.hideBrand(true);

    if (!TextUtils.isEmpty(queryText)) {
      speechController.stopPlayback();
      hideKeyboard();
      mainView.resetInput();

      if (!NetworkTypeUtil.isNetworkAvailable(context)) {
        Resources resources = context.getResources();
        Message userMessage = Message.obtain(handler,
          1, 0, 0, queryText);
        handler.sendMessage(userMessage);

        String toastMessage = resources.getString(StringRes.networkUnavailable);
        String errorMessage = resources.getString(StringRes.networkUnavailableDetail);

        Message errorInsertMessage = Message.obtain(handler,
          19, 0, 0,
          new String[] { toastMessage, errorMessage });
        handler.sendMessageDelayed(errorInsertMessage, 1000L);
      } else {
        mainView.setToolbarState(StringRes.processingHint);
        getWupManager().prepare();
        if (requestMode == 0) {
          Message insertMessage = handler.obtainMessage(1,
            0, 0, queryText);
          insertMessage.sendToTarget();
        }
        com.qq.a.a.WupPacket request = YiyaRequestFactory.buildMsgUpload(
          queryText, currentSession, 12000, requestMode);
        sendRequest(4, request);
      }
    }
  }

  @Override
  public final void onCompletion(MediaPlayer mediaPlayer) {
  }

  @Override
  public final boolean handleMessage(Message message) {
    switch (message.what)
    {
      case 1:
        // arg1 is the reply's secret type, or 0 for text the user typed.
        bubbleManager.addVoiceMessageView((String)message.obj, message.arg1);
        break;
      case 3:
        stopSpeechAndInput();
        break;
      case 4:
        cancelSpeech();
        break;
      case 5:
        logAndStopThinking();
        break;
      case 6:
        bubbleManager.startSpeakAnimation();
        // The wake lock is held while TTS speaks; message 7 releases it.
        WakeLockHelper.acquireWakeLock(context);
        break;
      case 7:
        bubbleManager.stopSpeakAnimation();
        WakeLockHelper.releaseWakeLock();
        break;
      case 24:
        ViewGroup speakContainer = getSpeakContainer();
        // Walks children from last to first and finishes the text of each speak view.
        for (int i = speakContainer.getChildCount() - 1; i >= 0; i--) {
          View childView = speakContainer.getChildAt(i);
          if ((childView instanceof YiyaSpeakView))
          {
            ((YiyaSpeakView)childView).finishText();
          }
        }
        if (pendingTextView != null) {
          String pendingContent = pendingTextView.getText().toString();
          // toString yields plain text, so the view keeps its characters but loses any spans.
          pendingTextView.setText(pendingContent);
          pendingTextView = null;
        }
        break;
      case 17:
        showOtherOptions((YiyaOtherOption)message.obj);
        break;
      case 18:
        // arg1 carries a string resource id, not the text itself.
        Toast.makeText(context, message.arg1, Toast.LENGTH_SHORT).show();
        break;
      case 19:
        String[] content = (String[])message.obj;
        // arg1 1 selects the linked speak view with its flags; 0 selects the plain speak view.
        boolean showToast = message.arg1 == 1;
        if (showToast) {
          bubbleManager.addSpeakViewWithLinks(content[0], content[1], null, null, true, false);
        } else {
          bubbleManager.addSpeakView(content[0], content[1]);
        }

        break;
      case 27:
        mainView.getVoiceView().setHintText((String)message.obj);
    }
    return true;
  }

  /**
   * In text mode the toolbar shows the processing hint; the wake lock is taken in either mode.
   */
  public final void cancelSpeech() {
    if (mainView.isTextToolbarVisible()) {
      mainView.setToolbarState(StringRes.processingHint);
    }
    WakeLockHelper.acquireWakeLock(context);
  }

  private void logAndStopThinking() {
    // In text mode the input is reset; in voice mode the main view is emptied.
    QRomLog.d("YiyaManager", new StringBuilder().append("stopThinking() mButtonState : ").append(buttonController.getState()).toString());

    if (isMainViewVisible())
      mainView.resetInput();
    else {
      YiyaMainView.empty();
    }
  }

  public final void startIntent(Intent intent) {
    // With a null context nothing happens. If the launch throws, the same intent is switched to
    // the settings action and handed to the speech bridge.
    if (context != null)
      try {
        context.startActivity(intent);
      } catch (Exception exception) {
        intent.setAction("android.settings.SETTINGS");
        SpeechBridge.sendIntent(intent);
      }
  }

  public final void handleStopRequest() {
    // Acts only in voice mode. While speech is suspended and TTS is ready, the stop is postponed
    // to onTtsFinish.
    if (!mainView.isTextToolbarVisible()) {
      // While speech is still pending, the trigger waits for onTtsFinish.
      if ((speechController.getSuspended()) && (TtsManager.isTtsReady())) {
        stopDeferred = true;
      } else {
        triggerButtonStop();
      }
    }
  }

  private void triggerButtonStop() {
    buttonController.trigger();
  }

  public final void requestStop() {
    handler.sendEmptyMessage(3);
  }

  /**
   * Input state is reset only when the button is active; playback is stopped in every case.
   */
  public final void stopSpeechAndInput()
  {
    if (buttonController.isActive()) {
      inputController.resetState();
    }
    speechController.stopPlayback();

    YiyaMainView.empty();
  }

  public final void notifyListener() {
    if (listener != null)
      listener.skipToNext();
  }

  public final void setListener(YiyaManagerListener stateListener) {
    listener = stateListener;
  }

  @Override
  public final void onTtsStart() {
    // Message 6 starts the speak animation and takes the wake lock.
    handler.sendMessage(Message.obtain(handler, 6, null));
  }

  @Override
  public final void onTtsError() {
    // Posts a toast with the TTS failure string through message 18.
    handler.obtainMessage(18, StringRes.ttsFailed, 0).sendToTarget();
  }

  @Override
  public final void onTtsFinish(boolean tts) {
    // Message 7 stops the animation and releases the wake lock. A stop deferred by
    // handleStopRequest then fires here.
    handler.sendMessage(Message.obtain(handler, 7, null));
    speechController.setSuspended(false);
    if (tts)
      speechController.releaseSensorControl();
    if (stopDeferred) {
      stopDeferred = false;
      triggerButtonStop();
    }
  }

  /**
   * The reason is not used; message 24 is posted in every case.
   */
  public final void clearSpeakViews(int reason)
  {
    Message message = handler.obtainMessage(24);
    message.sendToTarget();
  }

  public final void hideKeyboard() {
    // Hides the keyboard from the main view's window token.
    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
    inputMethodManager.hideSoftInputFromWindow(mainView.getWindowToken(), 0);
  }

  @Override
  public final boolean onEditorAction(TextView editText, int ExtractedText, KeyEvent ActionId) {
    boolean consumed = false;
    switch (ExtractedText)
    {
    case 0:
    case EditorInfo.IME_ACTION_DONE:
      if ((editText instanceof EditText)) {
        String content = ((EditText)editText).getText().toString();
        if (!TextUtils.isEmpty(content)) {
          content = StringHelper.normalize(content);
        }
        if (content.length() > 0) {
          String input = mainView.getInputText();
          sendQuery(input);
        }

        consumed = true;
      }
      break;
    }
    return consumed;
  }

  @Override
  public final void onEvent(Object[] object) {
    // The first element must be an Integer code: 2 comes from start, 0 from stop, and 1 shuts down
    // voice input.
    int cmd = ((Integer)object[0]).intValue();
    switch (cmd) {
    case 2:
      YiyaEnvironment.getInstance().getConfigManager();
      YiyaConfigManager.initQube(context);

      getPinYinMatchManager().startupAsync(context);
      StatisticsReporter.reportRecords(this);
      break;
    case 0:
      statisticsManager.saveRecords(context);
      YiyaConfigManager configManager = YiyaEnvironment.getInstance().getConfigManager();
      if (configManager != null) {
        // Ending a session resets the no-input counter and clears the first-show state.
        configManager.setNoInputTimes(0);
        if (configManager.isFirstShow()) {
          configManager.markFirstShowDone(false);
        }
      }
      break;
    case 1:
      inputController.shutdown();
      break;
    }
  }

  public final boolean isRequesting() {
    return requesting;
  }

  public final void setRequesting(boolean state) {
    requesting = state;
  }
  /**
   * True when the installed package's versionCode is at least 500650; any lookup exception, such
   * as a missing package, is printed and yields false.
   */
  public static boolean isMttVersionSupported() {
    boolean supported = false;
    try
    {
      if (PackageUtil.getPackageInfo(YiyaEnvironment
        .getInstance().getContext(), "com.tencent.mtt", 0).versionCode >= 500650) {
        supported = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return supported;
  }
}
