/*
 * Handles app- and browser-related voice command responses. handleScene picks a handler by the
 * response's operation code, and each handler decodes the payload from vcRes. App names are
 * matched against installed apps and links through the pinyin match manager, the hit count and
 * names are reported, and the handler picks one of three print/read text variants. Results travel
 * as messages whose cases in handleMessage speak printText/readText, show a choosable app list,
 * open apps or links, or add dialogs. URL opens wait in pendingUrl/pendingAction until onConfirm
 * or onCancel from the cancel view settles them.
 */
package com.tencent.yiya.scene.impl;

import TIRI.BrowserSearchRsp;
import TIRI.OpenAppOrUrlRsp;
import TIRI.OpenAppRsp;
import TIRI.OpenUrlRsp;
import TIRI.ReportMatchResultReq;
import TIRI.YiyaRsp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tms.PackageUtil;
import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.tms.util.SystemStateUtil;
import com.tencent.yiya.R;
import com.tencent.yiya.bridge.SpeechBridge;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.utils.StringHelper;
import com.tencent.yiya.view.ActionClickListener;
import com.tencent.yiya.view.CommandSpanBinding;
import com.tencent.yiya.view.ConfirmListener;
import com.tencent.yiya.view.YiyaCancelView;
import com.tencent.yiya.view.YiyaTitleTextView;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * 浏览器相关场景的命令处理器
 */
@SceneType(value = 7)
public final class YiyaBrowserSceneHandler extends BaseSceneHandler implements View.OnClickListener, ConfirmListener {

  /**
   * Message codes sent to handler and switched on in handleMessage; OPEN_URL is also stored in
   * pendingAction, next to the literal 3 that browser search uses.
   */
  final static int LAUCH_APP = 1;
  final static int OPEN_URL = 2;
  final static int SHOW_APP_LIST = 3;
  final static int OPEN_APP = 5;
  final static int UNINSTALL_APP = 6;
  final static int JUST_OPEN_LINK = 7;
  final static int OPEN_PDM_DIALOG = 8;
  final static int KILL_APP = 9;
  final static int KEYWORD_SEARCH = 10;

  /**
   * Shared between the response handlers and handleMessage: a handler fills these before posting
   * LAUCH_APP, OPEN_URL or SHOW_APP_LIST, and the message case speaks whatever they hold when it
   * runs. printTexts/readTexts stay set so onClick can build the kill-app text later.
   */
  private String printText = null;
  private String readText = null;
  private String[] printTexts = null;
  private String[] readTexts = null;

  /**
   * URL waiting for the confirm/cancel view, and which action it belongs to (OPEN_URL or 3 for
   * search); onConfirm and onCancel reset pendingAction to 0.
   */
  private String pendingUrl = null;
  private String pendingQuery = null;
  private int pendingAction = 0;
  /**
   * Created lazily by getReportRequest and reused for every match report.
   */
  private ReportMatchResultReq matchReportReq;
  /**
   * The app list currently shown; it is removed before a new list is added and when any list item
   * is clicked.
   */
  private View resultView;

  /**
   * Click handler for the keyword suggestion bubble: the view's tag holds the keyword, which is
   * passed to manager.showReply.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {

    public void onClick(View v) {
      String query = (String) v.getTag();
      manager.showReply(query);
    }
  };

  /**
   * On this manufacturer, a request for "日历" switches handleLaunchApp to the 8223 match type even
   * when the server asked for type 1.
   */
  private final boolean isSamsung = "samsung".equals(SystemStateUtil.getManufacturer());

  public YiyaBrowserSceneHandler(YiyaManager manager) {
    super(manager);
  }

  /**
   * Dispatches on response.iOpCMD: 8 launch, 9 open/uninstall list, 13 open URL, 24 browser
   * search, 27 app or URL, 76 end an app. Any other code is ignored without speaking.
   */
  @Override
  public void handleScene(int subCMD, int session, YiyaRsp response) {

    switch (response.iOpCMD) {
      case 8:
        handleLaunchApp(response);
        break;
      case 9:
        handleOpenApp(response);
        break;
      case 13:
        handleOpenUrl(response);
        break;
      case 24:
        handleBrowserSearch(response);
        break;
      case 27:
        handleOpenAppOrUrl(response);
        break;
      case 76:
        handleOpenAppMatch(response);
        break;
    }

  }

