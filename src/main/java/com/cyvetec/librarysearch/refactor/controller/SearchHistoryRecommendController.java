/*
 * Manages the search history list and the home page fragment that shows history and
 * recommendations. On create it registers on EventBus, asks the fragment controller to show the
 * home page, and takes the history list from the data provider. On resume it refills that list
 * from SearchCache. Keyword events add entries to the front of the list, and a data-change event
 * can clear it. dismissSearch either resets the input back to the home page or closes the
 * activity, depending on whether the fragment is hidden.
 */
package com.cyvetec.librarysearch.refactor.controller;

import android.widget.EditText;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.library.businessbase.callback.OnResultCallback;
import com.cyvetec.library.search.R;
import com.cyvetec.librarysearch.db.SearchCache;
import com.cyvetec.librarysearch.event.SearchKeyChangedEvent;
import com.cyvetec.librarysearch.refactor.event.SearchDataChangeEvent;
import com.cyvetec.librarysearch.refactor.event.SearchEvent;
import com.cyvetec.librarysearch.refactor.event.SearchHistoryRefreshEvent;
import com.cyvetec.librarysearch.view.fragment.SearchHomePageFragment;
import com.cyvetec.utils.softkeyboard.KKSoftKeyboardHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>历史记录和推荐的Controller
 */
public class SearchHistoryRecommendController extends SearchBaseController {

    //历史记录
    private List<String> history;
    //控制HomePageFragment的Controller
    private SearchFragmentController fragmentController;
    //历史和推荐页面的fragment
    private SearchHomePageFragment fragment;

    public SearchHistoryRecommendController(SearchDelegate delegate) {
        super(delegate);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // This registration is paired with the unregister in onDestroy, and the @Subscribe
        // handlers below receive events only between the two calls.
        EventBus.getDefault().register(this);
        if (fragmentController == null) {
            // The lookup reads SearchMainController's map by name, so the fragment controller must
            // already be stored there when this runs.
            this.fragmentController = delegate.findController("SearchFragmentController");
        }
        fragment = fragmentController.showHomePage();
        // The methods below mutate this list in place rather than replacing it.
        history = delegate.getDataProvider().getSearchHistory();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(){
        if(!BuildExtKt.isReleaseBuild()){
            // In non-release builds the input field is cleared every time the screen resumes.
            clearInput();
        }
        SearchCache.Companion.fetchSuggestions(new OnResultCallback<List<String>>() {
            @Override
            public void call(List<String> list) {
                // The fetched suggestions replace the contents rather than being merged into them,
                // and the same list object is kept.
                history.clear();
                history.addAll(list);
            }
        });
    }

    void showHistory() {
        if (fragment != null) {
            fragment.refreshHistory();
        }
    }

    void hideHistory() {
        if (fragment != null) {
            fragment.refreshHotWords();
        }
    }

    /**
     * 清空输入框
     */
    public void clearInput() {
        if (BuildExtKt.isReleaseBuild()) {
            EditText editText = delegate.findView(R.id.search_input_us);
            editText.setText("");
        } else {
            EditText editText = delegate.findView(R.id.search_input);
            editText.setText("");
        }
    }

    /**
     * 关闭搜索界面
     */
    public void dismissSearch() {
        if (BuildExtKt.isReleaseBuild()) {
            EditText editText = delegate.findView(R.id.search_input_us);
            // A hidden home page fragment means results are showing. In that case the input is
            // cleared while the edit controller's text watcher suppression is set, and the home
            // page is shown again instead of leaving the screen.
            if (fragment.isHidden()) {
                ((SearchEditControllerUS)delegate.findController("SearchEditControllerUS")).setSuppressTextWatcher(true);
                editText.setText("");
                SearchFragmentController fragmentController = delegate.findController("SearchFragmentController");
                fragmentController.showHomePage();
            } else {
                // Otherwise the keyboard is hidden if it is open, and the activity is finished 50
                // ms later through a runnable posted on the input view.
                if (KKSoftKeyboardHelper.isKeyboardShowing(delegate.getActivity())) {
                    KKSoftKeyboardHelper.hideKeyboard(editText);
                }

                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        delegate.getActivity().finish();
                    }
                }, 50);
            }
        } else {
            EditText editText = delegate.findView(R.id.search_input);
            // This branch has the same two outcomes as the release branch, but clearing the text
            // here neither sets a text watcher flag nor asks for the home page.
            if (fragment.isHidden()) {
                editText.setText("");
            } else {
                if (KKSoftKeyboardHelper.isKeyboardShowing(delegate.getActivity())) {
                    KKSoftKeyboardHelper.hideKeyboard(editText);
                }
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        delegate.getActivity().finish();
                    }
                }, 50);
            }
        }
    }

    public void addHistory(String historyKey) {

        // A keyword is added only if it is not already in the list, and it goes in at index 0; a
        // repeated keyword keeps its old position. Example: [a, b] plus b stays [a, b], while plus
        // c gives [c, a, b] and the fragment refreshes its history.
        boolean historyNotExist = history.indexOf(historyKey) == -1;

        if (historyNotExist) {
            history.add(0, historyKey);
            showHistory();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSearchKeyChangedEvent(SearchKeyChangedEvent event) {
        addHistory(event.getKeyword());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSearchHistoryRefreshEvent(SearchHistoryRefreshEvent event) {
        if (event == null) {
            return;
        }
        addHistory(event.getKeyword());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSearchDataChange(SearchDataChangeEvent event){
        // Events without a type are ignored. Only CLEAR_HISTORY changes the list, and every other
        // type falls through with no effect.
        if(event ==null || event.getType() ==null){
            return;
        }
        switch (event.getType()){
            case CLEAR_HISTORY:
                history.clear();
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSearchModelEvent(SearchEvent event){

    }

    @Override
    public void onDestroy() {
        // Drops the EventBus subscription taken in onCreate before the base class logs the
        // destroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean shouldObserve() {
        return true;
    }
}
