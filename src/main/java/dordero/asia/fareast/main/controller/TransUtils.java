/*
 * Maps between bottom tab ids, their positions in the tab bar, fragment tags, titles and fragment
 * instances. The named ids are 0, 2 and 3; each has a tag in idToName and a reverse entry in
 * nameToId built from it. Positions come from buildTabEntities, which rebuilds the list from
 * MainAbTestUtils.getTabSet on every call. getTabIdAt and getTabIndex therefore follow the current
 * tab set each time they run.
 */
package dordero.asia.fareast.main.controller;

import android.util.ArrayMap;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.dordero.northus.eng.R;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.ui.CustomTabEntity;
import com.cyvetec.library.ui.entity.TabEntity;

import java.util.ArrayList;
import java.util.Map;

import dordero.asia.fareast.main.abtest.MainAbTestUtils;
import dordero.asia.fareast.main.baseFragment.MainTabCyveTecBaseFragment;
import dordero.asia.fareast.main.home.HomeBookShelfFragment;
import dordero.asia.fareast.main.home.HomeFragment;
import dordero.asia.fareast.main.mine.MainTabProfileFragment;

public final class TransUtils {
    /**
     * Tab id to fragment tag. The static block fills nameToId from it, so any entry added here
     * also gets a reverse mapping.
     */
    private static final ArrayMap<Integer, String> idToName;
    private static final ArrayMap<String, Integer> nameToId;
    static {
        idToName = new ArrayMap<>();
        idToName.put(0, "FIND_FRAGMENT");
        /*我*/
        idToName.put(3, "My");
        /*bookshelf*/
        idToName.put(2, "KEY_FRAGMENT_BOOKSHELF");
        nameToId = new ArrayMap<>();
        for (Map.Entry<Integer, String> entry : idToName.entrySet()) {
            nameToId.put(entry.getValue(), entry.getKey());
        }
    }
    public static int getTabIdAt(int index) {
        return resolveTabIdAt(index);
    }
    public static int getTabIndex(int tabId) {
        return indexOfTab(tabId);
    }

    /**
     * Accepts the same ids that idToName and createTabFragment handle. Anything else, such as 1 or
     * -1, is replaced by the A/B default tab id.
     */
    static int normalizeTab(final int targetTab) {
        if (0 == targetTab
                || 2 == targetTab
                || 3 == targetTab) {
            return targetTab;
        }
        return MainAbTestUtils.getDefaultTabId();
    }

    static String getTabName(int tab) {
        String name = idToName.get(tab);
        return name == null ? "" : name;
    }
    /**
     * An unknown name gives -1.
     */
    static int getTabIdByName(final String tabName) {
        Integer id = nameToId.get(tabName);
        return id == null ? -1 : id;
    }
    // <editor-fold  TabLayout >

    /**
     * 组装tab数据
     */
    public static ArrayList<CustomTabEntity> buildTabEntities() {
        // tabSets.get(i) looks up key i, not the i-th entry, so positions must be keyed 0, 1, 2
        // and so on; the first missing key ends the list.
        SparseArray<Integer> tabSets = MainAbTestUtils.getTabSet();
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        if (tabSets != null) {
            for (int i = 0; i < tabSets.size(); i++) {
                Integer tabId = tabSets.get(i);
                if (tabId == null) {
                    break;
                }
                // Skipped ids close up, because each position is the count of entities already
                // added. For example, {0:0, 1:7, 2:3} gives id 0 at position 0 and id 3 at
                // position 1. Id 1 passes this check even though it has no tag or title here.
                if (tabId < 0 || tabId > 3) {
                    continue;
                }
                tabEntities.add(createTabEntity(tabId, tabEntities.size()));
            }
        }
        return tabEntities;
    }

    /**
     * 创建tabEntity
     */
    private static TabEntity createTabEntity(int tabId, int position) {
        return new TabEntity(tabId, position, getTabTitle(tabId), MainAbTestUtils.getSelectedTabIcon(tabId), MainAbTestUtils.getUnselectedTabIcon(tabId));
    }

    /**
     * Any id without a case, including 1, gets an empty title.
     */
    public static String getTabTitle(int tab) {
        String title = "";
        switch (tab) {
            case 0:
                title = UIUtil.getString(R.string.TransUtils_res_id_140_1641867744);
                break;
            /*我*/
            case 3:
                title = UIUtil.getString(R.string.tabbar_me_title);
                break;
            /*bookshelf*/
            case 2:
                title = UIUtil.getString(R.string.tabbar_bookshelf_title);
                break;
        }
        return title;
    }

    // </editor-fold>


    static boolean isFragmentDetached(final Fragment fragment) {
        // Treats null as detached, so showTabFragment creates a fragment when the cache has none
        // for the tab.
        return fragment == null || fragment.isDetached();
    }

    static boolean isFragmentNotAdded(final Fragment fragment) {
        // Null counts as not added, and so does a fragment that is added but detached.
        return fragment == null || fragment.isDetached() || !fragment.isAdded();
    }

    /**
     * Unmapped ids get a MainTabCyveTecBaseFragment.
     */
    static Fragment createTabFragment(final int tab) {
        switch (tab) {
            case 0:
                return HomeFragment.Companion.newInstance();
            case 3:
                return MainTabProfileFragment.create();
            case 2:
                return HomeBookShelfFragment.Companion.newInstance();
            default:
                break;

        }
        return MainTabCyveTecBaseFragment.newInstance();
    }

    // <editor-fold  TabLayout 数据调整 >
    public static int indexOfTab(int tab) {
        // Linear scan of a freshly built list. An id not in the tab set gives 0, the first
        // position, not -1.
        ArrayList<CustomTabEntity> buildTabEntities = buildTabEntities();
        for (int i = 0; i < buildTabEntities.size(); i++) {
            CustomTabEntity tabEntity = buildTabEntities.get(i);
            if (tabEntity != null && tabEntity.getTabId() == tab) {
                return i;
            }
        }
        return 0;

    }
    /**
     * Unlike indexOfTab, a position out of range gives -1, which the tab handlers in
     * NavBarController ignore.
     */
    private static int resolveTabIdAt(int position) {
        ArrayList<CustomTabEntity> buildTabEntities = buildTabEntities();
        if (position < buildTabEntities.size() && position >= 0) {
            CustomTabEntity tabEntity = buildTabEntities.get(position);
            if (tabEntity != null) {
                return tabEntity.getTabId();
            }
        }
        return -1;
    }


    // </editor-fold>

}
