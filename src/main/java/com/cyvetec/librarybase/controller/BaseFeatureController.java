package com.cyvetec.librarybase.controller;

import com.cyvetec.librarybase.controller.access.IViewAccess;

/**
 * A controller of one feature of a page: it reaches the page's views through the view access and
 * the other features through the feature access, both set by the page before onCreate.
 */
public abstract class BaseFeatureController<C, V extends IViewAccess, A> extends BaseController<C> {

    protected C context;
    protected V viewAccess;
    protected A featureAccess;

    public BaseFeatureController(C context) {
        super(context);
        this.context = context;
    }

    public void setViewAccess(V viewAccess) {
        this.viewAccess = viewAccess;
    }

    public void setFeatureAccess(A featureAccess) {
        this.featureAccess = featureAccess;
    }

    public void onCreate() {
    }
}
