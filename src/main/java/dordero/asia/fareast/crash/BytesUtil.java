package dordero.asia.fareast.crash;

import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;

import java.math.BigDecimal;

public final class BytesUtil {
    private static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    private static long scaleMegabytes(long megaBytes) {
        // The long argument promotes the int shift, so 3 MB becomes 3145728 bytes without
        // overflow.
        return scaleBytes(megaBytes * (1 << 20));
    }

    private static long scaleKilobytes(long kiloBytes) {
        return scaleBytes(kiloBytes * (1 << 10));
    }

    /**
     * Returns the scaled bytes on devices running O or later, where the formatter uses units of
     * powers of 10 instead of powers of 2. On lower API versions the input byte size is returned.
     */
    private static long scaleBytes(long bytes) {
        // From O the formatter divides by 1000, so binary sizes are rescaled first: 1536 bytes
        // becomes 1500 and displays as 1.5 kB instead of 1.54.
        if (isOreoOrLater()) {
            if (bytes < 1024) return bytes;
            if (bytes < 1024L * 1024L) return bytes * 1000L / 1024L;
            if (bytes < 1024L * 1024L * 1024L) return bytes * 1000L * 1000L / (1024L * 1024L);
            // At 1 GiB and above, double division is used: 2^31 bytes becomes 2000000000.
            return BigDecimal.valueOf(bytes / 1.073741824E09 * 1E09).longValue();
        } else {
            return bytes;
        }
    }

    /**
     * Formats a byte size into a human-readable String.
     */
    static String formatBytes(Context context, long bytes) {
        return Formatter.formatFileSize(context, scaleBytes(bytes));
    }

    static String formatKilobytes(Context context, long kiloBytes) {
        return Formatter.formatFileSize(context, scaleKilobytes(kiloBytes));
    }

    static String formatMegabytes(Context context, long megaBytes) {
        return Formatter.formatFileSize(context, scaleMegabytes(megaBytes));
    }
}
