package com.cyvetec.android.arouter.facade.model;

import com.cyvetec.android.arouter.facade.enums.RouteType;
import com.cyvetec.android.arouter.facade.template.IInterceptor;

import java.util.List;
import java.util.Map;

/**
 * One entry of the generated route tables: where a path leads and how.
 */
public class RouteMeta {
    private RouteType type;
    private Class<?> destination;
    private String path;
    private String group;
    private int priority = -1;
    private int extra;
    /** Parameter name to its type code, as the route tables give it. */
    private Map<String, Integer> paramsType;
    /** Interceptors that apply to this route only. */
    private List<Class<? extends IInterceptor>> localInterceptors;

    public RouteMeta() {
    }

    protected RouteMeta(String path, String group) {
        this.path = path;
        this.group = group;
    }

    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group,
                                  Map<String, Integer> paramsType, int priority, int extra) {
        RouteMeta meta = new RouteMeta();
        meta.type = type;
        meta.destination = destination;
        meta.path = path;
        meta.group = group;
        meta.paramsType = paramsType;
        meta.priority = priority;
        meta.extra = extra;
        return meta;
    }

    public RouteType getType() {
        return type;
    }

    public RouteMeta setType(RouteType type) {
        this.type = type;
        return this;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public RouteMeta setDestination(Class<?> destination) {
        this.destination = destination;
        return this;
    }

    public String getPath() {
        return path;
    }

    public String getGroup() {
        return group;
    }

    public int getPriority() {
        return priority;
    }

    public RouteMeta setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getExtra() {
        return extra;
    }

    public RouteMeta setExtra(int extra) {
        this.extra = extra;
        return this;
    }

    public List<Class<? extends IInterceptor>> getLocalInterceptors() {
        return localInterceptors;
    }

    public RouteMeta setLocalInterceptors(List<Class<? extends IInterceptor>> localInterceptors) {
        this.localInterceptors = localInterceptors;
        return this;
    }
}
