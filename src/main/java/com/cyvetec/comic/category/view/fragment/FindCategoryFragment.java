/*
 * Shows one category channel's topics as a paged, pull-to-refresh feed that a subclass renders.
 * newInstance supplies the category id, title and click action type as arguments. The host is the
 * activity if it implements ICategoryContainer, otherwise the parent fragment, and it supplies
 * filters, tab index and category count. Loads start in onActivityCreated, when the fragment
 * becomes visible, on pull release, on account add or remove, and from retry buttons. Each goes
 * through loadData, which hands the response and the requested cursor to the subclass's
 * onDataLoaded and switches the page between refresh, empty, failure and success states.
 * View-bound objects are built in onCreateView and dropped in onDestroyView, and the account
 * listener is registered and removed in the same pair.
 */
package com.cyvetec.comic.category.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.asia.fareast.common.pageswitcher.KKVResultState;
import com.dordero.asia.fareast.common.pulltolayout.CommonRefreshHeaderKt;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.comic.business.entrances.OperateEntranceManager;
import com.cyvetec.comic.business.entrances.ShowArea;
import com.cyvetec.comic.business.entrances.ShowAreaBean;
import com.cyvetec.comic.business.entrances.SmallIconManager;
import com.cyvetec.comic.business.find.category.NewCategoryManageFragment;
import com.cyvetec.comic.business.find.recmd2.event.ShowLoadingToastEvent;
import com.cyvetec.comic.category.CategoryUtils;
import com.cyvetec.comic.category.listenter.ICategoryContainer;
import com.cyvetec.comic.category.listenter.IFindCategoryFragment;
import com.cyvetec.comic.category.view.adapter.TopicCategoryGridAdapter;
import com.cyvetec.comic.manager.DataCategoryManager;
import com.cyvetec.comic.rest.Converts;
import com.cyvetec.comic.rest.model.API.SearchCategoryResponse;
import com.cyvetec.comic.rest.model.DropDownDerma;
import com.cyvetec.comic.ui.fragment.MainBaseFragment;
import com.cyvetec.comic.ui.view.DropDownDermaRefreshHeader;
import com.cyvetec.github.observeable.ObservableRecyclerView;
import com.cyvetec.github.observeable.ObservableScrollViewCallbacks;
import com.cyvetec.library.account.api.IKKAccountOperation;
import com.cyvetec.library.account.api.KKAccountAction;
import com.cyvetec.library.account.api.KKAccountChangeListener;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.businessbase.expose.OnScrollStopListener;
import com.cyvetec.library.businessbase.expose.RecyclerViewImpHelper;
import com.cyvetec.library.businessbase.ui.empty.CommonKKResultConfig;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.viewinterface.PriorityFragment;
import com.cyvetec.library.client.homefind.R;
import com.cyvetec.library.client.homefind.R2;
import com.cyvetec.library.client.homefind.api.provider.other.IKKHomeFindService;
import com.cyvetec.library.client.homefind.net.KKHomeFindInterface;
import com.cyvetec.library.client.pageswitcher.api.KKResultConfig;
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.library.ui.view.KKPullToLoadLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

/**
 * 分类频道 根据频道ID 获得话题
 */
public abstract class FindCategoryFragment<Adapter> extends MainBaseFragment implements IFindCategoryFragment<Adapter> {
    /**
     * Argument keys: newInstance writes them and onCreateView reads them back.
     */
    private static final String PARAM_ID = "param_id";
    private static final String PARAM_TITLE = "param_title";
    private static final String PARAM_CLICK_ACTION_TYPE = "param_click_action_type";
    private static final String TAG = "FindCategoryFragment";
    protected int categoryId;
    protected String title;
    /**
     * Set in onCreate and cleared in onDestroy; loadData dereferences it without a null check, so
     * loads have to happen between those two calls.
     */
    protected ICategoryContainer container;
    @BindView(R2.id.recommend_list)
    ObservableRecyclerView mRecommendView;
    @BindView(R2.id.mSwipeRefreshLayout)
    KKPullToLoadLayout mSwipeRefreshLayout;
    /**
     * Paging cursor. 0 requests the first page, the grid subclass overwrites it with the cursor
     * the server returns after each page, and loadData refuses -1.
     */
    protected long since;

    /**
     * Page size sent with every request, whichever endpoint is used.
     */
    protected static final int PAGE_SIZE = 30;

