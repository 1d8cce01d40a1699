package com.tencent.tms.qube.util;

import com.tencent.tms.util.ReflectionInvoker;

public final class DevicePerformance {
  /**
   * Any exception from the reflective call is swallowed, and callers then get false.
   */
  public static boolean isHighPerformanceDevice() {
    try {
      return (Boolean) ReflectionInvoker.invokeStatic("com.tencent.qlauncher.utils.DeviceCapability",
          "isHighEndDevice", null, null);
    } catch (Exception ex) {
    }
    return false;
  }
}
