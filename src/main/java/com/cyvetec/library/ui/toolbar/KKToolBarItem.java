package com.cyvetec.library.ui.toolbar;

/**
 * A button on the right of a KKToolBar: an icon or a text, found again by its tag.
 */
public class KKToolBarItem {

    public final int iconRes;
    public final String text;
    public final String tag;
    public final ItemClickListener listener;

    public KKToolBarItem(int iconRes, String tag, ItemClickListener listener) {
        this.iconRes = iconRes;
        this.text = null;
        this.tag = tag;
        this.listener = listener;
    }

    public KKToolBarItem(String text, String tag, ItemClickListener listener) {
        this.iconRes = 0;
        this.text = text;
        this.tag = tag;
        this.listener = listener;
    }
}
