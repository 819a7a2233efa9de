package com.cyvetec.library.arch.base;

import com.cyvetec.library.collector.trackcontext.IPageTrackContext;
import com.cyvetec.library.collector.trackcontext.PageTrackContext;

/**
 * The logic of one module's screen part, created by the module's binding; it creates its views
 * (and repositories) in onInit.
 */
public class BaseMvpPresent<M extends BaseModule<?, ?>, P extends BaseDataProvider> extends BaseDataElement<P> {

    private M module;

    public void setModule(M module) {
        this.module = module;
    }

    public M getModule() {
        return module;
    }

    /**
     * The hosting page's tracking context, or null when the page keeps none.
     */
    public PageTrackContext<?> getPageContext() {
        Object page = getArchView();
        return page instanceof IPageTrackContext ? ((IPageTrackContext<?>) page).getPageContext() : null;
    }
}
