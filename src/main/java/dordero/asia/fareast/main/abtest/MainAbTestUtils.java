package dordero.asia.fareast.main.abtest;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.cyvetec.library.base.Global;
import com.dordero.northus.eng.R;

/**
 * The main screen's bottom tabs: which tabs, in which order, which one opens first, and their
 * built-in icons.
 */
public final class MainAbTestUtils {

    private MainAbTestUtils() {
    }

    /**
     * Bar position -> tab id, keys running 0..size-1.
     */
    public static SparseArray<Integer> getTabSet() {
        return MainAbTest.getTabSet();
    }

    public static SparseArray<Integer> getBottomTabList() {
        return getTabSet();
    }

    /**
     * The tab at the first position of the bar.
     */
    public static int getDefaultTabId() {
        Integer first = getTabSet().get(0);
        return first == null ? MainAbTest.TAB_COMICS : first;
    }

    /**
     * A tab id that is in the bar stays; any other gives the default tab.
     */
    public static int resolveTabId(int tabId) {
        SparseArray<Integer> tabSet = getTabSet();
        for (int i = 0; i < tabSet.size(); i++) {
            Integer id = tabSet.valueAt(i);
            if (id != null && id == tabId) {
                return tabId;
            }
        }
        return getDefaultTabId();
    }

    public static void saveCurrentTab(int tab) {
        MainAbTest.setCurrentTab(tab);
    }

    public static Drawable getSelectedTabIcon(int tabId) {
        return loadIcon(getDefaultTabIconRes(tabId, true));
    }

    public static Drawable getUnselectedTabIcon(int tabId) {
        return loadIcon(getDefaultTabIconRes(tabId, false));
    }

    /**
     * Built-in icon of a tab, or Integer.MIN_VALUE for a tab without one.
     */
    public static int getDefaultTabIconRes(int tabId, boolean isSelected) {
        switch (tabId) {
            case MainAbTest.TAB_COMICS:
                return isSelected ? R.drawable.start_tab_comics_selected : R.drawable.start_tab_comics_normal;
            case MainAbTest.TAB_LIBRARY:
                return isSelected ? R.drawable.start_tab_library_selected : R.drawable.start_tab_library_normal;
            case MainAbTest.TAB_MY:
                return isSelected ? R.drawable.start_tab_my_selected : R.drawable.start_tab_my_normal;
            default:
                return Integer.MIN_VALUE;
        }
    }

    private static Drawable loadIcon(int res) {
        if (res == Integer.MIN_VALUE) {
            return null;
        }
        return ContextCompat.getDrawable(Global.getContext(), res);
    }
}
