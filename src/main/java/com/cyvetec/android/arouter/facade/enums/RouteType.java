package com.cyvetec.android.arouter.facade.enums;

/**
 * Kind of a route's destination.
 */
public enum RouteType {
    PROVIDER,
    FRAGMENT
}
