/*
 * Shows a category's topics as a three-column grid and fills in the paging hooks of
 * FindCategoryFragment. onRefresh builds the adapter, layout and spacing. The adapter reports
 * favourite-filter toggles, which reload page 0, and load-more requests, which fetch the next page
 * at the stored cursor. onDataLoaded replaces the list for cursor 0 and appends otherwise, while
 * pageIndex numbers topics across pages. hasMore reports whether the adapter is empty, and
 * isLoading reports its favourite selection, which the base class sends as the favourite filter.
 */
package com.cyvetec.comic.category.view.fragment;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.comic.category.CategoryUtils;
import com.cyvetec.comic.category.listenter.FilterFavouriteChangeCallback;
import com.cyvetec.comic.category.listenter.ICategoryAdapterController;
import com.cyvetec.comic.category.view.adapter.TopicCategoryGridAdapter;
import com.cyvetec.comic.rest.model.API.SearchCategoryResponse;
import com.cyvetec.comic.rest.model.Topic;
import com.cyvetec.comic.track.content.CategoryTracker;
import com.cyvetec.comic.ui.listener.ListRefreshListener;
import com.cyvetec.comic.util.BuildConfigServiceUtil;
import com.cyvetec.library.arch.rv.ViewItemData;
import com.cyvetec.library.base.utils.CollectionUtils;
import com.cyvetec.library.businessbase.util.FragmentUtils;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.client.homefind.R;
import com.cyvetec.library.libraryrecycler.RecyclerViewUtils;
import com.cyvetec.librarysearch.view.fragment.GridSpaceItemDecoration;

import java.util.List;

/**
 * 分类频道 根据频道ID 获得话题
 */
public class FindCategoryGridFragment extends FindCategoryFragment {
    /**
     * Running rank counter, reset to 0 with each first page and advanced once per topic, so ranks
     * continue across appended pages.
     */
    private int pageIndex = 0;

    /**
     * Gives the adapter the host activity and this fragment's category data; with no container it
     * falls back to an empty title and index 0.
     */
    private ICategoryAdapterController adapterController = new ICategoryAdapterController() {
        @Override
        public Activity getHostActivity() {
            return getActivity();
        }

        @Override
        public String getContainerTitle() {
            return container == null ? "" : container.getPageName();
        }

        @Override
        public String getCategoryTitle() {
            return title;
        }

        @Override
        public int getCategoryId() {
            return categoryId;
        }

        @Override
        public int getContainerIndex() {
            return container == null ? 0 : container.getCategoryTabIndex();
        }
    };

    @Override
    public Object getAdapter() {
        return getTopicAdapter();
    }

    public TopicCategoryGridAdapter getTopicAdapter() {
        return (TopicCategoryGridAdapter) adapter;
    }

