/*
 * Pull-to-refresh list fragment. onCreateView looks up the refresh layout, RecyclerView and
 * surrounding views in the shared list layout. onViewCreated then sets up the refresh header,
 * layout manager and adapter, and requests page 0 if the page is visible. Subclasses create the
 * adapter in initAdapter and fetch pages in loadPageData. Further pages are requested through the
 * adapter's data-load listener, and its empty-view listener switches the fragment to the empty
 * state. Refresh and retry reset the adapter offset to 0 before reloading, and a failed load shows
 * the retry screen only when it was the first page.
 */
package com.dordero.asia.fareast.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordero.asia.fareast.common.R;
import com.dordero.asia.fareast.common.pulltolayout.CommonRefreshHeaderKt;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.businessbase.util.FragmentUtils;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.client.pageswitcher.api.KKResultConfig;
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig;
import com.cyvetec.library.libraryrecycler.commonlist.CommonListAdapter;
import com.cyvetec.library.ui.view.KKLayoutButton;
import com.cyvetec.library.ui.view.KKPullToLoadLayout;

import kotlin.Unit;

public abstract class AbroadCommonRefreshListFragment<T> extends AbroadBaseFragment {
    protected KKPullToLoadLayout refreshLayout;
    protected RecyclerView recyclerView;
    ViewGroup contentLayout; //contentView、recyclerview对应的父布局
    TextView endTextView;
    View mainLayout;
    KKLayoutButton toastButton;
    protected CommonListAdapter<T> adapter;//adapter基类
    private boolean loadOnVisible = true; // 标识是否在页面可见时加载数据，默认为true
    private boolean hasRefreshed = false; // 标识是否刷新过

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        refreshLayout = view.findViewById(com.cyvetec.library.arch.R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(com.cyvetec.library.arch.R.id.recycler_view);
        contentLayout = view.findViewById(com.cyvetec.library.arch.R.id.content_layout);
        endTextView = view.findViewById(com.cyvetec.library.arch.R.id.rv_end_tv);
        mainLayout = view.findViewById(com.cyvetec.library.arch.R.id.main_layout);
        toastButton = view.findViewById(com.cyvetec.library.arch.R.id.toast_button);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        setupViews(); // Set Views
        // Loads at once only if the page is already visible; otherwise setUserVisibleHint starts
        // the first load when the page becomes visible.
        if (loadOnVisible && getUserVisibleHint()) {
            loadData(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isAdapterEmpty check means that returning to a page that already holds items does
        // not fetch page 0 again.
        if (loadOnVisible && isVisibleToUser && !isFinishing() && isAdapterEmpty()) {
            // 若需要再页面可见时再加载数据，则在页面可见时加载数据
            loadData(0);
        }
    }

    @Override
    public int getLayoutId() {
        return com.cyvetec.library.arch.R.layout.fragment_common_refresh_list;
    }
    public boolean isAdapterEmpty() {
        // A null adapter counts as empty, so this check also works before initAdapter has run.
        return adapter == null || adapter.getOffset() == 0;
    }
    /**
     * 为列表添加分割线
     *
     * @param decor 分割线对象
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }
    private void setupViews() {
        showLoadingState(false);
        recyclerView.setVisibility(View.VISIBLE);
        // Pull-up load-more is turned off, so later pages come only through the adapter's
        // DataLoadListener. On release, the offset is reset so that the response is treated as the
        // first page. The lambda returns null to satisfy the Kotlin Unit return type.
        CommonRefreshHeaderKt.enablePullRefresh(refreshLayout,requireContext())
                .enablePullLoadMore(false)
                .onReleaseToRefresh(() -> {
                    adapter.setOffset(0);
                    loadData(0);
                    return null;
                });
        // refreshLayout.setEnabled takes the value of the overridable isRefreshEnabled, which
        // returns true by default.
        refreshLayout.setEnabled(isRefreshEnabled());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setupContent();
    }

    private void setupContent() {
        // Subclasses must assign adapter here, because setAdapterListeners and getRecyclerAdapter
        // read the field right after this call.
        initAdapter();
        setAdapterListeners();
        // If getRecyclerAdapter returns null, the RecyclerView is left without an adapter.
        RecyclerView.Adapter recyclerAdapter = getRecyclerAdapter();
        if (recyclerAdapter != null) {
            recyclerView.setAdapter(recyclerAdapter);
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
            public void onLoadData(long page) {
                // The page number chosen by the adapter is passed straight to loadData.
                loadData(page);
            }
        });
    }
    protected abstract void initAdapter();

    public void reload() {
        if (adapter != null) {
            // Resetting the offset makes the adapter see the next result as the first page, and
            // makes isAdapterEmpty true until new data arrives.
            adapter.setOffset(0);
        }
        loadData(0);
    }

    protected void loadData(long page) {
        // Every page is requested with a fixed size of 20 items.
        loadPageData(page, 20);
    }

    /**
     * 加载分页数据请实现该方法
     * @param page 页码
     * @param pagePerSize 页大小
     */
    protected abstract void loadPageData(long page, int pagePerSize);

    /**
     * 加载失败时停止刷新，第一页失败时展示失败页
     */
    protected void loadMore() {
        // Skips all UI work once the activity or view is gone, because the load result may arrive
        // after the fragment is destroyed.
        if (!Utility.isActivityInvalid(getActivity())) {
            if (isViewAvailable()) {
                stopRefresh(false);
                // A failure on a later page only stops the spinner and keeps the items already
                // shown.
                if (adapter.isFirstPage()) {
                    showLoadFailure();
                }
            }
        }
    }

    /**
     *  默认在第一页加载失败时调用
     */
    protected void showLoadFailure() {
        // The retry button calls retryLoad, which shows the loading state and reloads from page 0.
        KKResultConfig config =
                new KKVResultConfig.Builder()
                .resultType(5)
                .description(ResourcesUtils.getString(R.string.common_load_failure))
                .buttonText(ResourcesUtils.getString(R.string.empty_view_not_refresh))
                .buttonAction(this::retryLoad)
                .build();
        showCommonEmptyState(false,config);
    }

    //reset the error state
    private Unit retryLoad(){
        showLoadingState(false);
        reload();
        return null;
    }
    //show empty state,data error
    protected void showEmptyState() {
        showCommonEmptyState(false, buildErrorConfig());
    }

    // custom the error config
    protected KKResultConfig buildErrorConfig() {
        return new KKVResultConfig.Builder()
                .resultType(5)
                .title(ResourcesUtils.getString(R.string.data_load_error))
                .description(ResourcesUtils.getString(R.string.loading_error))
                .build();
    }
    protected void showSuccessView() {
        showSuccessState(false);
    }

    public void stopRefresh(boolean hasMoreData) {
        if (refreshLayout == null) {
            return;
        }
        // hasRefreshed is false on the first call, so the initial load never shows the success
        // title. For example, the first stopRefresh(true) shows nothing and sets the flag, and a
        // later pull-refresh ending with stopRefresh(true) shows the title.
        if (hasRefreshed && hasMoreData) {
            // 刷新操作，展示成功文案
            refreshLayout.setInnerSucceedTitle("刷新成功");
        }
        hasRefreshed = true;
        refreshLayout.stopRefreshing();
    }

    /** True while the fragment is added to a live activity and its view exists. */
    protected boolean isViewAvailable() {
        return !FragmentUtils.isFragmentInvalid(this) && getView() != null;
    }

    /**
     * Subclasses can override this to put a different or wrapping adapter on the RecyclerView.
     */
    protected RecyclerView.Adapter getRecyclerAdapter() {
        return adapter;
    }

    /**
     * 设置列表父布局背景
     *
     * @param resId 背景颜色值
     */
    public void setMainBackground(int resId) {
        // resId is passed to setBackgroundColor, so it must be a colour value, not a resource id.
        mainLayout.setBackgroundColor(resId);
    }
    public boolean isRefreshEnabled() {
        return true;
    }
    public boolean isSupportRefresh() {
        return true;
    }
}
