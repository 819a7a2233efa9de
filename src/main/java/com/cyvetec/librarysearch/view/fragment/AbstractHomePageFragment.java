/*
 * Base fragment that asks the HotWordManager singleton for hot words and tracks an outstanding
 * request in loading. refreshHotWords starts a load only when the activity is valid and the
 * subclass's shouldLoadHotWords returns true. Success, failure or resuming the fragment each clear
 * the flag.
 */
package com.cyvetec.librarysearch.view.fragment;

import com.cyvetec.comic.rest.model.HotWord;
import com.cyvetec.library.businessbase.mvp.BaseMvpFragment;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.librarysearch.manager.HotWordManager;

import java.util.List;

public abstract class AbstractHomePageFragment extends BaseMvpFragment
        implements HotWordManager.DataPrepareListener {

    protected boolean loading = false;

    protected void loadHotWords() {
        HotWordManager.getInstance().loadHotWords(getActivity(), this);
    }

    public abstract boolean shouldLoadHotWords();

    public void refreshHotWords() {
        if (Utility.isActivityInvalid(getActivity()) || !shouldLoadHotWords()) {
            return;
        }
        loading = true;
        loadHotWords();
    }

    @Override
    public void onHotWords(List<HotWord> hotWords) {
        loading = false;
    }

    @Override
    public void onLoadFailed() {
        loading = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears loading even if a request started before the pause may still be pending.
        loading = false;
    }

    @Override
    public void onGuideText(String guideText) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
