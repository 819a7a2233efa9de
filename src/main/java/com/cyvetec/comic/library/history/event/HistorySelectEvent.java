package com.cyvetec.comic.library.history.event;

public class HistorySelectEvent {
    public boolean allSelected = false;
    public int selectedCount = 0;
    public int section;
    /**
     * Reports how many items of section are selected, and whether that is all of them.
     */
    public HistorySelectEvent(int section, int selectedCount, boolean allSelected){
        this.allSelected = allSelected;
        this.selectedCount = selectedCount;
        this.section = section;
    }
}
