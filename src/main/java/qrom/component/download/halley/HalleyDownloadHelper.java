/*
 * Connects the app's DownloadTask objects to the Halley download library. createHalleyTask caches
 * a DownloadTask by its id and builds the matching Halley task with its HTTP headers.
 * syncTaskState later copies a Halley task's state, mapped error code, sizes and progress back
 * onto the cached DownloadTask, falling back to DownloadTaskStore on a cache miss. initHalley sets
 * up the library with a download thread count picked from the CPU count.
 */
package qrom.component.download.halley;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.halley.DownloaderConfig;
import com.tencent.halley.downloader.b_2;
import com.tencent.halley.downloader.c_2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qrom.component.download.DownloadTask;
import qrom.component.download.store.DownloadTaskStore;
import qrom.component.log.QRomLog;

public final class HalleyDownloadHelper {
   private static String cachedName = null;
   
   /**
    * Static cache of DownloadTask objects keyed by task id, shared by createHalleyTask and
    * syncTaskState so that status updates land on the same object. Within this class, entries are
    * only added or replaced, never dropped.
    */
   private static SparseArray taskCache = new SparseArray();
   
   public static b_2 createHalleyTask(DownloadTask paramDownloadTask,
            com.tencent.halley.downloader.a_2 paramHalleyDownloadManager,
            c_2 paramIDownloadCallback) {
      
      QRomLog.d("HalleyDownload", "下载任务名称：" + paramDownloadTask.getTaskName());
      QRomLog.d("HalleyDownload", "下载任务大小：" + paramDownloadTask.getTotalSize());
      b_2 halleyTask = null;
      try {
         // The task is cached before the library call, so it stays in the cache even when creation
         // throws.
         taskCache.put(paramDownloadTask.getTaskId(), paramDownloadTask);
         // The library gets -1 whenever the known size is not positive; for example, a
         // getTotalSize() of 0 passes -1, and 2048 passes 2048.
         long totalSize = -1L;
         
         if (paramDownloadTask.getTotalSize() > 0) {
            totalSize = paramDownloadTask.getTotalSize();
         }
         
         // The task id is given as a string, and the file name fills two argument slots.
         halleyTask = paramHalleyDownloadManager.a(paramDownloadTask.getUrl(),
                  String.valueOf(paramDownloadTask.getTaskId()), paramDownloadTask.getFileName(),
                  null, paramDownloadTask.getFileName(), null, paramDownloadTask.getSaveDir(),
                  paramDownloadTask.getMimeType(), paramIDownloadCallback, false, totalSize);
         
         Map httpHeaderMap = paramDownloadTask.getHeaders();
         
         if (httpHeaderMap != null && httpHeaderMap.size() > 0) {
            Iterator iterator = httpHeaderMap.entrySet().iterator();
            
            while (iterator.hasNext()) {
               Map.Entry entry = (Map.Entry) iterator.next();
               
               // Keys and values are cast to String, so the header map must hold only strings; a
               // ClassCastException is not caught by the catch below.
               halleyTask.a((String) entry.getKey(),
                        (String) entry.getValue());
            }
         }
      } catch (com.tencent.halley.downloader.e.a_2 ex) {
         // Only the library's own exception is caught. If creation throws, null is returned; if a
         // header call throws, the task comes back with only the headers added before it.
         ex.printStackTrace();
      }
      
      return halleyTask;
   }
   
