package com.cyvetec.comic.library.history.event;

public class HistorySelectEvent {
    public boolean selected = false;
    public int position = 0;
    public int section;
    /**
     * Reports a selection change for the item at position within section.
     */
    public HistorySelectEvent(int section, int position, boolean selected){
        this.selected = selected;
        this.position = position;
        this.section = section;
    }
}
