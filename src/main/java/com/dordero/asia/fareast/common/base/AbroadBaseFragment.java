package com.dordero.asia.fareast.common.base;

import android.view.View;
import android.view.ViewGroup;

import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.businessbase.ui.ButterKnifeFragment;
import com.cyvetec.library.client.pageswitcher.api.KKResultConfig;
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig;
import com.cyvetec.library.ui.loading.IKKLoading;
import com.dordero.asia.fareast.common.R;
import com.dordero.asia.fareast.common.ext.LoadingExtKt;
import com.dordero.asia.fareast.common.pageswitcher.KKVResultState;

/**
 * Base of the release (overseas) build's fragments: a ButterKnife fragment laid out from
 * getLayoutId().
 */
public abstract class AbroadBaseFragment extends ButterKnifeFragment {
    private IKKLoading loading;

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
     * pageBelongTo the page covers the container that view sits in, else the whole fragment.
     */
    public void showDefaultCommonEmptyState(KKResultConfig config, View pageBelongTo) {
        if (pageBelongTo != null && pageBelongTo.getParent() instanceof ViewGroup) {
            bindLoadView((View) pageBelongTo.getParent());
        }
        showCommonEmptyState(false, config != null ? config : defaultEmptyConfig());
    }

    static KKResultConfig defaultEmptyConfig() {
        return new KKVResultConfig.Builder()
                .resultType(KKVResultState.STATE_EMPTY_COMMON)
                .description(ResourcesUtils.getString(R.string.default_page_empty_state_text))
                .build();
    }
}
