package com.cyvetec.library.base.devidelevel;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * What kind of device this is: brand, chip, memory, fastest CPU core, and from those a level
 * (0 low, 1 middle, 2 high).
 */
public final class DeviceLevel {

    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MIDDLE = 1;
    public static final int LEVEL_HIGH = 2;

    private static final long GB = 1024L * 1024L * 1024L;

    private DeviceLevel() {
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getHardWare() {
        return Build.HARDWARE;
    }

    /**
     * Total memory in bytes; 0 when it can't be read.
     */
    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? 0 : info.totalMem;
    }

    /**
     * Memory available now, in bytes; 0 when it can't be read.
     */
    public static long getAvailMemory(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? 0 : info.availMem;
    }

    /**
     * The highest maximum frequency over the CPU cores, in kHz; -1 when none can be read.
     */
    public static int getCPUMaxFreqKHz() {
        int max = -1;
        for (int i = 0; i < Runtime.getRuntime().availableProcessors(); i++) {
            File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            if (!file.canRead()) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line = reader.readLine();
                if (line != null) {
                    max = Math.max(max, Integer.parseInt(line.trim()));
                }
            } catch (IOException | NumberFormatException ignored) {
                // this core's file is unreadable; the others still count
            }
        }
        return max;
    }

    /**
     * Low: at most 2 GB of memory or cores up to 1.5 GHz; middle: at most 4 GB or up to 2 GHz;
     * high otherwise. An unknown frequency is judged by memory alone.
     */
    public static int judgeDeviceLevel(Context context) {
        long totalMemory = getTotalMemory(context);
        int maxFreqKHz = getCPUMaxFreqKHz();
        boolean freqKnown = maxFreqKHz > 0;
        if (totalMemory <= 2 * GB || (freqKnown && maxFreqKHz <= 1500000)) {
            return LEVEL_LOW;
        }
        if (totalMemory <= 4 * GB || (freqKnown && maxFreqKHz <= 2000000)) {
            return LEVEL_MIDDLE;
        }
        return LEVEL_HIGH;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info;
    }
}
