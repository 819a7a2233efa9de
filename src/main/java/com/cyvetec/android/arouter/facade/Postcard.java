package com.cyvetec.android.arouter.facade;

import android.net.Uri;
import android.os.Bundle;

import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IProvider;

/**
 * A route request: the path and group asked for, completed from the route tables with the
 * destination, the extras to hand over and, for a provider, its instance.
 */
public final class Postcard extends RouteMeta {
    private Uri uri;
    private String query;
    private final Bundle mBundle = new Bundle();
    private IProvider provider;
    /** Skips the interceptors. */
    private boolean greenChannel;

    public Postcard(String path, String group) {
        super(path, group);
    }

    public Uri getUri() {
        return uri;
    }

    /** The query part of the request, "k1=v1&k2=v2", or null. */
    public String getQuery() {
        return query;
    }

    public Postcard withString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public IProvider getProvider() {
        return provider;
    }

    public Postcard setProvider(IProvider provider) {
        this.provider = provider;
        return this;
    }

    public Postcard greenChannel() {
        this.greenChannel = true;
        return this;
    }
}
