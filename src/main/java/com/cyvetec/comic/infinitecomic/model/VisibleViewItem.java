package com.cyvetec.comic.infinitecomic.model;

/**
 * An item on screen in the reader's list: its view type and its data.
 */
public class VisibleViewItem {

    public final int viewType;
    public final ViewItemData itemData;

    public VisibleViewItem(int viewType, ViewItemData itemData) {
        this.viewType = viewType;
        this.itemData = itemData;
    }
}
