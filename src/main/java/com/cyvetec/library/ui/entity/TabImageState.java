package com.cyvetec.library.ui.entity;

/**
 * Which icon a tab shows: none yet, the built-in one or the downloaded one, selected or not.
 */
public class TabImageState {

    public static final int NONE = 0;
    public static final int DEFAULT_NORMAL = 1;
    public static final int DEFAULT_SELECTED = 2;
    public static final int NET_NORMAL = 3;
    public static final int NET_SELECTED = 4;

    public static int getDefaultState(boolean selected) {
        return selected ? DEFAULT_SELECTED : DEFAULT_NORMAL;
    }

    public static int getNetState(boolean selected) {
        return selected ? NET_SELECTED : NET_NORMAL;
    }
}
