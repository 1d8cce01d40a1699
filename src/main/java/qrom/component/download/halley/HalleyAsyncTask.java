/*
 * Background job that deletes one download task's file off the calling thread: the constructor
 * stores the manager and task, and doInBackground hands that task to the manager's deleteTaskFile
 * and returns null.
 */
package qrom.component.download.halley;

import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

import qrom.component.download.DownloadTask;

final class HalleyAsyncTask extends BackgroundTask {
   final HalleyDownloadManagerBase manager;
   
   public DownloadTask task;
   
   @Override
   protected final Object doInBackground(Object... paramArrayOfVObject) {
      return removeTask((Void[]) paramArrayOfVObject);
   }
   
   public HalleyAsyncTask(HalleyDownloadManagerBase paramHalleyDownloadManager,
            DownloadTask paramDownloadTask) {
      manager = paramHalleyDownloadManager;
      task = paramDownloadTask;
   }
   
   private Void removeTask(Void... paramArrayOfVoid) {
      manager.deleteTaskFile(task);
      return null;
   }
}
