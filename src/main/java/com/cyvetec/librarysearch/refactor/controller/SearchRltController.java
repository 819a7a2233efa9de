/*
 * Sets up and drives the search result list. On create it finds the content and recycler views and
 * installs a two-column vertical staggered grid. It builds the adapter around an
 * ISearchAdapterController that exposes the delegate and the helper, creates a
 * RecyclerViewImpHelper plus an optional one from ISearchService, attaches a scroll listener and
 * registers on EventBus. Favourite events update matching items in the adapter, and onDestroy
 * releases both helpers and unregisters.
 */
package com.cyvetec.librarysearch.refactor.controller;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.comic.event.FavTopicEvent;
import com.cyvetec.comic.ui.view.SpeedyStaggeredGridLayoutManager;
import com.cyvetec.image.impl.AutoScrollPlayRecyclerView;
import com.cyvetec.library.businessbase.expose.RecyclerViewImpHelper;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.libraryrecycler.RecyclerViewUtils;
import com.cyvetec.library.search.R;
import com.cyvetec.librarysearch.refactor.SearchRltAdapter;
import com.cyvetec.librarysearch.refactor.presenter.SearchActionPresenter;
import com.cyvetec.librarysearch.service.ISearchService;

import java.util.Set;

import dordero.asia.fareast.crash.aop.AopRecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchRltController extends SearchBaseController {


    private ViewGroup contentView;
    private AutoScrollPlayRecyclerView recyclerView = null;
    private SearchRltAdapter adapter;
    private SpeedyStaggeredGridLayoutManager layoutManager;

    private ISearchAdapterController adapterController;
    private RecyclerViewImpHelper impHelper;
    /**
     * This helper comes from ISearchService when ARouter finds an implementation and stays null
     * otherwise, so its release is null-checked.
     */
    private RecyclerViewImpHelper serviceHelper;

    public SearchRltController(SearchDelegate delegate) {
        super(delegate);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        LogUtil.log("SearchRefactor ", " onCreate ");
        contentView = delegate.findView(R.id.content_main);
        recyclerView = delegate.findView(R.id.recycler_view);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setBackgroundColor(UIUtil.getColor(R.color.white));
        recyclerView.initScrollTag(delegate.getDataProvider().getSessionId());
        layoutManager = new SpeedyStaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setItemPrefetchEnabled(true);
        // Installs the grid, then turns off change animations so item updates such as favourite
        // toggles rebind without a cross-fade. That cast assumes the default SimpleItemAnimator is
        // still in place.
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // This must run before the adapter is created, because the adapter constructor receives
        // adapterController.
        initAdapterController();
        adapter = new SearchRltAdapter(adapterController);
        recyclerView.setAdapter(adapter);
        ISearchService searchService = ARouter.getInstance().navigation(ISearchService.class);
        if (searchService != null) {
            serviceHelper = searchService.getImpHelper(recyclerView);
        }
        // impHelper is assigned only after the adapter exists. adapterController.getImpHelper
        // reads this field on each call, so it returns null until this line runs.
        impHelper = new RecyclerViewImpHelper(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView scrolledView, int newState) {
                if (!AopRecyclerViewUtil.isValid(scrolledView)) {
                    return;
                }
                super.onScrollStateChanged(scrolledView, newState);
                // The check runs only when scrolling stops and only while a keyword is present.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {

                    return;
                }
                if (TextUtils.isEmpty(delegate.getDataProvider().getKeyword())) {
                    return;
                }
                // Example: with 20 items and a threshold of 2, the condition is lastPosition > 18,
                // so it holds only when the last item (position 19) is visible.
                int lastPosition = RecyclerViewUtils.findLastVisibleItemPosition(layoutManager);
                int loadMoreThreshold = 2;
                if (lastPosition > (adapter.getItemCount() - loadMoreThreshold)) {
                    adapter.findPositionByViewType(5);
                }
            }
        });

        // The subscription starts only after the adapter is set, and it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    /**
     * onCreate must have run first, because recyclerView is null before it.
     */
    public void setRecyclerVisibility(int visibility) {
        recyclerView.setVisibility(visibility);
    }

    private void initAdapterController() {
        SearchActionPresenter presenter = new SearchActionPresenter(delegate);
        presenter.setMvpView(delegate.getActivity());
        adapterController = new ISearchAdapterController() {

            @Override
            public SearchDelegate getDelegate() {
                return delegate;
            }

            @Override
            public RecyclerViewImpHelper getImpHelper() {
                return impHelper;
            }
        };
    }

    public SearchRltAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDestroy() {
        // Each helper is released only if it was created; either one can be null if onCreate did
        // not reach it.
        if(impHelper !=null){
            impHelper.release();
        }
        if (serviceHelper != null) {
            serviceHelper.release();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicFavEvent(FavTopicEvent event) {
        if (event == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        // Every topic id in the event gets the event's single favourite state, and a null id set
        // leaves the adapter untouched.
        Set<Long> ids = event.getTopicIds();
        if (ids != null) {
            for (Long id : ids) {
                adapter.updateFavourite(id, event.isFav());
            }
        }
    }

    @Override
    public boolean shouldObserve() {
        return true;
    }
}
