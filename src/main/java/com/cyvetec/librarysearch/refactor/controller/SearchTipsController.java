/*
 * Connects the search tips view to a SearchTipsPresenter. On create it finds the view, passes it
 * the referrer from the data provider, attaches the presenter to the activity, and registers this
 * controller as the presenter's tips view. Updates from the presenter or from
 * SearchMainController.showTips then reach the widget.
 */
package com.cyvetec.librarysearch.refactor.controller;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyvetec.library.search.R;
import com.cyvetec.librarysearch.presenter.SearchTipsPresenter;
import com.cyvetec.librarysearch.view.widget.SearchTipsView;

import java.util.List;

public class SearchTipsController extends SearchBaseController implements SearchTipsPresenter.SearchTipsView {


    private SearchTipsPresenter presenter;
    private SearchTipsView tipsView;

    public SearchTipsController(SearchDelegate delegate) {
        super(delegate);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(){
        tipsView = delegate.findView(R.id.search_tips);
        tipsView.setTriggerPage(delegate.getDataProvider().getReferrer());
        presenter = new SearchTipsPresenter();
        presenter.setMvpView(delegate.getActivity());
        presenter.registerSearchTipsView(this);
    }

    @Override
    public void updateKeyword(String keyword) {
        // Before onCreate runs, tipsView is null, so both update methods do nothing.
        if(tipsView != null){
            tipsView.setKeyword(keyword);
        }
    }

    @Override
    public void updateTips(List<String> data) {

        if(tipsView !=null){

            tipsView.setRecommendWords(data);
        }
    }
}