  /**
   * Matches apps in uninstall mode (opCMD 4) with a fixed match type, ignoring iAppNameMatchType.
   * No match speaks text variant 2, and many matches show a list whose buttons say uninstall. A
   * single match whose trailing flag is 1 prints variant 0 with the label and starts uninstalling.
   */
  private void handleOpenApp(YiyaRsp response) {
    OpenAppRsp rsp = new OpenAppRsp();
    if (!YiyaRequestFactory.decodeResponse(rsp, response.vcRes)) {
      return;
    }

    // A sub-command of 1 ends handling here, so nothing is reported or spoken.
    if (rsp.iSubCmd == 1) {
      return;
    }

    int updateFlag = 8223;

    List<AppItem> items = new ArrayList<AppItem>(1);
    StringBuilder names = new StringBuilder();
    int ret = matchAppsInto(rsp.sAppName, items, names,
        updateFlag, 4);

    int size = items.size();

    // 上报查询结果
    final String sessionID = response.sSessionID;
    if (StringHelper.isHexId32(sessionID)) {
      reportMatchResult(size, names.toString());
    }

    // Index 0 is a template that receives the matched label, index 1 is for several matches and
    // index 2 for none. When an array is too short, printText/readText keep whatever an earlier
    // command left in them.
    printTexts = StringHelper.splitByPipe(response.sPrintStr);
    readTexts = StringHelper.splitByPipe(response.sReadStr);

    if (size == 0) {
      if (printTexts != null && printTexts.length >= 3) {
        printText = printTexts[2];
      }

      if (readTexts != null && readTexts.length >= 3) {
        readText = readTexts[2];
      }

      handler.sendEmptyMessage(LAUCH_APP);
    } else if (size == 1 && ret == 1) {
      // Reached only when exactly one item matched and matchAppsInto's trailing flag is 1. One
      // match with any other flag falls to the list branch.
      AppItem item = items.get(0);

      if (printTexts != null && printTexts.length > 0) {
        printText = StringHelper.insertBetween(printTexts[0], item.label);
      }

      // Cleared so LAUCH_APP only prints the text and reads nothing aloud.
      readText = null;
      handler.sendEmptyMessage(LAUCH_APP);
      // Posted after LAUCH_APP, so the text is spoken before the uninstall screen is requested;
      // item.data starts with the package name.
      handler.obtainMessage(UNINSTALL_APP, item.data).sendToTarget();
    } else {
      if (printTexts != null && printTexts.length >= 3) {
        printText = printTexts[1];
      }

      if (readTexts != null && readTexts.length >= 3) {
        readText = readTexts[1];
      }

      handler.obtainMessage(SHOW_APP_LIST, items).sendToTarget();
    }

  }

  /**
   * Same flow as handleOpenApp but in end-app mode (opCMD 6). A single sure match has its
   * processes killed at once and then both print and read texts carry its label. A list's button
   * instead kills through onClick.
   */
  private void handleOpenAppMatch(YiyaRsp response) {
    OpenAppRsp rsp = new OpenAppRsp();
    if (!YiyaRequestFactory.decodeResponse(rsp, response.vcRes)) {
      return;
    }

    if (rsp.iSubCmd == 1) {
      return;
    }

    // An app-name match type of 1 is passed through; anything else uses 8223.
    int matchType = (rsp.iAppNameMatchType == 1 ? 1 : 8223);

    List<AppItem> items = new ArrayList<AppItem>(1);
    StringBuilder names = new StringBuilder();
    int ret = matchAppsInto(rsp.sAppName, items, names,
        matchType, 6);

    int size = items.size();

    // 上报查询结果
    final String sessionID = response.sSessionID;
    if (StringHelper.isHexId32(sessionID)) {
      reportMatchResult(size, names.toString());
    }

    printTexts = StringHelper.splitByPipe(response.sPrintStr);
    readTexts = StringHelper.splitByPipe(response.sReadStr);

    if (size == 0) { // 没用户应用
      if (printTexts != null && printTexts.length >= 3) {
        printText = printTexts[2];
      }

      if (readTexts != null && readTexts.length >= 3) {
        readText = readTexts[2];
      }

      handler.sendEmptyMessage(LAUCH_APP);// 刷新UI

    } else if (size == 1 && ret == 1) {
      AppItem item = items.get(0);

      if (printTexts != null && printTexts.length > 0) {
        printText = StringHelper.insertBetween(printTexts[0], item.label);
      }

      if (readTexts != null && readTexts.length > 0) {
        readText = StringHelper.insertBetween(readTexts[0], item.label);
      }

      // Runs synchronously on the current thread, before the confirmation message is posted.
      killAppProcesses(item.data);

      handler.sendEmptyMessage(LAUCH_APP);// 刷新UI
    } else {
      if (printTexts != null && printTexts.length >= 3) {
        printText = printTexts[1];
      }

      if (readTexts != null && readTexts.length >= 3) {
        readText = readTexts[1];
      }
      // 询问要结束哪一个应用
      handler.obtainMessage(SHOW_APP_LIST, items).sendToTarget();
    }

  }

