package com.dordero.asia.fareast.common.base;

import com.cyvetec.library.businessbase.mvp.BaseMvpActivity;
import com.cyvetec.library.businessbase.mvp.BasePresent;
import com.cyvetec.library.ui.loading.IKKLoading;
import com.cyvetec.library.ui.toolbar.KKToolBar;
import com.dordero.asia.fareast.common.R;
import com.dordero.asia.fareast.common.ext.LoadingExtKt;

/**
 * AbroadBaseActivity for screens with presenters: the toolbar initToolbar puts on top and a
 * loading indicator.
 */
public abstract class AbroadBaseMvpActivity<T extends BasePresent> extends BaseMvpActivity<T> {
    private IKKLoading loading;

    /** The toolbar initToolbar put on top, or null before that. */
    public KKToolBar getToolBar() {
        return findViewById(R.id.abroad_toolbar);
    }

    public void showLoading() {
        showLoading(null);
    }

    /** Shows the loading indicator with the text, once; a second call keeps the first. */
    public void showLoading(String text) {
        if (loading == null) {
            loading = LoadingExtKt.showLoading(this, text, true);
        }
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
