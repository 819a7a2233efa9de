/*
 * Supplies the find page's ViewPager with one fragment per tab in FindTabManager, which also
 * provides the page count and titles. Each fragment is stored in the shared SparseArray under its
 * tab's uniqueId through a weak reference, so callers can reach live pages without keeping them
 * alive. Returning POSITION_NONE and no saved state makes a data change rebuild the pages from the
 * manager's current tab list.
 */
package com.cyvetec.comic.business.home.homefind

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.cyvetec.comic.business.find.FindTabManager
import com.cyvetec.comic.business.find.category.NewCategoryManageFragment
import com.cyvetec.comic.business.find.recmd2.Recmd2Fragment
import com.cyvetec.comic.hybrid.manager.KKWebAgentManager
import com.cyvetec.comic.launch.LaunchHybrid
import com.cyvetec.comic.rest.model.API.find.tab.MixTab
import com.cyvetec.library.tracker.route.Level
import java.lang.ref.WeakReference

/**
 * Tab化 FragmentAdapter
 */
class TabHomeFindFragmentAdapter(val fragments: SparseArray<WeakReference<Fragment>>, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Replaces any earlier entry for the same uniqueId, so the map points at the newest fragment
     * for that tab.
     */
    override fun getItem(position: Int): Fragment {
        val tab: MixTab = FindTabManager.getInstance().getTabByIndex(position)
        val fragment = createFragment(tab)
        fragments.put(tab.uniqueId, WeakReference(fragment))
        return fragment
    }

    /**
     * super can hand back an existing fragment without calling getItem, so the map gets an entry
     * here only when that tab has none yet.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        FindTabManager.getInstance().getTabByIndex(position)?.uniqueId?.let {
            if (fragments.get(it) == null) {
                fragments.put(it, WeakReference(fragment))
            }
        }
        return fragment
    }

    override fun getCount(): Int {
        return FindTabManager.getInstance().getTabCount()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return FindTabManager.getInstance().getTabTitleByIndex(position)
    }

    /**
     * H5 tabs get an embedded web fragment for h5Url, category tabs get a category fragment with
     * the tab's title, and all other tabs get a Recmd2Fragment keyed by uniqueId with its carousel
     * turned off.
     */
    private fun createFragment(tab: MixTab): Fragment {
        if (tab.isH5()) {
            return KKWebAgentManager.createFragment(
                LaunchHybrid.create(tab.h5Url)
                    .embedded().level(Level.DYNAMIC).pageType(1)
            )
        } else if (tab.isCategory()) {
            return NewCategoryManageFragment.newInstance(tab.title)
        } else {
            return Recmd2Fragment.newInstance(1, tab.uniqueId, tab.title).setCarouselEnabled(false)
        }
    }

    override fun getItemPosition(item: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun saveState(): Parcelable? {
        return null
    }
}
