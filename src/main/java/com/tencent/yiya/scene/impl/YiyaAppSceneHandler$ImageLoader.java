package com.tencent.yiya.scene.impl;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;
import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.view.YiyaAppDownloadView;

import java.lang.ref.WeakReference;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import qrom.component.log.QRomLog;

final class YiyaAppSceneHandler$ImageLoader extends BackgroundTask {

  final YiyaAppSceneHandler handler2;

  private final WeakReference viewRef;

  private void showBitmap(Bitmap bitmap) {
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
        defaulthttpclient.getConnectionManager().shutdown();
      }
    }
    publishProgress(new Void[0]);
    return ((Bitmap) (obj));
  }

  private Bitmap decodeBitmap(byte abyte0[]) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length, options);
    Resources resources = handler2.manager.context.getResources();
    int maxWidth = resources.getDimensionPixelSize(DimenRes.yiya_app_icon_width);
    int maxHeight = resources.getDimensionPixelSize(DimenRes.yiya_app_icon_height);
    // Largest power-of-two step that still keeps both sides above the icon size
    int i;
    for (i = 1; options.outWidth >> i > maxWidth
        && options.outHeight >> i > maxHeight;) {
      i++;
    }
    options.inSampleSize = (int) Math.pow(2D, i - 1);
    options.inJustDecodeBounds = false;
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    return BitmapCache.getInstance().decodeByteArray(abyte0, options);
  }

  @Override
  protected final Object doInBackground(Object[] obj) {
    return downloadBitmap((String[]) obj);
  }

  @Override
  protected final void onPostExecute(Object obj) {
    Bitmap bitmap = (Bitmap) obj;
    showBitmap(bitmap);
  }

  public YiyaAppSceneHandler$ImageLoader(YiyaAppSceneHandler handler,
      YiyaAppDownloadView yiyaappdownloadview) {
    handler2 = handler;
    viewRef = new WeakReference(yiyaappdownloadview);
  }
}
