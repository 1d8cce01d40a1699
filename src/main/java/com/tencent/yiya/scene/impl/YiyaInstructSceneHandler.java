/*
 * Handles the instruct scene of assistant responses. handleScene passes command 19 to
 * dispatchInstruct, which decodes the payload and picks an action by sub-command. Most actions
 * first post the user's utterance with sendDelayed code 2, the code handleMessage maps to
 * addVoiceItem. They then queue reply text as what=1 a second later, and some add a follow-up step
 * after two seconds, such as a settings intent (what=9) or the privacy page (what=12). For
 * screenshots, what=5 captures the screen, ScreenshotTask saves it in the background and posts
 * what=6 with a scaled copy, and the resulting card opens or shares the saved file when clicked.
 */
package com.tencent.yiya.scene.impl;

import TIRI.YiyaInstructRsp;
import TIRI.YiyaRsp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.tencent.tms.util.SystemStateUtil;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;
import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.tms.qube.util.NetworkStatus;
import com.tencent.tms.qube.util.PreferenceStore;
import com.tencent.tms.system.AppFlags;
import com.tencent.tms.system.SystemSettings;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaViewHelper;
import com.tencent.yiya.manager.PinYinMatchManager;
import com.tencent.yiya.manager.TtsManager;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.manager.YiyaWupManager;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.utils.YiyaFileUtil;
import com.tencent.yiya.view.YiyaScreenshotFragment;

import java.io.File;

import qrom.component.log.QRomLog;

/**
 * Queued handler messages from every action in this file are handled here, and the class is also
 * the click listener for the screenshot card's image and share views.
 */
public final class YiyaInstructSceneHandler extends BaseSceneHandler implements View.OnClickListener {
  /**
   * Refers to the running screenshot save; the task resets it to null at the end of its background
   * work, but only when it got both of its arguments.
   */
  BackgroundTask screenshotTask;

  /**
   * Set by sub-command 28 and cleared when a storage-status message (what=11) is handled.
   */
  private boolean instructPending;

  public YiyaInstructSceneHandler(YiyaManager paramYiyaManager) {
    super(paramYiyaManager);
  }

  @Override
  public final void handleScene(int paramInt1, int paramInt2, YiyaRsp paramYiyaRsp) {
    // Only operation command 19 is acted on; any other value is logged and dropped. Case 19 is
    // empty, so control leaves the switch and reaches dispatchInstruct.
    switch (paramYiyaRsp.iOpCMD) {
      default:
        QRomLog.w("YiyaInstructSceneHandler", "unhandled cmd in _TIRI_SCENE_INSTRUCT");
        return;
      case 19:
    }
    dispatchInstruct(paramYiyaRsp);
  }

  @Override
  public final boolean handleMessage(Message paramMessage) {
    YiyaViewHelper localBubbleManager;
    switch (paramMessage.what) {
      case 3:
        localBubbleManager = this.manager.getBubbleManager();
        localBubbleManager.playAnimation(localBubbleManager.createHelpView(), 0);
        break;
      case 4:
        RelativeLayout localRelativeLayout = (RelativeLayout) paramMessage.obj;
        if (localRelativeLayout != null)
          ((ScrollView) localRelativeLayout.getParent().getParent()).smoothScrollTo(0, localRelativeLayout.getTop());
        break;
      case 5:
        takeScreenshot((String[]) paramMessage.obj);
        break;
      case 6:
        String[] arrayOfString = (String[]) paramMessage.getData().getSerializable("tips");
        // The tips may be absent; the card is still shown with the scaled bitmap and the saved
        // file path taken from the Bundle.
        if (arrayOfString != null)
          addSpeak(arrayOfString[0], arrayOfString[1]);
        showScreenshotCard((Bitmap) paramMessage.obj, paramMessage.getData().getString("bitmap_path"));
        break;
      case 7:
        View localView = (View) paramMessage.obj;
        if (localView != null)
          localView.setClickable(true);
        break;
      case 8:
        this.manager.getBubbleManager().clearViews();
        break;
      case 9:
        this.manager.startIntent(new Intent((String) paramMessage.obj));
        break;
      case 10:
        this.manager.showReply((String) paramMessage.obj);
        break;
      case 11:
        this.instructPending = false;
        showStorageStatus(paramMessage.arg1);
        break;
      case 12:
        YiyaManager.openPrivacyPage();
        break;
      case 13:
        // Posted by scheduleReplyWithNotice; handling it has no effect.
        break;
      case 1:
        // obj must be a two-element array of {printed text, read text}; the read text may be null,
        // as launchSettings and sendTipThenReset send it.
        String[] arrayOfString1 = (String[]) paramMessage.obj;
        addSpeak(arrayOfString1[0], arrayOfString1[1]);
        break;
      case 2:
        addVoiceItem((String) paramMessage.obj, paramMessage.arg1);
        break;
      default:
        QRomLog.e("YiyaInstructSceneHandler", "unhandled msg in handleMessage()");
        break;
    }
    return true;
  }

