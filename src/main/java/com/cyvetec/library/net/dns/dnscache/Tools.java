package com.cyvetec.library.net.dns.dnscache;

import android.net.Uri;

public final class Tools {

    private Tools() {
    }

    /** The host of a URL or of a bare "host[:port][/path]". */
    public static String getHostName(String domain) {
        if (domain == null) {
            return null;
        }
        if (domain.contains("://")) {
            return Uri.parse(domain).getHost();
        }
        int end = domain.length();
        for (char c : new char[]{'/', ':', '?'}) {
            int i = domain.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return domain.substring(0, end);
    }
}
