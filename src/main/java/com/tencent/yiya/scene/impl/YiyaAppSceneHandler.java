/*
 * Shows the assistant's app-recommendation answer. A scene response with opcode 10 is decoded and
 * split into handler messages: first the spoken text, then either a card of app rows or a single
 * "more" link when the result count is zero. Each row's action label comes from comparing the
 * offered version code with the installed one. onClick reads that label to decide whether to start
 * a download, launch the app or open the download manager. App icons load on a background
 * ImageLoader, which checks the shared destroyed flag so no bitmap is decoded or shown after
 * onDestory.
 */
package com.tencent.yiya.scene.impl;

import TIRI.DownLoadAppRsp;
import TIRI.HainaAppInfo;
import TIRI.YiyaRsp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.tencent.qlauncher.engine.download.QubeDownloadManagerActivity;
import com.tencent.tms.PackageUtil;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;
import com.tencent.tms.util.DownloadTaskManager;
import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.tms.qube.util.NetworkStatus;
import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.ResAnim;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.view.YiyaAppDownloadView;
import com.tencent.yiya.view.YiyaTitleTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import qrom.component.download.DownloadTask;
import qrom.component.log.QRomLog;

@SceneType(6)
public final class YiyaAppSceneHandler extends BaseSceneHandler implements android.view.View.OnClickListener {

  /**
   * Built lazily on the first addMoreView call and reused for every later more-link row.
   */
  private LayoutParams itemLayoutParams;
  /**
   * Decoded once through BitmapCache and then shared by all rows as the placeholder icon until
   * each row's ImageLoader delivers a real one.
   */
  private Bitmap defaultIcon;
  /**
   * Volatile because ImageLoader reads it from its background thread while onDestory writes it.
   */
  volatile boolean destroyed;

  public YiyaAppSceneHandler(YiyaManager manager) {
    super(manager);
  }

  @Override
  public final void handleScene(int i, int j, YiyaRsp yiyarsp) {
    // Only opcode 10 is handled; any other opcode is ignored without a message.
    switch (yiyarsp.iOpCMD) {
      case 10:
        handleAppListRsp(yiyarsp);
        break;
    }
  }

  private void handleAppListRsp(YiyaRsp yiyarsp) {
    DownLoadAppRsp downloadapprsp = new DownLoadAppRsp();
    // If decoding fails, nothing is posted, so neither speech nor a card appears.
    if (YiyaRequestFactory.decodeResponse(downloadapprsp, yiyarsp.vcRes)) {
      // Posting the speech first keeps it above the card, because the handler processes messages
      // in the order they were queued.
      handler.sendMessage(Message.obtain(handler, 0, getPairs(yiyarsp, 0)));
      // A zero total means no app list, so only the search URL is sent, to be shown as a link.
      if (downloadapprsp.iTotal != 0) {
        handler.sendMessage(Message.obtain(handler, 1, downloadapprsp));
      } else {
        handler.sendMessage(Message.obtain(handler, 2, downloadapprsp.sHainaUrl));
      }
    }
  }

  @Override
  public final boolean handleMessage(Message message) {
    // Message codes match those posted in handleAppListRsp: 0 is a speech pair, 1 is the app list
    // and 2 is the more-link URL.
    switch (message.what) {
      case 0:
        String as[] = (String[]) message.obj;
        addSpeak(as[0], as[1]);
        break;
      case 1:
        showAppList((DownLoadAppRsp) message.obj);
        break;
      case 2:
        addMoreView((String) message.obj);
        break;
    }
    return true;
  }

  private void addMoreView(String s) {
    View view = View.inflate(manager.context, LayoutRes.yiya_app_more_link, null);
    // The URL tag is what onClick passes to openLink when this view is clicked.
    view.setTag(s);
    view.setOnClickListener(this);
    if (itemLayoutParams == null) {
      Resources resources = manager.context.getResources();
      itemLayoutParams =
          new LayoutParams(-1, resources.getDimensionPixelSize(DimenRes.yiya_more_link_height));
      itemLayoutParams.leftMargin = resources.getDimensionPixelSize(DimenRes.yiya_more_link_margin_left);
      itemLayoutParams.topMargin = resources.getDimensionPixelSize(DimenRes.yiya_more_link_margin_top);
      itemLayoutParams.rightMargin = resources.getDimensionPixelSize(DimenRes.yiya_more_link_margin_right);
    }
    // Added straight into the speak container, not inside a card, then scrolled into view.
    LinearLayout linearlayout = (LinearLayout) manager.getSpeakContainer();
    linearlayout.addView(view, itemLayoutParams);
    manager.getBubbleManager().scrollToView(view, 1);
  }

