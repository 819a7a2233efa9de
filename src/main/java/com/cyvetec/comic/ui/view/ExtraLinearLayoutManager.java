/*
 * LinearLayoutManager that reports item positions entering the visible range to a subclass through
 * onItemPositionChanged(total, current). The constructor installs the manager on the given
 * RecyclerView, adds a scroll listener, and observes the adapter. It moves the observer whenever
 * the adapter changes. A full data change sends a delayed main-thread message that reports every
 * visible position. Vertical scrolling reports only the edge item that newly appeared. The scroll
 * path and the message path share the cached visible range, itemCount and the last-notified pair,
 * and that shared state stops one position being reported twice in a row. Pending messages are
 * dropped on detach.
 */
package com.cyvetec.comic.ui.view;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.library.base.utils.NoLeakHandler;
import com.cyvetec.library.base.utils.NoLeakHandlerInterface;

import dordero.asia.fareast.crash.aop.AopRecyclerViewUtil;

public abstract class ExtraLinearLayoutManager extends LinearLayoutManager {
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private RecyclerView.AdapterDataObserver adapterObserver;
    private int firstVisiblePosition, lastVisiblePosition;
    private int itemCount;
    /**
     * Both start at -1, so the first scroll that has a visible item at that edge always reports
     * it. With no children, the find methods return -1, this matches, and nothing is reported.
     */
    private int notifiedFirstPosition = -1, notifiedLastPosition = -1;
    /**
     * isValid ties the handler to whether this manager is currently attached to a window.
     */
    private NoLeakHandler handler = new NoLeakHandler(Looper.getMainLooper(), new NoLeakHandlerInterface() {
        @Override
        public boolean isValid() {
            return ExtraLinearLayoutManager.this.isAttachedToWindow();
        }

        @Override
        public void handleMessage(Message msg) {
            // The message runs 50 ms after scheduleUpdate, so the visible range is read at that
            // moment and not when the data changed.
            if (msg.what == 0) {
                firstVisiblePosition = findFirstVisibleItemPosition();
                lastVisiblePosition = findLastVisibleItemPosition();
                if (null != adapter) {
                    itemCount = adapter.getItemCount();
                }
                // Nothing is reported unless both positions are known and the last one fits the
                // current count. For example, visible 3..7 with 20 items reports 3, 4, 5, 6 and 7,
                // each with total 20. If the count has dropped to 5, nothing is reported and the
                // notified pair is left unchanged.
                if (lastVisiblePosition >= 0 && firstVisiblePosition >= 0 &&
                        lastVisiblePosition < itemCount) {
                    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                        onItemPositionChanged(itemCount, i);
                    }
                    notifiedFirstPosition = firstVisiblePosition;
                    notifiedLastPosition = lastVisiblePosition;
                }
            }
        }
    });

    /**
     * A null view is rejected before any use. The orientation is set before the manager attaches
     * itself, and the adapter is read after the listener is added.
     */
    public ExtraLinearLayoutManager(Context context, RecyclerView view, int orientation) {
        super(context);
        recyclerView = view;
        if (null == recyclerView) {
            throw new IllegalStateException("the or recyclerView is null.");
        }
        setOrientation(orientation);
        view.setLayoutManager(this);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if(!AopRecyclerViewUtil.isValid(recyclerView)){
                    return;
                }

                // Both edges are refreshed on every scroll event. Only the edge that matches the
                // scroll direction is reported.
                lastVisiblePosition = findLastVisibleItemPosition();
                firstVisiblePosition = findFirstVisibleItemPosition();
                // dy < 0 scrolls toward the start, so the first visible item is the new one. For
                // example, with notifiedFirst 4 and a new first of 3, position 3 is reported. If
                // one event skips several items, only the new edge item is reported.
                if (dy < 0 && notifiedFirstPosition != firstVisiblePosition) {
                    onItemPositionChanged(itemCount, firstVisiblePosition);
                    notifiedFirstPosition = firstVisiblePosition;
                    notifiedLastPosition = lastVisiblePosition;
                }
                // dy > 0 reports the new last item. Only dy is checked, so horizontal scrolling,
                // where dy is 0, reports nothing here.
                if (dy > 0 && notifiedLastPosition != lastVisiblePosition) {
                    onItemPositionChanged(itemCount, lastVisiblePosition);
                    notifiedFirstPosition = firstVisiblePosition;
                    notifiedLastPosition = lastVisiblePosition;
                }
            }
        });
        adapter = view.getAdapter();
        observeAdapter();
    }

    public ExtraLinearLayoutManager(Context context, RecyclerView recyclerView) {
        this(context, recyclerView, RecyclerView.VERTICAL);
    }

    /**
     * Dereferences adapter, so call it only once an adapter is set.
     */
    public void updateItemCount() {
        itemCount = adapter.getItemCount();
    }

    private void scheduleUpdate() {
        // itemCount is refreshed immediately. The message is sent only while the manager is
        // attached, so a data change while detached updates the count but reports nothing.
        itemCount = adapter.getItemCount();
        if (isAttachedToWindow()) {
            handler.sendEmptyMessageDelayed(0, 50);
        }
    }

    public abstract void onItemPositionChanged(int total, int current);

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Lays out one extra view height of items beyond the visible area.
        return getHeight();
    }

    private void onDataSetChanged() {
        scheduleUpdate();
    }

    /**
     * Range changes, inserts, removes and moves only refresh the count. They never trigger a
     * report.
     */
    private void onItemRangeChanged() {
        updateItemCount();
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        // The observer is removed from the old adapter before the switch, so the old adapter no
        // longer updates this manager's count or sends reports.
        if (null != this.adapter && null != adapterObserver) {
            this.adapter.unregisterAdapterDataObserver(adapterObserver);
        }
        adapterObserver = null;
        this.adapter = newAdapter;
        observeAdapter();
    }

    private void observeAdapter() {
        // With no adapter, no observer is registered and itemCount keeps its last value.
        if (null == this.adapter) return;
        this.itemCount = adapter.getItemCount();
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                ExtraLinearLayoutManager.this.onDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                ExtraLinearLayoutManager.this.onItemRangeChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                ExtraLinearLayoutManager.this.onItemRangeChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                ExtraLinearLayoutManager.this.onItemRangeChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                ExtraLinearLayoutManager.this.onItemRangeChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                ExtraLinearLayoutManager.this.onItemRangeChanged();
            }
        };
        this.adapter.registerAdapterDataObserver(adapterObserver);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException during layout is printed and swallowed, so that layout pass
        // ends early instead of crashing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        // Clears any pending update, so no report runs after the view is detached.
        handler.removeCallbacksAndMessages(null);
    }

}