  /**
   * Kills running processes that belong to the package given as the first comma-separated field of
   * data. Each process is first resolved by its process name. When that lookup throws
   * NameNotFoundException, each package in its pkgList is tried instead. Failures are logged per
   * process, and the loop goes on.
   */
  private void killAppProcesses(String data) {
    if (TextUtils.isEmpty(data)) {
      return;
    }

    // Data is "package,..." as built by the match manager; only the first field is used here.
    String[] array = data.split(",");

    String packageName = array[0];

    Context context = this.manager.context;
    ActivityManager systemService = (ActivityManager) (context
        .getSystemService(Context.ACTIVITY_SERVICE));
    if (systemService == null) {
      return;
    }
    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = systemService
        .getRunningAppProcesses();
    if (runningAppProcesses == null || runningAppProcesses.size() == 0) {
      return;
    }
    for (ActivityManager.RunningAppProcessInfo allbarTaskInfo : runningAppProcesses) {
      if (allbarTaskInfo == null || TextUtils.isEmpty(allbarTaskInfo.processName)) {
        continue;
      }

      try {
        ApplicationInfo packageInfo = PackageUtil.getApplicationInfo(context, allbarTaskInfo.processName, 0);
        if (packageInfo == null) {
          continue;
        }
        // A lower importance value means more important, so foreground processes ranked above
        // IMPORTANCE_VISIBLE are skipped, and only visible or less important processes are killed.
        if (allbarTaskInfo.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
          continue;
        }

        // kill app
        try {
          if (!TextUtils.isEmpty(packageInfo.packageName) && packageInfo.packageName.equals(packageName)) {
            QRomLog.d("YiyaSearchSceneHandler", "packageName = " + packageName);
            QRomLog.d("YiyaSearchSceneHandler", "process id = " + allbarTaskInfo.pid);

            // The package is restarted and the process is killed by pid. Exceptions from either
            // call are caught, so one failing process does not stop the loop.
            systemService.restartPackage(packageInfo.packageName);
            android.os.Process.killProcess(allbarTaskInfo.pid);
          }
        } catch (Exception e) {
          QRomLog.w("YiyaSearchSceneHandler", e.getMessage());
        }
      } catch (PackageManager.NameNotFoundException e) {
        // kill app
        if (allbarTaskInfo.pkgList == null || allbarTaskInfo.pkgList.length <= 0) {
          continue;
        }

        // Fallback for processes whose name is not a package name: the same importance check and
        // kill are applied to every non-empty package hosted in the process.
        for (String pkgName : allbarTaskInfo.pkgList) {
          if (TextUtils.isEmpty(pkgName)) {
            continue;
          }

          try {
            ApplicationInfo packageInfo = PackageUtil.getApplicationInfo(context, pkgName, 0);
            if (packageInfo == null) {
              continue;
            }
            if (allbarTaskInfo.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
              continue;
            }

            try {
              if (!TextUtils.isEmpty(packageInfo.packageName) && packageInfo.packageName.equals(packageName)) {
                QRomLog.d("YiyaSearchSceneHandler", "packageName = " + packageName);
                QRomLog.d("YiyaSearchSceneHandler", "process id = " + allbarTaskInfo.pid);
                systemService.restartPackage(packageInfo.packageName);
                android.os.Process.killProcess(allbarTaskInfo.pid);
              }
            } catch (Exception e1) {
              QRomLog.w("YiyaSearchSceneHandler", e1.getMessage());
            }

          } catch (PackageManager.NameNotFoundException e1) {
            QRomLog.w("YiyaSearchSceneHandler", e1.getMessage());
          }
        }
      }
    }

  }

