/*
 * Holds the state of one search screen (keyword, launch parameters, paging, history and session
 * id) and turns server responses into ViewData rows for the result list. The launch parameter is
 * read from the activity's intent at construction. The result, recommendation and suggestion
 * builders each return a new list whose row types select the view holder. Getters for launch
 * values fall back to an empty string when the screen was opened without parameters.
 */
package com.cyvetec.librarysearch.refactor;

import com.cyvetec.comic.rest.model.API.SearchBaseModel;
import com.cyvetec.comic.rest.model.API.search.SearchRltData;
import com.cyvetec.comic.rest.model.API.search.SearchRltResponse;
import com.cyvetec.comic.rest.model.API.search.SearchSugAuthorBeanUS;
import com.cyvetec.comic.rest.model.API.search.SearchSugBean;
import com.cyvetec.comic.rest.model.API.search.SearchSugTopicBeanUS;
import com.cyvetec.comic.rest.model.SearchComic;
import com.cyvetec.library.base.utils.CollectionUtils;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.search.R;
import com.cyvetec.librarysearch.launch.LaunchSearch;
import com.cyvetec.librarysearch.manager.HotWordManager;
import com.cyvetec.librarysearch.model.SearchResultRecommendComicResponse;
import com.cyvetec.librarysearch.refactor.controller.SearchDelegate;
import com.cyvetec.librarysearch.view.ViewData;

import com.dordero.asia.fareast.common.ext.BuildExtKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class SearchDataProvider {
    /**
     * -1 means no selection; resetSelection restores it.
     */
    private int selectedIndex = -1;

    private int pageNo;
    private String keyword;
    private List<String> searchHistory = new ArrayList<>();

    private LaunchSearch launchParam;
    private SearchDelegate delegate;
    private boolean hasMore = false;
    private int resultOffset;

    /**
     * A new random id for each provider instance.
     */
    private final String sessionId = UUID.randomUUID().toString();
    // Where the current search was started from (2 history, 5 keyboard search key, 6 suggestion).
    private int searchSource;
    // Set when an empty result was answered with recommended comics instead.
    private boolean recommendShown;

    public SearchDataProvider(SearchDelegate delegate) {
        this.delegate = delegate;
        // May be null when the intent carries no parameter; the getters below check for that.
        launchParam = LaunchSearch.obtainParam(delegate.getActivity().getIntent());
        loadLaunchParams();
    }

    public void loadLaunchParams() {
        if (launchParam != null) {
            keyword = launchParam.getKeyword();
            // With alt type off, hot-word requests use type 1.
            HotWordManager.getInstance().setAltType(false);
        }
    }

    public void setKeyword(final String keyword) { this.keyword = keyword; }

    public String getKeyword() { return this.keyword;}

    public String getReferrer() {
        return launchParam == null ? "" : launchParam.getReferrer();
    }

    public String getSearchHint() { return launchParam == null ? "" : launchParam.getSearchHint(); }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }


    /**
     * Needs a non-null response. Rows keep the server's order and type and take the node name as
     * their label; entries with no current data are skipped. With no info, the empty-tip header
     * (type 1104, data 2) is added only if the delegate's provider allows it, and
     * shouldShowEmptyTip here returns false, so the list is then empty.
     */
    public List<ViewData> buildSearchResults(SearchRltResponse response) {
        List<ViewData> items = new ArrayList<>();
        if (CollectionUtils.isEmpty((Collection<?>) response.getInfo())) {
            if (delegate.getDataProvider().shouldShowEmptyTip()) {
                ViewData<Integer> header = new ViewData<>(1104);
                header.data = 2;
                items.add(header);
            }
            return items;
        }
        for (SearchRltData data : response.getInfo()) {
            if (data == null || data.getCurrentData() == null) continue;
            ViewData item = new ViewData(data.getType());
            item.data = data.getCurrentData();
            fillNodeName(data.getCurrentData(), item);
            items.add(item);
        }
        return items;
    }

    /**
     * Builds a header row (type 1104, data 1) labelled with the node name, then, if there are
     * comics, one 1102 row and a 1101 row per comic. Positions count from 1 over non-null comics
     * only: for [a, null, b], a gets 1 and b gets 2, giving header, 1102, a, b.
     */
    public List<ViewData> buildRecommendResults(SearchResultRecommendComicResponse response) {
        List<ViewData> items = new ArrayList<>();
        if (response == null) return items;
        ViewData<Integer> header = new ViewData<>(1104);
        header.data = 1;
        header.label = response.getNodeName();
        items.add(header);
        List<SearchComic> comics = response.hit;
        if (CollectionUtils.isEmpty(comics)) return items;
        items.add(new ViewData(1102));
        int size = comics.size();
        for (int i = 0, pos = 1; i < size; i++) {
            SearchComic comic = comics.get(i);
            if (comic == null) continue;
            comic.setPosition(pos++);
            ViewData item = new ViewData(1101);
            item.data = comic;
            item.label = response.getNodeName();
            items.add(item);
        }
        return items;
    }

    /**
     * Each suggestion keeps its own type and gets the same string resource as its label; a null
     * list throws a NullPointerException.
     */
    public List<ViewData<SearchSugBean>> buildSugItems(List<SearchSugBean> sugBeans) {
        List<ViewData<SearchSugBean>> items = new ArrayList<>();
        for (SearchSugBean bean : sugBeans) {
            items.add(new ViewData<>(bean.getType(),
                    ResourcesUtils.getString(R.string.SearchDataProvider_res_id_59_1641983361, new Object[0]), bean));
        }
        return items;
    }

    /**
     * Topics come before authors; both arrays must be non-null.
     */
    public List mergeSugs(SearchSugTopicBeanUS[] topicBeans, SearchSugAuthorBeanUS[] authorBeans) {
        List sugBeans = new ArrayList();
        sugBeans.addAll(Arrays.asList(topicBeans));
        sugBeans.addAll(Arrays.asList(authorBeans));
        return sugBeans;
    }

    private void fillNodeName(Object object, ViewData item) {
        // Rows whose data is not a SearchBaseModel keep their label unchanged.
        if (!(object instanceof SearchBaseModel) || item == null) return;
        item.label = ((SearchBaseModel) object).getNodeName();
    }

    public void resetSelection() {
        selectedIndex = -1;
    }

    public List<String> getSearchHistory() { return searchHistory;}

    public void setHasMore(boolean hasMore) { this.hasMore = hasMore; }

    public boolean shouldShowEmptyTip() { return false; }

    /**
     * This screen searches comics; no launch parameter opens it for community posts.
     */
    public boolean isCommunitySearch() { return false; }

    /**
     * Release (US) builds use the US result and suggestion formats.
     */
    public boolean isUsMode() { return BuildExtKt.isReleaseBuild(); }

    public void setSearchSource(int searchSource) { this.searchSource = searchSource; }

    public void markRecommendShown() { recommendShown = true; }


    public String getSessionId() {
        return sessionId;
    }

    public int getResultOffset() {
        return resultOffset;
    }

    public void setResultOffset(int resultOffset) {
        this.resultOffset = resultOffset;
    }
}