  private void dispatchInstruct(YiyaRsp paramYiyaRsp) {
    YiyaInstructRsp localYiyaInstructRsp = new YiyaInstructRsp();
    String str2;
    String str1;
    // The payload is decoded into a fresh YiyaInstructRsp, and the method returns silently if
    // decoding fails.
    if (!YiyaRequestFactory.decodeResponse(localYiyaInstructRsp, paramYiyaRsp.vcRes))
      return;
    switch (localYiyaInstructRsp.iSubCmd) {
      default:
        QRomLog.e("YiyaInstructSceneHandler", "unhandled subcmd in instruct scene");
        break;
      case 1:
        sendDelayed(2, paramYiyaRsp.iSecretType, paramYiyaRsp.sOStr);
        sendTipsDelayed(getPairs(paramYiyaRsp, 0));
        break;
      case 2:
        sendDelayed(2, paramYiyaRsp.iSecretType, paramYiyaRsp.sOStr);
        handleRecognitionState(paramYiyaRsp);
        break;
      case 3:
        // With an SD card, the utterance is delayed by one second and the screenshot starts at
        // once, using pair 0 as its tips; without a card, pair 1 is spoken after one second
        // instead.
        if (YiyaFileUtil.isSdCardMounted()) {
          sendDelayed(2, paramYiyaRsp.iSecretType, paramYiyaRsp.sOStr, 1000L);
          this.handler.obtainMessage(5, getPairs(paramYiyaRsp, 0)).sendToTarget();
          break;
        }
        sendDelayed(2, paramYiyaRsp.iSecretType, paramYiyaRsp.sOStr);
        this.handler.sendMessageDelayed(this.handler.obtainMessage(1, getPairs(paramYiyaRsp, 1)), 1000L);
        break;
      case 4:
        // The bubbles are cleared first, and the print and read strings are then posted with no
        // delay.
        this.handler.sendEmptyMessage(8);
        str2 = paramYiyaRsp.getSPrintStr();
        str1 = paramYiyaRsp.getSReadStr();
        this.handler.obtainMessage(1, new String[]{str2, str1}).sendToTarget();
        break;
      case 7:
        sendWupReply(paramYiyaRsp);
        break;
      case 9:
        sendDelayed(2, paramYiyaRsp.iSecretType, paramYiyaRsp.sOStr);
        replyWithResources(paramYiyaRsp);
        break;
      case 10:
        launchSettings(paramYiyaRsp, "android.settings.SETTINGS");
        break;
      case 11:
        launchSettings(paramYiyaRsp, "android.settings.DISPLAY_SETTINGS");
        break;
      case 12:
        launchSettings(paramYiyaRsp, "android.settings.DATE_SETTINGS");
        break;
      case 13:
        // With devMode off, the action string comes from SystemSettings; with it on, the standard
        // development-settings action is used.
        if (!AppFlags.devMode) {
          SystemSettings.getInstance();
          launchSettings(paramYiyaRsp, SystemSettings.getDevSettingsAction());
          break;
        }
        launchSettings(paramYiyaRsp, "android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
        break;
      case 14:
        replyDeviceInfo(paramYiyaRsp);
        break;
      case 15:
        replyDeviceInfo(paramYiyaRsp);
        break;
      case 16:
        // The "audio" service is the AudioManager, and stream 3 is the music stream, so this sets
        // music to its maximum; sub-command 17 sets it to zero.
        AudioManager localAudioManager3 = (AudioManager) AppContextHolder.getInstance().getContext().getSystemService("audio");
        setVolumeAndReply(paramYiyaRsp, localAudioManager3, localAudioManager3.getStreamMaxVolume(3));
        break;
      case 17:
        setVolumeAndReply(paramYiyaRsp, (AudioManager) AppContextHolder.getInstance().getContext().getSystemService("audio"), 0);
        break;
      case 21:
        toggleLockDesktop(paramYiyaRsp, true);
        break;
      case 22:
        toggleLockDesktop(paramYiyaRsp, false);
        break;
      case 24:
        sendTipThenReset(paramYiyaRsp);
        break;
      // Sub-command 26 posts nothing, not even the utterance.
      case 26:
        break;
      case 28:
        sendDelayed(2, paramYiyaRsp.iSecretType, paramYiyaRsp.sOStr);
        markInstructPending(paramYiyaRsp);
        break;
      case 32:
        scheduleReplyWithNotice(paramYiyaRsp);
    }
  }

  private void sendWupReply(YiyaRsp paramYiyaRsp) {
    sendDelayed(2, paramYiyaRsp.iSecretType, paramYiyaRsp.sOStr);
    // One string is chosen by version check and used as both the printed and the read text.
    int i = YiyaWupManager.isChineseVersion() ? StringRes.wup_reply_chinese : StringRes.wup_reply_default;
    String str = this.manager.context.getString(i);
    String[] arrayOfString = new String[2];
    arrayOfString[0] = str;
    arrayOfString[1] = str;
    this.handler.sendMessageDelayed(this.handler.obtainMessage(1, arrayOfString), 1000L);
  }

  /**
   * The privacy tip is shown with no read text after one second, and the privacy page opens via
   * what=12 after two seconds, so the tip is posted first.
   */
  private void sendTipThenReset(YiyaRsp paramYiyaRsp) {
    sendDelayed(2, paramYiyaRsp.iSecretType, paramYiyaRsp.sOStr);
    this.handler.sendMessageDelayed(Message.obtain(this.handler, 1, new String[]{this.manager.context.getString(StringRes.privacy_page_tip), null}), 1000L);
    this.handler.sendMessageDelayed(Message.obtain(this.handler, 12), 2000L);
  }

  private void markInstructPending(YiyaRsp paramYiyaRsp) {
    if (!this.instructPending)
      this.instructPending = true;
  }

  /**
   * The reply is queued for one second later, but the volume is set at once with flags 0, so the
   * change comes before the reply appears.
   */
  private void setVolumeAndReply(YiyaRsp paramYiyaRsp, AudioManager paramAudioManager, int paramInt) {
    sendDelayed(2, paramYiyaRsp.iSecretType, paramYiyaRsp.sOStr);
    this.handler.sendMessageDelayed(Message.obtain(this.handler, 1, new String[]{paramYiyaRsp.sPrintStr, paramYiyaRsp.sReadStr}), 1000L);
    paramAudioManager.setStreamVolume(3, paramInt, 0);
  }

  /**
   * The printed text uses Build.MODEL and the raw release, while the read text uses the model and
   * toChineseVersion. For example, release "4.4.2" is printed as-is but read as 四点四点二.
   */
  private void replyDeviceInfo(YiyaRsp paramYiyaRsp) {
    sendDelayed(2, paramYiyaRsp.iSecretType, paramYiyaRsp.sOStr);
    Resources localResources = this.manager.context.getResources();
    StringBuilder localStringBuilder1 = new StringBuilder(localResources.getString(StringRes.device_model_print, new Object[]{Build.MODEL}));
    localStringBuilder1.append(localResources.getString(StringRes.device_version_print, new Object[]{Build.VERSION.RELEASE}));
    StringBuilder localStringBuilder2 = new StringBuilder(localResources.getString(StringRes.device_model_read, new Object[]{Build.MODEL}));
    localStringBuilder2.append(localResources.getString(StringRes.device_version_read, new Object[]{toChineseVersion()}));
    // The spoken text uses the Chinese brand name
    int i = localStringBuilder2.indexOf("HUAWEI");
    if (i != -1)
      localStringBuilder2.replace(i, i + 6, "华为");
    String[] arrayOfString = new String[2];
    arrayOfString[0] = localStringBuilder1.toString();
    arrayOfString[1] = localStringBuilder2.toString();
    this.handler.sendMessageDelayed(Message.obtain(this.handler, 1, arrayOfString), 1000L);
  }

  // Spells out the Android release with Chinese numerals for speech
  private static String toChineseVersion() {
    StringBuilder localStringBuilder = new StringBuilder(32);
    int i = Build.VERSION.RELEASE.length();
    // Dots and digits are mapped one character at a time and anything else is copied unchanged.
    // For example, "5.1" gives 五点一, and a trailing letter such as W is kept as is.
    for (int j = 0; j < i; j++) {
      char c = Build.VERSION.RELEASE.charAt(j);
      switch (c)
      {
        default:
          localStringBuilder.append(c);
          break;
        case '.':
          localStringBuilder.append("点");
          break;
        case '0':
          localStringBuilder.append("零");
          break;
        case '1':
          localStringBuilder.append("一");
          break;
        case '2':
          localStringBuilder.append("二");
          break;
        case '3':
          localStringBuilder.append("三");
          break;
        case '4':
          localStringBuilder.append("四");
          break;
        case '5':
          localStringBuilder.append("五");
          break;
        case '6':
          localStringBuilder.append("六");
          break;
        case '7':
          localStringBuilder.append("七");
          break;
        case '8':
          localStringBuilder.append("八");
          break;
        case '9':
          localStringBuilder.append("九");
          break;
      }
    }
    return localStringBuilder.toString();
  }

  private void toggleLockDesktop(YiyaRsp paramYiyaRsp, boolean paramBoolean) {
    sendDelayed(2, paramYiyaRsp.iSecretType, paramYiyaRsp.sOStr);
    int i;
    // The preference is written only when it differs from the wanted state. Locking while already
    // locked changes nothing and picks desktop_already_locked.
    if (PreferenceStore.getBoolean("launcher", "lock_desktop", false) != paramBoolean) {
      PreferenceStore.putBoolean("launcher", "lock_desktop", paramBoolean);
      if (paramBoolean) {
        i = StringRes.desktop_locked;
      } else {
        i = StringRes.desktop_unlocked;
      }
    } else if (paramBoolean) {
      i = StringRes.desktop_already_locked;
    } else {
      i = StringRes.desktop_already_unlocked;
    }
    String str1 = this.manager.context.getString(i);
    // The read copy replaces every 解 with 姐, while the printed copy keeps the resource text
    // unchanged.
    String str2 = str1.replace('解', '姐');
    String[] arrayOfString = new String[2];
    arrayOfString[0] = str1;
    arrayOfString[1] = str2;
    this.handler.sendMessageDelayed(Message.obtain(this.handler, 1, arrayOfString), 1000L);
  }

  /**
   * sPrintStr is shown with no read text after one second, and the intent action fires via what=9
   * after two seconds.
   */
  private void launchSettings(YiyaRsp paramYiyaRsp, String paramString) {
    sendDelayed(2, paramYiyaRsp.iSecretType, paramYiyaRsp.sOStr);
    this.handler.sendMessageDelayed(Message.obtain(this.handler, 1, new String[]{paramYiyaRsp.sPrintStr, null}), 1000L);
    this.handler.sendMessageDelayed(Message.obtain(this.handler, 9, paramString), 2000L);
  }

  private void replyWithResources(YiyaRsp paramYiyaRsp) {
    Resources localResources = this.manager.context.getResources();
    String str1 = localResources.getString(StringRes.resource_reply_print);
    String str2 = localResources.getString(StringRes.resource_reply_read);
    // Unlike the other helpers, this reply is posted with no delay.
    this.handler.sendMessage(Message.obtain(this.handler, 1, new String[]{str1, str2}));
  }

  /**
   * The array must be non-null. The reply is posted at one second and the help view (what=3) at
   * two seconds, or at once when the printed text is null or empty, so {"", x} shows help
   * immediately.
   */
  private void sendTipsDelayed(String[] paramArrayOfString) {
    this.handler.sendMessageDelayed(this.handler.obtainMessage(1, paramArrayOfString), 1000L);
    long l = 2000L;
    if (TextUtils.isEmpty(paramArrayOfString[0]))
      l = 0L;
    this.handler.sendEmptyMessageDelayed(3, l);
    // Statistics event 10 is recorded whenever the printed text is non-null, even when it is
    // empty.
    if (paramArrayOfString[0] != null)
      this.manager.getStatisticsManager().recordEvent(10);
  }

  private void handleRecognitionState(YiyaRsp paramYiyaRsp) {
    String[] arrayOfString = null;
    // If TTS is ready, the speech controller is suspended and pair 1 is used. If TTS is not ready
    // and a download is pending, the download tip is used. If neither holds but an SD card is
    // present, event 2 is recorded and pair 0 is used only when the controller is already
    // suspended. Otherwise pair 2 is used.
    if (!TtsManager.isTtsResourceReady()) {
      Context localContext = this.manager.context;
      if (TtsManager.hasPendingDownloadTask(localContext)) {
        arrayOfString = new String[]{localContext.getResources().getString(StringRes.tts_download_pending), null};
      } else if (YiyaFileUtil.isSdCardMounted()) {
        boolean bool = this.manager.getSpeechController().getSuspended();
        this.manager.getStatisticsManager().recordEvent(2);
        if (bool)
          arrayOfString = getPairs(paramYiyaRsp, 0);
      } else {
        arrayOfString = getPairs(paramYiyaRsp, 2);
      }
    } else {
      this.manager.getSpeechController().setSuspended(true);
      arrayOfString = getPairs(paramYiyaRsp, 1);
    }
    // When none of the branches picks a reply, nothing is queued.
    if (arrayOfString != null)
      this.handler.sendMessageDelayed(this.handler.obtainMessage(1, arrayOfString), 1000L);
  }

  private void takeScreenshot(String[] paramArrayOfString) {
    // The capture runs before showMask is called. On a null capture, the failure text is used as
    // both printed and read text after two seconds, and this method does not remove the mask.
    Bitmap localBitmap = this.manager.getBubbleManager().captureScreenBitmap();
    this.manager.getBubbleManager().showMask();
    if (localBitmap == null) {
      String str = this.manager.context.getResources().getString(StringRes.screenshot_failed);
      this.handler.sendMessageDelayed(this.handler.obtainMessage(1, new String[]{str, str}), 2000L);
      return;
    }
    this.screenshotTask = new ScreenshotTask(this);
    this.screenshotTask.execute(localBitmap, paramArrayOfString);
  }

  /**
   * Pair 0 is posted at one second, the no-op what=13 at two seconds, and statistics event 81 is
   * recorded at once.
   */
  private void scheduleReplyWithNotice(YiyaRsp paramYiyaRsp) {
    sendDelayed(2, paramYiyaRsp.iSecretType, paramYiyaRsp.sOStr);
    this.handler.sendMessageDelayed(this.handler.obtainMessage(1, getPairs(paramYiyaRsp, 0)), 1000L);
    this.handler.sendEmptyMessageDelayed(13, 2000L);
    this.manager.getStatisticsManager().recordEvent(81);
  }

  /**
   * Both the image and share views are tagged with the saved path so that onClick can read it
   * back. The card is added to the speak container as wrap_content (-2) with a top margin and then
   * scrolled into view. The returned image view is ignored by handleMessage.
   */
  private View showScreenshotCard(Bitmap paramBitmap, String paramString) {
    View localView = View.inflate(this.manager.context, LayoutRes.screenshot_card, null);
    ImageView localImageView = (ImageView) localView.findViewById(IdRes.screenshot_image);
    localImageView.setImageBitmap(paramBitmap);
    localImageView.setOnClickListener(this);
    localImageView.setTag(paramString);
    View localView1 = localView.findViewById(IdRes.screenshot_share);
    localView1.setTag(paramString);
    localView1.setOnClickListener(this);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
    localLayoutParams.topMargin = this.manager.context.getResources().getDimensionPixelSize(DimenRes.screenshot_card_top_margin);
    this.manager.getSpeakContainer().addView(localView, localLayoutParams);
    this.manager.getBubbleManager().scrollToView(localView, 1);
    return localImageView;
  }

  @Override
  public final void onClick(View paramView) {
    // Each of the two views is disabled and re-enabled through what=7 after one second, which
    // blocks repeated taps in that window.
    int i = paramView.getId();
    if (i == IdRes.screenshot_image) {
      paramView.setClickable(false);
      this.handler.sendMessageDelayed(this.handler.obtainMessage(7, paramView), 1000L);
      YiyaScreenshotFragment localYiyaScreenshotFragment = new YiyaScreenshotFragment();
      localYiyaScreenshotFragment.setImagePath((String) paramView.getTag());
      this.manager.showFragment(localYiyaScreenshotFragment);
      return;
    }
    if (i == IdRes.screenshot_share) {
      paramView.setClickable(false);
      this.handler.sendMessageDelayed(this.handler.obtainMessage(7, paramView), 1000L);
      String str2 = (String) paramView.getTag();
      // A missing share path becomes an empty string before it is passed on.
      if (str2 == null)
        str2 = "";
      this.manager.getBubbleManager().shareImage(str2);
    }
  }

  private void showStorageStatus(int paramInt) {
    // Values above 10 get a full report and 10 or less get the fallback text. The available size
    // is divided by 1024 and truncated to an int, so 2097152 becomes 2048.
    if (paramInt > 10) {
      int i = (int) (SystemStateUtil.getAvailableSize(this.manager.context) / 1024L);
      String str1 = String.format(this.manager.context.getString(StringRes.storage_status_print), new Object[] { Integer.valueOf(paramInt), Integer.valueOf(i) });
      String str2 = this.manager.context.getString(StringRes.storage_status_read);
      // Only the read text is passed through PinYinMatchManager; the printed text is formatted
      // directly.
      String str3 = PinYinMatchManager.getProperlyReadString(String.format(str2, new Object[] { Integer.valueOf(paramInt), Integer.valueOf(i) }));
      addSpeak(str1, str3);
      return;
    }
    addTextItem(StringRes.storage_status_fallback);
  }

  /**
   * Saves the screenshot on a background thread, and onPostExecute then destroys the main view's
   * drawing cache.
   */
  private final class ScreenshotTask extends BackgroundTask {
    /**
     * The outer handler is held explicitly and used for its handler, manager and screenshotTask
     * field.
     */
    final YiyaInstructSceneHandler owner;

    ScreenshotTask(YiyaInstructSceneHandler paramYiyaInstructSceneHandler) {
      this.owner = paramYiyaInstructSceneHandler;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject) {
      return saveScreenshot(paramArrayOfObject);
    }

    @Override
    protected final void onPostExecute(Object paramObject) {
      clearDrawingCache((Void) paramObject);
    }

    private void clearDrawingCache(Void paramVoid) {
      this.owner.manager.getMainView().destroyDrawingCache();
    }

    private Void saveScreenshot(Object[] paramArrayOfObject) {
      // Expects {Bitmap, String[] tips}; any other shape returns null without clearing
      // screenshotTask.
      if ((paramArrayOfObject != null) && (paramArrayOfObject.length >= 2)) {
        Bitmap localBitmap = (Bitmap) paramArrayOfObject[0];
        String[] arrayOfString = (String[]) paramArrayOfObject[1];
        File localFile = YiyaFileUtil.createImageFile();
        if (localFile != null) {
          String str = localFile.getAbsolutePath();
          // A quarter-size copy is made for the card, so a 1080x1920 capture becomes 270x480; the
          // full-size bitmap is the one saved to the file.
          Bitmap localBitmap2 = BitmapCache.getInstance().scaleBitmap(localBitmap, localBitmap.getWidth() / 4, localBitmap.getHeight() / 4);
          Message localMessage = this.owner.handler.obtainMessage(6, localBitmap2);
          Bundle localBundle = localMessage.getData();
          localBundle.putString("bitmap_path", str);
          localBundle.putSerializable("tips", arrayOfString);
          // The card message is queued with a two-second delay before the full bitmap is written,
          // and the path and tips travel in its Bundle.
          this.owner.handler.sendMessageDelayed(localMessage, 2000L);
          YiyaFileUtil.saveBitmap(localBitmap, localFile);
          // Once the file is written, its path is handed to the media scanner.
          NetworkStatus.scanMediaFile(this.owner.manager.context, str);
        }
        // These two lines run even when no image file could be created, and in that case nothing
        // is posted.
        System.gc();
        this.owner.screenshotTask = null;
      }
      return null;
    }
  }
}
