/*
 * Presenter holding the search tips view, which receives keyword and tip-list updates. The view is
 * injected through @BindV or set with registerSearchTipsView, and the constants name two tip
 * kinds.
 */
package com.cyvetec.librarysearch.presenter;

import com.cyvetec.library.businessbase.mvp.BasePresent;
import com.cyvetec.library.businessbase.mvp.BindV;

import java.util.List;

public class SearchTipsPresenter extends BasePresent {
    /**
     * 作者提示
     */
    @Deprecated
    public static final int SEARCH_RECOMMEND_WORD_AUTHOR = 1;
    /**
     * 漫画提示
     */
    public static final int SEARCH_RECOMMEND_WORD_COMIC = 2;

    /**
     * Can also be set directly through registerSearchTipsView.
     */
    @BindV
    SearchTipsView searchTipsView;

    /**
     * Replaces any view bound before.
     */
    public void registerSearchTipsView(SearchTipsView searchTipsView) {
        this.searchTipsView = searchTipsView;
    }

    public interface SearchTipsView {

        void updateKeyword(String keyword);

        void updateTips(List<String> data);
    }
}
