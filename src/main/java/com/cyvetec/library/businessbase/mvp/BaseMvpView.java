package com.cyvetec.library.businessbase.mvp;

/**
 * A view (layout) that hosts presenters.
 */
public interface BaseMvpView extends BaseView {

    void addPresent(BasePresent presenter);
}