  @Override
  public final void onDestory() {
    destroyed = true;
  }

  private void showAppList(DownLoadAppRsp downloadapprsp) {
    Context context = manager.context;
    Resources resources = context.getResources();
    Typeface typeface = manager.getBubbleManager().getTypeface(context);
    ViewGroup viewgroup =
        (ViewGroup) View.inflate(manager.context, LayoutRes.yiya_app_list_card, null);
    // The card is attached and scrolled to before its rows are filled in, so later addView calls
    // grow a card that is already on screen.
    manager.getSpeakContainer().addView(viewgroup, layoutParams);
    manager.getBubbleManager().scrollToView(viewgroup, 0);
    ((YiyaTitleTextView) viewgroup.findViewById(IdRes.yiya_title)).setTitleRes(typeface, "F",
        StringRes.yiya_app_title, ColorRes.yiya_title_color, DrawableRes.yiya_title_icon);
    LinearLayout linearlayout = (LinearLayout) viewgroup.findViewById(IdRes.yiya_app_list);
    // One LayoutParams instance is shared by every row of this card.
    LayoutParams layoutparams = new LayoutParams(-1, resources.getDimensionPixelSize(
        DimenRes.yiya_app_item_height));
    ArrayList arraylist = downloadapprsp.vcAppInfo;
    int j = arraylist.size();
    for (int i = 0; i < j; i++) {
      View view = createAppItem((HainaAppInfo) arraylist.get(i));
      linearlayout.addView(view, layoutparams);
      // A separator follows every row, including the last.
      addSeparator(linearlayout);
    }

    // The more button only appears when the server reports at least four results; for example, a
    // total of 3 gives no button.
    if (downloadapprsp.iTotal >= 4) {
      View view1 = View.inflate(context, LayoutRes.yiya_more_button, null);
      view1.setId(IdRes.yiya_app_more);
      view1.setTag(downloadapprsp.sHainaUrl);
      view1.setOnClickListener(this);
      view1.setVisibility(View.VISIBLE);
      LayoutParams layoutparams1 = new LayoutParams(-1,
          resources.getDimensionPixelSize(DimenRes.yiya_more_button_height));
      int k = resources.getDimensionPixelSize(DimenRes.yiya_more_button_margin);
      layoutparams1.setMargins(k, k, k, 0);
      linearlayout.addView(view1, layoutparams1);
    }
    // The footer is added last, so it sits below the rows and any more button.
    View s = View.inflate(context, LayoutRes.yiya_source_footer, null);
    ((TextView) s.findViewById(IdRes.yiya_footer_text)).
        setText(StringRes.yiya_app_footer);
    linearlayout.addView(s);
  }

  private View createAppItem(HainaAppInfo hainaappinfo) {
    // The inflated layout is treated as a ViewGroup, and its download view and action TextView are
    // looked up inside it.
    View view = (ViewGroup)View.inflate(manager.context, LayoutRes.yiya_app_item, null);
    YiyaAppDownloadView appdownloadview =
        (YiyaAppDownloadView)view.findViewById(IdRes.yiya_app_download_view);
    if (defaultIcon == null) {
      defaultIcon =
          BitmapCache.getInstance().loadBitmap(manager.context.getResources(),
              DrawableRes.yiya_default_app_icon);
    }
    // Every row starts with the placeholder; a non-empty icon URL swaps it later on the background
    // loader, while an empty one keeps it.
    Bitmap bitmap = defaultIcon;
    if (!TextUtils.isEmpty(hainaappinfo.sIconUrl)) {
      (new ImageLoader(this, appdownloadview)).executeOnThreadPool(
          new String[]{
              hainaappinfo.sIconUrl
          });
    }
    appdownloadview.setAppInfo(hainaappinfo, bitmap);
    TextView textview = (TextView)view.findViewById(IdRes.yiya_app_action);
    // The download label is the fallback for result 2, which compareAppVersion returns both for an
    // older offer and when the lookup throws.
    int i = StringRes.yiya_app_download;
    switch (compareAppVersion(hainaappinfo)) {
      default:
        break;

      case 0:
        i = StringRes.yiya_app_update;
        break;

      case 1:
        i = StringRes.yiya_app_open;
        break;
    }
    textview.setText(i);
    // The app info tag is what onClick reads back to build a download task or find the launcher
    // activity.
    textview.setTag(hainaappinfo);
    textview.setOnClickListener(this);
    return view;
  }

