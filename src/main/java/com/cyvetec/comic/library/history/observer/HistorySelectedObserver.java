package com.cyvetec.comic.library.history.observer;

/**
 * The selection state of the read history page while it is being edited: how many rows are
 * selected and whether that is all of them. The page releases it when it closes.
 */
public final class HistorySelectedObserver {

    private static final HistorySelectedObserver INSTANCE = new HistorySelectedObserver();

    private int selectedCount;
    private boolean allSelected;

    private HistorySelectedObserver() {
    }

    public static HistorySelectedObserver getInstance() {
        return INSTANCE;
    }

    public synchronized void notifySelectedChanged(int selectedCount, boolean allSelected) {
        this.selectedCount = selectedCount;
        this.allSelected = allSelected;
    }

    public synchronized void release() {
        selectedCount = 0;
        allSelected = false;
    }
}
