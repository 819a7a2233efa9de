package dordero.asia.fareast.comic.business.logs;

import android.content.Context;
import android.util.Log;

import com.cyvetec.library.base.Global;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches uncaught exceptions of the process: each crash is written to a file in the crash
 * directory (for CrashInfo to pick up on the next start) and then handed to the handler that was
 * installed before, so the process still ends as usual.
 */
public class CrashHandleManager {

    private static final String TAG = "CrashHandleManager";

    private static class Holder {
        private static final CrashHandleManager INSTANCE = new CrashHandleManager();
    }

    public static CrashHandleManager getInstance() {
        return Holder.INSTANCE;
    }

    private boolean installed;

    public static File getCrashDir(Context context) {
        return new File(context.getFilesDir(), "crash");
    }

    public synchronized void init() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                saveCrash(thread, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    private void saveCrash(Thread thread, Throwable throwable) {
        Context context = Global.getContext();
        if (context == null) {
            return;
        }
        File dir = getCrashDir(context);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        File file = new File(dir, "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(now) + ".txt");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println("time: " + now);
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            Log.w(TAG, "crash not saved", e);
        }
    }
}
