package com.cyvetec.android.arouter.launcher;

import android.content.Context;

/**
 * What {@link ARouter#init} needs: the application the router serves.
 */
public class ARouterConfig {
    private final Context context;

    public ARouterConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