  /**
   * Matches the name twice, against installed apps (opCMD 1) and against links (opCMD 5),
   * appending all names into one builder so the report covers both. A list counts as found when
   * its trailing flag is 1.
   */
  private void handleLaunchApp(YiyaRsp response) {
    OpenAppRsp rsp = new OpenAppRsp();
    if (!YiyaRequestFactory.decodeResponse(rsp, response.vcRes)) {
      return;
    }

    if (rsp.iSubCmd == 1) {
      return;
    }

    int updateFlag = 8223;

    int matchType = (rsp.iAppNameMatchType == 1 ? 1 : updateFlag);

    // Samsung override described at isSamsung; it replaces the type chosen just above.
    if (isSamsung && "日历".equals(rsp.sAppName)) {
      matchType = 8223;
    }

    StringBuilder names = new StringBuilder();
    List<AppItem> appList1 = new ArrayList<AppItem>(1);
    int ret1 = matchAppsInto(rsp.sAppName, appList1, names,
        matchType, 1);
    List<AppItem> appList2 = new ArrayList<AppItem>(1);
    int ret2 = matchAppsInto(rsp.sAppName, appList2, names,
        matchType, 5);
    List<AppItem> items = null;
    boolean canOpen = false;

    // Found lists are merged or chosen alone with canOpen set. When neither is found, both are
    // merged with canOpen false, so even one item then goes to the list branch. Example: apps flag
    // 0 with one item and links flag -1 with none gives one item, not opened directly.
    boolean found1 = (ret1 == 1);
    boolean found2 = (ret2 == 1);
    if (found1 && found2) {
      canOpen = true;
      appList1.addAll(appList2);
      items = appList1;
    } else if (found1) {
      canOpen = true;
      items = appList1;
    } else if (found2) {
      canOpen = true;
      items = appList2;
    } else {
      canOpen = false;
      appList1.addAll(appList2);
      items = appList1;
    }

    int size = items.size();

    final String sessionID = response.sSessionID;
    if (StringHelper.isHexId32(sessionID)) {
      reportMatchResult(size, names.toString());
    }

    printTexts = StringHelper.splitByPipe(response.sPrintStr);
    readTexts = StringHelper.splitByPipe(response.sReadStr);

    if (size == 0) {
      if (printTexts != null && printTexts.length >= 3) {
        printText = printTexts[2];
      }

      if (readTexts != null && readTexts.length >= 3) {
        readText = readTexts[2];
      }

      handler.sendEmptyMessage(LAUCH_APP);
      // After speaking the not-found text, a confirm dialog for the app name follows one second
      // later through OPEN_PDM_DIALOG.
      handler.sendMessageDelayed(Message.obtain(handler, OPEN_PDM_DIALOG, rsp.sAppName), 1000);
    } else if (canOpen && size == 1) {
      AppItem item = items.get(0);

      if (printTexts != null && printTexts.length > 0) {
        printText = StringHelper.insertBetween(printTexts[0], item.label);
      }

      readText = null;
      // The first comma field of item.data is compared with this app's own package. When they are
      // equal, the confirmation text is not spoken.
      String packageName = item.data.split(",")[0];
      Context context = manager.context;
      if (!context.getPackageName().equals(packageName)) {
        handler.sendEmptyMessage(LAUCH_APP);
      }

      // Type 1 opens the app through an OPEN_APP message. Type 5 resolves the link name right away
      // through openLink.
      if (item.type == 1) {
        handler.obtainMessage(OPEN_APP, item.data).sendToTarget();
      } else if (item.type == 5) {
        openLink(item.data);
      }
    } else {
      if (printTexts != null && printTexts.length >= 3) {
        printText = printTexts[1];
      }

      if (readTexts != null && readTexts.length >= 3) {
        readText = readTexts[1];
      }

      handler.obtainMessage(SHOW_APP_LIST, items).sendToTarget();
    }

  }