  // 0: newer version offered, 1: same version installed, 2: installed is newer or not installed
  private static int compareAppVersion(HainaAppInfo hainaappinfo) {
    // Starting at 0 means an offered version code higher than the installed one ends as 0
    // (update); for example, offered 12 against installed 10 gives 0, and 12 against 12 gives 1.
    int i = 0;
    try {
      PackageInfo packageinfo =
          PackageUtil.getPackageInfo(AppContextHolder.getInstance().getContext(),
              hainaappinfo.sPackageName, 0);
      if (hainaappinfo.iVersionCode == packageinfo.versionCode) {
        i = 1;
      } else if (hainaappinfo.iVersionCode <= packageinfo.versionCode) {
        i = 2;
      }
      QRomLog.d("YiyaAppSceneHandler", (new StringBuilder(
          "haina version = ")).append(hainaappinfo.iVersionCode).
              append("local version = ").append(
          packageinfo.versionCode).
              toString());
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception from the lookup, including a null package info, is mapped to 2, so the row
      // shows the download label.
      i = 2;
    }
    return i;
  }

  @Override
  public final void onClick(View view) {
    int i = view.getId();
    // Both the card's more button and the standalone more link carry their URL as the tag and open
    // it the same way.
    if (i != IdRes.yiya_app_more && i != IdRes.yiya_app_more_link) {
      if (i == IdRes.yiya_app_action) {
        TextView textview = (TextView)view;
        Resources resources = manager.context.getResources();
        // The button's current text is the only state used here, so the label strings must stay
        // distinct for the branches to work.
        String s = textview.getText().toString();
        String s1 = resources.getString(StringRes.yiya_app_download);
        String s2 = resources.getString(StringRes.yiya_app_open);
        String s3 = resources.getString(StringRes.yiya_app_update);
        HainaAppInfo hainaappinfo = (HainaAppInfo)view.getTag();
        if (s.equals(s1) || s.equals(s3)) {
          int j = createDownloadTask(hainaappinfo.sAppName, hainaappinfo.sDownUrl, (new StringBuilder(
              String.valueOf(hainaappinfo.sPackageName))).append(".apk").
              toString());
          // Storing the task id on the view, plus the new downloading label, makes the next click
          // fall into the last branch, which opens the download manager on this task.
          view.setTag(IdRes.yiya_download_task_id, Integer.valueOf(j));
          textview.setText(resources.getString(StringRes.yiya_app_downloading));
          textview.setBackground(null);
          textview.setOnClickListener(this);
          textview.setTextColor(-3092272);
        } else if (s.equals(s2)) {
          textview.setBackgroundResource(DrawableRes.yiya_app_open_bg);
          textview.setOnClickListener(this);
          textview.setTextColor(resources.getColor(ColorRes.yiya_app_open_text));
          // Queries every launcher activity and picks the first one whose package matches the app,
          // to get its activity class name.
          Intent intent = new Intent("android.intent.action.MAIN");
          intent.addCategory("android.intent.category.LAUNCHER");
          List list =
              PackageUtil.queryIntentActivities(manager.context, intent, 0);
          if (list != null) {
            Iterator iterator = list.iterator();
            String packageName = null;
            while (iterator.hasNext())  {
              ResolveInfo resolveinfo = (ResolveInfo) iterator.next();
              if (hainaappinfo.sPackageName.equals(resolveinfo.activityInfo.packageName)) {
                packageName = resolveinfo.activityInfo.name;
                break;
              }
            }
            // openApp receives "package,activity" as one comma-joined string.
            String packageAndName = (new StringBuilder(hainaappinfo.sPackageName))
                .append(",").append(packageName).toString();
            openApp(packageAndName);
          }
        } else {
          try {
            Intent intent1 = new Intent(manager.context, QubeDownloadManagerActivity.class);
            Object obj = view.getTag(IdRes.yiya_download_task_id);
            if (obj != null) {
              // Without a stored id, the download manager opens with no task extra.
              intent1.putExtra("KEY_TASK_ID", (Integer) obj);
            }
            // The new-task flag lets the activity start from a context that may not be an
            // Activity.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            manager.context.startActivity(intent1);
            AppContextHolder.getInstance().getActivity().overridePendingTransition(
                ResAnim.activity_enter, 0);
          } catch (Exception e) {
          }
        }
      }
    } else {
      manager.openLink((String) view.getTag());
    }
  }

  /**
   * s is the display name, s1 the download URL and s2 the file name, such as
   * "com.example.app.apk"; the file is saved in the network download directory, and the id
   * returned by addTask is what onClick keeps on the button.
   */
  private static int createDownloadTask(String s, String s1, String s2) {
    DownloadTask downloadtaskinfo = new DownloadTask();
    downloadtaskinfo.setUrl(s1);
    downloadtaskinfo.setName(s);
    downloadtaskinfo.setFileName(s2);
    downloadtaskinfo.setSavePath(NetworkStatus.getDownloadDir().getAbsolutePath());
    // init runs before every addTask, so the manager is ready even on the first download.
    DownloadTaskManager.init();
    return DownloadTaskManager.addTask(downloadtaskinfo);
  }