    protected RecyclerViewImpHelper impHelper;
    protected String clickActionType;
    protected LinearLayoutManager layoutManager;
    /**
     * Built by the subclass's onRefresh and set to null in releaseViews; showEmptyOrSuccess and
     * the grid's onDataLoaded return early when it is null, so responses arriving after the view
     * is gone change nothing.
     */
    protected RecyclerView.Adapter adapter;
    /**
     * True while a load-more request is out; the response handlers and the state-switching methods
     * clear it, and the grid's load-more listener sets it from loadData's return value.
     */
    protected boolean loading;
    /**
     * On account add or remove, clears exposure tracking and reloads from cursor 0; other account
     * actions are ignored. isLoading() is passed as isFavourite, which keeps the current favourite
     * filter in the grid subclass.
     */
    private final KKAccountChangeListener accountChangeListener = new KKAccountChangeListener() {
        @Override
        public void onChange(KKAccountAction action) {
            if (KKAccountAction.ADD.equals(action) || KKAccountAction.REMOVE.equals(action)) {
                if (impHelper != null) {
                    impHelper.reset();
                }
                loadData(0, true, true, isLoading());
            }
        }
    };

    /**
     * Always returns a FindCategoryGridFragment. The values go into the arguments Bundle, which
     * Android keeps when it re-creates the fragment, and are read back in onCreateView.
     */
    public static FindCategoryFragment newInstance(int cateId, String title, String clickActionType) {
        FindCategoryFragment<TopicCategoryGridAdapter> fragment = new FindCategoryGridFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_ID, cateId);
        bundle.putString(PARAM_TITLE, title);
        bundle.putString(PARAM_CLICK_ACTION_TYPE, clickActionType);
        fragment.setArguments(bundle);

