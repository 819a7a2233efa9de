/*
 * Hosts the bookshelf screen inside the home page by fetching the bookshelf fragment from a
 * service resolved through ARouter and adding it as a child into the content container. Setup in
 * onViewCreated runs only when the user-visible hint is set; otherwise neither the child nor the
 * top bar is set up. Release builds use a separate layout and show a padded top bar in place of
 * the title. Page resumes after the first are passed on to the same child instance that
 * getContentFragment returns.
 */
package dordero.asia.fareast.main.home

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.northus.eng.R
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.ui.fragment.MainBaseFragment
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.route.Level
import com.cyvetec.user.bookshelf.api.IBookShelfImplService
import dordero.asia.fareast.crash.aop.AopFragmentUtil

@KKTrackPage(level = Level.LEVEL1, note = "首页-书架", page = "Library")
class HomeBookShelfFragment: MainBaseFragment<BasePresent>() {
    companion object {
        fun newInstance(): HomeBookShelfFragment {
            return HomeBookShelfFragment()
        }
    }

    private var topLayout: RelativeLayout? = null

    /**
     * Resolved once, on first access, so the child added to the container and the one returned by
     * getContentFragment are the same instance; null means no child is added and no resumes are
     * forwarded.
     */
    private val fragment: Fragment? by lazy {
        ARouter.getInstance().navigation(IBookShelfImplService::class.java).getBookShelfFragment()
    }

    override fun getLayoutRes(): Int {
        return if (isReleaseBuild()) R.layout.en_fragment_home_bookshelf else R.layout.fragment_home_bookshelf
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the standard Fragment user-visible hint; when it is false, setup stops before the
        // child is added.
        if (!userVisibleHint) return
        initTopBar(view)
        fragment?.let {
            AopFragmentUtil.commit(childFragmentManager.beginTransaction()
                .add(com.appsflyer.R.id.content, it))
        }
    }

    override fun getContentFragment(): Fragment? {
       return fragment
    }

    // The first page resume is skipped; later ones are forwarded to the child fragment.
    private var firstResume = true

    /**
     * Forwards by calling onResume on the child directly, so it runs alongside that child's own
     * lifecycle callbacks.
     */
    override fun onPageResume() {
        super.onPageResume()
        if (firstResume) {
            firstResume = false
            return
        }
        if (fragment != null) {
            fragment?.onResume()
        }
    }

    /**
     * Only release builds change the view: the root gets a 44dp top padding, the title view is
     * hidden and mRLTop is shown.
     */
    private fun initTopBar(view: View) {
        if (!isReleaseBuild()) return
        view.setPadding(0, UIUtil.getDimensionPixelSize(com.dordero.gaea.R.dimen.dimens_44dp), 0, 0)
        view.findViewById<View>(butterknife.R.id.title).gone()
        topLayout = view.findViewById(R.id.mRLTop)
        topLayout.visible()
    }
}
