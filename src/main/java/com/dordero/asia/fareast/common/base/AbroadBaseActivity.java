package com.dordero.asia.fareast.common.base;

import android.view.View;
import android.view.ViewGroup;

import com.cyvetec.library.businessbase.ui.GestureBaseActivity;
import com.cyvetec.library.client.pageswitcher.api.KKResultConfig;
import com.cyvetec.library.ui.loading.IKKLoading;
import com.cyvetec.library.ui.toolbar.KKToolBar;
import com.dordero.asia.fareast.common.R;
import com.dordero.asia.fareast.common.ext.LoadingExtKt;

/**
 * Base of the release (overseas) build's screens: swipe-back, the toolbar initToolbar puts on
 * top, and a loading indicator.
 */
public class AbroadBaseActivity extends GestureBaseActivity {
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

    /**
     * Shows the common empty page: the config's, or the plain "nothing here" one when null. With
     * pageBelongTo the page covers the container that view sits in, else the whole screen.
     */
    public void showDefaultCommonEmptyState(KKResultConfig config, View pageBelongTo) {
        if (pageBelongTo != null && pageBelongTo.getParent() instanceof ViewGroup) {
            bindLoadView((View) pageBelongTo.getParent());
        }
        showCommonEmptyState(false, config != null ? config : AbroadBaseFragment.defaultEmptyConfig());
    }

    public void showDefaultCommonEmptyState() {
        showDefaultCommonEmptyState(null, null);
    }

    /** Takes away whatever state page is shown, so the content is seen again. */
    public void showContentState() {
        showSuccessState(false);
    }
}
