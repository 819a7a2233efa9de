package com.cyvetec.library.base.utils;

/**
 * Null-safe text helpers.
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The length of the text, 0 for null.
     */
    public static int getLength(CharSequence text) {
        return text == null ? 0 : text.length();
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * head followed by each of tail, separated by separator; null parts are left out.
     */
    public static String join(String separator, String head, String[] tail) {
        StringBuilder builder = new StringBuilder();
        if (head != null) {
            builder.append(head);
        }
        if (tail != null) {
            for (String part : tail) {
                if (part == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