  /**
   * Same app-plus-link matching as handleLaunchApp, but with no match the server's URL is
   * scheduled instead of a dialog. The confirmation is then always spoken, including for this
   * app's own package.
   */
  private void handleOpenAppOrUrl(YiyaRsp response) {
    OpenAppOrUrlRsp rsp = new OpenAppOrUrlRsp();
    if (!YiyaRequestFactory.decodeResponse(rsp, response.vcRes)) {
      return;
    }

    if (rsp.iSubCmd == 1) {
      return;
    }

    int matchType = (rsp.iAppNameMatchType == 1 ? 1 : 8223);

    StringBuilder names = new StringBuilder();
    List<AppItem> items1 = new ArrayList<AppItem>(1);
    int ret1 = matchAppsInto(rsp.sAppName, items1, names,
        matchType, 1);
    List<AppItem> items2 = new ArrayList<AppItem>(1);
    int ret2 = matchAppsInto(rsp.sAppName, items2, names,
        matchType, 5);
    List<AppItem> items = null;
    boolean canOpen = false;

    boolean found1 = (ret1 == 1);
    boolean found2 = (ret2 == 1);
    if (found1 && found2) {
      canOpen = true;
      items1.addAll(items2);
      items = items1;
    } else if (found1) {
      canOpen = true;
      items = items1;
    } else if (found2) {
      canOpen = true;
      items = items2;
    } else {
      canOpen = false;
      items1.addAll(items2);
      items = items1;
    }

    int size = items.size();

    // 上报查询结果
    String sessionID = response.sSessionID;
    if (StringHelper.isHexId32(sessionID)) {
      reportMatchResult(size, names.toString());
    }

    printTexts = StringHelper.splitByPipe(response.sPrintStr);
    readTexts = StringHelper.splitByPipe(response.sReadStr);

    if (size == 0) {
      // Set before scheduling so onCancel speaks the open_url_cancelled text.
      pendingAction = OPEN_URL;

      if (printTexts != null && printTexts.length >= 3) {
        printText = printTexts[2];
      }

      if (readTexts != null && readTexts.length >= 3) {
        readText = readTexts[2];
      }

      // Passes the texts just picked. A one-second delay lets the match report go out first; an
      // empty sURL means nothing is spoken at all.
      scheduleUrlOpen(rsp.sURL, printText, readText, 1000);
    } else if (canOpen && size == 1) {
      AppItem item = items.get(0);

      if (printTexts != null && printTexts.length > 0) {
        printText = StringHelper.insertBetween(printTexts[0], item.label);
      }

      readText = null;
      handler.sendEmptyMessage(LAUCH_APP);
      if (item.type == 1) {
        handler.obtainMessage(OPEN_APP, item.data).sendToTarget();
      } else if (item.type == 5) {
        openLink(item.data);
      }
    } else {
      if (printTexts != null && printTexts.length >= 3) {
        printText = printTexts[1];
      }

      if (readTexts != null && readTexts.length >= 3) {
        readText = readTexts[1];
      }

      handler.obtainMessage(SHOW_APP_LIST, items).sendToTarget();
    }

  }

  /**
   * Browser search responses: search options 0 to 3 schedule sContent as a URL with no delay,
   * under pending action 3. Option 4 speaks the texts and adds a suggestion bubble for the
   * keyword, and other options do nothing.
   */
  private void handleBrowserSearch(YiyaRsp response) {
    BrowserSearchRsp rsp = new BrowserSearchRsp();

    if (!YiyaRequestFactory.decodeResponse(rsp, response.vcRes)) {
      return;
    }

    // 浏览器搜索
    pendingAction = 3;

    // pendingAction is 3 even for option 4, where no cancel view is added.
    switch (rsp.getEnumSearchOption()) {
      case 0:
      case 1:
      case 2:
      case 3:
        scheduleUrlOpen(rsp.sContent, response.sPrintStr,
            response.sReadStr, 0);

        break;

      case 4:
        printText = response.sPrintStr;
        readText = response.sReadStr;
        handler.sendEmptyMessage(LAUCH_APP);
        handler.obtainMessage(KEYWORD_SEARCH, rsp.sContent).sendToTarget();
        break;
    }

  }

  private void handleOpenUrl(YiyaRsp response) {
    OpenUrlRsp rsp = new OpenUrlRsp();

    if (!YiyaRequestFactory.decodeResponse(rsp, response.vcRes)) {
      return;
    }
    // The raw response texts are spoken, not split variants, with no delay.
    pendingAction = OPEN_URL;
    scheduleUrlOpen(rsp.sURL, response.sPrintStr, response.sReadStr, 0);
  }

  /**
   * Stores the texts and URL and posts OPEN_URL after delay ms; handleMessage then speaks and adds
   * the confirm/cancel view. An empty url returns before any state changes, so earlier texts and
   * pendingUrl stay.
   */
  private void scheduleUrlOpen(String url, String print, String read, long delay) {
    if (TextUtils.isEmpty(url)) {
      return;
    }

    printText = print;
    readText = read;

    pendingUrl = url;
    handler.sendEmptyMessageDelayed(OPEN_URL, delay);
  }

  /**
   * Fills the shared request with the hit count and the comma-terminated name list, then sends it
   * under request type 2 for the current session.
   */
  private void reportMatchResult(int hitNum, String names) {
    ReportMatchResultReq request = getReportRequest();
    request.setIHitNum(hitNum);
    request.setSNameList(names);
    manager.sendRequest(2,
        YiyaRequestFactory.buildMatchResult(manager.getCurrentSession(),
            request));
  }

