/*
 * Shows category topics as a vertical list in mRecommendView, using a TopicCategoryListAdapter
 * that onRefresh creates and configures. setupRefreshLayout returns the shared adapter field cast
 * to that type, so every adapter call here depends on onRefresh having run first. onDataLoaded
 * stores the response's since and then replaces the list on a first page or appends to it on later
 * pages. The adapter's load-more callback passes that stored since back into loadData.
 */
package com.cyvetec.comic.category.view.fragment;

import com.cyvetec.comic.category.view.adapter.TopicCategoryListAdapter;
import com.cyvetec.comic.rest.model.API.SearchCategoryResponse;
import com.cyvetec.comic.rest.model.Topic;
import com.cyvetec.comic.ui.view.ExtraLinearLayoutManager;
import com.cyvetec.library.businessbase.util.FragmentUtils;
import com.cyvetec.library.libraryrecycler.RecyclerViewUtils;

import java.util.List;

public class FindCategoryFragment_base extends FindCategoryFragment {

    @Override
    public Object getAdapter() {
        return setupRefreshLayout();
    }

    @Override
    public void onRefresh() {
        // The load-more callback reads the since field when it fires, so it uses the value that
        // the latest onDataLoaded stored.
        adapter = new TopicCategoryListAdapter(getActivity(), new TopicCategoryListAdapter.CategoryAdapterListener() {
            @Override
            public void onLoadMore() {
                loadData(since, false, false, false);
            }
        });
        // With no container, the adapter keeps its own trigger page and order type, and no extra
        // scroll listener is attached.
        if (container != null) {
            setupRefreshLayout().setTriggerPage(container.getTriggerPage());
            if (container.getOnScrollListener() != null)
                mRecommendView.addOnScrollListener(container.getOnScrollListener());
        }
        setupRefreshLayout().setCategory(title);
        trackContext.addData("actPage", title);
        if (container != null)
            setupRefreshLayout().setOrderType(container.getSince());
        setupRefreshLayout().setKeyword(clickActionType);
        RecyclerViewUtils.setupRecyclerView(mRecommendView);
        mRecommendView.setHasFixedSize(true);
        // The layout manager passes each visible range to the adapter's loadMoreIfNeeded and
        // refuses horizontal scrolling.
        layoutManager = new ExtraLinearLayoutManager(getContext(), mRecommendView) {
            @Override
            public void onItemPositionChanged(int first, int last) {
                setupRefreshLayout().loadMoreIfNeeded(first, last);
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRecommendView.setLayoutManager(layoutManager);
        mRecommendView.setAdapter(setupRefreshLayout());
        setupTouchInterception();
        initExposeHelper();
        setupRefreshLayout().setImpHelper(impHelper);
    }

    @Override
    public void onDataLoaded(SearchCategoryResponse response, long since, boolean checkScrollState, String triggerPage) {
        initialLoad = false;
        this.since = response.getSince();
        setupRefreshLayout().setKeyword(response.getClickActionType());
        // A since of 0 marks a first page, so its topics replace the list. Any other value
        // appends, for example a since of 20 adds that page's topics after the rows already shown.
        if (since == 0) {
            if (response.getTopics() == null || response.getTopics().size() == 0) {
                setupRefreshLayout().showEmptyState();
            } else {
                // The order type comes from the container's since, or 0 when there is no
                // container.
                showTopics(response.getTopics(), container == null ? 0 : container.getSince(), response.getRankType());
                // The list jumps back to the top only after a replace that left rows and only when
                // the view still exists.
                if (!RecyclerViewUtils.isEmpty(setupRefreshLayout()) && mRecommendView != null) {
                    mRecommendView.moveToPosition(0);
                }
            }
        } else {
            setupRefreshLayout().setShowCategory(isDefaultTab());
            if (response.getTopics() != null) {
                setupRefreshLayout().appendTopics(response.getTopics(), false);
            }
        }
        if (!setupRefreshLayout().isEmpty()) {
            showSuccessState2();
        }
    }

    public void showTopics(List<Topic> topics, int orderType, int hotSortType) {
        // A detached or finishing fragment returns before the adapter is touched.
        if (FragmentUtils.isFragmentInvalid(this)) {
            return;
        }
        setupRefreshLayout().setShowCategory(isDefaultTab());
        setupRefreshLayout().replaceTopics(topics, orderType);
        setupRefreshLayout().setHotSortType(hotSortType);
        if (!setupRefreshLayout().isEmpty())
            showSuccessState2();
    }

    /**
     * Returns null until onRefresh assigns adapter. It throws ClassCastException if the field
     * holds any other adapter type.
     */
    public TopicCategoryListAdapter setupRefreshLayout() {
        return (TopicCategoryListAdapter) adapter;
    }

    @Override
    public boolean hasMore() {
        // Returns true before any adapter exists. Otherwise it returns the adapter's isEmpty
        // result.
        if (setupRefreshLayout() == null) {
            return true;
        }
        return setupRefreshLayout().isEmpty();
    }

    @Override
    public void onLoadMore() {
        if (setupRefreshLayout() != null) {
            setupRefreshLayout().clearTopics();
        }
    }

    @Override
    public boolean isLoading() {
        return false;
    }

}
