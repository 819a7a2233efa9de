package com.cyvetec.library.businessbase.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.ActivityUtils;
import com.cyvetec.library.tracker.TrackerSwitch;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Null-safe collection, text, context and process helpers.
 */
public class Utility {

    private static String processName;

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int getSize(Map<?, ?> map) {
        return map == null ? 0 : map.size();
    }

    public static <T> int getSize(T[] array) {
        return array == null ? 0 : array.length;
    }

    public static int getSize(android.util.SparseArray<?> array) {
        return array == null ? 0 : array.size();
    }

    public static <T> T getOrNull(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static <T> T getOrNull(T[] array, int index) {
        if (array == null || index < 0 || index >= array.length) {
            return null;
        }
        return array[index];
    }

    public static <T> List<T> toList(Collection<T> collection) {
        return collection == null ? new ArrayList<T>() : new ArrayList<>(collection);
    }

    public static <T> void removeAt(List<T> list, int index) {
        if (list != null && index >= 0 && index < list.size()) {
            list.remove(index);
        }
    }

    public static Long[] mergeArrays(Long[] first, Long[] second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        Long[] merged = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }

    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    /**
     * The items joined with separator, between prefix and suffix (each may be null for none).
     */
    public static String join(Collection<?> items, String prefix, String suffix, String separator) {
        StringBuilder sb = new StringBuilder();
        if (prefix != null) {
            sb.append(prefix);
        }
        if (items != null) {
            boolean first = true;
            for (Object item : items) {
                if (!first && separator != null) {
                    sb.append(separator);
                }
                sb.append(item);
                first = false;
            }
        }
        if (suffix != null) {
            sb.append(suffix);
        }
        return sb.toString();
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static boolean matches(String text, String regex) {
        return text != null && Pattern.matches(regex, text);
    }

    public static long parseLong(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * The display length of the text: CJK and other wide characters count 2, the rest 1.
     */
    public static int getTextLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0xFF ? 2 : 1;
        }
        return length;
    }

    /**
     * True for a null context (or empty reference), or one whose activity is finishing or
     * destroyed.
     */
    public static boolean isActivityInvalid(Context context) {
        return ActivityUtils.isActivityInvalid(context);
    }

    public static boolean isActivityInvalid(Reference<? extends Context> ref) {
        return ref == null || isActivityInvalid(ref.get());
    }

    public static String getProcessName() {
        if (processName != null) {
            return processName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (TextUtils.isEmpty(name)) {
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
                String line = reader.readLine();
                if (line != null) {
                    name = line.trim().replace("\u0000", "");
                }
            } catch (Exception ignored) {
            }
        }
        if (TextUtils.isEmpty(name) && Global.getContext() != null) {
            name = Global.getContext().getPackageName();
        }
        processName = name;
        return name;
    }

    public static boolean isMainProcess() {
        Context context = Global.getContext();
        String name = getProcessName();
        return context == null || name == null || name.equals(context.getPackageName());
    }

    /**
     * The main process answers the secondary processes' calls.
     */
    public static boolean isSecondaryManagerEnabled() {
        return isMainProcess();
    }

    public static boolean isTrackEnabled() {
        return TrackerSwitch.INSTANCE.isOpen();
    }

    /**
     * The device's Android id, or a random id when there is none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
    }

    /**
     * Locks a page to portrait, as all the app's pages are.
     */
    public static void setupActivity(Activity activity) {
        activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