  /**
   * 匹配手机上已安装的全部app和对应链接
   *
   * @param matchType 匹配标志
   * @param opCMD     结果项类型：1 启动应用，4 卸载应用，5 链接，6 结束应用
   * @return 匹配结果的末项标志，结果不足时为 -1
   */
  private int matchAppsInto(String appName, List<AppItem> items,
                            StringBuilder names, int matchType, int opCMD) {
    // Links (opCMD 5) are queried with personal 2, and all app modes with 1.
    int personal = 1;
    if (opCMD == 5) {
      personal = 2;
    }

    String[] match = manager.getPinYinMatchManager().getMatchResult(manager.context, appName,
        personal, matchType, 0);

    // Fewer than three entries cannot hold a name, its data and the flag, so -1 is returned and
    // nothing is added.
    if ((match == null) || (match.length < 3)) {
      return -1;
    }

    // The result is name/data pairs followed by one flag. Example: [A, a, B, b, 1] gives length 4,
    // items at i=0 and 2, names "A,B," and a return of 1.
    int length = match.length - 1;
    for (int i = 0; i < length; i += 2) {
      AppItem item = new AppItem();
      String name = StringHelper.normalize(match[i]);
      names.append(name).append(',');
      item.label = name;
      item.data = match[i + 1];
      item.type = opCMD;
      items.add(item);
    }

    // A flag that cannot be parsed returns 0, which callers treat as not found.
    int ret = 0;
    try {
      ret = Integer.parseInt(match[length]);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ret;
  }

  /**
   * Replaces any earlier list with a new bubble in the speak container and scrolls to it. A row is
   * built per item, with a separator only between rows: three items get two. A null or empty list
   * shows nothing.
   */
  private void showAppList(List<AppItem> items) {
    if (items == null || items.size() == 0) {
      return;
    }

    removeViewFromParent(this.resultView);

    Context context = manager.context;
    Resources resources = context.getResources();
    Typeface typeface = manager.getBubbleManager().getTypeface(context);
    ViewGroup root = (ViewGroup) View.inflate(manager.context,
        R.layout.buddle_app_list, null);
    this.resultView = root;
    this.manager.getSpeakContainer().addView(root, layoutParams);
    manager.getBubbleManager().scrollToView(root, 0);

    YiyaTitleTextView view = (YiyaTitleTextView) root
        .findViewById(R.id.app_list_title);
    view.setTitleRes(typeface, "F", R.string.app_list_title,
        R.color.title_text_color, R.drawable.app_list_title_icon);

    LinearLayout appList = (LinearLayout) root.findViewById(R.id.app_list_container);
    LinearLayout.LayoutParams itemLps = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        resources.getDimensionPixelSize(R.dimen.app_item_height));
    int size = items.size();
    for (int i = 0; i < size; ++i) {
      appList.addView(createAppItemView(items.get(i)), itemLps);
      if (i < size - 1) {
        addSeparator(appList);
      }

    }

  }

  /**
   * Builds one row: the label with a fixed-size icon and an action button tagged with the item, so
   * onClick knows what to do. The button text is open for types 1 and 5, uninstall for 4 and kill
   * for 6.
   */
  private View createAppItemView(AppItem item) {
    Context context = manager.context;
    Resources resources = context.getResources();

    View root = View.inflate(context, R.layout.buddle_app_item, null);
    TextView action = (TextView) root.findViewById(R.id.app_item_action);
    action.setTag(item);
    action.setOnClickListener(this);
    TextView label = (TextView) root.findViewById(R.id.app_item_label);
    label.setText(item.label);

    int defActionReson = R.string.app_action_open;
    Drawable drawable = null;
    switch (item.type) {
      case 1:
        drawable = loadAppIcon(item);
        break;

      case 4:
        defActionReson = R.string.app_action_uninstall;
        drawable = loadAppIcon(item);
        break;

      case 5:
        drawable = loadBitmapIcon(resources, item.data);
        break;

      case 6:
        defActionReson = R.string.app_action_kill;
        drawable = loadAppIcon(item);
        break;
    }

    action.setText(defActionReson);

    // Any type without an icon, or a failed icon load, falls back to the default app icon.
    if (drawable == null) {
      drawable = resources.getDrawable(R.drawable.default_app_icon);
    }

    // Bounds are required by setCompoundDrawables; they also force every icon to the same square
    // size.
    int size = resources.getDimensionPixelOffset(R.dimen.app_icon_size);
    drawable.setBounds(0, 0, size, size);
    label.setCompoundDrawables(drawable, null, null, null);

    return root;
  }