    /**
     * Called from the base class's onCreateView and creates a new adapter each time.
     */
    @Override
    public void onRefresh() {
        adapter = new TopicCategoryGridAdapter(adapterController);
        // The host's scroll listener is attached only when both the host and its listener exist.
        if (container != null && container.getScrollListener() != null) {
            mRecommendView.addOnScrollListener(container.getScrollListener());
        }
        final TopicCategoryGridAdapter adapter = getTopicAdapter();
        if (adapter == null) {
            return;
        }
        // Toggling the favourite filter reloads page 0 with the new state, passed directly rather
        // than read back through isLoading().
        adapter.setFavouriteChangeCallback(new FilterFavouriteChangeCallback() {
            @Override
            public void onFavouriteChanged(boolean isFavourite) {
                loadData(0, true, true, isFavourite);
            }
        });

        adapter.setRefreshListener(new ListRefreshListener() {
            @Override
            public void onRefreshRequested(int position) {
                // 不在加载中
                if (!loading) {
                    // Loads the next page at the stored cursor without the loading page. loading
                    // takes loadData's result, so a refused request (cursor -1 or fragment
                    // finishing) leaves it false and a later request can try again.
                    loading = loadData(since, false, true, isLoading());
                }
            }
        });

        trackContext.addData("actPage", title);

        RecyclerViewUtils.setupRecyclerView(mRecommendView);
        // Three columns: items of view type 102 take one column, and every other type spans the
        // full row, including the 101 and 103 items that showTopics adds.
        layoutManager = new GridLayoutManager(getContext(), 3);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                return (getTopicAdapter() != null && getTopicAdapter().getItemViewType(pos) == 102) ? 1 : 3;
            }
        });
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        int halfSpace = 0;
        // Gap size passed to the three-column decoration: 8dp when BuildConfigServiceUtil reports
        // the service enabled, 4dp otherwise.
        if (BuildConfigServiceUtil.isServiceEnabled()){
            halfSpace = UIUtil.getDimensionPixelSize(R.dimen.dimens_8dp);
        } else {
            halfSpace = UIUtil.getDimensionPixelSize(R.dimen.dimens_4dp);
        }
        GridSpaceItemDecoration itemDecoration = new GridSpaceItemDecoration(3, halfSpace, 0, true, false);
        mRecommendView.addItemDecoration(itemDecoration);

        int paddingTop = UIUtil.getDimensionPixelSize(R.dimen.dimens_8dp);
        UIUtil.setPaddingTop(mRecommendView, paddingTop);

        mRecommendView.setLayoutManager(layoutManager);
        mRecommendView.setAdapter(adapter);
        setupTouchInterception();
        // initExposeHelper creates impHelper, so the adapter receives it only after this call;
        // before the call it would be null.
        initExposeHelper();
        adapter.setImpHelper(impHelper);
    }

    @Override
    public void onDataLoaded(final SearchCategoryResponse response,
                             long requestedSince,
                             boolean reverse,
                             String key) {
        // releaseViews sets this back to true.
        initialLoad = false;
        // The field becomes the cursor returned by the server. requestedSince is the cursor that was
        // requested.
        this.since = response.getSince();
        this.clickActionType = response.getClickActionType();
        final TopicCategoryGridAdapter adapter = getTopicAdapter();
        if (adapter == null) {
            return;
        }

        final boolean isEmpty = CollectionUtils.isEmpty(response.getTopics());
        // since 0代表刷新
        if (requestedSince == 0) {
            // A first page restarts ranks from 0 and replaces the whole list.
            pageIndex = 0;
            showTopics(response.getTopics(), container == null ? 0 : container.getCategoryTabIndex(), response.getRankType());
            // 回到顶部
            if (!isEmpty && !RecyclerViewUtils.isEmpty(adapter)
                    && mRecommendView != null) {
                mRecommendView.scrollToPosition(0);
            }
        } else {
            if (!isEmpty) {
                final List<Topic> topics = response.getTopics();
                // Ranks are assigned now, in the order pages arrive; building and appending the
                // items is posted to the list view and runs later. Example: after a first page of
                // 30 topics, the next page's topics get ranks 30 to 59.
                assignRankNumbers(topics);
                mRecommendView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter == null) {
                            return;
                        }
                        List<ViewItemData> viewItemData = CategoryUtils.buildTopicItems(response.getTopics());
                        adapter.updateItems(viewItemData, true);
                    }
                });
            }
        }

        // hasMore() is true when the adapter is empty, so this runs once the list has items: it
        // reports this response's topic count to the tracker and shows success. For appended pages
        // the posted update has not run yet, so the check reads the list before the new topics are
        // added.
        if (!hasMore()) {
            CategoryTracker.INSTANCE.trackFilterResults(getParentFragment().getView(),
                    isEmpty ? 0 : response.getTopics().size());
            showSuccessState2();
        }
    }

    /**
     * Replaces the adapter contents. Topics are ranked from pageIndex and turned into items. A
     * type 101 item goes in front when BuildConfigServiceUtil reports the service off, and a type
     * 103 item is added at the end when there are no topics. Nothing happens if the fragment is no
     * longer valid.
     */
    public void showTopics(final List<Topic> topics, final int index, final int rankType) {
        if (FragmentUtils.isFragmentInvalid(this)) {
            return;
        }

        assignRankNumbers(topics);

        List<ViewItemData> viewItemData = CategoryUtils.buildTopicItems(topics);
        if (!BuildConfigServiceUtil.isServiceEnabled()) {
            viewItemData.add(0, new ViewItemData(101, ""));
        }
        if (CollectionUtils.isEmpty(topics)) {
            viewItemData.add(new ViewItemData(103, ""));
        }
        getTopicAdapter().setData(viewItemData);
        getTopicAdapter().notifyDataSetChanged();
    }

    private void assignRankNumbers(final List<Topic> topics) {
        // A null list leaves pageIndex unchanged.
        if (topics == null) return;
        for (int i = 0; i < topics.size(); i++) {
            topics.get(i).rankNum = pageIndex;
            pageIndex++;
        }
    }

    /**
     * Answers whether the adapter is empty, per RecyclerViewUtils; the base class treats true as
     * the cue to show the empty state.
     */
    @Override
    public boolean hasMore() {
        return RecyclerViewUtils.isEmpty(adapter);
    }

    /**
     * Also called by releaseViews just before the adapter is dropped.
     */
    @Override
    public void onLoadMore() {
        if (getTopicAdapter() != null) {
            getTopicAdapter().loadMore();
        }
    }

    /**
     * Returns the adapter's favourite-filter selection, or false when there is no adapter. The
     * base class passes this as loadData's isFavourite, so its reloads keep the current filter.
     */
    @Override
    public boolean isLoading() {
        if (getTopicAdapter() == null) {
            return false;
        }
        return getTopicAdapter().isFavouriteSelected();
    }
}