   public static DownloadTask syncTaskState(Context paramContext,
            b_2 paramHalleyTask) {
      // The cache is keyed by the int value of a_5(). On a miss, the task is looked up in
      // DownloadTaskStore by b_5(), the same value later stored as the URL, and the result is
      // cached; if the store has no match, null is returned.
      DownloadTask task = (DownloadTask) taskCache.get(Integer.valueOf(
               paramHalleyTask.a_5()).intValue());
      if (task == null) {
         task = DownloadTaskStore.findTask(paramContext, paramHalleyTask.b_5());
         
         if (task == null) {
            return null;
         }
         
         taskCache.remove(task.getTaskId());
         taskCache.put(task.getTaskId(), task);
      }
      
      // Total size is set first. The remaining size below is total minus received; for example,
      // 1000 total and 400 received gives 600.
      task.setTotalSize(paramHalleyTask.a_3());
      // Halley states map as follows: STARTED to 1, DOWNLOADING to 2, COMPLETE to 3, FAILED to 4,
      // PAUSED to 5, DELETED to 6 and PENDING to 7. Any other state leaves the task's state as it
      // was.
      switch (paramHalleyTask.a_4()) {
         case STARTED:
            task.setState(1);
            break;
         case COMPLETE:
            task.setState(3);
            break;
         case DOWNLOADING:
            task.setState(2);
            break;
         case PAUSED:
            task.setState(5);
            break;
         case DELETED:
            task.setState(6);
            break;
         case PENDING:
            task.setState(7);
            break;
         case FAILED:
            task.setState(4);
            // 将Halley的出错状态码转换为Qrom状态码，未列出的为4
            int errorCode = 4;
            // Example: Halley code -59 becomes 5, -12 becomes 2, and -30 becomes 8.
            switch (paramHalleyTask.c()) {
               case -63:
               case -43:
               case -10:
                  errorCode = 7;
                  break;
               case -59:
                  errorCode = 5;
                  break;
               case -49:
               case -27:
               case -13:
                  errorCode = 3;
                  break;
               case -46:
                  errorCode = 1;
                  break;
               case -30:
               case -29:
                  errorCode = 8;
                  break;
               case -12:
                  errorCode = 2;
                  break;
               default:
                  break;
            }
            
            QRomLog.e("HalleyDownload", "Halley下载出错状态码：" + paramHalleyTask.c());
            QRomLog.e("HalleyDownload", "Halley下载出错Qrom状态码：" + errorCode);
            
            // The raw Halley code and f() are stored alongside the mapped code, so both are
            // available on the task.
            task.setHalleyError(paramHalleyTask.c(),
                     paramHalleyTask.f());
            task.setErrorCode(errorCode);
            break;
         default:
            break;
      }
      
      // Progress, sizes, speed, URL, MIME type and save directory are copied in every state,
      // including states the switch did not match.
      task.setProgress((float)paramHalleyTask.d());
      task.setRemainingSize(paramHalleyTask.a_3()
               - paramHalleyTask.b_3());
      task.setReceivedSize(paramHalleyTask.b_3());
      task.setSpeed(paramHalleyTask.c_3());
      task.setUrl(paramHalleyTask.b_5());
      task.setMimeType(paramHalleyTask.d_3());
      task.setSaveDir(paramHalleyTask.c_5());
      
      return task;
   }
   
   public static void initHalley(Context paramContext, String paramString1,
            String paramString2, String paramString3, List paramList) {
      DownloaderConfig config = buildConfig();
      
      try {
         // Any exception during library set-up is logged and swallowed, so the caller gets no
         // signal that initialisation failed.
         com.tencent.halley.a_2.a(paramContext, paramString1, paramString2,
                  paramString3, null, config);
      } catch (Exception ex) {
         ex.printStackTrace();
         QRomLog.e("HalleyDownload","哈雷初始化异常");
         QRomLog.trace("哈雷初始化异常", ex.getMessage()+"");
      }
   }
   
   private static DownloaderConfig buildConfig() {
      final int availableProcessors = Runtime.getRuntime().availableProcessors();
      int threadCount = 1;
      // The thread count equals the CPU count only for exactly 2, 4 or 8 cores, is 10 for 16
      // cores, and is 1 otherwise; for example, 6 or 32 cores both give 1.
      switch (availableProcessors) {
         case 2:
            threadCount = 2;
            break;
         case 4:
            threadCount = 4;
            break;
         case 8:
            threadCount = 8;
            break;
         case 16:
            threadCount = 10;
            break;
      }
      
      QRomLog.e("HalleyDownload", "Halley初始化最大分配下载数：" + threadCount);
      
      // The same count fills both DownloaderConfig arguments.
      DownloaderConfig config = new DownloaderConfig(threadCount, threadCount);
      return config;
   }
}
