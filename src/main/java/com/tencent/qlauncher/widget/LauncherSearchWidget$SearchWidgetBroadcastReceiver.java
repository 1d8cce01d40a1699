package com.tencent.qlauncher.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.utils.LauncherProcessHelper;
import com.tencent.settings.SettingsManager;

/**
 * Routes screen, hot-word, launcher-resume and clean-animation broadcasts to the widget's state
 * and its handler messages.
 */
class LauncherSearchWidget$SearchWidgetBroadcastReceiver extends BroadcastReceiver
{
  final LauncherSearchWidget widget;

  LauncherSearchWidget$SearchWidgetBroadcastReceiver(LauncherSearchWidget paramLauncherSearchWidget)
  {
    this.widget = paramLauncherSearchWidget;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    if ("android.intent.action.SCREEN_ON".equals(str)) {
      this.widget.screenOn = true;
    }
    else if ("android.intent.action.SCREEN_OFF".equals(str)) {
      this.widget.screenOn = false;
      this.widget.clearWord();
      this.widget.skipNextResume = false;
    }
    if ("android.intent.action.SCREEN_ON".equals(str))
    {
      // 100004 is cancelled if a launcher resume arrives within these 2 seconds.
      this.widget.handler.sendEmptyMessageDelayed(100004, 2000L);
      // The notification tool setting defaults to on when unset.
      if (SettingsManager.getInstance().preferences.getBoolean("key_notification_tool", true)) {
        LauncherProcessHelper.startPriorityService(this.widget.appContext);
      }
    }
    else if ("com.tencent.search.action.ACTION_HAVENEW_HOTWORD".equals(str))
    {
      this.widget.wordRequested = true;
      // Cancels the 16-second 100002 message queued in onFinishInflate.
      this.widget.handler.removeMessages(100002);
      if (true == SettingsManager.getInstance().preferences.getBoolean("key_notification_tool", true)) {
        LauncherProcessHelper.startPriorityService(this.widget.appContext);
      }
      // A broadcast that answers the end-of-list request only re-arms the flag. Otherwise the word
      // file is reloaded and the next word is shown.
      if (!LauncherSearchWidget.hotWordReady)
      {
        LauncherSearchWidget.hotWordReady = true;
      }
      else
      {
        if (null != LauncherSearchWidget.wordList)
        {
          LauncherSearchWidget.wordList.clear();
          LauncherSearchWidget.wordList = null;
        }
        LauncherSearchWidget.loadWordFile(this.widget.appContext);
        this.widget.showNextWord();
      }
    }
    else if (Launcher.LAUNCHER_ON_RESUME_ACTION.equals(str))
    {
      // Ignored until the first word fetch has been marked.
      if (LauncherSearchWidget.getIntPref(this.widget.appContext, "KEY_FIRST_GETWORD", 0) != 0)
      {
        this.widget.handler.removeMessages(100004);
        // skipNextResume swallows exactly one resume; otherwise the word is cleared and 100000 is
        // queued after 50 ms.
        if (true == this.widget.skipNextResume) {
          this.widget.skipNextResume = false;
        } else {
          this.widget.clearWord();
          this.widget.handler.sendEmptyMessageDelayed(100000, 50L);
        }
      }
    }
    else if (("com.tencent.qlauncher.lite.action.CLEAN_ANIMATION_END".equals(str)) && 
      (LauncherSearchWidget.getIntPref(this.widget.appContext, "KEY_FIRST_GETWORD", 0) == 0))
    {
      // Runs only while KEY_FIRST_GETWORD is still 0. It marks the flag and queues 100003 after 3
      // seconds.
      this.widget.markFirstGetWord();
      this.widget.handler.sendEmptyMessageDelayed(100003, 3000L);
    }
  }
}
