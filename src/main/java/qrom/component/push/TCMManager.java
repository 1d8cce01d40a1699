/*
 * Process-wide singleton that gets this app a push registration token and keeps it current.
 * Construction starts a thread that starts or binds the push service for the configured mode,
 * initialises guid and startup helpers, subscribes to startup and guid events, registers broadcast
 * receivers and runs checkRegisterAgain. register queues caller callbacks in the shared callbacks
 * map. checkRegisterAgain then either answers them with the stored token or sends a "register"
 * request whose internal callback saves the new token and drains the map. Network changes, flag
 * broadcasts, package changes and guid updates all lead back to checkRegisterAgain.
 */
package qrom.component.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.qrom.tcm.QRomTCMService;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import middle.tcm.TCMServiceImpl;

import qrom.component.push.base.events.EventBase;
import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.events.EventListener;
import qrom.component.push.base.events.EventManager;
import qrom.component.push.base.utils.FileLogUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil;
import qrom.component.push.base.utils.TCMConfig;
import qrom.component.push.base.utils.TCMUtil;
import qrom.component.push.base.utils.TmsConstant;
import qrom.component.push.common.storage.RegisterInfoStore;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.core.TCMService;
import qrom.component.push.core.TCMServiceHelper;
import qrom.component.push.core.TCMSwitch;
import qrom.component.push.guid.GuidManager;
import qrom.component.push.startup.StartupHelper;

public class TCMManager implements EventListener {

  /**
   * volatile is required for the double-checked locking in initInstance, so other threads never
   * see a partly built instance.
   */
  private static volatile TCMManager instance        = null;

  public static int                  CMD_RESULT_UnKnown            = 0;
  public static int                  CMD_RESULT_App_Recv           = 1;
  public static int                  CMD_RESULT_App_Process_Succ   = 2;
  public static int                  CMD_RESULT_App_Process_Fail   = 3;
  public static int                  CMD_RESULT_App_No_Process     = 4;

  private DetectionReceiver          detectionReceiver = null;
  /**
   * Pending caller callbacks keyed by request id. Every iteration is done while holding this map's
   * lock, and each callback is removed right after it is called, so it fires once.
   */
  Map<Integer, TCMRegisterCallback> callbacks         = new Hashtable<Integer, TCMRegisterCallback>();
  private TCMServiceObserver         serviceObserver   = null;

  public static TCMManager initInstance(Context context) {
    return initInstance(context, null);
  }

  /**
   * Only the first call creates the manager and calls TCMServiceImpl.init. Later calls return that
   * instance whatever context they pass, until release clears it.
   */
  public static TCMManager initInstance(Context context, String xgmodule) {
    if (instance == null) {
      synchronized (TCMManager.class) {
        if (instance == null) {
          instance = new TCMManager(context);
          TCMServiceImpl.init(context);
        }
      }
    }
    return instance;
  }

  public static TCMManager getInitedInstance() {
    return instance;
  }