        return fragment;
    }

    protected boolean initialLoad = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (LogUtil.debugEnabled) {
            LogUtil.log(TAG, "setUserVisibleHint, userVisible: ", isVisibleToUser, ", isFinishing: ", isFinishing());
        }
        if (isFinishing()) {
            return;
        }

        // Becoming visible reloads page 0. onActivityCreated also loads, so a visible fragment can
        // request page 0 more than once.
        if (isVisibleToUser) {
            loadData(0, true, false, isLoading());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity act = getActivity();
        // The activity is preferred when it implements ICategoryContainer. Otherwise the parent
        // fragment is cast: a parent that does not implement it throws ClassCastException here,
        // and a missing parent leaves container null.
        if (act instanceof ICategoryContainer) {
            container = (ICategoryContainer) act;
        } else {
            container = (ICategoryContainer) getParentFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, categoryId stays 0 and title null; getTitle turns the null into an
        // empty string.
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getInt(PARAM_ID);
            title = bundle.getString(PARAM_TITLE);
            clickActionType = bundle.getString(PARAM_CLICK_ACTION_TYPE);
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Restarts paging from the first page for each new view.
        since = 0;

        IKKAccountOperation accountOperation = ARouter.getInstance().navigation(IKKAccountOperation.class);
        if (accountOperation != null) {
            accountOperation.addAccountChangeListener(accountChangeListener);
        }
        // Both calls use mSwipeRefreshLayout or mRecommendView, so they follow super.onCreateView,
        // which produces the view. onRefresh only builds the list; the first request comes from
        // onActivityCreated.
        setupRefreshLayout();
        onRefresh();
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_category;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // First request for the new view, at cursor 0 with the current favourite state.
        loadData(0, true, false, isLoading());
        if (LogUtil.debugEnabled) {
            LogUtil.log(TAG, "onActivityCreated, userVisible: ", getUserVisibleHint());
        }
    }

    private void setupRefreshLayout() {
        DropDownDerma dropDownDerma = OperateEntranceManager.getInstance().findDropDownForArea(
                ShowArea.INSTANCE.findByName(ShowAreaBean.Companion.getTopicAttentionType()));
        // Release builds always get the common pull header. Other builds use a skinned header only
        // when a drop-down skin with a non-empty image URL exists, and the stock header otherwise.
        // Pull-to-load-more is off in every branch, because paging is driven by the adapter's
        // refresh listener in the subclass.
        if (BuildExtKt.isReleaseBuild()) {
            CommonRefreshHeaderKt.enablePullRefresh(mSwipeRefreshLayout, requireActivity()).enablePullLoadMore(false);
        } else {
            if (dropDownDerma != null && !TextUtils.isEmpty(dropDownDerma.getImageUrl())) {
                mSwipeRefreshLayout.enablePullRefreshWithHeader(
                        true,
                        DropDownDermaRefreshHeader.Companion.create(
                                getContext(),
                                ShowArea.INSTANCE.findByName(ShowAreaBean.Companion.getDiscoveryClassifyType())
                        )
                ).enablePullLoadMore(false);
            } else {
                mSwipeRefreshLayout.enablePullRefreshWithHeader(true).enablePullLoadMore(false).setInnerSucceedTitle("成功");
            }
        }
        // On pull release: ask the host to reload if stale, clear exposure tracking, then reload
        // page 0.
        mSwipeRefreshLayout.onReleaseToRefresh(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (container != null) {
                    container.reloadIfStale();
                }
                if (impHelper != null) {
                    impHelper.reset();
                }
                loadData(0, true, true, isLoading());
                return null;
            }
        }).onMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderReleased(RefreshHeader header, int refreshThreshold, int maxDragHeight) {
                super.onHeaderReleased(header, refreshThreshold, maxDragHeight);
                if (isFinishing()) {
                    return;
                }
                // Icon state 0 when the header is released and 1 when its animation starts; both
                // are skipped once the fragment is finishing.
                SmallIconManager.getInstance().updateState(0);
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int refreshThreshold, int maxDragHeight) {
                super.onHeaderStartAnimator(header, refreshThreshold, maxDragHeight);
                if (isFinishing()) {
                    return;
                }
                SmallIconManager.getInstance().updateState(1);
            }
        });
    }

    /**
     * Restores the header's success text and ends the refresh animation; showLoadFailure,
     * showEmptyOrSuccess and showSuccessState2 all call it first.
     */
    private void finishRefreshSuccess(boolean isPullReleaseRefresh) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setInnerSucceedTitle("刷新成功");
            mSwipeRefreshLayout.stopRefreshing();
        }
    }

    public void setPullRefreshEnabled(boolean enable) {
        if (isFinishing()) {
            return;
        }

        mSwipeRefreshLayout.enablePullRefresh(enable);
    }

    /**
     * Requests one page at cursor since and returns whether a request was sent: false when the
     * fragment is finishing or since is -1. isFavourite is sent as 1 or 0 and is also part of the
     * cache key. Release builds call the search endpoint with the title and post loading-toast
     * events around the call; other builds call the category endpoint without the title or toast.
     */
    protected boolean loadData(long since, boolean showLoading, boolean resetListener, boolean isFavourite) {
        if (isFinishing()) {
            return false;
        }

        if (since == -1) {
            return false;
        }

        int dataType = DataCategoryManager.getInstance().getDataCategory();
        String cityCode = Converts.toParamString(container.getFilterList());
        // The key is not sent with the request; it is only passed on to onDataLoaded. It combines
        // the category id, cursor, filter string, tab index and a favourite marker, for example
        // filterfavourite_no when isFavourite is false.
        String key = CategoryUtils.buildCacheKey(categoryId, since, cityCode, container.getCategoryTabIndex(), isFavourite ? "filterfavourite_yes" : "filterfavourite_no");

        if (BuildExtKt.isReleaseBuild()) {
            EventBus.getDefault().post(new ShowLoadingToastEvent(true));
            KKHomeFindInterface.Companion.getSearchInstance()
                    .getCategorySearchTagTopics(categoryId,
                            title,
                            since,
                            PAGE_SIZE,
                            dataType,
                            container.getCategoryTabIndex(),
                            Converts.toParamString(container.getFilterList()),
                            isFavourite ? 1 : 0).setSilent(true).enqueue(new UiCallBack() {
                @Override
                public void onSuccessful(Object result) {
                    handleResponse((SearchCategoryResponse) result);
                }

                public void handleResponse(SearchCategoryResponse response) {
                    EventBus.getDefault().post(new ShowLoadingToastEvent(false));
                    // Cleared before the finishing check, so even a late response unblocks the
                    // next load-more.
                    loading = false;
                    if (isFinishing()) {
                        return;
                    }
                    // Inside these callbacks since is the captured parameter, not the field. The
                    // page-0 check and onDataLoaded therefore see the cursor that was requested,
                    // even after the field has moved on.
                    if (since == 0) {
                        // For a first page the state is switched before onDataLoaded fills the
                        // adapter, so it judges the old contents. onDataLoaded then shows success
                        // if the new list has items.
                        showEmptyOrSuccess();
                    }

                    if (response == null) {
                        // A null response shows a state and skips onDataLoaded, so the cursor
                        // field keeps its old value.
                        showEmptyOrSuccess();
                        return;
                    }
                    onDataLoaded(response, since, false, key);
                }

                @Override
                public void onFailure(NetException e) {
                    EventBus.getDefault().post(new ShowLoadingToastEvent(false));
                    if (isFinishing()) {
                        return;
                    }
                    // In release builds a failure falls back to the empty-or-success state instead
                    // of the network-error page, and loading is cleared through it.
                    showEmptyOrSuccess();
                }
            }, this);
        } else {
            KKHomeFindInterface.Companion.getInstance()
                    .getCategoryTagTopics(categoryId,
                            since,
                            PAGE_SIZE,
                            dataType,
                            container.getCategoryTabIndex(),
                            Converts.toParamString(container.getFilterList()),
                            isFavourite ? 1 : 0)
                    .setSilent(true).enqueue(new UiCallBack() {
                @Override
                public void onSuccessful(Object result) {
                    handleResponse((SearchCategoryResponse) result);
                }

                public void handleResponse(SearchCategoryResponse response) {
                    loading = false;
                    if (isFinishing()) {
                        return;
                    }
                    if (since == 0) {
                        showEmptyOrSuccess();
                    }

                    if (response == null) {
                        showEmptyOrSuccess();
                        return;
                    }
                    onDataLoaded(response, since, false, key);
                }

                @Override
                public void onFailure(NetException e) {
                    if (isFinishing()) {
                        return;
                    }
                    if (BuildExtKt.isReleaseBuild()) {
                        showLoadFailure();
                    } else {
                        showEmptyOrSuccess();
                    }
                }
            }, this);
        }
        // True only means the request was enqueued; the outcome arrives through the callbacks.
        return true;
    }

    @Override
    public void onDestroyView() {
        // The exposure helper was built on mRecommendView, so it is released before releaseViews
        // strips that view's listeners. Nulling it makes the null checks elsewhere skip it.
        if (impHelper != null) {
            impHelper.setOnScrollStopListener((OnScrollStopListener) null);
            impHelper.release();
            impHelper = null;
        }
        releaseViews();
        LogUtil.log(TAG, "onDestroyView");
        super.onDestroyView();
        IKKAccountOperation accountOperation = ARouter.getInstance().navigation(IKKAccountOperation.class);
        if (accountOperation != null) {
            accountOperation.removeAccountChangeListener(accountChangeListener);
        }
    }

    /**
     * Returns the fragment to its pre-load state (initialLoad true, cursor 0) and cuts the list
     * view's links to the parent and to listeners. After adapter becomes null, later responses
     * stop early in showEmptyOrSuccess and onDataLoaded.
     */
    public void releaseViews() {
        if (LogUtil.debugEnabled) {
            LogUtil.log(TAG, "onPreDestroyView, title: ", getTitle());
        }
        initialLoad = true;
        since = 0;
        if (getAdapter() != null){
            // Runs onLoadMore while the adapter still exists; in the grid subclass this calls the
            // adapter's loadMore.
            onLoadMore();
        }
        if (mRecommendView != null) {
            mRecommendView.setTouchInterceptionViewGroup(null);
            mRecommendView.setScrollViewCallbacks(null);
            mRecommendView.removeAllViews();
            mRecommendView.clearOnScrollListeners();
        }
        layoutManager = null;
        adapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The host reference lives until onDestroy, not just until the view is destroyed.
        container = null;
    }

    @Override
    public PriorityFragment.Priority getPriority() {
        return PriorityFragment.Priority.LOW;
    }

    public void scrollToPosition(int position) {
        if (mRecommendView == null || isFinishing()) {
            return;
        }
        mRecommendView.smoothScrollToPosition(position);
    }

    public String getTitle() {
        // Never null; it also serves as the page name.
        return title == null ? "" : title;
    }

    public void reloadForCategory(int cateId) {
        // Only the visible fragment showing the matching category reloads; every other one ignores
        // the call.
        if (!isFinishing() && getUserVisibleHint() && categoryId == cateId) {
            loadData(0, true, false, isLoading());
        }
    }

    /**
     * The parent's root view is used directly when the parent is a NewCategoryManageFragment. Any
     * other parent must contain a view with id intercept_container, otherwise null is passed.
     * Scroll callbacks go to the parent only if it implements ObservableScrollViewCallbacks.
     * Without a parent or a parent view, nothing is set.
     */
    protected void setupTouchInterception() {
        if (getParentFragment() != null) {
            ViewGroup parentView = (ViewGroup) getParentFragment().getView();
            if (parentView != null) {
                if (getParentFragment() instanceof NewCategoryManageFragment) {
                    mRecommendView.setTouchInterceptionViewGroup(parentView);
                } else {
                    ViewGroup interceptContainer = parentView.findViewById(R.id.intercept_container);
                    mRecommendView.setTouchInterceptionViewGroup(interceptContainer);
                }

                if (getParentFragment() instanceof ObservableScrollViewCallbacks) {
                    mRecommendView.setScrollViewCallbacks((ObservableScrollViewCallbacks) getParentFragment());
                }
            }
        }
    }

    protected boolean isDefaultTab() {
        // A missing host counts as not the default tab.
        return container != null && container.getCategoryCount() == 0;
    }

    /**
     * Shows the network-error page. Its button switches to the loading state and reloads page 0
     * with the current favourite state. The same string serves as title and description, and the
     * callback passed to show does nothing.
     */
    protected void showLoadFailure() {
        finishRefreshSuccess(false);
        loading = false;
        KKVResultConfig config = new KKVResultConfig.Builder()
                .resultType(KKVResultState.STATE_NET_ERROR)
                .title(ResourcesUtils.getString(R.string.common_load_failure_net))
                .description(ResourcesUtils.getString(R.string.common_load_failure_net))
                .buttonText(ResourcesUtils.getString(R.string.refresh))
                .buttonAction(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        showLoadingState(false);
                        loadData(0, true, false, isLoading());
                        return null;
                    }
                })
                .build();
        getPageStateSwitcher().show(KKVResultState.class, false, config, new Function1<KKVResultState, Unit>() {
            @Override
            public Unit invoke(KKVResultState state) {
                return null;
            }
        });
    }

    /**
     * hasMore() is the emptiness test here. In the grid subclass it is true when the adapter is
     * empty, which leads to the empty page with a retry wired to reloadData; otherwise the success
     * state is shown. With a null adapter it stops after closing the refresh header.
     */
    protected void showEmptyOrSuccess() {
        finishRefreshSuccess(false);
        loading = false;
        if (adapter == null) {
            return;
        }
        if (hasMore()) {
            KKResultConfig config = CommonKKResultConfig.INSTANCE.getCommonDataEmptyStateConfig(this::reloadData);
            if (BuildExtKt.isReleaseBuild()) {
                getPageStateSwitcher().show(KKVResultState.class, false, config, null);
            } else {
                getPageStateSwitcher().showCommonEmptyState(false, config);
            }
        } else {
            getPageStateSwitcher().showSuccessState(false);
        }
    }

    /**
     * Returns null to satisfy the Kotlin Function0<Unit> it is passed as.
     */
    private Unit reloadData() {
        showLoadingState(false);
        loadData(0, true, false, isLoading());
        return null;
    }

    /**
     * Unlike showEmptyOrSuccess, this always shows success; onDataLoaded uses it once the list has
     * items.
     */
    protected void showSuccessState2() {
        finishRefreshSuccess(false);
        loading = false;
        getPageStateSwitcher().showSuccessState(false);
    }

    /**
     * Same test as hasMore(), so in the grid subclass true means the list is empty.
     */
    public boolean isEmptyResult() {
        return hasMore();
    }

    @Override
    public String getPageName() {
        return getTitle();
    }

    @Override
    public Fragment getEmbeddedFragment() {
        return null;
    }

    @Override
    public boolean shouldTrackPage() {
        return true;
    }

    /**
     * Called at the end of the subclass's onRefresh, after the layout manager and adapter are set.
     * Each scroll stop is forwarded to the home-find service when the router finds one.
     */
    protected void initExposeHelper() {
        impHelper = new RecyclerViewImpHelper(mRecommendView);
        impHelper.setOrientation(RecyclerView.VERTICAL);
        impHelper.startObserve();
        impHelper.setOnScrollStopListener(new OnScrollStopListener() {
            @Override
            public void onScrollStop() {
                IKKHomeFindService homeFindService = ARouter.getInstance().navigation(IKKHomeFindService.class);
                if (homeFindService != null) {
                    homeFindService.notifyScrollStop();
                }
            }
        });
    }
}
