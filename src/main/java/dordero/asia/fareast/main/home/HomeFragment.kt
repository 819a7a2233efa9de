/*
 * Home tab screen that wraps TabHomeFindFragment and adds it as a child into the content container
 * when the view is created with the user-visible hint set. Tab selections from outside are passed
 * straight to that child, and it is also what getContentFragment reports. Release builds pick a
 * different layout and their own loading state.
 */
package dordero.asia.fareast.main.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.pageswitcher.EnKKLoadingState
import com.dordero.northus.eng.R
import com.cyvetec.comic.business.home.homefind.TabHomeFindFragment
import com.cyvetec.comic.ui.fragment.MainBaseFragment
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.route.Level
import dordero.asia.fareast.crash.aop.AopFragmentUtil

@KKTrackPage(level = Level.LEVEL1, note = "首页", page = "FrontPage")
class HomeFragment: MainBaseFragment<BasePresent>() {
    companion object {
        fun newInstance(): HomeFragment = HomeFragment()
    }

    /**
     * Created lazily and kept for the fragment's lifetime, so selectTab, the transaction and
     * getContentFragment all use one instance.
     */
    private val tabHomeFindFragment by lazy {
        TabHomeFindFragment()
    }

    override fun getLayoutRes(): Int {
        return if (isReleaseBuild()) R.layout.fragment_home_en else R.layout.fragment_home
    }

    /**
     * Creates the child on first call if it does not exist yet, even before it has been added to
     * the container.
     */
    fun selectTab(tab: Int) {
        tabHomeFindFragment.onTabSelected(tab)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!userVisibleHint) return
        AopFragmentUtil.commit(childFragmentManager.beginTransaction()
            .add(com.appsflyer.R.id.content, tabHomeFindFragment))
    }

    override fun getContentFragment(): Fragment? {
        return tabHomeFindFragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPageResume() {
        super.onPageResume()
    }

    /**
     * In release builds EnKKLoadingState is shown through the page state switcher whatever the
     * value of show; other builds use the base handling.
     */
    override fun showLoadingState(show: Boolean) {
        if (isReleaseBuild()) {
            getPageStateSwitcher().show(EnKKLoadingState::class.java, false, null, null)
        } else {
            super.showLoadingState(show)
        }
    }
}