  /**
   * Downloads one icon URL and hands the scaled bitmap to a row's download view.
   */
  static final class ImageLoader extends BackgroundTask {

    final YiyaAppSceneHandler handler2;

    /**
     * Weak, so a pending download does not keep a removed row's view in memory; a cleared
     * reference just drops the bitmap.
     */
    private final WeakReference viewRef;

    private void showBitmap(Bitmap bitmap) {
      // Both the handler's destroyed state and a null result (failed download or skipped decode)
      // stop the icon from being set.
      if (!handler2.destroyed && bitmap != null) {
        YiyaAppDownloadView yiyaappdownloadview = (YiyaAppDownloadView) viewRef
            .get();
        if (yiyaappdownloadview != null) {
          yiyaappdownloadview.setIcon(bitmap, 1);
        }
      }
    }

    private Bitmap downloadBitmap(String[] as) {
      Object obj = null;
      DefaultHttpClient defaulthttpclient = null;
      try {
        BasicHttpParams basichttpparams = new BasicHttpParams();
        // Connect and read each time out after 15 seconds, after which the exception path returns
        // null.
        HttpConnectionParams.setConnectionTimeout(basichttpparams, 15000);
        HttpConnectionParams.setSoTimeout(basichttpparams, 15000);
        defaulthttpclient = new DefaultHttpClient(
            basichttpparams);
        HttpGet httpget = new HttpGet(as[0]);
        httpget.setHeader("Accept", "*/*");
        httpget.setHeader("Connection", "keep-alive");
        httpget.setHeader("User-Agent", "ImageLoader");
        HttpResponse httpresponse = defaulthttpclient.execute(httpget);
        if (httpresponse.getStatusLine().getStatusCode() == 200) {
          HttpEntity httpentity = httpresponse.getEntity();
          if (httpentity != null) {
            byte abyte0[] = EntityUtils.toByteArray(httpentity);
            // Skips the decode if the scene was destroyed while the bytes were downloading.
            if (abyte0 != null && !handler2.destroyed) {
              Bitmap bitmap = decodeBitmap(abyte0);
              obj = bitmap;
            }
          }
        }
      } catch (Exception exception) {
        QRomLog.e(YiyaAppSceneHandler.class.getSimpleName(),
            exception);
      } finally {
        if (defaulthttpclient != null) {
          // Shut down in finally, so the client's connections are released whether the request
          // succeeded or threw.
          defaulthttpclient.getConnectionManager().shutdown();
        }
      }
      publishProgress(new Void[0]);
      // Null unless the status was 200, the body was non-empty and the handler was still alive.
      return ((Bitmap) (obj));
    }

    private Bitmap decodeBitmap(byte abyte0[]) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // First pass reads only the image dimensions, without allocating pixels.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length, options);
      Resources resources = handler2.manager.context.getResources();
      int maxWidth = resources.getDimensionPixelSize(DimenRes.yiya_app_icon_width);
      int maxHeight = resources.getDimensionPixelSize(DimenRes.yiya_app_icon_height);
      // Largest power-of-two step that still keeps both sides above the icon size
      int i;
      // Stops at the first shift where a side would no longer exceed the icon size; for a 400x400
      // image and a 96x96 icon, i reaches 3, giving a sample size of 4 and a 100x100 result; for a
      // 100x100 image, i stays 1, giving a sample size of 1.
      for (i = 1; options.outWidth >> i > maxWidth
          && options.outHeight >> i > maxHeight;) {
        i++;
      }
      options.inSampleSize = (int) Math.pow(2D, i - 1);
      options.inJustDecodeBounds = false;
      // RGB_565 uses two bytes per pixel and drops alpha, which halves memory against ARGB_8888.
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      return BitmapCache.getInstance().decodeByteArray(abyte0, options);
    }

    @Override
    protected final Object doInBackground(Object[] obj) {
      // The array is the single icon URL passed to executeOnThreadPool in createAppItem.
      return downloadBitmap((String[]) obj);
    }

    @Override
    protected final void onPostExecute(Object obj) {
      Bitmap bitmap = (Bitmap) obj;
      showBitmap(bitmap);
    }

    public ImageLoader(YiyaAppSceneHandler handler,
        YiyaAppDownloadView yiyaappdownloadview) {
      handler2 = handler;
      viewRef = new WeakReference(yiyaappdownloadview);
    }
  }
}
