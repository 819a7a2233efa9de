package com.cyvetec.library.arch.base;

/**
 * A feature of a page, created by its controller's binding; it creates its presents in onInit.
 */
public class BaseModule<C extends BaseMainController<?>, P extends BaseDataProvider> extends BaseDataElement<P> {

    private C controller;

    public void setController(C controller) {
        this.controller = controller;
    }

    public C getController() {
        return controller;
    }
}
