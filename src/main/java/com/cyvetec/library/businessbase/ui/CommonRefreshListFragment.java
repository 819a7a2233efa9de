/*
 * Abstract fragment for a pull-to-refresh RecyclerView list whose pages are fetched by subclasses.
 * After the view is created, initView shows the loading state, wires the refresh header and
 * installs the adapter built by initAdapter. Loading starts from sinceId 0 when the fragment is
 * visible with an empty adapter or on pull release, and continues with the adapter's own sinceId
 * requests; every request goes through loadData to loadPage with a limit of 20. The adapter's
 * empty callback switches the page to an empty-result state.
 */
package com.cyvetec.library.businessbase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.library.client.pageswitcher.api.KKResultConfig;
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig;
import com.cyvetec.library.libraryrecycler.commonlist.CommonListAdapter;
import com.cyvetec.library.ui.view.KKLayoutButton;
import com.cyvetec.library.ui.view.KKPullToLoadLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 通用下拉刷新列表页
 */
public abstract class CommonRefreshListFragment<T> extends ButterKnifeFragment {
    protected RecyclerView recyclerView;
    protected KKPullToLoadLayout refreshLayout;
    protected CommonListAdapter<T> adapter;
    ViewGroup contentLayout;
    View mainLayout;
    TextView endTextView;
    KKLayoutButton toastButton;
    private boolean loadOnVisible = true;
    private boolean loadingFlag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the superclass; these lookups assume it contains the arch layout
        // ids, and a missing id leaves that field null.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        refreshLayout = root.findViewById(com.cyvetec.library.arch.R.id.swipe_refresh_layout);
        recyclerView = root.findViewById(com.cyvetec.library.arch.R.id.recycler_view);
        contentLayout = root.findViewById(com.cyvetec.library.arch.R.id.content_layout);
        endTextView = root.findViewById(com.cyvetec.library.arch.R.id.rv_end_tv);
        mainLayout = root.findViewById(com.cyvetec.library.arch.R.id.main_layout);
        toastButton = root.findViewById(com.cyvetec.library.arch.R.id.toast_button);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Loads the first page right away only when the fragment is already visible; otherwise
        // setUserVisibleHint triggers it later.
        if (loadOnVisible && getUserVisibleHint()) {
            loadData(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches only when nothing is loaded yet, so toggling visibility on a filled list does
        // not reload it.
        if (loadOnVisible && isVisibleToUser && !isFinishing() && isAdapterEmpty()) {
            loadData(0);
        }
    }

    public boolean isAdapterEmpty() {
        // A missing adapter and an offset of 0 both count as empty.
        return null == adapter || adapter.getOffset() == 0;
    }

    private void initView() {
        getPageStateSwitcher().showLoadingState(false);
        recyclerView.setVisibility(View.VISIBLE);
        // Load-more is disabled on the layout because further pages are requested by the adapter
        // through its DataLoadListener. Releasing the pull resets the adapter offset to 0 before
        // asking for the first page again.
        refreshLayout.enablePullRefreshWithHeader(true, null)
                .enablePullLoadMore(false)
                .onReleaseToRefresh(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (adapter != null) {
                            adapter.setOffset(0);
                        }
                        loadData(0L);
                        return null;
                    }
                });
        // Subclasses turn pull-to-refresh off by overriding isRefreshEnabled.
        refreshLayout.setEnabled(isRefreshEnabled());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setupList();
    }

    private void setupList() {
        // initAdapter must assign adapter before listeners are attached; if adapter stays null, no
        // empty or paging callbacks are set. getListAdapter may return a different adapter to
        // display, and nothing is set when it returns null.
        initAdapter();
        setAdapterListeners();
        RecyclerView.Adapter listAdapter = this.getListAdapter();
        if (listAdapter != null) {
            this.recyclerView.setAdapter(listAdapter);
        }
    }

    private void setAdapterListeners() {
        if (adapter == null) {
            return;
        }
        adapter.setShowEmptyViewListener(new CommonListAdapter.ShowEmptyViewListener() {
            @Override
            public void onShowEmptyView() {
                showEmptyState();
            }
        });
        adapter.setDataLoadListener(new CommonListAdapter.DataLoadListener() {
            @Override
            public void onLoadData(long sinceId) {
                loadData(sinceId);
            }
        });
    }

    /**
     * Implemented by subclasses to fetch up to limit items after sinceId, where sinceId 0 marks a
     * fresh first-page load.
     */
    protected abstract void loadPage(long sinceId, int limit);

    /**
     * 无数据时展示空状态页
     */
    protected void showEmptyState() {
        getPageStateSwitcher().showCommonEmptyState(false, getEmptyResultConfig());
    }

    /**
     * Default empty state uses result type 5 with a load-failure title and description; override
     * for page-specific text.
     */
    protected KKResultConfig getEmptyResultConfig() {
        return new KKVResultConfig.Builder()
                .resultType(5).title("数据读取失败")
                .description("加载过程发生错误，正在努力修复...")
                .build();
    }

    protected void loadData(long sinceId) {
        // The spinner starts only for a first-page load on a visible page that is not already
        // refreshing. E.g. a pull release arrives with the layout already refreshing, so only
        // loadPage(0, 20) runs; an adapter request with sinceId 57 calls loadPage(57, 20) with no
        // spinner.
        if (sinceId == 0 && getUserVisibleHint() && !isRefreshing()) {
            startRefreshing();
        }
        loadPage(sinceId, 20);
    }

    private boolean isRefreshing() {
        // The null checks matter because setUserVisibleHint can call loadData before onCreateView
        // has found the refresh layout.
        if (refreshLayout == null) {
            return false;
        }
        return refreshLayout.isRefreshing();
    }
    public void startRefreshing() {
        if (null == refreshLayout) {
            return;
        }
        refreshLayout.startRefreshing();
    }
    protected abstract void initAdapter();

    protected RecyclerView.Adapter getListAdapter() {
        return adapter;
    }

    public boolean isRefreshEnabled() {
        return true;
    }
}
