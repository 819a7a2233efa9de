package com.cyvetec.library.ui.loading;

import android.content.Context;

/**
 * Builds a loading indicator for a page.
 */
public abstract class BaseKKLoadingBuilder {

    protected final Context context;

    public BaseKKLoadingBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract <T> T build();
}
