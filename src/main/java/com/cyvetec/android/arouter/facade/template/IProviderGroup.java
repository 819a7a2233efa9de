package com.cyvetec.android.arouter.facade.template;

import com.cyvetec.android.arouter.facade.model.RouteMeta;

import java.util.Map;

/**
 * A generated ARouter$$Providers$$* table: maps each provider interface's qualified name to its
 * route.
 */
public interface IProviderGroup {

    void loadInto(Map<String, RouteMeta> providers);
}
