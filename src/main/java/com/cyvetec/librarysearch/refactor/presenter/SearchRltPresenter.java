/*
 * Fetches search results, suggestions and fallback recommendations over the network and hands the
 * built rows to controllers found through the delegate. searchAll stores the result controller
 * that initData later fills, so result and recommendation responses both land in that one adapter,
 * while suggestion responses go to the suggestion controller. Requests URI-encode the delegate's
 * current keyword and tag themselves with a fresh random UUID, and searchAll and loadSugListData
 * stop early when the keyword is empty. Callbacks are tied to the view's UI context, and no
 * failure handler changes any list.
 */
package com.cyvetec.librarysearch.refactor.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.comic.rest.model.API.search.SearchRltResponse;
import com.cyvetec.comic.rest.model.API.search.SearchSugBean;
import com.cyvetec.comic.rest.model.API.search.SearchSugResponse;
import com.cyvetec.comic.rest.model.API.search.SearchSugUSResponse;
import com.cyvetec.library.base.utils.CollectionUtils;
import com.cyvetec.library.businessbase.mvp.BasePresent;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.librarysearch.model.SearchResultRecommendComicResponse;
import com.cyvetec.librarysearch.net.SearchCodeHandler;
import com.cyvetec.librarysearch.net.SearchInterface;
import com.cyvetec.librarysearch.refactor.controller.SearchDelegate;
import com.cyvetec.librarysearch.refactor.controller.SearchRltController;
import com.cyvetec.librarysearch.refactor.controller.SearchSugController;
import com.cyvetec.librarysearch.view.ViewData;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class SearchRltPresenter extends BasePresent {
    private SearchDelegate mSearchDelegate;
    private SearchRltController mController;
    private SearchSugController mSearchSugController;

    public SearchRltPresenter(SearchDelegate searchDelegate) {
        this.mSearchDelegate = searchDelegate;
    }

    public void searchAll() {
        // Looked up before the keyword check, so mController is set even when no request is sent;
        // initData reads this field, including for the recommendation fallback.
        mController = (SearchRltController) mSearchDelegate.findController("SearchRltController");
        String keyword = mSearchDelegate.getDataProvider().getKeyword();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The data provider's mode picks the search type sent to the server: 2 in US mode, 1
        // otherwise.
        int searchType = mSearchDelegate.getDataProvider().isUsMode() ? 2 : 1;
        // The biz code handler is built from the view's Context, so mvpView must be attached
        // before searchAll runs.
        SearchInterface.Companion.getSearchInstance().getSearchRltAll(Uri.encode(keyword), UUID.randomUUID().toString(), searchType)
                .setBizCodeHandler(new SearchCodeHandler(mvpView.getCtx()))
                .enqueue(new UiCallBack() {
                    @Override
                    public void onSuccessful(Object data) {
                        handleRltResponse((SearchRltResponse) data);
                    }

                    public void handleRltResponse(SearchRltResponse searchRltResponse) {
                        // An empty info collection splits by mode: US mode still builds rows from
                        // the empty response, while the other mode requests recommended comics
                        // instead of showing results.
                        if (CollectionUtils.isEmpty((Collection) searchRltResponse.getInfo())) {
                            if (mSearchDelegate.getDataProvider().isUsMode()) {
                                List<ViewData> viewDataList = mSearchDelegate.getDataProvider().buildSearchResults(searchRltResponse);
                                initData(viewDataList);
                            } else {//国内版发起相关推荐请求
                                searchRecommendComic(keyword);
                                // Marked as soon as the request is sent, before any recommendation
                                // arrives, and even if that request later fails.
                                mSearchDelegate.getDataProvider().markRecommendShown();
                            }

                        } else {
                            List<ViewData> viewDataList = mSearchDelegate.getDataProvider().buildSearchResults(searchRltResponse);
                            initData(viewDataList);
                        }

                    }

                    @Override
                    public void onFailure(NetException e) {

                    }
                }, mvpView.getUiContext());
    }

    /**
     * Replaces the whole adapter list and redraws every row; this requires searchAll to have run
     * first, since mController is only assigned there.
     */
    private void initData(List<ViewData> viewDataList) {
        mController.getAdapter().setData(viewDataList);
        mController.getAdapter().notifyDataSetChanged();
    }

    /**
     * Requests suggestions for the current keyword, with the endpoint and response shape chosen by
     * isReleaseBuild(), and pushes the rows to the suggestion controller.
     */
    public void loadSugListData() {
        String keyword = mSearchDelegate.getDataProvider().getKeyword();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        if (BuildExtKt.isReleaseBuild()) {
            SearchInterface.Companion.getSearchInstance().getSearchSugUSListData(Uri.encode(keyword), UUID.randomUUID().toString())
                    .enqueue(new UiCallBack() {
                        @Override
                        public void onSuccessful(Object data) {
                            handleSugUSResponse((SearchSugUSResponse) data);
                        }

                        public void handleSugUSResponse(SearchSugUSResponse response) {
                            // Topics and authors from the US response are merged into one list
                            // before display.
                            List<ViewData> sugUsData = mSearchDelegate.getDataProvider().mergeSugs(response.getTopics(), response.getAuthors());
                            // The controller is looked up on each response; if none is registered,
                            // the suggestions are dropped without error.
                            mSearchSugController = (SearchSugController) mSearchDelegate.findController("SearchSugController");
                            if (mSearchSugController != null) {
                                mSearchSugController.updateSugList(sugUsData);
                            }
                        }

                        @Override
                        public void onFailure(NetException e) {
                            LogUtil.log("接口请求失败");
                        }
                    }, mvpView.getUiContext());
        } else {
            SearchInterface.Companion.getSearchInstance().getSearchSugListData(Uri.encode(keyword), UUID.randomUUID().toString())
                    .enqueue(new UiCallBack() {
                        @Override
                        public void onSuccessful(Object data) {
                            handleSugResponse((SearchSugResponse) data);
                        }

                        public void handleSugResponse(SearchSugResponse response) {
                            // Here only the response's single list is turned into typed suggestion
                            // rows.
                            List<ViewData<SearchSugBean>> sugData = mSearchDelegate.getDataProvider().buildSugItems(response.getList());
                            mSearchSugController = (SearchSugController) mSearchDelegate.findController("SearchSugController");
                            if (mSearchSugController != null) {
                                mSearchSugController.updateSugList(sugData);
                            }
                        }

                        @Override
                        public void onFailure(NetException e) {

                        }
                    }, mvpView.getUiContext());
        }

    }

    /**
     * Fallback for an empty non-US result; the rows it builds replace the result adapter's data
     * through initData, so it relies on the mController stored by searchAll.
     */
    public void searchRecommendComic(String keyword) {
        SearchInterface.Companion.getSearchInstance().getSearchResultRecommendComic(Uri.encode(keyword), 0, 100, UUID.randomUUID().toString(), 0)
                .enqueue(new UiCallBack() {
                    @Override
                    public void onSuccessful(Object data) {
                        handleRecommendComicResponse((SearchResultRecommendComicResponse) data);
                    }

                    public void handleRecommendComicResponse(SearchResultRecommendComicResponse response) {
                        List<ViewData> viewDataList = mSearchDelegate.getDataProvider().buildRecommendResults(response);
                        initData(viewDataList);
                    }

                    @Override
                    public void onFailure(NetException e) {

                    }
                }, mvpView.getUiContext());
    }
}
