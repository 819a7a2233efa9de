package com.cyvetec.comic.comicdetails.model;

/**
 * How the reader turns pages. order is the value stored in the preferences and sent by the server
 * as a comic's type: 0 vertical scrolling, 1 and 2 horizontal paging to the left or right; -1 none
 * chosen.
 */
public enum PageScrollMode {
    None(-1),
    Vertical(0),
    SlideLeft(1),
    SlideRight(2);

    public final int order;

    /**
     * Sub-mode within the order, set by the reader as it reads the mode (0 for plain vertical).
     */
    public int type;

    PageScrollMode(int order) {
        this.order = order;
    }

    /**
     * The mode with this order, None for an unknown one.
     */
    public static PageScrollMode of(int order) {
        for (PageScrollMode mode : values()) {
            if (mode.order == order) {
                return mode;
            }
        }
        return None;
    }

    /**
     * The mode of this name (case ignored), null for null or an unknown name.
     */
    public static PageScrollMode of(String name) {
        if (name == null) {
            return null;
        }
        for (PageScrollMode mode : values()) {
            if (mode.name().equalsIgnoreCase(name)) {
                return mode;
            }
        }
        return null;
    }
}
