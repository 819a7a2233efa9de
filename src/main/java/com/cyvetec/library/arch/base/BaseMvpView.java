package com.cyvetec.library.arch.base;

/**
 * The views of one present, created by the present's binding; it gets the page's root view in
 * onViewCreated.
 */
public class BaseMvpView<P extends BaseDataProvider> extends BaseDataElement<P> {

    private BaseMvpPresent<?, ?> present;

    public void setPresent(BaseMvpPresent<?, ?> present) {
        this.present = present;
    }

    public BaseMvpPresent<?, ?> getPresent() {
        return present;
    }
}
