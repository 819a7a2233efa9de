package com.cyvetec.library.arch.base;

/**
 * A part of an arch unit that reads and writes the unit's data provider.
 */
public abstract class BaseDataElement<P extends BaseDataProvider> extends BaseArchElement {

    private P dataProvider;

    @SuppressWarnings("unchecked")
    public void setDataProvider(BaseDataProvider dataProvider) {
        this.dataProvider = (P) dataProvider;
    }

    public P getDataProvider() {
        return dataProvider;
    }
}
