package com.cyvetec.comic.business.deeplink;

import android.content.Intent;

/**
 * Tells launches that came from a link (a VIEW intent carrying a data URI) from other launches.
 */
public final class SchemeManager {

    private SchemeManager() {
    }

    public static boolean isSchemeIntent(Intent intent) {
        return intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null;
    }
}
