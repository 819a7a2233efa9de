package com.cyvetec.library.businessbase.expose;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Impressions of a list's rows: adapters register each bound row with its key and a listener;
 * when the list comes to rest (and on startObserve / refreshExposure) every registered row that is
 * at least half visible in the list is reported once per key, until reset.
 */
public class RecyclerViewImpHelper {

    private static final float VISIBLE_RATIO = 0.5f;

    private static class Entry {
        final String key;
        final View view;
        final IViewImpListener listener;

        Entry(String key, View view, IViewImpListener listener) {
            this.key = key;
            this.view = view;
            this.listener = listener;
        }
    }

    private RecyclerView recyclerView;
    private int orientation = RecyclerView.VERTICAL;
    private OnScrollStopListener onScrollStopListener;
    private final Map<Integer, Entry> entries = new LinkedHashMap<>();
    private final Set<String> exposedKeys = new HashSet<>();

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (onScrollStopListener != null) {
                    onScrollStopListener.onScrollStop();
                }
                refreshExposure();
            }
        }
    };

    public RecyclerViewImpHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * RecyclerView.VERTICAL (1) or HORIZONTAL (0): the direction in which rows go in and out of
     * sight.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setOnScrollStopListener(OnScrollStopListener listener) {
        this.onScrollStopListener = listener;
    }

    /**
     * Registers the row at position under its position as key.
     */
    public void registerImp(int position, View view, IViewImpListener listener) {
        registerImp(position, String.valueOf(position), view, listener);
    }

    public void registerImp(int position, String key, View view, IViewImpListener listener) {
        if (view == null || listener == null) {
            return;
        }
        Iterator<Entry> it = entries.values().iterator();
        while (it.hasNext()) {
            if (it.next().view == view) {
                it.remove();
            }
        }
        entries.put(position, new Entry(key, view, listener));
    }

    /**
     * Checks the rows once now, then on every stop of the list.
     */
    public void startObserve() {
        refreshExposure();
    }

    public void refreshExposure() {
        if (recyclerView == null) {
            return;
        }
        for (Entry entry : entries.values().toArray(new Entry[0])) {
            if (!exposedKeys.contains(entry.key) && isVisibleEnough(entry.view)) {
                exposedKeys.add(entry.key);
                entry.listener.onImp();
            }
        }
    }

    /**
     * Forgets what was reported, so rows are reported again when next seen.
     */
    public void reset() {
        exposedKeys.clear();
    }

    public void release() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView = null;
        entries.clear();
        exposedKeys.clear();
        onScrollStopListener = null;
    }

    private boolean isVisibleEnough(View view) {
        if (view.getParent() != recyclerView || !view.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getLocalVisibleRect(rect)) {
            return false;
        }
        if (orientation == RecyclerView.HORIZONTAL) {
            return view.getWidth() > 0 && rect.width() >= view.getWidth() * VISIBLE_RATIO;
        }
        return view.getHeight() > 0 && rect.height() >= view.getHeight() * VISIBLE_RATIO;
    }
}
