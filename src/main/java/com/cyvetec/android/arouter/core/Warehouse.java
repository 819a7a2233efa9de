package com.cyvetec.android.arouter.core;

import com.cyvetec.android.arouter.facade.model.RouteMeta;
import com.cyvetec.android.arouter.facade.template.IInterceptor;
import com.cyvetec.android.arouter.facade.template.IProvider;
import com.cyvetec.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The loaded route tables and the provider instances made from them.
 */
class Warehouse {
    /** Group name to its table; a group is removed once its routes are in {@link #routes}. */
    static Map<String, Class<? extends IRouteGroup>> groupsIndex = new HashMap<>();
    /** Path to route, for the groups loaded so far. */
    static Map<String, RouteMeta> routes = new HashMap<>();

    /** Provider class to its one instance. */
    static Map<Class, IProvider> providers = new HashMap<>();
    /** Provider interface's qualified name to its route. */
    static Map<String, RouteMeta> providersIndex = new HashMap<>();

    /** Interceptors by priority, lowest first. */
    static Map<Integer, Class<? extends IInterceptor>> interceptorsIndex = new TreeMap<>();
}
