/*
 * Receives remote-call results for handler type 8 and routes them by service type. Type 100
 * results go to the weather widget manager, which is found by class name through reflection and
 * then cached. Type 128 results go to the easter-egg manager. The class is a lazily created,
 * process-wide singleton that also supplies the session id, QUA string and server list that
 * BaseWupHandler asks for.
 */
package com.tencent.yiya.data;

import android.content.Context;

import com.tencent.qlauncher.core.LauncherCore;
import com.tencent.qlauncher.easteregg.EasterEggManager;
import com.tencent.tms.remote.wup.base.BaseWupHandler;
import com.tencent.tms.util.ReflectionInvoker;
import com.tencent.yiya.manager.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import qrom.component.wup.QRomWupReqExtraData;

public class WupEventDispatcher extends BaseWupHandler
{
  /**
   * Created on the first getInstance call, under the class lock.
   */
  private static WupEventDispatcher instance;
  /**
   * Cached result of the reflective lookup. It stays null if the lookup throws, so the next call
   * to getWidgetManager tries again.
   */
  private Object weatherWidgetManager;

  public WupEventDispatcher()
  {
    super(8);
  }

  /** The assistant's session id: the device's guid. */
  public final String getSessionId()
  {
    return LauncherCore.getInstance().getGuid();
  }

  /** The servers that requests of this app type go to: the one the app's setting names. */
  public final List getRecords(int appType)
  {
    // Builds a fresh one-element list on each call, and appType has no effect on it.
    List servers = new ArrayList();
    servers.add(getServerUrl());
    return servers;
  }

  public final String getQua(Context context)
  {
    return LauncherCore.getInstance().getQua(context);
  }

  public static synchronized WupEventDispatcher getInstance()
  {
    if (instance == null)
    {
      instance = new WupEventDispatcher();
    }
    return instance;
  }

  @Override
  public final boolean onWupSuccess(int requestId, byte[] data, int serviceType, QRomWupReqExtraData qromWupReqExtraData)
  {
      // Every path returns true, so any result counts as handled. Type 128 falls through into
      // default after notifying the easter-egg manager.
      switch (serviceType)
      {
          case 100:
              dispatchWupEndData(requestId, data);
              return true;
          case 128:
              EasterEggManager eggManager = EasterEggManager.getInstance(AppContextHolder.getInstance().getContext());

              if (eggManager != null)
                  eggManager.onEggInfoReceived(data);
              default:
                  return true;
      }
  }

  @Override
  public final boolean onWupFailed(int requestId, int serviceType, int errorCode, String errorReason, QRomWupReqExtraData qromWupReqExtraData)
  {
    // Follows the same routing as onWupSuccess and also returns true for every service type.
    switch (serviceType)
    {
      case 100:
        dispatchWupErr(requestId);
        return true;
      case 128:
        EasterEggManager eggManager = EasterEggManager.getInstance(AppContextHolder.getInstance().getContext());

        if (eggManager != null)
          EasterEggManager.onEggInfoFailed();
        default:
          return true;
      }
  }

  private void dispatchWupErr(int requestId)
  {
    // Any exception from the reflective call is swallowed, so a failed dispatch is dropped without
    // a trace.
    try
    {
      ReflectionInvoker.invoke(getWidgetManager(), "com.tencent.qlauncher.widget.WeatherWidgetManager", "onDispatchWupErr", new Class[] { Integer.class }, new Object[] { Integer.valueOf(requestId) });
      return;
    }
    catch (Exception e)
    {
    }
  }

  private void dispatchWupEndData(int requestId, byte[] data)
  {
    try
    {
      // The request id is boxed to Integer to match the parameter types declared for the
      // reflective lookup.
      ReflectionInvoker.invoke(getWidgetManager(), "com.tencent.qlauncher.widget.WeatherWidgetManager", "onDispatchWupEndData", new Class[] { Integer.class, byte[].class }, new Object[] { Integer.valueOf(requestId), data });
      return;
    }
    catch (Exception e)
    {
    }
  }

  // Looks up the weather widget manager by reflection once and caches it.
  private Object getWidgetManager()
  {
    try
    {
      // Locks on the class object, which is the same monitor that the static synchronized
      // getInstance uses.
      synchronized (WupEventDispatcher.class)
      {
        if (this.weatherWidgetManager == null)
        {
          this.weatherWidgetManager = ReflectionInvoker.invokeStatic("com.tencent.qlauncher.widget.WeatherWidgetManager", "getInstance", null, null);
        }
      }
    }
    catch (Exception e)
    {
    }
    // Returns null if the lookup failed; the dispatch methods then depend on their own catch
    // blocks.
    return this.weatherWidgetManager;
  }
}
