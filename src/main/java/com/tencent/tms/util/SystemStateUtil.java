package com.tencent.tms.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;

import com.tencent.tms.system.prop.SystemPropertyUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * What the device and its system are: maker, model, ROM family, CPU, memory and storage, and the
 * platform switches that follow from the SDK level.
 */
public final class SystemStateUtil {
    private static final int SDK = Build.VERSION.SDK_INT;

    /** Window flags of API 16 and later (no FLAG_FORCE_NOT_FULLSCREEN juggling). */
    public static boolean useNewFlags = SDK >= 16;
    /** Hardware acceleration came with API 11. */
    public static boolean hardwareAccelerationDisabled = SDK < 11;
    /** Short animations on devices with several cores. */
    public static boolean FAST_ANIMATION = Runtime.getRuntime().availableProcessors() >= 4;
    /** Over-scroll modes came with API 9. */
    public static boolean overScrollEnabled = SDK >= 9;
    /** ROMs whose lists need over-scroll switched on explicitly. */
    public static boolean overScrollForced = false;

    private static String miuiVersion;
    private static boolean initialized;
    private static int cpuCount = -1;

    private SystemStateUtil() {
    }

    /** Reads the ROM properties once. */
    public static synchronized void init() {
        if (!initialized) {
            initialized = true;
            miuiVersion = SystemPropertyUtil.get("ro.miui.ui.version.name");
            overScrollForced = "V5".equalsIgnoreCase(miuiVersion) || isFlyme();
        }
    }

    /** Reads the ROM properties again (they may be set late on older systems). */
    public static synchronized void checkState() {
        initialized = false;
        init();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /** Maker and model, as "manufacturer model". */
    public static String getModelNumber() {
        return getManufacturer() + " " + getModel();
    }

    public static boolean isTos() {
        return !TextUtils.isEmpty(SystemPropertyUtil.get("ro.qrom.build.version.name"));
    }

    public static boolean isMiui(Context context) {
        init();
        return !TextUtils.isEmpty(miuiVersion) || "xiaomi".equalsIgnoreCase(getManufacturer());
    }

    public static boolean isMiuiV5() {
        init();
        return "V5".equalsIgnoreCase(miuiVersion);
    }

    public static boolean isMiuiV6() {
        init();
        return "V6".equalsIgnoreCase(miuiVersion);
    }

    public static boolean isFlyme() {
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY;
        return display.toLowerCase(Locale.getDefault()).contains("flyme")
                || "meizu".equalsIgnoreCase(getManufacturer());
    }

    public static boolean isColorOs() {
        return !TextUtils.isEmpty(SystemPropertyUtil.get("ro.build.version.opporom"));
    }

    /**
     * Whether the default home screen is chosen in the system settings rather than in the
     * chooser: MIUI V6, Flyme and ColorOS, and Android 10 and later (home role).
     */
    public static boolean isSetDefaultBySetting(Context context) {
        return SDK >= 29 || isMiuiV6() || isFlyme() || isColorOs();
    }

    public static boolean isSystemPackage(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the device has a camera flash (for the flashlight). */
    public static boolean isSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /** Number of CPU cores: the cpuN entries under /sys/devices/system/cpu, else the runtime's count. */
    public static synchronized int getCpuCount() {
        if (cpuCount < 0) {
            File[] cpus = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
                private final Pattern pattern = Pattern.compile("cpu[0-9]+");

                @Override
                public boolean accept(File file) {
                    return pattern.matcher(file.getName()).matches();
                }
            });
            cpuCount = (cpus == null || cpus.length == 0) ? Runtime.getRuntime().availableProcessors() : cpus.length;
        }
        return cpuCount;
    }

    public static int getCoreCount() {
        return getCpuCount();
    }

    /** Highest CPU frequency in MHz, or 0 when it cannot be read. */
    public static int getMaxFrequency() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String line = reader.readLine();
            return line == null ? 0 : Integer.parseInt(line.trim()) / 1000;
        } catch (Exception e) {
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /** Total memory of the device in MB. */
    public static long getTotalMemoryMb(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem / (1024L * 1024L);
    }

    /** Free bytes of the external storage when mounted, else of the data partition. */
    public static long getAvailableSize(Context context) {
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0L;
        }
    }

    /** Lays the window's content out behind the status bar on systems that allow it. */
    public static void setupSystemUi(View decorView) {
        if (SDK >= 16 && decorView != null) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static void adjustForSystemState(View decorView) {
        setupSystemUi(decorView);
    }
}
