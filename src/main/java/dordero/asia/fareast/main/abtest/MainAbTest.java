package dordero.asia.fareast.main.abtest;

import android.util.SparseArray;

/**
 * State of the main screen's navigation for the life of one MainActivity: the bottom tab set
 * (position -> tab id) and the tab last shown. reset() drops both when the activity goes, so the
 * next one starts afresh.
 */
public final class MainAbTest {

    /** Tab ids: 0 Comics, 2 Library, 3 My. */
    static final int TAB_COMICS = 0;
    static final int TAB_LIBRARY = 2;
    static final int TAB_MY = 3;

    private static SparseArray<Integer> tabSet;
    private static int currentTab = -1;

    private MainAbTest() {
    }

    static synchronized SparseArray<Integer> getTabSet() {
        if (tabSet == null) {
            tabSet = new SparseArray<>();
            tabSet.put(0, TAB_COMICS);
            tabSet.put(1, TAB_LIBRARY);
            tabSet.put(2, TAB_MY);
        }
        return tabSet;
    }

    static synchronized void setCurrentTab(int tab) {
        currentTab = tab;
    }

    public static synchronized void reset() {
        tabSet = null;
        currentTab = -1;
    }
}