  /**
   * Link icons come only from BitmapCache, keyed by the bytes SpeechBridge returns for the link
   * name. A cache miss returns null.
   */
  private static Drawable loadBitmapIcon(Resources resources, String linkName) {
    Bitmap bitmap = BitmapCache.getInstance().get(SpeechBridge.queryBytes(linkName));
    if (bitmap == null) {
      return null;
    }

    return new BitmapDrawable(resources, bitmap);
  }

  /**
   * data holds the package and the entry activity name, comma-separated. Lookup errors are logged,
   * and null is returned so the caller uses the default icon.
   */
  private static Drawable loadAppIcon(AppItem item) {
    String[] infos = item.data.split(",");
    String packageName = infos[0];
    String entryName = infos[1];
    Drawable icon = null;
    try {
      icon = PackageUtil.getActivityIcon(AppContextHolder.getInstance().getContext(), packageName, entryName);
    } catch (Exception e) {
      QRomLog.e("YiyaSearchSceneHandler", e);
    }
    return icon;
  }

  /**
   * Runs the UI side of the commands posted by the response handlers and by openLink. It returns
   * true for every what value, unknown ones included.
   */
  @Override
  public boolean handleMessage(Message message) {
    int what = message.what;

    switch (what) {
      case LAUCH_APP:
        addSpeak(printText, readText);
        break;

      case OPEN_APP:
        openApp((String) message.obj);
        break;

      case OPEN_URL:
        addSpeak(printText, readText);

        // The confirm/cancel view is added only when something is pending, which prevents a view
        // with nothing to confirm.
        if (!TextUtils.isEmpty(pendingUrl)
            || !TextUtils.isEmpty(pendingQuery)) {
          manager.getBubbleManager().scrollToView(addCancel(3, this), 1);
        }

        break;

      case SHOW_APP_LIST:
        addSpeak(printText, readText);

        Object obj = message.obj;
        if (obj != null && (obj instanceof List)) {
          @SuppressWarnings("unchecked")
          List<AppItem> items = (List<AppItem>) obj;
          showAppList(items);
        }

        break;

      case UNINSTALL_APP:
        uninstallApp((String) message.obj);
        break;

      case JUST_OPEN_LINK:
        String url1 = (String) message.obj;
        manager.openLink(url1);
        break;

      case OPEN_PDM_DIALOG:
        String appName = (String) message.obj;
        showConfirmDialog(appName);
        break;

      case KILL_APP:
        String processFlags = (String) message.obj;
        killAppProcesses(processFlags);
        break;

      case KEYWORD_SEARCH:
        String keyWord = (String) message.obj;
        addSuggestionView(keyWord);
        break;
    }

    return true;
  }

  /**
   * Adds a full-width, horizontally centred bubble with dimension-based height and margins below
   * the current speech. Its click sends the keyword to manager.showReply through clickListener.
   */
  private void addSuggestionView(String keyWord) {

    Context context = manager.context;
    Resources resources = context.getResources();

    View suggestionView = View.inflate(context, R.layout.common_suggestion_bubble, null);
    suggestionView.setTag(keyWord);
    suggestionView.setOnClickListener(clickListener);

    int height = resources.getDimensionPixelSize(R.dimen.suggestion_height);
    int marginLeft = resources.getDimensionPixelSize(R.dimen.suggestion_margin_left);
    int marginTop = resources.getDimensionPixelSize(R.dimen.suggestion_margin_top);
    int marginRight = resources.getDimensionPixelSize(R.dimen.suggestion_margin_right);

    int width = ViewGroup.LayoutParams.MATCH_PARENT;
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
    params.setMargins(marginLeft, marginTop, marginRight, 0);
    params.gravity = Gravity.CENTER_HORIZONTAL;
    manager.getSpeakContainer().addView(suggestionView, params);
    manager.getBubbleManager().scrollToView(suggestionView, 1);
  }