  /**
   * TCMConfig is initialised synchronously so that getters work at once. Service binding, event
   * subscription and registration run on a new thread, so initInstance returns before any of them
   * finish; any Throwable there is only logged.
   */
  private TCMManager(Context context) {
    TCMConfig.getInstance().init(context);

    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          LogUtil.LogD("TCMManager", "TCMManager create..." + " pid=" + Process.myPid());
          String tcmpkg = TCMUtil.findTcmPackage(context);
          TmsConstant.eTCMMode tcmMode = TCMConfig.getInstance().getTcmMode();
          // RomIntegration binds to the package in TCMServiceHelper.qromTcmPackage if it is not
          // already bound, then starts the service. Framework only starts it, and StandAlone binds
          // to this app's own package. Other modes do neither.
          switch (tcmMode) {
            case RomIntegration:
              if (!TCMServiceHelper.isServiceBound(TCMServiceHelper.qromTcmPackage)) {
                TCMServiceHelper.bindService(context, TCMServiceHelper.qromTcmPackage);
              }
              TCMServiceHelper.startService(context);
              break;
            case Framework:
              TCMServiceHelper.startService(context);
              break;
            case StandAlone:
              if (StringUtil.isEmpty(tcmpkg)) {
                try {
                  tcmpkg = TCMUtil.findTcmPackage(context);
                }
                catch (Exception ex) {
                  LogUtil.LogE("TCMManager", ex);
                }
              }
              TCMServiceHelper.bindService(context, context.getPackageName());
              break;
          }
          GuidManager.getInstance().init(context);
          StartupHelper.init(context);
          // Subscribing here is what routes EVENT_TCMSERVICE_STARTUP and EVENT_UPDATE_GUID to
          // onNotify.
          EventManager.getInstance().register(
                  new EventConstans.ID[]{EventConstans.ID.EVENT_TCMSERVICE_STARTUP,
                          EventConstans.ID.EVENT_UPDATE_GUID}, TCMManager.this);
          initReceiver(context);
          // Runs last, after receivers exist, so a registration that fails now can be retried when
          // the network returns.
          checkRegisterAgain();
        }
        catch (Throwable ex) {
          LogUtil.LogE("TCMManager", ex);
        }
      }
    }).start();
  }

  /**
   * Forwards the result to TCMServiceHelper; errors are logged, not thrown.
   */
  public void sendCmdExecResult(final String cmdId, final int result, final int ext1, final int ext2) {
    try {
      TCMServiceHelper.sendCmdExecResult(cmdId, result, ext1, ext2);
    }
    catch (Throwable ex) {
      LogUtil.LogW("TCMManager", ex);
    }
  }

  /**
   * The new request id is only a key in callbacks. The callback is answered either straight away
   * by checkRegisterAgain from the stored token, or when the internal register request succeeds or
   * fails.
   */
  public void register(TCMRegisterCallback callback) {
    try {
      LogUtil.LogD("TCMManager", "TCMManager register..." );
      int reqid = TCMUtil.nextReqId();
      synchronized (callbacks) {
        callbacks.put(reqid, callback);
      }
      checkRegisterAgain();
    }
    catch (Throwable ex) {
      LogUtil.LogW("TCMManager", ex);
    }
  }

  /**
   * Only the main process does anything. The do/while(false) block serves as a breakable block,
   * and its checks run in order: no stored token means register; a changed qua clears the store
   * and registers; a changed real guid clears the store and registers. Otherwise every pending
   * callback gets the stored token.
   */
  void checkRegisterAgain() {
    if (!TCMServiceHelper.isMainProcess()) {
      LogUtil.LogD("TCMManager", "TCMManager checkIfNeedRegisterAgain return..." );
      return;
    }

    LogUtil.LogD("TCMManager", "TCMManager checkIfNeedRegisterAgain..." );
    String lastToken = RegisterInfoStore.getInstance().getToken();
    boolean needRegist = false;
    do {
      //第一次注册
      if (StringUtil.isEmpty(lastToken)) {
        needRegist = true;
        break;
      }
      //判断qua是否发生改变
      String qua = TCMConfig.getInstance().getQua();
      String oldQua = RegisterInfoStore.getInstance().getQua();
      // A null current qua never triggers re-registration. A stored qua that differs from a
      // non-null current one does, even when the stored one is null.
      if (qua != null && !qua.equals(oldQua)) {
        needRegist = true;
        RegisterInfoStore.getInstance().clear();
        LogUtil.LogD("TCMManager", "TCMManger update qua, register again");
        break;
      }

      //判断devguid是否发生改变
      String oldUserId = RegisterInfoStore.getInstance().getGuid();
      String devGUID = GuidManager.getInstance().getGuid();
      // An empty or default guid is ignored, so a device that has no real guid yet keeps its
      // existing token.
      if (!StringUtil.isEmpty(devGUID) && !UserInfo.DEFAULT_GUID.equals(devGUID) && !devGUID.equals(oldUserId)) {
        needRegist = true;
        RegisterInfoStore.getInstance().clear();
        LogUtil.LogD("TCMManager", "TCMManger update guid, register again ");
        break;
      }

      synchronized (callbacks) {
        LogUtil.LogD("TCMManager", "TCMManger already get token");
        if (callbacks.size() > 0) {
          Iterator<Map.Entry<Integer, TCMRegisterCallback>> iter = callbacks.entrySet().iterator();
          while (iter.hasNext()) {
            Map.Entry<Integer, TCMRegisterCallback> entry = iter.next();
            if (entry != null && entry.getValue() != null) {
              TCMRegisterCallback callback = entry.getValue();
              if (callback != null) {
                callback.onSuccess(lastToken);
                iter.remove();
              }
            }
          }
        }
      }
      break;
    }
    while (false);

    if (!needRegist) {
      return;
    }

    // The fixed TCMUtil.registerReqId is used both as the key in putRegisterCallback and as the
    // ReqId in the request bundle, instead of a fresh id.
    final int reqid = TCMUtil.registerReqId;
    // Internal callback for the service's reply. An empty token does nothing and leaves callers
    // queued. Otherwise guid, qua and token are stored before callers are notified, so the next
    // checkRegisterAgain takes the stored-token path rather than registering again.
    final TCMRegisterCallback callback = new TCMRegisterCallback() {

      @Override
      public void onSuccess(String token) {
        try {
          if (!StringUtil.isEmpty(token)) {
            LogUtil.LogD("TCMManager", "registerInternal onSuccess token=" + token);

            RegisterInfoStore.getInstance().setGuid(GuidManager.getInstance().getGuid());
            RegisterInfoStore.getInstance().setQua(TCMConfig.getInstance().getQua());
            RegisterInfoStore.getInstance().setToken(token);

            // The TCM package is recorded only outside StandAlone. DetectionReceiver compares it
            // after package changes to decide whether to re-register.
            if (!GuidManager.isStandAlone() && TCMServiceHelper.qromTcmPackage != null) {
              RegisterInfoStore.getInstance().setTcmPackage(TCMServiceHelper.qromTcmPackage);
            }

            synchronized (callbacks) {
              if (callbacks.size() > 0) {
                Iterator<Map.Entry<Integer, TCMRegisterCallback>> iter = callbacks.entrySet()
                        .iterator();
                while (iter.hasNext()) {
                  Map.Entry<Integer, TCMRegisterCallback> entry = iter.next();
                  if (entry != null && entry.getValue() != null) {
                    TCMRegisterCallback callback = entry.getValue();
                    if (callback != null) {
                      callback.onSuccess(token);
                      iter.remove();
                    }
                  }
                }
              }
            }
          }
        }
        catch (Throwable ex) {
          LogUtil.LogW("TCMManager", ex);
        }
      }

      @Override
      public void onFailed(int errorCode) {
        try {
          synchronized (callbacks) {
            LogUtil.LogD("TCMManager", "registerInternal onFailed errCode=" + errorCode);
            if (callbacks.size() > 0) {
              Iterator<Map.Entry<Integer, TCMRegisterCallback>> iter = callbacks.entrySet().iterator();
              while (iter.hasNext()) {
                Map.Entry<Integer, TCMRegisterCallback> entry = iter.next();
                if (entry != null && entry.getValue() != null) {
                  TCMRegisterCallback callback = entry.getValue();
                  if (callback != null) {
                    callback.onFailed(errorCode);
                    iter.remove();
                  }
                }
              }
            }
          }
        }
        catch (Throwable ex) {
          LogUtil.LogW("TCMManager", ex);
        }
      }

    };
    TCMConfig.getInstance().putRegisterCallback(reqid, callback);

    LogUtil.LogD("TCMManager", "TCMManager registerInternal..." + " pid=" + Process.myPid());

    try {
      boolean bNet = NetworkUtil.isNetworkAvailable(TCMConfig.getInstance().getContext());
      // Registration fails early with 103 when there is no network, or with 106 on a QRom system
      // whose QRomTCMService is not available. Both paths drain pending callers through the
      // internal callback.
      if (!bNet || (TCMServiceHelper.isQRomSystem() && QRomTCMService.getService() == null)) {
        if (!bNet) {
          LogUtil.LogD("TCMManager", "TCMManager register... no network, return");
          callback.onFailed(103);
        } else {
          LogUtil.LogD("TCMManager", "TCMManager register... qrom tcm no ready, return");
          callback.onFailed(106);
        }
        return;
      }
      
      TmsConstant.eTCMMode tcmMode = TCMConfig.getInstance().getTcmMode();
      final String packageName = TCMConfig.getInstance().getContext().getPackageName();
      final String qua = TCMConfig.getInstance().getQua();
      String tcmpkg = "";
      // RomIntegration and Framework send the request to the qromTcmPackage, and StandAlone sends
      // it to this app. Any other mode, such as StandAlone_NoPush, fails with 102.
      switch (tcmMode) {
        case RomIntegration:
          tcmpkg = TCMServiceHelper.qromTcmPackage;
          break;
        case Framework:
          tcmpkg = TCMServiceHelper.qromTcmPackage;
          break;
        case StandAlone:
          tcmpkg = packageName;
          break;
        default:
          callback.onFailed(102);
          return;
      }

      FileLogUtil.log("app " + packageName + " 注册 " + " TCMManager.register reqid=" + reqid + " pid=" + Process.myPid());
      Bundle bundle = new Bundle();
      bundle.putString("reqMethod", "register");
      bundle.putString("packageName", packageName);
      // The mode is sent as its enum ordinal, so the receiving side must use the same ordering of
      // eTCMMode.
      bundle.putInt("tcmMode", tcmMode.ordinal());
      bundle.putString("qua", qua);
      bundle.putInt("ReqId", reqid);
      TCMServiceHelper.sendRequest("qrom.compoent.tcm.action.req", tcmpkg, "Key_Bundle", bundle);
    }
    catch (Exception ex) {
      LogUtil.LogE("TCMManager", ex);
    }
  }

  /**
   * The callback is stored under a fresh request id and may be null; it is null-checked only on
   * the 102 path. The locally stored token in RegisterInfoStore is not cleared here.
   */
  public void unRegister(final String token, TCMUnRegisterCallback callback) {
    try {
      int reqid = TCMUtil.nextReqId();
      TCMConfig.getInstance().putUnRegisterCallback(reqid, callback);

      TmsConstant.eTCMMode tcmMode = TCMConfig.getInstance().getTcmMode();
      final String packageName = TCMConfig.getInstance().getContext().getPackageName();
      String tcmpkg = "";

      switch (tcmMode) {
        case RomIntegration:
          tcmpkg = TCMServiceHelper.qromTcmPackage;
          break;
        case Framework:
          tcmpkg = TCMServiceHelper.qromTcmPackage;
          break;
        case StandAlone:
          tcmpkg = packageName;
          break;
        default:
          if (callback != null) {
            callback.onFailed(102);
          }
          return;
      }
      Bundle bundle = new Bundle();
      bundle.putString("reqMethod", "unRegister");
      bundle.putString("packageName", packageName);
      bundle.putInt("tcmMode", tcmMode.ordinal());
      bundle.putString("tokenId", token);
      bundle.putInt("ReqId", reqid);
      TCMServiceHelper.sendRequest("qrom.compoent.tcm.action.req", tcmpkg, "Key_Bundle", bundle);
    }
    catch (Exception ex) {
      LogUtil.LogE("TCMManager", ex);
    }
  }

  public void setCloseAll(boolean closeTcm) {
    try{
      LogUtil.LogD("TCMManager", "TCMManager setCloseAll...");
      // The switch is updated before the notification is posted. new Handler() uses the calling
      // thread's Looper, so on a thread without one the constructor throws; the switch is then
      // already set but SetCloseTask never runs, and the error is only logged.
      TCMSwitch.getInstance().setCloseAll(closeTcm);
      final String packageName = TCMConfig.getInstance().getContext().getPackageName();
      {
        Runnable notifyTask = new SetCloseTask(closeTcm, packageName);
        Handler handler = new Handler();
        handler.postDelayed(notifyTask, 0);
      }
    }catch(Throwable ex) {
      LogUtil.LogW("TCMManager", ex);
    }
 }

  public void registerTCMServiceObserver(TCMServiceObserver serviceObserver) {
    // The observer is handed to TCMService only when EVENT_TCMSERVICE_STARTUP arrives, so setting
    // it later takes effect at the next startup event.
    this.serviceObserver = serviceObserver;
  }

  @Override
  public String getListerName() {
    return TCMManager.class.getSimpleName();
  }

  @Override
  public void onNotify(EventBase event) {
    // On startup, the stored observer is passed to the running TCMService when both exist. A guid
    // update re-runs the registration check.
    switch (event.id) {
      case EVENT_TCMSERVICE_STARTUP: {
        if (TCMService.getInstance() != null) {
          if (serviceObserver != null) {
            TCMService.getInstance().setServiceObserver(serviceObserver);
          }
        }
      }
      break;
      case EVENT_UPDATE_GUID: {
        LogUtil.LogD("TCMManager", "TCMManger EVENT_UPDATE_GUID");
        checkRegisterAgain();
      }
      break;
      default:
        break;
    }
  }

  /**
   * Maps the mode to a number: RomIntegration 1, StandAlone 2, StandAlone_NoPush 3, Framework 4.
   * Any other mode gives 0.
   */
  public int getSdkMode() {
    int mode = 0;
    TmsConstant.eTCMMode tcmMode = TCMConfig.getInstance().getTcmMode();
    switch(tcmMode) {
      case RomIntegration:
        mode = 1;
        break;
      case StandAlone:
        mode = 2;
        break;
      case StandAlone_NoPush:
        mode = 3;
        break;
      case Framework:
        mode = 4;
        break;
    }

    return mode;
  }
  
  /**
   * Clearing the singleton makes the next initInstance build a new manager. Receivers are
   * unregistered only when TCMConfig still holds a context.
   */
  public void release() {
    LogUtil.LogD("TCMManager", "TCMManager release...");
    instance = null;
    Context context = TCMConfig.getInstance().getContext();
    if (context != null) {
      unInitReceiver(context);
    }
  }
  
  @Override
  protected void finalize()  throws Throwable{
    LogUtil.LogD("TCMManager", "TCMManager finalize...");
    Context context = TCMConfig.getInstance().getContext();
    if (context != null) {
      unInitReceiver(context);
    }
    super.finalize();
    
  }

  /**
   * Main process only, and done once, because detectionReceiver stays non-null afterwards. One
   * receiver instance is registered with both filters.
   */
  public void initReceiver(Context context) {
    if (!TCMServiceHelper.isMainProcess()) {
      LogUtil.LogD("TCMManager", "TCMManager initReceiver return..." );
      return;
    }
    if (detectionReceiver == null) {
      detectionReceiver = new DetectionReceiver(this);
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      filter.addAction("com.component.push.netflg.test");
      filter.addAction("com.component.push.netflg.release");
      TCMServiceHelper.registerReceiver(context, detectionReceiver, filter);
      
       IntentFilter PackageFilter = new IntentFilter();  
       PackageFilter.addAction("android.intent.action.PACKAGE_ADDED");  
       PackageFilter.addAction("android.intent.action.PACKAGE_REMOVED");  
       PackageFilter.addAction("android.intent.action.PACKAGE_REPLACED");  
       // Package broadcasts carry package: URIs, so the filter needs this data scheme to match
       // them.
       PackageFilter.addDataScheme("package");  
       TCMServiceHelper.registerReceiver(context, detectionReceiver, PackageFilter);
    }
  }
  
  public void unInitReceiver(Context context) {
    if (detectionReceiver != null) {
      TCMServiceHelper.unregisterReceiver(context, detectionReceiver);
      detectionReceiver = null;
    }
    
  }

  public static class DetectionReceiver extends BroadcastReceiver {
    /**
     * Back-reference used to re-run checkRegisterAgain on the owning manager.
     */
    final TCMManager manager;
    public DetectionReceiver (TCMManager myTcmManager) {
      manager = myTcmManager;
    }
    @Override
    public void onReceive(final Context context, final Intent intent) {
      try {
        LogUtil.LogD("TCMManager", "DetectionReceiver receive broadcast is " + intent);
        String action = intent.getAction();
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {  //网络状态改变广播处理
          Context appContext = TCMConfig.getInstance().getContext();
          if (appContext == null) {
            return;
          }
          String appPackageName = TCMServiceHelper.qromTcmPackage;
          boolean inQromPkg = false;
          if (appPackageName != null) {
            inQromPkg = appPackageName.equals(appContext.getPackageName());
          }
          
          boolean netOkFalg = NetworkUtil.isNetworkAvailable(appContext);
          // Registration is re-checked only when the network is available again; losing the
          // network does nothing.
          if (netOkFalg) {
            LogUtil.LogD("TCMManager", "DetectionReceiver net is ok");
            manager.checkRegisterAgain();
          }
        } else if ("com.component.push.netflg.test".equals(action) || "com.component.push.netflg.release".equals(action)) {
          // Clearing the store empties the token, which makes checkRegisterAgain register again.
          RegisterInfoStore.getInstance().clear();
          manager.checkRegisterAgain();
        } else if ("android.intent.action.PACKAGE_ADDED".equals(action) || 
            "android.intent.action.PACKAGE_REMOVED".equals(action) || 
            "android.intent.action.PACKAGE_REPLACED".equals(action)) {
          
          // After an app is installed, removed or replaced, the main process re-reads the mode and
          // repeats the constructor's bind or start step for it.
          if(TCMServiceHelper.isMainProcess()) {
            LogUtil.LogD("TCMManager", "DetectionReceiver refeshtcmmod");
            TmsConstant.eTCMMode tcmMode = TCMConfig.getInstance().refreshTcmMode();
            switch (tcmMode) {
              case RomIntegration:
                if (!TCMServiceHelper.isServiceBound(TCMServiceHelper.qromTcmPackage)) {
                  TCMServiceHelper.bindService(context, TCMServiceHelper.qromTcmPackage);
                }
                TCMServiceHelper.startService(context);
                break;
              case Framework:
                TCMServiceHelper.startService(context);
                break;
              case StandAlone:
                TCMServiceHelper.bindService(context, context.getPackageName());
                break;
            }
          }    
            
          if (!GuidManager.isStandAlone()) {
            LogUtil.LogD("TCMManager", "remove add repleace apk =" + intent.getData().getSchemeSpecificPart());
            // lastToken holds the stored TCM package here, not a token. A non-empty value that no
            // longer matches qromTcmPackage clears the store and re-registers against the current
            // package.
            String lastToken = RegisterInfoStore.getInstance().getTcmPackage();
            String qromPackage = TCMServiceHelper.qromTcmPackage;
            if (!StringUtil.isEmpty(lastToken)) {
              if (!lastToken.equals(qromPackage)) {
                RegisterInfoStore.getInstance().clear();
                manager.checkRegisterAgain();
              }
            }
          }
        }
      }
      catch (Exception ex) {
        LogUtil.LogE("TCMManager", ex);
      }
    }
  }
}
