package com.cyvetec.client.library.page.biz.paramhandler;

import com.cyvetec.client.library.page.api.IBaseHybridPage;
import com.cyvetec.library.webview.model.HybridParam;

/**
 * Applies what a web page's params ask of the page (its look, extra views). The page hands each
 * handler itself, then its params through handle(param); a handler overrides handle or
 * handleParam, which handle runs.
 */
public class BaseParamHandler {

    private IBaseHybridPage page;

    public IBaseHybridPage getPage() {
        return page;
    }

    public void setPage(IBaseHybridPage page) {
        this.page = page;
    }

    public void handle(HybridParam param) {
        handleParam(param);
    }

    public void handleParam(HybridParam param) {
    }
}