  /**
   * Shows the app_not_found_tip text as a speak view with a command span bound to an
   * ActionClickListener for the app name.
   */
  private void showConfirmDialog(String appName) {
    Context context = manager.context;
    Resources resources = context.getResources();
    String txt = resources.getString(R.string.app_not_found_tip);
    ActionClickListener listener = new ActionClickListener(manager, appName);
    manager.getBubbleManager().addSpeakViewWithSpan(txt, null,
        new CommandSpanBinding(listener, 2), 8, 12, false, false);
  }

  /**
   * Opens the pending URL for a URL open or a search, clears it, and resets the action. Any other
   * pending action leaves the state unchanged.
   */
  @Override
  public void onConfirm(YiyaCancelView cancelView) {
    String url = null;
    switch (pendingAction) {

      case OPEN_URL:
      case 3:
        url = pendingUrl;
        if (!TextUtils.isEmpty(url)) {
          manager.openLink(url);
          pendingUrl = null;
        }
        pendingAction = 0;
        break;
    }
  }

  /**
   * Speaks the cancellation text for a URL open or a search and resets the action. Any other
   * action returns before speaking.
   */
  @Override
  public void onCancel(YiyaCancelView cancelView) {
    Context context = manager.context;
    Resources resources = context.getResources();
    String cancelText = null;
    switch (pendingAction) {
      case OPEN_URL:
        cancelText = resources.getString(R.string.open_url_cancelled);
        break;

      case 3:
        cancelText = resources.getString(R.string.search_cancelled);
        break;

      default:
        return;
    }

    addSpeak(cancelText, cancelText);
    pendingAction = 0;
  }

  /**
   * Hiding or pausing removes the cancel view, but pendingUrl and pendingAction are kept.
   */
  @Override
  public void onYiyaHide() {
    removeCancel();
  }

  @Override
  public void onPause() {
    removeCancel();
  }

  /**
   * Clicks from app list rows: the list is removed first, then the action stored on the row's item
   * runs.
   */
  @Override
  public void onClick(View v) {
    removeViewFromParent(this.resultView);

    AppItem item = (AppItem) v.getTag();

    if (item == null) {
      return;
    }

    String data = item.data;
    switch (item.type) {
      case 1:
        openApp(data);
        break;

      case 4:
        uninstallApp(data);
        break;

      case 5:
        openLink(data);
        break;

      // Killing from the list builds its text from variant 0 of the arrays saved by the last
      // handler, with the chosen label inserted.
      case 6:
        killAppProcesses(data);

        if (printTexts != null && printTexts.length > 0) {
          printText = StringHelper.insertBetween(printTexts[0], item.label);
        }

        if (readTexts != null && readTexts.length > 0) {
          readText = StringHelper.insertBetween(readTexts[0], item.label);
        }

        addSpeak(printText, readText);
        break;
    }
  }

  /**
   * Starts the system uninstall screen for the package in the first comma field. When starting the
   * activity throws, uninstall_failed text is added instead. It returns false only for empty data
   * or a failed start.
   */
  private boolean uninstallApp(String data) {
    if (TextUtils.isEmpty(data)) {
      return false;
    }

    String[] array = data.split(",");
    String packageName = array[0];
    boolean succeed = false;
    Context context = manager.context;
    try {
      Uri packageURI = Uri.parse("package:" + packageName);
      Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
      uninstallIntent.setData(packageURI);
      // NEW_TASK is required when an activity is started from a Context that is not an Activity.
      uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(uninstallIntent);

      succeed = true;
    } catch (Exception e) {
      QRomLog.e("YiyaSearchSceneHandler", "删除失败，也许是权限不够");
      addTextItem(R.string.uninstall_failed);
    }

    return succeed;
  }

  /**
   * 按 key 查询链接并打开，查不到时提示失败
   */
  private void openLink(String key) {
    // A key that SpeechBridge cannot resolve makes link_not_found both the printed and the spoken
    // text.
    String url = SpeechBridge.queryByName(key);
    if (url == null) {
      printText = manager.context.getResources().getString(R.string.link_not_found);
      readText = printText;
      handler.sendEmptyMessage(LAUCH_APP);
      return;
    }

    // On the main thread the link opens at once. Otherwise it goes to handler as JUST_OPEN_LINK
    // and is opened from handleMessage.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      manager.openLink(url);
    } else {
      handler.obtainMessage(JUST_OPEN_LINK, url).sendToTarget();
    }
  }

  /**
   * Returns the single lazily created request, so every report reuses and overwrites the same
   * object.
   */
  private ReportMatchResultReq getReportRequest() {
    if (matchReportReq == null) {
      matchReportReq = new ReportMatchResultReq();
    }

    return matchReportReq;
  }
}
