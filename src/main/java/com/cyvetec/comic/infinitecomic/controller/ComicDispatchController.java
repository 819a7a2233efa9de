package com.cyvetec.comic.infinitecomic.controller;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyvetec.comic.infinitecomic.event.DataChangedEvent;
import com.cyvetec.comic.infinitecomic.model.SkipToParams;
import com.cyvetec.comic.infinitecomic.model.ViewItemData;
import com.cyvetec.comic.infinitecomic.model.VisibleViewItem;
import com.cyvetec.comic.infinitecomic.scroll.ScrollInfo;
import com.cyvetec.comic.infinitecomic.scroll.VerticalScrollCallBack;
import com.cyvetec.comic.infinitecomic.view.adapter.BaseComicInfiniteAdapter;
import com.cyvetec.comic.infinitecomic.view.adapter.ComicVerticalAdapter;
import com.cyvetec.library.libraryrecycler.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the controllers that own one of the reader's lists (vertical or horizontal): the list's
 * adapter, its scroll listeners and whether its images may be zoomed. The list shows the current
 * comic's items, built anew when the current comic or the page mode changes.
 */
public abstract class ComicDispatchController<L> extends BaseComicDetailController {

    protected BaseComicInfiniteAdapter adapter;
    protected RecyclerView recyclerView;
    protected final List<L> scrollListeners = new ArrayList<>();
    protected boolean zoomEnabled;
    private final ScrollInfo scrollInfo = new ScrollInfo();

    public ComicDispatchController(Context context) {
        super(context);
    }

    protected abstract int getRecyclerViewId();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView = viewAccess.findViewById(getRecyclerViewId());
        adapter = new ComicVerticalAdapter(dataProvider, holderFactory);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                updateCurrentPosition();
                dispatchScrolled(dx != 0 ? dx : dy);
            }
        });
    }

    /**
     * The shown list's scroll reaches the data provider (SCROLL_INFO) and the vertical scroll
     * listeners, each with a snapshot of the visible range.
     */
    private void dispatchScrolled(int delta) {
        if (featureAccess.findDispatchController() != this) {
            return;
        }
        scrollInfo.updateFromLayout(delta, recyclerView.getLayoutManager());
        dataProvider.setScrollInfo(new ScrollInfo(scrollInfo));
        for (L listener : new ArrayList<>(scrollListeners)) {
            if (listener instanceof VerticalScrollCallBack) {
                ((VerticalScrollCallBack) listener).onScrolled(new ScrollInfo(scrollInfo));
            }
        }
    }

    public void stopScroll() {
        recyclerView.stopScroll();
    }

    public ViewItemData findFirstVisibleItemData() {
        return visibleItemData(RecyclerViewUtils.findFirstVisibleItemPosition(recyclerView.getLayoutManager()));
    }

    public ViewItemData findLastVisibleItemData() {
        return visibleItemData(RecyclerViewUtils.findLastVisibleItemPosition(recyclerView.getLayoutManager()));
    }

    /**
     * The items on screen, first to last; the view type is the item's type (101 an image...).
     */
    public List<VisibleViewItem> getVisibleItems() {
        List<VisibleViewItem> items = new ArrayList<>();
        int last = RecyclerViewUtils.findLastVisibleItemPosition(recyclerView.getLayoutManager());
        for (int i = Math.max(RecyclerViewUtils.findFirstVisibleItemPosition(recyclerView.getLayoutManager()), 0); i <= last; i++) {
            ViewItemData data = visibleItemData(i);
            if (data != null) {
                items.add(new VisibleViewItem(data.getPosition(), data));
            }
        }
        return items;
    }

    /**
     * The list can't go back (up, or left in the page by page list).
     */
    public boolean isAtTop() {
        return recyclerView.getLayoutManager().canScrollVertically() ? !recyclerView.canScrollVertically(-1) : !recyclerView.canScrollHorizontally(-1);
    }

    public boolean isAtBottom() {
        return recyclerView.getLayoutManager().canScrollVertically() ? !recyclerView.canScrollVertically(1) : !recyclerView.canScrollHorizontally(1);
    }

    private ViewItemData visibleItemData(int index) {
        return index < 0 || index >= adapter.getItemCount() ? null : adapter.getDataList().get(index);
    }

    /**
     * The data provider's position is the image (from 0) at the top of the shown list.
     */
    private void updateCurrentPosition() {
        int first = RecyclerViewUtils.findFirstVisibleItemPosition(recyclerView.getLayoutManager());
        if (featureAccess.findDispatchController() != this || first == RecyclerView.NO_POSITION) {
            return;
        }
        int image = -1;
        for (int i = 0; i <= first && i < adapter.getItemCount(); i++) {
            int type = adapter.getDataList().get(i).getPosition();
            if (type == 101 || type == 102) {
                image++;
            }
        }
        dataProvider.setCurrentPosition(Math.max(image, 0));
    }

    @Override
    protected void handleDataChanged(DataChangedEvent event) {
        if (!event.isFrom(featureAccess.getMvpActivity())) {
            return;
        }
        if (event.type == DataChangedEvent.Type.CURRENT_COMIC || event.type == DataChangedEvent.Type.PAGE_MODE) {
            showComic(dataProvider.getCurrentComicId());
        }
    }

    /**
     * Shows the items of the comic from its first one when this list is the one of the page mode;
     * the other list is emptied.
     */
    public void showComic(long comicId) {
        boolean shown = featureAccess.findDispatchController() == this;
        ((ComicVerticalAdapter) adapter).setData(shown ? dataProvider.buildItemsForComic(comicId) : null);
        recyclerView.scrollToPosition(0);
        if (shown) {
            dataProvider.setCurrentPosition(0);
        }
    }

    /**
     * Scrolls the shown comic to the image the params name (from 0); another comic is not shown,
     * so nothing moves.
     */
    public void skipTargetPosition(long comicId, SkipToParams params) {
        if (comicId != dataProvider.getCurrentComicId()) {
            return;
        }
        int image = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getDataList().get(i).getPosition();
            if ((type == 101 || type == 102) && ++image == params.getPosition()) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(i, 0);
                } else {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(i, 0);
                }
                return;
            }
        }
    }

    @Override
    public BaseComicInfiniteAdapter getAdapter() {
        return adapter;
    }

    public void enableZoom(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    public void registerScrollListener(L listener) {
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public void unRegisterScrollListener(L listener) {
        scrollListeners.remove(listener);
    }
}
