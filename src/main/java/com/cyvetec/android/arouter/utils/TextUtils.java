package com.cyvetec.android.arouter.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * String helpers of the router.
 */
public class TextUtils {

    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * Splits an encoded query "k1=v1&k2=v2" into decoded keys and values. A key without '=' gets
     * an empty value; a later key replaces an earlier one of the same name.
     */
    public static Map<String, String> splitQueryParameters(String query) {
        Map<String, String> result = new HashMap<>();
        if (isEmpty(query)) {
            return result;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                result.put(Uri.decode(pair), "");
            } else {
                result.put(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return result;
    }
}
