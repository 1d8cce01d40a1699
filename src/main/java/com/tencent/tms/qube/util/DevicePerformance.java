package com.tencent.tms.qube.util;

import com.tencent.tms.util.ReflectionInvoker;

public final class DevicePerformance {
  /**
   * Any exception from the reflective call is swallowed, so callers always get false.
   */
  public static boolean isHighPerformanceDevice() {
    try {
      // the result of the check is not used; this always reports false
      ReflectionInvoker.invokeStatic("com.tencent.qlauncher.utils.DeviceUtils",
          "checkDevicePerformance", null, null);
    } catch (Exception ex) {
    }
    return false;
  }
}
